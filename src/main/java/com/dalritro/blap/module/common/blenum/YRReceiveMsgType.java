/*
 * Lists the kinds of received messages, each pairing an integer code with a string name, grouped
 * by code range: session and user info from 0, an UNDEFINED fallback at 10, IM contacts and groups
 * from 100, QA events from 200 and live-stream events from 301. fromValue maps a numeric code back
 * to its constant. YRReceivedData parcels constants by ordinal rather than by this code, so
 * declaration order matters as well.
 */
package com.dalritro.blap.module.common.blenum;

public enum YRReceiveMsgType {

    /**
     * SESSION
     */
    COM_SESSIONERROR   (0, "com_sessionError"),
    COM_SESSIONERRORS  (1, "com_sessionErrors"),

    /**
     * USERINFO
     */
    COM_USERINFO       (2, "com_userInfo"),
    COM_CHANGELPAWD    (3, "com_changeLPWD"),
    COM_JURISDICTION   (4, "com_jurisdiction"),
    COM_YOUBI          (5, "com_youBi"),
    COM_UPDATEMODULE   (6, "com_updateModule"),
    COM_AWARD          (7, "com_award"),
    COM_AUTHLOGIN      (8, "com_authLogin"),

    /**
     * 未定义消息类型
     */
    UNDEFINED (10, ""),

    /**
     * IM IM_NOTICE
     */
    IM_NOTICE_NEWMSG (100, "im_notice_newMsg"),

    /**
     * IM 通讯录（好友信息、群信息）
     */
    IM_USERINFO           (101, "im_userInfo"),

    IM_ADDFRIENDGROUP     (102, "im_addFriendGroup"),
    IM_EDITFRIENDGROUP    (103, "im_editFriendGroup"),
    IM_DELFRIENDGROUP     (104, "im_delFriendGroup"),
    IM_REQFRIEND          (105, "im_reqFriend"),
    IM_AGREEFRIEND        (106, "im_agreeFriend"),
    IM_USERMOVEGROUP      (107, "im_userMoveGroup"),
    IM_SETCHATGROUPMANAGER(108, "im_setChatGroupManager"),
    IM_UNSETCHATGROUPMANAGER(109, "im_unSetChatGroupManager"),

    IM_REQCHATGROUP       (110, "im_reqChatGroup"),
    IM_ADDCHATGROUP       (111, "im_addChatGroup"),
    IM_CLOSECHATGROUP     (112, "im_closeChatGroup"),
    IM_CHATGROUPINFO      (113, "im_chatGroupInfo"),
    IM_CHATGROUPUSERINFO  (114, "im_chatGroupUserInfo"),

    IM_FRIENDDEL          (115, "im_friendDel"),
    IM_KICKOUTCHATGROUP   (116, "im_kickOutChatGroup"),
    IM_QUITECHATGROUP     (117, "im_quiteChatGroup"),

    IM_SILENTCHATROOM     (118, "im_silentChatRoom"),
    IM_UNSILENTCHATROOM   (119, "im_unSetSilentChatRoom"),


    /**
     * 其他广播（QA）
     */
    QA_BRECEIVED (200, "qa_bReceived"),
    QA_BFORWARD  (201, "qa_bForward"),
    QA_BRESPONSETIMEOUTTOC (202, "qa_bResponseTimeoutToC"),
    QA_BUILDORDERFAIL      (203, "qa_buildOrderFail"),
    QA_NEWORDERCOMED       (204, "qa_newOrderComed"),
    QA_BRESPONSETIMEOUT    (205, "qa_bResponseTimeout"),
    QA_CYETCOMMENT (206, "qa_CyetComment"),

    /**
     * 直播
     */
    LIVE_BEGIN        (301, "live_begin"),
    LIVE_END          (302, "live_end"),
    LIVE_USERJOIN     (303, "live_userJoin"),
    LIVE_USEROUT      (304, "live_userOut"),
    LIVE_SETMANAGER   (305, "live_setManager"),
    LIVE_CANCELMANAGER(306, "live_cancelManager"),
    LIVE_UPDATEBLACKUSER(307, "live_updateBlackUser"),

    LIVE_INFO          (308, "liveInfo"),
    LIVE_SETBLACKUSER  (309, "live_setBlackUser"),
    LIVE_UNSETBLACKUSER(310, "live_unSetBlackUser");


    /**
     * The constructor assigns both fields for every declared constant, so the -1 default is never
     * observed.
     */
    private int value = -1;
    private String name = "";

    YRReceiveMsgType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 获取值
     */
    public int getValue() {
        return value;
    }

    /***
     * 获取名称
     */
    public  String getName() {
        // Returns the string passed to the constructor, which differs from Enum.name(): COM_YOUBI
        // gives com_youBi here but "COM_YOUBI" from name().
        return name;
    }


    /**
     * 获取枚举对象
     * @param value
     * @return
     */
    public static YRReceiveMsgType fromValue(int value) {

        // Linear scan comparing codes; all codes are distinct, so at most one constant matches.
        // For example fromValue(103) returns IM_EDITFRIENDGROUP, while fromValue(9) or
        // fromValue(300) match nothing and fall through to UNDEFINED.
        for (YRReceiveMsgType msgCode : YRReceiveMsgType.values()) {
            if (value == msgCode.getValue()) {
                return msgCode;
            }
        }
        //默认
        return UNDEFINED;
    }

}
