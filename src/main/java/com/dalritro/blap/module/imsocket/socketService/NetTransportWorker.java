/*
 * Runs a background thread that keeps one TCP connection to the IM server, reads length-prefixed
 * packets from it and hands each packet to a ResultIM receiver. run() switches between connect(),
 * which opens the socket, sets state to running and starts the IM login, and running(), which
 * polls the stream, splits the bytes into packets and delivers them through pushMessage. Outgoing
 * data goes through writeBuf, which shares the lock object with reads and socket teardown. Any
 * read or connect failure ends in closeSocket, which clears onWork so the run loop exits and
 * cancels the Timer that schedules login retries. Errors and IM status reach the same receiver as
 * packets, tagged "-1" and "-2" in place of a command number.
 */
package com.dalritro.blap.module.imsocket.socketService;

import android.content.Context;
import android.os.Looper;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.PacketUtils;
import com.dalritro.blap.module.imsocket.ResultIM;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.utils.CommonUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance serves one connection cycle: once closeSocket clears onWork, run() returns, and a
 * Java Thread can be started only once, so another cycle needs a new instance.
 */
public class NetTransportWorker extends Thread implements WorkerInterface {
    private static final String TAG = "NetTransportWorker";

    /**
     * Normal timeout for blocking reads; the end-of-stream probe in running() drops it to 1 ms and
     * restores it afterwards.
     */
    private static final int READ_TIMEOUT = 10000;
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * Login retries allowed after a failed IM login; reLoginImCount is compared against it.
     */
    private static final int CODE_RELOGIN_IM_COUNT = 5;
    private static final int RECONNECT_TIME = 5000;
    /**
     * Every packet has a 20-byte header; its first 4 bytes hold the whole packet length and bytes
     * 12 to 15 hold the callback id.
     */
    private static final int PACKET_HEADER_LENGTH = 20;

    static {
        // Set in a static block so the property is in place before this class opens any socket;
        // the JVM reads it when its networking classes initialize, so a later change may not take
        // effect.
        System.setProperty("java.net.preferIPv6Addresses", "true");
    }

    private final byte connect = 1;

    private final byte running = 2;
    /**
     * Chooses which step the run loop takes; closeSocket sets it back to connect under lock, which
     * also ends the read loop in running().
     */
    private byte state = connect;
    private Socket socket = null;

    private Context mContext;
    private ResultIM service;

    /**
     * Guards the socket, its two streams and state changes, so a send, a read, the timeout probe
     * and teardown never overlap.
     */
    final Object lock = new Object();

    BufferedOutputStream output;

    BufferedInputStream input;

    /**
     * Read chunk size; one read takes at most 50 KB, and larger packets build up in baos over
     * several reads.
     */
    byte[] buffer;

    /**
     * Holds all bytes received since the last complete batch; it is reset only when no packet is
     * left unfinished.
     */
    private ByteArrayOutputStream baos;

    /**
     * Nonzero while baos ends in an unfinished packet or header; besides the log, the parsing only
     * tests it against zero.
     */
    private int lessLength;

    private RxBus rxBus;

    private AtomicBoolean isSuccessIM;
    private Timer timer;
    private int reLoginImCount;

    /**
     * Keeps run() looping; only closeSocket clears it.
     */
    private AtomicBoolean onWork;
    private String sysError = "与服务器连接断开了，马上重新连接！";
    /**
     * Packets parsed but not yet delivered, keyed by their callback id.
     */
    private SparseArrayCompat<byte[]> listMessage = new SparseArrayCompat<>();

    /**
     * Diagnostic text appended to crash-log entries for connect and read failures.
     */
    String app_message;

    protected NetTransportWorker(Context context) {
        mContext = context;

        buffer = new byte[50 * 1024];
        baos = new ByteArrayOutputStream();
        rxBus = RxBus.get();
        isSuccessIM = new AtomicBoolean(false);
        onWork = new AtomicBoolean(false);

        String isIntenrational = "   是否是国际版（1为国内版2为国际版）=2"
                + "域名==" + YouRenSdkUtil.getUrl("域名", "域名")
                + "   IM域名=" + YouRenSdkUtil.getIMUrl() +
                "   AppKey=YOUR_APP_KEY" +
                "   版本号==2.2.7";
        app_message = isIntenrational;
    }

    @Override
    public void setRecever(ResultIM service) {
        this.service = service;
    }

    @Override
    public ResultIM getService() {
        return service;
    }

    @Override
    public void run() {
        onWork.set(true);
        isSuccessIM.set(false);
        rxBus.resetHeadBack();
        // A cancelled Timer cannot be reused, and closeSocket cancels it, so each run creates a
        // fresh one for login retries.
        timer = new Timer();
        YRLog.e("222", "====启动服务成功==");
        while (onWork.get()) {
            switch (state) {
                case connect:
                    connect();
                    break;
                case running:
                    running();
                    break;
            }
        }
    }

