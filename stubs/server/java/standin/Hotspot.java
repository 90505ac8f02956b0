/*
 * Stands in for the hotspot side of a robot being added (its fixed 192.168.4.1 is the blap.robot
 * setting, 127.0.0.1 here): the UDP version query and firmware hand-over ("version:?",
 * "upgrade:<url>") and the HTTP Wi-Fi hand-over (getRobotInfor: home Wi-Fi, cloud and IM addresses),
 * after which the robot, when the network is in reach and the password its own, reports to the cloud and is
 * online, so that the app can bind it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static standin.StandIns.m;

final class Hotspot {
    private volatile Robot robot;

    Hotspot(int udpPort, int httpPort) throws IOException {
        robot = new Robot();
        final DatagramSocket udp = new DatagramSocket(new InetSocketAddress(StandIns.HOST, udpPort));
        StandIns.OPEN.add(udp);
        Im.daemon("robot-udp", () -> {
            byte[] buf = new byte[2048];
            while (!udp.isClosed()) {
                try {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    udp.receive(in);
                    final String text = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8).trim();
                    final DatagramPacket back = new DatagramPacket(new byte[0], 0, in.getSocketAddress());
                    if (text.startsWith("version:")) {
                        answer(udp, back, "version:" + robot.firmware + ",");
                    } else if (text.startsWith("upgrade:")) {
                        answer(udp, back, "upgrade:start");
                        Im.daemon("robot-upgrade", () -> answer(udp, back, upgrade(text.substring(8)) ? "upgrade:OK" : "upgrade:FAIL"));
                    }
                } catch (IOException e) {
                    return;
                }
            }
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(StandIns.HOST, httpPort), 10);
        http.createContext("/", this::handOver);
        http.start();
        StandIns.OPEN.add(() -> http.stop(0));
    }

    Robot robot() {
        return robot;
    }

    /** Once bound, the robot leaves its hotspot; the next robot to be added takes its place. */
    void bound(Robot r) {
        if (r == robot) {
            try {
                robot = new Robot();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Puts a robot back on its hotspot side (as its Wi-Fi button does), e.g. for a firmware upgrade over UDP. */
    void use(Robot r) {
        robot = r;
    }

    private static void answer(DatagramSocket udp, DatagramPacket back, String text) {
        byte[] b = (text + "\n").getBytes(StandardCharsets.UTF_8);
        back.setData(b, 0, b.length);
        try {
            udp.send(back);
        } catch (IOException ignored) {
            // the app stopped listening
        }
    }

    /** Fetches the firmware from the app's file server; the version is in the name (model_1.1.0.bin). */
    private boolean upgrade(String url) {
        Robot r = robot;
        for (int tries = 1; ; tries++) { // the app's file server may still be starting: a few tries, a second apart
            try (InputStream in = new URL(url.trim()).openStream()) {
                if (in.readAllBytes().length == 0) {
                    return false;
                }
                break;
            } catch (IOException e) {
                if (tries == 5) {
                    return false;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException stop) {
                    return false;
                }
            }
        }
        String name = url.trim().substring(url.lastIndexOf('/') + 1).replaceAll("\\.bin$", "");
        synchronized (r) {
            r.firmware = name.contains("_") ? name.substring(name.lastIndexOf('_') + 1) : Catalogue.FIRMWARE;
        }
        return true;
    }

    private void handOver(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "&" + (q == null ? "" : q);
        Robot r = robot;
        for (String kv : body.split("&")) {
            if (kv.startsWith("ssid=")) {
                r.wifiSSid = URLDecoder.decode(kv.substring(5), StandardCharsets.UTF_8);
            }
            if (kv.startsWith("pwd=")) {
                r.wifiPwd = URLDecoder.decode(kv.substring(4), StandardCharsets.UTF_8);
            }
        }
        if (StandIns.joins(r.wifiSSid, r.wifiPwd)) { // else it never gets on the home network, and so never reports to the cloud
            StandIns.cloud.online(r);
        }
        byte[] b = StandIns.G.toJson(m("result", "0", "msg", "ok", "data", m("deviceId", r.deviceId, "appKey", Cloud.APPKEY,
                "authCode", r.authCode, "deviceType", r.deviceType, "version", r.firmware, "errorCode", "0", "rssi", r.rssi,
                "wifi", "1"))).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
