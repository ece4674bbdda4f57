/*
 * Lets the user choose a point on an AMap 2D map and see its address and nearby places, with a
 * separate keyword-search layer. Location fixes from the network provider drive the blue dot, and
 * the first usable fix centres the map. After that, picks from either list and finished pans steer
 * the point through doCameraChange, which moves the marker, requests the address and runs a nearby
 * search. Answers come back through onRegeocodeSearched, which shows the address and stores it as
 * memory info "Poi_Detail", and onPoiSearched, which fills the nearby list or the search list
 * according to bIsshowMapData. The camera centre is kept in memory info "n_x" (latitude) and "n_y"
 * (longitude), and m_nPoiSearch steps through 0, 1 and 2 to gate the first-fix handling and the
 * address update.
 */
package com.hk.galraria.share;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnMapLongClickListener;
import com.amap.api.maps2d.AMap.OnMapTouchListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Inputtips.InputtipsListener;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.hk.galraria.define.Define;
import com.hk.galraria.dialog.TaskDialog;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own location source, location listener, POI and geocode listener, text
 * watcher and camera/touch listener, so all callbacks share the fields below. R.id.map_layt is the
 * search layer and R.id.map_sv the map layer; each switch between them shows one and hides the
 * other.
 */
public class SharePointActivity extends PayCommActivity implements
		LocationSource, AMapLocationListener, OnPoiSearchListener,
		OnItemClickListener, OnGeocodeSearchListener, TextWatcher,
		AMap.OnMapClickListener, OnClickListener, OnMapLongClickListener,
		AMap.OnCameraChangeListener, OnMapTouchListener, Define {
	private MapView m_map_view;
	private AMap m_aMap;
	private UiSettings mUiSettings;
	private ListView m_map_lv, m_auto_input_lv;
	private AutoCompleteTextView m_input_key_et;

	private MapAdapter m_mapAdapter;
	/**
	 * Holds whichever list was filled last, nearby places or keyword results, and is replaced on
	 * every successful POI answer.
	 */
	private List<Map<String, String>> m_mapListDatas = new ArrayList<Map<String, String>>();
	private Context context;
	private LocationManagerProxy mAMapLocationManager;
	private LocationSource.OnLocationChangedListener mListener;
	private PoiResult poiResult; // poi返回的结果
	private Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	/**
	 * Routes POI answers: true sends them to the nearby list, false to the keyword search list.
	 * The most recent search sets it, so routing follows the latest request.
	 */
	private boolean bIsshowMapData = false;
	private GeocodeSearch geocoderSearch;
	/**
	 * Set once the first usable fix has centred the map, so later fixes only move the blue dot.
	 */
	private boolean bInit = false;
	private Marker marker;
	private TaskDialog m_TaskDialog = null;
	int m_nAutoSearch = 0;
	/**
	 * City passed to the nearby search; it stays null until an item in the nearby list is picked,
	 * after which that item's title tag supplies it.
	 */
	private String m_sCity;
	// 是否移动
	private boolean m_bMoviing;

	/**
	 * 0 until a nearby search starts; doSearchQuery2 and onItemClick set 1, and
	 * onRegeocodeSearched sets 2 after showing an address, so each address is applied once per
	 * move.
	 */
	private int m_nPoiSearch = 0;

	private SearchAdapter m_searchAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_share_map);
		this.context = this;

		// 对话框
		m_TaskDialog = TaskDialog.getInstance(context);

		// 初始化控件
		InitView();

		// 初始化数据
		InitData(savedInstanceState);

	}

	/**
	 * 初始化控件
	 */
	private void InitView() {
		// 返回按钮
		ViewUtil.setViewOnClick(this, R.id.comm_title_left, this);
		// 地图
		m_map_view = (MapView) findViewById(R.id.map_view);
		// 周边地图
		m_map_lv = (ListView) findViewById(R.id.map_lv);

		m_auto_input_lv = (ListView) findViewById(R.id.auto_input_lv);
		// 搜索内容
		m_input_key_et = (AutoCompleteTextView) findViewById(R.id.input_key_et);
		// 标题
		ViewUtil.setTextViewString(this, R.id.comm_title_middle, false,
				getResources().getString(R.string.share_map));
	}

	/**
	 * 初始化数据
	 */
	private void InitData(Bundle savedInstanceState) {
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
		}
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// MapView needs the activity lifecycle forwarded, starting with onCreate before getMap;
		// the onResume, onPause, onDestroy and onSaveInstanceState overrides below forward the
		// rest.
		m_map_view.onCreate(savedInstanceState);// 此方法必须重写
		if (m_aMap == null) {
			m_aMap = m_map_view.getMap();
			mUiSettings = m_aMap.getUiSettings();
			// setUpMap below moves the camera again to zoom 15 at the stored point, so this zoom
			// level is replaced straight away.
			m_aMap.moveCamera(CameraUpdateFactory.zoomTo(10));// 缩放级别
			setUpMap();
			m_mapAdapter = new MapAdapter(this, null);
			m_map_lv.setAdapter(m_mapAdapter);
			m_mapAdapter.notifyDataSetChanged();
			m_map_lv.setOnItemClickListener(this);
		}

		m_input_key_et.addTextChangedListener(this);

		m_searchAdapter = new SearchAdapter(this, null);
		m_auto_input_lv.setAdapter(m_searchAdapter);
		m_searchAdapter.notifyDataSetChanged();
		m_auto_input_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SearchViewHolder viewholder = (SearchViewHolder) view
								.getTag();
						// With search type 0 a tapped row only copies its title tag into the
						// input, which through onTextChanged fetches new tips. With any other
						// type, as set by doSearchQuery, the tap returns to the map layer and
						// centres on the point stored in the address tag.
						if (m_searchAdapter.getSearchType() == 0) {
							m_nAutoSearch = 1;
							m_input_key_et.setText(viewholder.m_title.getTag()
									.toString());
						} else {

							setVisiable(R.id.map_layt, View.GONE);
							setVisiable(R.id.map_sv, View.VISIBLE);
							LatLonPoint latLonPoint = (LatLonPoint) viewholder.m_addrDetail
									.getTag();
							doCameraChange(latLonPoint.getLatitude(),
									latLonPoint.getLongitude());
						}
					}
				});
	}

	/**
	 * 设置地图
	 */
	private void setUpMap() {
		// The marker gets an empty icon list; it is the single marker that UpdateMyFirstLocation
		// and doCameraChange move to the chosen point.
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		marker = m_aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.icons(giflist).period(50));
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// 自定义连续定位小蓝点
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
		m_aMap.setMyLocationRotateAngle(180);

		m_aMap.setLocationSource(this);// 设置定位资源
		mUiSettings.setScaleControlsEnabled(true);// 显示比例尺
		m_aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		m_aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		m_aMap.setMyLocationStyle(myLocationStyle);
		m_aMap.setOnMapClickListener(this);
		m_aMap.setOnMapLongClickListener(this);
		m_aMap.setOnCameraChangeListener(this);
		m_aMap.setOnMapTouchListener(this);

		// "n_x" holds a latitude and "n_y" a longitude, as written by onItemClick and
		// onCameraChange; the given strings are used only when nothing is stored yet.
		String sX = m_IfengStarDataApi.getMemoryInfo("n_x", "22.590616");
		String sY = m_IfengStarDataApi.getMemoryInfo("n_y", "114.010634");

		LatLng latLng = new LatLng(Double.parseDouble(sX),
				Double.parseDouble(sY));
		m_aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		m_map_view.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		m_map_view.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		m_map_view.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		m_map_view.onDestroy();
	}

	/**
	 * 定 位成功回调信息，设置相关消息
	 */
	@Override
	public void onLocationChanged(final AMapLocation aLocation) {
		// Passing the fix to the map's listener draws the location layer, and the dot's rotation
		// follows the fix's bearing. Nothing is forwarded after deactivate has cleared mListener.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);
			// 显示系统小蓝点

			m_aMap.setMyLocationRotateAngle(aLocation.getBearing());
		}
		// Called for every fix, even one not forwarded; the method checks its own conditions.
		UpdateMyFirstLocation(aLocation);
	}

	/**
	 * 第一次定位
	 */
	private void UpdateMyFirstLocation(final AMapLocation aLocation) {
		// Once a nearby search, list pick or pan has set m_nPoiSearch to 1 or 2, fixes no longer
		// move the marker, the address or the camera away from the chosen point.
		if (!bInit && m_nPoiSearch == 0) {
			if (mListener != null && aLocation != null) {
				marker.setPosition(new LatLng(aLocation.getLatitude(),
						aLocation.getLongitude()));
				LatLonPoint latLonPoint = new LatLonPoint(
						aLocation.getLatitude(), aLocation.getLongitude());
				// Reverse-geocodes within a 200-metre radius; the answer is applied in
				// onRegeocodeSearched only once doCameraChange below has set m_nPoiSearch to 1.
				RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
						GeocodeSearch.AMAP);
				geocoderSearch.getFromLocationAsyn(query);
				if (m_nPoiSearch == 1 || m_nPoiSearch == 2) {

				} else {
					doCameraChange(aLocation.getLatitude(),
							aLocation.getLongitude());
					// From here on the outer check fails, so only this first fix recentres the
					// map.
					bInit = true;
				}

			}
		}
	}

	/**
	 * Starts a keyword search whose results go to the search list, not the nearby list. It sets
	 * "show_dialog_status" to "0" before showing the dialog, and onPoiSearched sets it to "1" when
	 * done. A null or empty keyword starts nothing: no dialog and no search.
	 */
	protected void doSearchQuery(String keyWord) {
		if (keyWord == null || "".equals(keyWord)) {
			return;
		}
		m_IfengStarDataApi.setMemoryInfo("show_dialog_status", "0");
		ShowDialog("搜索中...", -1, 3);
		bIsshowMapData = false;
		m_searchAdapter.setSearchType(1);
		if (keyWord != null && !"".equals(keyWord)) {
			// No category or city is given, and only the first page of 10 results is requested.
			query = new PoiSearch.Query(keyWord, "", null);
			query.setPageSize(10);
			query.setPageNum(0);

			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		}
	}

	/**
	 * Nearby search around lp: empty keyword and category, m_sCity as city, an 800-metre circle
	 * sorted by distance, first page of 10. Replacing query means any older answer still in flight
	 * is dropped by the equals check in onPoiSearched.
	 */
	private void doSearchQuery2(LatLonPoint lp) {
		bIsshowMapData = true;
		query = new PoiSearch.Query("", "", m_sCity);
		query.setPageSize(10);
		query.setPageNum(0);

		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.setBound(new SearchBound(lp, 800, true));
		poiSearch.searchPOIAsyn();

		// Set right after the request is sent so the matching reverse-geocode answer is accepted
		// and the first-fix handling stops.
		m_nPoiSearch = 1;

	}

	/**
	 * 激活
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The map calls this once the location layer is enabled in setUpMap; updates arrive from
		// the network provider at most every 1000 ms or every 10 metres of movement.
		mListener = listener;
		mAMapLocationManager.setGpsEnable(true);
		mAMapLocationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 1000, 10, this);
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Clearing the listener stops onLocationChanged forwarding fixes; the manager is then
		// destroyed and released.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// A keyword search's loading dialog closes on a failed answer too, not only on a result.
		if (!bIsshowMapData && (rCode != 1000 || result == null || result.getQuery() == null)) {
			m_IfengStarDataApi.setMemoryInfo("show_dialog_status", "1");
		}
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Both search kinds reuse the query field, so an answer to a superseded query
				// fails this equality check and is ignored without a toast.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;

					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

					if (bIsshowMapData) {
						// MapDataUtils turns the POIs into row maps for the nearby list; the
						// keyword branch below uses its search-row variant and also marks the
						// dialog as done with a finish message.
						m_mapListDatas = MapDataUtils.getMapDatas(context,
								poiItems);
						m_mapAdapter.setListDatas(m_mapListDatas);
						m_mapAdapter.notifyDataSetChanged();
					} else {
						m_IfengStarDataApi.setMemoryInfo(
								"show_dialog_status", "1");
						m_IfengStarDataApi.setMemoryInfo("show_dialog_tipdes",
								"搜索完成");
						m_mapListDatas = MapDataUtils.getMapSearchDatas(
								context, poiItems);
						m_searchAdapter.setListDatas(m_mapListDatas);
						m_searchAdapter.notifyDataSetChanged();
					}
				}
			} else {
				ToastUtil.show(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(this, R.string.error_key);
		} else {
			ToastUtil.show(this, getString(R.string.error_other) + rCode);
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem arg0, int arg1) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marking a search as started keeps later location fixes from pulling the map away from
		// the picked place.
		m_nPoiSearch = 1;
		MapViewHolder mapViewHolder = (MapViewHolder) view.getTag();
		// Each nearby row keeps its city in the title's tag and its point in the distance view's
		// tag.
		m_sCity = (String) mapViewHolder.m_title.getTag();
		LatLonPoint latLonPoint = (LatLonPoint) mapViewHolder.m_distancen
				.getTag();
		// Storing the point lets a later touch-up during a camera move recentre on it.
		m_IfengStarDataApi.setMemoryInfo("n_x",
				latLonPoint.getLatitude() + "");

		m_IfengStarDataApi.setMemoryInfo("n_y",
				latLonPoint.getLongitude() + "");
		float bearing = m_aMap.getCameraPosition().bearing;
		m_aMap.setMyLocationRotateAngle(bearing);

		doCameraChange(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null
					&& m_nPoiSearch == 1) {

				// Closing the dialog and showing the address happen only while m_nPoiSearch is 1;
				// setting 2 below makes further answers for the same move be ignored.
				m_TaskDialog.closeDialog(0);
				String m_sPoiDetail = result.getRegeocodeAddress()
						.getFormatAddress();

				m_IfengStarDataApi.setMemoryInfo("Poi_Detail", m_sPoiDetail);
				((TextView) findViewById(R.id.show_addr_tv))
						.setText(m_sPoiDetail);
				m_nPoiSearch = 2;

			}

		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		// Each keystroke sends a new tip request with the trimmed text and no city; setText calls
		// in onClick trigger it too.
		String newText = s.toString().trim();
		Inputtips inputTips = new Inputtips(this, new InputtipsListener() {

			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				// Only a 1000 answer replaces the dropdown, with a new adapter of tip names; any
				// other code leaves the previous suggestions in place.
				if (rCode == 1000) {
					List<String> listDatas = new ArrayList<String>();
					for (int i = 0; i < tipList.size(); i++) {
						listDatas.add(tipList.get(i).getName());
					}
					TextChangeAdapter adapter = new TextChangeAdapter(
							SharePointActivity.this,
							R.layout.ui_serach_auto_list_item, listDatas);
					m_input_key_et.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
		});
		try {
			inputTips.requestInputtips(newText, null);
		} catch (AMapException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			// m_bMoviing is true between onCameraChange and onCameraChangeFinish, so lifting a
			// finger mid-move recentres on the last stored target and runs the address and nearby
			// search there.
			if (m_bMoviing) {
				String sX = m_IfengStarDataApi.getMemoryInfo("n_x", "0");
				String sY = m_IfengStarDataApi.getMemoryInfo("n_y", "0");
				doCameraChange(Double.parseDouble(sX), Double.parseDouble(sY));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onMapLongClick(LatLng arg0) {

	}

	@Override
	public void onMapClick(LatLng arg0) {

	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		// Every camera step overwrites the stored centre, so "n_x" and "n_y" always hold the
		// latest target.
		m_bMoviing = true;
		m_IfengStarDataApi.setMemoryInfo("n_x",
				cameraPosition.target.latitude + "");

		m_IfengStarDataApi.setMemoryInfo("n_y",
				cameraPosition.target.longitude + "");

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		m_bMoviing = false;
	}

	/**
	 * Animates to zoom 15 at the point, moves the marker, asks for the address within 200 metres,
	 * then starts the nearby search, which sets m_nPoiSearch to 1 before either answer is handled.
	 */
	private void doCameraChange(double dLat, double dLon) {
		LatLonPoint latLonPoint = new LatLonPoint(dLat, dLon);
		m_aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
				convertToLatLng(latLonPoint), 15));
		marker.setPosition(new LatLng(dLat, dLon));
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);

		doSearchQuery2(latLonPoint);

	}

	@Override
	protected void DoRightEvent() {

	}

	@Override
	public void initBodyView() {

	}

	@Override
	protected void doBackEvent() {
		// On the map layer Back closes the activity; on the search layer it returns to the map,
		// clears R.id.show_map_search_et and hides the keyboard.
		if (ViewUtil.getViewVisible(this, R.id.map_sv) == View.VISIBLE) {
			finish();
		} else {
			setVisiable(R.id.map_layt, View.GONE);
			setVisiable(R.id.map_sv, View.VISIBLE);
			ViewUtil.setEditTextString(this, R.id.show_map_search_et, "");
			HiddenInPutFromWindow();
		}
	}

	@Override
	public void initTitleView() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.map_sond_navi_btn:// 导航
			startActivity(ShareSendNvaiActivity.class);
			break;
		case R.id.show_map_search_et:// 搜索【内容】
		case R.id.search_tv:// 搜索
			// 清空内容
			m_searchAdapter.setListDatas(null);
			m_input_key_et.setText("");
			String sSearchValue = ViewUtil.getEditTextString(this,
					R.id.show_map_search_et);
			if (sSearchValue != null) {
				m_input_key_et.setText(sSearchValue);
			}
			m_searchAdapter.notifyDataSetInvalidated();
			setVisiable(R.id.map_layt, View.VISIBLE);
			setVisiable(R.id.map_sv, View.GONE);
			break;
		case R.id.comm_title_left:// 返回
			doBackEvent();
			break;
		case R.id.back_tv:// 取消
			setVisiable(R.id.map_layt, View.GONE);
			setVisiable(R.id.map_sv, View.VISIBLE);
			break;
		case R.id.search_layt:// 搜索
			// The raw text is passed on; doSearchQuery ignores it when empty, so an empty field
			// starts no search.
			String keyWord = m_input_key_et.getText().toString();
			// 搜索
			doSearchQuery(keyWord);
			break;
		default:
			break;
		}
	}

	private void setVisiable(int nViewId, int visiable) {
		findViewById(nViewId).setVisibility(visiable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean bResult = false;
		// Back is always consumed here and handled like the title's back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doBackEvent();
			bResult = true;
		} else {
			bResult = super.onKeyDown(keyCode, keyEvent);
		}
		return bResult;
	}

	/**
	 * Converts the services-package point into the map-package LatLng that CameraUpdateFactory
	 * expects, keeping latitude and longitude in that order.
	 */
	public static LatLng convertToLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

}
