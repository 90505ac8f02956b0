package com.pi.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.SystemClock;

import com.pi.log.Logger2;
import com.pi.stream.Rtmp;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.AccessControlException;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////
/**
 * <pre>
 *     desc   :视频封装复用线程（输出rtmp或本地录制）
 * </pre>
 */
public class MuxerThread extends Thread {
    public static boolean debug = false;
    public static LoggingEncodeListener listener;

    public static boolean rtmpEnabled = true;
    /**
     * Static and shared: initRtmp creates it, releaseMuxer and stopMuxer2 destroy and null it, and
     * writeSampleData takes its RTMP branches only while it is non-null and no MediaMuxer exists.
     */
    public static Rtmp rtmp;

    private AudioEncoder audioEncoder;
    private VideoEncoder videoEncoder;
    private MediaFormat audioFormat;
    private MediaFormat videoFormat;
    /**
     * Guards the sample queue, muxerStarted, the exit flags and every sample write; it is also the
     * monitor that run waits on and that requestExit and tryStartMuxer notify.
     */
    private final Object lock = new Object();
    /**
     * Set only after both encoders have been joined, so run cannot release the output while an
     * encoder may still be writing.
     */
    private volatile boolean exitRequested = false;
    /**
     * Set first by requestExit; initMuxer2 reads it under lock and starts no encoders once
     * shutdown has begun.
     */
    private boolean exitStarted = false;
    /**
     * Both track flags must be true before the output counts as started; initMuxer2 clears them at
     * each setup.
     */
    private volatile boolean videoTrackAdded;
    private volatile boolean audioTrackAdded;

    private MediaMuxer mediaMuxer;
    /**
     * Set to true even when no MediaMuxer exists, as with RTMP output, because this flag is what
     * ends queuing in writeEncodedData.
     */
    private boolean muxerStarted = false;
    /**
     * Stays -1 until MediaMuxer.addTrack returns an index; the RTMP path never reads it.
     */
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;

    /**
     * Null until initMuxer2 runs, and writeEncodedData discards samples while it is null.
     */
    private Vector<MuxerData> muxerDatas;

    private EncodeParameters parameters;

    /**
     * The current thread; stopMuxer2 clears it and startMuxer replaces it, and the static helpers
     * reach the encoders through it.
     */
    private static MuxerThread instance;

    private String url;
    private int height;
    private int width;
    private int bitrate;
    private int frameRate;

    /**
     * Zero means no RTMP sample has been sent yet. The first sample sets it and gets timestamp 0,
     * and each later one gets the milliseconds elapsed since then; a frame sent 40 ms after the
     * first gets 40.
     */
    private long streamStartMillis;

    private final int videoTrackType = 1;
    private final int audioTrackType = 2;

    /**
     * Only stores the settings; no output, encoder or stream exists until run calls initMuxer2.
     */
    private MuxerThread(String url, int height, int width, int bitrate, int frameRate) {
        this.url = url;
        this.height = height;
        this.width = width;
        this.bitrate = bitrate;
        this.frameRate = frameRate;

        streamStartMillis = 0;
    }

    /**
     * Requires parameters to be set first, as initMuxer2 does. Video slots 0-3 hold width, height,
     * bitrate and frame rate. Audio slots 0-4 hold sample rate, bitrate, bits per sample, channels
     * and buffer size, the same order writeSampleData uses for its audio config array. The audio
     * values are fixed here and also saved in parameters so that later config packets repeat them.
     * A negative return is treated as failure by initMuxer2.
     */
    private int initRtmp(int streamMode) {
        rtmp = new Rtmp();
        parameters.streamMode = streamMode;
        int audio[] = new int[100];
        int video[] = new int[100];

        video[0] = parameters.width;
        video[1] = parameters.height;
        video[2] = parameters.videoBitrate;
        video[3] = parameters.videoFrameRate;

        parameters.audioBufferSize = 4096;
        parameters.audioSampleRate = 44100;
        parameters.audioBitrate = 16000;
        parameters.audioChannels = 2;
        parameters.audioBitsPerSample = 16;

        audio[0] = parameters.audioSampleRate;
        audio[3] = parameters.audioChannels;
        audio[1] = parameters.audioBitrate;
        audio[2] = parameters.audioBitsPerSample;
        audio[4] = parameters.audioBufferSize;

        Logger2.infoMessage("MediaMuxerRunnable", "mRtmp.Initialize");

        return rtmp.initialize(parameters.url, parameters.port, video, audio, parameters.streamMode);
    }

