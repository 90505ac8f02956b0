package com.dalritro.blap.launch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIns;

/**
 * A person at the phone: points the app at the stand-in servers and starts them, opens the
 * launcher activity, then obeys commands, one a line on stdin, or the program's arguments with
 * ':' between the words (click:login). Commands:
 * <pre>
 * tree                    the shown views of every window (activity, dialogs, popups)
 * click ID[N]             tap the view with that id (the N-th, from 0, when the id repeats, as
 *                         tree shows it: click carview[1])
 * click TEXT...           tap the view showing this text (one without an id)
 * type ID[N] TEXT...      put TEXT into that view
 * tap | hold | drag       a finger at points of a view (see {@link Finger})
 * wait [MS]               let MS milliseconds pass (default 1000)
 * shot FILE.png           draw the screen into FILE.png
 * back                    press back
 * allow | deny            answer the app's pending permission request (the phone's dialog)
 * wifi [join NAME | add NAME [PASSWORD] | on | off]
 *                         the phone's Wi-Fi: the networks in reach and the one it is on; join one
 * gps [on | off]          the phone's GPS
 * picture [FILE] | picture cancel
 *                         answer the app's pending picture request (the phone's Camera, Gallery,
 *                         Crop or Chooser) with that image (default: a disc drawn here), or cancel it
 * scan TEXT               hold a QR code of TEXT in front of the phone's camera (the app's scanner reads it)
 * restart                 the app's screens close and the user opens it again (its running services, the phone's data and the stand-ins stay)
 * quit                    end
 * </pre>
 * and what robots, the cloud and the push service do on their own (see {@link Events}):
 * fault, notice, offline, online, wrongbase, lost, elsewhere, agreement, appversion, push, heard (what a robot
 * was sent); and robot, the robot waiting to be added.
 */
public class UserSession implements Runnable {
    private final String[] args;
    private final Screens screens = new Screens();
    private final Phone phone = new Phone(screens);

    public UserSession(String[] args) {
        this.args = args;
        System.setProperty("blap.server", "127.0.0.1");
    }

    @Override
    public void run() {
        StandIns.startOnce();
        StandIns.networks = phone::password; // the robot being added joins a network the phone knows, with its password
        screens.launch();
        screens.waitFor(500);
        print("started " + screens.screen());
        try {
            if (args.length > 0) {
                for (String arg : args) {
                    say("> " + arg.replace(':', ' '));
                    if (!obey(new ArrayList<>(Arrays.asList(arg.split(":"))))) {
                        break;
                    }
                }
            } else {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                String line;
                while ((line = in.readLine()) != null) {
                    List<String> words = new ArrayList<>(Arrays.asList(line.trim().split("\\s+")));
                    if (!words.get(0).isEmpty() && !obey(words)) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            screens.close();
        }
    }

    /** Carries out one command; false on quit. */
    private boolean obey(List<String> words) throws IOException {
        String command = words.remove(0);
        switch (command) {
            case "tree":
                say(screens.tree());
                break;
            case "click":
                if (words.isEmpty() || !screens.click(id(words.get(0)), index(words.get(0)))) {
                    say(Finger.obey(screens, command, words)); // by its shown text
                }
                break;
            case "type":
                if (words.isEmpty() || !screens.type(id(words.get(0)), index(words.get(0)),
                        String.join(" ", words.subList(1, words.size())))) {
                    say("no text view: " + words);
                }
                break;
            case "tap":
            case "hold":
            case "drag":
                say(Finger.obey(screens, command, words));
                break;
            case "wait":
                screens.waitFor(words.isEmpty() ? 1000 : Long.parseLong(words.get(0)));
                break;
            case "shot":
                screens.shot(words.isEmpty() ? "screen.png" : words.get(0));
                break;
            case "back":
                screens.back();
                break;
            case "allow":
            case "deny":
                say(phone.permissions(command.equals("allow")));
                break;
            case "wifi":
                say(phone.wifi(words));
                break;
            case "gps":
                say(phone.gps(words));
                break;
            case "picture":
                say(phone.media.picture(words));
                break;
            case "scan":
                say(phone.media.scan(words));
                break;
            case "restart":
                screens.reopen();
                screens.waitFor(500);
                break;
            case "quit":
                return false;
            case "fault":
            case "notice":
            case "offline":
            case "online":
            case "wrongbase":
            case "lost":
            case "elsewhere":
            case "agreement":
            case "appversion":
            case "push":
            case "robot":
            case "heard":
                say(Events.obey(command, words));
                break;
            default:
                say("commands: tree | click ID[N] | click TEXT | type ID[N] TEXT | wait [MS] | shot FILE.png | back | restart | quit"
                        + " | tap ID[N] [X Y] | hold ID[N] MS [X Y] | drag ID[N] X1 Y1 X2 Y2 [HOLD_MS]"
                        + " | allow | deny | wifi [join NAME | add NAME [PASSWORD] | on | off] | gps [on | off]"
                        + " | picture [FILE | cancel] | scan TEXT"
                        + " | fault [CODE] [@ROBOT] | notice TYPE TEXT [@ROBOT] | offline [@ROBOT] | online [@ROBOT]"
                        + " | wrongbase [@ROBOT] | lost [@ROBOT] | elsewhere | agreement TITLE | appversion VERSION [force]"
                        + " | push note TEXT | push data KEY=VALUE... | heard [@ROBOT] | robot [reset] [rssi DBM] [firmware VERSION]");
        }
        screens.waitFor(300);
        print("on " + screens.screen());
        return true;
    }

    /** "carview[1]" gives "carview". */
    static String id(String word) {
        return word.replaceAll("\\[\\d+]$", "");
    }

    /** "carview[1]" gives 1, "carview" 0. */
    static int index(String word) {
        return word.matches(".*\\[\\d+]$") ? Integer.parseInt(word.replaceAll(".*\\[(\\d+)]$", "$1")) : 0;
    }

    /** Prints what happened since the last command, then the line. */
    private void print(String line) {
        System.out.print(screens.takeLog());
        say(line);
    }

    private static void say(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
