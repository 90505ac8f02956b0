/*
 * Turns an IM message into JSON, rejects a repeat of the same JSON within CHECK_TIME milliseconds,
 * and otherwise packs it as a transit command packet and hands it to IMService. The work runs on
 * the computation scheduler and the outcome is observed on the main thread. The callback is stored
 * with the push manager under the packet's sequence number. Here it is only called directly for a
 * throttled send (error 6) or any exception in the pipeline (error 2).
 */
package com.dalritro.blap.module.imsocket.utli;

import android.annotation.SuppressLint;
import android.support.v4.util.LruCache;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.PacketUtils;
import com.dalritro.blap.module.imsocket.SocketMsgPacket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.YRLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class TransitCmdManager {

    private static final String KEY_SUCCESS = "SUCCESS";
    private static final String KEY_PUSH_OVER = "PUSH_OVER";
    /**
     * Maps the JSON's hashCode to the time it was last accepted, with at most 50 entries, so
     * throttling only covers the 50 most recently used messages.
     */
    private LruCache map;
    private Gson gson;
    public static volatile TransitCmdManager singleton;
    private final int CHECK_TIME = 600;

    public TransitCmdManager() {
        map = new LruCache<Integer, Long>(50);
        this.gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    /**
     * Takes the class lock on every call, so only one thread can create the shared instance.
     */
    public static TransitCmdManager getInstance() {
        synchronized (TransitCmdManager.class) {
            if (singleton == null) {
                singleton = new TransitCmdManager();
            }
        }
        return singleton;
    }

    @SuppressLint("CheckResult")
    public void sendImMessage(final ImMessage<ImRequestValue> imMessage, final ImCallback callBack) {
        Flowable.just(imMessage)
                .onBackpressureLatest()
                .flatMap(new Function<ImMessage<ImRequestValue>, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(ImMessage<ImRequestValue> sbMessage) throws Exception {
                        String message = gson.toJson(sbMessage);
                        // Messages with identical JSON, or different JSON with the same hash,
                        // count as the same message. For example, a send at t=1000 followed by one
                        // at 1400 gives lessTime 400, which is under 600 and is rejected, while a
                        // send at 1700 gives 700 and passes.
                        int key = message.hashCode();
                        long currentTime = System.currentTimeMillis();
                        // 同一消息在 CHECK_TIME 毫秒内重复发送则拒绝
                        if (map.get(key) != null) {
                            long lessTime = currentTime - ((long) map.get(key));
                            if ((long) CHECK_TIME > lessTime) {
                                YRLog.e("222", " ===点击过于频繁==lessTime====" + lessTime);
                                ImMessage.release(sbMessage);
                                return Flowable.just(KEY_PUSH_OVER);
                            }
                        }
                        // The time is stored only for accepted sends, so rejected repeats do not
                        // push the window forward.
                        map.put(key, currentTime);

                        // The full JSON is written to the app log file before it is packed.
                        DalriTroApplication.getInstance().writeLogFile(message);
                        //返回发包的字节数组
                        byte[] bufByte = SocketMsgPacket.socketSendBytes(CmdCode.REQ_TRANSIT_CMD, message);
                        //返回包头里的seq序号
                        int seqNum = PacketUtils.bytesToInt(bufByte, 12);
                        YRLog.e("222", " ==cmd==" + (int) PacketUtils.bytesToCmd(bufByte));
                        YRLog.e("222", " ==Seq==" + seqNum);
                        YRLog.e("222", " 发送数据IM==" + message);

                        // The callback is registered under the sequence number before the packet
                        // is handed to IMService.
                        YRPushManager.getInstance().addSeqCall(seqNum, callBack);
                        //发送消息进管道
                        IMService.sendPacket(seqNum, bufByte);
                        // The message is released after it has been serialized and sent, and the
                        // reject path above releases it too.
                        ImMessage.release(sbMessage);
                        return Flowable.just(KEY_SUCCESS);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // KEY_SUCCESS is ignored here; only a throttled send reports to the
                        // callback from this subscriber.
                        if (KEY_PUSH_OVER.equals(s)) {
                            callBack.onError(new YRErrorCode(6, LanguageParserTool.getInstance().getStringValue("COM_RequestTooFrequently")));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown in the flatMap, such as from serialization, packing
                        // or sending, reaches the callback as error code 2 with the exception's
                        // message.
                        throwable.printStackTrace();
                        callBack.onError(new YRErrorCode(2, throwable.getMessage()));
                    }
                });
    }

}
