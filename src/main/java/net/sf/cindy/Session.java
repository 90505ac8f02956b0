package net.sf.cindy;

import java.net.SocketAddress;

/**
 * A connection (TCP) or socket (UDP) whose events go through its filters.
 */
public interface Session {
    SessionType getSessionType();

    void setLocalAddress(SocketAddress localAddress);

    void setRemoteAddress(SocketAddress remoteAddress);

    PacketDecoder getPacketDecoder();

    void setPacketDecoder(PacketDecoder decoder);

    PacketEncoder getPacketEncoder();

    void setPacketEncoder(PacketEncoder encoder);

    void addSessionFilter(SessionFilterAdapter filter);

    Future start();

    Future close();

    boolean isStarted();

    /**
     * Encodes the object with the packet encoder and sends it.
     */
    Future send(Object obj);
}
