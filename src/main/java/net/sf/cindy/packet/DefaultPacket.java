/*
 * Pairs a content buffer with a socket address for one packet; both references are kept as given,
 * and the buffer is shared with whoever made it.
 */
package net.sf.cindy.packet;

import java.net.SocketAddress;

import net.sf.cindy.Buffer;
import net.sf.cindy.Packet;

public class DefaultPacket implements Packet {
    private final Buffer content;
    private final SocketAddress address;

    public DefaultPacket(Buffer content, SocketAddress address) {
        this.content = content;
        this.address = address;
    }

    public Buffer getContent() {
        return content;
    }

    public SocketAddress getAddress() {
        return address;
    }
}
