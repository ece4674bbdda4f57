/*
 * Launches map and navigation apps by package name and reports which of them are installed. Every
 * install check goes through appIsInstall, which asks the PackageManager and treats any lookup
 * failure as not installed. The launch methods start an Intent from the stored context.
 * startBaiDuMap takes its origin from the GaoDeNetLoca built in the constructor, but only when
 * that object reports a network fix. getInstance keeps one shared instance, which the list helpers
 * reuse.
 */
package com.hk.galraria.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.hk.galraria.ifengstar.udp.GaoDeNetLoca;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapApi {
	
	public static final String m_sName_bdMap = "com.baidu.BaiduMap";
	/**
	 * m_sName_bdNavi holds the same package string as m_sName_GdNavi, so a check against either
	 * one matches the same app.
	 */
	public static final String m_sName_bdNavi = "com.autonavi.xmgd.navigator";
	
	public static final String m_sName_GdMap = "com.autonavi.minimap";
	public static final String m_sName_GdNavi = "com.autonavi.xmgd.navigator";
	
	
	/**
	 * Created on the first getInstance call, without synchronization; the context from that first
	 * call serves all later callers.
	 */
	public static MapApi m_MapApi = null;
	private String TAG = MapApi.class.getName();

	private Context m_context;
	public GaoDeNetLoca m_gaoDeNetLoca = null;

	public MapApi(Context context) {
		m_context = context;
		m_gaoDeNetLoca = new GaoDeNetLoca(m_context);
	}

	public static MapApi getInstance(Context context) {
		if (m_MapApi == null) {
			m_MapApi = new MapApi(context);
		}
		return m_MapApi;
	}

	public boolean startBaiDuMap(String sPageName,Double latitude,Double longitude) {
		
		// bSanApp is true for any package except the Baidu map name, compared ignoring case; an
		// origin is added to the URI only in that case.
		boolean bSanApp = ("com.baidu.BaiduMap".equalsIgnoreCase(sPageName)? false : true); 
		
		StringBuffer sbs = new StringBuffer();	
	
		// The origin stays 0,0 when the location source reports no network fix.
		double bSrcLat = 0;
		double bSrcLnt = 0;
		
		if (m_gaoDeNetLoca.getNetLocaState_BOOL()) {
			bSrcLat  = m_gaoDeNetLoca.GetNetlatitude_Double();
			bSrcLnt =  m_gaoDeNetLoca.GetNetlongitude_Double();	
		}
		
		sbs.append("intent://map/direction?");
		
		if (bSanApp) {
			sbs.append("origin=latlng:").append(bSrcLat + "").append(",")
			.append(bSrcLnt + "").append("|name:").append("我的位置").append("&");
		}
		sbs.append("destination=latlng:").append(latitude + "").append(",")
		.append(longitude + "").append("|name:").append("目的地")
		.append("&mode=driving&coord_type=gcj02")
		.append("&src=ExampleCo|ExampleApp").append("#Intent")
		.append(";scheme=bdapp;package=").append(sPageName).append(";end");
		
		try {			
			// Intent.getIntent parses the URI into data and a target package. NEW_TASK lets
			// startActivity run from a non-Activity context. Only URISyntaxException is caught
			// here.
			final Intent intent = Intent.getIntent(sbs.toString());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			m_context.startActivity(intent);
			
			return true;
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void startBaiDuMap() {
		StartApp(MapApi.m_sName_bdMap);
	}
	
	

	/**
	 * Sends a VIEW intent with an androidamap navi URI to the Gaode map package. Any failure,
	 * including no matching activity, is caught silently, so the caller gets no result.
	 */
	public void StartGdMap(double destLat, double destLng) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			// %f prints six decimals, with a point as the decimal mark whatever the default locale.
			String sIntent = String
					.format(Locale.US, "androidamap://navi?sourceApplication=appname&lat=%f&lon=%f&dev=1&style=2",
							destLat, destLng);
			intent.setData(Uri.parse(sIntent));
			intent.setPackage(MapApi.m_sName_GdMap);
			m_context.startActivity(intent);
		} catch (Exception e) {

		}
	}

	public void StartGdMap() {
		StartApp(MapApi.m_sName_GdMap);
	}

	/**
	 * Returns false when the navigator package is not installed or when the launch throws.
	 */
	public boolean StartGdNavi(String sPageName, double destLat, double destLng) {
		boolean bSuccess = false;

		if (isInstallByread(m_sName_GdNavi) == false){
			LogUtil.e(TAG,"isInstallByread(m_sName_GdNavi) == false");
			return bSuccess;
		}

		try {
			Intent intent = new Intent("com.autonavi.xmgd.action.NAVIGATOR");			
			// Longitude comes first here: destLat 39.9 and destLng 116.4 give "NAVI:116.4,39.9".
			// %s prints the boxed doubles in their default form.
			String sNavInfo = String.format("NAVI:%s,%s", destLng, destLat);
			LogUtil.e(TAG, sNavInfo);
			intent.setData(Uri.parse(sNavInfo));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			m_context.startActivity(intent);
			bSuccess = true;
		} catch (Exception e) {
			LogUtil.e(TAG, "异常-->" + e.toString());
		}
		return bSuccess;
	}

	public void StartGdNavi() {
		StartApp(MapApi.m_sName_GdNavi);
	}

	public boolean GdNaviIsExist() {
		return isInstallByread(MapApi.m_sName_GdNavi);
	}

	public boolean BaiduMapIsExist() {
		return isInstallByread(MapApi.m_sName_bdMap);
	}

	public boolean isInstallByread(String packageName) {
		return appIsInstall(packageName);
	}

	/**
	 * Returns false for a null or empty name or a null context. It also returns false when
	 * getPackageInfo throws, which happens for a package that is not installed.
	 */
	public boolean appIsInstall(String sPkgName) {
		boolean bState = false;
		if (sPkgName != null && !"".equals(sPkgName) && m_context != null) {
			PackageInfo packageInfo = null;
			try {
				packageInfo = m_context.getPackageManager().getPackageInfo(sPkgName, 0);
				
			} catch (Exception e) {
				packageInfo = null;
				e.printStackTrace();
			}
			if (packageInfo != null) {
				bState = true;
			}
		}
		return bState;
	}
	
	/**
	 * Any exception from the launch, including one caused by a package with no launch intent, is
	 * caught and ignored.
	 */
	public void StartApp(String sPageName) {
		
		if (isInstallByread(sPageName) == false) return;
		
		try {
			PackageManager packageManager = m_context.getPackageManager();
			Intent intent = packageManager
					.getLaunchIntentForPackage(sPageName);
			m_context.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Matches by substring, so any package name that contains either constant counts, e.g.
	 * "com.baidu.BaiduMap.beta". Null or empty input gives false.
	 */
	public boolean checkIsNaviApp(String sPkg){
		boolean bMyNavi = false;
		
		if (sPkg == null || sPkg.length() <= 0){
			bMyNavi = false;
		} else if (sPkg.indexOf(MapApi.m_sName_bdMap) != -1 || sPkg.indexOf(MapApi.m_sName_bdNavi) != -1){
			bMyNavi = true;
		}
		
		return bMyNavi;
	}
	
	/**
	 * Starts with the installed matches, then appends the Baidu map and navigator names when they
	 * are missing. Both names therefore appear even if not installed, after the installed entries.
	 */
	public List<String> getNaviListDatas(Context context){
		List<String> listPkgs = getInstallMyNaviAppList(context);
		
		if (listPkgs.indexOf(MapApi.m_sName_bdMap) == -1){
			listPkgs.add(MapApi.m_sName_bdMap);
		}
		
		if (listPkgs.indexOf(MapApi.m_sName_GdNavi) == -1){
			listPkgs.add(MapApi.m_sName_GdNavi);
		}
		
		return listPkgs;
	}
	
	// collects the package names of installed supported navigation apps
	private List<String> getInstallMyNaviAppList(Context context){
		
		// Scans every installed package and keeps those that checkIsNaviApp accepts, in
		// PackageManager order.
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		List<String> newPkgs = new ArrayList<String>();
		
		MapApi m_MapApi = MapApi.getInstance(context);
		for (PackageInfo packageInfo : packages) {
			boolean bMyNaviApp = m_MapApi.checkIsNaviApp(packageInfo.packageName);
			if (bMyNaviApp){
				newPkgs.add(packageInfo.packageName);
			}
		}
		return newPkgs;
	}



}