    /**
     * Runs on the caller's thread. requestExit blocks until both encoders finish, then join waits
     * for run to release the output. An interrupt during join is logged and shutdown continues.
     * Any Rtmp object still present afterwards is destroyed here; run's releaseMuxer has normally
     * nulled it already.
     */
    public static void stopMuxer2() {
        if (debug) {
            Logger2.infoMessage("MediaMuxerRunnable", "stopMuxer() enter");
        }

        if (instance != null) {
            instance.requestExit();

            try {
                instance.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            instance = null;
            if (debug) {
                Logger2.infoWithTag("MediaMuxerRunnable", "Muxer stop");
            }
        }
        if (rtmp != null) {
            rtmp.destroy();
            rtmp = null;
        }
        if (debug) {
            Logger2.infoMessage("MediaMuxerRunnable", "stopMuxer() exit");
        }
    }

    public static void startMuxer(LoggingEncodeListener l, String url, int width, int height, int frameRate, int bitrate) {
        // Any earlier thread is stopped and joined before the lock is taken, so each call builds
        // and starts a new thread without leaving a previous one running.
        stopMuxer2();
        synchronized (MuxerThread.class) {
            // Static, so each call replaces the listener for the whole class.
            listener = l;
            MuxerThread muxerThread;

            if (instance == null) {
                // The constructor takes height before width and bitrate before frame rate, so the
                // arguments are passed in a different order from this method's parameters.
                instance = new MuxerThread(url, height, width, bitrate, frameRate);
                muxerThread = instance;
            } else {
                muxerThread = instance;
            }

            muxerThread.start();
        }
    }

    /**
     * Holds a private copy of one encoded sample while the output has not started; both the bytes
     * and the BufferInfo are copied so the queued sample does not share the caller's objects.
     */
    public static class MuxerData {
        int trackIndex;
        ByteBuffer buffer;
        MediaCodec.BufferInfo bufferInfo;

        public MuxerData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
            this.trackIndex = trackIndex;
            try {
                // cloneByteBuffer returns null on failure, and writeEncodedData then drops this
                // sample instead of queuing it.
                this.buffer = MuxerThread.cloneByteBuffer(buffer);
            } catch (Exception e) {
                Logger2.errorWithTag("MediaMuxerRunnable", "MuxerData" + e.toString());
            }
            this.bufferInfo = new MediaCodec.BufferInfo();
            this.bufferInfo.set(bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
        }
    }

    /**
     * Copies the bytes between original's position and limit into a new heap buffer of the same
     * capacity, moving original's position to its limit. flip leaves the clone at position 0 with
     * its limit set to the count copied: position 0, limit 1000, capacity 4096 gives a clone of
     * capacity 4096 and limit 1000. On any exception it logs, dispatches status -9 for the three
     * named types, and returns null.
     */
    private static ByteBuffer cloneByteBuffer(ByteBuffer original) {
        ByteBuffer clone = null;
        try {
            // Create clone with same capacity as original.
            clone = ByteBuffer.allocate(original.capacity());
            clone.put(original);

            clone.flip();
        } catch (IllegalArgumentException e) {
            Logger2.infoWithTag("MediaMuxerRunnable", "IllegalArgumentException cloneByteBuffer");
            Rtmp.dispatchStatus(-9);
            e.printStackTrace();
            Logger2.errorWithTag("MediaMuxerRunnable", "cloneByteBuffer!" + e.toString());
        } catch (IllegalStateException e) {
            Logger2.infoWithTag("MediaMuxerRunnable", "IllegalStateException cloneByteBuffer");
            Rtmp.dispatchStatus(-9);
            e.printStackTrace();
            Logger2.errorWithTag("MediaMuxerRunnable", "cloneByteBuffer!" + e.toString());
        } catch (AccessControlException e) {
            Logger2.infoWithTag("MediaMuxerRunnable", "cloneByteBuffer");
            Rtmp.dispatchStatus(-9);
            e.printStackTrace();
        } catch (Exception e) {
            Logger2.errorWithTag("MediaMuxerRunnable", e.toString());
            e.printStackTrace();
        }

        return clone;
    }

    /**
     * request a key frame
     */
    public static void requestKeyFrame() {
        // Does nothing until a thread exists and initMuxer2 has created its video encoder.
        if (instance != null && instance.videoEncoder != null)
            instance.videoEncoder.requestKeyFrame();

    }

    /**
     * send %trackIndex encoded data to muxer
     *
     * @param trackIndex track index
     * @param byteBuf    byte buffer
     * @param bufferInfo buffer info
     */
    private void writeSampleData(final int trackIndex, final ByteBuffer byteBuf, final MediaCodec.BufferInfo bufferInfo) {
        // While the record flag is false each sample is discarded, including samples being drained
        // from the queue, and they are not retried.
        if (!EncodeRenderTexture.startRecordFlag) {
            if (debug) {
                Logger2.infoMessage("MediaMuxerRunnable", "EncodeRenderTexture.startRecordFlag = " + EncodeRenderTexture.startRecordFlag);
            }
            return;
        }

        synchronized (lock) {
            // Maps the caller's 0 (video) or other value (audio) to the index MediaMuxer returned
            // from addTrack.
            int tindex = 0;
            if (trackIndex == 0) {
                tindex = videoTrackIndex;
            } else {
                tindex = audioTrackIndex;
            }
            if (debug) {
                Logger2.infoMessage("MediaMuxerRunnable", "写入混合数据 " + bufferInfo.size + " muxerDatas length:" + muxerDatas.size() + "bufferInfo:" + bufferInfo.presentationTimeUs + "  trackIndex 0 视频\u3000\uff11音频:" + trackIndex);
            }
            try {
                // Three routes: a MediaMuxer file, RTMP video for track 0, or RTMP audio for track
                // 1 with data; with neither a muxer nor an Rtmp object the sample is dropped.
                if (mediaMuxer != null) {
                    // Codec-config buffers are never written to the file as samples.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        try {
                            // Each failure below logs, dispatches status -9 and drops only this
                            // sample; the muxer stays open.
                            mediaMuxer.writeSampleData(tindex, byteBuf, bufferInfo);
                        } catch (IllegalArgumentException e) {
                            Logger2.infoWithTag("MediaMuxerRunnable", "IllegalArgumentException mMediaMuxer.writeSampleData");
                            Rtmp.dispatchStatus(-9);
                            e.printStackTrace();
                            Logger2.errorWithTag("MediaMuxerRunnable", "write record muxer data fail!" + e.toString());
                        } catch (IllegalStateException e) {
                            Logger2.infoWithTag("MediaMuxerRunnable", "IllegalStateException mMediaMuxer.writeSampleData");
                            Rtmp.dispatchStatus(-9);
                            e.printStackTrace();

                            Logger2.errorWithTag("MediaMuxerRunnable", "write record muxer data fail!" + e.toString());
                        } catch (AccessControlException e) {
                            Logger2.infoWithTag("MediaMuxerRunnable", "AccessControlException mMediaMuxer.writeSampleData");
                            Rtmp.dispatchStatus(-9);
                            e.printStackTrace();

                            Logger2.errorWithTag("MediaMuxerRunnable", "write record muxer data fail!" + e.toString());
                        }


                    } else {
                        if (debug) {
                            Logger2.errorWithTag("MediaMuxerRunnable", "bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG!");
                        }
                    }
                } else if (rtmp != null && trackIndex == 0) {
                    byte[] tmp = new byte[bufferInfo.size];
                    int[] rtmpVideoConfig = null;

                    if (bufferInfo.size != tmp.length) {
                        Logger2.infoMessage("MediaMuxerRunnable", "bufferInfo.size != tmp.length" + bufferInfo.size + tmp.length);
                    }

                    // A codec-config buffer is sent once through setAdtsSpsPps instead of
                    // pushFrame. rtmpVideoConfig holds width, height, bitrate and frame rate in
                    // slots 0-3, the offset and length of the second NAL unit in slots 5 and 6,
                    // and the config bytes from slot 7 on; slot 4 stays 0.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        byteBuf.get(tmp, 0, tmp.length);
                        rtmpVideoConfig = new int[bufferInfo.size + 7];

                        Logger2.infoMessage("MediaMuxerRunnable", "jerry BUFFER_FLAG_CODEC_CONFIG lenth:" + tmp.length + "  size:" + bufferInfo.size);
                        // locate the start code of the second NAL unit (PPS) in the codec config
                        for (int j = 0; tmp.length - j > 0; j++) {
                            if (tmp[j] == 0 && tmp[j + 1] == 0 && tmp[j + 2] == 0 && tmp[j + 3] == 1) {
                                Logger2.infoMessage("MediaMuxerRunnable", "find next pps");
                                int m;
                                // The inner scan starts at 4, just past a start code at offset 0.
                                for (m = 4; tmp.length - m > 0; m++) {

                                    if (tmp[m] == 0 && tmp[m + 1] == 0 && tmp[m + 2] == 0 && tmp[m + 3] == 1) {
                                        // Example: a 30-byte config whose second 00 00 00 01
                                        // begins at byte 18 gives slot 5 = 18, and slot 6 = 30 -
                                        // 18 = 12.
                                        rtmpVideoConfig[5] = m;
                                        break;
                                    }
                                }

                                rtmpVideoConfig[6] = tmp.length - m;
                                break;
                            }
                        }
                        Logger2.infoMessage("MediaMuxerRunnable", "jerry BUFFER_FLAG_CODEC_CONFIG over");
                        for (int i = 0; i < tmp.length; i++) {
                            // Masking stores each byte as unsigned, so the Java byte -31 (0xE1)
                            // becomes 225.
                            rtmpVideoConfig[i + 7] = ((int) tmp[i]) & 0x000000ff;
                        }
                        rtmpVideoConfig[0] = parameters.width;
                        rtmpVideoConfig[1] = parameters.height;
                        rtmpVideoConfig[2] = parameters.videoBitrate;
                        rtmpVideoConfig[3] = parameters.videoFrameRate;

                        String url = parameters.url;
                        if (streamStartMillis == 0) {
                            streamStartMillis = System.currentTimeMillis();
                            bufferInfo.presentationTimeUs = 0L;
                            Logger2.infoWithTag("MediaMuxerRunnable", "prevOutputPTSUs = 0");
                        } else {
                            bufferInfo.presentationTimeUs = System.currentTimeMillis() - streamStartMillis;
                        }

                        rtmp.setAdtsSpsPps(url, parameters.port, rtmpVideoConfig, null, tmp, bufferInfo.presentationTimeUs);
                        // Zeroing the size makes the frame block below skip this buffer, so config
                        // bytes are not pushed as a frame.
                        bufferInfo.size = 0;
                    }
                    if (bufferInfo.size != 0) {
                        byteBuf.get(tmp, 0, tmp.length);

                        //first frame
                        if (streamStartMillis == 0) {
                            streamStartMillis = System.currentTimeMillis();
                            bufferInfo.presentationTimeUs = 0L;
                            Logger2.infoWithTag("MediaMuxerRunnable", "prevOutputPTSUs = 0");
                        } else {
                            bufferInfo.presentationTimeUs = System.currentTimeMillis() - streamStartMillis;
                        }

                        // Pushes the whole buffer with its offset and the elapsed-millisecond
                        // timestamp.
                        rtmp.pushFrame(tmp, bufferInfo.size, bufferInfo.offset, bufferInfo.presentationTimeUs);
                    }

                } else if (rtmp != null && trackIndex == 1 && bufferInfo.size != 0) {

                    byte[] tmp = new byte[bufferInfo.size];
                    byteBuf.get(tmp, 0, tmp.length);
                    if (bufferInfo.size != tmp.length) {
                        Logger2.infoMessage("MediaMuxerRunnable", "bufferInfo.size != tmp.length" + bufferInfo.size + tmp.length);
                    }

                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // The config bytes are also kept, with their length, in
                        // parameters.audioConfig.
                        parameters.audioConfigLength = tmp.length;
                        parameters.audioConfig = new byte[tmp.length];

                        // Slots 0-4 follow the order of initRtmp's audio array, slot 5 holds the
                        // config length, and the bytes start at slot 6.
                        int[] rtmpAudioConfig = new int[bufferInfo.size + 6];
                        rtmpAudioConfig[0] = parameters.audioSampleRate;
                        rtmpAudioConfig[3] = parameters.audioChannels;
                        rtmpAudioConfig[1] = parameters.audioBitrate;
                        rtmpAudioConfig[2] = parameters.audioBitsPerSample;
                        rtmpAudioConfig[4] = parameters.audioBufferSize;
                        rtmpAudioConfig[5] = parameters.audioConfigLength;
                        for (int i = 0; i < tmp.length; i++) {
                            Logger2.infoMessage("MediaMuxerRunnable", "aac info tmp[" + i + "]=" + tmp[i]);

                            parameters.audioConfig[i] = tmp[i];
                            // Bytes are cast without masking, so values above 0x7F are stored as
                            // negative ints.
                            rtmpAudioConfig[i + 6] = (int) tmp[i];
                        }

                        Logger2.infoMessage("MediaMuxerRunnable", "jerry BUFFER_FLAG_CODEC_CONFIG lenth:" + tmp.length + "  size:" + bufferInfo.size);

                        if (streamStartMillis == 0) {
                            streamStartMillis = System.currentTimeMillis();
                            bufferInfo.presentationTimeUs = 0L;
                            Logger2.infoWithTag("MediaMuxerRunnable", "prevOutputPTSUs = 0");
                        } else {
                            bufferInfo.presentationTimeUs = System.currentTimeMillis() - streamStartMillis;
                        }

                        // Audio config is sent with null video arrays; the video call likewise
                        // passes a null audio config.
                        rtmp.setAdtsSpsPps(parameters.url, parameters.port, null, rtmpAudioConfig, null, bufferInfo.presentationTimeUs);


                        // Zeroed as with the video config, so no ADTS frame is pushed for the
                        // config buffer.
                        bufferInfo.size = 0;
                    }

                    if (bufferInfo.size != 0) {
                        if (streamStartMillis == 0) {
                            streamStartMillis = System.currentTimeMillis();
                            bufferInfo.presentationTimeUs = 0L;
                            Logger2.infoWithTag("MediaMuxerRunnable", "prevOutputPTSUs = 0");
                        } else {
                            bufferInfo.presentationTimeUs = System.currentTimeMillis() - streamStartMillis;
                        }
                        // Sends the raw encoded bytes with the elapsed-millisecond timestamp.
                        rtmp.pushAdtsFrame(tmp, bufferInfo.size, bufferInfo.presentationTimeUs);
                    }
                }
            } catch (Exception e) {
                Logger2.errorWithTag("MediaMuxerRunnable", "写入混合数据失败!" + e.toString());
                Rtmp.dispatchStatus(-9);
            }
        }
    }

    /**
     * Returns -1 only when stream setup or muxer creation reports failure; other exceptions are
     * logged and 0 is returned. Encoders start only after the MP4 muxer is created, so addTrack
     * can add their tracks to it.
     */
    private int initMuxer2() {
        // Cleared so a new setup waits for both tracks again before the output starts.
        audioTrackAdded = false;
        videoTrackAdded = false;
        Logger2.infoMessage("MediaMuxerRunnable", "flv muxer started url[" + url + "] resolution[" + width + "*" + height + "]");

        // Clears any earlier muxer, Rtmp object and parameters before setting up new ones.
        releaseMuxer();
        if (url.toLowerCase().startsWith("rtmp://") && rtmpEnabled) {
            parameters = new EncodeParameters();
            parameters.width = width;
            parameters.height = height;

            parameters.videoFrameRate = frameRate;
            parameters.videoBitrate = bitrate;
            //视频编码器colorFormat
            parameters.colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
            parameters.iFrameInterval = 1;
            parameters.minFrameRate = 5;
            parameters.maxFrameRate = 10;
            parameters.mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;

            parameters.url = url;


            parameters.streamMode = 1;

            // On failure status -4 is dispatched and no encoder starts; the Rtmp object from
            // initRtmp remains until releaseMuxer runs at exit.
            if (initRtmp(parameters.streamMode) < 0) {
                Logger2.errorWithTag("MediaMuxerRunnable", "initRtmp error");
                Rtmp.dispatchStatus(-4);
                return -1;
            }
            Logger2.infoMessage("MediaMuxerRunnable", "initRtmp end");
        }
        //init muxer

        try {

            // The queue exists before either encoder starts, so samples that arrive before both
            // tracks are added can be kept.
            muxerDatas = new Vector<>();
            audioEncoder = new AudioEncoder(new WeakReference<>(this));
            videoEncoder = new VideoEncoder(height, width, bitrate, frameRate, new WeakReference<>(this));

            if (debug) {
                Logger2.infoWithTag("MediaMuxerRunnable", "Create muxer and save to : " + url);
            }

            if (!url.toLowerCase().startsWith("rtmp://")) {
                try {
                    mediaMuxer = new MediaMuxer(url, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

                    if (mediaMuxer == null) {
                        Logger2.errorWithTag("MediaMuxerRunnable", "Create mMediaMuxer null ");
                        Rtmp.dispatchStatus(-7);
                        return -1;
                    }
                } catch (IllegalArgumentException e) {
                    // After either creation failure, mediaMuxer stays null, status -7 is
                    // dispatched, and setup still goes on to start the encoders.
                    Logger2.errorWithTag("MediaMuxerRunnable", "Create mMediaMuxer IllegalArgumentException ");
                    Rtmp.dispatchStatus(-7);
                    e.printStackTrace();

                } catch (IOException e) {
                    Logger2.errorWithTag("MediaMuxerRunnable", "Create mMediaMuxer IOException");
                    Rtmp.dispatchStatus(-7);
                    e.printStackTrace();
                }
            }
            // If requestExit ran before the encoders were assigned, it saw them as null and will
            // neither stop nor join them; checking exitStarted under lock keeps them from starting
            // in that case.
            synchronized (lock) {
                if (!exitStarted) {
                    videoEncoder.start();
                    audioEncoder.start();
                }
            }
            Logger2.infoMessage("MediaMuxerRunnable", "videoThread.start end");
        } catch (Exception e) {
            Logger2.errorWithTag("MediaMuxerRunnable", "Create mMediaMuxer Exception ");
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * stop and release each have their own try, so release still runs when stop throws, for
     * example on a muxer that never started. The encoders are not touched here.
     */
    private void releaseMuxer() {
        //终止
        if (debug) {
            Logger2.infoMessage("MediaMuxerRunnable", "stopMediaMuxer enter");
        }
        if (mediaMuxer != null) {
            try {
                mediaMuxer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mediaMuxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            muxerStarted = false;
            mediaMuxer = null;
        }
        if (rtmp != null) {
            if (debug) {
                Logger2.infoMessage("MediaMuxerRunnable", "stopMediaMuxer mRtmp != null");
            }
            rtmp.destroy();
            if (debug) {
                Logger2.infoMessage("MediaMuxerRunnable", "stopMediaMuxer mRtmp.Destroy()");
            }
            rtmp = null;
        }
        if (parameters != null) {
            if (debug) {
                Logger2.infoMessage("MediaMuxerRunnable", "stopMediaMuxer mCoreParameters != null");
            }

            parameters = null;

        }
        if (debug) {
            Logger2.infoMessage("MediaMuxerRunnable", "stopMediaMuxer exit");
        }
    }

    /**
     * Order matters: exitStarted is set, the encoders are told to stop, given 100 ms and joined,
     * and only then is exitRequested set and run notified, so releaseMuxer runs after the encoders
     * stop writing. Interrupted joins are ignored.
     */
    private void requestExit() {
        if (debug) {
            Logger2.infoMessage("MediaMuxerRunnable", "exit() enter");
        }
        synchronized (lock) {
            exitStarted = true;
        }
        if (videoEncoder != null) {
            videoEncoder.stopEncoder();
        }
        if (audioEncoder != null) {
            audioEncoder.stopEncoder();
        }

        SystemClock.sleep(100);
        if (videoEncoder != null) {
            try {
                videoEncoder.join();
            } catch (InterruptedException ie) {
                // ignore
            }
        }

        if (audioEncoder != null) {
            try {
                audioEncoder.join();
            } catch (InterruptedException ie) {
                // ignore
            }
        }

        synchronized (lock) {
            exitRequested = true;
            if (debug) {
                StringBuilder builder = new StringBuilder();
                builder.append(" isExit：").append(exitRequested);
                Logger2.errorWithTag("MediaMuxerRunnable", builder.toString());
            }

            // run is the only waiter on lock, so one notify reaches it.
            lock.notify();
        }
        if (debug) {
            Logger2.infoMessage("MediaMuxerRunnable", "exit() exit");
        }
    }

    /**
     * Once both tracks are present, MediaMuxer.start is called for file output only, while
     * muxerStarted is set in both modes.
     */
    private void tryStartMuxer() {
        synchronized (lock) {
            if (isMuxerReady()) {
                if (mediaMuxer != null) {
                    mediaMuxer.start();
                }
                muxerStarted = true;
                Logger2.infoMessage("MediaMuxerRunnable", "Muxer start");
                // Wakes run, which finds exitRequested still false and waits again.
                lock.notify();
            }
        }
    }

    private boolean isMuxerReady() {
        return audioTrackAdded && videoTrackAdded;
    }

    /**
     * Synchronized on the thread object rather than on lock; tryStartMuxer then takes lock. Only
     * the first format for each track is kept and added, and repeat calls change nothing except
     * calling tryStartMuxer.
     */
    public synchronized void addTrack(int trackIndex, MediaFormat mediaFormat) {
        // An audio call with a null format marks audio present without adding a track, so the
        // output can start with video alone.
        if (trackIndex == 1 && mediaFormat == null) {
            Logger2.errorWithTag("MediaMuxerRunnable", "Set isAudioAdd true");
            audioTrackAdded = true;
            tryStartMuxer();
            return;
        }
        if (trackIndex == 0) {
            if (videoFormat == null) {
                videoFormat = mediaFormat;
                if (mediaMuxer != null) {
                    // MediaMuxer needs every track added before start, which the readiness check
                    // in tryStartMuxer enforces.
                    videoTrackIndex = mediaMuxer.addTrack(videoFormat);
                }
                videoTrackAdded = true;
            }
        } else {
            if (audioFormat == null) {
                audioFormat = mediaFormat;
                if (mediaMuxer != null) {
                    audioTrackIndex = mediaMuxer.addTrack(audioFormat);
                }
                audioTrackAdded = true;
            }
        }
        tryStartMuxer();
    }

    /**
     * Before the output starts, samples are copied into the queue. After it starts, the queue is
     * emptied oldest first and then the current sample is written in place, so output order
     * follows arrival order.
     */
    public void writeEncodedData(int trackIndex, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        // Before initMuxer2 creates the queue, samples are dropped without being copied.
        if (muxerDatas == null) {
            return;
        }

        synchronized (lock) {

            // Reads the current static instance, not this object.
            if (MuxerThread.instance != null && MuxerThread.instance.muxerStarted) {
                while (!muxerDatas.isEmpty()) {
                    Logger2.info("muxerDatas.isEmpty()");
                    MuxerData data = muxerDatas.remove(0);
                    writeSampleData(data.trackIndex, data.buffer, data.bufferInfo);
                }

                writeSampleData(trackIndex, byteBuffer, bufferInfo);
            } else {
                Logger2.info(MuxerThread.instance == null ? "mediaMuxerThread != null " : ("mediaMuxerThread.isMediaMuxerStart:" + MuxerThread.instance.muxerStarted));
                MuxerData data = new MuxerData(trackIndex, byteBuffer, bufferInfo);
                if (data.buffer != null) {
                    muxerDatas.add(data);
                }
            }
        }
    }

    @Override
    public void run() {

        Logger2.infoMessage("MediaMuxerRunnable", "run");


        // A negative result only changes the log message; every branch waits for exitRequested and
        // then calls releaseMuxer.
        int muxerInfo = initMuxer2();
        if (muxerInfo < 0) {
            if (url.toLowerCase().startsWith("rtmp:")) {
                Logger2.infoMessage("MediaMuxerRunnable", "Muxer initMuxer() < 0");
                while (!exitRequested) {
                    try {
                        synchronized (lock) {
                            // exitRequested is rechecked while holding lock, and requestExit sets
                            // it under the same lock, so a notify sent before wait is not missed.
                            if (!exitRequested) {
                                lock.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                releaseMuxer();
                Logger2.infoMessage("MediaMuxerRunnable", "Muxer rtmp stopMediaMuxer()");
            } else {
                while (!exitRequested) {
                    try {
                        synchronized (lock) {
                            if (!exitRequested) {
                                lock.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                releaseMuxer();
                Logger2.infoMessage("MediaMuxerRunnable", "Muxer record stopMediaMuxer()");

            }

        } else {
            while (!exitRequested) {
                try {
                    synchronized (lock) {
                        if (!exitRequested) {
                            lock.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Reached only after requestExit has joined the encoders and set exitRequested.
            releaseMuxer();
        }
        Logger2.infoMessage("MediaMuxerRunnable", "Muxer end");
    }
}
