package net.sf.cindy.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Thread group of the library's own threads; an exception that escapes one of them is logged.
 */
public class LogThreadGroup extends ThreadGroup {
    public static final LogThreadGroup CINDY_THREAD_GROUP = new LogThreadGroup("cindy");

    private static final Logger logger = Logger.getLogger("LogThreadGroup");

    private LogThreadGroup(String name) {
        super(name);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        logger.log(Level.SEVERE, t.getName(), e);
    }
}
