/*
 * Carries a UDP session over a blocking DatagramSocket bound to the local address. start opens and
 * sizes the socket, sets started, launches a RecvThread and reports sessionStarted to the filter
 * chain. The thread receives datagrams into fresh buffers and passes each, with its sender's
 * address, to packetReceived. send turns a packet's remaining bytes into one datagram aimed at the
 * packet's address. close clears the flag before closing the socket, so the thread's failing
 * receive ends the loop without a second close, and then reports sessionClosed.
 */
package net.sf.cindy.session.bio;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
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

public class DatagramSession extends AbstractSession {
    private volatile boolean started = false;

    private DatagramSocket socket;

    @Override
    protected Future send(Object userObject, Packet packet, int userMask) {
        // A null packet or content, or a session not started, gets a failed future and nothing is
        // sent.
        if (packet != null && packet.getContent() != null && isStarted()) {
            DefaultFuture future = new DefaultFuture(this, true);

            Buffer buffer = packet.getContent();

            try {
                // All remaining bytes go into one datagram: 8 bytes remaining give one 8-byte
                // datagram.
                byte[] buf = new byte[buffer.remaining()];
                buffer.get(buf);

                DatagramPacket dgpacket = new DatagramPacket(buf, buf.length, packet.getAddress());

                this.socket.send(dgpacket);

                // The filter chain hears of the send only after the socket accepted it.
                getSessionFilterChain(false).packetSend(packet);
            } catch (IOException ioe) {
                ioe.printStackTrace();

                // On failure the successful future is replaced by a failed one, and the exception
                // also goes to the session's handlers.
                future = new DefaultFuture(this, false);

                this.dispatchException(ioe);
            }

            return future;
        }

        return new DefaultFuture(this, false);
    }

    @Override
    public SessionType getSessionType() {
        return SessionType.UDP;
    }

    @Override
    public boolean isStarted() {
        return this.started;
    }

    @Override
    public Future start() {
        DefaultFuture future = new DefaultFuture(this, true);

        try {
            this.socket = new DatagramSocket(this.getLocalAddress());

            int size = Configuration.getSendBufferSize();
            // A size of zero or less keeps the system default buffer size.
            if (size > 0) {
                this.socket.setSendBufferSize(size);
            }

            size = Configuration.getRecvBufferSize();
            if (size > 0) {
                this.socket.setReceiveBufferSize(size);
            }

            // Set before the thread starts because its loop checks the flag on entry and would end
            // at once otherwise.
            this.started = true;

            new RecvThread().start();

            getSessionFilterChain(false).sessionStarted();

        } catch (Exception e) {
            // Any failure, including a bind error, yields a failed future and leaves the session
            // not started.
            future = new DefaultFuture(this, false);

            this.started = false;

            this.dispatchException(e);
        }

        return future;
    }

    @Override
    public Future close() {
        DefaultFuture future = new DefaultFuture(this, true);

        // Cleared before the socket closes, so the receive thread treats its resulting exception
        // as a shutdown.
        this.started = false;

        if (this.socket != null) {
            try {
                this.socket.close();

            } catch (Exception e) {
                this.dispatchException(e);
            }

            synchronized (this) {
                try {
                    // Pauses the caller for at most 240 ms before sessionClosed is reported.
                    this.wait(240);
                } catch (InterruptedException e) {

                }

            }

            // Reported only when a socket exists, so closing a never-started session notifies
            // nothing.
            getSessionFilterChain(false).sessionClosed();
        }

        return future;
    }

    class RecvThread extends Thread {

        public void run() {
            while (DatagramSession.this.started) {
                // Each datagram gets its own buffer, so packets handed on never share storage; a
                // datagram longer than the read size is cut to that size.
                Buffer buffer = BufferFactory.allocate(getReadPacketSize());
                ByteBuffer byteBuffer = buffer.asByteBuffer();

                byte[] buf = new byte[getReadPacketSize()];
                DatagramPacket packet = new DatagramPacket(buf, buf.length);

                try {
                    if (DatagramSession.this.socket.isClosed()) {
                        return;
                    }

                    DatagramSession.this.socket.receive(packet);

                    byteBuffer.put(packet.getData(), packet.getOffset(), packet.getLength());
                    // The limit marks the bytes copied: a 100-byte datagram with a read size of
                    // 1024 leaves limit 100 in the fresh buffer.
                    buffer.limit(byteBuffer.position());

                    DatagramSession.this.getSessionFilterChain(false).packetReceived(
                            new DefaultPacket(buffer, packet.getSocketAddress()));

                } catch (java.io.IOException ioe) {
                    // Any receive error ends the loop; it also closes the session unless the
                    // session was already closed, which is what closed the socket.
                    if (DatagramSession.this.started) {
                        DatagramSession.this.dispatchException(ioe);
                        DatagramSession.this.close();
                    }
                    break;
                }
            }
        }
    }
}
