/*
 * Callback base whose getType reads the generic argument of the subclass's direct superclass, so
 * the reply can be parsed into T.
 */
package com.dalritro.blap.module.common.callback;

import com.dalritro.blap.module.common.bean.YRErrorCode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * IM 请求回调，T 为返回数据的类型（取自子类的泛型参数，用于解析返回的 JSON）
 */
public abstract class ImCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(YRErrorCode errorCode);

    public Type getType() {
        // Works only when the runtime class directly extends ImCallback<X>: new
        // ImCallback<Scene>(){} gives Scene, while a raw subclass gives Object.class.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
