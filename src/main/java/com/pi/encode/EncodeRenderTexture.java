/*
 * Runs a native encoder that reads frames from a Unity texture and sends them either to an RTMP
 * URL or to .mp4 files through MuxerThread. startRecord validates the input, checks permission,
 * picks the branch from the filename and sets startRecordFlag last. drawFrame only forwards frames
 * while that flag is set. For .mp4 output, a Handler timer closes the current file and starts a
 * numbered successor every mTimer ms. RTMP status codes -2 and -4 are posted to StopHandler, which
 * calls stopRecord. The flag, listener and stop handler are static, so every instance shares them.
 */
package com.pi.encode;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.pi.log.Logger2;
import com.pi.stream.Rtmp;
import com.pi.util2.Tools;
import com.pi.util2.UrlValidator;

public class EncodeRenderTexture {
	
	private static final String TAG = "EncodeRenderTexture";
	
	private final boolean DEBUG = true;	
	private final static boolean VERBOSE = false;
	private final String VERSION = "V1_0_2_20170707211158_beta";
	
	/**
	 * Last RTMP status code seen. The RTMP callback acts only when a new code differs from this
	 * value.
	 */
	public static volatile int ErrorCodec = 0;
	
	/**
	 * Delay in ms between .mp4 slices. recordTimer replaces it, and it is read when the timer is
	 * armed or re-armed.
	 */
	private long mTimer=901000L;
	private int mRecoredCounter = 0;
	/**
	 * Each message ends the current .mp4 slice, starts the next file and re-arms itself. The
	 * no-arg Handler binds to the looper of the thread that constructs this object.
	 */
	private Handler mTimeHandler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			// Takes the same lock as the synchronized stopRecord, so a slice switch and a stop
			// cannot interleave.
			synchronized (EncodeRenderTexture.this) {
			if (!startRecordFlag) {
				return;
			}
			Logger2.infoWithTag(TAG, "handleMessage");
			mRecoredCounter++;
			// Detaches the encoder surface before stopping the muxer, then restarts the muxer on
			// the new file.
			setEncodeInputSurface(null);
			MuxerThread.stopMuxer2();
			// With counter 1, "rec.mp4" loses 4 characters to become "rec" and then "rec-1.mp4".
			// Counter 2 cuts 6 characters, giving "rec-2.mp4".
			mFilename = Tools.getSliceFilename(mFilename, mRecoredCounter);
			Logger2.infoWithTag(TAG, "restart mFilename:"+mFilename);
			
			MuxerThread.startMuxer(mRtmpStatusListener,mFilename,mWidth,mHeight,mFps,mBitrate);
			// Re-arming keeps slicing until stopRecord removes message 0.
			mTimeHandler.sendEmptyMessageDelayed(0, mTimer);
			mRtmpStatusListener.onRtmpStatus(65521);
			Logger2.infoWithTag(TAG, "record PISOFT_RECORD_SLICE_UP_STATUS ");
			}
			
		};
	};

	public static Activity mActivity;
	
    public static boolean startRecordFlag = false;
	public static native void drawFrame(long eglTime);
    public static native void setEncodeInputSurface(Surface listener_surface);
    public static native int init();
    private static native int release();
    public static native void setUnityTexture(int unityTex);

    private static long mTimeStart, mTimeEnd;

    static {
        try {
            System.loadLibrary("EncodeRenderTexture");
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
            System.err.println("Load EncodeRenderTexture library failed!");
        }
    }

    /**
     * Clears the shared flag and calls native init. The return value of init is discarded.
     */
    public EncodeRenderTexture() {
        startRecordFlag = false;
        init();
    }

    /**
     * Does nothing until startRecord succeeds.
     */
    public void drawFrame() {
        if (startRecordFlag) {
            drawFrame(1);
        }
    }

    /**
     * Reads mWidth and mHeight, so it must run after startRecord has stored them. When it returns
     * false, startRecord returns -12.
     */
    public boolean getMediaCodecCapabilities() {
        if ("Redmi 4X".equalsIgnoreCase(android.os.Build.MODEL)
                && (mWidth >= 3040) && mHeight >= 1520) {
            Logger2.errorWithTag(TAG, "Redmi 4X is not sprot mWidth:" + mWidth
                    + "    mHeight:" + mHeight);
            return false;
        }
        return true;
    }
    
    public String getVersion(){
    	return VERSION;
    }
    
    /**
     * An already queued slice message keeps its old delay. The new value applies from the next
     * arming.
     */
    public long recordTimer(long params){
        mTimer = params;
        Logger2.infoWithTag(TAG, "recordTimer:" + mTimer);
        return mTimer;
    }
    
    /**
     * Resets the counter so the first slice gets suffix -1.
     */
    private void initTimer(long params){
    	mRecoredCounter = 0;
    	mTimeHandler.sendEmptyMessageDelayed(0, params);
    }
    
    /**
     * Returns 0 on success or if recording has already started, and a negative code otherwise.
     * Fields are overwritten before validation, so a failed call still replaces the stored
     * filename and size.
     */
    public int startRecord(Activity activity,String filename,int unityTex,int width,int height,int fps,int bitRate,EncodeListener encodeListener) {    	
        if (startRecordFlag) {
            Logger2.infoWithTag(TAG, "startRecord startRecordFlag:" + startRecordFlag );
            return 0;
        }        
        mActivity = activity;        
        mFilename = filename;
        mWidth = width;
        mHeight = height;
        mFps = fps;
        mBitrate = bitRate;

        int ret = 0;        
        if (DEBUG) {
            Logger2.infoMessage(TAG, "startRecord start==>"+"VERSION:"+getVersion()+"  "+Tools.getDexTime(mActivity.getApplicationContext())+"   "+Tools.getVersionCode()+"  filename:"+filename+"  height"+height+"  width:"+width+"  fps:"+fps+" bitRate:"+bitRate);
        }
        boolean mediaCodecCapabilities = getMediaCodecCapabilities();
        
        if (!mediaCodecCapabilities) {
			return -12;
		}        
        
        mRtmpStatusListener = new LoggingEncodeListener(encodeListener);
        // Only zero is rejected here, so negative sizes or rates pass this check.
        if (mFilename.length()==0||mWidth==0||mHeight==0||mFps==0||mBitrate==0){
        	Logger2.errorWithTag(TAG, "init status error");
        	return -6;
        }
        
        // Reset so the first status of the new stream counts as a change.
        ErrorCodec = 0;
        // Stop requests from the RTMP callback are handled on this handler's thread.
        mMsgHandler = new StopHandler();
        PermissionChecker2 permissionChecker = new PermissionChecker2(activity);
        if ((ret = permissionChecker.requestRecordAudioPermission()) < 0) {
            Logger2.errorWithTag(TAG, "PermissionCheck()<0 ret:" + ret);
            return ret;
        }

        setUnityTexture(unityTex);        
        
        // The scheme check ignores case. A URL containing a space returns -4 before UrlValidator
        // runs.
        if (mFilename.toLowerCase().startsWith("rtmp://")) {
        	if (mFilename.contains(" ")) {
        		Logger2.errorWithTag(TAG, "rtmp input error have a space");
				return -4;
			}
            if (!new UrlValidator().isValid(mFilename)) {
                return -4;
            }                       

            // RTMP floors apply only to these locals, while mFps and mBitrate keep the requested
            // values. For example fps 20 becomes 30, 25 stays 25, and bitRate 400000 becomes
            // 600000.
            fps = (fps < 25) ? 30 : fps;
            bitRate = (bitRate < 600000) ? 600000 : bitRate;
            Rtmp.RtmpCallback listener = new Rtmp.RtmpCallback() {
                @Override
                public void onStatus(int Codec) {
                    // A repeated code is dropped, so each change is handled once.
                    if (ErrorCodec != Codec) {
                        Logger2.infoWithTag(TAG, "rtmp status Codec:"
                                + Codec + " old Status Codec:" + ErrorCodec );
                        ErrorCodec = Codec;

                        try {
                            // Code 4 is forwarded here once and returns; codes 1, 2, 3 and 5
                            // are logged only.
                            if (Codec == 4) {
                                mRtmpStatusListener.onRtmpStatus(Codec);
                                return;
                            }

                            if (3 == Codec
                                    || 1 == Codec
                                    || 2 == Codec
                                    || 5 == Codec) {
                                Logger2.infoWithTag(TAG,
                                        "rtmp othor command ");

                                return;
                            }

                            // Codes not filtered above are forwarded. -2 and -4 also trigger a
                            // stop posted through SendMsg, so stopRecord does not run inside this
                            // callback.
                            mRtmpStatusListener.onRtmpStatus(Codec);                                                   

                            if (-2 == Codec
                                    || -4 == Codec) {
                                Logger2.infoWithTag(TAG, "rtmp  stopRecord ");
                                SendMsg(Codec);
                            }

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            Rtmp.setListener(listener);
            MuxerThread.startMuxer(mRtmpStatusListener,mFilename,mWidth,mHeight,fps,bitRate);
        } else if (mFilename.toLowerCase().endsWith(".mp4")) {
        	// The .mp4 branch uses the unadjusted values and arms the slice timer.
        	MuxerThread.startMuxer(mRtmpStatusListener,mFilename,mWidth,mHeight,mFps,mBitrate);
        	initTimer(mTimer);
        }else{
        	Logger2.infoMessage(TAG, "不是录像也不是推流 filename:"+mFilename);
        	return -6;
        }                
        
        // elapsedRealtime counts wall time since boot; stopRecord
        // compares against it.
        mTimeStart = android.os.SystemClock.elapsedRealtime();
        // Set last so drawFrame and stopRecord treat the session as running only once the muxer
        // has started.
        EncodeRenderTexture.startRecordFlag = true;
        return 0;        
    }

    /**
     * The stop code travels in msg.what. The bundle is not read by StopHandler, and mMsgHandler
     * must already be set by startRecord.
     */
    private static void SendMsg(int ret) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("test", "test");
        msg.setData(data);
        msg.what = ret;
        // 发送消息 msg 到Handler
        mMsgHandler.sendMessage(msg);
    }

    private static StopHandler mMsgHandler;
    private static LoggingEncodeListener mRtmpStatusListener;

    /**
     * Acts only on -2 and -4, calling stopRecord on the enclosing instance.
     */
    private class StopHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -2:
                case -4:
                    stopRecord();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Repeat calls are ignored via startRecordFlag. If the stop comes within the first second, it
     * first sleeps: 800 ms for RTMP and 700 ms for .mp4.
     */
    public synchronized void stopRecord() {
        if (EncodeRenderTexture.startRecordFlag) {
            EncodeRenderTexture.startRecordFlag = false;
            mTimeEnd = android.os.SystemClock.elapsedRealtime();

            Logger2.infoMessage(TAG, "stopRecord() ErrorCodec:"
                    + ErrorCodec+"  time:"+(mTimeEnd - mTimeStart) );

            if (mFilename.toLowerCase().startsWith("rtmp://")) {
                setEncodeInputSurface(null);
                // For example, a stop 300 ms after start sleeps 800 ms. An elapsed time of 0 does
                // not sleep.
                if (((mTimeEnd - mTimeStart) < 1000)
                        && ((mTimeEnd - mTimeStart) > 0)) {
                    android.os.SystemClock.sleep(800);
                    Logger2.infoMessage(TAG, "stopRecord() sleep " +
                     "  time:" +(mTimeEnd - mTimeStart));
                }
            } else if (mFilename.toLowerCase().endsWith(".mp4")) {
            	// Cancels the pending slice switch so no new file starts after the stop.
            	mTimeHandler.removeMessages(0);
            	if (((mTimeEnd - mTimeStart) < 1000)
                        && ((mTimeEnd - mTimeStart) > 0)) {
                    android.os.SystemClock.sleep(700);
                    Logger2.infoMessage(TAG, "stopRecord() sleep " +
                        "  time:" + (mTimeEnd - mTimeStart));
                }
            }
            MuxerThread.stopMuxer2();         
            // For .mp4 the surface is detached after the muxer stops. For RTMP it was detached
            // before.
            if (mFilename.toLowerCase().endsWith(".mp4")) {
                setEncodeInputSurface(null);
            }
            if (mRtmpStatusListener != null) {
                mRtmpStatusListener = null;                
            }
            Logger2.infoMessage(TAG, "stopRecord() exit");

        } else {
            Logger2.infoWithTag(TAG, "stopRecord() startRecordFlag:" + EncodeRenderTexture.startRecordFlag);
        }
    }

    /**
     * Set by startRecord and read by the slice handler and stopRecord. mFilename changes with
     * every slice.
     */
    private String mFilename="";
    private int mWidth=0;
    private int mHeight=0;
    private int mFps=0;
    private int mBitrate=0;
    Handler mhandler;
}
