/*
 * Binds a list of bill maps to rows showing a title, a time and an amount. The title comes from
 * the billingType code: "11" is 分润, "22" is 提现, and anything else, including a missing code, is
 * 充值. The amount is the change from balanceBefore to balanceAfter, computed with BigDecimal and
 * shown with a sign. Each row also tags billingId and billingType onto its views, so click
 * handlers can find the bill.
 */
package com.hk.galraria.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentDetailsAdapter extends BaseAdapter {
	private Context m_context;
	/**
	 * Kept by reference. setListDatas maps null to an empty list, so getCount and getItem never
	 * see null.
	 */
	private List<Map<String, String>> m_listDatas;
	/**
	 * Reused on every getView call, so it only holds the holder of the row bound last.
	 */
	private PaymentViewHolder m_paymentViewHolder;
	
	public PaymentDetailsAdapter(Context context, List<Map<String, String>> listDatas ) {
		this.m_context = context;
		setListDatas(listDatas);
	}
	
	public void setListDatas(List<Map<String, String>> listDatas) {
		if (listDatas == null)
			m_listDatas = new ArrayList<Map<String, String>>();
		else
			m_listDatas = listDatas;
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
	public View getView(int position, View contentView, ViewGroup parent) {
		// A new row is inflated and given a holder only when the list has no recycled view; a
		// recycled view brings its holder back through its tag.
		if (contentView == null) {
			m_paymentViewHolder = new PaymentViewHolder();
			contentView = LayoutInflater.from(m_context).inflate(R.layout.ui_payment_list_item, null);

			m_paymentViewHolder.m_title_tv = (TextView) contentView.findViewById(R.id.payment_title_tv);
			m_paymentViewHolder.m_time_tv = (TextView) contentView.findViewById(R.id.payment_time_tv);
			m_paymentViewHolder.m_money_tv = (TextView) contentView.findViewById(R.id.payment_money_tv);

			contentView.setTag(m_paymentViewHolder);
		} else {
			m_paymentViewHolder = (PaymentViewHolder) contentView.getTag();
		}
		Map<String, String> map = getItem(position);
		String type = map.get("billingType");
		String sTitle ;
		if ("11".equals(type))
			sTitle = "分润";
		else if ("22".equals(type))
			sTitle = "提现";
		else
			sTitle = "充值";
		m_paymentViewHolder.m_title_tv.setText(sTitle);
		m_paymentViewHolder.m_time_tv.setText(map.get("billingTime"));
		m_paymentViewHolder.m_money_tv.setText(getMoney(map.get("balanceBefore"), map.get("balanceAfter")));
		m_paymentViewHolder.m_title_tv.setTag(map.get("billingId"));
		m_paymentViewHolder.m_time_tv.setTag(map.get("billingType"));
		return contentView;
	}
	
	/**
	 * Cases: both empty gives "", only after gives it unsigned, and only before gives "-" plus
	 * before. Otherwise the result is after minus before, e.g. 100.00 to 80.50 gives "-19.50" and
	 * 100 to 150 gives "+50". Equal values get a plus sign, so 100.00 and 100.00 give "+0.00". A
	 * non-numeric value makes BigDecimal throw NumberFormatException.
	 */
	private String getMoney(String beforeFee, String afterFee) {
		if (OtherUtil.isEmpty(beforeFee) && OtherUtil.isEmpty(afterFee))
			return "";
		else if (OtherUtil.isEmpty(beforeFee))
			return afterFee;
		if (OtherUtil.isEmpty(afterFee))
			return "-" + beforeFee;
		
		BigDecimal bdBeforeFee = new BigDecimal(beforeFee);
		BigDecimal bdAfterFee = new BigDecimal(afterFee);
		BigDecimal dBalanFee = bdAfterFee.subtract(bdBeforeFee);
		if (bdAfterFee.compareTo(bdBeforeFee) >= 0)
			return "+" + dBalanFee;
		return "" + dBalanFee;
	}

}
