/*
 * Operations a socket worker offers: closing, writing raw bytes, setting a result receiver,
 * logging in, reporting errors, and reporting its login and work state.
 */
package com.dalritro.blap.module.imsocket.socketService;

import com.dalritro.blap.module.imsocket.ResultIM;

public interface WorkerInterface {
    void closeSocket();

    void setRecever(ResultIM resultIM);

    boolean writeBuf(byte[] array);

    ResultIM getService();

    boolean isSuccessIM();

    boolean isOnWork();

    void onError(int code, String mErrorMsg);

    void loginIM();
}
