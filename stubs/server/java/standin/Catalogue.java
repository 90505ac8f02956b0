/*
 * Stands in for the cloud's product data: the robot models one can add (one per kind of control
 * screen the app has, and a laser robot with combined schedules), each model's function list,
 * firmware and voice packs, the language packs, and the help, country, service and agreement texts.
 */
package standin;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandIns.l;
import static standin.StandIns.m;

final class Catalogue {
    static final String FIRMWARE = "1.1.0", APP_VERSION = "2.2.7", LANGUAGE_VER = "1";
    static final String LANGUAGES = "en,de,fr,es,it,ja,ko,zh-CN";
    static final String[][] STATES = {{"offline", "0", "Offline"}, {"work", "1", "Working"}, {"standby", "2", "Standby"},
            {"finish", "3", "Finished"}, {"recharge", "4", "Returning to dock"}, {"charging", "5", "Charging"},
            {"finishedcharging", "6", "Fully charged"}, {"fault", "7", "Fault"}, {"lowbattery", "8", "Low battery"},
            {"bprecharge", "12", "Returning to dock to resume"}, {"bpcharging", "13", "Charging to resume"},
            {"directcharging", "14", "Charging on cable"}, {"upgrading", "30", "Upgrading"},
            {"updatesuccessed", "31", "Upgrade done"}, {"upgradeunsuccessful", "32", "Upgrade failed"},
            {"online", "100", "Online"}};
    static final List<Model> MODELS = new ArrayList<>();

    static {
        new Model("101", "BL-G100", "General robot", "general", "101", "CA_NULL", "SA_NORMAL");
        new Model("102", "BL-V200", "Vslam robot", "vslam", "102", "CA_NULL", "SA_NORMAL");
        new Model("103", "BL-L300", "Laser robot", "laser", "103", "CA_NULL", "SA_NORMAL");
        new Model("104", "BL-N10", "Robot without map", "nomap", "104", "CA_NULL", "SA_NORMAL");
        new Model("105", "BL-C500", "Camera robot", "camera", "105", "CA_HI3518_N", "SA_CAMERA");
        new Model("106", "BL-W1", "Window robot", "window", "906", "CA_NULL", "SA_NORMAL");
        new Model("107", "BL-P600", "Panorama camera robot", "camera", "107", "CA_HI3518_P", "SA_CAMERA");
        new Model("108", "BL-R700", "Panorama camera robot R", "camera", "108", "CA_R16_P", "SA_CAMERA");
        new Model("109", "BL-L310", "Laser robot with combined schedules", "laser", "109", "CA_NULL", "SA_NORMAL");
    }

    private Catalogue() {
    }

    static final class Model {
        final String robotId, robotModel, robotName, kind, inModel, camera, softAp;
        final List<Map<String, Object>> funs = new ArrayList<>();

        Model(String robotId, String robotModel, String robotName, String kind, String inModel, String camera, String softAp) {
            this.robotId = robotId;
            this.robotModel = robotModel;
            this.robotName = robotName;
            this.kind = kind;
            this.inModel = inModel;
            this.camera = camera;
            this.softAp = softAp;
            boolean window = "window".equals(kind), map = !window && !"nomap".equals(kind);
            fun("start", "Start", "1", "Start");
            fun("pause", "Pause", "1", "Pause");
            fun("stop", "Stop", "1", "Stop");
            fun("charge", "Recharge", "1", "Recharge");
            fun("direction", "Direction");
            String[] dirs = {"d_up", "d_down", "d_left", "d_right", "d_stop"};
            for (int i = 0; i < dirs.length; i++) {
                fun(dirs[i], dirs[i], String.valueOf(i + 1), dirs[i]);
            }
            fun("mode", "Mode", "1", "Auto", "2", "Edge", "3", "Spot");
            fun("battery", "Battery");
            fun("workstate_fun", "Work state");
            fun("update", "Firmware update");
            fun("robotver_fun", "Firmware version");
            fun("errornotice", "Fault notices");
            fun("robotname", "Robot name");
            fun("robotmodel", "Robot model");
            fun("robotip", "Robot address");
            if (window) {
                fun("cleanrobot_fun", "Window cleaning");
                fun("state", "State");
                fun("shutdown", "Shut down", "15", "Shut down");
            } else {
                fun("fan", "Suction", "1", "Quiet", "2", "Normal", "3", "Strong");
                fun("watertank", "Water", "1", "Low", "2", "Medium", "3", "High");
                fun("cleanrecord", "Cleaning records");
                fun("showcleanarea_fun", "Cleaned area");
                fun("showcleantime_fun", "Cleaning time");
            }
            if (map) {
                fun("map", "Map");
            }
            if ("general".equals(kind) || "vslam".equals(kind)) {
                fun("totalmap", "Whole map");
                fun("lastcleanrecord", "Last cleaning");
            }
            if ("laser".equals(kind)) {
                fun("radar", "Laser");
                fun("incrementmap", "Map updates");
                fun("regionclean_fun", "Room cleaning");
            }
            if ("vslam".equals(kind)) {
                fun("editregionmap_fun", "Edit maps");
                fun("saveregionmap_fun", "Save map");
                fun("pointarea_fun", "Spot cleaning");
                fun("setmap", "Map settings");
                fun("setclean_fun", "Cleaning settings");
            }
            if ("camera".equals(kind)) {
                fun("camera", "Camera");
                fun("fullscreen_fun", "Full screen");
                fun("screenshot", "Screenshot");
                fun("videoresolution_fun", "Video quality");
                fun("robotsound_fun", "Robot sound");
                fun("sendrecord_fun", "Talk");
                if (camera.endsWith("_P")) {
                    fun("videopattern_fun", "View mode");
                }
            }
            for (String[] st : STATES) {
                fun(st[0], st[2], st[1], st[2]);
            }
            MODELS.add(this);
        }

