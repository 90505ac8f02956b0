package com.dalritro.blap.launch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.provider.Settings;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import standin.Robot;
import standin.StandIns;

/**
 * Plays the phone's own parts that the app calls on and does not hold: the runtime permission
 * dialog, the Wi-Fi (the network it is on, the networks in reach with the passwords the phone
 * knows, joining one by hand or for the app's network request), the GPS, and the system's own
 * screens that the app opens (Wi-Fi, location and app settings, and the picture apps of
 * {@link Media}), shown as opened until back.
 * At start the phone is on the home network "HomeNet" with its GPS on; the robot waiting to be
 * added (the stand-in's) is in reach with its open hotspot.
 */
public class Phone {
    /** The system screens by the action that opens them; other android.settings actions go by their own name. */
    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        SCREENS.put(PackageManager.ACTION_REQUEST_PERMISSIONS, "PermissionDialog");
        SCREENS.put(Settings.ACTION_WIFI_SETTINGS, "WifiSettings");
        SCREENS.put(Settings.ACTION_LOCATION_SOURCE_SETTINGS, "LocationSettings");
        SCREENS.put(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "AppSettings");
        SCREENS.putAll(Media.SCREENS);
    }

    /** The permissions the app declares that the user grants as it runs (the others come with the install). */
    private static final List<String> RUNTIME = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final Application app = RuntimeEnvironment.getApplication();
    final Screens screens;
    /** The networks in reach, with the passwords the phone knows ("" for an open one). */
    private final Map<String, String> reach = new LinkedHashMap<>();
    private boolean wifiOn = true;
    /** The network the phone is on (null: none), and the one it goes back to (the last joined by hand). */
    private String joined, home = "HomeNet";
    private int netId = 100;
    /** The robot whose hotspot is in reach (its id), and the names it gives it. */
    private String waiting;
    private final List<String> hotspots = new ArrayList<>();
    /** Each network callback of the app, with the network it was last told of; those it waits for were named once. */
    private final Map<ConnectivityManager.NetworkCallback, Integer> told = new IdentityHashMap<>();
    private final Map<ConnectivityManager.NetworkCallback, Boolean> named = new IdentityHashMap<>();
    /** How often each permission was denied (the second time is for good, as Android 11 and later do). */
    private final Map<String, Integer> denials = new HashMap<>();
    /** The phone's screens shown over the app, the top one last. */
    private final List<Shown> shown = new ArrayList<>();
    /** The phone's picture apps (camera, gallery, crop, chooser) and its camera for the app's own preview. */
    final Media media = new Media(this);

    /** A screen of the phone over the app: what opened it, and the activity that asked. */
    private static final class Shown {
        final String name;
        final Intent intent;
        final Activity by;

        Shown(String name, Intent intent, Activity by) {
            this.name = name;
            this.intent = intent;
            this.by = by;
        }
    }

    public Phone(Screens screens) {
        this.screens = screens;
        screens.phone = this;
        ShadowView.setUseRealViewAnimations(true); // a view's animation runs as the display draws it (Screens.frame), its end told to the view
        reach.put("HomeNet", "secret12");
        join("HomeNet");
        gps(true);
        for (String p : declared()) { // the manifest's install-time permissions are the app's from its install on
            if (!RUNTIME.contains(p)) {
                shadowOf(app).grantPermissions(p);
            }
        }
    }

    /** The permissions the app's manifest asks for. */
    private List<String> declared() {
        try {
            return Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password the phone knows for that network; null when it is not in reach. */
    public String password(String ssid) {
        return reach.get(ssid);
    }

    /** The name of the phone's screen on top (the app is behind it), or null when the app is in front. */
    String shown() {
        return shown.isEmpty() ? null : last().name;
    }

    private Shown last() {
        return shown.get(shown.size() - 1);
    }

    /** What opened the phone's screen on top. */
    Intent asking() {
        return last().intent;
    }

    // ---- what the app starts that the phone answers

    /** The app started something it does not hold: true when the phone opens a screen of its own for it. */
    boolean opens(Intent intent) {
        String action = String.valueOf(intent.getAction());
        String name = SCREENS.containsKey(action) ? SCREENS.get(action)
                : action.startsWith("android.settings.") ? action.substring("android.settings.".length()) : null;
        if (name == null) {
            return false;
        }
        ActivityController<? extends Activity> top = screens.top();
        Activity by = top == null ? null : top.get();
        if (name.equals("PermissionDialog") && !mustAsk(intent)) {
            shadowOf(by).receiveResult(intent, Activity.RESULT_OK, permissionResults(intent, false, false));
            return true;
        }
        // As Android does for an app that declares the camera permission and does not hold it.
        if (name.equals("Camera") && declared().contains(Manifest.permission.CAMERA)
                && app.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            screens.note("phone: no Camera: the app declares " + Manifest.permission.CAMERA + " and does not hold it");
            shadowOf(by).receiveResult(intent, Activity.RESULT_CANCELED, null);
            return true;
        }
        if (shown.isEmpty() && by != null && !by.isFinishing()) {
            top.pause();
            if (!name.equals("PermissionDialog")) {
                top.stop();
            }
        }
        shown.add(new Shown(name, intent, by));
        screens.note("phone: " + name + (name.equals("PermissionDialog") ? " asks for " + String.join(", ",
                intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + " (allow | deny)" : ""));
        return true;
    }

    /** Closes the phone's top screen, hands the asking activity its result, and brings the app back when none is left. */
    void close(int resultCode, Intent data) {
        Shown s = shown.remove(shown.size() - 1);
        ActivityController<? extends Activity> top = screens.top();
        boolean back = shown.isEmpty() && top != null && top.get() == s.by && !s.by.isFinishing();
        if (back && !s.name.equals("PermissionDialog")) {
            top.restart();
        }
        if (s.by != null) {
            try {
                shadowOf(s.by).receiveResult(s.intent, resultCode, data);
            } catch (RuntimeException notForResult) {
                // started without asking for a result
            }
        }
        if (back) {
            top.resume();
        }
        screens.note("phone: " + s.name + " closed");
    }

    /** Back on the phone's top screen: it closes, as having given nothing. True when there was one. */
    boolean back() {
        if (shown.isEmpty()) {
            return false;
        }
        close(Activity.RESULT_CANCELED, null);
        return true;
    }

    /** What the phone's top screen shows, as tree prints a window. */
    String tree() {
        Shown s = last();
        StringBuilder out = new StringBuilder("window 0: ").append(s.name).append(" (the phone's)\n");
        if (s.name.equals("PermissionDialog")) {
            out.append("  asks for ").append(String.join(", ", s.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)))
                    .append("\n  allow | deny\n");
        } else if (s.name.equals("WifiSettings")) {
            out.append(wifi(new ArrayList<>()).replaceAll("(?m)^", "  ")).append("\n");
        } else if (s.name.equals("LocationSettings")) {
            out.append("  GPS ").append(gpsOn() ? "on" : "off").append(" (gps on | gps off)\n");
        } else if (s.name.equals("AppSettings")) {
            out.append("  permissions not granted: ").append(notGranted()).append(" (allow: grant them)\n");
        } else if (Media.SCREENS.containsValue(s.name)) {
            out.append(Media.tree(s.name, s.intent));
        }
        return out.append("  back: to the app\n").toString();
    }

    // ---- permissions

    /** False when the phone answers at once: each permission asked for is held or was denied for good. */
    private boolean mustAsk(Intent intent) {
        for (String p : intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) {
            if (app.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED && denials.getOrDefault(p, 0) < 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * allow / deny: answers the pending permission request (each permission asked for). A denial
     * lets the app explain and ask again; the second one is for good. On the app's settings screen,
     * allow grants what is not granted (denied or never asked), as the user turns it on there.
     */
    public String permissions(boolean allow) {
        if (!shown.isEmpty() && last().name.equals("AppSettings") && allow) {
            List<String> missing = notGranted();
            shadowOf(app).grantPermissions(missing.toArray(new String[0]));
            String granted = "granted " + missing;
            denials.clear();
            apply();
            return granted;
        }
        if (shown.isEmpty() || !last().name.equals("PermissionDialog")) {
            return "no permission request pending";
        }
        Intent asked = last().intent;
        close(Activity.RESULT_OK, permissionResults(asked, allow, true));
        return (allow ? "allowed " : "denied ") + String.join(", ", asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
    }

    /** The runtime permissions that the app does not hold. */
    private List<String> notGranted() {
        List<String> missing = new ArrayList<>();
        for (String p : RUNTIME) {
            if (app.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    /** Grants or denies what is asked (what is held stays granted): the results as the dialog hands them back. */
    private Intent permissionResults(Intent intent, boolean allow, boolean count) {
        String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            String p = names[i];
            if (allow) {
                shadowOf(app).grantPermissions(p);
                denials.remove(p);
            } else if (app.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                int n = denials.getOrDefault(p, 0) + (count ? 1 : 0);
                denials.put(p, n);
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, n == 1);
            }
            results[i] = app.checkSelfPermission(p);
        }
        apply();
        return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
    }

    // ---- GPS

    /** gps on | gps off */
    public String gps(List<String> words) {
        if (!words.isEmpty()) {
            gps("on".equals(words.get(0)));
        }
        return "GPS " + (gpsOn() ? "on" : "off");
    }

    private void gps(boolean on) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(on);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        apply();
    }

    private boolean gpsOn() {
        return ((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // ---- Wi-Fi

    /**
     * wifi: the state and the networks in reach; wifi join NAME: the phone joins that network (by
     * hand, or the one the app asked for); wifi add NAME [PASSWORD]: one more network in reach;
     * wifi off | wifi on.
     */
    public String wifi(List<String> words) {
        String verb = words.isEmpty() ? "" : words.get(0);
        if (verb.equals("off") || verb.equals("on")) {
            wifiOn = verb.equals("on");
            join(wifiOn && reach.containsKey(home) ? home : null);
        } else if (verb.equals("add") && words.size() > 1) {
            reach.put(words.get(1), words.size() > 2 ? words.get(2) : "");
            apply();
        } else if (verb.equals("join") && words.size() > 1) {
            if (!wifiOn || !reach.containsKey(words.get(1))) {
                return "not in reach: " + words.get(1);
            }
            if (!hotspots.contains(words.get(1))) {
                home = words.get(1);
            }
            join(words.get(1));
            screens.pump();
        } else if (!verb.isEmpty()) {
            return "wifi [join NAME | add NAME [PASSWORD] | on | off]";
        }
        StringBuilder out = new StringBuilder("Wi-Fi ").append(wifiOn ? "on" : "off").append(", on ")
                .append(joined == null ? "no network" : joined).append("; in reach:");
        for (Map.Entry<String, String> n : reach.entrySet()) {
            out.append("\n").append(n.getKey()).append(n.getValue().isEmpty() ? " (open)" : " (password " + n.getValue() + ")")
                    .append(hotspots.contains(n.getKey()) ? " the robot's hotspot" : "").append(n.getKey().equals(joined) ? " joined" : "");
        }
        return out.toString();
    }

    /** The phone joins the network (null: none), and tells the app as the system does. */
    private void join(String ssid) {
        joined = wifiOn ? ssid : null;
        netId++;
        apply();
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiInfo()));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private NetworkInfo wifiInfo() {
        return ShadowNetworkInfo.newInstance(joined != null ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, joined != null ? State.CONNECTED : State.DISCONNECTED);
    }

    /**
     * Puts the Wi-Fi state where the app reads it: the Wi-Fi manager, its scan and the connectivity
     * manager. As on Android 10 and later, the scan and the network's name are kept from an app
     * without the fine location permission, or while location is off ("<unknown ssid>").
     */
    private void apply() {
        boolean located = gpsOn() && app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(wifiOn);
        List<ScanResult> scan = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, String> n : reach.entrySet()) {
            ScanResult r = new ScanResult();
            r.SSID = n.getKey();
            r.BSSID = bssid(i++);
            r.capabilities = n.getValue().isEmpty() ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]";
            r.frequency = 2437;
            r.level = -50;
            scan.add(r);
        }
        shadowOf(wm).setScanResults(wifiOn && located ? scan : new ArrayList<>());
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (joined != null) {
            shadowOf(info).setSSID(located ? joined : WifiManager.UNKNOWN_SSID);
            shadowOf(info).setBSSID(located ? bssid(new ArrayList<>(reach.keySet()).indexOf(joined)) : "02:00:00:00:00:00");
            shadowOf(info).setFrequency(2437);
            shadowOf(info).setRssi(-50);
            shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        }
        shadowOf(wm).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = wifiInfo();
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(joined != null ? wifi : ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, State.CONNECTED));
        if (joined != null) {
            shadowOf(cm).addNetwork(ShadowNetwork.newInstance(netId), wifi);
        }
    }

    private static String bssid(int i) {
        return String.format("02:00:00:00:00:%02x", i + 1);
    }

    /**
     * Called as the app runs: the robot waiting to be added puts its hotspot in reach (and a bound
     * one's goes away, the phone going back to its home network), and the app's network requests
     * are answered: one for any network with the network the phone is on, one for a named Wi-Fi
     * once the phone has joined it; the camera hands the preview callback that waits a frame of
     * what is in front of it.
     */
    void pump() {
        PhoneCamera.capture();
        Robot robot = StandIns.cloud() == null ? null : StandIns.hotspotRobot();
        if (robot != null && !robot.deviceId.equals(waiting)) {
            waiting = robot.deviceId;
            reach.keySet().removeAll(hotspots);
            hotspots.clear();
            hotspots.add(robot.hotspotName(false));
            hotspots.add(robot.hotspotName(true));
            for (String h : hotspots) {
                reach.put(h, "");
            }
            if (joined != null && !reach.containsKey(joined)) {
                join(reach.containsKey(home) ? home : null);
            } else {
                apply();
            }
        }
        Map<ConnectivityManager.NetworkCallback, Object> registered =
                ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkCallbacks");
        for (Map.Entry<ConnectivityManager.NetworkCallback, Object> e : new ArrayList<>(registered.entrySet())) {
            NetworkRequest request = ReflectionHelpers.getField(e.getValue(), "request");
            WifiNetworkSpecifier named = request.getNetworkSpecifier() instanceof WifiNetworkSpecifier
                    ? (WifiNetworkSpecifier) request.getNetworkSpecifier() : null;
            boolean fits = joined != null && (named == null || named.ssidPatternMatcher.match(joined));
            Integer last = told.get(e.getKey());
            if (fits && (last == null || last != netId)) {
                told.put(e.getKey(), netId);
                Network network = ShadowNetwork.newInstance(netId);
                e.getKey().onAvailable(network);
            } else if (!fits && named != null && !this.named.containsKey(e.getKey())) {
                this.named.put(e.getKey(), true);
                screens.note("phone: the app asks to join the Wi-Fi " + named.ssidPatternMatcher.getPath() + "... (wifi join NAME)");
            }
        }
    }
}
