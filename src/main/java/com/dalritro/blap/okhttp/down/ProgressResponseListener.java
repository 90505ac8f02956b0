package com.dalritro.blap.okhttp.down;

/**
 * 下载Progress回调接口
 */

public interface ProgressResponseListener {
    /**
     * 下载Progress回调接口
     *
     * @param bytesRead     读取缓冲区字节数
     * @param contentLength 总字节数
     * @param done          读取完成
     */
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
