/*
 * Keeps the screen on, possibly dimmed, while the host is resumed. One wake lock is created up
 * front, acquired in onResume and released in onPause only when it is held.
 */
package com.jalretix.ui2.e.voicenavi;

import android.content.Context;
import android.os.PowerManager;

public class screenManger {

	PowerManager pm = null;
	PowerManager.WakeLock mWakeLock;

	public screenManger(Context context) {
		pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(
				(PowerManager.SCREEN_DIM_WAKE_LOCK ),
				"screenManger");

	}

	public void onResume() {
		mWakeLock.acquire();

	}

	public void onPause() {
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

}
