/*
 * Callback that passes a new canvas scale factor to the listener.
 */
package com.dalritro.blap.listener;

public interface CanvasSizeChangeListener {

    /**
     *
     * @param scale 比例
     */
    void onSizeChangeListener(float scale);
}
