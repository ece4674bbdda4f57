/*
 * Keeps a static list of live activities so the app can end them together: activities add and
 * remove themselves, and finishAll finishes any still running and empties the list.
 */
package com.hk.galraria.app;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * 管理打开的界面，退出程序时统一关闭
 */
public class ActivityCollector {

	private static final List<Activity> m_Activitys = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		// The same activity added twice is kept only once.
		if (!m_Activitys.contains(activity)) {
			m_Activitys.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		m_Activitys.remove(activity);
	}

	public static void finishAll() {
		// Iterating over a copy keeps the loop valid even if the list changes while it runs.
		for (Activity activity : new ArrayList<Activity>(m_Activitys)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		m_Activitys.clear();
	}
}
