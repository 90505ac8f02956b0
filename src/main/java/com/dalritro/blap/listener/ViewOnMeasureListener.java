package com.dalritro.blap.listener;

public interface ViewOnMeasureListener {

    /**
     *
     *
     * 向控件回调当前控件宽高
     * @param width
     * @param height
     */
    void onListener(int width, int height);
}
