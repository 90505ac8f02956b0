/*
 * Stands in for com.tutk.IOTC.IRegisterIOTCListener (the camera robots' P2P SDK, a device link):
 * what a Camera reports, on its own thread. Session states: 2 connected, 6 lost, 8 the device
 * could not be reached. Channel states: 2 started, 5 wrong password. Frames: frameFlag 4 for a
 * key frame, 2 for the others.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;

public interface IRegisterIOTCListener {

    void receiveFrameData(Camera camera, int avChannel, Bitmap bmp);

    void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount,
                          int incompleteFrameCount);

    void receiveSessionInfo(Camera camera, int resultCode);

    void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

    void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

    void receiveFrameRealData(Camera camera, int avChannel, byte[] data, int length, int camIndex, int frameFlag);

    default void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvData1, int recvData2) {
    }
}
