package com.hk.galraria.share;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps2d.MapView;

/**
 * The map view of share_body (id share_map). The host must forward onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy to it, as for any MapView.
 */
public class MyView extends MapView {

    public MyView(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor lets share_body inflate this view from XML.
     */
    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
