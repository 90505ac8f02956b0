package com.dalritro.blap.okhttp.parse;

import com.squareup.okhttp.Response;

/**
 * 描述：自定义解析方法，实现该接口可自定义回调泛型
 */


public interface Parse<T> {
    /**
     * 解析方法
     *
     * @param value 传入的 Response 对象
     * @return 解析结果
     */
    T parse(Response value);
}
