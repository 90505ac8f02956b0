/*
 * Turns raw string pushes from the IM socket into YRReceivedData objects for a PushListening:
 * positive commands go to onReceived with the message text as payload, zero or negative ones go to
 * onError.
 */
package com.dalritro.blap.module.common.listener;

import com.dalritro.blap.module.common.bean.YRReceivedData;
import com.dalritro.blap.module.imsocket.ResultIM;
import com.dalritro.blap.utils.YRLog;

public class PushReceiveImp extends ResultIM {
    private static final String TAG = "PushReceiveImp";
    private PushListening mPushListening;


    public PushReceiveImp(PushListening pushListening) {
        mPushListening = pushListening;
    }

    @Override
    public void received(String cmd, String seq, String msg) {
        // Both parses throw NumberFormatException for empty or non-numeric cmd or seq strings, and
        // nothing here catches it.
        int cmdInt = Integer.parseInt(cmd);
        int seqInt = Integer.parseInt(seq);
        YRReceivedData data = new YRReceivedData(cmdInt, seqInt);
        //主动请求后返回的数据
        if (mPushListening.isSendBack(seqInt)) {
            YRLog.e(TAG, "===主动回调而返回的数据====cmd==" + cmdInt + "=====seq====" + seqInt + "==收到通知==" + msg);
            if (cmdInt > 0) {
                data.setParams(msg);
                mPushListening.onReceived(data);
            } else {
                mPushListening.onError(cmdInt, seqInt, msg);
            }

        } else {
            //其他情况
            YRLog.e(TAG, "===收到的数据====cmd==" + cmdInt + "=====seq====" + seqInt + "==收到通知==" + msg);
            if (cmdInt > 0) {
                data.setParams(msg);
                mPushListening.onReceived(data);
            } else {
                mPushListening.onError(cmdInt, seqInt, msg);
            }
        }
    }
}
