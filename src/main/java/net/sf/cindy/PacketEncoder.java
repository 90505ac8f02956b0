package net.sf.cindy;

/**
 * Turns an object given to Session.send into the packet written.
 */
public interface PacketEncoder {
    Packet encode(Session session, Object obj) throws Exception;
}
