/*
 * Forwards only page selections to a listener set through setSelectListener; scroll progress and
 * scroll-state changes are ignored.
 */
package com.hk.galraria.viewpager;

import android.support.v4.view.ViewPager;

/**
 * Passes each newly selected page position on to the ViewPagerEventLinster, if one is set.
 */
public class VPOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private ViewPagerEventLinster m_SelectListener = null;

    public void setSelectListener(ViewPagerEventLinster listener) {
        m_SelectListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        // Until a listener is set, or after it is set to null, selections are dropped.
        if (m_SelectListener != null) {
            m_SelectListener.selectState(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
