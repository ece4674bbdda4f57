/*
 * Wraps one AMapLocationListener for a LocationManagerProxy: a(listener, time, distance, provider)
 * stores it and registers this wrapper, the five callbacks forward while b is set, and a()
 * unregisters and clears b so later callbacks are dropped.
 */
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

/**
 * 代理定位监听，将定位回调转发给外部监听。
 */
public class h implements AMapLocationListener {

	private LocationManagerProxy a = null;

	private AMapLocationListener b = null;

	public h(LocationManagerProxy locationManagerProxy) {
		this.a = locationManagerProxy;
	}

	/**
	 * Returns true only when it registered; for any other provider b is still replaced but no
	 * updates are requested.
	 */
	public boolean a(AMapLocationListener listener, long time, float distance,
			String provider) {

		this.b = listener;
		// 只有 "lbs" 定位方式才向定位管理器注册
		if ("lbs".equals(provider)) {
			a.requestLocationUpdates(provider, time, distance, this);
			return true;
		}
		return false;
	}

	public void a() {
		if (null != a) {
			a.removeUpdates(this);
		}
		b = null;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (null != b) {
			b.onLocationChanged(location);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if (null != b) {
			b.onStatusChanged(provider, status, extras);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (null != b) {
			b.onProviderEnabled(provider);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (null != b) {
			b.onProviderDisabled(provider);
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (null != b) {
			b.onLocationChanged(amapLocation);
		}
	}
}
