/*
 * Drains a lock-free queue of packets on whichever thread calls run, writing each one through
 * WorkerInterface. A failed write does not stop the loop: that packet's seq and a localized error
 * text go to onError, and the next packet is tried.
 */
package com.dalritro.blap.module.imsocket.socketService;

import com.dalritro.blap.module.imsocket.PacketUtils;
import com.dalritro.blap.tool.LanguageParserTool;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 发送队列：按顺序把包写到连接上；写失败的包，按它的 seq 报错
 */
public class MessageWorker implements Runnable {

    private final WorkerInterface worker;
    private final ConcurrentLinkedQueue<byte[]> queue = new ConcurrentLinkedQueue<>();
    private final AtomicBoolean running = new AtomicBoolean(false);

    public MessageWorker(WorkerInterface worker) {
        this.worker = worker;
    }

    public void addPacket(byte[] buffer) {
        queue.offer(buffer);
    }

    public boolean isRunning() {
        return running.get();
    }

    @Override
    public void run() {
        // Only one thread drains at a time; a run call made while another is draining returns at
        // once.
        if (!running.compareAndSet(false, true)) {
            return;
        }
        // If a run call lost this race while packets were still arriving, the check at the loop's
        // end reclaims the flag and drains what that call left behind.
        do {
            try {
                byte[] buffer;
                while ((buffer = queue.poll()) != null) {
                    if (!worker.writeBuf(buffer)) {
                        worker.onError(PacketUtils.bytesToInt(buffer, 12),
                                LanguageParserTool.getInstance().getStringValue("COM_ServerErrorPleaseTryAgainLater"));
                    }
                }
            } finally {
                // Cleared in finally so an exception from writeBuf cannot leave the worker marked
                // as running for good.
                running.set(false);
            }
            // 结束前又加入的包也要发出去
        } while (!queue.isEmpty() && running.compareAndSet(false, true));
    }
}
