/*
 * Starts navigation to a coordinate using the app chosen in stored settings. startNavi reads the
 * package saved under map_navi_pkg_name, which defaults to the Gaode navigator. It checks through
 * MapApi that the package is installed, then sends the request to the Gaode navigator or the Baidu
 * map launcher by substring match. getInstance keeps one shared instance built from the first
 * context.
 */
package com.hk.galraria.utils;

import android.content.Context;

import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.api.IfengStarHttpApi;

public class NaviUtil {
	private static NaviUtil m_NaviUtils = null;
	private String TAG = NaviUtil.class.getName();
	private IfengStarHttpApi m_IfengStarHttpApi = null;
	private IfengStarDataApi m_IfengStarDataApi = null;
	private Context m_Context = null;

	/**
	 * These null checks always pass on a new object, so each constructor call creates new data and
	 * HTTP API objects.
	 */
	public NaviUtil(Context context) {
		if (m_Context == null) {
			m_Context = context;
		}

		if (m_IfengStarDataApi == null) {
			m_IfengStarDataApi = new IfengStarDataApi(m_Context);
		}

		if (m_IfengStarHttpApi == null) {
			m_IfengStarHttpApi = new IfengStarHttpApi(m_Context);
		}
	}

	public static synchronized NaviUtil getInstance(Context context) {
		if (m_NaviUtils == null) {
			m_NaviUtils = new NaviUtil(context);
		}
		return m_NaviUtils;
	}

	public boolean startNavi(double destLat, double destLng) {
		MapApi mapApi = new MapApi(m_Context);
		String sPageName = m_IfengStarDataApi.getGlobalInfo(
				"map_navi_pkg_name", MapApi.m_sName_GdNavi);
		boolean bInstall = mapApi.appIsInstall(sPageName);
		if (!bInstall) {
			return false;
		}

		// Once the app is installed this returns true, even if the launch fails or the name
		// matches neither branch.
		if (sPageName.indexOf(MapApi.m_sName_GdNavi) != -1) {
			mapApi.StartGdNavi(sPageName, destLat, destLng);
		} else if (sPageName.indexOf(MapApi.m_sName_bdMap) != -1) {
			mapApi.startBaiDuMap(sPageName,destLat,destLng);
		}

		return true;
	}
}
