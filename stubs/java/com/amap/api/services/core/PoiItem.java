// Stand-in for the AMap search SDK class com.amap.api.services.core.PoiItem, which Maven Central
// does not serve: one place from the local place table (see PlaceTable).
package com.amap.api.services.core;

public class PoiItem {

    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final int distance;

    PoiItem(LatLonPoint point, String title, String snippet, String provinceName,
            String cityName, String adName, int distance) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.distance = distance;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    /** Metres from the search centre, or -1 when the search had none. */
    public int getDistance() {
        return distance;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /** District name. */
    public String getAdName() {
        return adName;
    }

    /** Street address. */
    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }
}
