package com.dalritro.blap.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the phone's part under Robolectric: starts the activities and services the app asks for,
 * takes down what finishes or is stopped, lets time pass, and finds, clicks, fills and draws the
 * views of every window shown (the top activity, its dialogs and popups).
 */
public class Screens {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication system = shadowOf(app);
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int startId;
    private int toastsSeen;
    private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    private final StringBuilder log = new StringBuilder();
    private Canvas display;
    /** The phone's own parts (permissions, Wi-Fi, its screens) when the start plays them; null in the tests. */
    Phone phone;

    /** Opens the launcher activity as the home screen does. */
    public void launch() {
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        pump();
    }

    /** Lets ms of time pass for the app (its timers, its network replies). */
    public void waitFor(long ms) {
        for (long t = 0; t < ms; t += 50) {
            pump();
            if (phone != null) {
                frame();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        pump();
    }

    /**
     * The phone's display draws the windows shown, so what moves as it is drawn (a pager's smooth
     * scroll) goes on; a TextureView shown gets its surface from it, as the display's renderer gives
     * one (Robolectric's has none), and its listener is told (a camera preview then starts).
     */
    private void frame() {
        if (display == null) {
            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            display = new Canvas(Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888));
        }
        List<View> textures = new ArrayList<>();
        for (View root : windows()) {
            Object attached = ReflectionHelpers.getField(root, "mAttachInfo");
            if (attached != null) { // each frame carries its time, as a phone's does, so a view's animation (a spinner's move) ends
                ReflectionHelpers.setField(attached, "mDrawingTime", SystemClock.uptimeMillis());
            }
            root.draw(display);
            collect(root, view -> view instanceof TextureView && !((TextureView) view).isAvailable() && view.getWidth() > 0, textures);
        }
        for (View view : textures) {
            TextureView texture = (TextureView) view;
            texture.setSurfaceTexture(new SurfaceTexture(0));
            if (texture.getSurfaceTextureListener() != null) {
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(texture.getSurfaceTexture(), texture.getWidth(), texture.getHeight());
            }
        }
    }

    /** Waits until the top activity is of the class named (simple name), at most ms; true if it is. */
    public boolean waitForScreen(String name, long ms) {
        for (long t = 0; t <= ms && !name.equals(screen()); t += 200) {
            waitFor(200);
        }
        return name.equals(screen());
    }

    /** Creates what the app started and takes down what finished, until nothing changes. */
    public void pump() {
        boolean changed = true;
        while (changed) {
            if (phone != null) {
                phone.pump();
            }
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent intent;
            while ((intent = system.getNextStartedActivity()) != null) {
                startActivity(intent);
                changed = true;
            }
            while ((intent = system.getNextStartedService()) != null) {
                startService(intent);
                changed = true;
            }
            JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            for (JobInfo job : jobs.getAllPendingJobs()) {
                jobs.cancel(job.getId());
                runJob(job);
                changed = true;
            }
            while ((intent = system.getNextStoppedService()) != null) {
                ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
                if (c != null) {
                    c.destroy();
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    finishActivity(i);
                    changed = true;
                }
            }
        }
        while (ShadowToast.shownToastCount() > toastsSeen) {
            Toast toast = system.getShownToasts().get(toastsSeen);
            toastsSeen++;
            String text = ReflectionHelpers.getField(shadowOf(toast), "text");
            note("toast: " + text);
        }
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (notificationsSeen.add(n)) {
                note("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    private void startActivity(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            if (phone == null || !phone.opens(intent)) {
                note("no activity here for " + intent);
            }
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            ActivityController<? extends Activity> below = top();
            if (below != null && !below.get().isFinishing()) {
                below.pause();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
            if (below != null && !below.get().isFinishing()) {
                below.stop();
                stopped.add(below);
            }
            note("screen: " + type.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finishActivity(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        if (!stopped.remove(c)) {
            c.pause().stop();
        }
        c.destroy();
        if (i == stack.size() && top() != null && stopped.remove(top())) {
            top().restart();
            // As Android does: the activity below, when it started this one for a result, gets what it set before resuming.
            try {
                shadowOf(top().get()).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without asking for a result
            }
            top().resume();
            note("screen: " + screen());
        }
    }

    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = services.get(name);
        if (c == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                c = Robolectric.buildService(type, intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, c);
        }
        c.withIntent(intent).startCommand(0, ++startId);
    }

    /**
     * Runs a job the app scheduled, as JobScheduler does when its time comes (here at once, with
     * no constraint waited for); its service stays while the job says it is still working.
     */
    private void runJob(JobInfo job) {
        String name = job.getService().getClassName();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
            ServiceController<? extends Service> c = Robolectric.buildService(type, new Intent().setComponent(job.getService())).create();
            JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                    null, 0, true, false, false, null, null, null);
            if (((JobService) c.get()).onStartJob(params)) {
                services.put(name, c);
            } else {
                c.destroy();
            }
            note("job run: " + type.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes down every activity and service, as when the process ends. */
    public void close() {
        closeScreens();
        for (ServiceController<? extends Service> c : services.values()) {
            c.destroy();
        }
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user opens the app again from the home screen (the start's restart): its screens close, and
     * its running services stay, as Android keeps them while the process lives (also after a quit with back).
     */
    public void reopen() {
        closeScreens();
        takeLog(); // the screens taken down are not shown again
        launch();
    }

    private void closeScreens() {
        pump();
        while (!stack.isEmpty()) {
            stack.get(stack.size() - 1).get().finish();
            finishActivity(stack.size() - 1);
        }
    }

    public ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The top activity's simple class name, or "" when none. */
    public String screen() {
        if (phone != null && phone.shown() != null) {
            return phone.shown();
        }
        return top() == null ? "" : top().get().getClass().getSimpleName();
    }

    /** What happened since the last call (screens opened, toasts and notifications shown, jobs run), one per line. */
    public String takeLog() {
        String s = log.toString();
        log.setLength(0);
        return s;
    }

    void note(String line) {
        log.append(line).append('\n');
    }

    /** The windows shown, bottom first: the top activity's, then those opened over it. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        if (phone != null && phone.shown() != null) {
            return out; // the phone's own screen is in front
        }
        Activity topActivity = top() == null ? null : top().get();
        if (topActivity != null && topActivity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            out.add(topActivity.getWindow().getDecorView());
        }
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            Activity owner = activityOf(root.getContext());
            if (!isActivityWindow(root) && (owner == null || owner == topActivity) && root.getVisibility() == View.VISIBLE) {
                out.add(root);
            }
        }
        return out;
    }

    private static boolean isActivityWindow(View root) {
        return ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The n-th shown view with this id name, looking from the top window down; null if none. */
    public View find(String idName, int n) {
        return find(view -> idName.equals(idName(view)), n);
    }

    /** The n-th shown view that matches, looking from the top window down; null if none. */
    public View find(Predicate<View> match, int n) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<View> found = new ArrayList<>();
            collect(windows.get(w), match, found);
            if (found.size() > n) {
                return found.get(n);
            }
        }
        return null;
    }

    /** Shown, and not a page of a pager scrolled away. */
    private static boolean onScreen(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getParent() instanceof ViewPager && ((ViewPager) view.getParent()).getWidth() > 0) {
            ViewPager pager = (ViewPager) view.getParent();
            int left = view.getLeft() - pager.getScrollX();
            return left < pager.getWidth() && left + view.getWidth() > 0;
        }
        return true;
    }

    private static void collect(View view, Predicate<View> match, List<View> found) {
        if (!onScreen(view)) {
            return;
        }
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), match, found);
            }
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return app.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Taps the view (or, when it takes no taps, its nearest ancestor that does); when none does, a
     * touch down and up at its centre goes through its window (rows of lists that catch touches).
     */
    public boolean click(String idName, int n) {
        return click(find(idName, n));
    }

    /** Taps the view found, as {@link #click(String, int)}; false when it is null. */
    public boolean click(View found) {
        View view = found;
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            return false;
        }
        if (view.isClickable()) {
            view.performClick();
        } else {
            int[] at = new int[2];
            found.getLocationInWindow(at);
            float x = at[0] + found.getWidth() / 2f;
            float y = at[1] + found.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        pump();
        return true;
    }

    /** Puts text into the view, as typing would. */
    public boolean type(String idName, int n, String text) {
        View view = find(idName, n);
        if (!(view instanceof TextView)) {
            return false;
        }
        view.requestFocus();
        ((TextView) view).setText(text);
        pump();
        return true;
    }

    /** Presses back on the top window. */
    public void back() {
        if (phone != null && phone.back()) {
            pump();
            return;
        }
        List<View> windows = windows();
        if (!windows.isEmpty()) {
            View root = windows.get(windows.size() - 1);
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        pump();
    }

    /** The shown views of every window, one a line: class, #id (with [n] when it repeats), text, size in pixels. */
    public String tree() {
        if (phone != null && phone.shown() != null) {
            return phone.tree();
        }
        StringBuilder out = new StringBuilder();
        List<View> windows = windows();
        for (int w = 0; w < windows.size(); w++) {
            View root = windows.get(w);
            View content = root.findViewById(android.R.id.content);
            out.append("window ").append(w).append(": ").append(windowName(root)).append('\n');
            tree(content != null ? content : root, 1, new LinkedHashMap<String, Integer>(), out);
        }
        return out.toString();
    }

    private String windowName(View root) {
        int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
        return isActivityWindow(root) ? screen() : type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog" : "popup";
    }

    private void tree(View view, int depth, Map<String, Integer> seen, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) {
            int n = seen.containsKey(id) ? seen.get(id) + 1 : 0;
            seen.put(id, n);
            out.append(" #").append(id);
            if (n > 0) {
                out.append('[').append(n).append(']');
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) { // its page, as text
            out.append(" \"").append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append('"');
        }
        if (view.isClickable()) {
            out.append(" (click)");
        }
        if (view instanceof AbsSeekBar) {
            out.append(" at ").append(((AbsSeekBar) view).getProgress()).append('/').append(((AbsSeekBar) view).getMax());
        }
        out.append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), depth + 1, seen, out);
            }
        }
    }

    /** Draws the screen as the user sees it (the windows in order, dimmed where they dim) into a PNG. */
    public void shot(String file) throws IOException {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Rect screen = new Rect(0, 0, width, height);
        for (View root : windows()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            if (isActivityWindow(root)) {
                at.set(0, 0, root.getWidth(), root.getHeight());
            } else {
                Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity,
                        root.getWidth(), root.getHeight(), screen, lp.x, lp.y, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
