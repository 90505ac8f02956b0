/*
 * Inflates the subclass layout, binds its views with ButterKnife, then calls initView, so initView
 * can already use the bound fields. isFragmentVisible records the last visibility reported to the
 * subclass, and onFragmentVisibleChange fires only when that value flips while a view exists.
 * onDestroyView unbinds and clears both rootView and the flag, so a recreated view starts from not
 * visible.
 */
package com.dalritro.blap.module.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 首页Fragment的基类：布局与ButterKnife绑定后调用initView；
 * ViewPager切换时（setUserVisibleHint）回调onFragmentVisibleChange
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;
    private Unbinder unbinder;
    private boolean isFragmentVisible;

    protected abstract int getLayoutResource();

    protected abstract void initView();

    /**
     * 对用户可见或不可见时回调
     */
    protected abstract void onFragmentVisibleChange(boolean isVisible);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 创建视图前已设为可见的，在此补一次回调
        if (getUserVisibleHint() && !isFragmentVisible) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are not reported here; onViewCreated reports a
        // pending true once the view is ready, and a repeated hint with the same value is dropped.
        if (rootView == null || isVisibleToUser == isFragmentVisible) {
            return;
        }
        isFragmentVisible = isVisibleToUser;
        onFragmentVisibleChange(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing the flag without a callback lets the next view report visible afresh.
        rootView = null;
        isFragmentVisible = false;
    }
}
