/*
 * Stands in for the machines the app talks to: the vendor's cloud (HTTP API on 8082, IM long
 * connection on 20008) and the robots (each one's LAN port, and the hotspot side of the robot being
 * added: UDP version query and Wi-Fi hand-over). Starts them all on 127.0.0.1.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class StandIns {
    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = 8082, IM_PORT = 20008, ROBOT_HTTP_PORT = 8899;
    /** The app binds UDP 12002 itself, so the robot's UDP side listens on blap.robot.udp (12003). */
    public static final int ROBOT_UDP_PORT = Integer.parseInt(prop("blap.robot.udp", "12003"));

    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static Cloud cloud;
    static Im im;
    static Hotspot hotspot;

    private StandIns() {
    }

    /**
     * The home networks in reach of a robot being added: a network's name gives its password ("" for an open one,
     * null when it is not in reach). The start's phone plays them; unset (the tests), a robot joins what it is given.
     */
    public static volatile Function<String, String> networks;

    /** What stop() closes: the servers' sockets. */
    static final List<Closeable> OPEN = new CopyOnWriteArrayList<>();

    /**
     * Starts the cloud, the IM server and the robots' hotspot side; later calls return the same cloud.
     * Loaded again by another class loader (another Robolectric sandbox), it stops the first copy and
     * starts afresh, since the ports are the machine's.
     */
    public static synchronized Cloud startOnce() {
        if (cloud == null) {
            Object other = System.getProperties().get("standin.stop");
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            try {
                prop("blap.server", HOST);
                prop("blap.robot", HOST);
                prop("blap.robot.udp", String.valueOf(ROBOT_UDP_PORT));
                Cloud c = new Cloud(HTTP_PORT);
                im = new Im(IM_PORT);
                hotspot = new Hotspot(ROBOT_UDP_PORT, ROBOT_HTTP_PORT);
                cloud = c;
                CameraLink.install();
                System.getProperties().put("standin.stop", (Runnable) StandIns::stop);
            } catch (Exception e) {
                stop();
                throw new IllegalStateException("stand-ins did not start", e);
            }
        }
        return cloud;
    }

    /** Closes the servers and forgets their state; the next startOnce starts with an empty cloud. */
    public static synchronized void stop() {
        for (Closeable c : OPEN) {
            try {
                c.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        OPEN.clear();
        cloud = null;
        im = null;
        hotspot = null;
    }

    /** The cloud's state (accounts, sent codes, robots); null before startOnce. */
    public static Cloud cloud() {
        return cloud;
    }

    /** The robot now on its hotspot side (the one the app can add next). */
    public static Robot hotspotRobot() {
        return hotspot.robot();
    }

    /** Puts a bound robot back on its hotspot side (as its Wi-Fi button does), for the firmware upgrade over UDP. */
    public static void toHotspot(Robot r) {
        hotspot.use(r);
    }

    public static void main(String[] args) throws InterruptedException {
        startOnce();
        System.out.println("stand-ins on " + HOST + ": cloud http " + HTTP_PORT + ", im " + IM_PORT
                + ", robot hotspot http " + ROBOT_HTTP_PORT + " udp " + ROBOT_UDP_PORT);
        Thread.currentThread().join();
    }

    /** Whether a robot given this network and password gets on it (the network is in reach, the password its own). */
    static boolean joins(String ssid, String password) {
        Function<String, String> known = networks;
        return known == null || Objects.equals(known.apply(ssid), password == null ? "" : password);
    }

    static String prop(String key, String def) {
        String v = System.getProperty(key);
        if (v == null || v.isEmpty()) {
            System.setProperty(key, def);
            return def;
        }
        return v;
    }

    /** A JSON object as an ordered map: m("a", 1, "b", "x"). */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static List<Object> l(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Wall-clock time (not the Robolectric sandbox's paused clock, which System.currentTimeMillis gives there). */
    static long millis() {
        return java.time.Instant.now().toEpochMilli();
    }

    static String now() {
        return String.valueOf(millis() / 1000);
    }
}
