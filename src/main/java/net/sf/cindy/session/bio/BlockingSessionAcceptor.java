/*
 * Accepts TCP connections on a blocking ServerSocket and hands each one on as a SocketSession.
 * start binds the server socket and launches an AcceptThread. That thread loops on accept, records
 * each socket in a shared synchronized list (pruning closed ones), counts it, applies socket
 * options, and passes the new session to sessionAccepted. close clears the started flag and closes
 * every recorded client socket and the server socket. Closing the server socket makes the blocked
 * accept fail, so the thread sees the flag and exits.
 */
package net.sf.cindy.session.bio;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.sf.cindy.SessionType;
import net.sf.cindy.session.AbstractSessionAcceptor;

public class BlockingSessionAcceptor extends AbstractSessionAcceptor {
    /**
     * Counts every connection accepted since the last start, not the ones still open; start resets
     * it to zero.
     */
    private final AtomicInteger counter = new AtomicInteger();

    /**
     * Volatile because the accept thread reads it while other threads change it.
     */
    private volatile boolean started = false;

    private ServerSocket serverSocket;

    /**
     * Replaced by a fresh synchronized list on each start.
     */
    private List<Socket> clientSockets;

    public SessionType getSessionType() {
        return SessionType.TCP;
    }

    public SocketAddress getListenAddress() {
        // While started this reports the real bound address, so a configured port 0 shows the port
        // the system picked.
        if (this.isStarted()) {
            return this.serverSocket.getLocalSocketAddress();
        } else {
            return super.getListenAddress();
        }
    }

    public int getListenPort() {
        if (this.isStarted()) {
            return this.serverSocket.getLocalPort();
        } else {
            return super.getListenPort();
        }
    }

    public int getAcceptedCount() {
        return this.counter.get();
    }

    public boolean isStarted() {
        return this.started;
    }

    public void start() {
        try {
            if (this.isStarted()) {
                return;
            }

            this.clientSockets = Collections.synchronizedList(new ArrayList<Socket>());
            this.serverSocket = new ServerSocket();

            // Options go on the unbound socket, because some of them, such as address reuse, only
            // take effect before bind.
            this.setServerSocketOptions(this.serverSocket);
            // started is still false here, so getListenAddress returns the inherited configured
            // address.
            this.serverSocket.bind(this.getListenAddress());

            this.counter.set(0);

            this.started = true;

            new AcceptThread().start();
        } catch (Exception ioe) {
            // A failure such as an address in use is only printed, never rethrown. The half-built
            // socket is closed and isStarted stays false.
            if (this.serverSocket != null && !this.started) {
                try {
                    this.serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ioe.printStackTrace();
        }
    }

    public void close() {
        // Cleared first so the accept loop stops once accept fails on the closed socket.
        this.started = false;

        if (this.clientSockets != null) {
            // Iterating a synchronized list needs its lock, which also keeps the accept thread
            // from adding during the loop.
            synchronized (this.clientSockets) {
                for (Socket socket : this.clientSockets) {
                    try {
                        socket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (this.serverSocket != null) {
            try {
                this.serverSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            synchronized (this) {
                try {
                    // Pauses the caller for at most 240 ms before returning.
                    this.wait(240);
                } catch (InterruptedException e) {

                }
            }
        }
    }

    class AcceptThread extends Thread {

        @Override
        public void run() {
            while (BlockingSessionAcceptor.this.started) {
                try {
                    if (BlockingSessionAcceptor.this.serverSocket.isClosed()) {
                        return;
                    }

                    Socket socket = BlockingSessionAcceptor.this.serverSocket.accept();

                    synchronized (clientSockets) {
                        // Closed sockets are pruned on each accept, so the list grows only with
                        // connections that were open at the last accept.
                        for (Iterator<Socket> it = clientSockets.iterator(); it.hasNext();) {
                            if (it.next().isClosed()) {
                                it.remove();
                            }
                        }
                        clientSockets.add(socket);
                    }

                    counter.incrementAndGet();

                    BlockingSessionAcceptor.this.setSocketOptions(socket);

                    SocketSession session = new SocketSession(socket);

                    BlockingSessionAcceptor.this.sessionAccepted(session);

                } catch (IOException ioe) {
                    // keep accepting; the loop ends once stopped or the server socket is closed
                }
            }
        }
    }
}
