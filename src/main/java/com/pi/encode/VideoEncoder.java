/*
 * Encodes rendered frames to H.264 on its own thread. run configures an encoder with surface
 * input, hands that surface to EncodeRenderTexture, then drains output to the muxer as track 0
 * until end of stream. Frames arrive only through the surface, so the loop never touches input
 * buffers. stopEncoder sets a flag that the loop turns into signalEndOfInputStream.
 * requestKeyFrame may be called from other threads and does nothing while the codec field is null.
 */
package com.pi.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import com.pi.log.Logger2;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * H.264 encoder thread: the native renderer draws into the codec's input surface
 * (EncodeRenderTexture.setEncodeInputSurface), and each encoded buffer goes to the muxer as track 0.
 */
public class VideoEncoder extends Thread {
    private static final String TAG = "VideoEncoder";

    private final int height;
    private final int width;
    private final int bitrate;
    private final int fps;
    private final WeakReference<MuxerThread> muxer;
    private volatile boolean stopRequested;
    /**
     * Set only after start() and cleared first during cleanup. requestKeyFrame copies it to a
     * local once, so a concurrent clear cannot make it null partway through the call.
     */
    private volatile MediaCodec codec;

    /**
     * Note the argument order: height comes before width.
     */
    public VideoEncoder(int height, int width, int bitrate, int fps, WeakReference<MuxerThread> muxer) {
        this.height = height;
        this.width = width;
        this.bitrate = bitrate;
        this.fps = fps;
        this.muxer = muxer;
    }

    public void requestKeyFrame() {
        MediaCodec c = codec;
        if (c != null) {
            Bundle params = new Bundle();
            // Asks the running encoder to make an upcoming frame a sync (key) frame; this
            // parameter key takes the Integer 0.
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            try {
                c.setParameters(params);
            } catch (IllegalStateException e) {
                Logger2.errorWithTag(TAG, "requestKeyFrame " + e);
            }
        }
    }

    public void stopEncoder() {
        stopRequested = true;
    }

    @Override
    public void run() {
        Surface surface = null;
        MediaCodec c = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            // COLOR_FormatSurface means frames come through the input surface, which has to be
            // created after configure and before start.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            // One key frame per second of video, for example every 30 frames at 30 fps.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            c = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            c.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            surface = c.createInputSurface();
            c.start();
            codec = c;
            EncodeRenderTexture.setEncodeInputSurface(surface);

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean endSignalled = false;
            while (true) {
                // The end signal is sent only once. Draining continues until the matching
                // end-of-stream buffer comes out.
                if (stopRequested && !endSignalled) {
                    c.signalEndOfInputStream();
                    endSignalled = true;
                }
                // With a 10 ms timeout, a stop request is noticed within about that time even when
                // no frames are arriving.
                int index = c.dequeueOutputBuffer(info, 10000);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MuxerThread m = muxer.get();
                    if (m != null) {
                        // The output format exists only once the codec reports it, so track 0 is
                        // added here, before any data is written for that track.
                        m.addTrack(0, c.getOutputFormat());
                    }
                } else if (index >= 0) {
                    ByteBuffer data = c.getOutputBuffers()[index];
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    MuxerThread m = muxer.get();
                    if (m != null && info.size > 0) {
                        m.writeEncodedData(0, data, info);
                    }
                    c.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.errorWithTag(TAG, "video encoder " + e);
        } finally {
            // Cleared before stopping, so any later requestKeyFrame skips the codec.
            codec = null;
            if (c != null) {
                try {
                    c.stop();
                } catch (Exception e) {
                    // already stopped
                }
                c.release();
            }
            if (surface != null) {
                // The input surface is released after the codec that draws from it.
                surface.release();
            }
        }
    }
}
