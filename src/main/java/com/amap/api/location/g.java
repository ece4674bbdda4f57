/*
 * Passes each GPS status event code, with the GpsStatus from a.a, on to d.
 */
package com.amap.api.location;

import android.location.GpsStatus;

class g implements GpsStatus.Listener {

	final d a;

	g(d d) {
		a = d;
	}

	@Override
	public void onGpsStatusChanged(int i) {
		GpsStatus gpsstatus = a.a.getGpsStatus(null);
		d.access$1100(a, i, gpsstatus);
	}
}
