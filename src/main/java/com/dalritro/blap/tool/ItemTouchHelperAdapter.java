/*
 * Callbacks for drag-to-reorder in a RecyclerView: moving from a source holder to a target, and
 * selecting and clearing the dragged holder.
 */
package com.dalritro.blap.tool;

import android.support.v7.widget.RecyclerView;

/**
 * 列表拖动排序的回调
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
