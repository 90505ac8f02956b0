/*
 * Read-only response wrapper that, besides result, msg and data, carries paging info and a version
 * string, all null until filled.
 */
package com.dalritro.blap.module.common.bean;

/**
 * 接口返回结果：result 为 "0" 表示成功
 */
public class ResultCall<T> {

    private String result;
    private String msg;
    private T data;
    private Page page;
    private String version;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Page getPage() {
        return page;
    }

    public String getVersion() {
        return version;
    }
}
