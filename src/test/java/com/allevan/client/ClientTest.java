/*
 * Runs the Client end to end over loopback. Each test gets a fresh acceptor on a free port, and
 * its handler wraps every accepted session in a server-side Client that answers ECHO_REQ and
 * records it. Tests cover a TCP request and its response, a request that times out, UDP dispatch
 * by message type, concurrent UDP sends to different peers, dispatch by an inner rule, and a
 * refused connection. Every Client made goes through track(), so stopAll stops it before the
 * acceptor closes.
 */
package com.allevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allevan.client.exception.RequestTimeOutException;
import com.allevan.client.protocol.Body;
import com.allevan.client.protocol.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.sf.cindy.session.bio.BlockingSessionAcceptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The client against a loopback server made of the same classes (acceptor + Client + auto reply). */
public class ClientTest {
    private final BlockingSessionAcceptor acceptor = new BlockingSessionAcceptor();
    /**
     * Copy-on-write, since the acceptor's handler may add server-side clients while stopAll
     * iterates.
     */
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    /**
     * Requests as the server's ECHO_REQ receiver saw them.
     */
    private final BlockingQueue<Message> served = new LinkedBlockingQueue<>();

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port.
        acceptor.setListenAddress(new InetSocketAddress("127.0.0.1", 0));
        acceptor.setHandler(session -> {
            Client server = track(new Client(session));
            server.registerMessageReceiver(new AutoResponseMessageReceiver(receiver("ECHO_REQ", served)));
            server.start();
        });
        acceptor.start();
    }

    @After
    public void stopAll() {
        for (Client c : clients) {
            c.stop();
        }
        acceptor.close();
    }

    @Test
    public void tcpRequestComesBackAsItsResponse() throws Exception {
        Client client = tcpClient(acceptor.getListenPort());
        assertTrue(client.start().isSucceeded());

        Message req = message("ECHO_REQ");
        Body body = new Body();
        body.setName("PING");
        body.setText("hello");
        req.getBodies().add(body);
        // Waits up to 5000 ms for the message that answers this request.
        Message rsp = client.sendMessage(req, 5000);

        assertEquals("ECHO_RSP", rsp.getHead().getMsgType());
        // The reply carries the request's sequence number and its one body.
        assertEquals(req.getHead().getMsgSeq(), rsp.getHead().getMsgSeq());
        assertEquals(1, rsp.getBodies().size());
        // the receiver saw the request itself, not the reply built on its clone
        Message got = served.poll(5, TimeUnit.SECONDS);
        assertEquals("ECHO_REQ", got.getHead().getMsgType());
        assertEquals("hello", got.getBodies().get(0).getText());
    }

    @Test
    public void requestWithNoAnswerTimesOut() throws Exception {
        Client client = tcpClient(acceptor.getListenPort());
        client.start();
        long t0 = System.nanoTime();
        try {
            // No receiver on the server takes SILENT_REQ, so nothing answers and the call must
            // give up after 300 ms.
            client.sendMessage(message("SILENT_REQ"), 300);
            fail("no receiver answers SILENT_REQ");
        } catch (RequestTimeOutException expected) {
            // nanoTime measures elapsed time without clock jumps; the throw may come late but not
            // before 300 ms.
            assertTrue(System.nanoTime() - t0 >= TimeUnit.MILLISECONDS.toNanos(300));
        }
    }

    @Test
    public void udpMessageIsDispatchedToTheReceiverWhoseRuleMatches() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a port that is free at that moment for the
        // receiving client.
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        Client receiverSide = track(Client.newUdpClient());
        receiverSide.setLocalAddress(new InetSocketAddress("127.0.0.1", port));
        BlockingQueue<Message> pushes = new LinkedBlockingQueue<>();
        BlockingQueue<Message> others = new LinkedBlockingQueue<>();
        BlockingQueue<Message> all = new LinkedBlockingQueue<>();
        receiverSide.registerMessageReceiver(receiver("PUSH_REQ", pushes));
        receiverSide.registerMessageReceiver(receiver("OTHER_REQ", others));
        // Registered with no type; it must get PUSH_REQ just as the typed receiver does.
        receiverSide.registerBroadcastReceiver((dispatcher, message) -> all.add(message));
        assertTrue(receiverSide.start().isSucceeded());

        Client sender = track(Client.newUdpClient());
        sender.setLocalAddress(new InetSocketAddress("127.0.0.1", 0));
        sender.start();
        sender.sendWithoutResponse(message("PUSH_REQ"), new InetSocketAddress("127.0.0.1", port));

        assertEquals("PUSH_REQ", pushes.poll(5, TimeUnit.SECONDS).getHead().getMsgType());
        assertEquals("PUSH_REQ", all.poll(5, TimeUnit.SECONDS).getHead().getMsgType());
        // OTHER_REQ's receiver must not see a PUSH_REQ.
        assertTrue(others.isEmpty());
    }

    /** Two threads sending through one UDP client, each to its own peer: every datagram reaches the peer it was sent to. */
    @Test
    public void concurrentUdpSendsEachReachTheirOwnPeer() throws Exception {
        // Two plain sockets act as peers, so the test reads exactly what the client put on the
        // wire.
        try (DatagramSocket a = new DatagramSocket(0, InetAddress.getLoopbackAddress());
             DatagramSocket b = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            Client sender = track(Client.newUdpClient());
            sender.setLocalAddress(new InetSocketAddress("127.0.0.1", 0));
            sender.start();
            Thread toB = new Thread(() -> {
                for (int i = 0; i < 300; i++) {
                    sender.sendWithoutResponse(message("B_REQ"), b.getLocalSocketAddress());
                }
            });
            toB.start();
            for (int i = 0; i < 300; i++) {
                sender.sendWithoutResponse(message("A_REQ"), a.getLocalSocketAddress());
            }
            toB.join();
            // At least one, not 300: UDP may drop datagrams, but any datagram at the wrong peer
            // fails inside onlyGot.
            assertTrue(onlyGot(a, "A_REQ") > 0);
            assertTrue(onlyGot(b, "B_REQ") > 0);
        }
    }

    /** How many datagrams the socket got before it fell quiet; fails on one that is not of the type. */
    private static int onlyGot(DatagramSocket socket, String type) throws Exception {
        // 500 ms without a datagram counts as quiet and ends the count.
        socket.setSoTimeout(500);
        int n = 0;
        try {
            while (true) {
                // Datagrams over 4096 bytes are cut to fit; the type name only has to appear in
                // what was kept.
                DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
                socket.receive(packet);
                assertTrue(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).contains(type));
                n++;
            }
        } catch (SocketTimeoutException quiet) {
            return n;
        }
    }

    @Test
    public void ruleOfDispatchableReceiverPicksTheInnerReceiver() {
        BlockingQueue<Message> outer = new LinkedBlockingQueue<>();
        BlockingQueue<Message> first = new LinkedBlockingQueue<>();
        BlockingQueue<Message> second = new LinkedBlockingQueue<>();
        // The outer receiver takes STATE_REQ; the rule reads the first body's text, and that text
        // picks the inner receiver by its type.
        DispatchableMessageReceiver byDevice = new DispatchableMessageReceiver(receiver("STATE_REQ", outer),
                message -> message.getBodies().get(0).getText());
        byDevice.registerMessageReceiver(receiver("robot-1", first));
        byDevice.registerMessageReceiver(receiver("robot-2", second));

        Message state = message("STATE_REQ");
        Body device = new Body();
        device.setText("robot-2");
        state.getBodies().add(device);
        // With text robot-2, the outer and the robot-2 receiver each get the message once, and
        // robot-1 gets none; no dispatcher is needed here.
        byDevice.onMessageReceived(null, state);

        assertEquals(1, outer.size());
        assertEquals(0, first.size());
        assertEquals(1, second.size());
    }

    @Test
    public void connectionRefusedFailsTheStart() throws Exception {
        int port;
        // The probe is closed at once, so nothing listens on the port and the connect is refused.
        try (java.net.ServerSocket probe = new java.net.ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Client client = tcpClient(port);
        assertFalse(client.start().isSucceeded());
        // A failed start leaves the client not started.
        assertFalse(client.isStarted());
    }

    private Client tcpClient(int port) {
        Client client = track(Client.newTcpClient());
        client.setRemoteAddress(new InetSocketAddress("127.0.0.1", port));
        return client;
    }

    private Client track(Client client) {
        clients.add(client);
        return client;
    }

    private static Message message(String type) {
        Message message = new Message();
        message.getHead().setMsgType(type);
        return message;
    }

    private static MessageReceiver receiver(final String type, final BlockingQueue<Message> into) {
        return new MessageReceiver() {
            // The type string is the key that registered receivers are matched by, as the tests
            // above show.
            public Object acceptMessageType() {
                return type;
            }

            public void onMessageReceived(MessageDispatcher dispatcher, Message message) {
                into.add(message);
            }
        };
    }
}
