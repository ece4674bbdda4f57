/*
 * Looks up this app's package information, including its activity list, and checks whether any
 * declared activity is a given class or a subclass of it. hasRegManifest relies on getPackageInfo,
 * which returns null after logging when the context is null or the lookup throws.
 */
package com.hk.galraria.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ClassUtil {

	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo pack_info = null;
		try {
			if (!OtherUtil.isEmpty(context, "Context", true)) {
				PackageManager packageManager = context.getPackageManager();
				pack_info = packageManager.getPackageInfo(context.getPackageName(),
						PackageManager.GET_ACTIVITIES);
			}
		} catch (Exception e) {
			LogUtil.e(LogConst.TAG, LogUtil.getLogHeadInfo() +"Try catch:" + e.getMessage());
		}
		return pack_info;
	}

	/**
	 * Loads each declared activity by name and stops at the first one assignable to cls, so
	 * passing Activity.class matches any declared activity.
	 */
	public static boolean hasRegManifest(Context context, Class<?> cls) {
		boolean btag = false;
		PackageInfo pack_info = ClassUtil.getPackageInfo(context);
		if (pack_info.activities != null) {
			for (ActivityInfo ai : pack_info.activities) {
				try {
					Class<?> activity = Class.forName(ai.name);
					if (cls.isAssignableFrom(activity)) {
						btag = true;
						break;
					}
				} catch (Exception e) {
					LogUtil.e(LogConst.TAG, LogUtil.getLogHeadInfo() +"Try catch:" + e.getMessage());
					// An activity class that fails to load is skipped; the later entries are checked.
					continue;
				}
			}
		}
		return btag;
	}

}
