/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.bitmap.callback.BitmapLoadFrom), which Maven Central
 * does not serve. Written from the callers in this tree.
 */
package com.lidroid.xutils.bitmap.callback;

/**
 * Where a displayed bitmap came from; this stand-in has no cache, so always from the URI.
 */
public enum BitmapLoadFrom {
    URI
}
