/*
 * Starts and stops GPS updates from the system LocationManager through one listener that only logs
 * provider status changes and provider disabling; received fixes are ignored. close removes the
 * same listener instance that open registered.
 */
package com.hk.galraria.ifengstar.com;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.hk.galraria.utils.LogUtil;

public class GPSManager {
	private static final String TAG = "GPSManager";
	private LocationManager manager = null;
	private Context m_context = null;
	public GPSManager(Context context) {
		m_context = context;
		manager = (LocationManager) m_context.getSystemService(Context.LOCATION_SERVICE);
	}
	public void open() {
		// Uses a 6000 ms minimum interval and a 10 m minimum distance; without location permission
		// the platform throws SecurityException here.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				6000, 10, locationListener);
	}

	public void close() {
		manager.removeUpdates(locationListener);
	}
	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			LogUtil.e(TAG, "provider = " + provider + ";-----status = " + status);
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
			LogUtil.e(TAG, "---onProviderDisabled---provider = " + provider);
		}

		@Override
		public void onLocationChanged(Location location) {

		}
	};
}
