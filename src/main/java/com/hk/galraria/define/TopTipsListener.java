/*
 * Single callback that passes one boolean to onUpdate.
 */
package com.hk.galraria.define;

public interface TopTipsListener {
	public void onUpdate(boolean bUpdate);
}
