/*
 * Holds the log tag that the utility classes pass to LogUtil.
 */
package com.hk.galraria.utils;

public interface LogConst {
	String TAG = "VOIP";
}
