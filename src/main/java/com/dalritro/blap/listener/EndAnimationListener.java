/*
 * Callback that passes one boolean describing an animation state change.
 */
package com.dalritro.blap.listener;

/**
 * 动画结束监听 true=开始动画，false=结束动画
 */

public interface EndAnimationListener {
    void onAnimation(boolean isEnd);
}
