/*
 * Parses an OkHttp response into T with Gson, then checks a response signature and swaps in an
 * error payload when the check fails. The body text is read once, parsed and written to the
 * application log. The expected signature is an upper-case MD5 of the body, the yr-nonceStr header
 * and YouRenSdkUtil.SIGNKEY, compared with the yr-sssign header. If either header is missing or
 * the values differ, a JSON object with result "-1" and the application's check-error message is
 * parsed instead, so callers receive a T in both cases.
 */
package com.dalritro.blap.okhttp.parse;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.sign.SignUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;

/**
 * 描述：自定义的通用解析方法，其中 T 表示接口回调类型
 */


public class GsonParser<T> implements Parse<T> {

    private TypeToken typeToken;
    private Class<T> mClass = null;

    public GsonParser(TypeToken typeToken) {
        if (typeToken == null) {
            throw new IllegalArgumentException("Class can't be null");
        }
        this.typeToken = typeToken;
    }

    public GsonParser(Class<T> mClass) {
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

        //给返回值加验签

        String result2 = result;

        String signHeader = response.header("yr-sssign");
        String nonceHeader = response.header("yr-nonceStr");
        boolean signMatched = false;
        if (signHeader != null && nonceHeader != null) {
            // The concatenation order is body, nonce, key; the digest is upper-cased because
            // equals compares case-sensitively.
            String returnSign = SignUtils.md5(result2 + nonceHeader + YouRenSdkUtil.SIGNKEY).toUpperCase();
            //对比sign
            signMatched = returnSign.equals(signHeader);
        }
        if (!signMatched) {

            // gson.toJson quotes and escapes the message, so it forms a valid JSON string value.
            result2 = "{\n" +
                    "    \"msg\": " + gson.toJson(DalriTroApplication.getInstance().getCheckErrorMsg()) + ",\n" +
                    "    \"result\": \"-1\"\n" +
                    "}";

        }


        // Parsing again makes the returned t reflect result2; the object from the first parse is
        // discarded.
        if (mClass != null) {
            t = gson.fromJson(result2, mClass);
        } else {
            try {
                t = gson.fromJson(result2, typeToken.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        YRLog.e("接口返回数据校验后", result2);
        return t;
    }
}
