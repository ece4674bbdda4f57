/*
 * Turns a list of string maps, such as those from MapDataUtils.getMapDatas, into list rows showing
 * a title and a distance in metres. Each row also carries data in view tags: the title view holds
 * the region and snippet text, and the distance view holds a LatLonPoint parsed from the stored
 * latitude and longitude.
 */
package com.hk.galraria.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapAdapter extends BaseAdapter {
	private List<Map<String, String>> m_mapListDatas;
	private Context m_context;
	/**
	 * Holder for the row currently being bound; reassigned on every getView call.
	 */
	private MapViewHolder m_mapViewHolder;

	public MapAdapter(final Context context,
			List<Map<String, String>> listDatas) {
		m_context = context;
		setListDatas(listDatas);
	}

	public void setListDatas(List<Map<String, String>> listDatas) {
		// A null list becomes an empty one so getCount never sees null; a non-null list is kept by
		// reference, not copied.
		if (listDatas == null) {
			m_mapListDatas = new ArrayList<Map<String, String>>();
		} else {
			m_mapListDatas = listDatas;
		}
	}

	@Override
	public int getCount() {
		return m_mapListDatas.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return m_mapListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			m_mapViewHolder = new MapViewHolder();
			contentView = LayoutInflater.from(m_context).inflate(
					R.layout.ui_map_list_item, null);
			m_mapViewHolder.m_title = (TextView) contentView
					.findViewById(R.id.map_title_tv);
			m_mapViewHolder.m_distancen = (TextView) contentView
					.findViewById(R.id.map_distancen_tv);
			contentView.setTag(m_mapViewHolder);
		} else {
			m_mapViewHolder = (MapViewHolder) contentView.getTag();
		}

		Map<String, String> map = getItem(position);
		String title = map.get(MapConstants.MAP_TITLE);
		m_mapViewHolder.m_title.setText(title);
		// For example, a stored distance of "120" shows as "距：120米".
		m_mapViewHolder.m_distancen.setText("距："
				+ map.get(MapConstants.MAP_DISTANCEN) + "米");
		m_mapViewHolder.m_title.setTag(map.get(MapConstants.MAP_CITY));
		// parseDouble throws if either coordinate is missing or not a number.
		double dLt = Double.parseDouble(map.get(MapConstants.MAP_LATI));
		double dLg = Double.parseDouble(map.get(MapConstants.MAP_LONGI));
		m_mapViewHolder.m_distancen.setTag(new LatLonPoint(dLt, dLg));

		return contentView;
	}

}
