// Stand-in for the AMap search SDK class com.amap.api.services.geocoder.RegeocodeQuery, which
// Maven Central does not serve: a point, the radius in metres for the nearby places, and the
// coordinate type (GeocodeSearch.AMAP).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;
    final float radius;

    /**
     * latLonType is ignored here, while the AMap SDK uses it to read the point as GPS or AMap
     * coordinates.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
