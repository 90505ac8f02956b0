/*
 * Process-wide holder, reached through getInstance, that sets up the input textures a decoder
 * draws into and links them to listeners. Static setters first record how many input sources there
 * are and their sizes. init then builds one SurfaceToTexture per source, wraps the first in a
 * Surface, registers itself with PiDecoder, starts the decoder on that Surface, and signals the
 * input-texture listener. Callers then query readiness, texture IDs and SurfaceTextures, and
 * isInputTextureSizeChange pulls new sizes from the decoder. destroy releases the decoder, the
 * Surface and the textures, then drops the instance.
 */
package com.pi.util;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import com.pi.RenderTextureToEncoder.TextureListener;
import com.pi.pidecoder.PiDecoder;

public class UnityTransfer implements PiDecoder.OnUpdataListener {
    private final static String TAG = "UnityTransfer";
    /**
     * Public and static, so any code may read or replace it; getInstance creates it on first use.
     */
    public static UnityTransfer mSingle;

    /**
     * Static, so these values survive destroy and a new instance. Each size array has two slots,
     * so an index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    private static int mInputImageSrcCount = 0;
    private static int[]  mInputWidth = new int[2];
    private static int[] mInputHeight = new int[2];

    private SurfaceToTexture [] mSurfaceToTexture = null;
    private Surface mOutputSurface = null;
    private TextureListener mOutputTextureListener = null;
    private Surface[] mSurface = null;
    public PiDecoder mDecoder = null;

    private OnUnityIsReadyListener mOnUnityIsReadyListener = null;
    private OnInputTextureIsReadyListener mOnInputTextureIsReadyListener = null;
    private OnUnityListener mOnUnityListener = null;
    private OnUnityCallBackListener mOnUnityCallBackListener = null;

    private boolean mIsInputTextureSizeChange = false;

    private double mVideoSeek = 0.0;
    /**
     * Set true once init has built the textures and started the decoder; until release clears it,
     * a later init returns true at once.
     */
    private boolean mSurfaceIsReady = false;

    /**
     * Stored output size, 1920x960 by default; setOutputVideoSize replaces it without checks.
     */
    public int mOutputWidth = 1920;
    public int mOutputHeight = 960;

    public void setOnUnityIsReadyListener(OnUnityIsReadyListener mOnUnityIsReadyListener) {
        Log.i(TAG, "setOnUnityIsReadyListener(): "+mOnUnityIsReadyListener);
        this.mOnUnityIsReadyListener = mOnUnityIsReadyListener;
    }

    public void setOnInputTextureIsReadyListener(OnInputTextureIsReadyListener mOnInputTextureIsReadyListener) {
        this.mOnInputTextureIsReadyListener = mOnInputTextureIsReadyListener;
    }

    public static void setInputImageSrcCount(int InputImageSrcCount) {
        mInputImageSrcCount = InputImageSrcCount;
    }

    public static void setInputTextureSize(int index, int width, int height) {
        mInputWidth[index] = width;
        mInputHeight[index] = height;

        Log.i(TAG, "mInputWidth["+index+"] = "+mInputWidth[index]);
        Log.i(TAG, "mInputHeight["+index+"] = "+mInputHeight[index]);
    }

    // 0.构造函数开始, 单例
    public UnityTransfer() {
    }

    public static UnityTransfer getInstance() {
        Log.i(TAG, "GetInstance()");
        // Creates the instance on the first call and returns that same one until destroy clears
        // it.
        if (mSingle==null){  // 首次调用需要执行
            mSingle = new UnityTransfer();
            Log.i(TAG, "new single over");
        }
        return mSingle;
    }

    public void setOnUnityListener(OnUnityListener OnUnityListener) {
        this.mOnUnityListener = OnUnityListener;
    }

    public OnUnityListener getOnUnityListener() {
        return mOnUnityListener;
    }

    public void setOnUnityCallBackListener(OnUnityCallBackListener mOnUnityCallBackListener) {
        this.mOnUnityCallBackListener = mOnUnityCallBackListener;
    }

    public int getInputImageSrcCount() {
        return mInputImageSrcCount;
    }

