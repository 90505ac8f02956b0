/*
 * Decodes an H.264 stream frame by frame with an Android MediaCodec and renders the output onto a
 * caller-supplied Surface, using one lazily created instance reached through static methods.
 * InitDecoder must come first, because it creates the instance and stores the Surface. OnVideoData
 * then feeds frames to DecodeFrame, which keeps back the SPS and PPS units, starts the codec once
 * it has both, and then queues each later frame. The decoded width, height and a size-changed flag
 * are read back through static getters, and DecoderRelease stops the codec and drops the instance.
 */
package com.pi.pidecoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

public class PiDecoder {
    /**
     * Returned by DecodeFrame once a frame has been handled, also when no input buffer could be
     * obtained after every retry and the frame was dropped.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;              //错误
    public static final int SET_SPS_OR_PPS = -2;    //已经写了 SPS 或 PPS
    public static final int VALUE_NULL = -3;       //解码器还没有存在
    public static final int INSUFFICIENT_DATA = -4; //有效数据不足

    private static final String VERSION = "V0_0_0_180301_beta";
    private static final String TAG = "Decoder";
    /**
     * Created by GetInstance and cleared by DecoderRelease; while it is null, the static getters
     * return -1 or false.
     */
    public static PiDecoder mSingle = null;         //单例
    private Surface mSurface = null;                //显示端
    private MediaCodec mMediaCodec = null;
    /**
     * Set when a PPS follows a stored SPS; the next frame then starts the codec.
     */
    private boolean mStartDec = false;          //是否已经开始解码
    private boolean mIsTextureSizeChange = false;   //流的长宽是否有变化
    /**
     * Whole SPS and PPS units as received, start prefix included, later given to the codec as
     * csd-0 and csd-1.
     */
    private byte[] mSPS = null;
    private byte[] mPPS = null;
    /**
     * Defaults used to configure the codec until the decoder reports its real output format.
     */
    private int mWidth = 1920;     //视频宽度
    private int mHeight = 960;  //视频高度
    /**
     * 300000 µs is 0.3 s per attempt; with the ten attempts in DecodeFrame, one frame can block
     * for about 3 s.
     */
    private int mDecodeTimeout = 300000;  //dequeueInputBuffer 的超时时间（微秒）
    /**
     * Called on the thread that called OnVideoData, after each decoded buffer has been rendered.
     */
    public OnUpdataListener mOnUpdataListener;

    public void RegisterListener(OnUpdataListener listener) {
        mOnUpdataListener = listener;
    }

    public interface OnUpdataListener {
        void onUpdata();
    }

    /**
     * Creates the instance on first use; later calls return the same one until DecoderRelease
     * clears it.
     */
    public static PiDecoder GetInstance() {
        if (mSingle == null) {
            Log.i(TAG, "GetInstance()");
            mSingle = new PiDecoder();
            Log.i(TAG, "new single over");
        }
        return mSingle;
    }

    public static int GetVideoWidth() {
        if (mSingle == null) {
            return -1;
        }
        return mSingle.mWidth;
    }

    public static int GetVideoHeight() {
        if (mSingle == null) {
            return -1;
        }
        return mSingle.mHeight;
    }

    /**
     * Reports a size change only once: a true result clears the flag, so a second call returns
     * false until the codec reports another format change.
     */
    public static boolean IsTextureSizeChange() {
        if (mSingle == null) {
            return false;
        }
        if (mSingle.mIsTextureSizeChange) {
            mSingle.mIsTextureSizeChange = false;
            return true;
        }
        return false;
    }


    /**
     * Always returns SUCCESS; the codec itself is created later, once DecodeFrame has seen an SPS
     * and a PPS.
     */
    public static int InitDecoder(Surface surface) {
        PiDecoder single = PiDecoder.GetInstance();
        single.SetSurface(surface);
        return SUCCESS;
    }

    /**
     * Returns VALUE_NULL before InitDecoder, otherwise the status code from DecodeFrame.
     */
    public static int OnVideoData(byte[] data, int length) {
        if (mSingle == null) {
            return VALUE_NULL;
        } else {
            return mSingle.DecodeFrame(data, length);
        }
    }


    /**
     * After this, the next InitDecoder builds a fresh instance, so the stored SPS, PPS and sizes
     * go back to their defaults.
     */
    public static void DecoderRelease() {
        if (mSingle == null) {
            return;
        }
        mSingle.Destroy();
        mSingle = null;
    }

    //获取Decoder版本号
    public String getVersion() {
        return VERSION;
    }


    private void SetSurface(Surface surface) {
        mSurface = surface;
    }