        private void fun(String sign, String name, String... orders) {
            List<Object> model = l();
            for (int i = 0; i < orders.length; i += 2) {
                model.add(m("orderSign", orders[i], "orderName", orders[i + 1], "orderIcon", ""));
            }
            funs.add(m("funId", String.valueOf(funs.size() + 1), "funSign", sign, "funName", name, "level", "1",
                    "order", String.valueOf(funs.size() + 1), "model", model));
        }

        String label(String sign, String orderSign) {
            for (Map<String, Object> f : funs) {
                if (sign.equals(f.get("funSign"))) {
                    for (Object o : (List<?>) f.get("model")) {
                        if (orderSign.equals(((Map<?, ?>) o).get("orderSign"))) {
                            return (String) ((Map<?, ?>) o).get("orderName");
                        }
                    }
                }
            }
            return orderSign;
        }

        String deviceType() {
            return "window".equals(kind) ? "20" : "1";
        }

        String funDefine() {
            return "vslam".equals(kind) ? "0000000000000001" : "109".equals(robotId) ? "0010000001000000" // 3rd sign: combined schedules
                    : "laser".equals(kind) ? "0000000001000000" : "0000000000000000";
        }

        boolean map() {
            return !"window".equals(kind) && !"nomap".equals(kind);
        }

        Map<String, Object> network() {
            return m("smartLink", "SL_ESP", "softAp", softAp, "softApWiFiSSID", "SA_CAMERA".equals(softAp) ? "CLEANBOT_" : "CLEANBOTVAC_",
                    "softApWiFiPwd", "", "noiseLink", "0");
        }

        Map<String, Object> modules() {
            boolean w = "window".equals(kind);
            return m("map", map() ? "1" : "0", "radar", "laser".equals(kind) ? "1" : "0", "camera", camera,
                    "vision", "vslam".equals(kind) ? "1" : "0", "inModel", inModel, "fan", w ? "0" : "1", "waterTank", w ? "0" : "1",
                    "voice", "1", "suportVoice", "1", "suportCtrl", "1", "suportViewState", "1", "suportOrder", "1",
                    "suportRecharge", "1", "suportBattery", "1", "network", network());
        }

        /** The model as the app's robot beans read it (RobotInfo.Robot, RobotBean, FirstAppCategory.Robot). */
        Map<String, Object> robot(String base) {
            return m("robotId", robotId, "robotModel", robotModel, "robotName", robotName, "robotType", "1",
                    "robotImg", base + "img/" + robotModel + ".png", "inModel", inModel, "createTime", "1600000000",
                    "modules", modules(), "control", m("workIsPause", "1", "directionIsPause", "1", "fanIsPause", "1"),
                    "soft", m("newVersion", FIRMWARE, "updateTime", "1600000000", "updateUrl", firmwareUrl(base)));
        }

        String firmwareUrl(String base) {
            return base + "firmware/" + robotModel + "_" + FIRMWARE + ".bin";
        }

        Map<String, Object> version(String base) {
            return m("softName", "1", "softVer", FIRMWARE, "deviceVer", FIRMWARE, "isForce", "0", "updateDesc",
                    "Firmware " + FIRMWARE + " for " + robotModel, "updateUrls", l(m("url", firmwareUrl(base))));
        }
    }

    static Model model(String robotIdOrModel) {
        for (Model md : MODELS) {
            if (md.robotId.equals(robotIdOrModel) || md.robotModel.equals(robotIdOrModel)) {
                return md;
            }
        }
        return null;
    }

    /** Voice packs: sign 1 is built in; the others are downloads the cloud serves. */
    static List<Object> voices(String base) {
        List<Object> list = l();
        String[] titles = {"Standard voice", "Calm voice", "Bright voice"};
        for (int i = 0; i < titles.length; i++) {
            String sign = String.valueOf(i + 1);
            list.add(m("voiceSign", sign, "title", titles[i], "url", i == 0 ? "" : base + "voice/" + sign + ".zip",
                    "md5", i == 0 ? "" : Robot.hex(md5(Cloud.fileBytes("voice/" + sign + ".zip")))));
        }
        return list;
    }

