package com.dalritro.blap.module.imsocket.socketService;

public class Const {
    /**
     * 清理时间
     */
    public static final String CLEANSTIME = "5";
    /**
     * 连接状态命令的整数形式
     */
    public static final int CODE_CMD_IM_STATUS_INT = Integer.parseInt("-2");

    /**
     * 连接结果的状态
     */
    public static final String CODE_CMD_IM_STATUS = "-2";

    /**
     * Sequence values reported with the connection status command, kept as strings.
     */
    public static final String CODE_SEQ_IM_STATUS_SUCCESS = "-1";
    public static final String CODE_SEQ_IM_STATUS_FAIL = "-2";
    public static final String CODE_SEQ_IM_STATUS_LOGGING_IN = "-3";
    public static final String CODE_SEQ_IM_SERVER_CLOSE = "-4";


    /**
     * java已经通知断网 先更新机器人和会话的连接状态
     */
    public static final String CODE_CMD_OUT_IM = "39";

    /**
     * 断网的发送器
     */
    public static final String ACTION_IM_STATUS = "ACTION_IM_STATUS";

    public static final String CODE_NETWORK_WIFI_CLOSE = "10";

    public static final String BUS_NETWORK_STATUS = "bus_network_status";

}
