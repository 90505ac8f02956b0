package com.dalritro.blap.listener;

public interface SplitRegionListener {

    /**
     * 合并区域回调至ppmView
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    void onRegionListener(int left, int top, int right, int bottom,boolean hasLine);
}
