package net.sf.cindy;

/**
 * Turns a received packet into the object handed to the filters' objectReceived; null hands on nothing.
 */
public interface PacketDecoder {
    Object decode(Session session, Packet packet) throws Exception;
}
