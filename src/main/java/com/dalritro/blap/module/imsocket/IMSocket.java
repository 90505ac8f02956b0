/*
 * Builds and dispatches IM messages. Forwarded commands go straight to TransitCmdManager. Login,
 * robot-state and last-clean requests pass through send, which sets the cmd, writes the message as
 * JSON with one shared Gson, wraps it in a packet with a fresh seq, releases the message,
 * registers the callback under that seq with YRPushManager and hands the bytes to IMService. Push
 * listeners are added to and removed from YRPushManager.
 */
package com.dalritro.blap.module.imsocket;

import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.imsocket.utli.CmdCode;
import com.dalritro.blap.module.imsocket.utli.TransitCmdManager;
import com.dalritro.blap.server.bean.RobotMsg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * IM 长连接的发送入口：转发给机器的命令（250）、登录（16）、机器状态（34）、最后一次清扫（36），
 * 以及推送的监听
 */
public class IMSocket {

    /**
     * HTML escaping is off, so characters such as <, > and = are sent as written, and without
     * serializeNulls any null field is left out of the JSON.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 转发给机器的命令，回复按 callback 的类型解析
     */
    @SuppressWarnings("unchecked")
    public static void addSendQueue(ImRequestValue value, ImMessage.ControlBean control, ImCallback callback) {
        // This path sets no cmd here and does not go through send.
        ImMessage<ImRequestValue> message = ImMessage.obtain();
        message.setControl(control);
        message.setValue(value);
        TransitCmdManager.getInstance().sendImMessage(message, callback);
    }

    /**
     * 机器最后一次清扫的地图和轨迹
     */
    public static void addIMSendQueue(ImMapBean imMapBean, ImCallback callback) {
        sendCmd(CmdCode.REQ_LASTCLEAR_CMD, imMapBean, callback);
    }

    /**
     * 机器的在线状态
     */
    public static void checkRobotState(ImMapBean imMapBean, ImCallback callback) {
        sendCmd(CmdCode.REQ_ROBOTSTATE_CMD, imMapBean, callback);
    }

    /**
     * Copies four fields of the RobotMsg into a new ImMapBean and sends the same request as the
     * other overload.
     */
    public static void checkRobotState(RobotMsg robotMsg, ImCallback callback) {
        ImMapBean imMapBean = new ImMapBean();
        imMapBean.setAppKey(robotMsg.getAppKey());
        imMapBean.setAuthCode(robotMsg.getAuthCode());
        imMapBean.setDeviceId(robotMsg.getDeviceId());
        imMapBean.setDeviceType(robotMsg.getDeviceType());
        sendCmd(CmdCode.REQ_ROBOTSTATE_CMD, imMapBean, callback);
    }

    /**
     * 登录 IM
     */
    public static void loginIm(String deviceToken, String token, String userId, ImCallback callback) {
        // LinkedHashMap keeps insertion order, so the JSON keys come out as deviceToken, token,
        // userId; login carries no control.
        Map<String, String> value = new LinkedHashMap<>();
        value.put("deviceToken", deviceToken);
        value.put("token", token);
        value.put("userId", userId);
        ImMessage<Map<String, String>> message = ImMessage.obtain();
        message.setValue(value);
        send(CmdCode.REQ_LOGIN_CMD, message, callback);
    }

    public static void addNoticeLing(YRPushManager.NoticeListening listening) {
        YRPushManager.getInstance().addNoticeLing(listening);
    }

    public static boolean removeNoticeLing(YRPushManager.NoticeListening listening) {
        return YRPushManager.getInstance().removeNoticeLing(listening);
    }

    /**
     * 目标机器放在 control，机器的信息放在 value
     */
    private static void sendCmd(short cmd, ImMapBean imMapBean, ImCallback callback) {
        // The ImMapBean also becomes the value, so its device id, type and auth code appear in
        // both control and body.
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setTargetId(imMapBean.getDeviceId());
        control.setTargetType(imMapBean.getDeviceType());
        control.setAuthCode(imMapBean.getAuthCode());
        ImMessage<ImMapBean> message = ImMessage.obtain();
        message.setControl(control);
        message.setValue(imMapBean);
        send(cmd, message, callback);
    }

    private static void send(short cmd, ImMessage message, ImCallback callback) {
        message.setCmd(cmd);
        // setCmd runs before toJson, so the cmd is in the JSON body as well as in the header.
        byte[] bytes = SocketMsgPacket.socketSendBytes(cmd, gson.toJson(message));
        // Released only after the JSON exists, and the message is not touched again afterwards.
        ImMessage.release(message);
        // Offset 12 is the seq slot of the header just built by socketSendBytes.
        int seq = PacketUtils.bytesToInt(bytes, 12);
        // The callback is stored under the seq before the packet is queued, so it is in place
        // before the packet can go out.
        YRPushManager.getInstance().addSeqCall(seq, callback);
        IMService.sendPacket(seq, bytes);
    }
}
