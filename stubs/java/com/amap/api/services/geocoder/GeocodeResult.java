// Stand-in for the AMap search SDK class com.amap.api.services.geocoder.GeocodeResult, which Maven
// Central does not serve. The app only names it as the type of a callback parameter; nothing in
// this tree runs a forward geocode, so it carries nothing.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
