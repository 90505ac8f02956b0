package com.dalritro.blap.launch;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dalritro.blap.app.YouRenPreferences;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;

import standin.Cloud;
import standin.Robot;
import standin.StandIns;

/**
 * What the robots, the cloud and the phone's push service do on their own, played from the start.
 * A robot is named by a last word @NAME or @SN (its name as the device list shows it, or its
 * device id); without one it is the last robot bound to the account logged in on the phone.
 * <pre>
 * fault [CODE] [@ROBOT]        the robot stops with a fault (E12 if no code): its state, the cloud's record, the push
 * notice TYPE TEXT [@ROBOT]    the cloud's notice about the robot (noteCmd 109 of this pushType; 107 a schedule clash)
 * offline [@ROBOT]             the robot is switched off or leaves the Wi-Fi
 * online [@ROBOT]              it is back
 * wrongbase [@ROBOT]           the robot finds itself on a charging base not its own (its state push, result 1004)
 * lost [@ROBOT]                the robot cannot find itself on its map (its state push, result 1005)
 * elsewhere                    the account logged in on the phone logs in on another phone (the IM's 4135)
 * agreement TITLE              the cloud publishes a new user agreement (noteCmd 200 to the apps logged in)
 * appversion VERSION [force]   the app's latest version on the cloud, as its version checks answer (forced or not)
 * push note TEXT               the push service hands the app a message with a notification part
 * push data KEY=VALUE...       the push service hands the app a message with a data part
 * heard [@ROBOT]               what the robot was sent since last asked (its state and map requests left out)
 * </pre>
 */
final class Events {
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final Set<String> POLLS = new HashSet<>(Arrays.asList("98", "131", "133"));
    private static final Map<Robot, Integer> HEARD = new HashMap<>();

    private Events() {
    }

    /** Carries out one of the commands above; returns what happened, one line. */
    static String obey(String command, List<String> words) {
        if ("push".equals(command)) {
            return push(words);
        }
        if ("robot".equals(command)) {
            return waiting(words);
        }
        if ("elsewhere".equals(command) || "agreement".equals(command) || "appversion".equals(command)) {
            return cloud(command, words);
        }
        String name = null;
        for (int i = 0; i < words.size() && name == null; i++) {
            if (words.get(i).startsWith("@")) { // the robot's name, of one word or more
                name = String.join(" ", words.subList(i, words.size())).substring(1);
                words.subList(i, words.size()).clear();
            }
        }
        Robot robot = robot(name);
        if (robot == null) {
            return "no robot " + (name == null ? "bound to the account on the phone" : name);
        }
        switch (command) {
            case "fault":
                String code = words.isEmpty() ? "E12" : words.get(0);
                robot.fault(code);
                return "robot " + robot.deviceName() + " reports fault " + code;
            case "heard":
                return heard(robot);
            case "wrongbase":
            case "lost":
                robot.finds("lost".equals(command) ? "1005" : "1004");
                return "robot " + robot.deviceName() + " reports " + ("lost".equals(command) ? "it is lost on its map" : "a charging base not its own");
            case "notice":
                if (words.size() < 2) {
                    return "notice TYPE TEXT [@ROBOT]";
                }
                String text = String.join(" ", words.subList(1, words.size()));
                StandIns.cloud().notice(robot, words.get(0), text);
                return "cloud's notice " + words.get(0) + " about " + robot.deviceName() + ": " + text;
            default:
                robot.setOnline("online".equals(command));
                return "robot " + robot.deviceName() + " is " + command;
        }
    }

    /** The commands the robot heard since the last call, one a line, but the app's polls of its state and map. */
    private static String heard(Robot robot) {
        StringBuilder out = new StringBuilder("robot " + robot.deviceName() + " heard:");
        List<JsonObject> all = robot.heard;
        for (JsonObject v : all.subList(HEARD.getOrDefault(robot, 0), all.size())) {
            String cmd = v.has("transitCmd") ? v.get("transitCmd").getAsString() : "";
            if (!POLLS.contains(cmd)) {
                out.append("\n  ").append(v);
            }
        }
        HEARD.put(robot, all.size());
        return out.toString();
    }