    // 解码器初始化
    private void VideoDecodeStart() {
        Log.i(TAG, "videoDecodeStart");
        // Does nothing if a codec exists; it relies on mSPS and mPPS being set, which holds
        // because DecodeFrame calls it only after mStartDec is true.
        if (mMediaCodec != null) {
            return;
        }
        try {
            mMediaCodec = MediaCodec.createDecoderByType("video/avc");
        } catch (Exception e) {
            Log.e(TAG, "createDecoderByType failed : " + e.toString());
            return;
        }
        //将sps pps塞进MediaFormat中
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                mWidth, mHeight);
        // The stored units go in as codec-specific data, so the SPS and PPS frames themselves are
        // never queued as input.
        format.setByteBuffer("csd-0", ByteBuffer.wrap(mSPS));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(mPPS));
        Log.e(TAG, "VideoDecodeStart: width = " + format.getInteger("width") + ", height = " + format.getInteger("height"));
        try {
            mMediaCodec.configure(format, mSurface, null, 0);
            mMediaCodec.start();
        } catch (Exception e) {
            Log.e(TAG, "configure failed : " + e.toString());
            // On failure the codec is discarded and mStartDec reset; the stored SPS is kept, so a
            // PPS alone re-arms a new start attempt.
            mMediaCodec.release();
            mMediaCodec = null;
            mStartDec = false;
            return;
        }
        Log.i(TAG, "-----videoDecodeStart end");
    }

    protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Writes each of the first size bytes as two uppercase hex digits plus a space, e.g. {0x00,
     * 0x67} with size 2 gives "00 67 ".
     */
    public static String BufferToString(byte[] bytes, int size) {
        char[] hexChars = new char[size * 3];
        for (int j = 0; j < size; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 3] = hexArray[v >>> 4];
            hexChars[j * 3 + 1] = hexArray[v & 0x0F];
            hexChars[j * 3 + 2] = ' ';
        }
        return new String(hexChars);
    }

    //  NALU 解码，并将解码后的数据写入到显示器
    private int DecodeFrame(byte[] data, int length) {
        int inputBufferIndex, outputBufferIndex;
        int type = 0;
        // Until the codec exists, incoming units are checked for SPS and PPS; a frame shorter than
        // 5 bytes has no header byte at index 4.
        if (mMediaCodec == null) {
            if (length < 5) {
                Log.e(TAG, "length < 5, buffer data:" + BufferToString(data, length));
                return INSUFFICIENT_DATA;
            }

            if (!mStartDec) {
                Log.d(TAG, "mStartDec = false-----");
                // The low five bits of the byte after a four-byte start prefix give the NAL unit
                // type: 0x67 & 0x1F = 7 (SPS) and 0x68 & 0x1F = 8 (PPS).
                type = data[4] & 0x1F;

                if (type == 7) {     //SPS
                    Log.i(TAG, "sps data:" + BufferToString(data, length));
                    mSPS = new byte[length];
                    System.arraycopy(data, 0, mSPS, 0, length);
                    return SET_SPS_OR_PPS;
                } else if (mSPS != null && (data[4] & 0x1F) == 8) { //PPS
                    Log.i(TAG, "pps data:" + BufferToString(data, length));
                    mPPS = new byte[length];
                    System.arraycopy(data, 0, mPPS, 0, length);
                    mStartDec = true;
                    return SET_SPS_OR_PPS;
                }
            } else {
                // The first frame after the PPS starts the codec and is then decoded itself below.
                VideoDecodeStart(); //start decoder
            }
        }

        // Reached with no codec when another unit arrives before the SPS and PPS are stored, or
        // after VideoDecodeStart failed; the frame is dropped.
        if (mMediaCodec == null) {
            Log.e(TAG, "null == mMediaCodec");
            return VALUE_NULL;
        }

        //解码
        ByteBuffer[] inputBuffers = mMediaCodec.getInputBuffers();
        MediaCodec.BufferInfo bufferInfo;
        // A successful queue sets retry to 0, so the loop ends after one pass; ten failed dequeues
        // in a row also end it, with the frame dropped.
        int retry = 10;

        do {
            inputBufferIndex = mMediaCodec.dequeueInputBuffer(mDecodeTimeout);

            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = mMediaCodec.getInputBuffer(inputBufferIndex); // 填充数据
                inputBuffer.clear();
                inputBuffer.put(data, 0, length);
                mMediaCodec.queueInputBuffer(inputBufferIndex, 0, length, 0, 0);
                retry = 0;
            } else {
                Log.w(TAG, "dequeue input buffer failed:" + inputBufferIndex);
                retry--;
            }

            bufferInfo = new MediaCodec.BufferInfo();
            // Output is polled without waiting, so each pass takes at most one buffer; frames that
            // are not ready yet are picked up on later calls.
            outputBufferIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Log.i(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
            } else if (MediaCodec.INFO_OUTPUT_FORMAT_CHANGED == outputBufferIndex) {
                MediaFormat newFormat = mMediaCodec.getOutputFormat();
                int width = newFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = newFormat.getInteger(MediaFormat.KEY_HEIGHT);
                mWidth = width;
                mHeight = height;
                // The decoder's real size replaces the defaults, and the flag lets
                // IsTextureSizeChange report it.
                mIsTextureSizeChange = true;
                Log.e(TAG, "INFO_OUTPUT_FORMAT_CHANGED width=" + width + " height=" + height);
            } else if (MediaCodec.INFO_TRY_AGAIN_LATER == outputBufferIndex) {
            } else {
                if (outputBufferIndex < 0) {
                    Log.e(TAG, "outputBufferIndex < 0");
                } else if (outputBufferIndex >= 0) {
                    // Passing true renders the buffer to the configured Surface before releasing
                    // it; the listener is notified afterwards.
                    mMediaCodec.releaseOutputBuffer(outputBufferIndex, true);
                    if (mOnUpdataListener != null) {
                        mOnUpdataListener.onUpdata();
                    }
                } else {
                    Log.w(TAG, "dequeue output buffer failed:" + outputBufferIndex);
                }
            }

        } while (retry > 0);
        return SUCCESS;
    }

    public void Destroy() {
        Log.i(TAG, "Destroy");
        if (mMediaCodec != null) {
            // The codec is stopped before release; mSPS and mPPS stay set, so on this same
            // instance a PPS alone would re-arm decoding.
            mMediaCodec.stop();
            mMediaCodec.release();
            mMediaCodec = null;
        }
        mStartDec = false;
    }
}
