/*
 * Callback contract for audio state changes and received audio data, plus three constant codes.
 */
package com.dalritro.blap.widget;

public interface AudioListener {
    final int REFLEX_ON_STATE = 0x90;

    final int REFLEX_ON_INFO = 0x91;

    final int REFLEX_ON_RECEIVE = 0x92;

    void onState(int state, String info);

    void onReceive(byte[] receive, int size, int channel_id);
}
