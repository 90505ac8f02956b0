/*
 * Callback reporting a long press on a list item's view and position.
 */
package com.dalritro.blap.module.common.listener;

import android.view.View;

/**
 * Item长按点击监听事件
 *
 */

public interface MyItemLongClickListener {

    void onItemLongClick(View view,int position);
}
