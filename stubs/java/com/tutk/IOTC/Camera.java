/*
 * Stands in for com.tutk.IOTC.Camera (the camera robots' P2P SDK, a device link): a session and
 * its AV channels to one device, over IOTCAPIs. Calls run in order on the camera's own thread
 * and report through the IRegisterIOTCListeners; IOCtrl messages and frames of the device
 * (IOTCPeer) come back the same way. A channel asked to start opens whenever a session is up.
 * Sound is not carried: the device is only told to start or stop it (IOCtrl 0x300/0x301 for
 * listening, 0x350/0x351 for speaking, as the app's AudioUtil does).
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Camera {

    private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Integer> started = ConcurrentHashMap.newKeySet();
    private final Set<Integer> showing = ConcurrentHashMap.newKeySet();
    /** The channels asked to start, with their account and password, until stopped. */
    private final Map<Integer, String[]> logins = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "IOTC-Camera");
            thread.setDaemon(true);
            return thread;
        }
    });
    private volatile Session session;

    public Camera() {
        worker.allowCoreThreadTimeOut(true);
    }

    public static void init() {
        IOTCAPIs.IOTC_Initialize2(0);
    }

    public static void uninit() {
        IOTCAPIs.IOTC_DeInitialize();
    }

    public static st_LanSearchInfo[] SearchLAN() {
        IOTCPeer device = IOTCAPIs.peer;
        return device != null ? device.searchLan() : new st_LanSearchInfo[0];
    }

    public void registerIOTCListener(IRegisterIOTCListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterIOTCListener(IRegisterIOTCListener listener) {
        listeners.remove(listener);
    }

    public void connect(final String uid) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                close();
                int sid = IOTCAPIs.IOTC_Get_SessionID();
                if (IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, sid) < 0) {
                    IOTCAPIs.IOTC_Session_Close(sid);
                    sessionInfo(8);
                    return;
                }
                Session opened = IOTCAPIs.session(sid);
                opened.camera = Camera.this;
                session = opened;
                sessionInfo(2);
                for (Integer channel : logins.keySet()) {
                    open(channel);
                }
            }
        });
    }

    public void disconnect() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    public boolean isSessionConnected() {
        Session current = session;
        return current != null && !current.closed;
    }

    /** Opens an AV channel; the device checks the account and password. */
    public void start(final int channel, final String account, final String password) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                logins.put(channel, new String[]{account, password});
                open(channel);
            }
        });
    }

    private void open(int channel) {
        Session current = session;
        IOTCPeer device = IOTCAPIs.peer;
        String[] login = logins.get(channel);
        if (current == null || current.closed || device == null || login == null) {
            return;
        }
        boolean ok = device.checkLogin(current.uid, login[0], login[1]);
        if (ok) {
            started.add(channel);
        }
        for (IRegisterIOTCListener listener : listeners) {
            listener.receiveChannelInfo(Camera.this, channel, ok ? 2 : 5);
        }
    }

    public void stop(final int channel) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                logins.remove(channel);
                started.remove(channel);
                showing.remove(channel);
            }
        });
    }

    public boolean isChannelConnected(int channel) {
        return isSessionConnected() && started.contains(channel);
    }

    public void sendIOCtrl(final int channel, final int type, final byte[] data) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (isChannelConnected(channel)) {
                    IOTCAPIs.send(session, type, data, data.length);
                }
            }
        });
    }

    /** Hands the channel's video frames to receiveFrameRealData. */
    public void startShow(final int channel, int mode, Context context) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                showing.add(channel);
            }
        });
    }

    public void stopShow(final int channel) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                showing.remove(channel);
            }
        });
    }

    public void startListening(int channel) {
        sendIOCtrl(channel, 0x300, new byte[8]);
    }

    public void stopListening(int channel) {
        sendIOCtrl(channel, 0x301, new byte[8]);
    }

    public void startSpeaking(int channel) {
        sendIOCtrl(channel, 0x350, new byte[8]);
    }

    public void stopSpeaking(int channel) {
        sendIOCtrl(channel, 0x351, new byte[8]);
    }

    /** The picture on the channel: this link decodes no video, so a black one. */
    public Bitmap Snapshot(int channel) {
        return isChannelConnected(channel) ? Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888) : null;
    }

    /** A message or frame of the device, from IOTCAPIs. */
    void deliver(final int type, final byte[] data) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                for (IRegisterIOTCListener listener : listeners) {
                    if (type == Session.FRAME || type == Session.KEY_FRAME) {
                        if (showing.contains(0)) {
                            listener.receiveFrameRealData(Camera.this, 0, data, data.length, 0, type == Session.KEY_FRAME ? 4 : 2);
                        }
                    } else {
                        listener.receiveIOCtrlData(Camera.this, 0, type, data);
                    }
                }
            }
        });
    }

    /** The device ended the session. */
    void lost(final Session ended) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (session == ended) {
                    close();
                    sessionInfo(6);
                }
            }
        });
    }

    private void close() {
        Session current = session;
        session = null;
        started.clear();
        showing.clear();
        if (current != null) {
            IOTCAPIs.IOTC_Session_Close(current.sid);
        }
    }

    private void sessionInfo(int state) {
        for (IRegisterIOTCListener listener : listeners) {
            listener.receiveSessionInfo(this, state);
        }
    }
}
