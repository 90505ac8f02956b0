package net.sf.cindy.session;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;

import net.sf.cindy.Session;
import net.sf.cindy.util.Configuration;

/**
 * Listens on an address and hands each accepted session to its handler, which adds filters and
 * starts it.
 */
public abstract class AbstractSessionAcceptor {

    public interface Handler {
        void sessionAccepted(Session session);
    }

    private volatile SocketAddress listenAddress;
    private volatile Handler handler;

    /**
     * The address to listen on; null listens on a free port of every interface.
     */
    public void setListenAddress(SocketAddress listenAddress) {
        this.listenAddress = listenAddress;
    }

    public SocketAddress getListenAddress() {
        return listenAddress;
    }

    public int getListenPort() {
        if (listenAddress instanceof InetSocketAddress) {
            return ((InetSocketAddress) listenAddress).getPort();
        }
        return -1;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Applied to the server socket before it is bound.
     */
    protected void setServerSocketOptions(ServerSocket serverSocket) throws IOException {
        serverSocket.setReuseAddress(true);
        int size = Configuration.getRecvBufferSize();
        if (size > 0) {
            serverSocket.setReceiveBufferSize(size);
        }
    }

    protected void setSocketOptions(Socket socket) throws IOException {
        int size = Configuration.getSendBufferSize();
        if (size > 0) {
            socket.setSendBufferSize(size);
        }
    }

    /**
     * Without a handler the accepted session is closed.
     */
    protected void sessionAccepted(Session session) {
        Handler h = handler;
        if (h != null) {
            h.sessionAccepted(session);
        } else {
            session.close();
        }
    }
}
