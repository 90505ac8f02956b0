package com.dalritro.blap.module.common.listener;

import com.dalritro.blap.module.common.bean.YRReceivedData;

/**
 * The type Push listening.
 * <p>
 * 收到消息回调
 */
public interface PushListening {

    /**
     * 收到消息
     *
     * @param data
     */
    void onReceived(YRReceivedData data);


    /**
     * This returns true when seq belongs to a request this side sent, so the message is a reply
     * rather than an unsolicited push.
     */
    boolean isSendBack(int seq);


    /**
     * This is called when cmd is zero or negative. The raw message text is passed through
     * unchanged.
     */
    void onError(int cmd, int seq, String msg);

}
