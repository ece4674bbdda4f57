/*
 * Single callback with no arguments.
 */
package com.hk.galraria.define;

public interface OnNetStateListener {
	public void onNetState();
}
