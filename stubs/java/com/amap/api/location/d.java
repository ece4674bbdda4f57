// Stand-in for the package-private AMap location SDK class com.amap.api.location.d, which Maven
// Central does not serve. The g beside it (a GpsStatus.Listener built around a d) reads the
// LocationManager in field a and hands each GPS status event to access$1100. Nothing in this tree
// creates a g or registers it, and no caller reads GPS status, so the event is accepted and
// dropped; the status may be null.
package com.amap.api.location;

import android.location.GpsStatus;
import android.location.LocationManager;

class d {

    LocationManager a;

    static void access$1100(d owner, int event, GpsStatus status) {
    }
}
