/*
 * Callbacks from IndicatorSeekBar: one on press, one for each changed value while dragging, and
 * one on release or cancel.
 */
package com.dalritro.blap.widget.widget;

public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
