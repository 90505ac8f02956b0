/*
 * A vertical list view that calls a load-more listener once when a downward scroll brings the last
 * item into view. The loading flag acts as a one-shot gate: it starts true, the scroll listener
 * clears it just before calling onLoadMore, and it stays false until the caller calls
 * setLoadMoreFinish. Until that call, further scrolling to the end does not call the listener
 * again.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LoadMoreRecyclerView extends RecyclerView {
    private LinearLayoutManager mLayoutManager;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    private boolean loading = true;
    private OnLoadMoreListener listener;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(mLayoutManager);
        // Registered once, from init, which every constructor calls; it reads positions from
        // mLayoutManager, so the manager must be set first.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls and pure layout passes (dy of zero) are ignored.
                if (dy > 0) { //check for scroll down
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (listener != null && loading) {
                        // True once the last item is on screen: with 5 children shown, the first
                        // visible at position 15 and 20 items in total, 5 + 15 >= 20 fires. An
                        // empty adapter (0 items) also passes, since 0 + -1 < 0 fails only if
                        // findFirstVisibleItemPosition returns -1 and nothing is shown.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the callback, so any scroll events that arrive while
                            // data loads cannot call it a second time.
                            loading = false;
                            listener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Re-arms the trigger; call it after the new items have been added.
     */
    public void setLoadMoreFinish() {
        loading = true;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }
}
