// Stand-in for the AMap search SDK class com.amap.api.services.geocoder.GeocodeSearch, which Maven
// Central does not serve. Reverse geocoding looks in the local place table (PlaceTable) instead of
// asking the AMap server: the address is that of the nearest place (province, city, district,
// street), the building is that place's name when it lies within the query radius (else ""), the
// neighbourhood is its district, and the pois are all places within the radius, nearest first,
// with their distance. The answer reaches the listener on the main thread with code 1000, or 27
// with null when the table cannot be read.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {

    /** Coordinate type of AMap (GCJ-02) points. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        PlaceTable.Row nearest = PlaceTable.nearest(p.getLatitude(), p.getLongitude());
        final int code;
        final RegeocodeResult result;
        if (nearest == null) {
            code = PlaceTable.CODE_NO_SERVICE;
            result = null;
        } else {
            List<PoiItem> pois = new ArrayList<PoiItem>();
            for (PlaceTable.Row row : PlaceTable.rows()) {
                double d = PlaceTable.distance(p.getLatitude(), p.getLongitude(), row.lat, row.lon);
                if (d <= query.radius) {
                    pois.add(PlaceTable.toPoiItem(row, (int) Math.round(d)));
                }
            }
            Collections.sort(pois, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
            double nearestDistance = PlaceTable.distance(p.getLatitude(), p.getLongitude(),
                    nearest.lat, nearest.lon);
            String building = nearestDistance <= query.radius ? nearest.name : "";
            code = PlaceTable.CODE_OK;
            result = new RegeocodeResult(query, new RegeocodeAddress(
                    PlaceTable.formatAddress(nearest), building, nearest.district, pois));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }
}
