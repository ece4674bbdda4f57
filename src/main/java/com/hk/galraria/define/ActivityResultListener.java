/*
 * Two callbacks keyed by an int command, one with a string result and one without.
 */
package com.hk.galraria.define;

public interface ActivityResultListener {
	public void onWebResult(int nCmd, String sResult);
	public void onNoWebResult(int nCmd);
}
