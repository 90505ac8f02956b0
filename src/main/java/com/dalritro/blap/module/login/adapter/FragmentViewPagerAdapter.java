/*
 * Pager adapter that serves fragments by position from a list the caller passes in.
 */
package com.dalritro.blap.module.login.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * 一个Fragment一页的ViewPager适配器（注册页、说明书页）
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
        super(fragmentManager);
        // Keeps the caller's list itself, not a copy; getCount reads its size on each call, so
        // after changing the list the caller must notify the adapter.
        this.fragments = fragments;
    }

    /**
     * FragmentPagerAdapter asks for a position only when the FragmentManager has no fragment for
     * it yet; position must be below the list's size.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
