/*
 * Keeps one TCP connection to a robot device on its own thread. It splits the incoming byte stream
 * into length-prefixed packets and hands each decoded message to a PushListening, while a
 * main-thread Handler drives a heartbeat. run() loops on state: connectServer() opens the socket
 * and switches to running, and running() reads and splits packets until end of stream, an error or
 * a read timeout. closeSockt() tears the connection down and sets state back to connect. The lock
 * object guards the socket, its Okio streams and state across the reader thread, send() callers
 * and the heartbeat path. init() and setPushListening() must be called before start(), because
 * connectServer() parses the stored port and pushMessage() calls the listener directly.
 */
package com.dalritro.blap.server.robotserver;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dalritro.blap.module.common.bean.YRReceivedData;
import com.dalritro.blap.module.common.listener.PushListening;
import com.dalritro.blap.module.imsocket.Packet;
import com.dalritro.blap.module.imsocket.PacketUtils;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.utli.CmdCode;
import com.dalritro.blap.server.bean.LocationRobotState;
import com.dalritro.blap.utils.CommonUtils;
import com.dalritro.blap.utils.IMLog;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.reactivestreams.Publisher;

/**
 * desc   : 用于底层机器通信的Scoket
 */

public class RobotSocket extends Thread {
    static {
        // Set in a static block so it applies before any address in this class is resolved; name
        // lookups then prefer IPv6 addresses when a host has both.
        System.setProperty("java.net.preferIPv6Addresses", "true");
    }