    static byte[] md5(byte[] b) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(b);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Map<String, Map<String, String>> PACKS = new LinkedHashMap<>();

    /** The language pack: every key of LanguageConstant with a text of its own, and "languageVer". */
    static synchronized Map<String, String> pack(String lang) {
        Map<String, String> pack = PACKS.get(lang);
        if (pack == null) {
            pack = new TreeMap<>();
            Set<String> used = new LinkedHashSet<>();
            for (String key : keys()) {
                String text = words(key.substring(key.lastIndexOf('_') + 1));
                if (text.isEmpty() || !used.add(text)) {
                    text = words(key.replace('_', ' '));
                }
                // Every language other than English gets the English text with its code in
                // brackets, for example "Network timed out [de]", not a translated text as a real
                // language pack would carry.
                pack.put(key, "en".equals(lang) ? text : text + " [" + lang + "]");
            }
            pack.put("languageVer", LANGUAGE_VER);
            PACKS.put(lang, pack);
        }
        return pack;
    }

    /** "NetworkTimedOut" -> "Network timed out"; all-capitals words (XXX) stay as they are. */
    static String words(String camel) {
        String s = camel.replaceAll("([a-z0-9])([A-Z])", "$1 $2").replaceAll("([A-Z]+)([A-Z][a-z])", "$1 $2").trim();
        StringBuilder sb = new StringBuilder();
        for (String w : s.split("[ _]+")) {
            if (w.isEmpty()) {
                continue;
            }
            boolean caps = w.length() > 1 && w.equals(w.toUpperCase());
            sb.append(sb.length() == 0 ? w.substring(0, 1).toUpperCase() + w.substring(1) : caps ? w : w.toLowerCase()).append(' ');
        }
        return sb.toString().trim();
    }

    private static Set<String> keys() {
        Set<String> keys = new LinkedHashSet<>();
        try {
            for (Field f : Class.forName("com.dalritro.blap.LanguageConstant").getFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                    keys.add((String) f.get(null));
                }
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            try {
                String src = new String(Files.readAllBytes(Paths.get("src/main/java/com/dalritro/blap/LanguageConstant.java")),
                        StandardCharsets.UTF_8);
                Matcher mt = Pattern.compile("static final String \\w+\\s*=\\s*\"([^\"]+)\"").matcher(src);
                while (mt.find()) {
                    keys.add(mt.group(1));
                }
            } catch (IOException io) {
                throw new IllegalStateException("LanguageConstant not found", io);
            }
        }
        keys.remove("languageVer");
        return keys;
    }

    static List<Object> categories() {
        return l(m("aCaId", "1", "aCaName", "Vacuum robots", "level", "1", "order", "1", "hadSub", "0"),
                m("aCaId", "2", "aCaName", "Window robots", "level", "1", "order", "2", "hadSub", "0"));
    }

    static List<Object> categoryGoods(String aCaId, String base) {
        List<Object> robots = l();
        for (Model md : MODELS) {
            if ("window".equals(md.kind) == "2".equals(aCaId)) {
                robots.add(md.robot(base));
            }
        }
        for (Object c : categories()) {
            if (((Map<?, ?>) c).get("aCaId").equals(aCaId)) {
                return l(m("aCaId", aCaId, "aCaName", ((Map<?, ?>) c).get("aCaName"), "robot", robots));
            }
        }
        return l();
    }

    static List<Object> questions(String base) {
        List<Object> list = l();
        String[] q = {"How do I add a robot?", "Why is my robot offline?", "How do I share a robot?", "How do I update firmware?"};
        for (int i = 0; i < q.length; i++) {
            list.add(m("qId", String.valueOf(i + 1), "qTitle", q[i], "qUrl", base + "page/question" + (i + 1) + ".html"));
        }
        return list;
    }

    static List<Object> countries() {
        return l(m("country", "China", "countryCode", "86"), m("country", "Germany", "countryCode", "49"),
                m("country", "France", "countryCode", "33"), m("country", "United Kingdom", "countryCode", "44"),
                m("country", "United States", "countryCode", "1"));
    }

    static List<Object> serviceMenu(String base) {
        return l(m("serviceName", "Help", "serviceIcon", base + "img/help.png", "serviceMenuType", "help", "serviceUrl", base + "page/help.html"),
                m("serviceName", "Shop", "serviceIcon", base + "img/shop.png", "serviceMenuType", "shop", "serviceUrl", base + "page/shop.html"));
    }

    static List<Object> materials(Robot r, String base) {
        String[][] parts = {{"1", "Main brush", "1080000"}, {"2", "Side brush", "720000"}, {"3", "Filter", "540000"}};
        List<Object> list = l();
        for (String[] p : parts) {
            list.add(m("materialId", p[0], "materialName", p[1], "imgUrl", base + "img/material" + p[0] + ".png",
                    "useTime", String.valueOf(r.materialUse.get(p[0])), "totalTime", p[2]));
        }
        return list;
    }
}
