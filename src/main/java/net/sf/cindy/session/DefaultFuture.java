package net.sf.cindy.session;

import net.sf.cindy.Future;
import net.sf.cindy.Session;

/**
 * A future that is complete when made: the blocking sessions finish each operation before returning.
 */
public class DefaultFuture implements Future {
    private final boolean succeeded;

    /**
     * The operation ran on the given session and succeeded or failed.
     */
    public DefaultFuture(Session session, boolean succeeded) {
        this.succeeded = succeeded;
    }

    public boolean isSucceeded() {
        return succeeded;
    }
}
