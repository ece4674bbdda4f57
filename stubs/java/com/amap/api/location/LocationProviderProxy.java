// Stand-in for the AMap location SDK class com.amap.api.location.LocationProviderProxy, which
// Maven Central does not serve: the name of AMap's network location mode.
package com.amap.api.location;

public class LocationProviderProxy {

    public static final String AMapNetwork = "lbs";
}
