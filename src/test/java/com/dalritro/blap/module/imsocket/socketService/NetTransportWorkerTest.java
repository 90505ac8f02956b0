package com.dalritro.blap.module.imsocket.socketService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.imsocket.Packet;
import com.dalritro.blap.module.imsocket.ResultIM;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** The IM link's reading: packets split anywhere arrive whole, a close by the server is noticed, one by the app is no error. */
@RunWith(RobolectricTestRunner.class)
public class NetTransportWorkerTest {
    /**
     * Written by the worker's reading thread and read by the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private NetTransportWorker worker;

    @Before
    public void serveIm() throws Exception {
        // Set before the worker is built; the server socket below binds the same address.
        System.setProperty("blap.server", "127.0.0.1");
        StandIns.stop(); // this test plays the IM server on its port itself; the next startOnce starts them again
        // A backlog of 1 is enough, since each test accepts only the worker's one connection.
        server = new ServerSocket(20008, 1, InetAddress.getByName("127.0.0.1"));
        worker = new NetTransportWorker(DalriTroApplication.getInstance());
        worker.setRecever(new ResultIM() {
            @Override
            public void received(String cmd, String seq, String msg) {
                received.add(cmd + " " + seq + " " + msg);
            }
        });
        // Started only after the receiver is set, so every line that arrives has a callback.
        worker.start();
    }

    @After
    public void endIm() throws Exception {
        worker.closeSocket();
        server.close();
    }

    private static byte[] packet(int cmd, int seq, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 20-byte header holds the total length (20 + body), the cmd, 200, 0, 1, the seq and a
        // final 0; only those 20 bytes are written before the body.
        out.write(Packet.newInstance().packetHeader(20 + body.length, (short) cmd, (short) 200, (short) 0, (short) 1, seq, 0), 0, 20);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private boolean waitFor(String line) throws InterruptedException {
        // Polls up to 50 times at 100 ms, so a line must arrive within about 5 seconds.
        for (int i = 0; i < 50 && !received.contains(line); i++) {
            Thread.sleep(100);
        }
        return received.contains(line);
    }

    @Test
    public void packetSplitAfterTheFirstBytesOfAHeaderArrivesWhole() throws Exception {
        try (Socket s = server.accept()) {
            OutputStream out = s.getOutputStream();
            byte[] a = packet(251, 5, "{\"cmd\":\"251\"}");
            byte[] b = packet(251, 6, "{\"cmd\":\"252\"}");
            // The first write holds all of frame a plus the first 2 bytes of b's header; the rest
            // of b follows 1.5 s later, so the reader must keep those 2 bytes until the header is
            // complete.
            byte[] first = new byte[a.length + 2];
            System.arraycopy(a, 0, first, 0, a.length);
            System.arraycopy(b, 0, first, a.length, 2);
            out.write(first);
            out.flush();
            Thread.sleep(1500);
            out.write(b, 2, b.length - 2);
            out.flush();

            assertTrue(waitFor("251 5 {\"cmd\":\"251\"}"));
            assertTrue(waitFor("251 6 {\"cmd\":\"252\"}"));
        }
    }

    /** Two pushes with the same callback id (push seqs cycle) in one write both arrive. */
    @Test
    public void twoPacketsWithTheSameCallbackIdInOneWriteBothArrive() throws Exception {
        try (Socket s = server.accept()) {
            OutputStream out = s.getOutputStream();
            byte[] a = packet(251, 7, "{\"cmd\":\"251\"}");
            byte[] b = packet(251, 7, "{\"cmd\":\"252\"}");
            byte[] both = new byte[a.length + b.length];
            System.arraycopy(a, 0, both, 0, a.length);
            System.arraycopy(b, 0, both, a.length, b.length);
            out.write(both);
            out.flush();

            // Both bodies must arrive even though seq 7 repeats, so a frame whose seq was already
            // seen must not be dropped.
            assertTrue(waitFor("251 7 {\"cmd\":\"252\"}"));
            assertTrue(received.toString(), waitFor("251 7 {\"cmd\":\"251\"}"));
        }
    }

    @Test
    public void closeByTheServerEndsTheLink() throws Exception {
        server.accept().close();

        // The close is reported exactly once, as cmd -2 and seq -4 with the worker's disconnect
        // message, and the worker then reports it is no longer working.
        assertTrue(waitFor("-2 -4 IM服务断开"));
        assertFalse(worker.isOnWork());
        assertEquals(1, received.stream().filter(l -> l.startsWith("-2 -4")).count());
    }

    @Test
    public void closeByTheAppIsNoError() throws Exception {
        try (Socket s = server.accept()) {
            Thread.sleep(300);
            worker.closeSocket();
            Thread.sleep(1500);

            // Closing from the app yields exactly that one disconnect line and nothing else within
            // 1.5 s.
            assertEquals("[-2 -4 IM服务断开]", received.toString());
        }
    }
}
