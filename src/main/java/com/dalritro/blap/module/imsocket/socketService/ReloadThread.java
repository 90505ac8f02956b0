/*
 * Runs a retry loop that keeps calling the reload callback until the worker reports a live IM
 * connection or stopRunning() clears the flag. Between attempts it sleeps for a delay taken from a
 * table, indexed by an atomic counter that advances once per attempt and wraps to the first entry
 * after the last. The volatile isRun flag is the only stop signal: markRunning() must set it
 * before run() starts, or the loop exits at once. When the loop ends, the counter is reset so the
 * next run begins with the shortest delay.
 */
package com.dalritro.blap.module.imsocket.socketService;

import com.dalritro.blap.utils.YRLog;

import java.util.concurrent.atomic.AtomicInteger;

class ReloadThread extends Thread {
    private static final String TAG = "ReloadThread";
    private volatile boolean isRun = false;
    private WorkerInterface mWorker;
    private ReloadInterface mReload;
    private AtomicInteger countReload;
    /**
     * Delays in milliseconds, indexed by countReload: five of 2 s, four of 4 s, two of 8 s, then
     * 16 s and 32 s, after which the index wraps to 0.
     */
    private int[] time = new int[]{2000, 2000, 2000, 2000, 2000,
            4000, 4000, 4000, 4000,
            8000, 8000,
            16000, 32000};

    public ReloadThread(WorkerInterface worker, ReloadInterface reload) {
        this.mWorker = worker;
        this.mReload = reload;
        this.countReload = new AtomicInteger(0);
    }

    /**
     * Set by Communication before it hands this to its pool, so a stopRunning() that comes before
     * run() starts is kept.
     */
    void markRunning() {
        isRun = true;
    }

    /**
     * Compare-and-set loop that retries if another thread changed the counter in between, and
     * wraps Integer.MAX_VALUE to 0 instead of overflowing.
     */
    public final int incrementAndGet() {
        for (; ; ) {
            int current = countReload.get();
            int next = (current >= Integer.MAX_VALUE ? 0 : current + 1);
            if (countReload.compareAndSet(current, next))
                return next;
        }
    }

    /**
     * Mirror of incrementAndGet: a counter at 0 or below becomes Integer.MAX_VALUE instead of
     * going negative.
     */
    public final int decrementAndGet() {
        for (; ; ) {
            int current = countReload.get();
            int next = (current <= 0 ? Integer.MAX_VALUE : current - 1);
            if (countReload.compareAndSet(current, next))
                return next;
        }
    }

    @Override
    public void run() {
        super.run();
        while (isRun) {
            // On success it only clears the flag, so the while test ends the loop on its next
            // check.
            if (mWorker.isSuccessIM()) {
                stopRunning();
            } else {
                try {
                    mReload.reload();
                    // Together with the next line, this pair leaves the counter where it was: 0
                    // goes to MAX_VALUE and back to 0, and 3 goes to 2 and back to 3.
                    decrementAndGet();
                    incrementAndGet();
                    YRLog.e(TAG, "===" + TAG + "==" + time[countReload.get()] + "毫秒再尝试连接");
                    sleep(time[countReload.get()]);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Uses the AtomicInteger's own increment, with no wrap, and then resets at the
                // table length: after the 32 s entry the index goes from 12 to 13 and is set back
                // to 0.
                if (time.length <= countReload.incrementAndGet()) {
                    countReload.getAndSet(0);
                }
            }
        }
        countReload.getAndSet(0);
        YRLog.e(TAG, "=id=" + Thread.currentThread().getId() + "=线程退出");
    }

    void stopRunning() {
        isRun = false;
    }

    public boolean isRun() {
        return isRun;
    }

    public interface ReloadInterface {
        void reload();
    }
}
