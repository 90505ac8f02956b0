package com.dalritro.blap.server.bean;

/**
 * 常量
 */

public class NanoConstontURL {
    /**
     * 上传机器人连接信息
     */
    public static final String noticeConnectInfo = "/robot/noticeConnectInfo.do";
    /**
     * 保存机器人绑定信息
     */
    public static final String setBindRobotInfo = "/robot/setBindRobotInfo.do";
}
