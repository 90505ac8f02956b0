/*
 * Holds the settings of one encode session as public mutable fields with no validation, which
 * callers read and write directly. Most numeric settings start at -1 to mark them unset; the audio
 * buffer size and bits-per-sample fields start at 0, and streamMode starts at 1. MuxerThread fills
 * an instance from its own arguments and fixed audio values, then reads it back to build stream
 * configuration arrays.
 */
package com.pi.encode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class EncodeParameters {
    /**
     * These constants are instance fields, not static ones, so each object carries its own copy
     * and toString prints all of them.
     */
    public final int LEVEL_0 = 0;
    public final int LEVEL_1 = 1;
    public final int LEVEL_2 = 2;
    public final int LEVEL_3 = 3;
    public final int LEVEL_4 = 4;
    public final int LEVEL_5 = 5;
    public final int LEVEL_6 = 6;
    public final int LEVEL_7 = 7;

    public final int PROFILE_0 = 0;
    public final int PROFILE_1 = 1;
    public final int PROFILE_2 = 2;
    public final int PROFILE_3 = 3;
    public final int PROFILE_4 = 4;
    public final int PROFILE_5 = 5;
    public final int PROFILE_6 = 6;
    public final int TRACK_VIDEO = 1;
    public final int TRACK_AUDIO = 2;

    public boolean audioEnabled = false;
    public boolean videoEnabled = false;


    /*************RTMP***************/
    public String url = null;
    public String mimeType = null;
    public int port = -1;
    public int keyFrameIndex = -1;

    public int height = -1;
    public int width = -1;
    public int previewWidth = -1;
    public int colorFormat = -1;
    public int videoFrameRate = -1;
    public int previewHeight = -1;
    public int previewFormat = -1;
    public int videoBitrate = -1;
    public int iFrameInterval = -1;
    public int maxFrameRate = -1;
    public int minFrameRate = -1;

    public int audioTrackIndex = -1;
    public int audioSampleRate = -1;
    public int audioChannels = -1;
    public int audioBitrate = -1;

    public int videoTrackIndex = -1;

    public int audioBufferSize;
    public int audioBitsPerSample;

    public int streamMode = 1;

    public byte[] audioConfig;
    public int audioConfigLength;

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("ResParameter:");
        Field[] fields = this.getClass().getDeclaredFields();
        for(Field field: fields){
            if( Modifier.isStatic( field.getModifiers() ) ) { continue; }
            field.setAccessible(true);
            try {
                s.append(field.getName());
                s.append('=');
                // Arrays such as audioConfig print as a type and identity string rather than their
                // contents, and null fields print as null.
                s.append(field.get(this));
                s.append(';');
            } catch(IllegalAccessException e) {
                // nothing to do here
            }
        }
        return s.toString();
    }


}
