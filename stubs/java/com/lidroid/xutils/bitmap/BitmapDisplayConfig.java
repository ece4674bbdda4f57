/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.bitmap.BitmapDisplayConfig), which Maven Central does
 * not serve. Written from the callers in this tree, which only create it with its defaults.
 */
package com.lidroid.xutils.bitmap;

/**
 * Display options for BitmapUtils.display; the defaults show the image as decoded.
 */
public class BitmapDisplayConfig {
}
