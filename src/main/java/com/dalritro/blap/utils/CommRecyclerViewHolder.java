/*
 * ViewHolder that caches child views by id in a SparseArray so each id is searched with
 * findViewById once per row; setText casts the found view to TextView.
 */
package com.dalritro.blap.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * CommRecyclerAdapter的通用ViewHolder，按id缓存子View
 */
public class CommRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public CommRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A missing id is stored as null, so the search repeats on every later call for that id.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }
}
