package com.dalritro.blap.listener;

public interface LaserViewTouchListener {

    /**
     * 子控件获取焦点或者失去焦点时，近铁形成的Matrix传递到激光层
     *
     * @param dx
     * @param dy
     * @param sx
     * @param sy
     */
    void actionMove(float dx, float dy, float sx, float sy);

    /**
     * 子view双击后放大至一定倍率
     *
     * @param scale
     * @param sx
     * @param sy
     */
    void actionZoom(float scale, float sx, float sy);
}
