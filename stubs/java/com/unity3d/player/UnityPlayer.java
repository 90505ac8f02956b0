/*
 * Stands in for com.unity3d.player.UnityPlayer (a game engine's player): a plain view that the
 * app places on screen. No engine runs and it draws nothing, but the panorama SDK's scene is
 * played as far as the app sees it: once started the scene reports ready (UnityTransfer), on
 * OnStartPreview it makes its input texture (UnityTransfer.init), and on OnSetCheckICPort it
 * opens the licence check on that local port and sends its request there; no answer is ever
 * accepted, so it reports no result.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pi.util.UnityTransfer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class UnityPlayer extends FrameLayout {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public UnityPlayer(Context context) {
        super(context);
        // the engine's drawing surface fills the player, as the real player's SurfaceView does
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                UnityTransfer.getInstance().unityIsReady();
            }
        });
    }

    /** A message to a script object of the engine's scene. */
    public static void UnitySendMessage(String gameObject, String method, final String message) {
        if ("OnStartPreview".equals(method)) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    UnityTransfer.getInstance().init();
                }
            });
        } else if ("OnSetCheckICPort".equals(method)) {
            Thread check = new Thread(new Runnable() {
                @Override
                public void run() {
                    try (Socket socket = new Socket(InetAddress.getByName(null), Integer.parseInt(message))) {
                        OutputStream out = socket.getOutputStream();
                        out.write("CHECKIC".getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                        InputStream in = socket.getInputStream();
                        while (in.read() != -1) {
                            // an answer that cannot be checked here: no result
                        }
                    } catch (Exception e) {
                        // the relay closed
                    }
                }
            }, "unity-checkic");
            check.setDaemon(true);
            check.start();
        }
    }

    /** The engine takes each touch that reaches its player (a finger turns the panorama). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public View getView() {
        return this;
    }

    /** Stops the engine, which then ends through kill(). */
    public void quit() {
        kill();
    }

    /** The engine would end the process here. */
    protected void kill() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
