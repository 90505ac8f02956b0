/*
 * Default pass-through filter: each event method calls the chain method of the same name, which
 * hands the event to the next filter. A subclass overrides only the events it handles. It calls
 * super to pass an event on, or returns without calling it to stop that event.
 */
package net.sf.cindy;

/**
 * A session filter; each event is handed on to the next filter unless a subclass stops it.
 */
public class SessionFilterAdapter {
    public void sessionStarted(SessionFilterChain chain) throws Exception {
        chain.sessionStarted();
    }

    public void sessionClosed(SessionFilterChain chain) throws Exception {
        chain.sessionClosed();
    }

    public void sessionTimeout(SessionFilterChain chain) throws Exception {
        chain.sessionTimeout();
    }

    public void packetReceived(SessionFilterChain chain, Packet packet) throws Exception {
        chain.packetReceived(packet);
    }

    public void packetSend(SessionFilterChain chain, Packet packet) throws Exception {
        chain.packetSend(packet);
    }

    public void objectReceived(SessionFilterChain chain, Object obj) throws Exception {
        chain.objectReceived(obj);
    }

    /**
     * Unlike the other event methods, this one declares no checked exception.
     */
    public void exceptionCaught(SessionFilterChain chain, Throwable throwable) {
        chain.exceptionCaught(throwable);
    }
}
