/*
 * Values handed to onSeeking; IndicatorSeekBar builds one for each change and fills in every
 * field.
 */
package com.dalritro.blap.widget.widget;

/**
 * 拖动时回调的参数
 */
public class SeekParams {

    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
