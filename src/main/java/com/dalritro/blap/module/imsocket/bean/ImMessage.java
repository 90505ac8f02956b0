package com.dalritro.blap.module.imsocket.bean;

import android.support.v4.util.Pools;

import java.io.Serializable;

/**
 * 与java的交互数据实体类
 */
public class ImMessage<T> implements Serializable {

    private String version;//版本号
    private ControlBean control;//控制相关
    private T value;//真正存放数据
    private String cmd;//命令
    private String seq;//交易编号
    private String result;//请求响应返回结果
    private String msg;//请求响应返回msg

    private static final int MAXPOOL = 50;//最大缓存池

    private static Pools.SynchronizedPool<ImMessage> mImMessagePool = new Pools.SynchronizedPool(MAXPOOL);

    /**
     * 防止OOM，這個是一个对象池，可以避免创建对象
     */
    public static ImMessage obtain() {
        // The pool never hands out a reused instance that was not passed to release first; a null
        // from acquire means the pool is empty, so a fresh instance is made.
        ImMessage outMessage = mImMessagePool.acquire();
        if (outMessage == null) {
            outMessage = new ImMessage();
        }
        return outMessage;
    }

    /**
     * Callers must not touch the message after this call, since the same instance can be handed
     * out again by obtain. Null input is ignored.
     */
    public static void release(ImMessage imMessage) {
        if (imMessage == null) return;
        try {
            imMessage.setMsg(null);
            imMessage.setControl(null);
            imMessage.setResult(null);
            imMessage.setValue(null);
            // seq and cmd are reset to the string "0", not null, because their setters take an int
            // and always store its decimal text.
            imMessage.setSeq(0);
            imMessage.setCmd(0);
            imMessage.setVersion(null);
            // If the pool already holds 50 instances or the instance is already in it, release
            // throws or rejects, and the catch below drops the message quietly.
            mImMessagePool.release(imMessage);
        } catch (Exception e) {
        }
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ControlBean getControl() {
        return control;
    }

    public void setControl(ControlBean control) {
        this.control = control;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getCmd() {
        return cmd;
    }

    /**
     * The int is stored as decimal text, so setCmd(39) makes getCmd() return "39".
     */
    public void setCmd(int cmd) {
        this.cmd = cmd + "";
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq + "";
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ImMessage{" +
                "cmd=" + cmd +
                ", seq=" + seq +
                ", version='" + version + '\'' +
                ", control=" + control +
                ", result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * New instances start with a fixed targetId and a targetType of "0"; all other fields start
     * null.
     */
    public static class ControlBean implements Serializable {
        private String targetId = "865CCF7FFF6ACE";  //目标id
        private String targetType = "0";  //目标类型
        private String deviceIp;  //连接ip
        private String devicePort;  //连接port
        private String authCode;  //认证码
        private String broadcast;    //是否是广播

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getBroadcast() {
            return broadcast;
        }

        public void setBroadcast(String broadcast) {
            this.broadcast = broadcast;
        }

        public String getDeviceIp() {
            return deviceIp;
        }

        public void setDeviceIp(String deviceIp) {
            this.deviceIp = deviceIp;
        }

        public String getDevicePort() {
            return devicePort;
        }

        public void setDevicePort(String devicePort) {
            this.devicePort = devicePort;
        }

        @Override
        public String toString() {
            return "ControlBean{" +
                    "targetId='" + targetId + '\'' +
                    ", targetType='" + targetType + '\'' +
                    ", connectIp='" + deviceIp + '\'' +
                    ", connectPort='" + devicePort + '\'' +
                    ", authCode='" + authCode + '\'' +
                    ", broadcast='" + broadcast + '\'' +
                    '}';
        }
    }
}
