package net.sf.fentalor.session;

import net.sf.fentalor.Session;
import net.sf.fentalor.SessionType;
import net.sf.fentalor.session.bio.DatagramSession;
import net.sf.fentalor.session.bio.SocketSession;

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
