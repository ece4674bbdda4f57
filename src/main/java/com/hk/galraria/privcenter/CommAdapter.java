/*
 * Adapts a list of strings for an AdapterView by inflating one ui_comm_sp_item row per position.
 * getView never binds the string to its row, so each row shows only what the layout itself holds.
 * A null list becomes an empty one, and getCount follows the list's size.
 */
package com.hk.galraria.privcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;

public class CommAdapter extends BaseAdapter {
    private List<String> m_listDatas;
    private Context m_context;

    public CommAdapter(Context context, List<String> listDatas) {
        m_context = context;
        setListData(listDatas);
    }

    public void setListData(List<String> listDatas) {
        if (listDatas == null) {
            m_listDatas = new ArrayList<String>();
        } else
            m_listDatas = listDatas;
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
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is returned as it is; a new row is inflated only when none is offered.
        if (view == null) {
            view = LayoutInflater.from(m_context).inflate(R.layout.ui_comm_sp_item, null);
        }
        return view;
    }
}
