// Stand-in for the AMap location SDK class com.amap.api.location.AMapLocation, which Maven Central
// does not serve: a platform Location fix plus the address and place name of the nearest entry in
// the local place table (set by LocationManagerProxy).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String address;
    private String poiName;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    void setAddress(String address) {
        this.address = address;
    }

    void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
