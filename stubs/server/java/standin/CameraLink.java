/*
 * Stands in for the camera robots' side of the P2P camera link (the device end of the com.tutk.IOTC
 * stand-in, through its IOTCPeer hook): LAN search while the robot is on its hotspot, the AV login
 * (admin and the camera password), the IOCtrl requests the app sends (password 818/819, Wi-Fi list
 * and hand-over 832-835, stream and audio settings 800/801, 808/809, 810/811, device info 816/817,
 * sound out and talk 0x300/0x301, 0x350/0x351), and H.264 video of the robot's camera. The
 * panorama licence request (24649) is counted and gets no answer.
 */
package standin;

import com.tutk.IOTC.IOTCPeer;
import com.tutk.IOTC.st_LanSearchInfo;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

final class CameraLink implements IOTCPeer {
    static final int W = 160, H = 128;
    /** Until when each camera sends video (after a stream request). */
    private final Map<String, Long> streaming = new ConcurrentHashMap<>();

    static void install() {
        final CameraLink link = new CameraLink();
        IOTCPeer.register(link);
        Robot.CLOCK.scheduleAtFixedRate(link::frames, 500, 500, TimeUnit.MILLISECONDS);
    }

    private Robot find(String uid) {
        Robot r = StandIns.hotspot.robot();
        if (r.deviceId.equals(uid)) {
            return r;
        }
        r = StandIns.cloud.robots.get(String.valueOf(uid));
        return r != null && r.online && r.model != null && !"CA_NULL".equals(r.model.camera) ? r : null;
    }

    @Override
    public st_LanSearchInfo[] searchLan() {
        st_LanSearchInfo info = new st_LanSearchInfo();
        info.UID = StandIns.hotspot.robot().deviceId.getBytes(StandardCharsets.US_ASCII);
        info.IP = StandIns.HOST.getBytes(StandardCharsets.US_ASCII);
        return new st_LanSearchInfo[]{info};
    }

    @Override
    public boolean isOnline(String uid) {
        return find(uid) != null;
    }

    @Override
    public boolean checkLogin(String uid, String account, String password) {
        Robot r = find(uid);
        return r != null && "admin".equals(account) && r.cameraPass.equals(password);
    }

    @Override
    public void onIOCtrl(String uid, int type, byte[] data) {
        Robot r = find(uid);
        if (r == null) {
            return;
        }
        ByteBuffer reply = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        switch (type) {
            case 818:
                boolean same = r.cameraPass.equals(text(data, 0, 32));
                if (same) {
                    r.cameraPass = text(data, 32, 32);
                }
                IOTCPeer.answer(uid, 819, reply.putInt(same ? 0 : -1).array());
                break;
            case 832: {
                String[] aps = {r.wifiSSid == null ? "HomeWiFi" : r.wifiSSid, "Neighbour"};
                ByteBuffer b = ByteBuffer.allocate(4 + 36 * aps.length).order(ByteOrder.LITTLE_ENDIAN).putInt(aps.length);
                for (String ap : aps) {
                    byte[] ssid = new byte[32];
                    byte[] t = ap.getBytes(StandardCharsets.UTF_8);
                    System.arraycopy(t, 0, ssid, 0, Math.min(32, t.length));
                    b.put(ssid).put((byte) 1).put((byte) 4).put((byte) 80).put((byte) 0);
                }
                IOTCPeer.answer(uid, 833, b.array());
                break;
            }
            case 834:
                r.wifiSSid = text(data, 0, 32);
                if (StandIns.joins(r.wifiSSid, text(data, 32, 32))) {
                    StandIns.cloud.online(r);
                }
                IOTCPeer.answer(uid, 835, reply.putInt(0).array());
                break;
            case 800:
            case 255:
            case 511:
                streaming.put(uid, StandIns.millis() + 60000);
                if (type == 800) {
                    r.quality = data[4];
                    IOTCPeer.answer(uid, 801, reply.putInt(0).array());
                }
                break;
            case 0x300:
            case 0x301:
                r.listening = type == 0x300;
                break;
            case 0x350:
            case 0x351:
                r.speaking = type == 0x350;
                System.out.println("[stand-in camera] the app's voice " + (r.speaking ? "starts" : "stops"));
                break;
            case 24649:
                r.licenceAsked++;
                break;
            case 808:
                IOTCPeer.answer(uid, 809, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putShort((short) 0)
                        .putShort((short) 0).array());
                break;
            case 810:
                IOTCPeer.answer(uid, 811, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putInt(0x8A).array());
                break;
            case 816: {
                byte[] info = new byte[40];
                byte[] model = r.model == null ? new byte[0] : r.model.robotModel.getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(model, 0, info, 0, Math.min(16, model.length));
                IOTCPeer.answer(uid, 817, info);
                break;
            }
            default:
                break;
        }
    }

