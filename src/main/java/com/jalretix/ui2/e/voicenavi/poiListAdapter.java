/*
 * Adapts a list of map Tip results for a list view. Each row shows a numbered name line and an
 * address line. Row views are reused, and a ViewHold stored as the view's tag avoids repeated view
 * lookups.
 */
package com.jalretix.ui2.e.voicenavi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.hk.galraria.voip.R;

import java.util.ArrayList;

public class poiListAdapter extends BaseAdapter {

	Context m_context;
	ArrayList<Tip> m_maplist = null;
	ViewHold m_ViewHold = null;

	public poiListAdapter(Context context, ArrayList<Tip> maplist) {
		m_context = context;
		m_maplist = maplist;
	}

	@Override
	public int getCount() {
		// A null list gives a count of 0, so an adapter built with null shows an empty list.
		return m_maplist == null ? 0 : m_maplist.size();
	}

	@Override
	public Tip getItem(int position) {
		// A position outside the list makes ArrayList.get throw IndexOutOfBoundsException, so
		// callers rely on getCount for the range.
		return m_maplist == null ? null : m_maplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return m_maplist == null ? 0 : position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given; otherwise the holder is read back
		// from the view's tag.
		if (contentView == null) {
			m_ViewHold = new ViewHold();
			contentView = LayoutInflater.from(m_context).inflate(
					R.layout.voicenavi_poilist_item, null);
			m_ViewHold.name = (TextView) contentView
					.findViewById(R.id.textView1);
			m_ViewHold.address = (TextView) contentView
					.findViewById(R.id.textView2);
			contentView.setTag(m_ViewHold);
		} else {
			m_ViewHold = (ViewHold) contentView.getTag();
		}

		Tip data = getItem(position);
		if (data != null) {
			// Rows are numbered from one: position 0 shows "1：" followed by the name.
			m_ViewHold.name.setText( String.valueOf(position+1)+"："+data.getName());
			m_ViewHold.address.setText(data.getAddress());
		}

		return contentView;
	}

	public class ViewHold {
		public TextView name;
		public TextView address;
	}

}
