package com.dalritro.blap.listener;

public interface CoordinateListener {

    /**
     * 第一个参数 当前变化值
     * 第二个参数 用于本次view的分水岭
     * 第三个参数 最新偏移量
     * @param oldOffset
     * @param currentOffset
     * @param newOffset
     */
    void onListener(float oldOffset,float currentOffset,float newOffset );
}
