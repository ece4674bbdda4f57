/*
 * Binds bank card maps to spinner rows that show the bank name and the card tail, tagging each row
 * with its bankAccId. BaseAdapter's default getDropDownView calls getView, so the drop-down uses
 * the same row. The activity reads the card id through getItem, not through the tag.
 */
package com.hk.galraria.pay;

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

/**
 * 描述：银行卡下拉列表适配器
 */
public class WalletSpinnerAdapter extends BaseAdapter {
	private Context m_context;
	private List<Map<String, String>> m_list;
	
	/**
	 * Holds the holder of the row bound last and is overwritten on each getView.
	 */
	public ViewHolder m_viewHolder;
	
	public WalletSpinnerAdapter(Context context, List<Map<String, String>> list) {
		this.m_context = context;
		setLists(list);
	}
	
	public void setLists(List<Map<String, String>> list) {
		if (list == null)
			m_list = new ArrayList<Map<String, String>>();
		else
			m_list = list;
	}
	
	@Override
	public int getCount() {
		return m_list.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return m_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			m_viewHolder = new ViewHolder();
			contentView = LayoutInflater.from(m_context).inflate(R.layout.ui_comm_sp_item, null);
			m_viewHolder.m_sp_title = (TextView) contentView.findViewById(R.id.title_sp);
			contentView.setTag(m_viewHolder);
		} else {
			m_viewHolder = (ViewHolder) contentView.getTag();
		}
		
		Map<String, String> map = getItem(position);
		String sBankName = map.get("bankName");
		String sBankCard = map.get("bankAccount");
		// 显示银行名称及卡号后四位
		String sShowBank = sBankName + "(" + sBankCard.substring(sBankCard.length() -4) + ")";
		m_viewHolder.m_sp_title.setText(sShowBank);
		m_viewHolder.m_sp_title.setTag(map.get("bankAccId"));
		
		return contentView;
	}
	
	class ViewHolder {
		TextView m_sp_title;
	}

}
