package com.dalritro.blap.listener;

public interface SaveSelectClickListener {

    /**
     * 选择当前项回调至ppmView
     * @param x
     * @param y
     */
    void onSaveSelectClick(int x, int y);
}
