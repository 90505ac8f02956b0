/*
 * Runs session tasks and checks whether the current thread may block.
 */
package net.sf.cindy.session.dispatcher;

import net.sf.cindy.Session;

public interface Dispatcher {
    void block();

    void dispatch(Session session, Runnable task);
}
