/*
 * Callback with no arguments; receivers must read any drag state elsewhere.
 */
package com.dalritro.blap.listener;

/**
 * 控制器拖动
 */

public interface MoveChangedListener {
    void onMoveChanged();//控制器拖动
}
