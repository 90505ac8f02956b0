/*
 * Queues tasks without bound and runs them one at a time, in arrival order, on a single daemon
 * thread in the library's thread group.
 */
package net.sf.cindy.session.dispatcher;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.sf.cindy.Session;
import net.sf.cindy.util.LogThreadGroup;

/**
 * Runs tasks in order on one daemon thread of the library's thread group, which must not block.
 */
public class DefaultDispatcher implements Dispatcher {
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();

    public DefaultDispatcher() {
        Thread worker = new Thread(LogThreadGroup.CINDY_THREAD_GROUP, new Runnable() {
            public void run() {
                while (true) {
                    try {
                        // take() waits for the next task; an interrupt ends the thread and leaves
                        // later tasks unrun.
                        tasks.take().run();
                    } catch (InterruptedException e) {
                        return;
                    } catch (RuntimeException e) {
                        // A failing task is logged through the group, and the loop goes on with
                        // the next one.
                        Thread.currentThread().getThreadGroup().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        }, "cindy-dispatcher");
        worker.setDaemon(true);
        worker.start();
    }

    public void block() {
        // parentOf also matches the group itself, so this throws on the dispatcher thread and on
        // any thread in that group or a subgroup.
        if (LogThreadGroup.CINDY_THREAD_GROUP.parentOf(Thread.currentThread().getThreadGroup())) {
            throw new IllegalStateException("can't block kernel thread");
        }
    }

    public void dispatch(Session session, Runnable task) {
        tasks.add(task);
    }
}
