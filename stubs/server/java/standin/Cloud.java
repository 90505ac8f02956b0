/*
 * Stands in for the vendor's cloud HTTP API (port 8082): form-encoded POSTs to <module>/<action>.do,
 * answered with the JSON envelope {result, msg, data, page, version} and the yr-nonceStr / yr-sssign
 * headers. It keeps what it is sent: accounts (with the codes it "mailed"), sessions and tokens,
 * scenes, robots bound to accounts and shared between them, cleaning records, fault notices,
 * feedback and uploaded files; product data comes from Catalogue.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static standin.StandIns.l;
import static standin.StandIns.m;

public class Cloud {
    static final String APPKEY = "YOUR_APP_KEY", SIGNKEY = "YOUR_SIGN_KEY_0123456789";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    public static final class Account {
        public final String userId;
        public String phone, mail, pwd, token, nickName, face = "", sex = "0", birthday = "", country = "", countryCode = "",
                address = "", isOpenPush = "1", agreed = "", language = "en";
        final List<Map<String, Object>> scenes = new CopyOnWriteArrayList<>(), ideas = new CopyOnWriteArrayList<>();
        final Map<String, String> defaults = new ConcurrentHashMap<>();
        final Map<String, Set<String>> robotScenes = new ConcurrentHashMap<>();
        final List<String> order = new CopyOnWriteArrayList<>();

        Account(String userId) {
            this.userId = userId;
        }

        String name() {
            return phone != null ? phone : mail;
        }
    }

    static final class Err extends RuntimeException {
        final String code;

        Err(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Page {
        final List<?> list;
        final int count, size;

        Page(List<?> list, int count, int size) {
            this.list = list;
            this.count = count;
            this.size = size;
        }
    }

    final Map<String, Account> accounts = new ConcurrentHashMap<>(), byToken = new ConcurrentHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>(), codes = new ConcurrentHashMap<>();
    final Map<String, Robot> robots = new ConcurrentHashMap<>();
    final List<Map<String, Object>> shares = new CopyOnWriteArrayList<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Random random = new Random();
    final Map<String, Object> agreement = m("agTitle", "User agreement and privacy policy", "agContent",
            "<html><body><h1>User agreement</h1><p>Use the robots with care.</p></body></html>", "publishTime", "1700000000");
    /** The last code the cloud "sent" by SMS or mail (tests read it, as the user reads the message). */
    public volatile String lastCode;
    /** For tests: while true the cloud is down (every request gets 503). */
    public volatile boolean down;
    /** The app's latest version on the cloud (checkNewVersion), and whether updating to it is forced. */
    public volatile String appVersion = Catalogue.APP_VERSION;
    public volatile boolean appForced;
    /** The rows the profile tab shows (getUserMenuConfig). */
    public volatile String userMenuTypes = "help,shop,member,shareRobot";

    Cloud(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(StandIns.HOST, port), 50);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-cloud");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
        http.start();
        StandIns.OPEN.add(() -> http.stop(0));
    }

    /** The last code sent to this phone number or mail address. */
    public String code(String to) {
        return codes.get(to.toLowerCase());
    }

    public Account account(String name) {
        return accounts.get(name.toLowerCase());
    }

    /** For tests: an account registered as registerMail / registerPhone do it, after a code was sent. */
    public Account register(String mailOrPhone, String pwd) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mailOrPhone.toLowerCase(), code);
        boolean mail = mailOrPhone.contains("@");
        return register(mail ? null : mailOrPhone, mail ? mailOrPhone : null, pwd, code);
    }

    /** For tests: a new robot of this model (Catalogue robotId, e.g. "101"), online and bound to the account. */
    public Robot bindRobot(Account a, String robotId) {
        try {
            Robot r = new Robot();
            r.wifiSSid = "Home WiFi";
            online(r);
            bind(a, r, Catalogue.model(robotId), true);
            return r;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests: a new general robot (map screen), online and bound to the account. */
    public Robot bindRobot(Account a) {
        return bindRobot(a, "101");
    }

    /** For tests: the owner deletes the robot on another phone (as unBindRobot does). */
    public void unbindRobot(Robot r) {
        handle("robot/unBindRobot.do", "unBindRobot", new HashMap<>(Map.of("deviceId", r.deviceId)), r.owner, null, "");
    }

    private void bind(Account a, Robot r, Catalogue.Model md, boolean setDefault) {
        synchronized (r) {
            r.owner = a;
            r.model = md;
            r.deviceName = md.robotName;
            r.deviceType = md.deviceType();
        }
        if (!a.order.contains(r.deviceId)) {
            a.order.add(r.deviceId);
        }
        if (setDefault) {
            a.defaults.putIfAbsent(r.deviceType, r.deviceId);
        }
        StandIns.hotspot.bound(r);
    }

    /** For tests: the names of the account's own scenes in their order, or (r not null) of those the robot is in. */
    public List<String> sceneNames(Account a, Robot r) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> s : a.scenes) {
            if (!"1".equals(s.get("isSystem")) && (r == null || a.robotScenes.getOrDefault(r.deviceId, new LinkedHashSet<>()).contains(s.get("scId")))) {
                names.add((String) s.get("scName"));
            }
        }
        return names;
    }

    /** For tests: the robot's owner shares it with another account, as shareRobotToUser does. */
    public void share(Robot r, Account to) {
        shares.add(m("reqId", String.valueOf(ids.incrementAndGet()), "deviceId", r.deviceId, "from", r.owner, "to", to, "state", "0"));
    }

    /** For tests: whether the account's app is logged in on the IM long connection. */
    public boolean connected(Account a) {
        for (Im.Conn c : StandIns.im.conns) {
            if (c.account == a) {
                return true;
            }
        }
        return false;
    }

    /** For tests: feedback the account sent earlier, kept as sumbitIdea keeps it. */
    public void idea(Account a, String title) {
        String id = String.valueOf(ids.incrementAndGet());
        a.ideas.add(0, m("iId", id, "iTitle", title, "info", title, "fileIds", "", "isPass", "0",
                "iH5Url", "http://" + StandIns.HOST + ":" + StandIns.HTTP_PORT + "/page/idea" + id + ".html"));
    }

    /** For tests: the robot's owner shares it with another account (as shareRobotToUser does). */
    public void shareRobot(Robot r, Account to) {
        handle("robot/shareRobotToUser.do", "shareRobotToUser", new HashMap<>(Map.of("deviceId", r.deviceId, "account", to.name())),
                r.owner, null, "");
    }

    /**
     * For tests and the start: a notice about the robot (noteCmd 109 of this pushType, e.g. 107 a schedule clash)
     * to those who hold it, to be shown in the app (noticeInApp).
     */
    public void notice(Robot r, String pushType, String pushMsg) {
        StandIns.im.push(r, m("noteCmd", "109", "pushType", pushType, "pushMsg", pushMsg, "noticeInApp", "1"));
    }

    /** A new agreement: every account must accept it again; logged-in apps hear of it (noteCmd 200). */
    public void publishAgreement(String title, String html) {
        agreement.putAll(m("agTitle", title, "agContent", html, "publishTime", StandIns.now()));
        for (Im.Conn c : StandIns.im.conns) {
            if (c.account != null) {
                StandIns.im.notify(c.account, "", m("noteCmd", "200"));
            }
        }
    }

    /** For tests: the account logs in on another phone; the app's IM connection hears 4135. */
    public void loginElsewhere(Account a) {
        StandIns.im.kick(a, null);
    }

    /** For tests: the IM server drops every connection (the apps connect again). */
    public void dropIm() {
        StandIns.im.drop();
    }

    /** The robots bound to an account (its own and those shared with it). */
    public List<Robot> robotsOf(Account a) {
        List<Robot> list = new ArrayList<>();
        for (String id : a.order) {
            Robot r = robots.get(id);
            if (r != null && holds(a, r)) {
                list.add(r);
            }
        }
        return list;
    }

    boolean holds(Account a, Robot r) {
        return r.owner != null && (r.owner == a || share(r, a, "1") != null);
    }

    private Map<String, Object> share(Robot r, Account to, String state) {
        for (Map<String, Object> s : shares) {
            if (s.get("deviceId").equals(r.deviceId) && s.get("to") == to && (state == null || state.equals(s.get("state")))) {
                return s;
            }
        }
        return null;
    }

    /** A robot that has joined the home Wi-Fi reports to the cloud and is online from then on. */
    void online(Robot r) {
        r.online = true;
        robots.put(r.deviceId, r);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (down) {
                send(ex, 503, "text/plain", new byte[0]);
                return;
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (!path.endsWith(".do")) {
                byte[] b = path.startsWith("img/") ? PNG : path.startsWith("file/") ? files.get(path.substring(5)) : fileBytes(path);
                String type = path.startsWith("img/") ? "image/png" : path.startsWith("page/") ? "text/html" : "application/octet-stream";
                send(ex, b == null ? 404 : 200, type, b == null ? new byte[0] : b);
                return;
            }
            Map<String, String> p = params(ex);
            String action = path.substring(path.lastIndexOf('/') + 1, path.length() - 3);
            Account a = p.get("token") != null ? byToken.get(p.get("token")) : null;
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            String session = cookie == null ? null : cookie.replaceAll(".*JSESSIONID=([^;]*).*", "$1").trim();
            if (a == null && session != null && sessions.containsKey(session)) {
                a = accounts.get(sessions.get(session));
            }
            Map<String, Object> env;
            try {
                Object data = handle(path, action, p, a, session, base);
                env = m("result", "0", "msg", "ok", "version", Catalogue.APP_VERSION);
                if (data instanceof Page) {
                    Page pg = (Page) data;
                    env.put("page", m("count", pg.count, "pageSize", pg.size));
                    data = pg.list;
                }
                env.put("data", data);
            } catch (RuntimeException e) {
                env = m("result", e instanceof Err ? ((Err) e).code : "1001", "msg", e instanceof Err ? e.getMessage() : "bad request: " + e,
                        "version", Catalogue.APP_VERSION);
            }
            String body = StandIns.G.toJson(env);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            ex.getResponseHeaders().add("yr-nonceStr", nonce);
            ex.getResponseHeaders().add("yr-sssign", Robot.hex(Catalogue.md5((body + nonce + SIGNKEY).getBytes(StandardCharsets.UTF_8))).toUpperCase());
            send(ex, 200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Content of the files the cloud serves (firmware, voice packs, pages, manuals): made from the name. */
    static byte[] fileBytes(String path) {
        if (path.startsWith("page/")) {
            return ("<html><body><h1>" + path.substring(5) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("doc/")) {
            return "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[]/Count 0>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n"
                    .getBytes(StandardCharsets.US_ASCII);
        }
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 8192) {
            sb.append(path).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Query and form fields; a multipart body's parts (a file part's bytes go to files under "file"). */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) {
                    continue;
                }
                String head = part.substring(0, h), value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    String id = String.valueOf(ids.incrementAndGet());
                    files.put(id, value.getBytes(StandardCharsets.ISO_8859_1));
                    p.put(name, id);
                } else {
                    p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        form(ex.getRequestURI().getRawQuery(), p);
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            p.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static String des(String s, int mode) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(SIGNKEY.getBytes(StandardCharsets.UTF_8), "DESede"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(c.doFinal(s.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(c.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** A field the app may send 3DES-encrypted (login account and passwords) or plain. */
    static String plain(String s) {
        String d = s == null ? null : des(s, Cipher.DECRYPT_MODE);
        return d != null ? d : s;
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private static Account need(Account a) {
        if (a == null) {
            throw new Err("1002", "please log in again");
        }
        return a;
    }

    private Robot held(Account a, String deviceId) {
        Robot r = deviceId == null ? null : robots.get(deviceId);
        if (r == null) {
            for (Robot x : robots.values()) {
                if (x.authCode.equals(deviceId)) {
                    r = x;
                }
            }
        }
        if (r == null || !holds(need(a), r)) {
            throw new Err("1002", "the robot is not bound to this account");
        }
        return r;
    }

    private void checkCode(String to, String code) {
        if (to == null || code == null || !code.equals(codes.get(to.toLowerCase()))) {
            throw new Err("1006", "wrong verification code");
        }
    }

    private static Page page(List<?> all, Map<String, String> p) {
        int size = Math.max(1, Integer.parseInt(first(p, "pageSize") == null ? "10" : p.get("pageSize")));
        int pageNo = Math.max(1, Integer.parseInt(first(p, "cuPage") == null ? "1" : p.get("cuPage")));
        int from = Math.min(all.size(), (pageNo - 1) * size);
        return new Page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), all.size(), size);
    }

    private Account register(String phone, String mail, String pwd, String code) {
        String to = phone != null ? phone : mail;
        if (to == null || pwd == null) {
            throw new Err("1001", "missing account or password");
        }
        checkCode(to, code);
        if (account(to) != null) {
            throw new Err("1005", "this account is already registered");
        }
        Account a = new Account(String.valueOf(ids.incrementAndGet()));
        a.phone = phone;
        a.mail = mail;
        a.pwd = plain(pwd);
        a.nickName = to;
        a.agreed = (String) agreement.get("publishTime");
        a.scenes.add(m("scId", "sc" + ids.incrementAndGet(), "scName", "All devices", "isSystem", "1", "isDefault", "1"));
        accounts.put(to.toLowerCase(), a);
        codes.remove(to.toLowerCase());
        return a;
    }

    private Object handle(String path, String action, Map<String, String> p, Account a, String session, String base) {
        Robot r;
        switch (action) {
            // ---- start-up, versions, language
            case "initSoft": {
                String cookie = UUID.randomUUID().toString().replace("-", "");
                sessions.put(cookie, "");
                String lang = first(p, "languageCode");
                boolean known = lang != null && ("," + Catalogue.LANGUAGES + ",").contains("," + lang + ",");
                return m("timesTamp", StandIns.millis(), "system", m("url", base, "cookie", cookie,
                        "showLanguage", Catalogue.LANGUAGES, "defaultLanguage", "en",
                        "languageResult", known && Catalogue.LANGUAGE_VER.equals(p.get("languageVer")) ? "0" : "1",
                        "suggestMail", "support@robots.example", "suggestPhone", "000-0000", "appModule", "family,shop,service,user"),
                        "soft", m("lg", "0", "sl", "0", "isOther", "0", "shopUrl", base + "page/shop.html", "openShop", "2",
                                "isHadAgreement", "1", "sysTime", StandIns.now()), "update", appVersion(p, base));
            }
            case "checkNewVersion":
            case "checkNewVersionLogo":
                return appVersion(p, base);
            case "getCompanyLanguagePacketContent": {
                String lang = String.valueOf(first(p, "languageCode"));
                if (!("," + Catalogue.LANGUAGES + ",").contains("," + lang + ",")) {
                    throw new Err("509", "language not offered");
                }
                if (Catalogue.LANGUAGE_VER.equals(p.get("languageVer"))) {
                    throw new Err("508", "language pack unchanged");
                }
                return Catalogue.pack(lang);
            }
            case "changeSelectLanguage":
                if (a != null) {
                    a.language = p.get("languageCode");
                }
                return m();
            case "getLastAgreement":
                return agreement;
            case "agreeAgreement":
                need(a).agreed = String.valueOf(p.get("publishTime"));
                return m();
            case "uploadLog":
            case "sumbitStatisticsInfo":
            case "submitConnectInfo":
                return "";
            case "countryList":
                return Catalogue.countries();
            case "getServiceMenuConfig":
                return Catalogue.serviceMenu(base);
            case "getUserMenuConfig":
                return m("userMenuTypes", userMenuTypes);
            case "questionsList":
                return page(Catalogue.questions(base), p);

            // ---- accounts
            case "sendSMS":
            case "sendMail": {
                String to = "sendSMS".equals(action) ? first(p, "phone", "account") : first(p, "mail", "email", "account");
                if (to == null) {
                    throw new Err("1001", "missing phone or mail");
                }
                String type = String.valueOf(p.get("type"));
                if ("1".equals(type) && account(to) != null) {
                    throw new Err("1005", "this account is already registered");
                }
                if ("2".equals(type) && account(to) == null) {
                    throw new Err("1003", "this account does not exist");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(to.toLowerCase(), code);
                lastCode = code;
                // The code is only printed to standard output and kept in lastCode and codes; no
                // SMS or mail is delivered, unlike the real service, which sends the code to the
                // phone or mailbox.
                System.out.println("[stand-in cloud] code for " + to + ": " + code);
                return m();
            }
            case "registerPhone":
                register(first(p, "phone", "account"), null, first(p, "pwd", "password"), first(p, "code"));
                return m();
            case "registerMail":
                register(null, first(p, "mail", "email", "account"), first(p, "pwd", "password"), first(p, "code"));
                return m();
            case "findPwdByPhone":
            case "findPwdByMail": {
                String to = "findPwdByPhone".equals(action) ? first(p, "phone", "account") : first(p, "mail", "email", "account");
                checkCode(to, first(p, "code"));
                Account x = account(to);
                if (x == null) {
                    throw new Err("1003", "this account does not exist");
                }
                x.pwd = plain(first(p, "pwd", "password", "newPwd"));
                codes.remove(to.toLowerCase());
                return m();
            }
            case "checkMail":
                checkCode(first(p, "mail", "email", "account"), first(p, "code"));
                return m();
            case "login": {
                Account x = account(String.valueOf(plain(first(p, "account", "phone", "mail"))));
                if (x == null) {
                    throw new Err("1003", "this account does not exist");
                }
                if (!x.pwd.equals(plain(first(p, "pwd", "password")))) {
                    throw new Err("1004", "wrong password");
                }
                if (x.token != null) {
                    byToken.remove(x.token);
                }
                x.token = UUID.randomUUID().toString().replace("-", "");
                byToken.put(x.token, x);
                if (session != null) {
                    sessions.put(session, x.name().toLowerCase());
                }
                Map<String, Object> ag = agreement;
                return m("token", x.token, "h5Token", x.token, "userId", x.userId, "nickName", x.nickName, "face", x.face,
                        "isOpenPush", x.isOpenPush, "agreement", ag.get("publishTime").equals(x.agreed) ? null : ag,
                        "ossKey", "", "ossSe", "", "osEndPoint", "", "osBucket", "");
            }
            case "logout":
                byToken.remove(String.valueOf(need(a).token));
                a.token = null;
                sessions.values().remove(a.name().toLowerCase());
                return m();
            case "delAccount":
                for (Robot x : robots.values()) {
                    if (x.owner == need(a)) {
                        throw new Err("511", "unbind your robots before deleting the account");
                    }
                }
                shares.removeIf(s -> s.get("to") == a);
                accounts.values().removeIf(x -> x == a);
                byToken.values().removeIf(x -> x == a);
                return m();
            case "getUserInfo":
                need(a);
                return m("userId", a.userId, "nickName", a.nickName, "faceImg", a.face, "phone", a.phone, "email", a.mail,
                        "sex", a.sex, "birthday", a.birthday, "country", a.country, "countryCode", a.countryCode, "address", a.address);
            case "editUserNickName":
                need(a).nickName = first(p, "nickName", "name");
                return m();
            case "editUserInfo":
                need(a);
                a.sex = or(p.get("sex"), a.sex);
                a.birthday = or(p.get("birthday"), a.birthday);
                a.country = or(p.get("country"), a.country);
                a.address = or(p.get("address"), a.address);
                a.countryCode = or(p.get("countryCode"), a.countryCode);
                return m();
            case "uploadFile": {
                String id = first(p, "file");
                if (id == null || !files.containsKey(id)) {
                    throw new Err("1001", "no file");
                }
                return m("fileId", id, "url", base + "file/" + id);
            }
            case "setUserFaceImg":
                need(a).face = base + "file/" + p.get("fileId");
                return m();
            case "isOpenPushMsg":
                need(a).isOpenPush = or(p.get("isOpenPush"), a.isOpenPush);
                return m();
            case "changeLoginPwd":
                if (!need(a).pwd.equals(plain(first(p, "oldPwd", "pwd")))) {
                    throw new Err("1004", "wrong password");
                }
                a.pwd = plain(first(p, "newPwd"));
                return m();
            case "changeMail":
            case "changePhone": {
                boolean mail = "changeMail".equals(action);
                String old = mail ? first(p, "oldMail", "mail", "old") : first(p, "oldPhone", "phone", "old");
                String now = mail ? first(p, "newMail", "new") : first(p, "newPhone", "new");
                checkCode(old, first(p, "oldCode"));
                checkCode(now, first(p, "newCode", "code"));
                if (account(now) != null) {
                    throw new Err("1005", "this account is already registered");
                }
                accounts.remove(need(a).name().toLowerCase());
                if (mail) {
                    a.mail = now;
                } else {
                    a.phone = now;
                }
                accounts.put(a.name().toLowerCase(), a);
                return m();
            }
            case "getAppToken":
                return m("token", a != null ? a.token : UUID.randomUUID().toString().replace("-", ""), "expire", "7200");

            // ---- feedback
            case "userIdeasList":
                return page(need(a).ideas, p);
            case "sumbitIdea": {
                String id = String.valueOf(ids.incrementAndGet());
                need(a).ideas.add(0, m("iId", id, "iTitle", p.get("title"), "info", p.get("info"), "fileIds", p.get("fileIds"),
                        "isPass", "0", "iH5Url", base + "page/idea" + id + ".html"));
                return m();
            }
            case "delUserIdeasInfo":
                need(a).ideas.removeIf(i -> i.get("iId").equals(first(p, "iId", "ideaId", "id")));
                return m();
            case "delAllUserIdeas":
                need(a).ideas.clear();
                return m();

            // ---- scenes
            case "getSceneList":
            case "getSceneListNoSystem": {
                List<Object> list = l();
                for (Map<String, Object> s : need(a).scenes) {
                    if ("getSceneList".equals(action) || !"1".equals(s.get("isSystem"))) {
                        list.add(s);
                    }
                }
                return list;
            }
            case "newScene": {
                Map<String, Object> s = m("scId", "sc" + ids.incrementAndGet(), "scName", first(p, "scName", "name"),
                        "isSystem", "0", "isDefault", "0");
                need(a).scenes.add(s);
                return s;
            }
            case "editScene":
                for (Map<String, Object> s : need(a).scenes) {
                    if (s.get("scId").equals(p.get("scId"))) {
                        s.put("scName", first(p, "scName", "name"));
                    }
                }
                return m();
            case "delSceneOrder": {
                List<String> gone = Arrays.asList(String.valueOf(first(p, "scIds", "scId")).split(","));
                need(a).scenes.removeIf(s -> !"1".equals(s.get("isSystem")) && gone.contains(s.get("scId")));
                for (Set<String> in : a.robotScenes.values()) {
                    in.removeAll(gone);
                }
                return m();
            }
            case "changeSceneOrder": {
                List<Map<String, Object>> sorted = new ArrayList<>();
                for (String id : String.valueOf(first(p, "scIds", "scId")).split(",")) {
                    for (Map<String, Object> s : need(a).scenes) {
                        if (s.get("scId").equals(id) && !sorted.contains(s)) {
                            sorted.add(s);
                        }
                    }
                }
                for (Map<String, Object> s : a.scenes) {
                    if (!sorted.contains(s)) {
                        sorted.add("1".equals(s.get("isSystem")) ? 0 : sorted.size(), s);
                    }
                }
                a.scenes.clear();
                a.scenes.addAll(sorted);
                return m();
            }
            case "getSceneMachineList": {
                String scId = String.valueOf(p.get("scId"));
                boolean all = false;
                for (Map<String, Object> s : need(a).scenes) {
                    all |= s.get("scId").equals(scId) && "1".equals(s.get("isSystem"));
                }
                List<Object> list = l();
                for (Robot x : robotsOf(a)) {
                    if (all || a.robotScenes.getOrDefault(x.deviceId, new LinkedHashSet<>()).contains(scId)) {
                        list.add(deviceData(a, x, base));
                    }
                }
                return page(list, p).list;
            }
            case "changeMachineScene":
                held(a, p.get("deviceId"));
                a.robotScenes.put(p.get("deviceId"), new LinkedHashSet<>(Arrays.asList(String.valueOf(p.get("scId")).split(","))));
                return p.get("deviceId");
            case "getGoodScene":
                held(a, p.get("deviceId"));
                return l(m("scIds", String.join(",", a.robotScenes.getOrDefault(p.get("deviceId"), new LinkedHashSet<>()))));
            case "orderUserRobotPosition": {
                List<String> order = new ArrayList<>();
                for (String id : String.valueOf(p.get("deviceIds")).split(",")) {
                    if (need(a).order.contains(id) && !order.contains(id)) {
                        order.add(id);
                    }
                }
                for (String id : a.order) {
                    if (!order.contains(id)) {
                        order.add(id);
                    }
                }
                a.order.clear();
                a.order.addAll(order);
                return null;
            }

            // ---- product catalogue
            case "getFirstAppCategoryList":
                return Catalogue.categories();
            case "getFirstAppCategoryGoodList":
                return Catalogue.categoryGoods(String.valueOf(p.get("aCaId")), base);
            case "getRobotHelpList": {
                if (p.get("aCaId") != null) {
                    return Catalogue.categoryGoods(p.get("aCaId"), base);
                }
                List<Object> list = l();
                for (Catalogue.Model md : Catalogue.MODELS) {
                    list.add(m("robotId", md.robotId, "robotName", md.robotName, "robotModel", md.robotModel,
                            "robotImg", base + "img/" + md.robotModel + ".png"));
                }
                return page(list, p);
            }
            case "getRobotHelpInfo": {
                Catalogue.Model md = model(p);
                return m("robotId", md.robotId, "robotName", md.robotName, "robotModel", md.robotModel,
                        "helpTextUrl", base + "doc/" + md.robotModel + ".pdf", "htmlVideoUrl", base + "page/" + md.robotModel + "-video.html");
            }
            case "getAllRobotGoodsList":
            case "getAppointRobotGoodsList": {
                List<Object> list = l();
                List<String> wanted = Arrays.asList(String.valueOf(p.get("robotIds")).split(","));
                for (Catalogue.Model md : Catalogue.MODELS) {
                    if ("getAllRobotGoodsList".equals(action) || wanted.contains(md.robotId)) {
                        Map<String, Object> g = md.robot(base);
                        g.putAll(md.modules());
                        g.putAll(m("linkExplain", "Hold the Wi-Fi button for 3 seconds", "helpTextUrl", base + "doc/" + md.robotModel + ".pdf",
                                "htmlVideoUrl", base + "page/" + md.robotModel + "-video.html", "passState", "1", "workIsPause", "1"));
                        list.add(g);
                    }
                }
                return "getAllRobotGoodsList".equals(action) ? page(list, p) : list;
            }
            case "getRobotResetInfo":
                return m("authCode", "", "resetExplain", "Press the reset button until the robot speaks", "linkExplain",
                        "Hold the Wi-Fi button for 3 seconds", "resetImg", base + "img/reset-" + model(p).robotModel + ".png");
            case "getRobotGoodInfo": {
                Catalogue.Model md = model(p);
                Map<String, Object> d = m("robot", md.robot(base));
                d.putAll(md.network());
                return d;
            }
            case "getGoodFunList":
                return model(p).funs;

            // ---- binding a robot
            case "getRobotOnLineState": {
                Robot x = robots.get(String.valueOf(p.get("deviceId")));
                return l(m("deviceId", p.get("deviceId"), "state", x != null && x.online ? "1" : "0",
                        "battery", x == null ? null : String.valueOf(x.battery), "workState", x == null ? "0" : x.workState,
                        "firmwareVer", x == null ? null : x.firmware, "voice", x == null ? null : x.useVoiceSign));
            }
            case "bindRobot":
            case "bindRobotAndSetDefaultIfNot": {
                need(a);
                r = robots.get(String.valueOf(p.get("deviceId")));
                Catalogue.Model md = Catalogue.model(String.valueOf(p.get("robotId")));
                if (r == null || !r.online) {
                    throw new Err("1007", "the robot is not online");
                }
                if (md == null) {
                    throw new Err("1001", "unknown robot model");
                }
                if (r.owner != null && r.owner != a) {
                    throw new Err("1008", "the robot is bound to another account");
                }
                synchronized (r) {
                    r.wifiSSid = plain(p.get("wifiSSid"));
                    r.cameraUid = p.get("cameraUid");
                    r.cameraPwd = p.get("cameraPwd");
                }
                bind(a, r, md, "bindRobotAndSetDefaultIfNot".equals(action));
                return r.deviceId;
            }
            case "unBindRobot": {
                final Robot x = held(a, p.get("deviceId"));
                if (x.owner == a) {
                    shares.removeIf(s -> s.get("deviceId").equals(x.deviceId));
                    for (Account o : accounts.values()) {
                        o.defaults.values().remove(x.deviceId);
                        o.order.remove(x.deviceId);
                    }
                    x.owner = null;
                } else {
                    shares.remove(share(x, a, null));
                    a.order.remove(x.deviceId);
                    a.defaults.values().remove(x.deviceId);
                }
                return m();
            }

            // ---- my robots
            case "getMyRobotList": {
                List<Object> list = l();
                for (Robot x : robotsOf(need(a))) {
                    list.add(m("deviceId", x.deviceId, "deviceType", x.deviceType, "deviceName", x.deviceName,
                            "robotName", x.model.robotName, "robotModel", x.model.robotModel, "robotImg", base + "img/" + x.model.robotModel + ".png",
                            "authCode", x.authCode, "deviceIp", StandIns.HOST, "devicePort", String.valueOf(x.lanPort),
                            "workState", x.online ? x.workState : "0"));
                }
                return page(list, p);
            }
            case "getRobotInfo":
                return robotInfo(a, held(a, p.get("deviceId")), base);
            case "getMyDefaultRobotInfo": {
                String id = p.get("deviceId");
                if (id == null) {
                    id = need(a).defaults.getOrDefault("1", a.defaults.isEmpty() ? null : a.defaults.values().iterator().next());
                }
                if (id == null) {
                    return null;
                }
                Map<String, Object> info = robotInfo(a, held(a, id), base);
                if (path.startsWith("index/")) {
                    Map<String, Object> robot = StandIns.m();
                    robot.putAll(info);
                    robot.putAll((Map<String, Object>) info.get("robot"));
                    info.put("robot", robot);
                    info.put("workRecords", robots.get(id).records);
                }
                return info;
            }
            case "setMyDefaultRobot":
                r = held(a, p.get("deviceId"));
                a.defaults.put(r.deviceType, r.deviceId);
                return m("authCode", r.authCode);
            case "isHadDefaultDevice":
                return m("had", need(a).defaults.containsKey(String.valueOf(p.get("deviceType"))) ? "1" : "0");
            case "changeRobotName":
                held(a, p.get("deviceId")).deviceName = first(p, "deviceName");
                return m();
            case "getRobotClearList": {
                List<Object> list = l();
                for (Map<String, Object> rec : held(a, p.get("deviceId")).records) {
                    list.add(m("clearId", rec.get("clearId"), "createTime", rec.get("createTime"), "clearArea", rec.get("clearArea"),
                            "clearTime", rec.get("clearTime"), "clearModule", rec.get("clearModule"),
                            "clearKeepTime", rec.get("clearKeepTime"), "clearSTime", rec.get("clearSTime")));
                }
                return page(list, p);
            }
            case "getRobotClearRecordInfo":
            case "delRobotClearRecord":
                for (Robot x : robotsOf(need(a))) {
                    for (Map<String, Object> rec : x.records) {
                        if (rec.get("clearId").equals(p.get("clearId"))) {
                            if ("delRobotClearRecord".equals(action)) {
                                x.records.remove(rec);
                                return m();
                            }
                            return rec;
                        }
                    }
                }
                throw new Err("1001", "no such record");
            case "delRobotAllClearRecord":
                held(a, p.get("deviceId")).records.clear();
                return m();
            case "getRobotVersionInfoList":
            case "getRobotVersionForceInfoList":
            case "getRobotWifiUpdateInfo": {
                if ("getRobotWifiUpdateInfo".equals(action) && p.get("robotId") != null) {
                    return model(p).version(base); // the robot being added is not bound yet
                }
                r = held(a, first(p, "deviceId", "robotId"));
                List<Object> list = l();
                if ("getRobotWifiUpdateInfo".equals(action)) {
                    return r.model.version(base);
                }
                if (!"getRobotVersionForceInfoList".equals(action)) { // every module, with what it runs: the app hides Update where it is current
                    Map<String, Object> v = r.model.version(base);
                    v.put("deviceVer", r.firmware); // what the robot runs now
                    list.add(v);
                }
                return list;
            }
            case "getCompanyVoiceConfig":
            case "getRobotVoiceConfig":
                r = held(a, p.get("deviceId"));
                return m("extParam", r.voiceExt(), "voiceList", StandIns.G.toJson(Catalogue.voices(base)), "voices", Catalogue.voices(base));
            case "getMaterialTimeList":
                return Catalogue.materials(held(a, p.get("deviceId")), base);
            case "resetMaterialUsedTime":
                held(a, p.get("deviceId")).materialUse.put(String.valueOf(p.get("materialId")), 0L);
                return m();

            // ---- fault notices
            case "getRobotErrorsList":
                return page(held(a, p.get("deviceId")).errors, p);
            case "getRobotErrorInfoById":
            case "delRobotErrorById":
                for (Robot x : robotsOf(need(a))) {
                    for (Map<String, Object> e : x.errors) {
                        if (e.get("errorRecodeId").equals(p.get("errorRecodeId"))) {
                            if ("delRobotErrorById".equals(action)) {
                                x.errors.remove(e);
                            }
                            e.put("isRead", "1");
                            return e;
                        }
                    }
                }
                throw new Err("1001", "no such fault notice");
            case "delAllRobotError":
                held(a, p.get("deviceId")).errors.clear();
                return m();

            // ---- sharing
            case "shareRobotToUser": {
                r = held(a, p.get("deviceId"));
                Account to = account(String.valueOf(first(p, "account", "shareAccount")));
                if (r.owner != a) {
                    throw new Err("1001", "only the owner can share this robot");
                }
                if (to == null || to == a) {
                    throw new Err("1003", "this account does not exist");
                }
                if (share(r, to, null) == null) {
                    shares.add(m("reqId", String.valueOf(ids.incrementAndGet()), "deviceId", r.deviceId, "from", a, "to", to, "state", "0"));
                }
                if (StandIns.im != null) { // a share request (104) the app answers with acceptReqRobot / refuseReqRobot
                    StandIns.im.notify(to, r.deviceId, m("noteCmd", "109", "pushType", "104", "reqId", share(r, to, null).get("reqId"),
                            "pushMsg", a.name() + " shares a robot with you"));
                }
                return m();
            }
            case "cancelShareRobotToUser":
                r = held(a, p.get("deviceId"));
                shares.remove(share(r, account(String.valueOf(p.get("account"))), null));
                return m();
            case "getRobotShareUserList": {
                r = held(a, p.get("deviceId"));
                List<Object> list = l();
                for (Map<String, Object> s : shares) {
                    if (s.get("deviceId").equals(r.deviceId) && !"2".equals(s.get("state"))) {
                        Account to = (Account) s.get("to");
                        list.add(m("account", to.name(), "faceImg", to.face, "state", s.get("state")));
                    }
                }
                return page(list, p);
            }
            case "getShareToMyRobotList": {
                List<Object> list = l();
                for (Map<String, Object> s : shares) {
                    Robot x = robots.get((String) s.get("deviceId"));
                    if (s.get("to") == need(a) && x != null && x.model != null) {
                        list.add(m("reqId", s.get("reqId"), "account", ((Account) s.get("from")).name(), "robotImg",
                                base + "img/" + x.model.robotModel + ".png", "robotModel", x.model.robotModel, "state", s.get("state")));
                    }
                }
                return page(list, p);
            }
            case "getUnAcceptShareNum": {
                int n = 0;
                for (Map<String, Object> s : shares) {
                    n += s.get("to") == need(a) && "0".equals(s.get("state")) ? 1 : 0;
                }
                return m("shareNum", String.valueOf(n));
            }
            case "acceptReqRobot":
            case "refuseReqRobot":
            case "removeShareRobot":
                for (Map<String, Object> s : shares) {
                    if (s.get("reqId").equals(p.get("reqId")) && s.get("to") == need(a)) {
                        if ("removeShareRobot".equals(action)) {
                            shares.remove(s);
                            a.order.remove(s.get("deviceId"));
                        } else if (robots.get((String) s.get("deviceId")).owner != s.get("from")) {
                            shares.remove(s);
                            throw new Err("4013", "the robot is no longer shared");
                        } else {
                            s.put("state", "acceptReqRobot".equals(action) ? "1" : "2");
                            if ("acceptReqRobot".equals(action) && !a.order.contains(s.get("deviceId"))) {
                                a.order.add((String) s.get("deviceId"));
                            }
                        }
                        return null;
                    }
                }
                throw new Err("4012", "the share was cancelled");
            default:
                throw new Err("404", "unknown action " + path);
        }
    }

    private static String or(String a, String b) {
        return a == null ? b : a;
    }

    private static Catalogue.Model model(Map<String, String> p) {
        Catalogue.Model md = Catalogue.model(String.valueOf(first(p, "robotId", "robotModel")));
        if (md == null) {
            md = Catalogue.model(String.valueOf(p.get("robotModel")));
        }
        if (md == null) {
            throw new Err("1001", "unknown robot model");
        }
        return md;
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private Map<String, Object> appVersion(Map<String, String> p, String base) {
        String latest = appVersion;
        boolean need = p.get("version") != null && newer(latest, p.get("version").replaceAll("[^0-9.]", ""));
        return m("isNeedUpdate", need ? "true" : "false", "isForce", String.valueOf(need && appForced), "systemVersion", latest,
                "version", latest, "title", "New version " + latest, "content", "Improvements",
                "desc", "Improvements", "androidUrl", base + "page/app.html", "updateUrl", base + "page/app.html", "deviceType", "3");
    }

    /** RobotInfo: the device, its binding and its model (robot/getRobotInfo and the default robot). */
    private Map<String, Object> robotInfo(Account a, Robot r, String base) {
        synchronized (r) {
            boolean update = newer(Catalogue.FIRMWARE, r.firmware);
            Map<String, Object> robot = r.model.robot(base);
            Map<String, Object> info = m("deviceId", r.deviceId, "deviceName", r.deviceName, "deviceType", r.deviceType,
                    "authCode", r.authCode, "deviceIp", StandIns.HOST, "devicePort", String.valueOf(r.lanPort),
                    "workState", r.online ? r.workState : "0", "workMode", r.workMode, "battery", String.valueOf(r.battery),
                    "firmwareVer", r.firmware, "funDefine", r.model.funDefine(), "map", r.model.map() ? "1" : "0",
                    "robotId", r.model.robotId, "robotModel", r.model.robotModel, "robotName", r.model.robotName,
                    "robotImg", robot.get("robotImg"), "openVoice", "1", "isSetMaterialTime", "0",
                    "hadNoReadError", r.errors.stream().anyMatch(e -> "0".equals(e.get("isRead"))) ? "1" : "0",
                    "param", StandIns.G.toJson(m("SN", r.deviceId, "wifiSSID", r.wifiSSid, "maxRegionNum", "10", "mapDis", "150",
                            "voiceSign", r.useVoiceSign)),
                    "extParam", r.extParam(), "isShare", r.owner == a ? "0" : "1", "shareNum", String.valueOf(shares.stream()
                            .filter(s -> s.get("deviceId").equals(r.deviceId) && "1".equals(s.get("state"))).count()),
                    "wifiSSid", r.wifiSSid == null ? null : des(r.wifiSSid, Cipher.ENCRYPT_MODE), "cameraUid",
                    r.cameraUid != null ? r.cameraUid : "camera".equals(r.model.kind) ? r.deviceId : null,
                    "cameraPwd", r.cameraPwd, "updateMode", "1", "updatePro", String.valueOf(r.updatePro), "updateModule", r.updateTo != null ? r.updateModule : null, // only while upgrading
                    "update", m("isNeedUpdate", update ? "1" : "0", "isForce", "0", "version", Catalogue.FIRMWARE,
                            "title", "Firmware " + Catalogue.FIRMWARE, "desc", "Improvements", "descUrl", base + "page/firmware.html",
                            "updateUrl", r.model.firmwareUrl(base), "deviceType", r.deviceType,
                            "updateUrls", l(m("url", r.model.firmwareUrl(base)))));
            info.put("robot", robot);
            return info;
        }
    }

    /** DeviceDataInfo: one card of the device list, with its state labels and menu functions. */
    private Map<String, Object> deviceData(Account a, Robot r, String base) {
        List<Object> states = l();
        Map<String, List<Object>> menu = new HashMap<>();
        for (Map<String, Object> f : r.model.funs) {
            for (Object o : (List<?>) f.get("model")) {
                Map<?, ?> order = (Map<?, ?>) o;
                Map<String, Object> dm = m("funSign", f.get("funSign"), "funName", f.get("funName"),
                        "orderSign", order.get("orderSign"), "orderName", order.get("orderName"), "orderIcon", "");
                for (String[] st : Catalogue.STATES) {
                    if (st[0].equals(f.get("funSign"))) {
                        states.add(dm);
                    }
                }
                menu.computeIfAbsent((String) f.get("funSign"), k -> l()).add(dm);
            }
        }
        return m("deviceId", r.deviceId, "deviceName", r.deviceName, "deviceType", r.deviceType, "robotId", r.model.robotId,
                "robotName", r.model.robotName, "robotModel", r.model.robotModel, "robotImg", base + "img/" + r.model.robotModel + ".png",
                "authCode", r.authCode, "deviceIp", StandIns.HOST, "devicePort", String.valueOf(r.lanPort),
                "workState", r.online ? r.workState : "0", "battery", String.valueOf(r.battery), "isBind", "1",
                "isShare", r.owner == a ? "0" : "1", "isDefault", r.deviceId.equals(a.defaults.get(r.deviceType)) ? "1" : "0",
                "cameraUid", r.cameraUid, "cameraPwd", r.cameraPwd, "level", r.model.kind, "model", states,
                "function", m("workstate_fun", "1", "update", "1", "start", "1", "pause", "1", "charge", "1", "settime", "0",
                        "errorNotice", "1", "startModel", menu.get("start"), "pauseModel", menu.get("pause"),
                        "chargeModel", menu.get("charge"), "startName", "Start", "pauseName", "Pause", "chargeName", "Recharge"));
    }
}
