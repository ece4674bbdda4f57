/*
 * Registers one broadcast receiver for screen-on, screen-off and user-present broadcasts and
 * forwards each one to a single listener. The listener field also serves as the flag that the
 * receiver is registered, so startObserver and shutdownObserver pair up through it.
 */
package com.hk.galraria.ifengstar.udp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏、灭屏和解锁
 */
public class ScreenObserver {

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}

	private final Context m_Context;
	private ScreenStateListener m_Listener = null;

	/**
	 * Delivered on the main thread. Only the three filtered actions arrive, so the else-if chain
	 * needs no fallback.
	 */
	private final BroadcastReceiver m_ScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				m_Listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				m_Listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				m_Listener.onUserPresent();
			}
		}
	};

	public ScreenObserver(Context context) {
		m_Context = context;
	}

	public void startObserver(ScreenStateListener listener) {
		// A second start is ignored: the first listener stays and the receiver is not registered
		// twice.
		if (m_Listener != null) {
			return;
		}
		m_Listener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		m_Context.registerReceiver(m_ScreenReceiver, filter);
	}

	public void shutdownObserver() {
		// A shutdown without a start, or a second shutdown, does nothing, so the receiver is never
		// unregistered when it is not registered.
		if (m_Listener != null) {
			m_Context.unregisterReceiver(m_ScreenReceiver);
			m_Listener = null;
		}
	}
}
