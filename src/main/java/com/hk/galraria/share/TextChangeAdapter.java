/*
 * Array adapter that shows a list of strings, one title per row, in a layout the caller chooses.
 * setListDatas replaces the backing list, and getCount and getItem read that field rather than the
 * parent's list.
 */
package com.hk.galraria.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;

public class TextChangeAdapter extends ArrayAdapter<String>
{

    private List<String> m_mapListDatas; //数据存放 类

    private Context m_context; //上下文

    private SearchViewHolder m_searchViewHolder; //文本内存Holder

    /**
     * Layout inflated for each new row; it must contain search_title_tv.
     */
    private int m_nLaytId; //布局Id

    //返回的内容指定要显示的数据
    public TextChangeAdapter(Context context, int textViewResourceId, List<String> objects)
    {
        super(context, textViewResourceId, objects);
        m_context = context;
        m_nLaytId = textViewResourceId;
        setListDatas(objects);
    }

    //设置集合
    public void setListDatas(List<String> listDatas)
    {
        // Null becomes an empty list, so getCount returns 0 instead of throwing.
        if (listDatas == null)
        {
            m_mapListDatas = new ArrayList<String>();
        } else
        {
            m_mapListDatas = listDatas;
        }
    }

    @Override
    public int getCount()
    {
        return m_mapListDatas.size();
    }

    @Override
    public String getItem(int position)
    {
        return m_mapListDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2)
    {
        //重用contentView 优化效率
        if (contentView == null)
        {
            // Rows without a recycled view are inflated once and get a holder stored as the view's
            // tag; recycled rows reuse that holder, so the field holds whichever row was bound
            // last.
            m_searchViewHolder = new SearchViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(m_context);
            contentView = layoutInflater.inflate(m_nLaytId, null);
            m_searchViewHolder.m_title = (TextView) contentView.findViewById(R.id.search_title_tv);
            contentView.setTag(m_searchViewHolder);
        } else
        {
            m_searchViewHolder = (SearchViewHolder) contentView.getTag();
        }
        //填充数据
        m_searchViewHolder.m_title.setText(getItem(position));
        // The title also carries the item text as its tag.
        m_searchViewHolder.m_title.setTag(getItem(position));
        return contentView;
    }
}
