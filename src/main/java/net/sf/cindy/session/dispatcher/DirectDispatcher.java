/*
 * Runs tasks on the calling thread, using a per-thread queue so that a task dispatched from inside
 * a running task is queued and run after it, not nested.
 */
package net.sf.cindy.session.dispatcher;

import java.util.LinkedList;
import java.util.Queue;

import net.sf.cindy.Session;
import net.sf.cindy.util.LogThreadGroup;

public class DirectDispatcher implements Dispatcher {
    private final ThreadLocal local = new ThreadLocal();

    public void block() {
        // Only threads whose group is CINDY_THREAD_GROUP or below it are refused.
        if (LogThreadGroup.CINDY_THREAD_GROUP
                .parentOf(Thread.currentThread().getThreadGroup())) {
            throw new IllegalStateException("can't block kernel thread");
        }
    }

    private Queue getQueue() {
        Queue queue = (Queue) this.local.get();

        if (queue == null) {
            queue = new LinkedList();
            this.local.set(queue);
        }

        return queue;
    }

    public void dispatch(Session session, Runnable task) {
        Queue queue = this.getQueue();

        queue.add(task);

        // A size above one means this thread is already running a task, so the call returns and
        // the outer loop runs the new task later. If A dispatches B, A finishes first and then B
        // runs.
        if (queue.size() == 1) {
            try {

                task.run();

                queue.poll();

                while (true) {

                    task = (Runnable) queue.peek();

                    if (task == null) {
                        break;
                    }

                    task.run();

                    queue.poll();
                }
            } finally {
                // If a task throws, the tasks still queued are discarded, so the thread's next
                // dispatch starts with an empty queue.
                queue.clear();
            }
        }
    }
}
