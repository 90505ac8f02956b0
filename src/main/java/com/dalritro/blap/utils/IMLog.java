/*
 * Sends log output through XLog with a "Dalritro===" tag prefix. One error path writes only on two
 * fixed device ids, and another uploads an error report. The report path runs on the RxJava
 * computation scheduler: it gathers app and device fields into a LogErrorInfo, serializes it with
 * fastjson, sends it through ConnectApi.uploadLog and prints any failure.
 */
package com.dalritro.blap.utils;

import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalritro.blap.HttpResult;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.server.bean.LogErrorInfo;
import com.elvishew.xlog.XLog;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 打印日志管理工具类
 */
public class IMLog {

    private static boolean isLog = true;

    /**
     * Writes straight to Android Log under a fixed tag, bypassing XLog.
     */
    public static void iOpen(String content){
        Log.i("--Robot--", content);
    }

    /**
     * 仅在指定的调试设备上输出错误日志
     *
     * @param tag
     * @param content
     */
    public static void e(String tag, String content) {
        try {
            // Because the stored id is read inside the try, a missing preference or a null id is
            // printed rather than thrown. The error is written only when the id equals one of the
            // two listed values.
            String imei = YouRenPreferences.getImei(DalriTroApplication.getInstance());
            if (imei.equals("f60c7b118f793b06") || imei.equals("b03501d2d4dfd922")) {
                XLog.tag("Dalritro===" + tag).e(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bugly_e(String tag, String content, Throwable throwable) {
        // The stored preference switches reporting on or off; any value other than "1" sends
        // nothing.
        if (YouRenPreferences.getLg().equals("1")) {
            // The tag, content and throwable text are joined into one string, which becomes the
            // report's throwable field.
            Flowable.just(tag + ": " + content + "\n" + throwable).flatMap(new Function<String, Publisher<HttpResult<String>>>() {
                @Override
                public Publisher<HttpResult<String>> apply(String s) throws Exception {
                    LogErrorInfo logErrorInfo = new LogErrorInfo();
                    logErrorInfo.setDeveiceId(DalriTroApplication.getImei());
                    logErrorInfo.setPackageName("com.fully.funny");
                    logErrorInfo.setVersion_type("2");
                    logErrorInfo.setUrl(YouRenSdkUtil.getUrl("域名", "域名"));
                    logErrorInfo.setImUrl(YouRenSdkUtil.getIMUrl());
                    logErrorInfo.setReleaseTime("2020/10/31 11:03:43");
                    logErrorInfo.setThrowable(s);
                    LogErrorInfo.PhoneMsg phoneMsg = new LogErrorInfo.PhoneMsg();
                    phoneMsg.setDeviceProduct(CommonUtils.getDeviceProduct());
                    phoneMsg.setRomName(CommonUtils.getSystemModel());
                    phoneMsg.setInForeground(!DalriTroApplication.getInstance().isRunInBackground());
                    phoneMsg.setSystemVersion(String.valueOf(Build.VERSION.SDK_INT));
                    logErrorInfo.setPhoneMsg(phoneMsg);
                    String logErrorInfoStr = JSON.toJSONString(logErrorInfo);
                    // The upload returns a Publisher that flatMap merges into the stream, so its
                    // HttpResult reaches the success consumer below.
                    return ConnectApi.getInstans().uploadLog(DalriTroApplication.getImei(), "YOUR_LOG_APP_ID", "3", logErrorInfoStr);
                }
            }).subscribeOn(Schedulers.computation())
                    .subscribe(new Consumer<HttpResult<String>>() {
                        @Override
                        public void accept(HttpResult<String> stringHttpResult) throws Exception {
                            // Only a successful result is logged. A response that is not ok is
                            // dropped silently, while stream errors go to the second consumer.
                            if (stringHttpResult.isResultOk()) {
                                YRLog.d("YRLog", "=bugly_e=提交LOG成功==");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });

        }
    }

    public static void v(String tag, String content) {
    }

    public static void d(String tag, String content) {
    }

    public static void i(String tag, String content) {
    }

    public static void w(String tag, String content) {
    }

    /**
     * Unlike the three-argument overload, this writes locally through XLog and uploads nothing.
     */
    public static void bugly_e(String tag, String content) {
        XLog.tag("Dalritro===" + tag).e(content);

    }

    public static void bugly_v(String tag, String content) {
        XLog.tag("Dalritro===" + tag).v(content);
    }

    public static void bugly_d(String tag, String content) {
        XLog.tag("Dalritro===" + tag).d(content);
    }

    public static void bugly_i(String tag, String content) {
        XLog.tag("Dalritro===" + tag).i(content);
    }

    public static void bugly_w(String tag, String content) {
        XLog.tag("Dalritro===" + tag).w(content);
    }

}
