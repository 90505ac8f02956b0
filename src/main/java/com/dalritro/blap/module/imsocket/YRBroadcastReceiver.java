/*
 * Receives in-app broadcasts that carry a YRReceivedData under the "actionData" extra, and routes
 * each one by its cmd and seq. Cmds 4135 and -2 go straight to the notice listeners. Any other cmd
 * with params is matched against the seq-to-callback table in YRPushManager. A matched request has
 * its params parsed on a new thread and its callback run on the main thread, and then its seq
 * entry is dropped. Unmatched negative cmds go to the error listener, and other unmatched pushes
 * are parsed as an ImMessage and sent through pushMethod.
 */
package com.dalritro.blap.module.imsocket;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.bean.YRReceivedData;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.utils.YRLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 *
 * Describe 用于app内部通知处理数据
 */

public class YRBroadcastReceiver extends BroadcastReceiver {


    /**
     * Intent action this receiver handles; a broadcast with any other action is ignored by
     * onReceive.
     */
    public static final String ACTION = "YRBoadcast";
    private static final String TAG = "YRBroadcastReceiver";

    /**
     * Parses request responses into whatever type the matching ImCallback reports; notice pushes
     * are parsed with fastjson instead.
     */
    private Gson gson = new Gson();

    /**
     * The anonymous subclass captures the full generic type ImMessage<String>, so the notice parse
     * yields a message whose value is typed as a string.
     */
    private TypeToken<ImMessage<String>> imMessageTypeToken = new TypeToken<ImMessage<String>>(){};

