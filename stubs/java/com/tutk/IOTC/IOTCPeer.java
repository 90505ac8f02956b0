/*
 * Stand-in hook of the camera robots' P2P SDK (com.tutk.IOTC, a device link); not a class of that
 * SDK. The stand-in link reaches devices only through the IOTCPeer registered with register():
 * the stand-in camera robot implements it, answers IOCtrl requests with answer(), sends video
 * with sendFrame() and ends sessions with close(). With no peer, or a UID the peer does not know,
 * a connect times out as an unreachable device does. The panorama licence answer (IOCtrl 24656,
 * to the request 24649) is never carried.
 */
package com.tutk.IOTC;

public interface IOTCPeer {

    /** Devices that answer a LAN search (UID and IP of each). */
    st_LanSearchInfo[] searchLan();

    /** True when the device with this UID can be reached. */
    boolean isOnline(String uid);

    /** True when account and password open the device's AV channel. */
    boolean checkLogin(String uid, String account, String password);

    /** An IOCtrl request from the app to the device (type, payload). */
    void onIOCtrl(String uid, int type, byte[] data);

    /** Registers the device side (null removes it). */
    static void register(IOTCPeer peer) {
        IOTCAPIs.peer = peer;
    }

    /** An IOCtrl message from the device to every open session with it. */
    static void answer(String uid, int type, byte[] data) {
        if (type != IOTCAPIs.LICENCE_ANSWER) {
            IOTCAPIs.deliver(uid, type, data);
        }
    }

    /** A video frame (H.264 Annex-B) from the device to every open session with it. */
    static void sendFrame(String uid, byte[] frame, boolean keyFrame) {
        IOTCAPIs.deliver(uid, keyFrame ? Session.KEY_FRAME : Session.FRAME, frame);
    }

    /** True while a session with the device is open (someone watches it). */
    static boolean connected(String uid) {
        return IOTCAPIs.connected(uid);
    }

    /** The device ends every session with it (as when it goes offline). */
    static void close(String uid) {
        IOTCAPIs.closeAll(uid);
    }
}
