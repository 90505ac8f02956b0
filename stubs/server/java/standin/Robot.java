/*
 * Stands in for one robot (vacuum or window robot): it keeps its state (work state, mode, fan, water,
 * battery, position and map, saved maps, schedules, do-not-disturb, voice, firmware) and changes it on each
 * command the app sends, through the cloud's IM relay or on its own LAN port (same frames), replies
 * as the robot would and pushes its new state to the cloud.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static standin.Im.o;
import static standin.Im.s;
import static standin.StandIns.l;
import static standin.StandIns.m;

public class Robot {
    static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-robots");
        t.setDaemon(true);
        return t;
    });
    /** Room walls and the charger, in map cells (the map is 100 x 100 cells of 2 bits). */
    static final int LO = 30, HI = 69, DOCK_X = 50, DOCK_Y = 68;

    static {
        CLOCK.scheduleAtFixedRate(() -> {
            Cloud c = StandIns.cloud;
            if (c != null) {
                for (Robot r : c.robots.values()) {
                    try {
                        r.tick();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public final String deviceId, authCode;
    public volatile boolean online;
    final int lanPort;

    // binding, set by the cloud
    volatile Catalogue.Model model;
    volatile Cloud.Account owner;
    String deviceName, deviceType = "1", wifiSSid, cameraUid;
    /** The camera's own password, and the one the cloud keeps for the app (3DES with the app's sign key, or null). */
    public String cameraPass = "123456", cameraPwd;
    /** The camera as the app set it (CameraLink): stream quality (1 HD, 5 SD), sound out, talk, licence requests. */
    public volatile int quality;
    public volatile boolean listening, speaking;
    public volatile int licenceAsked;
    final Set<String> scIds = new LinkedHashSet<>();
    final List<Map<String, Object>> records = new ArrayList<>(), errors = new ArrayList<>();
    final Map<String, Long> materialUse = new LinkedHashMap<>();
    /** Every command value the robot was sent, oldest first (what a test can ask the robot it heard). */
    public final List<JsonObject> heard = new java.util.concurrent.CopyOnWriteArrayList<>();

    // the device's own state
    public String workState = "5", workMode = "1", fan = "2", waterTank = "2", direction = "d_stop";
    public String firmware = "1.0.0", updateTo, updateModule = "1";
    /** On its hotspot side: the home Wi-Fi it was given, and the signal it reports of it. */
    public String wifiPwd, rssi = "-45";

    public String wifiSSid() {
        return wifiSSid;
    }

    /** Its name as the device list shows it (the model's, or the one the user gave it). */
    public String deviceName() {
        return deviceName;
    }

    /** The name of its own open hotspot while it waits to be added: CLEANBOTVAC_ and the end of its id (CLEANBOT_ on camera models). */
    public String hotspotName(boolean camera) {
        return (camera ? "CLEANBOT_" : "CLEANBOTVAC_") + deviceId.substring(deviceId.length() - 4);
    }
    public int battery = 80, updatePro, x = DOCK_X, y = DOCK_Y, dx = 1;
    int cleanSecs, recharge;
    long cleanStart;
    final Set<Integer> cleaned = new LinkedHashSet<>();
    final List<int[]> track = new ArrayList<>();
    String pointArea, sTime = "22:00", eTime = "08:00", dndOpen = "0";
    String useVoiceSign = "1", existVoiceSign = "1", upVoiceSign = "";
    final Map<String, Map<String, Object>> week = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> plans = new LinkedHashMap<>();
    final List<Map<String, Object>> regionMaps = new ArrayList<>();
    String mapSign = "1", forbidden = "[]", walls = "[]";
    /** The rooms of the laser map: two side by side at first. */
    final List<Map<String, Object>> rooms = new ArrayList<>(java.util.Arrays.asList(room(1, LO + 1, LO + 1, 49, HI - 1), room(2, 50, LO + 1, HI - 1, HI - 1)));

    Robot() throws IOException {
        deviceId = UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase();
        authCode = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        for (int d = 0; d < 7; d++) {
            week.put(String.valueOf(d), m("orderId", String.valueOf(d), "hour", "0", "minute", "0", "open", "0"));
        }
        for (String id : new String[]{"1", "2", "3"}) {
            materialUse.put(id, 0L);
        }
        ServerSocket lan = new ServerSocket(0, 10, InetAddress.getByName(StandIns.HOST));
        lanPort = lan.getLocalPort();
        Im.accept(lan, "robot-lan", this::lan);
    }

    /** The robot's own LAN port: heartbeat and transit frames, answered directly (RobotSocket). */
    private void lan(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Im.Conn c = new Im.Conn(socket.getOutputStream());
        Object[] f;
        while ((f = Im.read(in)) != null) {
            int cmd = (Integer) f[0], seq = (Integer) f[1];
            if (cmd == Im.HEARTBEAT) {
                c.send(Im.frame(Im.HEARTBEAT_BACK, seq, null));
            } else if (!online) { // switched off: what the cloud's relay answers too
                c.send(Im.reply(cmd, seq, "1", "robot offline", null, deviceId));
            } else if (cmd == Im.ROBOT_STATE) {
                Map<String, Object> state = status();
                state.putAll(m("deviceId", deviceId, "state", "1"));
                c.send(Im.reply(cmd + 1, seq, "0", "ok", state, deviceId));
            } else {
                c.send(Im.reply(cmd, seq, "0", "ok", transit(o(Im.json((String) f[2]), "value")), deviceId));
            }
        }
    }

    boolean radar() {
        return model != null && "laser".equals(model.kind);
    }

    /** One transit command (value.transitCmd or value.opCmd); returns the reply's value. */
    synchronized Map<String, Object> transit(JsonObject v) {
        heard.add(v);
        try {
            return command(v);
        } catch (RuntimeException e) {
            return m("result", "1", "msg", "bad command: " + e);
        }
    }

    private Map<String, Object> command(JsonObject v) {
        String cmd = s(v, "transitCmd"), op = s(v, "opCmd");
        if (op != null && (cmd == null || cmd.isEmpty())) {
            return mapOp(op, v);
        }
        if (cmd == null || cmd.isEmpty()) {
            return roomEdit(v);
        }
        Map<String, Object> ok = m("result", "0", "transitCmd", cmd);
        switch (String.valueOf(cmd)) {
            case "98":
                return status();
            case "100":
                String regions = "," + or(s(v, "cleanRegions"), "") + ",";
                for (Map<String, Object> room : rooms) {
                    room.put("cleanNum", regions.contains("," + room.get("regionNum") + ",") ? "1" : "0");
                }
                start();
                break;
            case "102":
                stop("1".equals(s(v, "isStop")) || s(v, "pause") == null);
                break;
            case "104":
                setState("4");
                break;
            case "420": // the window robot's cleaning (cleanModule "2") on ("2") or off ("1")
                workMode = "2".equals(s(v, "state")) ? "2" : "1";
                changed();
                break;
            case "106":
                workMode = or(s(v, "mode"), workMode);
                changed();
                break;
            case "108":
                direction = or(s(v, "direction"), "d_stop");
                for (String d : new String[]{"d_up", "d_down", "d_left", "d_right", "d_stop"}) {
                    if (model != null && d.equals(model.label(d, direction))) {
                        direction = d; // the app sends the model's order sign of the arrow
                    }
                }
                move();
                break;
            case "110":
                fan = or(s(v, "fan"), fan);
                changed();
                break;
            case "145":
                waterTank = or(s(v, "waterTank"), waterTank);
                changed();
                break;
            case "113":
                return m("result", "0", "orders", new ArrayList<>(week.values()));
            case "115":
                plan(s(v, "orderId"), s(v, "hour"), s(v, "minute"), "1");
                return m("result", "0", "orders", new ArrayList<>(week.values()));
            case "117":
                for (String id : or(s(v, "orderIds"), or(s(v, "orderId"), "")).split(",")) {
                    plan(id, null, null, "0");
                }
                return m("result", "0", "orders", new ArrayList<>(week.values()));
            case "149":
                for (String id : or(s(v, "orderIds"), "").split(",")) {
                    plan(id, s(v, "hour"), s(v, "minute"), "1");
                }
                return m("result", "0", "orders", new ArrayList<>(week.values()));
            case "200":
            case "400":
                return m("result", "0", "orders", new ArrayList<>(plans.values()));
            case "202":
            case "402":
                addPlans(v);
                return m("result", "0", "orders", new ArrayList<>(plans.values()));
            case "204":
            case "404":
                for (String sign : (or(s(v, "sign"), "") + "," + or(s(v, "signs"), "")).split(",")) {
                    plans.remove(sign.trim());
                }
                return m("result", "0", "orders", new ArrayList<>(plans.values()));
            case "213":
                sTime = or(s(v, "sTime"), sTime);
                eTime = or(s(v, "eTime"), eTime);
                dndOpen = or(s(v, "isOpen"), dndOpen);
                return m("result", "0", "sTime", sTime, "eTime", eTime, "isOpen", dndOpen);
            case "127":
                return upgrade(v);
            case "131":
                return imMap(mapInfo());
            case "133":
                return laserMap();
            case "139":
            case "143":
                return ok;
            case "220":
                return voice(o(v, "voiceUpdate"));
            default:
                return m("result", "1", "msg", "unknown command " + cmd);
        }
        ok.putAll(status());
        return ok;
    }

    static String or(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }

    private void plan(String id, String hour, String minute, String open) {
        Map<String, Object> p = week.get(id == null ? "" : id.trim());
        if (p != null) {
            p.put("open", open);
            if (hour != null) { // kept as numbers, as the robot sends them back: "00" comes back as "0"
                p.put("hour", String.valueOf(Integer.parseInt(hour.trim())));
                p.put("minute", String.valueOf(Integer.parseInt(minute.trim())));
            }
        }
    }

    private void addPlans(JsonObject v) {
        JsonElement orders = v.has("orders") ? v.get("orders") : v.get("mschedule");
        if (orders == null || !orders.isJsonArray()) {
            return;
        }
        for (JsonElement e : orders.getAsJsonArray()) {
            Map<String, Object> p = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                p.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue());
            }
            if (p.containsKey("orderIds") && !p.containsKey("orderId")) {
                p.put("orderId", p.get("orderIds"));
            }
            p.putIfAbsent("open", "1");
            for (String k : new String[]{"hour", "minute"}) { // kept as numbers, as plan() keeps them: "09" comes back as "9"
                p.computeIfPresent(k, (key, t) -> String.valueOf(Integer.parseInt(String.valueOf(t).trim())));
            }
            plans.put(String.valueOf(p.computeIfAbsent("sign", k -> StandIns.now())), p);
        }
    }

    Map<String, Object> status() {
        return m("result", "0", "workState", workState, "workMode", workMode, "clearModule", workMode,
                "cleanModule", workMode, "fan", fan, "waterTank", waterTank, "battery", String.valueOf(battery),
                "clearArea", area(), "clearTime", String.valueOf(cleanSecs), "voice", useVoiceSign,
                "hadWork", hadWork(), "firmwareVer", firmware, "deviceIp", StandIns.HOST,
                "devicePort", String.valueOf(lanPort), "extParam", extParam());
    }

    String extParam() {
        return StandIns.G.toJson(m("cleanModule", workMode, "hadWork", hadWork(), "openRegion",
                radar() && !rooms.isEmpty() ? "1" : "0"));
    }

    /** "1" while a run is under way (from its start) or paused, "0" once it ended or before one. */
    String hadWork() {
        return "1".equals(workState) || cleanSecs > 0 ? "1" : "0";
    }

    String area() {
        return String.valueOf(cleaned.size() / 4);
    }

    private void start() {
        if (!"1".equals(workState) && !"2".equals(workState)) {
            cleanStart = StandIns.millis() / 1000;
            cleanSecs = 0;
            cleaned.clear();
            track.clear();
        }
        for (Map<String, Object> rm : regionMaps) {
            if (mapSign.equals(rm.get("mapSign"))) {
                rm.remove("emptyMap"); // the map in use fills as it cleans
            }
        }
        setState("1");
    }

    private void stop(boolean end) {
        if (end) {
            endClean();
        }
        setState("2");
    }

    private void move() {
        int[] d = {0, 0};
        switch (direction) {
            case "d_up":
                d[1] = -1;
                break;
            case "d_down":
                d[1] = 1;
                break;
            case "d_left":
                d[0] = -1;
                break;
            case "d_right":
                d[0] = 1;
                break;
            default:
                break;
        }
        x = Math.max(LO + 1, Math.min(HI - 1, x + d[0]));
        y = Math.max(LO + 1, Math.min(HI - 1, y + d[1]));
        track.add(new int[]{x, y});
        changed();
    }

    void setState(String s) {
        workState = s;
        recharge = 0;
        changed();
    }

    /** Pushes the robot's new state (noteCmd 102) to the cloud, after the reply has gone out. */
    void changed() {
        final Map<String, Object> p = status();
        p.remove("result");
        p.put("noteCmd", "102");
        if (updateTo != null || "31".equals(workState) || "32".equals(workState)) {
            p.put("updatePro", String.valueOf(updatePro));
            p.put("updateMode", "1");
            p.put("updateModule", updateModule);
        }
        later(p);
    }

    void later(final Map<String, Object> push) {
        CLOCK.schedule(() -> {
            if (online && StandIns.im != null) {
                StandIns.im.push(this, push);
            }
        }, 100, TimeUnit.MILLISECONDS);
    }

    synchronized void tick() {
        switch (workState) {
            case "1":
                cleanSecs++;
                if (cleanSecs % 10 == 0 && battery > 0) {
                    battery--;
                }
                if ((x + dx >= HI || x + dx <= LO) && y <= LO + 1) {
                    endClean();
                    setState("3");
                    break;
                }
                if (x + dx >= HI || x + dx <= LO) {
                    y--;
                    dx = -dx;
                } else {
                    x += dx;
                }
                track.add(new int[]{x, y});
                cleaned.add(y * 100 + x);
                if (battery <= 10) {
                    setState("4");
                }
                break;
            case "3":
                setState("4");
                break;
            case "4":
                if (++recharge >= 3) {
                    endClean();
                    x = DOCK_X;
                    y = DOCK_Y;
                    setState("5");
                }
                break;
            case "5":
                battery = Math.min(100, battery + 2);
                if (battery == 100) {
                    setState("6");
                } else if (battery % 10 == 0) {
                    changed();
                }
                break;
            case "30":
                updatePro = Math.min(100, updatePro + 25);
                if (updatePro == 100) {
                    firmware = updateTo;
                    updateTo = null;
                    setState("31");
                } else {
                    changed();
                }
                break;
            case "31":
            case "32":
                setState(battery < 100 ? "5" : "6");
                break;
            default:
                break;
        }
    }

    /** For tests: a finished run that started at startSecs (epoch seconds) and took secs, kept as a record. */
    public synchronized void cleanRun(long startSecs, int secs) {
        cleanStart = startSecs;
        cleanSecs = secs;
        track.add(new int[]{x - 1, y});
        endClean();
        track.clear();
    }

    /** For tests: a day's schedule set earlier (orderId 1-6 Monday to Saturday, 0 Sunday), switched on. */
    public synchronized void scheduled(String orderId, int hour, int minute) {
        plan(orderId, String.valueOf(hour), String.valueOf(minute), "1");
    }

    /** Ends a cleaning run: the cloud keeps a record, and the app hears the area and time (noteCmd 101). */
    private void endClean() {
        if (cleanSecs == 0) {
            return;
        }
        Map<String, Object> rec = mapInfo();
        rec.remove("result");
        rec.putAll(m("clearId", UUID.randomUUID().toString().replace("-", ""), "createTime", String.valueOf(cleanStart),
                "clearSTime", String.valueOf(cleanStart), "clearKeepTime", String.valueOf(cleanSecs),
                "clearModule", workMode, "clearModuleName", model == null ? workMode : model.label("mode", workMode)));
        for (Map<String, Object> room : rooms) {
            room.put("cleanNum", "0");
        }
        if (radar() && StandIns.cloud != null) {
            StandIns.cloud.files.put((String) rec.get("clearId"), StandIns.G.toJson(laserMap()).getBytes(StandardCharsets.UTF_8));
            rec.put("ossUrl", "http://" + StandIns.HOST + ":" + StandIns.HTTP_PORT + "/file/" + rec.get("clearId"));
        }
        records.add(0, rec);
        for (String id : materialUse.keySet()) {
            materialUse.put(id, materialUse.get(id) + cleanSecs);
        }
        later(m("noteCmd", "101", "clearArea", area(), "clearTime", String.valueOf(cleanSecs),
                "clearId", rec.get("clearId"), "workState", workState));
        cleanSecs = 0;
    }

    /** Switched off or out of Wi-Fi (false), or back (true); the cloud tells the app the robot is offline. */
    public synchronized void setOnline(boolean on) {
        if (!on && online && StandIns.im != null) {
            StandIns.im.push(this, m("noteCmd", "102", "workState", "0", "battery", String.valueOf(battery)));
        }
        online = on;
        if (on) {
            changed();
        } else {
            com.tutk.IOTC.IOTCPeer.close(deviceId);
        }
    }

    /** Its reset button: the robot tells the app it was reset (noteCmd 103) and has its factory settings again (camera password 123456, no home Wi-Fi). */
    public synchronized void reset() {
        later(m("noteCmd", "103"));
        cameraPass = "123456";
        wifiSSid = null;
        wifiPwd = null;
    }

    /** A fault, as the robot reports it: a fault notice kept by the cloud and pushed (noteCmd 100), then its state 7 (noteCmd 102). */
    public synchronized void fault(String errorCode) {
        String id = UUID.randomUUID().toString().replace("-", "");
        errors.add(0, m("errorRecodeId", id, "errorCode", errorCode, "errorDesc", "Error " + errorCode,
                "errorTitle", "Error " + errorCode, "solution", "Clear the robot and start it again",
                "errorTime", StandIns.now(), "isRead", "0"));
        later(m("noteCmd", "100", "errorCode", errorCode, "errorDesc", "Error " + errorCode, "errRecordId", id,
                "workState", "7", "battery", String.valueOf(battery)));
        setState("7");
    }

    /** Where it finds itself, in its state push (noteCmd 102): result 1004 on a charging base not its own, 1005 lost on its map. */
    public synchronized void finds(String result) {
        Map<String, Object> p = status();
        p.put("result", result);
        p.put("noteCmd", "102");
        later(p);
    }

    private Map<String, Object> upgrade(JsonObject v) {
        JsonElement list = v.get("update");
        if (list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) {
            JsonObject first = list.getAsJsonArray().get(0).getAsJsonObject();
            updateTo = or(s(first, "softVer"), firmware);
            updateModule = or(s(first, "softName"), "1");
            updatePro = 0;
            setState("30");
            return m("result", "0");
        }
        return m("result", "1", "msg", "no update");
    }

    private Map<String, Object> voice(final JsonObject up) {
        final String sign = s(up, "voiceSign"), url = s(up, "url"), md5 = s(up, "md5");
        if (sign == null) {
            return m("result", "1", "msg", "no voice");
        }
        upVoiceSign = sign;
        Im.daemon("voice", () -> {
            try {
                Thread.sleep(2000); // installing takes the robot a while
            } catch (InterruptedException e) {
                return;
            }
            boolean good = url == null || url.isEmpty();
            if (!good) {
                try (InputStream in = new URL(url).openStream()) {
                    byte[] bytes = in.readAllBytes();
                    good = md5 == null || md5.isEmpty() || md5.equalsIgnoreCase(hex(MessageDigest.getInstance("MD5").digest(bytes)));
                } catch (Exception e) {
                    good = false;
                }
            }
            synchronized (Robot.this) {
                upVoiceSign = "";
                if (good) {
                    useVoiceSign = sign;
                    if (!("," + existVoiceSign + ",").contains("," + sign + ",")) {
                        existVoiceSign = existVoiceSign + "," + sign;
                    }
                }
                Map<String, Object> p = status();
                p.remove("result");
                p.put("noteCmd", "102");
                p.put("extParam", voiceExt());
                later(p);
                later(m("noteCmd", "104", "voice", useVoiceSign));
            }
        });
        return m("result", "0", "voiceSign", sign);
    }

    String voiceExt() {
        return StandIns.G.toJson(m("existVoiceSign", existVoiceSign, "useVoiceSign", useVoiceSign, "upVoiceSign", upVoiceSign));
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The current map: the room's walls, the cells cleaned, the track and the charger (131). */
    Map<String, Object> mapInfo() {
        return m("result", "0", "mapSign", mapSign, "map", grid(), "track", track(), "chargerPos", DOCK_X + "," + DOCK_Y,
                "clearArea", area(), "clearTime", String.valueOf(cleanSecs), "workState", workState,
                "pointArea", pointArea == null ? null : StandIns.G.toJson(m("area", pointArea)), "hadWork", hadWork());
    }

    /** The last cleaning run (IM cmd 36): the current one, or else the last record kept. */
    synchronized Map<String, Object> lastClean() {
        return imMap(cleanSecs > 0 || records.isEmpty() ? mapInfo() : records.get(0));
    }

    /** Over IM the map's pointArea is an object {area}; in the cloud's records it is JSON text. */
    static Map<String, Object> imMap(Map<String, Object> info) {
        Map<String, Object> v = new LinkedHashMap<>(info);
        Object pa = v.get("pointArea");
        v.put("pointArea", pa == null ? null : Im.json((String) pa));
        return v;
    }

    /**
     * The laser map (133): the room as an opaque map, the rooms (regionNames), no-go areas and walls
     * as JSON text, and the track (byte 1 = 4 bytes a point; little-endian u16 area, first and last
     * index, then u16 x, y pairs).
     */
    Map<String, Object> laserMap() {
        List<int[]> t = new ArrayList<>(track);
        t.add(new int[]{x, y});
        ByteBuffer b = ByteBuffer.allocate(8 + 4 * t.size()).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0).put((byte) 4).putShort((short) cleaned.size()).putShort((short) 0).putShort((short) t.size());
        for (int[] p : t) {
            b.putShort((short) p[0]).putShort((short) p[1]);
        }
        return m("result", "0", "mapSign", mapSign, "mapType", "-1", "mapWidth", "100", "mapHeight", "100", "map", grid(),
                "emptyMap", "0", "leftMaxPoint", LO + "," + LO, "rightMaxPoint", HI + "," + HI, "centerPoint", "50,50",
                "robotPos", x + "," + y, "chargerPos", DOCK_X + "," + DOCK_Y, "track", Base64.getEncoder().encodeToString(b.array()),
                "regionNum", String.valueOf(rooms.size()), "areaAdjoin", "2,2", "adjoinRegion", "",
                "regionNames", StandIns.G.toJson(rooms), "forbiddenArea", forbidden, "virtualWall", walls, "cleanArea", "[]",
                "clearArea", area(), "clearTime", String.valueOf(cleanSecs), "workState", workState);
    }

    private static Map<String, Object> room(int n, int l, int t, int r, int b) {
        return m("regionNum", String.valueOf(n), "regionName", Base64.getEncoder().encodeToString(("Room " + n)
                .getBytes(StandardCharsets.UTF_8)), "areaRect", l + "," + t + ";" + r + "," + b, "cleanNum", "0");
    }

    private Map<String, Object> room(String n) {
        for (Map<String, Object> r : rooms) {
            if (r.get("regionNum").equals(n == null ? null : n.trim())) {
                return r;
            }
        }
        return null;
    }

    private static int[] rect(Map<String, Object> room) {
        String[] p = ((String) room.get("areaRect")).split("[,;]");
        return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3])};
    }

    private static String text(JsonElement e) {
        return e == null ? "[]" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Room edits of the laser map (transitCmd ""): merge, split, rename, no-go areas and walls. */
    private Map<String, Object> roomEdit(JsonObject v) {
        Map<String, Object> fail = m("result", "1", "msg", "no such room");
        if (s(v, "mergeRegion") != null) {
            String[] ab = s(v, "mergeRegion").split(",");
            Map<String, Object> a = room(ab[0]), b = ab.length > 1 ? room(ab[1]) : null;
            if (a == null || b == null || a == b) {
                return fail;
            }
            Map<String, Object> keep = Integer.parseInt((String) a.get("regionNum")) < Integer.parseInt((String) b.get("regionNum")) ? a : b;
            int[] p = rect(a), q = rect(b);
            keep.put("areaRect", Math.min(p[0], q[0]) + "," + Math.min(p[1], q[1]) + ";" + Math.max(p[2], q[2]) + "," + Math.max(p[3], q[3]));
            rooms.remove(keep == a ? b : a);
        } else if (v.has("splitRegion")) {
            JsonObject sp = v.get("splitRegion").isJsonObject() ? v.getAsJsonObject("splitRegion") : Im.json(v.get("splitRegion").getAsString());
            Map<String, Object> r = room(s(sp, "regionNum"));
            if (r == null || s(sp, "posS") == null || s(sp, "posE") == null) {
                return fail;
            }
            int[] p = rect(r);
            String[] a = s(sp, "posS").split(","), b = s(sp, "posE").split(",");
            int n = 0;
            for (Map<String, Object> o : rooms) {
                n = Math.max(n, Integer.parseInt((String) o.get("regionNum")));
            }
            if (Math.abs(Float.parseFloat(a[0]) - Float.parseFloat(b[0])) < Math.abs(Float.parseFloat(a[1]) - Float.parseFloat(b[1]))) {
                int cut = Math.round(Float.parseFloat(a[0]));
                r.put("areaRect", p[0] + "," + p[1] + ";" + (cut - 1) + "," + p[3]);
                rooms.add(room(n + 1, cut, p[1], p[2], p[3]));
            } else {
                int cut = Math.round(Float.parseFloat(a[1]));
                r.put("areaRect", p[0] + "," + p[1] + ";" + p[2] + "," + (cut - 1));
                rooms.add(room(n + 1, p[0], cut, p[2], p[3]));
            }
        } else if (v.has("renameRegion")) {
            JsonElement list = v.get("renameRegion");
            for (JsonElement e : list.isJsonArray() ? list.getAsJsonArray() : com.google.gson.JsonParser.parseString(list.getAsString()).getAsJsonArray()) {
                Map<String, Object> r = room(s(e.getAsJsonObject(), "regionNum"));
                if (r == null) {
                    return fail;
                }
                r.put("regionName", s(e.getAsJsonObject(), "regionName"));
            }
        } else if (v.has("forbiddenArea") || v.has("virtualWall")) {
            forbidden = text(v.get("forbiddenArea"));
            walls = text(v.get("virtualWall"));
        } else {
            return m("result", "1", "msg", "unknown command");
        }
        changed();
        return m("result", "0", "mapSign", mapSign);
    }

    /** 100 x 100 cells of 2 bits (01 wall, 10 floor), run-length coded after a 9-byte header, in Base64. */
    String grid() {
        byte[] cells = new byte[2500];
        for (int yy = LO; yy <= HI; yy++) {
            for (int xx = LO; xx <= HI; xx++) {
                int v = yy == LO || yy == HI || xx == LO || xx == HI ? 1 : 2;
                cells[yy * 25 + xx / 4] |= (byte) (v << (6 - 2 * (xx % 4)));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[9], 0, 9);
        for (int i = 0; i < cells.length; ) {
            int j = i;
            while (j < cells.length && cells[j] == cells[i] && j - i < 4095) {
                j++;
            }
            int k = j - i;
            if (k > 1) {
                if (k >= 64) {
                    out.write(0xC0 | (k >> 6));
                }
                out.write(0xC0 | (k & 0x3F));
            }
            out.write(cells[i]);
            i = j;
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Header of 4 bytes (type 1), then (x, y) byte pairs; the last pair is where the robot is. */
    String track() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0, 1, 0, 0}, 0, 4);
        List<int[]> t = new ArrayList<>(track);
        t.add(new int[]{x, y});
        for (int[] p : t.subList(Math.max(0, t.size() - 500), t.size())) {
            out.write(p[0]);
            out.write(p[1]);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The saved maps (vSLAM and laser robots' map editing). */
    private Map<String, Object> mapOp(String op, JsonObject v) {
        String sign = or(s(v, "mapSign"), or(s(v, "changeRegionMap"), or(s(v, "delRegionMap"), s(v, "saveRegionMap"))));
        Map<String, Object> found = null;
        for (Map<String, Object> rm : regionMaps) {
            if (rm.get("mapSign").equals(sign)) {
                found = rm;
            }
        }
        switch (op) {
            case "getRegionMapList":
                inUse(); // the map it is using is always there
                return m("result", "0", "regionMapList", regionMaps);
            case "getRegionMap":
                return found == null ? m("result", "1", "msg", "no such map") : editMap(found);
            case "saveRegionMap": // the map in use is kept; with createNew a new, empty map is started
                if (cleanSecs == 0 && records.isEmpty()) {
                    return m("result", "1014", "msg", "no map yet: clean first");
                }
                inUse().put("editTime", StandIns.now() + mapSign);
                if ("1".equals(s(v, "createNew"))) {
                    newMap();
                }
                return m("result", "0", "mapSign", mapSign);
            case "newRegionMap": // the map in use is dropped for a new, empty one
                regionMaps.remove(inUse());
                newMap();
                return m("result", "0", "mapSign", mapSign);
            case "delRegionMap": // emptyMap "1": the map in use is cleared, not removed
                if (found != null && "1".equals(s(v, "emptyMap"))) {
                    found.put("emptyMap", "1");
                    found.put("editTime", StandIns.now() + found.get("mapSign"));
                } else {
                    regionMaps.remove(found);
                }
                return m("result", "0");
            case "changeRegionMap":
            case "renameRegionMap":
                if (found == null) {
                    return m("result", "1", "msg", "no such map");
                }
                if ("renameRegionMap".equals(op)) {
                    JsonElement names = v.get("renameRegionMap");
                    if (names != null && names.isJsonArray() && names.getAsJsonArray().size() > 0) {
                        found.put("mapName", s(names.getAsJsonArray().get(0).getAsJsonObject(), "mapName"));
                    }
                } else {
                    for (Map<String, Object> rm : regionMaps) {
                        rm.put("isUseMap", rm == found ? "1" : "0");
                    }
                    mapSign = sign;
                    found.remove("emptyMap"); // taken as saved: the map in use, cleared, is restored
                }
                found.put("editTime", StandIns.now());
                return m("result", "0", "mapSign", sign);
            case "pointArea":
                JsonElement pa = v.get("pointArea");
                pointArea = pa == null ? null : pa.isJsonObject() ? s(pa.getAsJsonObject(), "area") : pa.getAsString();
                start();
                return m("result", "0", "workState", workState);
            case "isHadWork":
                return m("result", "0", "hadWork", hadWork());
            default:
                return m("result", "1", "msg", "unknown op " + op);
        }
    }

    /** The entry of the map in use (added when the list has none). */
    private Map<String, Object> inUse() {
        for (Map<String, Object> rm : regionMaps) {
            if (mapSign.equals(rm.get("mapSign"))) {
                return rm;
            }
        }
        Map<String, Object> rm = storedMap(mapSign, "1", "Map 1");
        regionMaps.add(0, rm);
        return rm;
    }

    /** Starts a new, empty map and uses it. */
    private void newMap() {
        for (Map<String, Object> rm : regionMaps) {
            rm.put("isUseMap", "0");
        }
        mapSign = "m" + (regionMaps.size() + 2) + StandIns.now();
        Map<String, Object> rm = storedMap(mapSign, "1", "Map " + (regionMaps.size() + 1));
        rm.put("emptyMap", "1");
        regionMaps.add(0, rm);
    }

    private static Map<String, Object> storedMap(String sign, String use, String name) {
        String now = StandIns.now();
        return m("mapSign", sign, "isUseMap", use, "createTime", now, "editTime", now + sign,
                "mapName", Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8)));
    }

    /** For tests: a map the robot saved earlier under this name (not in use); returns its mapSign. */
    public synchronized String savedMap(String name) {
        String sign = "m" + (regionMaps.size() + 2);
        regionMaps.add(storedMap(sign, "0", name));
        return sign;
    }

    private Map<String, Object> editMap(Map<String, Object> rm) {
        boolean laser = radar();
        return m("result", "0", "mapSign", rm.get("mapSign"), "mapName", rm.get("mapName"), "mapType", "-1",
                "mapWidth", "100", "mapHeight", "100", "emptyMap", or((String) rm.get("emptyMap"), "0"), "map", grid(), "track", track(),
                "regionNum", String.valueOf(laser ? rooms.size() : 0), "areaAdjoin", "2,2", "regionNames", laser ? rooms : l(),
                "forbiddenArea", com.google.gson.JsonParser.parseString(forbidden), "cleanArea", l(),
                "virtualWall", com.google.gson.JsonParser.parseString(walls), "chargerPos", DOCK_X + "," + DOCK_Y);
    }
}
