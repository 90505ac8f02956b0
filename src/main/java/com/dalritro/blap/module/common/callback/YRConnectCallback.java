package com.dalritro.blap.module.common.callback;

import com.dalritro.blap.module.common.bean.YRErrorCode;

/**
 * Generic callback for a connection attempt: success with a result, an error code, or a rejected
 * token.
 */
public interface YRConnectCallback<T> {
    /**
     * 成功
     */
    void onSuccess(T object);

    /**
     * 错误处理
     * @param errorCode
     */
    void onError(YRErrorCode errorCode);

    void onTokenIncorrect();
}
