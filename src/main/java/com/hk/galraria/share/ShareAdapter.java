/*
 * Lists map search results. Each row shows a PoiItem's title in the poi text and its snippet in
 * the address text. A null list becomes empty, and the position serves as the item id.
 */
package com.hk.galraria.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * POI rows (share_poi_item): the POI name and its address.
 */
public class ShareAdapter extends BaseAdapter {
    private Context m_context;
    private List<PoiItem> m_listDatas;

    public ShareAdapter(Context context, List<PoiItem> listDatas) {
        m_context = context;
        // A given list is kept, not copied, so the caller can refill it and call
        // notifyDataSetChanged to show new results.
        m_listDatas = listDatas == null ? new ArrayList<PoiItem>() : listDatas;
    }

    @Override
    public int getCount() {
        return m_listDatas.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return m_listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // A row passed back by the list is reused; only a missing row is inflated.
        if (contentView == null) {
            contentView = LayoutInflater.from(m_context).inflate(R.layout.share_poi_item, null);
        }
        // Both texts are set again on every call, so a reused row never keeps the values of
        // another POI.
        PoiItem poiItem = getItem(position);
        ((TextView) contentView.findViewById(R.id.poi)).setText(poiItem.getTitle());
        ((TextView) contentView.findViewById(R.id.address)).setText(poiItem.getSnippet());
        return contentView;
    }
}
