/*
 * Touch-up callback that passes a two-state flag plus the touch coordinates.
 */
package com.dalritro.blap.listener;

public interface TouchEventSelectListener {
    void onTouchActionUp(boolean blackOrWhite, float sx, float sy);

}
