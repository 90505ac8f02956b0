/*
 * Passes each session event along the session's filter array, one filter per step, front to back
 * or back to front. Each chain object is an unchanging cursor: a call picks the filter at its
 * position and hands it a chain one step further, through which the event moves on. Past the last
 * filter, a received packet is decoded and the result starts a new forward run as objectReceived;
 * the other events just stop. An exception that a filter throws starts a new forward run of
 * exceptionCaught from the first filter.
 */
package net.sf.cindy;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands a session event to the session's filters one after another. After the last filter a
 * received packet is decoded and the result goes through the filters as objectReceived.
 */
public class SessionFilterChain {
    private static final Logger logger = Logger.getLogger("SessionFilterChain");

    private final Session session;
    private final SessionFilterAdapter[] filters;
    /**
     * Position within the run, not an array slot; next() maps it to a slot.
     */
    private final int index;
    private final boolean reverse;

    public SessionFilterChain(Session session, SessionFilterAdapter[] filters, boolean reverse) {
        this(session, filters, 0, reverse);
    }

    private SessionFilterChain(Session session, SessionFilterAdapter[] filters, int index, boolean reverse) {
        this.session = session;
        this.filters = filters;
        this.index = index;
        this.reverse = reverse;
    }

    private SessionFilterAdapter next() {
        if (index >= filters.length) {
            return null;
        }
        // With reverse set, the run goes from the last slot down: for 3 filters, index 0 reads
        // slot 2 and index 2 reads slot 0.
        return filters[reverse ? filters.length - 1 - index : index];
    }

    private SessionFilterChain rest() {
        return new SessionFilterChain(session, filters, index + 1, reverse);
    }

    private void caught(Throwable throwable) {
        // Always forward and from the first filter, whatever the direction of the run that failed.
        new SessionFilterChain(session, filters, false).exceptionCaught(throwable);
    }

    public void sessionStarted() {
        SessionFilterAdapter filter = next();
        try {
            if (filter != null) {
                filter.sessionStarted(rest());
            }
        } catch (Exception e) {
            caught(e);
        }
    }

    public void sessionClosed() {
        SessionFilterAdapter filter = next();
        try {
            if (filter != null) {
                filter.sessionClosed(rest());
            }
        } catch (Exception e) {
            caught(e);
        }
    }

    public void sessionTimeout() {
        SessionFilterAdapter filter = next();
        try {
            if (filter != null) {
                filter.sessionTimeout(rest());
            }
        } catch (Exception e) {
            caught(e);
        }
    }

    public void packetSend(Packet packet) {
        SessionFilterAdapter filter = next();
        try {
            if (filter != null) {
                filter.packetSend(rest(), packet);
            }
        } catch (Exception e) {
            caught(e);
        }
    }

    public void packetReceived(Packet packet) {
        SessionFilterAdapter filter = next();
        try {
            if (filter != null) {
                filter.packetReceived(rest(), packet);
                return;
            }
            PacketDecoder decoder = session.getPacketDecoder();
            // Without a decoder, the packet itself is delivered as the object; a null result from
            // decode delivers nothing.
            Object obj = decoder == null ? packet : decoder.decode(session, packet);
            if (obj != null) {
                new SessionFilterChain(session, filters, false).objectReceived(obj);
            }
        } catch (Exception e) {
            caught(e);
        }
    }

    public void objectReceived(Object obj) {
        SessionFilterAdapter filter = next();
        try {
            if (filter != null) {
                filter.objectReceived(rest(), obj);
            }
        } catch (Exception e) {
            caught(e);
        }
    }

    public void exceptionCaught(Throwable throwable) {
        SessionFilterAdapter filter = next();
        if (filter == null) {
            logger.log(Level.WARNING, "session exception", throwable);
            return;
        }
        try {
            filter.exceptionCaught(rest(), throwable);
        } catch (RuntimeException e) {
            logger.log(Level.WARNING, "exception in exceptionCaught", e);
        }
    }
}
