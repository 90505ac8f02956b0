/*
 * Process-wide hub shared by the broadcast receiver and request senders. It holds the
 * seq-to-callback table that pairs each request with its response, the notice listener list, and a
 * single error listener. A sender registers a callback under a seq before sending; the receiver
 * looks it up, calls it and removes it. It also hands out one reusable default ImMessage whose
 * control block is filled from cached device info.
 */
package com.dalritro.blap.module.imsocket;

import android.support.v4.util.SparseArrayCompat;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.server.bean.RobotMsg;

import java.util.ArrayList;

public class YRPushManager {

    //  通知监听列表
    private ArrayList<NoticeListening> arrayListNotice = new ArrayList<>();

    // seq 对应回调的映射表，主要和接口联动
    private SparseArrayCompat<ImCallback> sparseArrayCompat = new SparseArrayCompat<>();

    //  通知相关接口
    private NoticeListening noticeYRIMListening;

    /**
     * Only one error listener is kept; setting a new one replaces the old one.
     */
    private ErrorListening errorListening;

    /**
     * Every getImMessageDefault call returns this same instance, so callers share and overwrite
     * one message.
     */
    private ImMessage imMessage = new ImMessage();

    private ImMessage.ControlBean controlBean = new ImMessage.ControlBean();

    public interface NoticeListening {
        boolean onReceive(ImMessage<String> resultData);
    }

    public interface ErrorListening {
        boolean onReceive(String resultData);
    }

    public static volatile YRPushManager singleton = null;

    public static YRPushManager getInstance() {
        synchronized (YRPushManager.class) {
            if (singleton == null) singleton = new YRPushManager();
        }
        return singleton;
    }

    private RobotMsg robotMsg;

    /**
     * targetType is reset to "1" and is overwritten only when device info is found. targetId and
     * authCode keep values from an earlier call if device info is later unavailable.
     */
    public ImMessage getImMessageDefault() {

        imMessage.setControl(controlBean);

        controlBean.setTargetType("1");

        if (robotMsg == null) {
            // Device info is read from preferences once and then cached until refreshRobotMsg
            // clears it.
            robotMsg = YouRenPreferences.getRobotMsg(DalriTroApplication.getInstance());
        }

        if (robotMsg != null) {

            controlBean.setTargetId(robotMsg.getDeviceId());
            controlBean.setTargetType(robotMsg.getDeviceType());
            controlBean.setAuthCode(robotMsg.getAuthCode());

        }

        return imMessage;

    }

    public void refreshRobotMsg() {
        this.robotMsg = null;
    }

    /*=====================================Seq method===============================*/

    public synchronized void addSeqCall(int seq, ImCallback imListening) {
        // When seq is not larger than the last key, append falls back to a normal put, so a
        // repeated seq replaces the earlier callback.
        sparseArrayCompat.append(seq, imListening);
    }

    /**
     * 通过seq 获取到相应的 seq 回调
     */
    public synchronized ImCallback getSeqCall(int seq) {
        // A null result here makes the receiver treat a push as a notice rather than a response.
        return sparseArrayCompat.get(seq);
    }

    /**
     * 删除掉seq
     */
    public synchronized void removeSeq(int seq) {
        sparseArrayCompat.remove(seq);
    }

    /*=====================================params method===============================*/
    public void addNoticeLing(NoticeListening imListening) {
        // Has no locking and no duplicate check, so a listener added twice receives each message
        // twice.
        arrayListNotice.add(imListening);
    }

    public boolean removeNoticeLing(NoticeListening imListening) {
        return arrayListNotice.remove(imListening);
    }

    public ArrayList<NoticeListening> getNoticeYRIMListening() {
        // Returns the live list itself, not a copy.
        return arrayListNotice;
    }

    public ErrorListening getErrorListening() {
        return errorListening;
    }

    public void setErrorListening(ErrorListening errorListening) {
        this.errorListening = errorListening;
    }

}
