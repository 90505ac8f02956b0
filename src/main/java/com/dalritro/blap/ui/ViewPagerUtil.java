/*
 * Adapts ViewPager.OnPageChangeListener to OnPageScrollListener, forwarding each callback one to
 * one; bind only adds a listener, so binding one pager twice delivers each event twice.
 */
package com.dalritro.blap.ui;

import android.support.v4.view.ViewPager;

public class ViewPagerUtil {

    /**
     * 把ViewPager的页面变化转给listener
     */
    public static void bind(ViewPager viewPager, final OnPageScrollListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The argument order swaps here: pixels come before the fraction.
                listener.onPageScroll(position, positionOffsetPixels, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
