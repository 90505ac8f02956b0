/*
 * Part of the stand-in of the camera robots' P2P SDK (com.tutk.IOTC, a device link): one session
 * to a device, with the messages and frames the device sent to it. A Camera's session hands them
 * to the Camera instead.
 */
package com.tutk.IOTC;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class Session {

    /** Kinds of the frames in the frame queue; IOCtrl messages keep their type. */
    static final int FRAME = -1;
    static final int KEY_FRAME = -2;

    final int sid;
    volatile String uid;
    volatile boolean closed;
    /** Closed by the device's end (it went away), not by the app. */
    volatile boolean lost;
    volatile Camera camera;
    final BlockingQueue<Message> ioCtrls = new LinkedBlockingQueue<>();
    final BlockingQueue<Message> frames = new LinkedBlockingQueue<>(64);

    Session(int sid) {
        this.sid = sid;
    }

    static final class Message {
        final int type;
        final byte[] data;

        Message(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    void deliver(int type, byte[] data) {
        Camera owner = camera;
        if (owner != null) {
            owner.deliver(type, data);
        } else if (type == FRAME || type == KEY_FRAME) {
            frames.offer(new Message(type, data));
        } else {
            ioCtrls.offer(new Message(type, data));
        }
    }

    /** The next message of the queue, waiting up to timeoutMs (at least 10 ms), or null. */
    static Message poll(BlockingQueue<Message> queue, long timeoutMs) {
        try {
            return queue.poll(Math.max(timeoutMs, 10), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
