package com.hk.galraria.viewpager;

/**
 * Told which page a ViewPager has just selected.
 */
public interface ViewPagerEventLinster {
    /**
     * Receives the zero-based index of the page just selected.
     */
    void selectState(int position);
}
