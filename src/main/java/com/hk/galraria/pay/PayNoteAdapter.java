/*
 * Adapts a list of order maps to recharge history rows. getView copies the title, pay type, fee
 * and creation time into a row and turns the status into paid or unpaid text. setListData can swap
 * in a new list later; the adapter only reads the maps.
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
 * 充值记录适配器: one ui_history_recharge_item row per order from IfengStarDataApi.getOrderInfo().
 * The pay type is read under that method's key "payTtpe". payStatus "6" means paid, as in cmd 88.
 */
public class PayNoteAdapter extends BaseAdapter {
    private Context m_context;
    private List<Map<String, String>> m_listDatas;

    public PayNoteAdapter(Context context, List<Map<String, String>> listDatas) {
        m_context = context;
        // Goes through setListData so a null list becomes empty here too.
        setListData(listDatas);
    }

    public void setListData(List<Map<String, String>> listDatas) {
        // The list is kept by reference; after swapping or changing it, call notifyDataSetChanged
        // so the list view redraws.
        m_listDatas = listDatas == null ? new ArrayList<Map<String, String>>() : listDatas;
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
        // Only a missing row is inflated. A reused row has all five fields written again, so no
        // text from an earlier order remains.
        if (contentView == null) {
            contentView = LayoutInflater.from(m_context).inflate(R.layout.ui_history_recharge_item, null);
        }
        Map<String, String> map = getItem(position);
        setText(contentView, R.id.recharge_title_tv, map.get("orderTitle"));
        setText(contentView, R.id.recharge_type_tv, map.get("payTtpe"));
        setText(contentView, R.id.recharge_money_tv, map.get("totalFee"));
        // Any payStatus other than "6" shows 未支付, a missing one included: "6" shows 已支付, while "1"
        // or null shows 未支付.
        setText(contentView, R.id.recharge_order_state_tv, "6".equals(map.get("payStatus")) ? "已支付" : "未支付");
        setText(contentView, R.id.recharge_order_time_tv, map.get("createTime"));
        return contentView;
    }

    /**
     * A missing map value shows as empty text rather than the word null.
     */
    private void setText(View row, int nViewId, String sText) {
        ((TextView) row.findViewById(nViewId)).setText(sText == null ? "" : sText);
    }
}
