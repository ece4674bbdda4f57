/*
 * Abstract base view for screens built around a 2D AMap map found in its layout under share_map.
 * The map view is looked up once and cached. getAMap, getUiSettings and getProjection each build
 * on that cached view and return null when the map view or map is missing. initMapSet applies
 * gesture and control settings. The centre helpers turn the view's measured size into a screen
 * point and then, through the projection, into a latitude and longitude.
 */
package com.hk.galraria.share;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.hk.galraria.app.PrentView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public abstract class ShareCommView extends PrentView {
	
	private MyView m_MapView = null;

	public ShareCommView(Context context) {
		super(context);
	}

	public ShareCommView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShareCommView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AMap getAMap() {
		return getMapView() == null ? null : getMapView().getMap();
	}

	public MyView getMapView() {
		// Lazy lookup: the id search repeats until it finds the view, after which the cached
		// reference is reused.
		if (m_MapView == null) {
			m_MapView = (MyView) ViewUtil.findViewById(this, R.id.share_map);
		}
		return m_MapView;
	}

	public UiSettings getUiSettings() {
		return getAMap() == null ? null : getAMap().getUiSettings();
	}
	
	/**地图上的一些设置*/
	public void initMapSet(){
		UiSettings settings = getUiSettings();
		if (settings != null){
			settings.setScaleControlsEnabled(false);//是否显示比例尺控件。
			settings.setMyLocationButtonEnabled(true);//是否显示myLocation按钮。
			// Logo bottom-left and zoom buttons bottom-right keep the two overlays in opposite
			// corners.
			settings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
			settings.setAllGesturesEnabled(true);//是否支持所有手势
			settings.setScaleControlsEnabled(true);//是否显示比例尺控件。
			settings.setScrollGesturesEnabled(true);//是否支持地图拖动事件
			settings.setZoomControlsEnabled(true);//是否显示缩放按钮
			settings.setZoomGesturesEnabled(true);//是否支持手势缩放地图
			settings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_BUTTOM);
		}
	}
	
	@Override
	public abstract void initBtnClickEnvent();
	
	/**获取地图投影*/
	public Projection getProjection() {
		return getAMap() == null ? null : getAMap().getProjection();
	}

	/**获取地图中心点坐标Point*/
	public Point getMapCentrePoint() {
		Point point = new Point();
		// Integer halves of the measured size, so 1080x1920 gives (540, 960); before layout both
		// sizes are 0, giving (0, 0).
		point.x = getMapView().getMeasuredWidth() / 2;
		point.y = getMapView().getMeasuredHeight() / 2;
		Log.e("VOIP", "X轴"+point.x +"--"+ getMapView().getMeasuredHeight());
		Log.e("VOIP", "Y轴"+point.y +"--"+ getMapView().getMeasuredWidth());
		return point;
	}

	/**获取坐标LatLng*/
	public LatLng getMapCentreLatLng() {
		// Returns null when no map is available; otherwise the result only reflects the true
		// centre after the map view has been measured.
		return getProjection() == null ? null : getProjection().fromScreenLocation(getMapCentrePoint());
	}
	
}
