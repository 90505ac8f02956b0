/*
 * Stands in for com.unity3d.player.UnityPlayer (a game engine's player): a plain view that the
 * app places on screen; no engine runs, so it draws nothing and messages sent to it go nowhere.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    /** A message to a script object of the engine's scene; no scene runs here. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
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
