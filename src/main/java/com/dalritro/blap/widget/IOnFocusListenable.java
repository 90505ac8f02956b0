/*
 * Declares one callback that receives a window focus change as a boolean.
 */
package com.dalritro.blap.widget;

public interface IOnFocusListenable {
    void onWindowFocusChanged(boolean hasFocus);
}
