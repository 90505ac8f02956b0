/*
 * Creates an OpenGL external (OES) texture wrapped in an Android SurfaceTexture, so a producer can
 * write frames into it. Each new frame is latched into the texture as it arrives. init frees any
 * earlier texture, then generates and configures a new one, wraps it, and registers this object as
 * the frame listener. release frees the same two resources, and isReady reports whether the
 * wrapper exists. The GL calls in init and release need a GL context current on the calling
 * thread. Width and height only size a pixel buffer at init; otherwise they are stored and
 * returned.
 */
package com.pi.util;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// TODO: SurfaceToTexture类需要修改成详细可配置的, 图像宽高/VBO点数量/图像源和纹理关联

public class SurfaceToTexture
        implements SurfaceTexture.OnFrameAvailableListener{
    private final static String TAG = "SurfaceToTexture";

    /**
     * -1 means no texture is held; init treats a returned name of 0 as failure.
     */
    private int mSurfaceTextureID = -1;
    private SurfaceTexture mCameraTexture = null;
    /**
     * Sized at init to four bytes per pixel, e.g. 240*160*4 = 153600 bytes with the defaults.
     * Width and height must therefore be set before init to change its size.
     */
    private ByteBuffer mPixelBuf;
    private int mWidth = 240;
    private int mHeight = 160;

    private static final int MAX_FRAMES = 30;
    private int mDecodeCount = 0;

    // 初始化, 创建纹理
    public boolean init() {
        Log.d(TAG, "init()");
        // init may run again: the old SurfaceTexture and GL texture are freed first, so repeated
        // calls do not keep them alive.
        if(null != mCameraTexture)
        {
            mCameraTexture.release();
            mCameraTexture = null;
        }
        if(-1 != mSurfaceTextureID)
        {
            GLES20.glDeleteTextures(1, new int[]{mSurfaceTextureID}, 0);
            int err = GLES20.glGetError();
            if (err != 0) {
                Log.e(TAG, "glDeleteTextures : error " + err);
            }
            mSurfaceTextureID = -1;
        }

        boolean res = true;
        // getCameraTexture logs GL errors but still returns the name, so only a 0 name counts as
        // failure here.
        mSurfaceTextureID = getCameraTexture();
        if (0 == mSurfaceTextureID) {
            Log.e(TAG, "getCameraTexture return 0!");
            res = false;
        } else {
            Log.d(TAG, "init(): mSurfaceTextureID = " + mSurfaceTextureID);
            mCameraTexture = new SurfaceTexture(mSurfaceTextureID);
            mCameraTexture.setOnFrameAvailableListener(this);
        }

        // The pixel buffer is allocated even when texture creation failed; in that case init then
        // returns false.
        mPixelBuf = ByteBuffer.allocateDirect(mWidth * mHeight *4);
        mPixelBuf.order(ByteOrder.LITTLE_ENDIAN);

        mDecodeCount = 0;

        return res;
    }

    public boolean release() {
        Log.d(TAG, "release()");

        // Each resource is freed only if held and then reset, so a second call does nothing beyond
        // logging. The result is always true.
        if(null != mCameraTexture)
        {
            mCameraTexture.release();
            mCameraTexture = null;
        }
        if (mSurfaceTextureID != -1) {
            GLES20.glDeleteTextures(1, new int[]{mSurfaceTextureID}, 0);
            int err = GLES20.glGetError();
            if (err != 0) {
                Log.e(TAG, "glDeleteTextures : error " + err);
            }
            mSurfaceTextureID = -1;
        }

        return true;
    }

    // SurfaceTexture 已创建
    public boolean isReady() {
        if(null == mCameraTexture)
        {
            Log.e(TAG, "mCameraTexture = null");
            return false;
        }
        return true;
    }

    public SurfaceTexture getSurfaceTexture()
    {
        return mCameraTexture;
    }

    public int getSurfaceTextureID() {
        Log.d(TAG, "getTextureID()");
        int delta = 100;  // millisecond
        // Polls isReady up to 10 times, 100 ms apart, blocking for about one second at most. It
        // then returns the ID even if still not ready: -1 when init never ran, or 0 when texture
        // creation failed. An interrupt is only printed, and polling continues.
        for(int line =0;line < 10;line++) {
            if(isReady()) {
                break;
            }
            try {
                Thread.sleep(delta);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return mSurfaceTextureID;
    }

    public int getVideoWidth() {
        Log.d(TAG, "getInputVideoWidth()");

        return mWidth;
    }

    public void setVideoWidth(int width) {
        Log.d(TAG, "SetVideoWidth(): width = "+ width);

        // Non-positive widths fall back to 1920, e.g. setVideoWidth(0) stores 1920.
        if (width <= 0) {
            width = 1920;
        }
        mWidth = width;
    }

    public void setVideoHeight(int height) {
        Log.d(TAG, "SetVideoHeight(): height = "+ height);

        // Non-positive heights fall back to 960, e.g. setVideoHeight(-5) stores 960.
        if (height <= 0) {
            height = 960;
        }
        mHeight = height;
    }

    public int getVideoHeight() {
        Log.d(TAG, "getInputVideoHeight()");

        return  mHeight;
    }

    // ===============================================
    private int getCameraTexture()
    {
        //生成一个纹理
        int[] textures = new int[1];
        // GL errors at each step are logged but not returned; the caller only sees the texture
        // name.
        GLES20.glGenTextures(1, textures, 0);
        int err;
        if ((err = GLES20.glGetError()) != 0) {
            Log.e(TAG, "glGenTextures : error " + err);
        }

        int texId = textures[0];
        //绑定纹理
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);
        if ((err = GLES20.glGetError()) != 0) {
            Log.e(TAG, "glBindTexture : error " + err);
        }
        //设置纹理过滤参数
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //设置纹理后的状态
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if ((err = GLES20.glGetError()) != 0) {
            Log.e(TAG, "glTexParameteri : error " + err);
        }

        return texId;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null) {
            Log.e(TAG, "onFrameAvailable(): surfaceTexture = null");
            return;
        }

        try {
            // updateTexImage latches the newest frame into the texture and needs the owning GL
            // context current on this thread. Failures are printed and swallowed, so later frames
            // still get processed.
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
