// Stand-in for the AMap location SDK class com.amap.api.location.LocationManagerProxy, which Maven
// Central does not serve. It hands on to android.location.LocationManager: "lbs" (AMap's network
// mode) listens to NETWORK_PROVIDER, plus GPS_PROVIDER after setGpsEnable(true); any other name is
// used as a platform provider. Each fix reaches the listener on the main thread as an AMapLocation
// carrying the address and name of the nearest place in the local place table (see
// com.amap.api.services.core.PlaceTable); the newest last-known fix is delivered at once.
// Every getInstance call returns a new proxy, so destroying one leaves the others running.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

    private static final String TAG = "LocationManagerProxy";

    private final LocationManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Forwarder> forwarders =
            new HashMap<AMapLocationListener, Forwarder>();
    private boolean gpsEnable;

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    /** Registers with the platform directly; a second request for a listener replaces the first. */
    public void requestLocationUpdates(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        removeUpdates(listener);
        List<String> providers = new ArrayList<String>();
        if (LocationProviderProxy.AMapNetwork.equals(provider)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
            if (gpsEnable) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
        } else {
            providers.add(provider);
        }

        final Forwarder forwarder = new Forwarder(listener);
        forwarders.put(listener, forwarder);
        Location last = null;
        for (String p : providers) {
            try {
                manager.requestLocationUpdates(p, minTime, minDistance, forwarder,
                        Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(p);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no location permission for " + p, e);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "no location provider " + p, e);
            }
        }
        if (last != null) {
            final Location fix = last;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    forwarder.onLocationChanged(fix);
                }
            });
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Forwarder forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            forwarder.active = false;
            manager.removeUpdates(forwarder);
        }
    }

    public void destroy() {
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(forwarders.keySet())) {
            removeUpdates(listener);
        }
    }

    /** Called by BrowserView; this stand-in keeps no socket, so there is nothing to start. */
    public void startSocket() {
    }

    /** Called by BrowserView; this stand-in keeps no socket, so there is nothing to stop. */
    public void stopScocket() {
    }

    /** Platform listener that wraps each fix as an AMapLocation for one app listener. */
    private static final class Forwarder implements LocationListener {

        private final AMapLocationListener listener;
        volatile boolean active = true;

        Forwarder(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!active) {
                return;
            }
            AMapLocation fix = new AMapLocation(location);
            PlaceTable.Row place = PlaceTable.nearest(location.getLatitude(),
                    location.getLongitude());
            if (place != null) {
                fix.setAddress(PlaceTable.formatAddress(place));
                fix.setPoiName(place.name);
            }
            listener.onLocationChanged(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (active) {
                listener.onStatusChanged(provider, status, extras);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (active) {
                listener.onProviderEnabled(provider);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (active) {
                listener.onProviderDisabled(provider);
            }
        }
    }
}
