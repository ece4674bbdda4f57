/*
 * Map panel that shows the user's surroundings and lists nearby places. Construction inflates the
 * layout, starts network location updates, sets the map listeners and drops a pointer marker at
 * the map centre. Location fixes move the camera; when the user touches the map or a camera move
 * finishes, set() redraws the centre marker and starts an asynchronous reverse geocode of the
 * camera target. A successful reply stores its POI list, which getAroundPoi returns, and shows it
 * through a ShareAdapter. onPause, onDestroy and deactivate release the location manager, and
 * activate rebuilds it when it is missing.
 */
package com.hk.galraria.share;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.util.List;

public class ShareView extends ShareCommView
        implements AMapLocationListener,AMap.OnMapLoadedListener, AMap.OnMapTouchListener, AMap.OnCameraChangeListener,
        PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, LocationSource,
        AMap.OnMyLocationChangeListener
{
    private AMap m_AMap = null;
    /**
     * Null after onPause, onDestroy or deactivate; activate recreates it only in that state.
     */
    private LocationManagerProxy locationManager;

    private LocationSource.OnLocationChangedListener m_LocationChangedListener = null;
    private GeocodeSearch geocoderSearch;
    /**
     * Nearby places from the last successful reverse geocode; null until one arrives.
     */
    private List<PoiItem> list;
    private ListView m_ListView;
    public ShareView(Context context)
    {
        super(context);
        View.inflate(context, R.layout.share_body, this);
        initBtnClickEnvent();
        init();
    }

    private void init()
    {
        // Asks for network fixes at most every 2000 ms and 10 m apart, with this view as listener;
        // GPS is enabled only on this path, not in activate.
        locationManager = LocationManagerProxy.getInstance(getActivity());
        locationManager.setGpsEnable(true);
        // 解析 以监听位置变化信息
        locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 2000, 10, this);
        m_ListView = (ListView) ViewUtil.findViewById(this, R.id.position_list);

        // getAMap comes from the base class; the null check keeps an existing controller.
        if (m_AMap == null)
        {
            m_AMap = getAMap();
        }
        // 地图模式可选类型：MAP_TYPE_NORMAL 普通图，MAP_TYPE_SATELLITE 卫星图，MAP_TYPE_NIGHT夜间图
        m_AMap.setMapType(AMap.MAP_TYPE_NORMAL);// 设置普通地图模式，aMap是地图控制器对象
        // 实现一下接口
        m_AMap.setOnMapLoadedListener(this);// 地图载入监听事件
        m_AMap.setOnMapTouchListener(this);// 地图滑动监听事件
        m_AMap.setOnCameraChangeListener(this);// 视角变换的监听事件
        // Registering as location source lets the map call activate and deactivate.
        m_AMap.setLocationSource(this);//实现激活的接口
        initMapSet();
        BitmapDescriptor pointerIcon = BitmapDescriptorFactory.fromResource(R.drawable.share_pointer);
        // First marker at the base class's centre point; set() replaces it after each touch or
        // camera move.
        m_AMap.addMarker(new MarkerOptions().position(getMapCentreLatLng()).icon(pointerIcon));

        // 逆地理编码监听器。
        geocoderSearch = new GeocodeSearch(getContext());
        // Reverse-geocode replies arrive in onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);

    }
    public void onPause()
    {
        // onPause and onDestroy release the manager the same way and null it, so a second call
        // skips the release.
        if (locationManager != null)
        {
            locationManager.removeUpdates(this);
            // 销毁
            locationManager.destroy();
        }
        locationManager = null;
    }

    public void onDestroy()
    {
        if (locationManager != null)
        {
            locationManager.removeUpdates(this);
            // 销毁
            locationManager.destroy();
        }
        locationManager = null;
    }
    @Override
    public void initBtnClickEnvent()
    {

    }
   
    /**
     * The android.location callbacks only log tags; fixes are handled by the AMapLocation overload
     * below.
     */
    @Override 
    public void onLocationChanged(Location location) {
        LogUtil.e("VOIP","444");
    }
    @Override
    public void onProviderDisabled(String provider) {
        LogUtil.e("VOIP",provider+"333");
    }
    @Override
    public void onProviderEnabled(String provider) {
        LogUtil.e("VOIP",provider+"222");
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LogUtil.e("VOIP",provider+"111");
    }

    /**
     * Logs the fix and moves the camera there.
     */
    @Override
    public void onLocationChanged(AMapLocation location)
    {
        if (location != null)
        {          
        	// A fix only recentres the camera; it does not call set() itself.
        	Double geoLat = location.getLatitude();
            Double geoLng = location.getLongitude();
            String sAddress=location.getAddress();
            String sPoiName=location.getPoiName();
           String str = "定位成功:(" + geoLng + "," + geoLat +"" + ")"
        		   +"\n"+"精    度    :"  +
        		  location.getAccuracy() + "米"+ "\n"+ "定位方式:" 
        		  +location.getProvider()+ "\n"+"地址:" +
                  sAddress+ "\n"+"POI:" +
                  sPoiName;
            LogUtil.e("VOIP",str);
            LatLng pos = new LatLng(geoLat,geoLng);
            m_AMap.moveCamera(CameraUpdateFactory.changeLatLng(pos));
          
            
        }

    }

    /**
     * Returns the stored list itself, not a copy; null before the first successful reply.
     */
    public List<PoiItem> getAroundPoi()
    {
        return list;
    }
    @Override
    public void onMapLoaded()
    {
        Log.e("VOIP", "当地图载入成功后回调的接口");
    }
    /**
     * Runs set() on every touch event, so each event starts a new reverse geocode.
     */
    @Override
    public void onTouch(MotionEvent event)
    {
        Log.e("VOIP", "当用户触摸地图时回调此方法");
        set();
    }

    @Override
    public void onCameraChange(CameraPosition camera)
    {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition postion)
    {
        Log.e("VOIP", "当用户触摸地图时回调此方法");
        set();
    }
    /**
     * Clearing removes every overlay, so the pointer marker must be re-added each time. The query
     * covers 500 m around the camera target in AMap coordinates, and the reply comes back
     * asynchronously.
     */
    private void set()
    {
        m_AMap.clear();
        BitmapDescriptor pointerIcon = BitmapDescriptorFactory.fromResource(R.drawable.share_pointer);
        m_AMap.addMarker(new MarkerOptions().position(getMapCentreLatLng()).icon(pointerIcon));
        CameraPosition cameraPosition = m_AMap.getCameraPosition();
        LatLng latLng=cameraPosition.target;
        Log.e("VOIP", "纬度" + latLng.latitude + "--经度" + latLng.longitude);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,latLng.longitude);
       
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);

    }
    @Override
    public void onPoiSearched(PoiResult result, int rCode)
    {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode)
    {
        Log.e("VOIP", "根据给定的地理名称和查询城市，返回地理编码的结果列表");
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode)
    {
        Log.e("VOIP", "根据给定的经纬度和最大结果数返回逆地理编码的结果列表");

        // Only code 1000 is handled; any other code leaves the previous list and adapter in place.
        if (rCode == 1000)
        {

            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            String addressName = regeocodeAddress.getFormatAddress();
            String building = regeocodeAddress.getBuilding();
            list = regeocodeAddress.getPois();
            regeocodeAddress.getNeighborhood();
            Log.e("VOIP", "结果：地址" + addressName +  "建构：" + building);

            RegeocodeQuery regeocodeQuery = result.getRegeocodeQuery();
            regeocodeQuery.getPoint();
           
            Log.e("VOIP", "省：" + regeocodeQuery.getPoint().getLatitude() + "edsadsads" +regeocodeQuery.getPoint().getLongitude());
            // A new adapter is built for each reply instead of updating the old one.
            ShareAdapter adapter = new ShareAdapter(getContext(), list);
            m_ListView.setAdapter(adapter);
        }
    }

	@Override
	public void activate(
			LocationSource.OnLocationChangedListener listener) {
		Log.e("VOIP", "激活位置接口");
		m_LocationChangedListener = listener;
		// Because init already created the manager, this branch runs only after it was released.
		if (locationManager == null)
		{
			locationManager = LocationManagerProxy.getInstance(getContext());
			 // 解析 以监听位置变化信息
			locationManager.requestLocationData(
					LocationProviderProxy.AMapNetwork, 2000, 10, this);
		}
		if (m_LocationChangedListener != null) {
		}
	}

	@Override
	public void deactivate() {
		Log.e("VOIP", "");
		// Same release as onPause: stop updates, destroy, then null so activate can rebuild.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

    @Override
    public void onMyLocationChange(Location arg0) {
        Log.e("VOIP", "位置已经变化");
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        
    }
}
