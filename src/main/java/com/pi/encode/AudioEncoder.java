/*
 * Runs microphone capture and AAC encoding on its own thread. A setup phase opens AudioRecord and
 * MediaCodec. A loop then feeds raw PCM into codec input buffers and drains encoded output to the
 * muxer as track 1. stopEncoder only sets a flag: the loop then queues an end-of-stream input and
 * keeps draining until that flag comes out of the codec. The thread therefore ends only after the
 * codec has flushed its output or an exception stops the loop.
 */
package com.pi.encode;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.pi.log.Logger2;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * AAC encoder thread: records the microphone (44100 Hz, stereo, 16 bit, the values MuxerThread
 * gives the stream) and hands each encoded buffer to the muxer as track 1. When the microphone
 * cannot be opened it adds a null audio track, so video is recorded alone.
 */
public class AudioEncoder extends Thread {
    private static final String TAG = "AudioEncoder";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;
    private static final int BIT_RATE = 64000;

    /**
     * A weak reference, so this thread does not keep the muxer alive. If the muxer has been
     * collected, output is still drained from the codec but discarded.
     */
    private final WeakReference<MuxerThread> muxer;
    private volatile boolean stopRequested;

    public AudioEncoder(WeakReference<MuxerThread> muxer) {
        this.muxer = muxer;
    }

    public void stopEncoder() {
        stopRequested = true;
    }

    @Override
    public void run() {
        AudioRecord record = null;
        MediaCodec codec = null;
        try {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096) * 2);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, CHANNELS);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            // Input buffers of 8192 bytes; each read below fills at most one buffer's capacity.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096 * 2);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // Recording starts last, after the codec is running.
            record.startRecording();
        } catch (Exception e) {
            Logger2.errorWithTag(TAG, "no audio: " + e);
            release(record, codec);
            MuxerThread m = muxer.get();
            if (m != null) {
                // Track 1 is still registered, with a null format, before the thread ends without
                // encoding.
                m.addTrack(1, null);
            }
            return;
        }

        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    // Both dequeue calls use a 10 ms timeout, so the loop keeps switching between
                    // feeding and draining instead of blocking on one side.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer input = codec.getInputBuffers()[in];
                        input.clear();
                        // Presentation times are in microseconds from System.nanoTime and are
                        // taken before the read, so they mark when the buffer was filled, not when
                        // the samples were heard.
                        long pts = System.nanoTime() / 1000;
                        if (stopRequested) {
                            // End of stream is sent in an empty buffer. Feeding stops after it,
                            // but output keeps draining.
                            codec.queueInputBuffer(in, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            int read = record.read(input, input.capacity());
                            // On failure read returns a negative error code; clamping it to 0
                            // queues an empty buffer instead of passing a negative size.
                            codec.queueInputBuffer(in, 0, Math.max(read, 0), pts, 0);
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MuxerThread m = muxer.get();
                    if (m != null) {
                        // The output format exists only once the codec reports it, so track 1 is
                        // added here, before any data is written for that track.
                        m.addTrack(1, codec.getOutputFormat());
                    }
                } else if (out >= 0) {
                    ByteBuffer data = codec.getOutputBuffers()[out];
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    MuxerThread m = muxer.get();
                    // Empty buffers, such as an end-of-stream marker with no payload, are not
                    // written.
                    if (m != null && info.size > 0) {
                        m.writeEncodedData(1, data, info);
                    }
                    codec.releaseOutputBuffer(out, false);
                    // The loop leaves only after the end-of-stream buffer is released, so every
                    // encoded buffer before it has been handed on.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.errorWithTag(TAG, "audio encoder " + e);
        } finally {
            release(record, codec);
        }
    }

    private static void release(AudioRecord record, MediaCodec codec) {
        if (record != null) {
            try {
                record.stop();
            } catch (Exception e) {
                // never started
            }
            record.release();
        }
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                // never started
            }
            codec.release();
        }
    }
}
