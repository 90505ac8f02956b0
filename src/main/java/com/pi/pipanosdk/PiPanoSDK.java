/*
 * Embeds a Unity-based panorama player in an Activity layout and drives it with string messages
 * sent to the Unity object "SDKService". Results come back through UnityTransfer callbacks. The
 * constructor creates the player and its view, adds the view to the given layout and registers for
 * UnityTransfer's ready callback. That callback notifies the caller, registers for texture and
 * message callbacks, and pushes the stored input source and a horizontal flip. Raw frames given to
 * onRawFrame go to the shared PiDecoder once UnityTransfer reports ready, and Activity lifecycle
 * events are forwarded to the player.
 */
package com.pi.pipanosdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.pi.pidecoder.PiDecoder;
import com.pi.util.OnUnityCallBackListener;
import com.pi.util.UnityTransfer;

import org.json.JSONException;
import org.json.JSONObject;

public class PiPanoSDK implements OnUnityCallBackListener,
                                  UnityTransfer.OnInputTextureIsReadyListener,
                                  UnityTransfer.OnUnityIsReadyListener
{

    /**
     * Mesh mode strings for setShowMode; note that EPM_CYLINDER sends the value
     * "EPM_CYLINDERPOLAR".
     */
    public static final String EPM_HALFSPHEREUP   = "EPM_HALFSPHEREUP";
    public static final String EPM_HALFSPHEREUPVR = "EPM_HALFSPHEREUPVR";
    public static final String EPM_CYLINDER       = "EPM_CYLINDERPOLAR";
    public static final String EPM_RAWPOLARPLANE  = "EPM_RAWPOLARPLANE";
    public static final String EPM_RAW            = "EPM_RAW";

    private static final String EDITION = "custom";
    private static final String VERSION = "V1.1.5.BL.190710";

    private static final String TAG = "PiPanoSDK";
    protected UnityPlayerEx mUnityPlayerEx = null;
    protected View mUnityView = null;
    /**
     * Sent to Unity in onUnitysReady; no other value is ever assigned to it in this class.
     */
    private String mInuptSrcType = "OneEye";
    /**
     * Stored only; setCamDirection does not send it to Unity.
     */
    private int mCamDirectionType = 0;

    private OnSDKIsReadyListener mOnSDKIsReadyListener = null;
    private OnPreviewIsReadyListener mOnPreviewIsReadyListener = null;
    private OnCheckICListener mOnCheckICListener = null;

    public interface OnSDKIsReadyListener {
        void onSDKIsReady();
    }

    public interface OnPreviewIsReadyListener {
        void onPreviewIsReady();
    }

    public interface OnCheckICListener {
        void onCheckIC(int status);
    }

    /**
     * Throws if the player or its view cannot be created; the listener is stored and the
     * Unity-ready callback registered before the view is attached.
     */
    public PiPanoSDK(Activity actvty, LinearLayout parentLayout, OnSDKIsReadyListener listen) throws Exception {
        setSDKIsReadyListener(listen);

        if (0 != initUnity(actvty)) {
            throw new Exception("Fail to create PanoPlayer!");
        }

        UnityTransfer.getInstance().setOnUnityIsReadyListener(this);

        View playerView = getPlayerView();
        if (null == playerView) {
            Log.e(TAG, "null == panoPlayerView");
            throw new Exception("Fail to create PanoPlayerView!");
        }

        parentLayout.addView(playerView);
    }

    private void setSDKIsReadyListener(OnSDKIsReadyListener listen) {
        mOnSDKIsReadyListener = listen;
    }

    @Override
    public void onUnitysReady() {
        if (mOnSDKIsReadyListener != null) {
            mOnSDKIsReadyListener.onSDKIsReady();
        } else;

        // These listeners are registered only here, after Unity reports ready, and the initial
        // input source and horizontal flip are pushed then.
        UnityTransfer.getInstance().setOnInputTextureIsReadyListener(this);
        UnityTransfer.getInstance().setOnUnityCallBackListener(this);
        setInputSrcType(mInuptSrcType);
        setCamDirection(mCamDirectionType);
        setImageFlipHorizontal(true);
    }

    public void setPreviewIsReadyListener(OnPreviewIsReadyListener listen) {
        mOnPreviewIsReadyListener = listen;
    }

    @Override
    public void onInputTextureIsReady() {
        Log.d(TAG, "onInputTextureIsReady()");
        // The preview listener is null unless setPreviewIsReadyListener was called.
        if (mOnPreviewIsReadyListener != null) {
            mOnPreviewIsReadyListener.onPreviewIsReady();
        } else;
    }

    private void setOnCheckICListener(OnCheckICListener listen) {
        mOnCheckICListener = listen;
    }

    private static final String ONCHECKIC       = "CB_OnCheckIC";

    @Override
    public void onUnityCallBackMsg(String msg) {
        Log.d(TAG, "onUnityCallBackMsg() = " + msg);
        // Messages are JSON objects whose "cmd" names the callback; if parsing fails or "cmd" is
        // missing, cmd stays empty and the default case ignores the message.
        JSONObject j = null;
        String cmd = "";
        try {
            j = new JSONObject(msg);
            cmd = (String) j.get("cmd");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        switch (cmd) {
            case ONCHECKIC:
                try {
                    // The integer "resultcode" goes to the listener set by setCheckICPort; if the
                    // value is missing or not an integer, the error is only printed.
                    int ic_statu = j.getInt("resultcode");
                    if (mOnCheckICListener != null) {
                        mOnCheckICListener.onCheckIC(ic_statu);
                    } else;
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Returns SURFACE_NOT_INIT until UnityTransfer is ready, so earlier frames are dropped;
     * otherwise returns the PiDecoder status, e.g. SET_SPS_OR_PPS for parameter sets or VALUE_NULL
     * if InitDecoder was never called.
     */
    public int onRawFrame(byte [] videoData, int videoLength) {
        if (!UnityTransfer.isReady()) {
            return ErrCode.SURFACE_NOT_INIT;
        } else;
        return PiDecoder.OnVideoData(videoData, videoLength);
    }

    /**
     * The listener is stored before the port is sent, so a CB_OnCheckIC reply can already reach
     * it.
     */
    public void setCheckICPort(int port, OnCheckICListener listen) {
        setOnCheckICListener(listen);
        UnityPlayerEx.UnitySendMessage("SDKService", "OnSetCheckICPort", String.valueOf(port));
    }

    public View getPlayerView() {
        return mUnityView;
    }

    /**
     * Always returns 0; the request is only sent, and its outcome is not reported here.
     */
    public int startPreview() {
        UnityPlayerEx.UnitySendMessage("SDKService", "OnStartPreview", "");
        return 0;
    }

    public int stopPreview() {
        UnityPlayerEx.UnitySendMessage("SDKService", "OnStopPreview", "");
        return 0;
    }

    public void setShowMode(String epm) {
        UnityPlayerEx.UnitySendMessage("SDKService", "OnChangeMeshMode", epm);
    }

    public void setImageFlipHorizontal(boolean flip) {
        // Sends "true" or "false"; onUnitysReady calls this with true.
        UnityPlayerEx.UnitySendMessage("SDKService", "OnFlipXRenderMesh", flip == true ? "true" : "false");
    }

    /**
     * Packs the rectangle as "x:y:width:height", e.g. (0, 0, 1920, 960) becomes "0:0:1920:960".
     */
    public void setInputImageContentSize(int x, int y, int width, int height) {
        String area = String.valueOf(x) + ":" + String.valueOf(y) + ":" + String.valueOf(width) + ":" + String.valueOf(height);
        Log.d(TAG, "setInputImageContentSize(): size = " + area);
        UnityPlayerEx.UnitySendMessage("SDKService", "OnSetMediaContentSize", area);
    }

    public void openVideo(String uri) {
        UnityPlayerEx.UnitySendMessage("SDKService", "OnPlayVideo", uri);
    }

    public void pause() {
        UnityPlayerEx.UnitySendMessage("SDKService", "OnPauseVideo", "");
    }

    public void resume() {
        UnityPlayerEx.UnitySendMessage("SDKService", "OnResumeVideo", "");
    }

    public void stop() {
        UnityPlayerEx.UnitySendMessage("SDKService", "OnStopVideo", "");
    }

    public void seek(double seek) {
        UnityPlayerEx.UnitySendMessage("SDKService", "OnSeekVideo", String.valueOf(seek));
    }

    /**
     * Returns the value UnityTransfer holds at this moment without waiting for a reply to this
     * request, so it may come from an earlier request.
     */
    public double getVideoProgress() {
        UnityPlayerEx.UnitySendMessage("SDKService", "OnRequestVideoProgress", "");
        return UnityTransfer.getInstance().getPlaySeek();
    }

    public void openPhoto(String uri) {
        UnityPlayerEx.UnitySendMessage("SDKService", "OnPlayPhoto", uri);
    }

    public void setScreenOrientation(int ori) {
        // Only values 1 to 5 are sent; anything else, e.g. 0 or 6, is ignored without an error.
        if (1 > ori || 5 < ori) {
            return;
        } else;
        UnityPlayerEx.UnitySendMessage("SDKService", "OnChangeScreenOrientation", String.valueOf(ori));
    }

    private void setInputSrcType(String type) {
        mInuptSrcType = type;
        UnityPlayerEx.UnitySendMessage("SDKService", "OnSetInputSrc", mInuptSrcType);
    }

    private void setCamDirection(int cam) {
        mCamDirectionType = cam;
    }

    public void onDestroy() {
        // UnityTransfer is torn down before the player quits.
        UnityTransfer.destroy();
        mUnityPlayerEx.quit();
    }

    public void onPause() {
        mUnityPlayerEx.pause();
    }

    public void onResume() {
        mUnityPlayerEx.resume();
    }

    public void onConfigurationChanged(Configuration cfg) {
        mUnityPlayerEx.configurationChanged(cfg);
    }

    public void onWindowFocusChanged(boolean hasfocus) {
        mUnityPlayerEx.windowFocusChanged(hasfocus);
    }

    private boolean isReady() {
        return UnityTransfer.isReady();
    }

    private int initUnity(Activity actvty) {
        Log.d(TAG, "initUnity(): actvty = " + actvty);

        // The input image source count is set to 1 before the player is constructed.
        UnityTransfer.setInputImageSrcCount(1);

        mUnityPlayerEx = null;
        mUnityPlayerEx = new UnityPlayerEx(actvty);
        if (null == mUnityPlayerEx) {
            return ErrCode.UNITY_INSTANTIATION_FAIL;
        }

        mUnityView = null;
        mUnityView = mUnityPlayerEx.getView();
        // A player without a view yields UNITY_INIT_FAIL, which makes the constructor throw.
        if (null == mUnityView) {
            return ErrCode.UNITY_INIT_FAIL;
        }

        return 0;
    }

    public static String getEdition() {
        return EDITION;
    }

    public static String getVersion() {
        return VERSION;
    }
}
