/*
 * Decides for each outgoing packet whether it can go straight to a device on the local network or
 * must still go through IM. On an IO thread, sendRobotData parses the JSON body after the packet
 * header. When the control part names a target id, IP and port, it asks getRobotSocket for a
 * connection to that device. getRobotSocket reuses a live connection at the same address or
 * replaces it. The shared instance keeps one RobotSocket per target id until cleanAllRobot closes
 * them all.
 */
package com.dalritro.blap.server.robotserver;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalritro.blap.module.common.listener.PushListening;
import com.dalritro.blap.module.imsocket.Packet;
import com.dalritro.blap.module.imsocket.bean.ImMessage;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * 局域网内直连机器：包的 control 带有机器的 IP 和端口时，经与该机器的连接发送；
 * 连接还没建立时先建立连接，这一次仍经 IM 发送
 */
public class RobotSocketManager {

    /**
     * 与机器连接的心跳间隔（秒）
     */
    private static final int HEART_TIME = 5;

    private static RobotSocketManager instance;

    /**
     * Keyed by target id and read or changed only inside synchronized methods, because
     * sendRobotData runs on IO threads.
     */
    private final Map<String, RobotSocket> robotSockets = new HashMap<>();

    /**
     * Created lazily, and synchronized so that concurrent first calls get the same instance.
     */
    public static synchronized RobotSocketManager getInstance() {
        if (instance == null) {
            instance = new RobotSocketManager();
        }
        return instance;
    }

    /**
     * @return 是否要经 IM 发送
     */
    public Flowable<Boolean> sendRobotData(final byte[] bytes, final PushListening pushListening) {
        return Flowable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A packet no longer than the header has no body to parse, so it falls back to IM.
                if (bytes.length <= Packet.HEADER_LENGTH) {
                    return true;
                }
                // Only the UTF-8 bytes after the fixed header are decoded. If the body is
                // malformed, the parse throws, and fromCallable passes that to the subscriber as
                // an error.
                ImMessage message = JSON.parseObject(new String(bytes, Packet.HEADER_LENGTH,
                        bytes.length - Packet.HEADER_LENGTH, StandardCharsets.UTF_8), ImMessage.class);
                ImMessage.ControlBean control = message != null ? message.getControl() : null;
                // Without a target id, an IP and a port there is no device to reach directly, so
                // IM is used.
                if (control == null || TextUtils.isEmpty(control.getTargetId())
                        || TextUtils.isEmpty(control.getDeviceIp()) || TextUtils.isEmpty(control.getDevicePort())) {
                    return true;
                }
                RobotSocket robotSocket = getRobotSocket(control, pushListening);
                // Returns false, meaning skip IM, only when the socket reports connected and the
                // send succeeds. A socket created just now that is not yet connected, or a failed
                // send, returns true, so this packet still goes through IM.
                return !(robotSocket.isConnectedRoBot() && robotSocket.send(bytes));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 该机器的连接，没有、已停止或地址变了时新建并启动
     */
    private synchronized RobotSocket getRobotSocket(ImMessage.ControlBean control, PushListening pushListening) {
        RobotSocket robotSocket = robotSockets.get(control.getTargetId());
        // A connection is reused only when it is alive and points at the same address, so a device
        // whose IP or port changed gets a new connection.
        if (robotSocket != null && robotSocket.isAlive()
                && robotSocket.isSameIpAndPort(control.getDeviceIp(), control.getDevicePort())) {
            return robotSocket;
        }
        // The old connection is closed before it is replaced, so no socket is left open after it
        // leaves the map.
        if (robotSocket != null) {
            robotSocket.closeSockt();
        }
        robotSocket = new RobotSocket(control.getTargetId());
        robotSocket.setPushListening(pushListening);
        // The new connection gets a heartbeat interval of HEART_TIME, which is 5 seconds.
        robotSocket.init(control.getDeviceIp(), control.getDevicePort(), HEART_TIME);
        robotSocket.start();
        robotSockets.put(control.getTargetId(), robotSocket);
        return robotSocket;
    }

    /**
     * 关闭所有机器的连接
     */
    public synchronized void cleanAllRobot() {
        for (RobotSocket robotSocket : robotSockets.values()) {
            robotSocket.closeSockt();
        }
        // The map is cleared after closing, so the next send builds new connections instead of
        // finding closed ones.
        robotSockets.clear();
    }
}