    private static String text(byte[] data, int off, int len) {
        int end = off;
        while (end < Math.min(data.length, off + len) && data[end] != 0) {
            end++;
        }
        return new String(data, off, end - off, StandardCharsets.UTF_8);
    }

    private void frames() {
        long now = StandIns.millis();
        for (Map.Entry<String, Long> e : streaming.entrySet()) {
            Robot r = find(e.getKey());
            if (r == null || e.getValue() < now) {
                streaming.remove(e.getKey());
            } else {
                IOTCPeer.sendFrame(e.getKey(), frame(r), true);
            }
        }
    }

    /**
     * One H.264 baseline IDR picture (SPS, PPS, slice) whose macroblocks are all I_PCM: the floor is
     * grey, and a bright square stands where the robot is, so the picture follows the robot.
     */
    static byte[] frame(Robot r) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bits sps = new Bits();
        sps.u(66, 8).u(0xC0, 8).u(10, 8).ue(0).ue(0).ue(2).ue(1).u(0, 1).ue(W / 16 - 1).ue(H / 16 - 1).u(1, 1).u(1, 1).u(0, 1).u(0, 1);
        nal(out, 0x67, sps.trailing());
        Bits pps = new Bits();
        pps.ue(0).ue(0).u(0, 1).u(0, 1).ue(0).ue(0).ue(0).u(0, 1).u(0, 2).se(0).se(0).se(0).u(1, 1).u(0, 1).u(0, 1);
        nal(out, 0x68, pps.trailing());
        Bits slice = new Bits();
        slice.ue(0).ue(7).ue(0).u(0, 4).ue(0).u(0, 1).u(0, 1).se(0).ue(1);
        int px = (r.x - Robot.LO) * W / (Robot.HI - Robot.LO), py = (r.y - Robot.LO) * H / (Robot.HI - Robot.LO);
        for (int mby = 0; mby < H / 16; mby++) {
            for (int mbx = 0; mbx < W / 16; mbx++) {
                slice.ue(25).align();
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        int gx = mbx * 16 + x, gy = mby * 16 + y;
                        slice.u(Math.abs(gx - px) < 8 && Math.abs(gy - py) < 8 ? 235 : 110, 8);
                    }
                }
                for (int i = 0; i < 128; i++) {
                    slice.u(128, 8);
                }
            }
        }
        nal(out, 0x65, slice.trailing());
        return out.toByteArray();
    }

    /** Start code, header, then the payload with emulation prevention bytes. */
    private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        out.write(new byte[]{0, 0, 0, 1, (byte) header}, 0, 5);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
    }

    /** A bit writer for the Exp-Golomb coded fields. */
    static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, n;

        Bits u(int v, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | (v >> i & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(0, len - 1).u(v + 1, len);
        }

        Bits se(int v) {
            return ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        Bits align() {
            while (n != 0) {
                u(0, 1);
            }
            return this;
        }

        byte[] trailing() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }
}
