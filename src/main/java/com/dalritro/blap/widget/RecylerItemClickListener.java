/*
 * Reports single taps on RecyclerView rows without consuming touches. Each event passes through a
 * gesture detector, while the list keeps scrolling and dispatching as usual.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView的条目单击监听：轻触抬起时回调被点的条目位置
 */
public class RecylerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecylerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Because onSingleTapUp returns true, the detector's onTouchEvent returns true on the
        // lifting event of a plain tap. Scrolls and flings do not produce that result.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The row is looked up for every event, so a tap that lifts outside any row is ignored.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION when the row's adapter position is not
            // known.
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // This always returns false, so the RecyclerView never takes the gesture because of this
        // listener, and onTouchEvent below is not reached.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
