/*
 * Runs two-way voice over an AV channel: microphone PCM is captured and sent out, and PCM received
 * from the channel is played through a speaker track. The constructor saves the current audio
 * mode, switches to communication mode with the speakerphone on, creates the recorder and track,
 * and builds the callback and runnables that the start and stop methods hand to three
 * single-thread executors. Call init first to set the receive channel and start the send server,
 * then use the startRecord/stopRecord and startReceive/stopReceive pairs, and call release last to
 * stop everything and restore the saved audio mode. The flags and channel fields are shared
 * between the caller's thread and the executor threads.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.dalritro.blap.utils.IMLog;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioUtil {

    private final String TAG = "   ====" + getClass().getSimpleName().toLowerCase() + "====   ";
    private Context context = null;

    //构造时是否已完成初始化
    private boolean isInitialized = false;

    //========================================= 音频参数 ==================================================
    //音频源参数
    private final int audioSource = MediaRecorder.AudioSource.MIC;      //音频源
    private final int sampleRateInHz = 8000;  //频率
    private final int channelConfig = AudioFormat.CHANNEL_IN_MONO;    //录音通道 单声道
    //量化精度
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private final int audioBitSample = 16;  //采样位数，和上面的audioFormat有些对应
    /**
     * Minimum record buffer for 8 kHz mono 16-bit PCM; it sizes the AudioRecord, sizes each
     * periodic read, and sets the notification period in startRecord.
     */
    private final int minAudioRecordBufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    //==========================================================================================

    private final int minAudioTrackBufferSizeInBytes = AudioTrack.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;

    private final int audioStreamType = AudioManager.STREAM_MUSIC;
    private final int audioTrackMode = AudioTrack.MODE_STREAM;

    /**
     * Volatile because the receive loop on playThread polls it while stopReceive and release clear
     * it from the caller's thread.
     */
    private volatile boolean isKeepReceiveTutkAudioData = true;
    private boolean isKeepSendTutkAudioData = true;

    /**
     * Set only by init with a valid session id; -1 until then.
     */
    private int session_id = -1;
    /**
     * Channel for every IO control command and for receiving audio, as opposed to av_channel_s,
     * which is used only for sending mic audio.
     */
    private int av_chanel = -1;
    /**
     * Volatile because it is written on avServerThread and read by send tasks on recordThread.
     */
    private volatile int av_channel_s = -1;

    /**
     * The constructor fills these before changing the mode; release restores them only while
     * isAudioModeChanged is true and then clears it, so a second release leaves the audio mode
     * alone.
     */
    private int previousAudioMode = AudioManager.MODE_NORMAL;
    private boolean previousSpeakerphoneOn = false;
    private boolean isAudioModeChanged = false;

    private static final int CONNECT_SUCCESS = 0x80;//登录成功
    private static final int IOTYPE_USER_IPCAM_START = 0x01ff;
    private static final int IOTYPE_USER_IPCAM_STOP = 0x02ff;
    /**
     * Command codes for avSendIOCtrl: the audio start/stop pair drives receiving, and the speaker
     * start/stop pair drives sending.
     */
    private static final int IOTYPE_USER_IPCAM_AUDIOSTART = 0x0300;
    private static final int IOTYPE_USER_IPCAM_AUDIOSTOP = 0x0301;
    private static final int IOTYPE_USER_IPCAM_SPEAKERSTART = 0x0350;
    private static final int IOTYPE_USER_IPCAM_SPEAKERSTOP = 0x0351;
    private static final int INITIALIZE_NOT_FINISHED = 0x92;

    /**
     * setAudioFrameInfo writes this low byte first into the first two bytes of every frame header.
     */
    private final short Codec_id = (short) 0x008C; //音频数据编码类型
    /**
     * Filled by init from IOTC_Session_Get_Free_Channel; used as the avServStart channel and as
     * the first byte of the speaker-start payload, and -1 until init gets a valid session.
     */
    public int free_channel = -1;

    /**
     * Checked on each periodic notification; stopRecord, release and any failed send clear it, and
     * startRecord sets it again.
     */
    private boolean isKeepRecordMicData = true;

    private Runnable receive_runnable = null;
    private Runnable avServer_runnable = null;

    private AudioRecord audioRecord = null;
    private AudioRecord.OnRecordPositionUpdateListener onRecordPositionUpdateListener = null;
    private AudioTrack audioTrack = null;

    /**
     * recordThread runs one read-and-send task per notification in queue order, playThread runs
     * the receive loop, and avServerThread runs avServStart; release shuts all three down and sets
     * them to null.
     */
    private ExecutorService recordThread = Executors.newSingleThreadExecutor();
    private ExecutorService playThread = Executors.newSingleThreadExecutor();
    private ExecutorService avServerThread = Executors.newSingleThreadExecutor();

    public AudioUtil(Context context) {

        this.context = context;

        try {

            // isInitialized starts false, so this block always runs once per instance; an
            // exception anywhere inside is caught below, which leaves every field assigned after
            // the failing step still null.
            if (!isInitialized) {
                isKeepRecordMicData = true;
                isKeepReceiveTutkAudioData = true;

                //开启免提
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Saved before any change so release can put the mode and speakerphone state back.
                previousAudioMode = audioManager.getMode();
                previousSpeakerphoneOn = audioManager.isSpeakerphoneOn();
                isAudioModeChanged = true;
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);

                // Captured by the anonymous listener below, so each read uses the same size as the
                // recorder's buffer.
                int bufferSizeInBytes = minAudioRecordBufferSizeInBytes;

                audioRecord = new AudioRecord(audioSource,
                        sampleRateInHz,
                        channelConfig,
                        audioFormat,
                        bufferSizeInBytes);

                audioTrack = new AudioTrack(audioStreamType,
                        sampleRateInHz,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        minAudioTrackBufferSizeInBytes,
                        audioTrackMode);
                Log.i(TAG, "audioTrack state = " + audioTrack.getState());
                Log.i(TAG, "bufferSizeInBytes  = " + bufferSizeInBytes);
                Log.i(TAG, "minAudioTrackBufferSizeInBytes  = " + minAudioTrackBufferSizeInBytes);

                // 实例化录音位置监听器
                onRecordPositionUpdateListener = new AudioRecord.OnRecordPositionUpdateListener() {
                    @Override
                    public void onPeriodicNotification(final AudioRecord recorder) {
                        // 每隔一段时间读取录音数据并发送
                        if (isKeepRecordMicData) {
                            // Each notification queues one task, and the single-thread executor
                            // runs them in order, so buffers go out in capture order.
                            recordThread.submit(new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    byte[] buffer = new byte[bufferSizeInBytes];
                                    // The whole buffer, buffer.length bytes, is what gets sent
                                    // below together with a freshly built 16-byte header.
                                    recorder.read(buffer, 0, buffer.length);
                                    byte[] frameInfo = setAudioFrameInfo();

                                    // av_channel_s stays -1 until avServer_runnable has run on
                                    // avServerThread, so reads made before that are dropped
                                    // without sending.
                                    if (av_channel_s == -1) {
                                        return 0;
                                    }
                                    int ret = AVAPIs.avSendAudioData(av_channel_s, buffer, buffer.length, frameInfo, frameInfo.length);
                                    // Every branch clears isKeepRecordMicData, so any negative
                                    // send result stops further tasks from being queued until
                                    // startRecord runs again.
                                    if (ret < 0) {
                                        if (av_channel_s == -20000) {
                                            isKeepRecordMicData = false;
                                        } else if (av_channel_s == -14) {
                                            isKeepRecordMicData = false;
                                        } else if (av_channel_s == -26) {
                                            isKeepRecordMicData = false;
                                        } else {
                                            isKeepRecordMicData = false;
                                        }
                                    }

                                    return ret;
                                }
                            });

                        }
                    }

                    @Override
                    public void onMarkerReached(AudioRecord recorder) {
                    }
                };

                receive_runnable = new Runnable() {

                    // Out-parameters and buffers filled by avRecvAudioData; they belong to this
                    // runnable and are reused across every run and loop pass.
                    int[] frameNumber = new int[1];
                    private final int FRAME_INFO_SIZE = 16;
                    private byte[] frameInfo = new byte[FRAME_INFO_SIZE];
                    private byte[] audioBuffer = new byte[minAudioTrackBufferSizeInBytes];

                    @Override
                    public void run() {

                        // A run that starts after the flag is cleared does nothing at all.
                        if (isKeepReceiveTutkAudioData) {

                            // The audio start command goes out here as well as in startReceive, so
                            // each run sends it again.
                            int ret = AVAPIs.avSendIOCtrl(av_chanel, IOTYPE_USER_IPCAM_AUDIOSTART, new byte[8], 8);
                            IMLog.i(TAG, "avSendIOCtrl IOTYPE_USER_IPCAM_AUDIOSTART = " + ret);
                            // stopReceive() and release() clear the receive flag, which is what ends
                            // this loop from outside. The loop works on its own reference to the track.
                            final AudioTrack track = audioTrack;
                            while (isKeepReceiveTutkAudioData && track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {

                                int av_have_data_number = AVAPIs.avCheckAudioBuf(av_chanel);

                                // With fewer than 3 frames buffered the loop waits 30 ms and
                                // checks again: for example, 2 frames means a sleep, and 3 means
                                // one frame is read.
                                if (av_have_data_number < 3) {
                                    try {
                                        Thread.sleep(30);
                                        // continue sits inside try, so after an interrupt the loop
                                        // falls through and reads anyway. shutdownNow therefore
                                        // does not end this loop. It ends on a terminal error code,
                                        // when the receive flag is cleared, or when the track is no
                                        // longer initialized.
                                        continue;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                int ret1 = AVAPIs.avRecvAudioData(av_chanel, audioBuffer, minAudioTrackBufferSizeInBytes, frameInfo, FRAME_INFO_SIZE, frameNumber);
                                IMLog.e(TAG, "播音 ret: " + ret1);
                                // A lost frame is skipped and the loop goes on; the next three
                                // codes end this run, and any other zero or negative result just
                                // loops again.
                                if (ret1 == -20014) {
                                    IMLog.e(TAG, "整个帧在接收过程中丢失");
                                    continue;
                                } else if (ret1 == -20015) {
                                    IMLog.e(TAG, "远程站点已经关闭IOTC会话");
                                    return;
                                } else if (ret1 == -20016) {
                                    IMLog.e(TAG, "远程站点没有任何响应指定的超时到期后断开");
                                    return;
                                } else if (ret1 == -20010) {
                                    IMLog.e(TAG, "指定的AV通道IOTC会话无效");
                                    return;
                                } else if (ret1 > 0) {
                                    Log.e(TAG, "audioTrack write ");
                                    // Only the returned byte count is written, so a short frame
                                    // never plays stale bytes left in audioBuffer from earlier
                                    // passes.
                                    track.write(audioBuffer, 0, ret1);
                                }
                            }
                        }
                    }
                };

                avServer_runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The result goes into av_channel_s, which the mic sender reads on another
                        // thread.
                        av_channel_s = AVAPIs.avServStart(session_id, null, null, 0, 0, free_channel);
                    }
                };
                // Nothing in the shown code resets this flag.
                isInitialized = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param AVChannel AV通道，为-1时不处理
     * @param sessionId 会话ID，为-1时不启动服务
     */
    public void init(int AVChannel, int sessionId) {
        // -1 leaves everything unchanged; a valid channel with sessionId -1 updates only
        // av_chanel, so sending keeps whatever server channel it had before.
        if (AVChannel == -1) {
            return;
        }
        this.av_chanel = AVChannel;

        if (sessionId == -1) {
            return;
        }
        this.session_id = sessionId;

        // Fetched before the server task is queued, so avServer_runnable sees this value when it
        // passes free_channel to avServStart.
        free_channel = IOTCAPIs.IOTC_Session_Get_Free_Channel(session_id);

        // avServStart runs asynchronously; after the first init, mic buffers are dropped until it
        // returns and sets av_channel_s.
        avServerThread.execute(avServer_runnable);

    }

    /**
     * 开启录音
     */
    public void startRecord() {

        Log.e(TAG, "start record");

        // Set before the command so that, once recording starts, the first notification already
        // queues a send.
        isKeepRecordMicData = true;

        byte[] iotype_audio_data = new byte[8];
        // Only the low 8 bits of free_channel fit here; the value -1 from before init becomes
        // 0xFF.
        iotype_audio_data[0] = (byte) free_channel;

        int ret = AVAPIs.avSendIOCtrl(av_chanel,
                IOTYPE_USER_IPCAM_SPEAKERSTART,
                iotype_audio_data,
                iotype_audio_data.length);

        Log.w(TAG, "录音 ret = " + ret);
        // Recording starts only if the command returns a non-negative result; otherwise the
        // recorder stays idle even though isKeepRecordMicData is true.
        if (ret >= 0) {
            if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.setRecordPositionUpdateListener(onRecordPositionUpdateListener);
                // The notification period is counted in frames, not bytes. With 16-bit mono each
                // frame is 2 bytes, so one period spans the whole buffer, matching each callback
                // reading a whole buffer.
                audioRecord.setPositionNotificationPeriod(minAudioRecordBufferSizeInBytes / 2);
                audioRecord.startRecording();
            }
        }

    }

    /**
     * 停止录音
     */
    public void stopRecord() {

        // The stop command is sent first whatever its result, and only then are the flag cleared
        // and the recorder stopped.
        int ret = AVAPIs.avSendIOCtrl(av_chanel,
                IOTYPE_USER_IPCAM_SPEAKERSTOP,
                new byte[8],
                8);
        Log.i(TAG, "avSendIOCtrl IOTYPE_USER_IPCAM_SPEAKERSTOP ret = " + ret);

        Log.e(TAG, "stop record");
        // Clearing the flag stops new tasks from being queued; tasks already waiting on
        // recordThread still run.
        isKeepRecordMicData = false;
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.stop();
        }
    }

    /**
     * 开启接收
     */
    public void startReceive() {

        IMLog.e(TAG, "start receive");
        // Set before the task is submitted so that the loop's first check passes.
        isKeepReceiveTutkAudioData = true;

        AVAPIs.avSendIOCtrl(av_chanel, IOTYPE_USER_IPCAM_AUDIOSTART, new byte[8], 8);

        // The task is submitted before play() below, so the loop's first pass can run before the
        // track is playing.
        playThread.submit(receive_runnable);

        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
        }
    }

    /**
     * 停止接收
     */
    public void stopReceive() {

        int ret = AVAPIs.avSendIOCtrl(av_chanel,
                IOTYPE_USER_IPCAM_AUDIOSTOP,
                new byte[8],
                8);
        Log.i(TAG, "avSendIOCtrl IOTYPE_USER_IPCAM_AUDIOSTOP ret = " + ret);

        Log.e(TAG, "stop receive");
        // This flag is what makes the loop on playThread exit at its next check.
        isKeepReceiveTutkAudioData = false;
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // The record side shuts down first: the flag is cleared, the recorder is stopped, released
        // and set to null, and then the executor is interrupted; shutdownNow also discards send
        // tasks that are still queued.
        if (isKeepRecordMicData) {
            isKeepRecordMicData = false;
        }
        if (isKeepSendTutkAudioData) {
            isKeepSendTutkAudioData = false;
        }
        // Only an initialized recorder is stopped, released and set to null; in any other state
        // the reference is kept.
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        if (recordThread != null && !recordThread.isShutdown()) {
            recordThread.shutdownNow();
            recordThread = null;
        }

        // The receive flag is cleared before the track is released, so the loop can leave at its
        // next check.
        if (isKeepReceiveTutkAudioData) {
            isKeepReceiveTutkAudioData = false;
        }
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        // playThread is null after this, so startReceive must not be called after release.
        if (playThread != null && !playThread.isShutdown()) {
            playThread.shutdownNow();
            playThread = null;
        }

        // Interrupting this executor does not undo a server channel that avServStart already
        // returned.
        if (avServerThread != null && !avServerThread.isShutdown()) {
            avServerThread.shutdownNow();
            avServerThread = null;
        }

        // context.getSystemService is called again here; the constructor keeps no AudioManager
        // reference.
        if (isAudioModeChanged) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(previousSpeakerphoneOn);
            audioManager.setMode(previousAudioMode);
            isAudioModeChanged = false;
        }

    }

    /**
     * 设置音频帧信息
     *
     * @return 16字节的帧信息,前2个字节为编码类型,第3个字节为标志,其余为0
     */
    private byte[] setAudioFrameInfo() {
        // A new 16-byte header is built for each send: bytes 0-1 hold the codec id low byte first,
        // byte 2 is set to 2, and bytes 3-15 are zero.
        byte[] FrameInfo = new byte[16]; // 16
        byte[] tmpbuf = shortToByte(Codec_id);
        System.arraycopy(tmpbuf, 0, FrameInfo, 0, tmpbuf.length);
        FrameInfo[2] = (byte) (2);
        for (int i = 3; i < FrameInfo.length; i++) {
            FrameInfo[i] = 0;
        }
        return FrameInfo;
    }

    /**
     * short型数组转成byte型 byte[]的容量会是short[]的两倍
     *
     * @param array
     * @return
     */
    private byte[] shortArrayToByteArray(short[] array) {
        // Each short becomes two bytes, low byte first; for example, {0x0102} gives {0x02, 0x01}.
        byte[] result = new byte[array.length * 2];
        int index = 0;
        for (int i = 0; i < array.length; i++) {
            byte[] bytes = shortToByte(array[i]);
            result[index] = bytes[0];
            result[index + 1] = bytes[1];
            index += 2;
        }
        return result;
    }

    /**
     * short转成byte[] 长度为2,低位在前
     *
     * @param s
     * @return
     */
    private byte[] shortToByte(short s) {
        // Low byte first: for 0x1234, offset 0 yields 0x34 and offset 8 yields 0x12.
        byte[] b = new byte[2];
        for (int i = 0; i < 2; i++) {
            int offset = i * 8;
            b[i] = (byte) ((s >> offset) & 0xff);
        }
        return b;
    }

    /**
     * byte型数组转成short型 short[]的容量会是byte[]的一半
     *
     * @param array
     * @return
     */
    private short[] byteArrayToShortArray(byte[] array) {
        // An odd length drops the last byte: 5 bytes produce 2 shorts from bytes 0-3, because i <
        // length - 1 stops before a lone trailing byte.
        short[] result = new short[array.length / 2];
        byte[] tmp = new byte[2];
        int index = 0;
        for (int i = 0; i < array.length - 1; ) {
            tmp[0] = array[i++];
            tmp[1] = array[i++];
            result[index++] = byteToShort(tmp);
        }
        return result;
    }

    /**
     * byte[] 转成short
     *
     * @param b
     * @return
     */
    private short byteToShort(byte[] b) {
        // Inverse of shortToByte: {0x34, 0x12} gives 0x34 | 0x1200 = 0x1234; the & 0xff keeps a
        // negative low byte from sign-filling the high bits.
        short s = 0;
        short s0 = (short) (b[0] & 0xff);// 最低位
        short s1 = (short) (b[1] & 0xff);
        s1 <<= 8;
        s = (short) (s0 | s1);
        return s;
    }

    // 打开wav音频文件
    private byte[] openTest() {
        // The asset is read into a fixed 64000-byte array with a single read call; any bytes not
        // filled stay zero, and on IOException the array is returned as it is.
        byte[] readData = new byte[64000];
        AssetManager assets = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open("record_8k_16b_1chn.wav");
            inputStream.read(readData);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return readData;
    }


}
