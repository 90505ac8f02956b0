/*
 * Runs one recording session that feeds a texture into the encoder. startRecord stores the
 * listener, hands the texture and surface to EncodeRenderTexture and raises a static flag. While
 * the flag is up, drawFrame encodes a frame and notifies the listener; stopRecord lowers it,
 * detaches the surface and drops the listener. Session state is static, so all instances share it.
 */
package com.pi.RenderTextureToEncoder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

import com.pi.encode.EncodeRenderTexture;
import com.pi.log.Logger2;

public class PiRenderTexture {

	/**
	 * Static, so one instance's constructor or stopRecord ends recording for every instance.
	 */
	public static boolean startRecordFlag;

	private final boolean DEBUG = true;

	private final String VERSION = "V1_0_2_201707051543_beta";

	

	private static MessageHandler mMsgHandler;
	private static long mTimeStart, mTimeEnd;
	/**
	 * Timer period in milliseconds; 900000 is 15 minutes.
	 */
	private long mTimer = 900000L;
	private int mRecoredCounter = 0;
	private static TextureListener mTextureListener;
	public static Activity mActivity;
	private static final String TAG = "PiRenderTexture";
	private static final boolean VERBOSE = false;

	Handler mhandler;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * construction needs a thread that has a Looper.
	 */
	private Handler mTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Logger2.infoWithTag(TAG, "handleMessage");
			mRecoredCounter++;
			EncodeRenderTexture.setEncodeInputSurface(null);

			// Reposting keeps the handler firing, and mTimer is read at each firing, so a
			// recordTimer change applies from the next period.
			mTimeHandler.sendEmptyMessageDelayed(0, mTimer);
		}

	};

	public PiRenderTexture() {

		startRecordFlag = false;

		mTimer = 900000L;

		EncodeRenderTexture.init();
	}

	private class MessageHandler extends Handler {
		PiRenderTexture owner;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -2:
			case -4:
				owner.stopRecord();
				break;
			default:

				break;
			}

		}

	}

	private static void SendMsg(int what) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("test", "test");
		msg.setData(data);
		mMsgHandler.sendMessage(msg);

		msg.what = what;
	}

	private void initTimer(long time) {
		mRecoredCounter = 0;
		mTimeHandler.sendEmptyMessageDelayed(0, time);
	}

	public int RtmpCallback() {
		// Copied to a local so that a stopRecord nulling the field between the check and the call
		// cannot cause a NullPointerException.
		TextureListener listener = mTextureListener;
		if (listener != null) {
			listener.onDrawframe();
		}
		return 0;
	}

	public void drawFrame() {
		if(startRecordFlag) {
			EncodeRenderTexture.drawFrame(1L);
			RtmpCallback();
		}
		
	}

	public String getVersion() {

		return VERSION;
	}

	public long recordTimer(long minutes) {
		// For example, 15 minutes gives 15 * 60 * 1000 = 900000 ms.
		mTimer = minutes * 60 * 1000;
		Logger2.infoWithTag(TAG, "recordTimer:" + minutes);
		return mTimer;
	}

	public int startRecord(Activity activity, int texture, TextureListener listener, Surface surface) {
		// When already recording, nothing changes and 0 is returned, the same value as a
		// successful start.
		if (startRecordFlag == true) {
			Logger2.infoWithTag(TAG, "startRecord startRecordFlag:" + startRecordFlag);
			return 0;
		}

		mActivity = activity;
		mTextureListener = new TextureListenerWrapper(listener);

		Logger2.infoMessage(TAG, "startRecord start==>VERSION:" + getVersion() + "  ");

		EncodeRenderTexture.setUnityTexture(texture);

		int ret = 0;

		Logger2.infoMessage(TAG, "startRecord connect");

		mTimeStart = SystemClock.currentThreadTimeMillis();

		startRecordFlag = true;

		EncodeRenderTexture.setEncodeInputSurface(surface);

		return ret;
	}

	public synchronized void stopRecord() {
		if (startRecordFlag == true) {
			startRecordFlag = false;
			mTimeEnd = SystemClock.currentThreadTimeMillis();

			Logger2.infoMessage(TAG, "stopRecord()   time:" + (mTimeEnd - mTimeStart));

			/* stop record */
			EncodeRenderTexture.setEncodeInputSurface(null);

			if (mTextureListener != null) {

				mTextureListener = null;
			}
			Logger2.infoMessage(TAG, "stopRecord() exit");
		} else {
			Logger2.infoWithTag(TAG, "stopRecord() startRecordFlag:" + startRecordFlag);
		}

	}

}