    @Override
    public boolean isOnWork() {
        return onWork.get();
    }


    @Override
    public boolean isSuccessIM() {
        return isSuccessIM.get();
    }

    @Override
    public void onError(int error, String msg) {
        // The receiver gets "-1" as the command, the error code as the second argument and a small
        // JSON object with the message and "result":1.
        if (service != null) {
            String json = "{\n" +
                    "                        \"msg\":\"" + msg + "\",\n" +
                    "                        \"result\":1\n" +
                    "}";
            service.received("-1", error + "", json);
        }
    }

    /**
     * Synchronized on this because the timeout handler calls wait(300), which needs this object's
     * monitor.
     */
    private synchronized void running() {
        try {
            lessLength = 0;
            while (state == running) {

                int available = input.available();
                if (available == 0) {
                    sleep(500);
                    // available() is 0 at the end of the stream too: a 1 ms read tells a close by
                    // the server (-1) from no data yet.
                    synchronized (lock) {
                        if (state != running) {
                            return;
                        }
                        socket.setSoTimeout(1);
                        input.mark(1);
                        try {
                            if (input.read() < 0) throw new IOException("closed by the server");
                            input.reset();
                        } catch (SocketTimeoutException e) {
                        } finally {
                            socket.setSoTimeout(READ_TIMEOUT);
                        }
                    }
                    // Hands control back to run(), which calls running() again while state is
                    // still running; after a server close the thrown IOException reaches the
                    // general catch instead.
                    return;
                }
                int length;
                synchronized (lock) {
                    // Read under lock so it cannot run during a send or the timeout probe;
                    // available() was nonzero, so data is already waiting.
                    length = input.read(buffer, 0, buffer.length);
                }

                if (lessLength!=0){
                    baos.write(buffer, 0, length);
                }else if (length > 0) {
                    baos.write(buffer, 0, length);
                }

                if (length > 0) {
                    // The whole cached stream is parsed again from offset 0 on every read, because
                    // baos keeps every byte until a batch ends on a packet boundary.
                    byte[] cacheMsg = baos.toByteArray();

                    int allLength = cacheMsg.length;
                    int start = 0;
                    //每个包以4字节的包长开头
                    while (cacheMsg.length - start >= 4) {
                        YRLog.e("222", "=lessLength=" + lessLength);
                        if (lessLength == 0) {
                            int totalLength = readPacketLength(cacheMsg, start);
                            // allLength counts bytes left after this packet; below zero the packet
                            // runs past the cache. Example: a 30-byte cache whose first packet is
                            // 24 bytes leaves 6; if the next header says 40, allLength is -34 and
                            // lessLength becomes 34, the bytes still missing.
                            allLength = allLength - totalLength;
                            if (allLength < 0) {
                                YRLog.e("222", "==还有未取完的数据===长度为==" + totalLength);
                                lessLength = Math.abs(allLength);
                                break;
                            }
                            byte[] message = new byte[totalLength];
                            System.arraycopy(cacheMsg, start, message, 0, message.length);
                            // The callback id becomes the key. If two packets in one batch share
                            // an id, the packets held so far are delivered before the later one is stored.
                            int callback = PacketUtils.bytesToInt(message, 12);
                            if (listMessage.indexOfKey(callback) >= 0) pushMessage();
                            this.listMessage.append(callback, message);
                            if (allLength == 0) {
                                start = start + totalLength;
                                lessLength = 0;
                                break;
                            }

                            start = start + totalLength;
                        } else {
                            // Same parse as above, but a packet that is still incomplete leaves
                            // lessLength unchanged and stops the loop.
                            int totalLength = readPacketLength(cacheMsg, start);
                            allLength = allLength - totalLength;
                            if (allLength < 0) {
                                break;
                            }

                            byte[] message = new byte[totalLength];
                            System.arraycopy(cacheMsg, start, message, 0, message.length);
                            int callback = PacketUtils.bytesToInt(message, 12);
                            if (listMessage.indexOfKey(callback) >= 0) pushMessage();
                            this.listMessage.append(callback, message);
                            start = start + totalLength;
                            lessLength = 0;
                            if (allLength == 0) {
                                break;
                            }
                        }
                    }
                    // 1 to 3 bytes of the next header stay cached until the rest arrives.
                    if (lessLength == 0 && start < cacheMsg.length) lessLength = 4 - (cacheMsg.length - start);
                }

                // Only a batch that ends exactly on a packet boundary clears the cache and
                // delivers; otherwise parsed packets wait in listMessage for the next read.
                if (lessLength == 0) {
                    baos.reset();
                    pushMessage();
                }
            }
        } catch (SocketTimeoutException e) {
            try {
                wait(300);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            YRLog.bugly_e(TAG, "=有异常关闭==监听服务端的消息running方法==版本信息为" + app_message, e);
            YRLog.bugly_e(TAG, "===socket=running连接异常=", e);
            sendInfoMessageToUI(sysError);
            closeSocket();
        }
    }

    private int readPacketLength(byte[] data, int start) throws IOException {
        int totalLength = PacketUtils.bytesToInt(data, start);
        // A length below the 20-byte header would give a negative body size in pushMessage, and a
        // length of 0 would never move start forward.
        if (totalLength < PACKET_HEADER_LENGTH) {
            throw new IOException("invalid packet length: " + totalLength);
        }
        return totalLength;
    }

    @Override
    public final boolean writeBuf(byte[] buf) {
        synchronized (lock) {
            // Refuses to send unless the socket is open, has a writable output and the worker has
            // reached the running state.
            if (socket == null || !socket.isConnected() || socket.isClosed() || output == null || socket.isOutputShutdown() || state != running) {
                return false;
            }
            try {
                output.write(buf);
                output.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                YRLog.bugly_e(TAG, "===socket=writeBuf异常=", e);
            }
            return false;
        }
    }

    private void pushMessage() {

        // SparseArrayCompat keeps its keys sorted, so packets are delivered in ascending callback
        // id order, not in arrival order.
        for (int index = 0; index < listMessage.size(); index++) {
            int seq = listMessage.keyAt(index);
            byte[] message = listMessage.get(seq);
            short cmd = PacketUtils.bytesToCmd(message);
            //273为心跳返回
            if (cmd == 273) {
                rxBus.resetHeadBack();
                YRLog.e(TAG, "心跳返回" + Arrays.toString(message)+"数组长度："+message.length);

                rxBus.post("headTime", System.currentTimeMillis());
            } else {
                YRLog.e(TAG, "=数据返回:普通数据长度=" + message.length);
                //跳过20字节的包头
                byte[] messageData = new byte[message.length - PACKET_HEADER_LENGTH];
                System.arraycopy(message, PACKET_HEADER_LENGTH, messageData, 0, message.length - PACKET_HEADER_LENGTH);
                // The body is decoded with the platform's default charset; the callback id goes to
                // the receiver as the second argument.
                service.received(cmd + "", seq + "", new String(messageData));
            }
        }
        // Cleared after delivery, so the duplicate-id check in running() compares only against
        // undelivered packets.
        listMessage.clear();
    }

    private void sendInfoMessageToUI(String msg) {
        onError(-1, msg);
    }

    /**
     * Only tears the connection down; nothing here starts a new one.
     */
    public void reconnect() {
        closeSocket();
    }

    /**
     * Status updates use "-2" as the command and pass the status code as the second argument.
     */
    public void sendImStatus(String status, String msg) {
        if (service != null) {
            service.received("-2", status + "", msg);
        }
    }

    /**
     * 连接服务器
     */
    private void connect() {
        isSuccessIM.set(false);
        synchronized (lock) {

            try {
                String url = YouRenSdkUtil.getIMUrl();
                YRLog.e("连接im的ip和端口号", "ip==" + url + "  端口号==20008");
                InetSocketAddress socketAddress = new InetSocketAddress(url, 20008);
                // closeSocket sets socket to null, so every new connection cycle builds a fresh
                // Socket.
                if (socket == null) {
                    socket = new Socket();
                }

                if (!socket.isConnected()) {
                    socket.connect(socketAddress, CONNECT_TIMEOUT);
                    socket.setSoTimeout(READ_TIMEOUT);
                }

                if (!socket.isClosed()) {
                    output = new BufferedOutputStream(socket.getOutputStream(), 16 * 1024);
                    input = new BufferedInputStream(socket.getInputStream(), 16 * 1024);
                }
                YRLog.e(TAG, "==socket==正在连接socket==");
                if (socket.isConnected()) {
                    socket.setTcpNoDelay(true);
                    // Setting state before loginIM is required, because loginIM returns without
                    // sending unless state is running.
                    state = running;

                    YRLog.e(TAG, "==socket==连接成功");
                    reLoginImCount = 0;
                    loginIM();
                } else {
                    YRLog.bugly_i(TAG, "=连接Socket失败==版本信息为" + app_message);
                    sendInfoMessageToUI("服务器连接失败5秒后再尝试连接");
                    // Waiting on lock releases it for up to 5 seconds, so writeBuf and closeSocket
                    // on other threads are not blocked meanwhile.
                    lock.wait(RECONNECT_TIME);//5秒之后重新连接

                    closeSocket();
                }
            } catch (Exception e) {
                YRLog.bugly_e(TAG, "=有异常关闭,Socket连接失败==版本信息为" + app_message, e);
                YRLog.bugly_e(TAG, "===socket=connect连接异常=", e);
                YRLog.e(TAG, "=====socket==连接失败====稍后再尝试连接==");
                e.printStackTrace();
                sendInfoMessageToUI("socket连接失败，5秒后再尝试连接");
                try {
                    lock.wait(RECONNECT_TIME);//5秒之后重新连接
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                closeSocket();
            }
        }
    }

    private boolean isMainThread() {
        return (Looper.getMainLooper().getThread().getId() == Thread.currentThread()
                .getId());
    }

    @Override
    public void closeSocket() {

        YRLog.e(TAG, "===关闭socket==");
        // Cleared before taking the lock so the run loop stops after its current step, even when
        // called from another thread.
        onWork.set(false);
        isSuccessIM.set(false);
        synchronized (lock) {
            state = connect;
            sendImStatus("-4", "IM服务断开");
            // Cancelling drops any pending login retry, and the null makes a later login failure
            // skip scheduling.
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }

            try {
                // Output and input shutdowns sit in nested finally blocks so each is tried even if
                // the other throws, and the close below always runs.
                if (socket != null && socket.isConnected() && !socket.isOutputShutdown()) {
                    socket.shutdownOutput();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {

                    if (socket != null && socket.isConnected() && !socket.isInputShutdown()) {
                        socket.shutdownInput();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // On the main thread the streams and socket are closed on a new thread, which
                    // takes lock itself, so the fields may stay set briefly after this method
                    // returns.
                    if (isMainThread()) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lock) {
                                    CommonUtils.close(input, output, socket);

                                    output = null;
                                    socket = null;
                                    input = null;
                                }
                            }
                        });
                        thread.start();
                    } else {
                        CommonUtils.close(input, output, socket);

                        output = null;
                        socket = null;
                        input = null;
                    }
                }
            }
        }
    }

    @Override
    public void loginIM() {
        // Skips the login when already logged in or before connect() has reached the running
        // state.
        if (!isSuccessIM.get() && state == running) {
            YRLog.e(TAG, "===连接sorcket后===登录IM==");
            Account account = YouRenPreferences.getAccount(mContext);
            final String userId = account.getUserId();
            final String token = account.getToken();
            String deviceToken = YouRenPreferences.getGooleToken(mContext);

            // When the stored device token equals "Android", a Firebase token is fetched, and
            // "Android" is used again if Firebase has none.
            if (deviceToken.equals("Android")) {
                deviceToken = FirebaseInstanceId.getInstance().getToken();
                if (deviceToken == null || deviceToken.isEmpty()) {
                    deviceToken = "Android";
                }
            }
            // Logs in only with a stored user id and token and the saved login flag; otherwise
            // nothing is sent and no retry is scheduled.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token) && YouRenPreferences.getIsLoginJava
                    (DalriTroApplication.getInstance())) {
                sendImStatus("-3", "IM正在登陆");

                IMSocket.loginIm(deviceToken, token, userId, new
                        ImCallback<ImMessage<String>>() {
                            @Override
                            public void onSuccess(ImMessage<String> op) {
                                // A result of "0" means the login succeeded; any other reply,
                                // including null, is handled as a failure with the server message.
                                if (op != null && "0".equals(op.getResult())) {
                                    YRLog.e(TAG, "===连接sorcket后===登录IM成功==");
                                    reLoginImCount = 0;
                                    isSuccessIM.set(true);
                                    sendImStatus("-1", "IM登陆成功");
                                } else {
                                    this.onError(new YRErrorCode(1, op != null ? op.getMsg() : null));
                                }
                            }

                            @Override
                            public void onError(YRErrorCode errorCode) {
                                YRLog.e(TAG, "===连接sorcket后===登录IM失败==");
                                isSuccessIM.set(false);

                                // Retries are capped at five: a failure with the count at 0
                                // schedules a retry that raises it to 1, and so on, until the
                                // fifth retry fails with the count at 5 and retrying stops.
                                if (reLoginImCount >= CODE_RELOGIN_IM_COUNT) {
                                    YRLog.e(TAG, "已经重连IM网络5次，停止重连");
                                    sendImStatus("-2", "IM登陆断开");
                                } else {
                                    if (timer != null) {
                                        try {
                                            // Retries run on the Timer thread 2 seconds later;
                                            // schedule throws once the timer is cancelled, which
                                            // the catch absorbs.
                                            timer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {

                                                    YRLog.e(TAG, "===第" + (++reLoginImCount) + "次重新登陆IM==");
                                                    loginIM();
                                                }
                                            }, 2000);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }
                        });
            } else {
                YRLog.e("222", "IM登陆信息为空");
            }
        }
    }

}
