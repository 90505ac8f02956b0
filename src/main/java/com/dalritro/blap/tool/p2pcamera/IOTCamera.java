package com.dalritro.blap.tool.p2pcamera;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IOTCAPIs;

/**
 * 机器人的P2P摄像头: a TUTK Camera made for one device UID and its login. connect/start/startShow
 * and the listeners are the Camera's own.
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

    /**
     * Sets up the P2P (IOTC) and AV modules; called before the first camera is made.
     */
    public static void init() {
        IOTCAPIs.IOTC_Initialize2(0);
        AVAPIs.avInitialize(32);
    }

    /**
     * Releases the P2P module once the camera screen is done with it.
     */
    public static void uninit() {
        IOTCAPIs.IOTC_DeInitialize();
    }
}
