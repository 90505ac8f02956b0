/*
 * A vertical list view that installs a LinearLayoutManager from every constructor, and on every
 * touch event it receives asks its parent not to intercept touches, so an enclosing scrolling
 * container does not take over gestures that start on this list.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InRecyclerView extends RecyclerView {
    private LinearLayoutManager mLayoutManager;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    private boolean loading = true;
    private OnLoadMoreListener listener;
    private int firstVisibleItemPosition;
    private int lastVisibleItemPosition;
    private float mLastY = 0;
    private boolean isTopToBottom = false;
    private boolean isBottomToTop = false;


    public InRecyclerView(Context context) {
        super(context);
        init();
    }

    public InRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor, so this layout manager replaces any that the
     * superclass may have set up.
     */
    private void init() {
        mLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(mLayoutManager);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreFinish() {
        loading = true;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Issued on every action, including ACTION_DOWN, before the RecyclerView handles the
        // event, so the parent cannot claim the gesture partway through.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
