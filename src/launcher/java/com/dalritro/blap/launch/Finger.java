package com.dalritro.blap.launch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

/**
 * A finger on the screen, played from the start: touch events go to the view's window, so the
 * views on the way (and the activity) handle them as they would a real finger's. A view is named
 * by its id, or where it has none by its class as tree shows it (LocationView). A point of a
 * view is X Y in its own pixels (120 40) or, written with a point, as fractions of its size
 * (0.5 0.25; outside 0..1 lies beside the view); without one it is the view's centre.
 * <pre>
 * tap ID[N] [X Y]                      finger down and up at that point
 * hold ID[N] MS [X Y]                  finger down, held MS milliseconds while time passes, up
 * drag ID[N] X1 Y1 X2 Y2 [HOLD_MS]     finger down at the first point (held HOLD_MS first), moved to the second, up
 * click TEXT...                        tap the view that shows this text (where it has no id)
 * </pre>
 */
public final class Finger {
    private static final int MOVES = 10;
    private static final long MOVE_MS = 20;

    private Finger() {
    }

    /** Carries out one of the commands above; returns what happened, one line. */
    static String obey(Screens screens, String command, List<String> words) {
        if ("click".equals(command)) {
            return words.isEmpty() ? "click ID[N] | click TEXT" : click(screens, String.join(" ", words));
        }
        if (words.isEmpty()) {
            return "which view? " + command + " ID[N] ...";
        }
        String name = UserSession.id(words.get(0));
        int n = UserSession.index(words.get(0));
        View view = screens.find(name, n);
        if (view == null) { // one without an id, by its class
            view = screens.find(v -> v.getClass().getSimpleName().equals(name), n);
        }
        if (view == null) {
            return "no view " + words.get(0);
        }
        try {
            switch (command) {
                case "tap":
                    float[] at = words.size() > 1 ? point(view, words, 1) : centre(view);
                    touch(screens, view, 0, at, at);
                    return "tapped " + where(view, at);
                case "hold":
                    long ms = Long.parseLong(words.get(1));
                    float[] held = words.size() > 2 ? point(view, words, 2) : centre(view);
                    touch(screens, view, ms, held, held);
                    return "held " + where(view, held) + " for " + ms + " ms";
                default:
                    float[] from = point(view, words, 1);
                    float[] to = point(view, words, 3);
                    touch(screens, view, words.size() > 5 ? Long.parseLong(words.get(5)) : 0, from, to);
                    return "dragged " + where(view, from) + " to " + (int) to[0] + "," + (int) to[1];
            }
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return "usage: tap ID[N] [X Y] | hold ID[N] MS [X Y] | drag ID[N] X1 Y1 X2 Y2 [HOLD_MS]";
        }
    }

    /** The point X Y at words[i] and words[i+1], in the view's pixels. */
    private static float[] point(View view, List<String> words, int i) {
        return new float[] {coordinate(words.get(i), view.getWidth()), coordinate(words.get(i + 1), view.getHeight())};
    }

    private static float[] centre(View view) {
        return new float[] {view.getWidth() / 2f, view.getHeight() / 2f};
    }

    /** "0.25" is a fraction of the size, "60" pixels. */
    private static float coordinate(String word, int size) {
        return word.contains(".") ? Float.parseFloat(word) * size : Float.parseFloat(word);
    }

    private static String where(View view, float[] at) {
        return view.getClass().getSimpleName() + " at " + (int) at[0] + "," + (int) at[1] + " of " + view.getWidth() + "x" + view.getHeight();
    }

    /**
     * The finger goes down at from (held ms there, as time passes), moves to to in small steps
     * and is lifted there; the events go to the view's window in its coordinates.
     */
    public static void touch(Screens screens, View view, long ms, float[] from, float[] to) {
        View root = view.getRootView();
        float[] a = inWindow(view, from);
        float[] b = inWindow(view, to);
        long down = SystemClock.uptimeMillis();
        send(root, down, MotionEvent.ACTION_DOWN, a[0], a[1]);
        screens.pump();
        if (ms > 0) {
            screens.waitFor(ms);
        }
        if (a[0] != b[0] || a[1] != b[1]) {
            for (int i = 1; i <= MOVES; i++) {
                pass(screens, MOVE_MS);
                send(root, down, MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * i / MOVES, a[1] + (b[1] - a[1]) * i / MOVES);
            }
            pass(screens, 5 * MOVE_MS); // the finger stops before it is lifted: no fling
            send(root, down, MotionEvent.ACTION_MOVE, b[0], b[1]);
        }
        pass(screens, MOVE_MS);
        send(root, down, MotionEvent.ACTION_UP, b[0], b[1]);
        screens.pump();
    }

    private static void send(View root, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void pass(Screens screens, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        screens.pump();
    }

    /** The view's point in its window's coordinates, through its parents' offsets, scrolls and transforms. */
    private static float[] inWindow(View view, float[] point) {
        float[] p = point.clone();
        View v = view;
        while (true) {
            if (!v.getMatrix().isIdentity()) {
                v.getMatrix().mapPoints(p);
            }
            p[0] += v.getLeft();
            p[1] += v.getTop();
            if (!(v.getParent() instanceof View)) {
                return p;
            }
            v = (View) v.getParent();
            p[0] -= v.getScrollX();
            p[1] -= v.getScrollY();
        }
    }

    /** Taps the view shown with this text (case aside), from the top window down, as click does one with an id. */
    private static String click(Screens screens, String text) {
        View found = screens.find(view -> view instanceof TextView
                && text.equalsIgnoreCase(((TextView) view).getText().toString().trim()), 0);
        if (found == null) {
            return "no view to click: " + text;
        }
        screens.click(found);
        return "clicked \"" + text + "\"";
    }
}
