package net.sf.cindy.session;

import net.sf.cindy.Session;
import net.sf.cindy.SessionType;
import net.sf.cindy.session.bio.DatagramSession;
import net.sf.cindy.session.bio.SocketSession;

public class SessionFactory {

    /**
     * A new unstarted session: TCP connects to its remote address on start, UDP binds its local one.
     */
    public static Session createSession(SessionType type) {
        if (type == SessionType.UDP) {
            return new DatagramSession();
        }
        return new SocketSession();
    }
}