    // 2, 释放方法
    public static void destroy(){
        // Frees the instance's resources before dropping it, so the next getInstance starts with
        // no textures or listeners. The static source count and sizes remain.
        Log.i(TAG, "destroy()");
        if(mSingle == null) {
            return;
        }
        mSingle.release();
        mSingle = null;
    }

    public static boolean isReady() {
        // True only when an instance exists, its texture array is built, and every element holds a
        // SurfaceTexture.
        if(mSingle == null) {
            Log.e(TAG, "mSingle = null");
            return false;
        }

        if(mSingle.mSurfaceToTexture == null) {
            Log.e(TAG, "mSurfaceToTexture = null");
            return false;
        }

        for(int i = 0; i < mSingle.mSurfaceToTexture.length; i++) {
            if(!mSingle.mSurfaceToTexture[i].isReady()) {
                return false;
            }
        }

        return true;
    }

    public static SurfaceTexture getInputSurfaceTexture(int index) throws Exception {
        // Returns null when no instance exists. It throws when init has not built the textures or
        // the index is too large; a negative index throws ArrayIndexOutOfBoundsException instead.
        if(mSingle == null) {
            return null;
        }
        if(mSingle.mSurfaceToTexture == null) {
            Log.e(TAG, "mSurfaceToTexture = null");
            throw new Exception("mSurfaceToTexture = null");
        }

        if(index >= mSingle.mSurfaceToTexture.length) {
            Log.e(TAG, "getPreviewSurfaceTexture() index illegal");
            throw new Exception("index illegal");
        }

        return mSingle.mSurfaceToTexture[index].getSurfaceTexture();
    }

    public boolean unityIsReady() {
        // Always returns true, whether or not a listener was there to notify.
        Log.i(TAG, "unityIsReady(): " + mOnUnityIsReadyListener);
        if (null!= mOnUnityIsReadyListener) {
            Log.d(TAG, "onUnitysReady");
            mOnUnityIsReadyListener.onUnitysReady();
        }

        return true;
    }

    public void setOutputVideoSize(int outputWidth, int outputHeight) {
        mOutputWidth = outputWidth;
        mOutputHeight = outputHeight;
    }


    // 输入输出控制
    // 1, 输入方法:
    // 1.1 纹理ID或Bitmap
    public int getInputSurfaceTextureID(int index) throws Exception {
        // May block for up to about one second inside SurfaceToTexture.getSurfaceTextureID while
        // waiting for that texture to become ready.
        Log.d(TAG, "getTextureID()");

        if(mSurfaceToTexture == null) {
            Log.e(TAG, "mSurfaceToTexture = null");
            throw new Exception("mSurfaceToTexture = null");
        }

        if(index >= mSurfaceToTexture.length) {
            Log.e(TAG, "getInputSurfaceTextureID() index illegal");
            throw new Exception("index illegal");
        }
            return mSurfaceToTexture[index].getSurfaceTextureID();
    }

    public boolean init() {
        Log.d(TAG, "init() begin");
        Log.d(TAG, "init() : mInputImageSrcCount = "+mInputImageSrcCount);
        // Once setup has succeeded, later calls return true without rebuilding.
        if (mSurfaceIsReady) {
            return true;
        }
        mSurfaceIsReady = false;

        // The source count must be set first through setInputImageSrcCount; with zero, nothing is
        // built.
        if(mInputImageSrcCount == 0) {
            return false;
        }

        mSurfaceToTexture = null;
        mSurfaceToTexture = new SurfaceToTexture[mInputImageSrcCount];

        if(mSurfaceToTexture.length != mInputImageSrcCount) {
            Log.e(TAG, "init() : mSurfaceToTexture.length = "+mSurfaceToTexture.length);
            return false;
        }

        for(int i = 0; i < mSurfaceToTexture.length; i++) {
            mSurfaceToTexture[i] = new SurfaceToTexture();
        }

        boolean res = true;
        // Stops at the first texture that fails and leaves later entries without a texture, but
        // still goes on to create the Surface and start the decoder. res carries the failure back
        // to the caller.
        for(int i = 0; i < mSurfaceToTexture.length; i++) {
            res = mSurfaceToTexture[i].init();
            if(!res) {
                break;
            }
        }

        // Only the first texture gets a Surface and is handed to the decoder; the other Surface
        // slots stay null.
        mSurface = new Surface[mSurfaceToTexture.length];
        mSurface[0] = new Surface(mSurfaceToTexture[0].getSurfaceTexture());
        Log.d(TAG, "mSurface = "+mSurface[0]);
        mDecoder = PiDecoder.GetInstance();
        // Registers this object for PiDecoder update callbacks, which arrive at onUpdata.
        PiDecoder.GetInstance().RegisterListener(this);
        PiDecoder.InitDecoder(mSurface[0]);

        // The instance is marked ready and the listener notified even when a texture's init
        // failed.
        mSurfaceIsReady = true;
        if (mOnInputTextureIsReadyListener != null) {
            Log.d(TAG, " mOnInputTextureIsReadyListener.onInputTextureIsReady()");
            mOnInputTextureIsReadyListener.onInputTextureIsReady();
        }

        Log.d(TAG, "init() : res = "+res);
        Log.d(TAG, "init() over");
        return res;
    }

