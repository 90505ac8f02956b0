/*
 * Stands in for com.tutk.IOTC.AVAPIs (the camera robots' P2P SDK, a device link): AV channels
 * over the sessions of IOTCAPIs. IOCtrl requests go to the device side (IOTCPeer); IOCtrl
 * messages and video frames come back from it. No audio is carried.
 */
package com.tutk.IOTC;

import java.util.ArrayList;
import java.util.List;

public class AVAPIs {

    /** The channel or its session is not (or no longer) open. */
    public static final int AV_ER_INVALID_SID = -20010;
    /** No frame has come yet; ask again. */
    public static final int AV_ER_DATA_NOREADY = -20012;
    /** The device refused the account or password. */
    public static final int AV_ER_WRONG_PASSWORD = -20009;

    /** Open AV channels by index; a freed index is used again first. */
    private static final List<Session> CHANNELS = new ArrayList<>();

    public static int avInitialize(int maxChannels) {
        return 0;
    }

    public static int avClientStart(int sid, String account, String password, long timeoutMs, int[] resend, int channel) {
        Session session = IOTCAPIs.session(sid);
        IOTCPeer device = IOTCAPIs.peer;
        if (session == null || device == null) {
            return AV_ER_INVALID_SID;
        }
        if (!device.checkLogin(session.uid, account, password)) {
            return AV_ER_WRONG_PASSWORD;
        }
        return open(session);
    }

    /** The channel on which the app sends its own audio to the device. */
    public static int avServStart(int sid, String account, String password, int timeoutSec, int servType, int channel) {
        Session session = IOTCAPIs.session(sid);
        return session != null ? open(session) : AV_ER_INVALID_SID;
    }

    public static void avClientStop(int av) {
        close(av);
    }

    public static void avServStop(int av) {
        close(av);
    }

    public static void avClientExit(int sid, int channel) {
    }

    public static void avServExit(int sid, int channel) {
    }

    public static int avSendIOCtrl(int av, int type, byte[] data, int length) {
        Session session = channel(av);
        if (session == null) {
            return AV_ER_INVALID_SID;
        }
        IOTCAPIs.send(session, type, data, length);
        return 0;
    }

    /** Waits up to timeoutMs for the device's next IOCtrl message; returns its length. */
    public static int avRecvIOCtrl(int av, int[] type, byte[] buffer, int maxLength, int timeoutMs) {
        Session session = channel(av);
        if (session == null) {
            return AV_ER_INVALID_SID;
        }
        Session.Message message = Session.poll(session.ioCtrls, timeoutMs);
        if (message == null) {
            return IOTCAPIs.IOTC_ER_TIMEOUT;
        }
        type[0] = message.type;
        int length = Math.min(message.data.length, maxLength);
        System.arraycopy(message.data, 0, buffer, 0, length);
        return length;
    }

    /**
     * Takes the device's next video frame into buffer; frameInfo[2] is 1 for a key frame, 0 for
     * the others. Returns the frame's length, AV_ER_DATA_NOREADY when none came in a moment, or
     * IOTC_ER_TIMEOUT when the device went away.
     */
    public static int avRecvFrameData2(int av, byte[] buffer, int bufferSize, int[] outBufSize, int[] outFrameSize,
                                       byte[] frameInfo, int frameInfoSize, int[] frameIndex, int[] keyFrame) {
        Session session = channel(av);
        if (session == null) {
            return lost(av) ? IOTCAPIs.IOTC_ER_TIMEOUT : AV_ER_INVALID_SID;
        }
        Session.Message frame = Session.poll(session.frames, 10);
        if (frame == null) {
            return AV_ER_DATA_NOREADY;
        }
        int length = Math.min(frame.data.length, bufferSize);
        System.arraycopy(frame.data, 0, buffer, 0, length);
        outBufSize[0] = length;
        outFrameSize[0] = length;
        frameInfo[2] = (byte) (frame.type == Session.KEY_FRAME ? 1 : 0);
        frameIndex[0]++;
        return length;
    }

    public static int avSendAudioData(int av, byte[] data, int length, byte[] frameInfo, int frameInfoSize) {
        return channel(av) != null ? 0 : AV_ER_INVALID_SID;
    }

    /** Audio frames waiting; the device side sends none. */
    public static int avCheckAudioBuf(int av) {
        return 0;
    }

    public static int avRecvAudioData(int av, byte[] buffer, int bufferSize, byte[] frameInfo, int frameInfoSize,
                                      int[] frameIndex) {
        return channel(av) != null ? AV_ER_DATA_NOREADY : AV_ER_INVALID_SID;
    }

    private static synchronized int open(Session session) {
        int av = CHANNELS.indexOf(null);
        if (av < 0) {
            CHANNELS.add(session);
            return CHANNELS.size() - 1;
        }
        CHANNELS.set(av, session);
        return av;
    }

    private static synchronized void close(int av) {
        if (av >= 0 && av < CHANNELS.size()) {
            CHANNELS.set(av, null);
        }
    }

    private static synchronized boolean lost(int av) {
        return av >= 0 && av < CHANNELS.size() && CHANNELS.get(av) != null && CHANNELS.get(av).lost;
    }

    private static synchronized Session channel(int av) {
        Session session = av >= 0 && av < CHANNELS.size() ? CHANNELS.get(av) : null;
        return session != null && !session.closed ? session : null;
    }
}
