/*
 * Stands in for com.tutk.IOTC.IOTCAPIs (the camera robots' P2P SDK, a device link): sessions to a
 * device by its UID, carried to the device side registered through IOTCPeer.
 */
package com.tutk.IOTC;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class IOTCAPIs {

    /** The device did not answer in time (also what an unreachable device gives). */
    public static final int IOTC_ER_TIMEOUT = -23;
    /** Wait before an unreachable device is given up. */
    static final long CONNECT_TIMEOUT_MS = 1000;
    /** The answer of the panorama licence exchange, which this link never carries. */
    static final int LICENCE_ANSWER = 24656;

    static volatile IOTCPeer peer;
    private static final Map<Integer, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_SID = new AtomicInteger();

    public static int IOTC_Initialize2(int udpPort) {
        return 0;
    }

    public static void IOTC_Setup_Session_Alive_Timeout(int seconds) {
    }

    public static int IOTC_Get_SessionID() {
        int sid = NEXT_SID.getAndIncrement();
        SESSIONS.put(sid, new Session(sid));
        return sid;
    }

    /** Returns sid once the device answers, IOTC_ER_TIMEOUT when it cannot be reached. */
    public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
        Session session = SESSIONS.get(sid);
        IOTCPeer device = peer;
        if (session != null && device != null && device.isOnline(uid)) {
            session.uid = uid;
            return sid;
        }
        try {
            Thread.sleep(CONNECT_TIMEOUT_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return IOTC_ER_TIMEOUT;
    }

    /** Mode 2: the device is reached on this machine. */
    public static int IOTC_Session_Check(int sid, St_SInfo info) {
        Session session = session(sid);
        if (session == null) {
            return IOTC_ER_TIMEOUT;
        }
        info.Mode = 2;
        return 0;
    }

    /** Channel 0 is the client's; the next one is free. */
    public static int IOTC_Session_Get_Free_Channel(int sid) {
        return session(sid) != null ? 1 : IOTC_ER_TIMEOUT;
    }

    public static int IOTC_Connect_Stop_BySID(int sid) {
        return 0;
    }

    public static void IOTC_Connect_Stop() {
    }

    public static void IOTC_Session_Close(int sid) {
        Session session = SESSIONS.remove(sid);
        if (session != null) {
            session.closed = true;
        }
    }

    public static int IOTC_DeInitialize() {
        for (Integer sid : SESSIONS.keySet()) {
            IOTC_Session_Close(sid);
        }
        return 0;
    }

    /** The open, connected session with this id, or null. */
    static Session session(int sid) {
        Session session = SESSIONS.get(sid);
        return session != null && session.uid != null && !session.closed ? session : null;
    }

    /** Sends an IOCtrl request to the device. */
    static void send(Session session, int type, byte[] data, int length) {
        IOTCPeer device = peer;
        if (device != null) {
            device.onIOCtrl(session.uid, type, Arrays.copyOf(data, length));
        }
    }

    static void deliver(String uid, int type, byte[] data) {
        for (Session session : SESSIONS.values()) {
            if (uid.equals(session.uid) && !session.closed) {
                session.deliver(type, data);
            }
        }
    }

    static boolean connected(String uid) {
        for (Session session : SESSIONS.values()) {
            if (uid.equals(session.uid) && !session.closed) {
                return true;
            }
        }
        return false;
    }

    static void closeAll(String uid) {
        for (Session session : SESSIONS.values()) {
            if (uid.equals(session.uid)) {
                session.lost = true;
                IOTC_Session_Close(session.sid);
                Camera owner = session.camera;
                if (owner != null) {
                    owner.lost(session);
                }
            }
        }
    }
}
