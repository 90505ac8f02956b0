/*
 * Callback reporting a click on a list item's view and its position.
 */
package com.dalritro.blap.module.common.listener;

import android.view.View;

/**
 * Item点击回调
 *
 */
public interface MyItemClickListener {

    abstract void onItemClick(View view, int position);
}
