/*
 * Configures ItemTouchHelper for vertical long-press dragging with swiping turned off. It forwards
 * each move, the selection when a drag starts and the clearing when it ends to the
 * ItemTouchHelperAdapter.
 */
package com.dalritro.blap.tool;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    //设置是否可以显示侧滑删除
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    // 设置是否可以作为长按拖拽
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 设置拖拽方向
        final int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
        //设置侧滑方向
        final int swipeFlags = 0;
        //**使用这个类的方法直接设置拖拽和侧滑方向
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(viewHolder, target);
        // Returning true tells ItemTouchHelper the item has moved to the target's position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * 设置开始拖拽
     * @param viewHolder 拖拽时选中的 View
     * @param actionState Item 的状态。
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        //当 Item 被选中的时候改变颜色
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE){
            mAdapter.onItemSelect(viewHolder);
        }

    }

    /**
     * 设置结束拖拽
     * @param recyclerView 可以拖拽的 recyclerView
     * @param viewHolder 拖拽时选中的 View
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // After the base reset, onItemClear is skipped while a layout is being computed, since
        // RecyclerView does not allow adapter change notifications during layout.
        super.clearView(recyclerView, viewHolder);
        //需要在手指移动时恢复被选中的颜色
        if (!recyclerView.isComputingLayout()) mAdapter.onItemClear(viewHolder);
    }
}
