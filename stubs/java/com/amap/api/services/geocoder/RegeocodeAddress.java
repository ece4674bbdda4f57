// Stand-in for the AMap search SDK class com.amap.api.services.geocoder.RegeocodeAddress, which
// Maven Central does not serve: the address found for a point in the local place table.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String building;
    private final String neighborhood;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, String building, String neighborhood,
            List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.building = building;
        this.neighborhood = neighborhood;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getBuilding() {
        return building;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
