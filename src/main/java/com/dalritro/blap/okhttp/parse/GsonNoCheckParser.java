/*
 * Turns an OkHttp response body into an object of type T with Gson, without checking any response
 * signature. The constructor used sets either a TypeToken or a Class, and parse picks its Gson
 * call by whichever is set. parse reads the body text through YouRenSdkUtil.getResult,
 * deserializes it, writes the raw text to the application's log file and logs it before returning
 * the object.
 */
package com.dalritro.blap.okhttp.parse;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;

/**
 * 描述：不验签的请求
 */


public class GsonNoCheckParser<T> implements Parse<T> {

    private TypeToken typeToken;
    /**
     * Non-null selects the Class path in parse; when it is null, parse uses typeToken instead.
     */
    private Class<T> mClass = null;

    public GsonNoCheckParser(TypeToken typeToken) {
        if (typeToken == null) {
            throw new IllegalArgumentException("Class can't be null");
        }
        this.typeToken = typeToken;
    }

    public GsonNoCheckParser(Class<T> mClass) {
        if (mClass == null) {
            throw new IllegalArgumentException("Class can't be null");
        }
        this.mClass = mClass;
    }

    @Override
    public T parse(Response response) {

        Gson gson = new Gson();

        String result = YouRenSdkUtil.getResult(response);
        T t = null;
        // With a Class, a Gson parse exception reaches the caller; with a TypeToken, it is printed
        // and t stays null.
        if (mClass != null) {
            t = gson.fromJson(result, mClass);
        } else {
            try {
                t = gson.fromJson(result, typeToken.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //写入日志
        DalriTroApplication.getInstance().writeLogFile(result);

        YRLog.e("接口返回数据校验后444", result);
        ResultCall call = (ResultCall) t;
        return t;
    }
}