    private static String TAG = "RobotSocket";
    /**
     * Milliseconds allowed for the TCP connect in connectServer().
     */
    private static final int CONNECT_TIMEOUT = 3000;
    /**
     * Milliseconds used as the pause before closing after a failed connect, and as the delay
     * between a successful heartbeat send and the check for its reply.
     */
    private static final int RECONNECT_TIME = 5000;
    /**
     * Socket read timeout in ms; a silent link makes the blocking probe throw
     * SocketTimeoutException, which running() treats as a pause, not a failure.
     */
    private static final int READ_TIMEOUT = 7000;
    /**
     * Bytes before the payload in every packet; also the smallest length a packet may declare,
     * enforced by checkPacketLength().
     */
    private static final int PACKET_HEADER_LENGTH = 20;
    private String socketIp, port;
    /**
     * Seconds between a heartbeat reply and the next heartbeat send; pushMessage() multiplies it
     * by 1000.
     */
    private int spacingTime;
    //定义信号量，方便调度
    private final byte connect = 1, running = 2;
    /**
     * Read by the run loop and written under lock; connect means open the socket next, running
     * means read packets.
     */
    private byte state = connect;
    /**
     * Cleared by closeSockt(), which ends the while loop in run() once the current step returns.
     */
    private volatile boolean onWork;
    @NonNull
    private SparseArrayCompat<byte[]> listMessage = new SparseArrayCompat<>();
    private static final int CODE_SEND_HEARTBEAT = 1;
    private static final int CODE_CHECK_HEARTBEAT = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_SEND_HEARTBEAT:
                    // Cleared before each send so that only a reply seen in pushMessage() after
                    // this send can set it again before the check runs.
                    isHeaderBack = false;
                    // Dropping pending messages keeps a single heartbeat cycle alive even if a
                    // send was scheduled twice.
                    mHandler.removeMessages(CODE_SEND_HEARTBEAT);
                    mHandler.removeMessages(CODE_CHECK_HEARTBEAT);
                    // rxjava后台发送数据，发送完毕后在主线程开启检查心跳消息
                    Flowable.just(heartbeatPacket)
                            .flatMap(new Function<byte[], Publisher<Boolean>>() {
                                @Override
                                public Publisher<Boolean> apply(@NonNull byte[] bytes) throws Exception {
                                    return Flowable.just(send(bytes));
                                }
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean isSuccess) throws Exception {
                                    if (isSuccess) {
                                        // With RECONNECT_TIME at 5000, the reply must arrive
                                        // within 5 seconds of a successful send, or the check
                                        // closes the connection.
                                        mHandler.sendEmptyMessageDelayed(CODE_CHECK_HEARTBEAT, RECONNECT_TIME);
                                    } else {
                                        closeSockt();
                                    }
                                }
                            });
                    break;
                case CODE_CHECK_HEARTBEAT:
                    IMLog.w(TAG, "=检查机器：" + devicedId + "，心跳返回==" + isHeaderBack);
                    // A missing reply counts as a dead link.
                    if (!isHeaderBack) closeSockt();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Built once in the constructor and reused for every heartbeat.
     */
    private byte[] heartbeatPacket;
    /**
     * 100 KB scratch array for each read; its bytes are copied into baos right away.
     */
    private byte[] buffer;
    /**
     * Accumulates bytes across reads while a packet is partial; it is reset only when nothing is
     * left partial.
     */
    private ByteArrayOutputStream baos;
    private Socket socket = null;
    private BufferedSink bufferedSink;
    private BufferedSource bufferedSource;
    /**
     * Guards socket, the Okio streams, state and writes; reads also hold it, so a send waits for a
     * read in progress.
     */
    private final Object lock = new Object();
    /**
     * Serialises the end-of-stream probe in running() with the one in isHealthy(), which takes it
     * before lock.
     */
    private final Object readLock = new Object();
    private boolean isHeaderBack;
    private String devicedId;
    private PushListening service;
    private LocationRobotState locationRobotState;
    /**
     * True from a successful connect until closeSockt(), which uses it to post the disconnected
     * event once per connection.
     */
    private volatile boolean isConnectedRoBot;
    private volatile boolean isSending = false;
    /**
     * Version and endpoint text appended to failure logs.
     */
    private String app_message;

    /**
     * Builds the reusable per-device state; no socket is opened until the thread runs.
     */
    RobotSocket(String devicedId) {
        this.devicedId = devicedId;
        locationRobotState = new LocationRobotState();
        locationRobotState.setDevicedId(devicedId);
        buffer = new byte[1024 * 100];
        baos = new ByteArrayOutputStream();
        onWork = false;
        isConnectedRoBot = false;
        // 心跳包
        heartbeatPacket = Packet.newInstance().packetHeader(Packet.HEADER_LENGTH,
                CmdCode.HEADTER_SEND,
                (short) 200,
                (short) 0,
                (short) 1, 1, 0);
        app_message = "   是否是国际版（1为国内版2为国际版）=2域名==" + YouRenSdkUtil.getUrl("域名","域名")  + "   IM域名=" + YouRenSdkUtil.getIMUrl()+
                "   AppKey=YOUR_APP_KEY   版本号==2.2.7";
    }

    /**
     * Only stores the endpoint. The port stays a string until connectServer() parses it, where a
     * non-numeric value takes the same catch path as a failed connect; time is in seconds.
     */
    public void init(String ip, String port, int time) {
        this.socketIp = ip;
        this.port = port;
        this.spacingTime = time;
    }

    @Override
    public void run() {
        onWork = true;
        IMLog.w(TAG, "====启动服务成功==");
        while (onWork) {
            switch (state) {
                case connect:
                    connectServer();
                    break;
                case running:
                    running();
                    break;
                default:
                    break;
            }
        }
    }

    //标识socket连接是否正常，正常为true，否则为false
    public boolean isHealthy() {
        // Probes liveness without consuming data by lowering the read timeout to 1 ms and asking
        // whether the source is exhausted. End of stream or any other IOException gives false;
        // buffered data, or a timeout on a silent but connected peer, gives true.
        synchronized (readLock) {
        synchronized (lock) {
            if (socket.isClosed() || socket.isInputShutdown() || socket.isOutputShutdown()) {
                return false;
            }
            try {
                int timeout = socket.getSoTimeout();
                try {
                    socket.setSoTimeout(1);
                    boolean exhausted = bufferedSource.exhausted();
                    if (exhausted) {
                        return false;
                    }
                } finally {
                    // Restored in finally so running() keeps its 7 s read timeout whatever the
                    // probe returned.
                    socket.setSoTimeout(timeout);
                }
                return true;
            } catch (SocketTimeoutException ignored) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        }
    }

    /**
     * Holds lock for the whole attempt; a failure or exception waits RECONNECT_TIME and then
     * closes, which also stops the run loop.
     */
    private void connectServer() {
        synchronized (lock) {
            try {
                IMLog.w(TAG, "ip==" + socketIp + "  端口号==" + port);
                InetSocketAddress socAddress = new InetSocketAddress(socketIp, Integer.valueOf(port));
                // closeSockt() nulls socket, so each attempt after a close starts with a fresh
                // Socket.
                if (socket == null) {
                    socket = new Socket();
                }
                if (!socket.isConnected()) {
                    socket.connect(socAddress, CONNECT_TIMEOUT);
                    socket.setSoTimeout(READ_TIMEOUT);
                    socket.setKeepAlive(true);
                }
                // The streams are wrapped again on every pass, replacing any earlier sink and
                // source.
                if (!socket.isClosed()) {
                    bufferedSink = Okio.buffer(Okio.sink(socket));
                    bufferedSource = Okio.buffer(Okio.source(socket));
                }
                IMLog.w(TAG, "==socket==正在连接socket==");
                if (socket.isConnected()) {
                    socket.setTcpNoDelay(true);
                    // Switching to running makes the next pass of the run loop call running().
                    state = running;
                    isConnectedRoBot = true;
                    locationRobotState.setConnected(true);
                    RxBus.get().post("LINER_LOCATION_ROBOT", locationRobotState);
                    IMLog.w(TAG, "==socket==连接成功");
                    // This first heartbeat starts the cycle: its reply, handled in pushMessage(),
                    // schedules the next send through mHandler.
                    send(heartbeatPacket);
                } else {
                    IMLog.bugly_i(TAG,"=连接Socket失败==版本信息为" + app_message);
                    // wait releases lock during the pause, so other threads calling send() or
                    // closeSockt() are not held for those 5 seconds.
                    lock.wait(RECONNECT_TIME);
                    closeSockt();
                }
            } catch (Exception e) {
                IMLog.bugly_e(TAG,"=有异常关闭,Socket连接失败==版本信息为" + app_message,e);
                IMLog.w(TAG, "=====socket==连接失败====稍后再尝试连接==");
                e.printStackTrace();
                try {
                    //通过wait进行暂停线程，不过注意的时候，必须进行枷锁
                    lock.wait(RECONNECT_TIME);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                closeSockt();
            }
        }
    }

    /**
     * Reads while state is running. Each pass blocks in exhausted() until data or end of stream
     * arrives, and end of stream closes the connection. A read timeout lands in the
     * SocketTimeoutException handler, which returns so that run() calls this method again.
     */
    private synchronized void running() {
        try {
            // 为true时表示缓存中还有未读完的包
            boolean readBuffer = false;
            while (state == running) {
                boolean exhausted;
                synchronized (readLock) {
                    exhausted = bufferedSource.exhausted();
                }
                if (exhausted) {
                    sleep(500);
                    closeSockt();
                    break;
                }
                int read;
                synchronized (lock) {
                    read = bufferedSource.read(buffer, 0, buffer.length);
                }
                // While a packet is partial, new bytes are appended after the earlier ones,
                // because baos is not reset in between.
                if (readBuffer) {
                    baos.write(buffer, 0, read);
                } else if (read > 0) {
                    baos.write(buffer, 0, read);
                }
                if (read > 0) {
                    byte[] baoByte = baos.toByteArray();
                    // readLen counts bytes not yet claimed by a parsed packet; each declared
                    // length is subtracted, so a negative value means the current packet is
                    // incomplete.
                    int readLen = baoByte.length;
                    IMLog.w(TAG, "=baoByte=" + Arrays.toString(baoByte));
                    IMLog.w(TAG, "=baoByte.length=" + baoByte.length);
                    int start = 0;
                    // Example: 30 bytes hold a 20-byte packet and the first 10 bytes of a 50-byte
                    // one. The first is stored and readLen becomes 10, then 10 - 50 = -40 marks
                    // the second as partial. After 40 more bytes, all 70 are parsed again from
                    // offset 0 and the second packet completes with readLen 0.
                    while (baoByte.length - start >= 4) {
                        if (!readBuffer) {
                            int packetLen = PacketUtils.bytesToInt(baoByte, start);
                            // A declared length under 20 throws IOException, which the outer catch
                            // turns into closeSockt().
                            checkPacketLength(packetLen);
                            readLen = readLen - packetLen;
                            if (readLen >= 0) {
                                IMLog.w(TAG, "=完整包的开头的总长度=" + packetLen);
                                byte[] data = new byte[packetLen];
                                System.arraycopy(baoByte, start, data, 0, packetLen);
                                // The int at offset 12 becomes the key, logged as seq in
                                // pushMessage().
                                int key = PacketUtils.bytesToInt(data, 12);
                                // append falls back to put when the key is not above the last key,
                                // so a packet parsed a second time replaces its earlier entry.
                                listMessage.append(key, data);
                                start = start + packetLen;
                                if (readLen == 0) {
                                    break;
                                }
                            } else {
                                IMLog.w(TAG, "==还有未取完的数据===头部长度为==" + packetLen);
                                // A declared length above 5,000,000 leaves readBuffer false, so
                                // the reset below discards the buffered bytes instead of waiting
                                // for more.
                                if (packetLen > 5000000) {
                                    IMLog.e(TAG,"==数据过长==");
                                    break;
                                }
                                readBuffer = true;
                                readLen = Math.abs(readLen);
                                break;
                            }
                        } else {
                            int packetLen = PacketUtils.bytesToInt(baoByte, start);
                            checkPacketLength(packetLen);
                            readLen = readLen - packetLen;
                            if (readLen >= 0) {
                                byte[] data = new byte[packetLen];
                                System.arraycopy(baoByte, start, data, 0, packetLen);
                                int key = PacketUtils.bytesToInt(data, 12);
                                listMessage.append(key, data);
                                start = start + packetLen;
                                // Once the earlier partial packet is complete, any later packets
                                // in this pass take the first branch.
                                readBuffer = false;
                                if (readLen == 0) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    // 1 to 3 bytes of the next header stay cached until the rest arrives.
                    if (!readBuffer && start < baoByte.length) readBuffer = true;
                }
                // Stored packets are dispatched and the buffer emptied only when no packet is
                // partial.
                if (!readBuffer) {
                    baos.reset();
                    pushMessage();
                }
            }
        } catch (SocketTimeoutException e) {
            try {
                // running() is synchronized, so waiting on this object is allowed; after 300 ms
                // the method returns with state still running.
                wait(300);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeSockt();
        }
    }

    private static void checkPacketLength(int packetLen) throws IOException {
        if (packetLen < PACKET_HEADER_LENGTH) {
            throw new IOException("invalid packet length: " + packetLen);
        }
    }

    public boolean isSending() {
        return isSending;
    }

    /**
     * Callable from any thread; holding lock keeps writes from interleaving with each other or
     * with connect and close. It returns false without writing unless the socket is connected,
     * open and writable and state is running.
     */
    final boolean send(final byte[] content) {
        synchronized (lock) {
            // Stays true for the whole write so other threads can see that a write is in progress.
            isSending = true;
            boolean isSuccess = true;
            if (socket == null || !socket.isConnected() || socket.isClosed() || bufferedSink == null || socket.isOutputShutdown() || state != running) {
                isSending = false;
                return false;
            }
            try {
                bufferedSink.write(content);
                // Flushed at once so each packet goes out immediately; the TCP_NODELAY set on
                // connect also disables batching at the socket level.
                bufferedSink.flush();
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
            isSending = false;
            return isSuccess;
        }
    }

    //分发缓存中已收到的数据
    private void pushMessage() {
        // Runs on the socket thread after each fully parsed batch.
        for (int i = 0; i < listMessage.size(); i++) {
            int key = listMessage.keyAt(i);
            byte[] e = listMessage.get(key);
            short cmd = PacketUtils.bytesToCmd(e);
            // 心跳返回
            if (cmd == 273) {
                // Marks the pending heartbeat as answered and schedules the next send; a
                // spacingTime of 10 gives a 10000 ms delay.
                isHeaderBack = true;
                mHandler.sendEmptyMessageDelayed(CODE_SEND_HEARTBEAT, spacingTime * 1000);
            } else {
                IMLog.w(TAG, "=数据返回:普通数据长度=" + e.length);
                // The payload is everything after the 20-byte header, decoded with the platform
                // default charset and parsed as an ImMessage.
                byte[] trueMsg = new byte[e.length - PACKET_HEADER_LENGTH];
                System.arraycopy(e, PACKET_HEADER_LENGTH, trueMsg, 0, e.length - PACKET_HEADER_LENGTH);
                String rs = new String(trueMsg);
                YRReceivedData dataBean = new YRReceivedData(cmd, key);
                Type type = new TypeToken<ImMessage>() {
                }.getType();
                WeakReference<ImMessage> mWeatReferene;
                ImMessage imMessage;
                try {
                    imMessage = JSON.parseObject(rs, type);
                    mWeatReferene = new WeakReference<>(imMessage);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    YRLog.e(TAG,"JASON=="+rs);
                    // A payload that is not valid JSON is logged and skipped; the loop moves on,
                    // and the list is still cleared afterwards.
                    continue;
                }

                imMessage = mWeatReferene.get();
                if (imMessage != null) {
                    ImMessage.ControlBean control = imMessage.getControl();
                    // The control block is rewritten to name this device as target with type 3,
                    // then the message is serialised again before being handed on.
                    control.setTargetId(devicedId);
                    control.setTargetType("3");
                    rs = JSON.toJSONString(imMessage);
                }
                // Both branches pass the same data to onReceived(); they differ only in the log
                // text.
                if (service.isSendBack(key)) {
                    IMLog.w(TAG, "==ROBOT=主动回调而返回的数据====cmd==" + cmd + "=====seq====" + key + "==收到通知==" + rs);
                    dataBean.setParams(rs);
                    service.onReceived(dataBean);
                } else {
                    IMLog.w(TAG, "===ROBOT==收到的数据====cmd==" + cmd + "=====seq====" + key + "==收到通知==" + rs);
                    dataBean.setParams(rs);
                    service.onReceived(dataBean);
                }
            }
        }
        // Cleared after dispatch so the next batch starts empty.
        listMessage.clear();
    }

    public String getDevicedId() {
        return devicedId;
    }

    void setPushListening(PushListening service) {
        this.service = service;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so an endpoint that was never set matches a null
     * query.
     */
    boolean isSameIpAndPort(String ip, String port) {
        return (TextUtils.equals(this.socketIp, ip) && TextUtils.equals(this.port, port));
    }

    public boolean IsOnWork() {
        return onWork;
    }

    public boolean isConnectedRoBot() {
        return isConnectedRoBot;
    }

    private boolean isMainThread() {
        // Compares thread ids to decide whether closeSockt() must move the close off the main
        // thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * Called from the socket thread, from send failures on the main thread and from the heartbeat
     * check. It stops the run loop, posts one disconnected event and cancels heartbeat messages,
     * then under lock sets state back to connect and shuts down the socket before closing it.
     */
    void closeSockt() {
        onWork = false;
        if (isConnectedRoBot) {
            locationRobotState.setConnected(false);
            RxBus.get().post("LINER_LOCATION_ROBOT", locationRobotState);
        }
        isConnectedRoBot = false;
        mHandler.removeMessages(CODE_SEND_HEARTBEAT);
        mHandler.removeMessages(CODE_CHECK_HEARTBEAT);
        synchronized (lock) {
            state = connect;
            try {
                if (null != socket && socket.isConnected() && !socket.isOutputShutdown()) {
                    // Output is shut down first and input in the inner finally, so a failure on
                    // one still attempts the other, and the close always follows.
                    socket.shutdownOutput();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != socket && socket.isConnected() && !socket.isInputShutdown()) {
                        socket.shutdownInput();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // On the main thread, the close and the nulling run on a new thread, which
                    // takes lock again once this method releases it.
                    if (isMainThread()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lock) {
                                    CommonUtils.close(bufferedSink, bufferedSource, socket);
                                    bufferedSink = null;
                                    // Nulling socket makes the next connectServer() create a new
                                    // Socket.
                                    socket = null;
                                    bufferedSource = null;
                                }
                            }
                        }).start();
                    } else {
                        CommonUtils.close(bufferedSink, bufferedSource, socket);
                        bufferedSink = null;
                        socket = null;
                        bufferedSource = null;
                    }
                }
            }
        }
    }

    public void setRobotStateInterface(RobotStateInterface robotStateInterface) {
    }

}
