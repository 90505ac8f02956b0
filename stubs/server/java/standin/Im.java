/*
 * Stands in for the cloud's IM long connection (TCP 20008): heartbeat, login with the token the HTTP
 * login gave, robot state queries, transit commands relayed to the robot they target (its reply goes
 * back with the sender's seq), the robots' pushes forwarded to the accounts that hold them, and the
 * logged-in-elsewhere notice. Also holds the frame format that the robots' LAN ports use.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static standin.StandIns.m;

public class Im {
    static final int HEARTBEAT = 256, HEARTBEAT_BACK = 273, LOGIN = 16, ROBOT_STATE = 34, LAST_CLEAN = 36, TRANSIT = 250,
            PUSH = 251, KICK = 4135, ERROR = -1;
    /** Pushes take seqs below the app's own (which start at 10001), each one new until they wrap. */
    private static final AtomicInteger pushSeq = new AtomicInteger();

    final List<Conn> conns = new CopyOnWriteArrayList<>();

    Im(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(StandIns.HOST));
        accept(server, "im", this::serve);
    }

    interface Handler {
        void serve(Socket s) throws IOException;
    }

    static void accept(final ServerSocket server, String name, final Handler h) {
        StandIns.OPEN.add(server);
        daemon(name, () -> {
            while (!server.isClosed()) {
                try {
                    final Socket s = server.accept();
                    daemon(name + "-conn", () -> {
                        try {
                            h.serve(s);
                        } catch (IOException ignored) {
                            // the peer went away
                        } finally {
                            close(s);
                        }
                    });
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, "standin-" + name);
        t.setDaemon(true);
        t.start();
    }

    static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** One frame: 20-byte big-endian header (length, cmd, 200, 0, 1, seq, 0), then the UTF-8 JSON body. */
    static byte[] frame(int cmd, int seq, String body) {
        byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(20 + b.length).putInt(20 + b.length).putShort((short) cmd).putShort((short) 200)
                .putShort((short) 0).putShort((short) 1).putInt(seq).putInt(0).put(b).array();
    }

    /** Reads one frame: {cmd, seq, body}; null at the end of the stream. */
    static Object[] read(DataInputStream in) throws IOException {
        int len;
        try {
            len = in.readInt();
        } catch (java.io.EOFException e) {
            return null;
        }
        byte[] rest = new byte[len - 4];
        in.readFully(rest);
        ByteBuffer bb = ByteBuffer.wrap(rest);
        int cmd = bb.getShort() & 0xffff;
        bb.position(8);
        int seq = bb.getInt();
        return new Object[]{cmd, seq, new String(rest, 16, rest.length - 16, StandardCharsets.UTF_8)};
    }

    static JsonObject json(String body) {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    static JsonObject o(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static int nextPushSeq() {
        return pushSeq.updateAndGet(n -> n >= 10000 ? 1 : n + 1);
    }

    /** One app connection; account is set by its login. */
    static class Conn {
        final OutputStream out;
        volatile Cloud.Account account;

        Conn(OutputStream out) {
            this.out = out;
        }

        synchronized void send(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException ignored) {
                // the socket reader notices the loss
            }
        }
    }

    private void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Conn c = new Conn(socket.getOutputStream());
        conns.add(c);
        try {
            Object[] f;
            while ((f = read(in)) != null) {
                int cmd = (Integer) f[0], seq = (Integer) f[1];
                JsonObject msg = json((String) f[2]);
                if (cmd == HEARTBEAT) {
                    c.send(frame(HEARTBEAT_BACK, seq, null));
                } else if (cmd == LOGIN) {
                    c.send(reply(cmd + 1, seq, login(c, o(msg, "value")), null, null));
                } else if (c.account == null) {
                    c.send(reply(cmd, seq, "1002", "not logged in", null));
                } else if (cmd == ROBOT_STATE) {
                    JsonObject v = o(msg, "value");
                    String id = s(v, "deviceId") != null ? s(v, "deviceId") : s(o(msg, "control"), "targetId");
                    Robot r = StandIns.cloud.robots.get(id == null ? "" : id);
                    Map<String, Object> state = r != null && r.online ? r.status() : m("workState", "0");
                    state.putAll(m("deviceId", id, "state", r != null && r.online ? "1" : "0"));
                    c.send(reply(cmd + 1, seq, "0", null, state, id));
                } else if (cmd == LAST_CLEAN) {
                    Robot r = StandIns.cloud.robots.get(String.valueOf(s(o(msg, "control"), "targetId")));
                    c.send(r == null || !StandIns.cloud.holds(c.account, r) ? reply(cmd + 1, seq, "1", "robot offline", null)
                            : reply(cmd + 1, seq, "0", "ok", r.lastClean(), r.deviceId));
                } else if (cmd == TRANSIT) {
                    Robot r = StandIns.cloud.robots.get(String.valueOf(s(o(msg, "control"), "targetId")));
                    if (r == null || !r.online || !StandIns.cloud.holds(c.account, r)) {
                        c.send(reply(ERROR, seq, "1", "robot offline", null)); // not delivered: an error frame, not a reply
                    } else {
                        c.send(reply(cmd, seq, "0", "ok", r.transit(o(msg, "value")), r.deviceId));
                    }
                } else {
                    c.send(reply(cmd + 1, seq, "0", "ok", null));
                }
            }
        } finally {
            conns.remove(c);
        }
    }

    private String login(Conn c, JsonObject value) {
        Cloud.Account a = StandIns.cloud.byToken.get(String.valueOf(s(value, "token")));
        if (a == null) {
            return "1002";
        }
        kick(a, c);
        c.account = a;
        return "0";
    }

    /** Tells the account's connections but c that it logged in elsewhere (4135). */
    void kick(Cloud.Account a, Conn c) {
        for (Conn old : conns) {
            if (old != c && old.account == a) {
                old.account = null;
                int seq = nextPushSeq();
                old.send(frame(KICK, seq, StandIns.G.toJson(m("cmd", String.valueOf(KICK), "seq", String.valueOf(seq),
                        "result", "0", "msg", "logged in elsewhere"))));
            }
        }
    }

    /** Drops every connection, as when the server restarts. */
    void drop() {
        for (Conn c : conns) {
            try {
                c.out.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    static byte[] reply(int cmd, int seq, String result, String msg, Object value, String... target) {
        Map<String, Object> body = m("version", "1", "control", m("targetId", target.length > 0 ? target[0] : null,
                "targetType", "3"), "value", value, "cmd", String.valueOf(cmd), "seq", String.valueOf(seq),
                "result", result, "msg", msg);
        return frame(cmd, seq, StandIns.G.toJson(body));
    }

    /** Forwards a robot's push (value sent as a JSON string) to every connection whose account holds the robot. */
    void push(Robot r, Map<String, Object> value) {
        String v = StandIns.G.toJson(value);
        for (Conn c : conns) {
            if (c.account != null && StandIns.cloud.holds(c.account, r)) {
                int seq = nextPushSeq();
                c.send(frame(PUSH, seq, StandIns.G.toJson(m("version", "1", "control", m("targetId", r.deviceId,
                        "targetType", "3"), "value", v, "cmd", String.valueOf(PUSH), "seq", String.valueOf(seq)))));
            }
        }
    }

    /** A notice to one account's connections (shares, agreement), not tied to a robot it holds. */
    void notify(Cloud.Account a, String deviceId, Map<String, Object> value) {
        for (Conn c : conns) {
            if (c.account == a) {
                int seq = nextPushSeq();
                c.send(frame(PUSH, seq, StandIns.G.toJson(m("version", "1", "control", m("targetId", deviceId,
                        "targetType", "3"), "value", StandIns.G.toJson(value), "cmd", String.valueOf(PUSH),
                        "seq", String.valueOf(seq)))));
            }
        }
    }
}
