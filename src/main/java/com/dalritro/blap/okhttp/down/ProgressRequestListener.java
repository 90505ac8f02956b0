package com.dalritro.blap.okhttp.down;

/**
 * 上传Progress回调接口
 */

public interface ProgressRequestListener {
    /**
     * 上传Progress回调接口
     * @param byteWrite 写入缓冲区字节数
     * @param contentLength 总字节数
     * @param done 写入完成
     */
    void onRequestProgress(long byteWrite, long contentLength, boolean done);
}
