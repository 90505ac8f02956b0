package com.dalritro.blap.module.common.callback;

import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;

import java.io.Serializable;

/**
 * 自定义结果回调
 *
 */
public interface YRResultCallback<T> extends Serializable{

    /**
     * 成功
     * @param result
     */
    void onSuccess(ResultCall<T> result);

    /**
     * 错误处理
     * @param errorCode
     */
    void onError(YRErrorCode errorCode);
}
