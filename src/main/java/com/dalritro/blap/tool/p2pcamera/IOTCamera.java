package com.dalritro.blap.tool.p2pcamera;

import com.tutk.IOTC.Camera;

/**
 * 机器人的P2P摄像头: a TUTK Camera made for one device UID and its login. init/uninit,
 * connect/start/startShow and the listeners are the Camera's own.
 */
public class IOTCamera extends Camera {

    private final String mName;
    private final String mUid;
    private final String mAccount;
    private final String mPassword;

    public IOTCamera(String name, String uid, String account, String password) {
        super();
        mName = name;
        mUid = uid;
        mAccount = account;
        mPassword = password;
    }
}
