/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view for a position to
 * the container and returns it as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes the view again.
 */
package com.hk.galraria.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One page per view in the list, in list order.
 */
public class VPOnPagerAdapter extends PagerAdapter {

    private ArrayList<View> m_Views;

    public VPOnPagerAdapter(ArrayList<View> views) {
        // A null list gives zero pages. A given list is kept by reference, so changing it needs
        // notifyDataSetChanged.
        m_Views = views == null ? new ArrayList<View>() : views;
    }

    @Override
    public int getCount() {
        return m_Views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = m_Views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
