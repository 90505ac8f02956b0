/*
 * Holds a response's result code, message and typed data.
 */
package com.dalritro.blap;

/**
 * Retrofit 接口的返回结果：result 为 "0" 表示成功，否则 result 即错误码
 */
public class HttpResult<T> {

    private String result;
    private String msg;
    private T data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * A null result counts as failure, since "0".equals(null) is false.
     */
    public boolean isResultOk() {
        return "0".equals(result);
    }

    /**
     * 错误码，即 result（例如 "1002"）
     */
    public String getCode() {
        // Reads the same field as getResult, so on success it returns "0".
        return result;
    }
}
