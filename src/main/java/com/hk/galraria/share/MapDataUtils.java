/*
 * Converts AMap PoiItem search results into lists of string maps keyed by MapConstants, which the
 * list adapters read back. Both methods return an empty list, never null, for null or empty input,
 * and build one new map per item in input order.
 */
package com.hk.galraria.share;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapDataUtils {
	/**
	 * 获取在线地图搜索数据项
	 * 
	 * @param listDatas
	 * @return
	 */
	public static List<Map<String, String>> getMapDatas(Context context,
			List<PoiItem> listDatas) {
		List<Map<String, String>> listMaps = null;
		if (listDatas != null && listDatas.size() > 0) {
			listMaps = new ArrayList<Map<String, String>>();
			for (PoiItem poiItem : listDatas) {
				Map<String, String> map = new HashMap<String, String>();
				// Coordinates are stored as strings by concatenation and parsed back to doubles by
				// the adapters.
				map.put(MapConstants.MAP_LATI, ""
						+ poiItem.getLatLonPoint().getLatitude());
				map.put(MapConstants.MAP_LONGI, ""
						+ poiItem.getLatLonPoint().getLongitude());

				// Negative distances are stored as 0; for example, -1 becomes "0".
				map.put(MapConstants.MAP_DISTANCEN, ""
						+ (poiItem.getDistance() < 0 ? 0 : poiItem
								.getDistance()));
				// Region text joins province, city, getAdName and snippet with no separator
				// between them.
				map
						.put(MapConstants.MAP_CITY, ""
								+ poiItem.getProvinceName()
								+ poiItem.getCityName() + poiItem.getAdName()
								+ poiItem.getSnippet());
				String sTitle = poiItem.getTitle();
				map.put(MapConstants.MAP_TITLE, sTitle);

				listMaps.add(map);
			}
		} else {
			listMaps = new ArrayList<Map<String, String>>();
		}
		return listMaps;
	}

	/**
	 * 获取在线地图搜索数据项
	 * 
	 * @param listDatas
	 * @return
	 */
	public static List<Map<String, String>> getMapSearchDatas(Context context,
			List<PoiItem> listDatas) {
		List<Map<String, String>> listMaps = null;
		if (listDatas != null && listDatas.size() > 0) {
			listMaps = new ArrayList<Map<String, String>>();
			for (PoiItem poiItem : listDatas) {
				Map<String, String> map = new HashMap<String, String>();
				map.put(MapConstants.MAP_LATI, ""
						+ poiItem.getLatLonPoint().getLatitude());
				map.put(MapConstants.MAP_LONGI, ""
						+ poiItem.getLatLonPoint().getLongitude());
				// Unlike getMapDatas, the snippet gets its own key, the region text leaves it out,
				// and no distance is stored.
				map.put(MapConstants.MAP_ADDR_DETAIL, ""
						+ poiItem.getSnippet());

				map
						.put(MapConstants.MAP_CITY, ""
								+ poiItem.getProvinceName()
								+ poiItem.getCityName() + poiItem.getAdName());
				String sTitle = poiItem.getTitle();
				map.put(MapConstants.MAP_TITLE, sTitle);

				listMaps.add(map);
			}
		} else {
			listMaps = new ArrayList<Map<String, String>>();
		}
		return listMaps;
	}

}