    public boolean release() {
        Log.d(TAG, "release()");

        // Nothing is freed unless both the textures and the Surface array exist.
        if(mSurfaceToTexture == null) {
            return true;
        }
        if (mSurface == null) {
            return  true;
        }
            // The decoder is stopped before the Surface it draws into and the textures behind that
            // Surface are released.
            PiDecoder.DecoderRelease();

        mDecoder = null;
        if (mSurface[0] != null) {
            mSurface[0].release();
            mSurface = null;
        }

        mSurfaceIsReady = false;
            for(int i = 0; i < mSurfaceToTexture.length; i++) {
                mSurfaceToTexture[i].release();
                mSurfaceToTexture[i] = null;
            }
            mSurfaceToTexture = null;

        return true;
    }

    // 5, 应用控制方法:
    // 5.2 输入分辨率设置接口
    public int getInputVideoWidth(int index) {
        // No bounds check: index must be 0 or 1 to match the two-slot size arrays.
        Log.d(TAG, "getInputVideoWidth(): index = "+index+", mInputWidth = "+mInputWidth[index]);
        return  mInputWidth[index];
    }

    public int getInputVideoHeight(int index) {
        Log.d(TAG, "getInputVideoHeight(): index = "+index+", mInputHeight = "+mInputHeight[index]);
        return  mInputHeight[index];
    }


    public void setPlaySeek(double vseek) {
        mVideoSeek = vseek;
    }

    public double getPlaySeek() {
        return  mVideoSeek;
    }

    public boolean isInputTextureSizeChange() {
        // Asks the decoder whether the video size changed. If so, every slot gets the decoder's
        // single width and height; e.g. a 3840x1920 stream sets both slots to 3840x1920.
        mIsInputTextureSizeChange = PiDecoder.IsTextureSizeChange();

        if (mIsInputTextureSizeChange) {
            Log.d(TAG, "--------isInputTextureSizeChange--------");
            for (int i=0; i < mInputWidth.length; i++) {
                mInputWidth[i] = PiDecoder.GetVideoWidth();
                mInputHeight[i] = PiDecoder.GetVideoHeight();
                Log.d(TAG, "mWidth["+i+"] = "+mInputWidth[i]);
                Log.d(TAG, "mHeight["+i+"] = "+mInputHeight[i]);
            }
        }

        return mIsInputTextureSizeChange;
    }

    public void setInputTextureSizeChange() {
        // The next isInputTextureSizeChange call overwrites this flag with the decoder's answer.
        mIsInputTextureSizeChange = true;
    }

    public void U2NMsg(String msg) {
        // With no callback listener set, the message is dropped.
        if(mOnUnityCallBackListener != null) {
            mOnUnityCallBackListener.onUnityCallBackMsg(msg);
        }
    }

    @Override
    public void onUpdata() {

    }

    /**
     * Notified by unityIsReady.
     */
    public interface OnUnityIsReadyListener {
        public void onUnitysReady();
    }

    /**
     * Notified at the end of init, after the decoder has started.
     */
    public interface OnInputTextureIsReadyListener {
        public void onInputTextureIsReady();
    }
}
