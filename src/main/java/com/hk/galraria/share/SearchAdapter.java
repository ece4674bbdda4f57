/*
 * Turns string maps, such as those from MapDataUtils.getMapSearchDatas, into search rows whose
 * layout depends on m_searchType. Type 0 shows a title-only suggestion row that also stores the
 * title in its tag. Any other type shows title, phone, region and address detail, and stores a
 * LatLonPoint in the detail view's tag. The SearchViewHolder kept in each row's tag records which
 * layout the row has.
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

public class SearchAdapter extends BaseAdapter {
	private List<Map<String, String>> m_mapListDatas;
	private Context m_context;
	private SearchViewHolder m_searchViewHolder;
	/**
	 * 0 means title-only rows; every other value uses the full content layout.
	 */
	private int m_searchType = 0;

	public SearchAdapter(final Context context,
			List<Map<String, String>> listDatas) {
		m_context = context;
		setListDatas(listDatas);
	}

	public void setListDatas(List<Map<String, String>> listDatas) {
		// Null becomes an empty list; otherwise the caller's list is kept by reference.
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
		// The layout is fixed when a row is created, so a recycled row of the other search type
		// (a title-only row has no phone field) is not reused.
		if (contentView == null
				|| (m_searchType == 0) != (((SearchViewHolder) contentView.getTag()).m_phone == null)) {
			// For example, with type 0 and a recycled content row, 0==0 is true while
			// m_phone!=null makes the right side false; they differ, so a new row is inflated.
			m_searchViewHolder = new SearchViewHolder();
			if (m_searchType == 0) {
				contentView = LayoutInflater.from(m_context).inflate(
						R.layout.ui_serach_auto_list_item, null);
				m_searchViewHolder.m_title = (TextView) contentView
						.findViewById(R.id.search_title_tv);
			} else {
				contentView = LayoutInflater.from(m_context).inflate(
						R.layout.ui_serach_content_list_item, null);
				m_searchViewHolder.m_title = (TextView) contentView
						.findViewById(R.id.search_addr_tv);
				m_searchViewHolder.m_phone = (TextView) contentView
						.findViewById(R.id.search_phone_tv);
				m_searchViewHolder.m_city = (TextView) contentView
						.findViewById(R.id.search_city_tv);
				m_searchViewHolder.m_addrDetail = (TextView) contentView
						.findViewById(R.id.search_addr_detail_tv);
			}
			contentView.setTag(m_searchViewHolder);
		} else {
			m_searchViewHolder = (SearchViewHolder) contentView.getTag();
		}
		Map<String, String> map = getItem(position);
		// setSearchType does not refresh the list; rows follow the new type when they are next
		// bound.
		if (m_searchType == 0) {
			m_searchViewHolder.m_title.setText(map
					.get(MapConstants.MAP_TITLE));
			m_searchViewHolder.m_title.setTag(map
					.get(MapConstants.MAP_TITLE));
		} else {
			m_searchViewHolder.m_title.setText(map
					.get(MapConstants.MAP_TITLE));
			// A missing phone shows "暂无"; getMapSearchDatas sets no MAP_PHONE, so its rows always
			// show that text.
			m_searchViewHolder.m_phone.setText((map
					.get(MapConstants.MAP_PHONE) == null ? "暂无" : map
					.get(MapConstants.MAP_PHONE)));
			m_searchViewHolder.m_city.setText(map
					.get(MapConstants.MAP_CITY));
			m_searchViewHolder.m_addrDetail.setText(map
					.get(MapConstants.MAP_ADDR_DETAIL));
			// As in MapAdapter, parseDouble throws if a coordinate is missing or not numeric.
			double dLt = Double.parseDouble(map.get(MapConstants.MAP_LATI));
			double dLg = Double.parseDouble(map.get(MapConstants.MAP_LONGI));
			m_searchViewHolder.m_addrDetail.setTag(new LatLonPoint(dLt, dLg));
		}

		return contentView;
	}

	public void setSearchType(int nSearchType) {
		m_searchType = nSearchType;
	}

	public int getSearchType() {
		return m_searchType;
	}

}