    /**
     * Cmds 4135 and -2 skip the seq table, so a callback registered under their seq is never
     * called from here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onReceive(final Context context, Intent intent) {

        if (intent.getAction().equals(ACTION)) {

            final YRReceivedData data = intent.getParcelableExtra("actionData");

            if (data != null) {

                YRLog.e("222", "======YRBroadcastReceiver==广播接收推送==Cmd==" + data.getCmd() + "=seq===" + data.getSeq());

                YRPushManager pushManager;

                // The int cmd is concatenated with "" so it can match the string case labels; for
                // example, cmd 4135 becomes "4135".
                switch (data.getCmd() + "") {

                    case "4135":

                        ImMessage imLogin=ImMessage.obtain();
                        imLogin.setCmd(data.getCmd());
                        imLogin.setSeq(data.getSeq());
                        pushMethod(imLogin);

                        break;

                    case "-2":

                        ImMessage imMessage = ImMessage.obtain();
                        imMessage.setCmd(data.getCmd());
                        imMessage.setSeq(data.getSeq());
                        // Listeners get this fixed text as the value, not anything taken from the
                        // received params.
                        imMessage.setValue("推送IM登陆状态");
                        pushMethod(imMessage);

                        break;

                    default:

                        pushManager = YRPushManager.getInstance();
                        if (data.getParams() != null) {

                            // 通过seq先在映射表里边找到接口回调，如果有返回是直接刷新
                            final ImCallback resultCallback = pushManager.getSeqCall(data.getSeq());

                            // Only negative cmds reach the error listener; cmd 0 with no callback
                            // falls through to the notice path below.
                            if (data.getCmd() < 0 && resultCallback == null) {

                                // 不是请求回调的错误，而是没按照协议发送的回调
                                if (pushManager.getErrorListening() != null) {
                                    // The error listener receives the raw params text, and its
                                    // boolean result is not read.
                                    pushManager.getErrorListening().onReceive(data.getParams().toString());
                                }
                                return;
                            }

                            // 如果请求有回调，最优先回调到接口
                            if (resultCallback != null) {

                                // Cmd 0 is treated like a negative value, so a registered request
                                // that answers with cmd 0 gets onError.
                                if (data.getCmd() > 0) {

                                    // 只有在正确时才解析，跟业务相关
                                    Flowable.create(new FlowableOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(FlowableEmitter<Object> e) throws Exception {

                                            YRLog.e("IM返回数据",data.getParams().toString());

                                            // The callback's getType picks the target class; when
                                            // the result is an ImMessage, the envelope's cmd and
                                            // seq are copied into it.
                                            Object t = gson.fromJson(data.getParams().toString(), resultCallback.getType());

                                            if (t instanceof ImMessage) {
                                                ImMessage imData = (ImMessage) t;
                                                imData.setCmd(data.getCmd());
                                                imData.setSeq(data.getSeq());
                                                e.onNext(imData);
                                            }else{
                                                e.onNext(t);
                                            }

                                            // Only one item is emitted, so the LATEST strategy has
                                            // nothing to drop.
                                            e.onComplete();

                                        }
                                    }, BackpressureStrategy.LATEST)
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Object>() {
                                                @Override
                                                public void accept(@NonNull Object o) throws Exception {
                                                    resultCallback.onSuccess(o);
                                                }
                                            }, new Consumer<Throwable>() {
                                                // A parse failure, such as params that don't fit the
                                                // callback type, is reported with code 1 and the raw
                                                // params text, the same shape used for cmd values of
                                                // zero or below.
                                                @Override
                                                public void accept(@NonNull Throwable throwable) throws Exception {
                                                    //  传入指定的错误码
                                                    resultCallback.onError(new YRErrorCode(1,data.getParams().toString()));
                                                    YRLog.iOpen("Im推送错误"+throwable.getMessage());
                                                    throwable.printStackTrace();
                                                }
                                            });

                                } else {
                                    // cmd不大于零时直接通知错误
                                    resultCallback.onError(new YRErrorCode(1,data.getParams().toString()));
                                }

                                // 回调完下次删除掉
                                pushManager.removeSeq(data.getSeq());
                                // Returning here keeps a response out of the notice listeners. The
                                // seq entry is removed before the async parse finishes, but
                                // delivery still works because resultCallback is held in a final
                                // local.
                                return;

                            } else {

                                // 回调为空的则是通知的推送。走通知的监听，通常是广播推送
                                try {
                                    // If the body is "null", parseObject returns null and setCmd
                                    // throws; the catch below only prints the trace, and nothing
                                    // is delivered.
                                    ImMessage notice = JSON.parseObject(data.getParams().toString(), imMessageTypeToken.getType());

                                    notice.setCmd(data.getCmd());
                                    notice.setSeq(data.getSeq());

                                    String value;
                                    // Listeners get "" instead of a null value from this path.
                                    if (notice.getValue() == null) {
                                        value = "";
                                    } else {
                                        value = notice.getValue().toString();
                                    }
                                    notice.setValue(value);

                                    pushMethod(notice);
                                    return;
                                } catch (Exception e) {
                                    // After a parse failure, control drops to the break, so no
                                    // listener, callback or error listener hears about this
                                    // message.
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Pushes without params are only logged; any callback registered for
                            // their seq stays in the table.
                            YRLog.e(TAG, "====广播接收===通知数据出错==" + data.getParams());
                        }
                        break;
                }
            } else {

                // Reached when the intent has no actionData extra; nothing is dispatched.
                YRLog.e(TAG, "==YRReceivedData数据出错==data==" + data);

            }
        }
    }

    /**
     * Delivers one message to every registered notice listener on the main thread. Messages reach
     * the listeners in the order they came, so a later state is not overwritten by an earlier one.
     * If there are no listeners, nothing happens.
     */
    @SuppressLint("CheckResult")
    public void pushMethod(final ImMessage resultData){
        // Each listener becomes one item of the stream, and all of them get the same resultData
        // instance; the boolean that onReceive returns is not read.
        Flowable.create(new FlowableOnSubscribe<YRPushManager.NoticeListening>() {
            @Override
            public void subscribe(FlowableEmitter<YRPushManager.NoticeListening> e) throws Exception {
                // This iterates the live listener list from the manager on RxJava's single thread.
                // Adding or removing listeners during the loop changes the list it is reading.
                for (YRPushManager.NoticeListening listening : YRPushManager.getInstance().getNoticeYRIMListening()) {
                    e.onNext(listening);
                }
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<YRPushManager.NoticeListening>() {
                    @Override
                    public void accept(@NonNull YRPushManager.NoticeListening listening) throws Exception {
                        // If a listener throws, RxJava cancels the stream and routes the exception
                        // to the error consumer, so listeners later in the list miss this message.
                        listening.onReceive(resultData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        YRLog.iOpen("==Im推送错误=="+throwable.getMessage());
                    }
                });
    }

    /**
     * @param x     要比较的数
     * @param start 比较的范围
     * @param end   比较的范围
     * @return 是否于范围内
     */
    public static boolean rangeInDefined(int x, int start, int end) {
        // Inclusive range test. For x=5, start=1, end=10, both sides are 5, so the result is true;
        // for x=12 they are 12 and 10, so it is false. When start is greater than end, the sides
        // can never be equal and the result is always false.
        return Math.max(start, x) == Math.min(x, end);
    }

}