    /** Sets what the robot waiting to be added reports (its signal, its firmware); says what it now reports. */
    private static String waiting(List<String> words) {
        Robot robot = StandIns.hotspotRobot();
        for (int i = 0; i < words.size(); i += 2) {
            String value = i + 1 < words.size() ? words.get(i + 1) : null;
            if ("reset".equals(words.get(i))) { // its reset button
                robot.reset();
                i--;
            } else if ("rssi".equals(words.get(i)) && value != null) {
                robot.rssi = value;
            } else if ("firmware".equals(words.get(i)) && value != null) {
                robot.firmware = value;
            } else {
                return "robot [reset] [rssi DBM] [firmware VERSION]";
            }
        }
        return "robot waiting on its hotspot " + robot.hotspotName(false) + " (" + robot.hotspotName(true) + " for camera models): rssi " + robot.rssi + ", firmware " + robot.firmware;
    }

    /** What the cloud does on its own: the phone's account logs in on another phone; a new user agreement; a new app version. */
    private static String cloud(String command, List<String> words) {
        if ("appversion".equals(command)) {
            if (words.isEmpty() || !words.get(0).matches("\\d+(\\.\\d+)*") || words.size() > 2 || words.size() == 2 && !"force".equals(words.get(1))) {
                return "appversion VERSION [force]";
            }
            StandIns.cloud().appVersion = words.get(0);
            StandIns.cloud().appForced = words.size() == 2;
            return "cloud's latest app version: " + words.get(0) + (words.size() == 2 ? ", forced" : "");
        }
        if ("agreement".equals(command)) {
            if (words.isEmpty()) {
                return "agreement TITLE";
            }
            String title = String.join(" ", words);
            StandIns.cloud().publishAgreement(title, "<html><body><h1>" + title + "</h1><p>Read the new terms and accept them.</p></body></html>");
            return "cloud publishes a new agreement: " + title;
        }
        Cloud.Account account = account();
        if (account == null) {
            return "no account logged in on the phone";
        }
        StandIns.cloud().loginElsewhere(account);
        return "account " + YouRenPreferences.getAccount(RuntimeEnvironment.getApplication()).getAccount() + " logs in on another phone";
    }

    /** The cloud's account of the user stored on the phone, or null. */
    private static Cloud.Account account() {
        String user = YouRenPreferences.getAccount(RuntimeEnvironment.getApplication()).getAccount();
        return user == null || user.isEmpty() ? null : StandIns.cloud().account(user);
    }

    /** The robot of this name or device id, or the last one bound, among those of the phone's account. */
    private static Robot robot(String name) {
        Cloud cloud = StandIns.cloud();
        Cloud.Account account = account();
        if (account == null) {
            return null;
        }
        List<Robot> robots = cloud.robotsOf(account);
        for (Robot r : robots) {
            if (name != null && (name.equalsIgnoreCase(r.deviceName()) || name.equalsIgnoreCase(r.deviceId))) {
                return r;
            }
        }
        return name == null && !robots.isEmpty() ? robots.get(robots.size() - 1) : null;
    }

    /**
     * Hands a message to the app's messaging service as the push service does: an intent of the
     * messaging action to the service that takes it, the message in its extras.
     */
    private static String push(List<String> words) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(app.getPackageName()).putExtra("from", "fcm");
        if (words.size() > 1 && "note".equals(words.get(0))) {
            intent.putExtra("gcm.notification.body", String.join(" ", words.subList(1, words.size())));
        } else if (words.size() > 1 && "data".equals(words.get(0))) {
            for (String pair : words.subList(1, words.size())) {
                String[] kv = pair.split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        } else {
            return "push note TEXT | push data KEY=VALUE...";
        }
        ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
        if (service == null) {
            return "no service here for " + MESSAGING_EVENT;
        }
        app.startService(intent.setClassName(app, service.serviceInfo.name));
        return "push service hands over: " + intent.getExtras();
    }
}
