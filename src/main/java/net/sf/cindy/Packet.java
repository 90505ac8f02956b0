package net.sf.cindy;

import java.net.SocketAddress;

/**
 * Content to send or received, with the peer's address (null when the session's own peer is meant).
 */
public interface Packet {
    Buffer getContent();

    SocketAddress getAddress();
}
