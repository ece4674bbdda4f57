/*
 * Adapts a list of strings for a spinner. getView writes the string at a position into a row's
 * title_sp text. Count, item and id all read the same list, and the id is just the position.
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

/**
 * Spinner of plain strings (e.g. bank names), one ui_comm_sp_item row each.
 */
public class CommSpinnerAdapter extends BaseAdapter {
    private Context m_context;
    private List<String> m_listDatas;

    public CommSpinnerAdapter(Context context, List<String> listDatas) {
        m_context = context;
        // A null list becomes an empty one, so getCount returns 0. A given list is kept as is, so
        // the caller can change it and then call notifyDataSetChanged.
        m_listDatas = listDatas == null ? new ArrayList<String>() : listDatas;
    }

    @Override
    public int getCount() {
        return m_listDatas.size();
    }

    @Override
    public String getItem(int position) {
        return m_listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // A row passed back by the spinner is reused. Only a missing row is inflated, and it is
        // inflated without a parent.
        if (contentView == null) {
            contentView = LayoutInflater.from(m_context).inflate(R.layout.ui_comm_sp_item, null);
        }
        ((TextView) contentView.findViewById(R.id.title_sp)).setText(getItem(position));
        return contentView;
    }
}
