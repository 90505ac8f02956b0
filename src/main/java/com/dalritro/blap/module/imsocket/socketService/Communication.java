package com.dalritro.blap.module.imsocket.socketService;

import android.content.Context;

import com.dalritro.blap.module.imsocket.ResultIM;
import com.dalritro.blap.utils.YRLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 传输调度器
 */

public class Communication implements ReloadThread.ReloadInterface {

    private ThreadPoolExecutor poolExecutor;
    private NetTransportWorker transportWorker;
    private MessageWorker messageWorker;
    private ReloadThread reloadThread;

    public Communication(Context context) {
        // Five threads are enough for the transport worker, the message worker and the reload
        // thread to run at once.
        poolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
        transportWorker = new NetTransportWorker(context);
        poolExecutor.execute(transportWorker);

        messageWorker = new MessageWorker(transportWorker);

        reloadThread = new ReloadThread(transportWorker, this);


    }

    /**
     * The reload thread is stopped first so that it cannot start the transport worker again while
     * the socket closes.
     */
    public void cancel() {
        reloadThread.stopRunning();
        transportWorker.closeSocket();
        poolExecutor.shutdownNow();
    }

    public void closeSocket() {
        transportWorker.closeSocket();
    }

    public void setReceiver(ResultIM resultIM) {
        transportWorker.setRecever(resultIM);
    }

    public boolean isOnWork() {
        return transportWorker.isOnWork();
    }

    public boolean isSuccessIM() {
        return transportWorker.isSuccessIM();
    }

    public void reconnect() {
        // Only one reload runs at a time; a call made while one is running does nothing.
        if (!reloadThread.isRun()) {
            reloadThread.markRunning();
            getPoolExecutor().execute(reloadThread);
        }
    }

    /**
     * 外面调用添加数据的方法
     */
    public void addPacket(byte[] buffer) {
        messageWorker.addPacket(buffer);
        // The packet is queued before the running check, so a worker that is already looping still
        // picks it up.
        if (!messageWorker.isRunning()) {
            getPoolExecutor().execute(messageWorker);
        }
    }

    @Override
    public void reload() {
        if (!transportWorker.isOnWork()) {
            YRLog.e("222", "===现在服务是关闭状态=");
            getPoolExecutor().execute(transportWorker);
        }
    }

    /**
     * After cancel has shut the pool down, later calls get a new pool instead of a
     * RejectedExecutionException.
     */
    private ThreadPoolExecutor getPoolExecutor() {
        if (poolExecutor.isShutdown()) {
            poolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
        }
        return poolExecutor;
    }

}
