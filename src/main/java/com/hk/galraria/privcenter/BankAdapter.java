/*
 * Turns a list of string maps into rows of the ui_bank_list_item layout for an AdapterView. Each
 * row shows the map's "bankName" and "bankAccount" values and clears the type text. It also stores
 * "bankAccId" as the tag of the name view, so a handler can read the account id back from the
 * row's holder. A null list is replaced by an empty one, and a non-null list is kept by reference,
 * so later changes to it show after notifyDataSetChanged.
 */
package com.hk.galraria.privcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankAdapter extends BaseAdapter {

	private List<Map<String, String>> m_listDatas;
	private Context m_context;
	/**
	 * Public and overwritten on every getView call, so it holds the holder of the row bound last;
	 * anyone reading it must first set it from a row's tag.
	 */
	public ViewHolder m_viewHolder;

	public BankAdapter(Context context, List<Map<String, String>> listDatas) {
		m_context = context;
		setListDatas(listDatas);
	}

	public void setListDatas(List<Map<String, String>> listDatas) {

		if (listDatas == null) {
			m_listDatas = new ArrayList<Map<String, String>>();
		} else {

			m_listDatas = listDatas;
		}
	}

	@Override
	public int getCount() {
		return m_listDatas.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return m_listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; the holder caches the three
		// text views in the view's tag so later binds skip findViewById.
		if (view == null) {
			m_viewHolder = new ViewHolder();
			view = LayoutInflater.from(m_context).inflate(R.layout.ui_bank_list_item, null);
			m_viewHolder.m_bank_name_tv = (TextView) view.findViewById(R.id.bank_name_tv);
			m_viewHolder.m_bank_type_tv = (TextView) view.findViewById(R.id.bank_type_tv);
			m_viewHolder.m_bank_card_tv = (TextView) view.findViewById(R.id.bank_card_tv);
			view.setTag(m_viewHolder);

		} else {
			m_viewHolder = (ViewHolder) view.getTag();
		}
		Map<String, String> map = getItem(position);

		m_viewHolder.m_bank_name_tv.setText(map.get("bankName"));
		// The type text is cleared on every bind, so a recycled row never keeps text from an
		// earlier position.
		m_viewHolder.m_bank_type_tv.setText("");
		m_viewHolder.m_bank_card_tv.setText(map.get("bankAccount"));

		m_viewHolder.m_bank_name_tv.setTag(map.get("bankAccId"));

		return view;
	}

	class ViewHolder {
		TextView m_bank_name_tv, m_bank_type_tv, m_bank_card_tv;

	}
}
