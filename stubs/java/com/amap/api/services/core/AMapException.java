// Stand-in for the AMap search SDK class com.amap.api.services.core.AMapException, which Maven
// Central does not serve: the checked exception of the synchronous search calls.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
