/*
 * Wraps android.util.Log at the error, verbose, info and warn levels. The two-argument calls write
 * only while the static m_bOpenLogBigSwitch is set, and they follow each message with a spacer
 * line. The three-argument calls ignore that switch and obey their own flag. getLogHeadInfo builds
 * a caller prefix that the other utilities put in front of their messages.
 */
package com.hk.galraria.utils;

import android.util.Log;

public class LogUtil {

	public static final String TAG = "VOIP";
	/**
	 * Spacer logged after each message that the static switch allows through, to separate entries.
	 */
	private static final String m_Line = "   ";
	
	private static boolean m_bOpenLogBigSwitch = false;
	
	public static void openLog(boolean openLogBigSwitch){
		m_bOpenLogBigSwitch = false;
	}
	
	public static boolean isOpenLog(){
		return m_bOpenLogBigSwitch;
	}
	
	public static void e(String sTag, String sMsg) {
		if (m_bOpenLogBigSwitch) {
			Log.e(sTag, sMsg);
			Log.e(sTag, m_Line);
		}
	}
	
	public static void e(String sTag, String sMsg, boolean bOpenLogSmallSwitch) {
		if (bOpenLogSmallSwitch) {
			Log.e(sTag, sMsg);
		}
	}
	
	public static void v(String sTag, String sMsg) {
		if (m_bOpenLogBigSwitch) {
			Log.v(sTag, sMsg);
			Log.v(sTag, m_Line);
		}
	}
	
	public static void v(String sTag, String sMsg, boolean bOpenLogSmallSwitch) {
		if (bOpenLogSmallSwitch) {
			Log.v(sTag, sMsg);
		}
	}

	public static void i(String sTag, String sMsg) {
		if (m_bOpenLogBigSwitch) {
			Log.i(sTag, sMsg);
			Log.i(sTag, m_Line);
		}
	}

	public static void i(String sTag, String sMsg, boolean bOpenLogSmallSwitch) {
		if (bOpenLogSmallSwitch) {
			Log.i(sTag, sMsg);
		}
	}

	public static void w(String sTag, String sMsg) {
		if (m_bOpenLogBigSwitch) {
			Log.w(sTag, sMsg);
			Log.w(sTag, m_Line);
		}
	}

	public static void w(String sTag, String sMsg, boolean bOpenLogSmallSwitch) {
		if (bOpenLogSmallSwitch) {
			Log.w(sTag, sMsg);
		}
	}

	public static String getLogHeadInfo() {
		// Element 1 of a fresh stack trace is the method that called getLogHeadInfo, so the prefix
		// names that caller, e.g. "ClassName:  com.hk.galraria.utils.FileUtil  MethodName:  mkDirs
		// at -N- line" then a newline and "Log:  ".
		StackTraceElement se = new Throwable().getStackTrace()[1];
		String sClassName = se.getClassName();
		String sMethodName = se.getMethodName();
		int sLineNumber = se.getLineNumber();
		return "ClassName:  " + sClassName + "  MethodName:  " + sMethodName
				+ " at -" + sLineNumber + "- line\nLog:  ";
	}

}
