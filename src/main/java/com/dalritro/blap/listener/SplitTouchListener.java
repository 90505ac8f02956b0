package com.dalritro.blap.listener;

public interface SplitTouchListener {
    /**
     * 分割回調
     * @param sx
     * @param sy
     */
    void onActionUpListener(float sx,float sy);
}
