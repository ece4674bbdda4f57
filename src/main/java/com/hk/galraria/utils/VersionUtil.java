/*
 * Reads this app's version name or code from its package info, reads the version name of an APK
 * file, and compares two version strings by reducing each to the integer formed by its digits.
 */
package com.hk.galraria.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {

	/**
	 * Returns null when the context check fails, no package info is found or an exception is
	 * caught; returns an empty string when the package has no versionName.
	 */
	public static String getVersionName(Context context) {
		String strVersionName = null;
		try {
			if (false == OtherUtil.isEmpty(context, "Context", true)) {
				PackageInfo packageInfo = ClassUtil.getPackageInfo(context);
				if (null != packageInfo) {
					strVersionName = (null != packageInfo.versionName) ? packageInfo.versionName
							: "";
				}
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
		return strVersionName;
	}

	/**
	 * The integer versionCode comes back as its decimal string, so 42 becomes "42"; the failure
	 * cases return null.
	 */
	public static String getVersionCode(Context context) {
		String strVersionCode = null;
		try {
			if (false == OtherUtil.isEmpty(context, "Context", true)) {
				PackageInfo packageInfo = ClassUtil.getPackageInfo(context);
				if (null != packageInfo) {
					strVersionCode = "" + packageInfo.versionCode;
				}
			}
		} catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
		}
		return strVersionCode;
	}

	/**
	 * True only when both strings parse to something other than -1 and the server value is
	 * strictly greater; "1.2.4" against "1.2.3" gives 124 > 123, so true.
	 */
	public static boolean compareVersion(String sSerVer, String sLocaVer) {
		boolean bBiger = false;
		int nSerVer = getVersion(sSerVer);
		if (-1 != nSerVer) {
			int nLocVer = getVersion(sLocaVer);
			if (-1 != nLocVer) {
				bBiger = (nSerVer > nLocVer) ? true : false;
			}
		}
		return bBiger;
	}

	/**
	 * Drops every non-digit and joins the digits, so "v1.2.3" gives 123; null, empty, digit-free
	 * or all-zero input gives -1.
	 */
	public static int getVersion(String sVersion) {
		if (null == sVersion || sVersion.length() <= 0) {
			return -1;
		}
		int i, j, sum = 0, temp = 0;
		char c;
		for (i = 0, j = sVersion.length(); i < j; i++) {
			c = sVersion.charAt(i);
			temp = c - 48;
			if (temp > 9 || temp < 0) {
				continue;
			}
			sum = sum * 10 + temp;
		}
		if (0 == sum) {
			sum = -1;
		}
		return sum;
	}

	/**
	 * return apk(file) file version name
	 * 
	 * @param context
	 * @param sFilePath
	 *            apk file path
	 * @return file version name
	 */
	public static String getApkFileVersion(Context context, String sFilePath) {
		// An archive that cannot be parsed leaves this empty string as the result.
		String sVersion = "";
		PackageInfo packageInfo = context.getPackageManager()
				.getPackageArchiveInfo(sFilePath, PackageManager.GET_ACTIVITIES);
		if (null != packageInfo) {
			sVersion = packageInfo.versionName;
		}
		return sVersion;
	}
}
