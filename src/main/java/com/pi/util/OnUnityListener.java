/*
 * Callback pair: report video progress as a double, and request a seek that returns a boolean.
 */
package com.pi.util;

public interface OnUnityListener {
    double onGetVideoProgress();
    boolean onSeekVideo(double vseek);
}
