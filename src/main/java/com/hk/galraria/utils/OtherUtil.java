/*
 * General helpers: null and blank checks, an 11-character phone test, resource string lookups that
 * tolerate null, and array-to-list conversion. The Object overload of isEmpty logs through
 * LogUtil's three-argument calls, so its own flag decides whether anything is printed. The
 * getString overloads use it to skip a null view or context and return null.
 */
package com.hk.galraria.utils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OtherUtil {

	/**
	 * Returns true only for null; contents are not examined, so an empty string counts as present.
	 */
	public static boolean isEmpty(Object object, String sObjectName, boolean bOpenLogSmallSwitch) {
		boolean bFlag = false;
		if (object == null) {
			LogUtil.e(LogConst.TAG, LogUtil.getLogHeadInfo() + "The " + sObjectName + " is null,please check up!",
					bOpenLogSmallSwitch);
			bFlag = true;
		} else {
			LogUtil.i(LogConst.TAG, LogUtil.getLogHeadInfo() + "The " + sObjectName + " is not null", bOpenLogSmallSwitch);
		}
		return bFlag;
	}

	// 判断字符串是否空的问题
	public static boolean isEmpty(String strs){
		// Because of trim, a whitespace-only string counts as empty, e.g. "  " gives true.
		return (
				strs == null 
				|| strs.trim().equals("")
				|| strs.length() < 1
				|| strs == null
				);
	}
	
	public static boolean isPhone(String sPhone){
		// Only the length is checked, so any 11 characters pass, e.g. "abcdefghijk" gives true.
		return (sPhone != null && !"".equals(sPhone) && sPhone.length() == 11);
	}

	public static String getString(View view, int nStringId) {
		String sString = null;
		if (!isEmpty(view, "View", true)) {
			try {
				sString = view.getResources().getString(nStringId);
			} catch (Exception e) {
				LogUtil.e(LogConst.TAG, LogUtil.getLogHeadInfo()+"Try catch:" + e.getMessage());
			}
		}
		return sString;
	}

	public static String getString(Context context, int nStringId) {
		String sString = null;
		if (!isEmpty(context, "Activity", true)) {
			try {
				sString = context.getResources().getString(nStringId);
			} catch (Exception e) {
				LogUtil.e(LogConst.TAG, LogUtil.getLogHeadInfo()+"Try catch:" + e.getMessage());
			}
		}
		return sString;
	}
	
	public static boolean isEquals(String string1,String string2){
		// Returns false when either side is null or empty, so two empty strings do not count as
		// equal here.
		return (!"".equals(string1) && !"".equals(string2) && string1 != null && string2 != null && string1.equals(string2));
	}

	/**
	 * Returns a new modifiable list. It is empty for null or zero-length input; otherwise
	 * elements, nulls included, are added in order.
	 */
	public static List<String> parase2ListByArrayString(String[] sArray) {

		List<String> listDatas = new ArrayList<String>();
		if (sArray == null || sArray.length <= 0) {
			return listDatas;
		}

		for (String s : sArray) {
			listDatas.add(s);
		}

		return listDatas;

	}

}
