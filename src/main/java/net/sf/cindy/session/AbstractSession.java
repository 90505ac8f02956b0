/*
 * Keeps the addresses, codec and filter list a session subclass needs, and turns objects and
 * errors into filter-chain calls. The fields are volatile, so a value set on one thread is seen by
 * the others. send(Object) encodes with the current encoder and hands the packet to the subclass's
 * send; any failure goes through the filters' exceptionCaught instead of reaching the caller.
 */
package net.sf.cindy.session;

import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sf.cindy.Future;
import net.sf.cindy.Packet;
import net.sf.cindy.PacketDecoder;
import net.sf.cindy.PacketEncoder;
import net.sf.cindy.Session;
import net.sf.cindy.SessionFilterAdapter;
import net.sf.cindy.SessionFilterChain;

/**
 * Addresses, codec and filters shared by the sessions; subclasses do the socket work.
 */
public abstract class AbstractSession implements Session {
    private volatile SocketAddress localAddress;
    private volatile SocketAddress remoteAddress;
    private volatile PacketDecoder packetDecoder;
    private volatile PacketEncoder packetEncoder;
    /**
     * Copy-on-write, so filters may be added while another thread snapshots the list for a chain.
     */
    private final List<SessionFilterAdapter> filters = new CopyOnWriteArrayList<SessionFilterAdapter>();

    /**
     * Writes one encoded packet; userObject is what was given to send(Object).
     */
    protected abstract Future send(Object userObject, Packet packet, int userMask);

    public Future send(Object obj) {
        try {
            // User mask 0 for plain sends; a null encoder throws NullPointerException here and
            // takes the failure path.
            return send(obj, packetEncoder.encode(this, obj), 0);
        } catch (Exception e) {
            dispatchException(e);
            // The caller gets a failed future rather than the exception.
            return new DefaultFuture(this, false);
        }
    }

    protected SessionFilterChain getSessionFilterChain(boolean reverse) {
        // Each chain gets a snapshot array, so a filter added now affects only chains built later.
        return new SessionFilterChain(this, filters.toArray(new SessionFilterAdapter[0]), reverse);
    }

    protected void dispatchException(Throwable throwable) {
        // Runs forward from the first filter, the same order SessionFilterChain uses for errors
        // that a filter throws.
        getSessionFilterChain(false).exceptionCaught(throwable);
    }

    /**
     * Size of the buffer one read fills: 65536, enough for any datagram.
     */
    protected int getReadPacketSize() {
        return 65536;
    }

    /**
     * Connect timeout in milliseconds; 0 waits without limit.
     */
    protected int getSessionTimeout() {
        return 0;
    }

    public void addSessionFilter(SessionFilterAdapter filter) {
        filters.add(filter);
    }

    public SocketAddress getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(SocketAddress localAddress) {
        this.localAddress = localAddress;
    }

    public SocketAddress getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(SocketAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public PacketDecoder getPacketDecoder() {
        return packetDecoder;
    }

    public void setPacketDecoder(PacketDecoder packetDecoder) {
        this.packetDecoder = packetDecoder;
    }

    public PacketEncoder getPacketEncoder() {
        return packetEncoder;
    }

    public void setPacketEncoder(PacketEncoder packetEncoder) {
        this.packetEncoder = packetEncoder;
    }
}
