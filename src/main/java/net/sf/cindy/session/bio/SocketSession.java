/*
 * Carries a TCP session that either wraps an already connected socket or, built with no arguments,
 * connects to its remote address on start. start obtains the streams, sets started, launches a
 * RecvThread and reports sessionStarted. The thread passes each chunk it reads to packetReceived
 * until end of stream or an error, then closes the session. send writes a packet's remaining bytes
 * to the output stream. close clears the flag, closes the socket, reports sessionClosed and drops
 * the socket, so a later start connects anew.
 */
package net.sf.cindy.session.bio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

import net.sf.cindy.Buffer;
import net.sf.cindy.Future;
import net.sf.cindy.Packet;
import net.sf.cindy.SessionType;
import net.sf.cindy.buffer.BufferFactory;
import net.sf.cindy.packet.DefaultPacket;
import net.sf.cindy.session.AbstractSession;
import net.sf.cindy.session.DefaultFuture;
import net.sf.cindy.util.Configuration;

/**
 * TCP session over a blocking socket whose input is read by a background thread.
 */
public class SocketSession extends AbstractSession {

    private volatile boolean started = false;

    private Socket socket;

    private InputStream inputStream;

    private OutputStream outputStream;

    public SocketSession() {

    }

    public SocketSession(Socket socket) {
        // Only connected sockets are accepted, because start uses a supplied socket's streams
        // without connecting it.
        if (!socket.isConnected()) {
            throw new RuntimeException("the socket must be connected");
        }

        this.socket = socket;

        // Taken from the socket so the session's remote address is the actual peer.
        this.setRemoteAddress(socket.getRemoteSocketAddress());
    }

    @Override
    protected Future send(Object userObject, Packet packet, int userMask) {

        if (packet != null && packet.getContent() != null && isStarted()) {

            DefaultFuture future = new DefaultFuture(this, true);

            Buffer buffer = packet.getContent();

            try {
                // The packet's remaining bytes are written in one call; the filter chain is told
                // only after the write returns.
                byte[] buf = new byte[buffer.remaining()];
                buffer.get(buf);

                this.outputStream.write(buf);

                this.getSessionFilterChain(false).packetSend(packet);

            } catch (IOException ioe) {
                future = new DefaultFuture(this, false);

                this.dispatchException(ioe);
            }

            return future;
        }

        return new DefaultFuture(this, false);

    }

    @Override
    public SessionType getSessionType() {
        return SessionType.TCP;
    }

    @Override
    public boolean isStarted() {
        return this.started;
    }

    @Override
    public Future start() {
        DefaultFuture future = new DefaultFuture(this, true);

        try {
            // A null socket means client mode, or a session closed or failed earlier, so a new
            // connection is opened.
            if (this.socket == null) {
                this.socket = new Socket();

                // Buffer sizes are set before connect so they apply to the new connection; zero or
                // less keeps the default.
                int size = Configuration.getSendBufferSize();
                if (size > 0) {
                    this.socket.setSendBufferSize(size);
                }

                size = Configuration.getRecvBufferSize();
                if (size > 0) {
                    this.socket.setReceiveBufferSize(size);
                }

                // getSessionTimeout bounds the connect; a timeout of zero waits without limit.
                this.socket.connect(this.getRemoteAddress(), this.getSessionTimeout());
            }

            this.inputStream = this.socket.getInputStream();
            this.outputStream = this.socket.getOutputStream();

            this.started = true;

            new RecvThread().start();

            getSessionFilterChain(false).sessionStarted();

        } catch (IOException e) {
            // Any IOException here, including a refused connection, is reported to the filter
            // chain as sessionTimeout.
            getSessionFilterChain(false).sessionTimeout();
            future = new DefaultFuture(this, false);

            this.started = false;

            // The failed socket is dropped so a later start opens a fresh connection.
            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (IOException ignored) {
                }
                this.socket = null;
            }

            this.dispatchException(e);
        }

        return future;
    }

    @Override
    public Future close() {
        DefaultFuture future = new DefaultFuture(this, true);

        // Cleared first so the receive thread's failing read does not dispatch the exception or
        // close again.
        this.started = false;

        if (this.socket != null) {
            try {
                this.socket.close();

            } catch (Exception e) {
                this.dispatchException(e);
            }

            synchronized (this) {
                try {
                    this.wait(240);
                } catch (InterruptedException e) {

                }
            }

            this.getSessionFilterChain(false).sessionClosed();

            // Dropped so the next start connects to the remote address, even for a session that
            // wrapped an accepted socket.
            this.socket = null;
        }

        return future;
    }

    class RecvThread extends Thread {
        public void run() {
            while (SocketSession.this.started) {

                try {
                    if (SocketSession.this.socket.isClosed()) {
                        return;
                    }

                    // read blocks until bytes arrive; close unblocks it by closing the socket,
                    // and a result of -1 means the peer closed the connection.
                    byte[] buf = new byte[getReadPacketSize()];
                    int read;
                    // Each read becomes one packet of up to getReadPacketSize bytes. TCP keeps no
                    // message edges, so 3000 bytes sent with a size of 1024 may arrive as 1024,
                    // 1024 and 952, or split some other way.
                    while ((read = SocketSession.this.inputStream.read(buf)) >= 0) {
                        // buf is reused by the next read, so each chunk is copied into its own
                        // buffer before being handed on.
                        Buffer buffer = BufferFactory.allocate(getReadPacketSize());
                        ByteBuffer byteBuffer = buffer.asByteBuffer();

                        byteBuffer.put(buf, 0, read);
                        buffer.limit(byteBuffer.position());

                        SocketSession.this.getSessionFilterChain(false).packetReceived(
                                new DefaultPacket(buffer, null));

                    }

                    // A read of -1 means the peer closed, so the session closes itself and reports
                    // sessionClosed.
                    SocketSession.this.close();
                    return;

                } catch (java.io.IOException ioe) {
                    if (SocketSession.this.started) {
                        SocketSession.this.dispatchException(ioe);
                        SocketSession.this.close();
                    }
                    break;
                }
            }
        }
    }
}
