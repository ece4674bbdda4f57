/*
 * Base activity that watches three data keys through the inherited data API and hands their
 * changes to subclass hooks. onCreate registers one observer per key and onDestroy unregisters the
 * same observers. Each observer is bound to the shared handler with its own message code. The
 * handler reads the key's current value and decides which abstract hook to call.
 */
package com.hk.galraria.main;

import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hk.galraria.api.DataObserver;

public abstract class MainCommActivity extends PayCommActivity {
	
	private final int HANDLER_CHANGE_USER = 1;
	private final int HANDLER_SERVICE_STARTED = 2;
	private final int HANDLER_UDP_STARTED = 3;
	protected abstract void DoChangeUser();
	protected abstract void DoStartServiceForOpenGPS();
	protected abstract void DoUdpState(String result);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		regDataObser(true);
	}
	
	private DataObserver m_change_user_obser;
	private DataObserver m_service_started_obser;
	private DataObserver m_udp_started_obser;
	/**
	 * When bReg is true, each observer is built only if null, so repeated registration reuses the
	 * same objects; when false, the existing observers are passed for unregistration.
	 */
	private void regDataObser(boolean bReg){
		if (bReg) {
			if (m_change_user_obser == null) {
				m_change_user_obser = new DataObserver(m_handler);
				m_change_user_obser.SetHandleMess(HANDLER_CHANGE_USER);
			}
			
			if (m_service_started_obser == null) {
				m_service_started_obser = new DataObserver(m_handler);
				m_service_started_obser.SetHandleMess(HANDLER_SERVICE_STARTED);
			}
			
			if(m_udp_started_obser == null)
			{
				m_udp_started_obser = new DataObserver(m_handler);
				m_udp_started_obser.SetHandleMess(HANDLER_UDP_STARTED);
			}
		}

		// "change_user" is watched in global data, while the other two keys are watched in memory
		// data.
		m_IfengStarDataApi.RegGlobalDataObserver(bReg, m_change_user_obser,
				"change_user");
		m_IfengStarDataApi.RegMemoryDataObserver(bReg, m_service_started_obser,
				"service_started");
		m_IfengStarDataApi.RegMemoryDataObserver(bReg, m_udp_started_obser,
				"udpconetstatus");
	}
	
	private Handler m_handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String sResult;
			switch (msg.what) {
			case HANDLER_CHANGE_USER:
				// The value is read when the message is handled, with "0" as the default; only "1"
				// triggers the hook.
				sResult = m_IfengStarDataApi.getGlobalInfo("change_user", "0");
				if ("1".equals(sResult)) {
					DoChangeUser();
				}
				break;
				
			case HANDLER_SERVICE_STARTED:
				sResult = m_IfengStarDataApi.getMemoryInfo("service_started", "0");
				// The subclass asks to turn GPS on when the service starts without it.
				if ("1".equals(sResult) && !((LocationManager) getSystemService(LOCATION_SERVICE))
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					DoStartServiceForOpenGPS();
				}
				break;
				
			case HANDLER_UDP_STARTED:
				// Defaults to "2" when unset, and any value is passed through, so the subclass
				// decides what each state means.
				sResult = m_IfengStarDataApi.getMemoryInfo("udpconetstatus", "2");
				DoUdpState(sResult);
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	@Override
	protected void DoRightEvent() {		}

	@Override
	protected void doBackEvent() { 		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same observer instances created in onCreate so the unregistration matches the
		// registration.
		regDataObser(false);
	}
}
