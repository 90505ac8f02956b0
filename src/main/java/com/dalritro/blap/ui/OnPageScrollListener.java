/*
 * Callbacks for scroll-state, scroll-progress and selection events; onPageScroll takes the pixel
 * offset before the fraction.
 */
package com.dalritro.blap.ui;

/**
 * ViewPager页面变化回调，由ViewPagerUtil.bind转发
 */
public interface OnPageScrollListener {

    void onPageScrollStateChanged(int state);

    void onPageScroll(int position, int positionOffsetPixels, float positionOffset);

    void onPageSelected(int position);
}
