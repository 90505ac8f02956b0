package com.dalritro.blap.module.devicecontrol.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.dalritro.blap.widget.Shotter;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;

/**
 * 全景相机
 */

public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {

    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;

    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;

    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;

    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    private boolean isChangeResolution;

    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;

    // mode_index = 0 半球； =1 原始 ；mode_index = 2 扁平; mode_index = 3 圆柱 ; mode_index == 4  vr 默认hemisphere = 0
    public int mode_index = 0;
    private boolean isSuccess;
    private long changeResolutionTime;

    private Boolean isStartPreview = false;
    private PiPanoSDK mPiPanoSDK = null;
    private MyControlActivity mActivity;
    private CameraStateBean getCameraStateBean;
    private Shotter shotter;
    private String deviceId;
    private String chargeOrderSign;
    private String startOrderSign;
    private String pauseOrderSign;

    /**
     * Called by the SDK once the player can show video. From this point onRawFrame stops dropping
     * frames.
     */
    @Override
    public void onPreviewIsReady() {
        isPreviewReady = true;
        //恢复上次配置
        getCameraStateBean = YouRenPreferences.getCameraState(getActivity(), "CA_HI3518_P");
        if (getCameraStateBean.getDeviceId().equals(deviceId)) {
            mode_index = getCameraStateBean.getCameraModel();
        }
        // The show mode is applied after a 200 ms delay rather than right away.
        iotcameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //防止出现异常显示
                if (mode_index > 4) {
                    mode_index = 0;
                }
                mPiPanoSDK.setShowMode(modes[mode_index]);
            }
        }, 200);

        // The mode label is set separately from the show mode. An index outside 0..4 leaves both
        // labels unchanged.
        iotcameraHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (mode_index) {
                    case 0: {
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                    }
                    break;
                    case 1:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                        break;
                    case 2:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                        break;
                    case 3:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                        break;
                    case 4: {
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                    }
                    break;
                    default: {
                    }
                    break;
                }
            }
        });

        isStartPreview = true;
        Log.i("pisdk", "预览开始");
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "pisdk预览开始");
        // Message 200 is posted to signal that the preview has started.
        Message message1 = new Message();
        message1.what = 200;
        iotcameraHandler.sendMessage(message1);
        viewGonHanler.sendEmptyMessage(0);


        // Tapping the video toggles the overlay controls; landscape and portrait each toggle their
        // own set of views. Returning false lets the touch event keep being dispatched.
        mPiPanoSDK.getPlayerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        // Views are touched only while the activity is alive, since the tap can
                        // arrive after it is destroyed.
                        if (!ActivityUtils.isActivityDestroy(getActivity())) {
                            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                if (llControl.getVisibility() == View.VISIBLE) {
                                    llControl.setVisibility(View.GONE);
                                } else {
                                    llControl.setVisibility(View.VISIBLE);
                                }

                                if (llFunctionSelect.getVisibility() == View.VISIBLE) {
                                    llFunctionSelect.setVisibility(View.GONE);
                                } else {
                                    llFunctionSelect.setVisibility(View.VISIBLE);
                                }

                                if (rlBarMax.getVisibility() == View.VISIBLE) {
                                    rlBarMax.setVisibility(View.GONE);
                                } else {
                                    rlBarMax.setVisibility(View.VISIBLE);
                                }

                                if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                                    rlImageControlTransparent.setVisibility(View.GONE);
                                } else {
                                    rlImageControlTransparent.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (rlShow.getVisibility() == View.VISIBLE) {
                                    rlShow.setVisibility(View.GONE);
                                } else {
                                    rlShow.setVisibility(View.VISIBLE);
                                }

                                if (rlContent.getVisibility() == View.VISIBLE) {
                                    rlContent.setVisibility(View.GONE);
                                } else {
                                    rlContent.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Passes window focus changes to the SDK, if it has been created.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mPiPanoSDK != null) {
            mPiPanoSDK.onWindowFocusChanged(hasFocus);
        }
    }


    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        // Result code 2 is only logged and never posted to the handler. Every other session code
        // is forwarded as the message's what value.
        if (resultCode != 2) {
            Message message1 = new Message();
            message1.what = resultCode;
            iotcameraHandler.sendMessage(message1);
        }
        Log.i("PISDK", "IOT  receiveSessionInfo: " + resultCode);
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "PISDKIOT  receiveSessionInfo: " + resultCode);
    }

    /**
     * IOT 接口回调
     */
    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        Message message1 = new Message();
        message1.what = resultCode;
        iotcameraHandler.sendMessage(message1);
        Log.i("PISDK", "IOT  receiveChannelInfo: " + resultCode);
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "PISDKIOT  receiveChannelInfo: " + resultCode);
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        if (avIOCtrlMsgType == 24656) {
            Log.i("PISDK", "receiveIOCtrlData   IOT 回调" + Thread.currentThread().getName());
        }
        // Each IO control message is handed to the handler, keyed by its type, with the payload
        // under "data". This means processing happens on the handler's thread, not the IOTC
        // callback thread.
        Message message = new Message();
        message.what = avIOCtrlMsgType;
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        message.setData(bundle);
        iotcameraHandler.sendMessage(message);
    }

    @Override
    public void receiveFrameRealData(Camera camera, int avChannel, byte[] data, int dataLength, int av_chn, int frameFlag) {
        // Only flags 4 and 2 reach the SDK; 4 is treated as a start frame. Exceptions are caught
        // per frame so that one bad frame does not break the IOTC callback.
        switch (frameFlag) {
            case 1:
                break;
            case 4:

                try {
                    onRawFrame(data, dataLength, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                try {
                    onRawFrame(data, dataLength, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Feeds one received frame to the panorama SDK. It returns -1 and drops the frame when the
     * preview is not ready, there is no SDK, or the size or buffer is empty. Otherwise it returns
     * the SDK's own result for the full frame.
     */
    public int onRawFrame(byte[] data, int size, boolean isStart) throws Exception {
        synchronized (isStartPreview) {
            if (!isPreviewReady) {
                return -1;
            }
            if (mPiPanoSDK == null) {
                return -1;
            }
            if (size == 0) {
                return -1;
            }
            if (data.length == 0) {
                return -1;
            }

            // For frames flagged as start frames, two leading pieces are split off and sent to the
            // SDK before the whole buffer. The first piece runs from offset 0 to the first index
            // Monitor finds plus 4 bytes. The second piece starts right after the first. Example:
            // with start = 20, raw1 holds bytes 0..23 and raw2 is copied from offset 24.
            if (isStart) {
                int start = Monitor.getdataIndex(data, size, 4);
                if (start == -1) {
                    return -1;
                }
                byte[] raw1 = new byte[start + 4];
                System.arraycopy(data, 0, raw1, 0, raw1.length);
                int startNext = Monitor.getdataIndex(data, size, start);
                mPiPanoSDK.onRawFrame(raw1, raw1.length);
                byte[] raw2 = new byte[startNext + 4];
                System.arraycopy(data, start + 4, raw2, 0, raw2.length);
                mPiPanoSDK.onRawFrame(raw2, raw2.length);
            }
            // Every frame that passes the checks, start or not, ends with the complete buffer
            // handed to the SDK.
            return mPiPanoSDK.onRawFrame(data, size);
        }
    }

    /**
     * Handles the result of the screen-capture permission request. A null Intent means nothing was
     * granted, so no capture is attempted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // 10387 is the request code used when the capture intent is launched, and -1 is
        // Activity.RESULT_OK. The returned Intent is needed to build the Shotter.
        if (requestCode == 10387 && resultCode == -1 && data != null) {
            shotter = new Shotter(getActivity(), data);
            shotter.startScreenShot(new Shotter.OnShotListener() {
                @Override
                public void onFinish() {

                    NotificationsUtil.newShow(DalriTroApplication.getInstance(), LanguageParserTool.getInstance().getStringValue("CL_CMA_ScreenSuccessful"));
                }
            });
        }
    }


    @SuppressLint("WrongConstant")
    @OnClick({R.id.tv_camera, R.id.iv_red_back_max, R.id.tv_definition_max, R.id.image_cut, R.id.image_sound_size, R.id.tv_camera_max, R.id.image_center, R.id.image_more, R.id.image_sound_size_max, R.id.image_cut_max, R.id.iv_red_back, R.id.tv_operation, R.id.tv_operation_max, R.id.image_to_max, R.id.image_to_min, R.id.ll_bg, R.id.image_content_delete, R.id.image_delet, R.id.image_control, R.id.tv_charge, R.id.tv_charge_max, R.id.image_map, R.id.image_center_transparent, R.id.tv_pause, R.id.tv_start, 2131296866, 2131296887})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_definition_max:
            case R.id.tv_operation:
                // A pending resolution-change flag is cleared once more than 2000 ms have passed
                // since the last change. The dialog is shown either way.
                if (isChangeResolution) {
                    if (System.currentTimeMillis() - changeResolutionTime > 2000) {
                        changeResolutionTime = System.currentTimeMillis();
                        isChangeResolution = false;
                    }
                }
                showDefinitionDialog();
                break;
            case R.id.tv_camera:
            case R.id.tv_camera_max:  //换镜头
                showPiModelDialog();
                break;
            case R.id.image_center:
            case R.id.tv_start:
            case R.id.image_center_transparent:   //开始 暂停
                // One button toggles between command "100" (start) and "102" (pause), depending on
                // isStart.
                if (!isStart) {
                    setWorkstate("100", startOrderSign);
                } else {
                    setWorkstate("102", pauseOrderSign);
                }
                break;
            case R.id.tv_pause:  //暂停
                setWorkstate("102", pauseOrderSign);
                break;
            case R.id.tv_charge:
            case R.id.tv_charge_max:  //充电
                setWorkstate("104", chargeOrderSign);
                break;
            case R.id.image_content_delete:
                rlControlBottom.setVisibility(View.GONE);
                break;
            case R.id.image_more:
                getRobotInfo(false);
                break;
            case R.id.image_delet:
                mRlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_map:
                getRobotInfo(true);
                break;
            case R.id.image_sound_size:
            case R.id.image_sound_size_max:
                setSound();
                break;
            case R.id.image_to_max:  //最大化
                // Maximising is allowed only after a successful connection with preview running
                // and the GIF still shown. It also requires the bottom control panel to be hidden.
                if (isSuccess && !isCloseGif && isStartPreview) {
                    if (rlControlBottom.getVisibility() == View.GONE) {
                        setMax();
                    }
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                }
                break;
            case R.id.image_to_min: //最小化
            case R.id.iv_red_back_max:
                setCameraMini();
                break;
            case R.id.image_control:
                if (rlControlBottom.getVisibility() == View.VISIBLE) {
                    rlControlBottom.setVisibility(View.GONE);
                } else {
                    rlControlBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_bg:
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                    if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        if (llControl.getVisibility() == View.VISIBLE) {
                            llControl.setVisibility(View.GONE);
                        } else {
                            llControl.setVisibility(View.VISIBLE);
                        }

                        if (llFunctionSelect.getVisibility() == View.VISIBLE) {
                            llFunctionSelect.setVisibility(View.GONE);
                        } else {
                            llFunctionSelect.setVisibility(View.VISIBLE);
                        }

                        if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                            rlImageControlTransparent.setVisibility(View.GONE);
                        } else {
                            rlImageControlTransparent.setVisibility(View.VISIBLE);
                        }

                        if (rlBarMax.getVisibility() == View.VISIBLE) {
                            rlBarMax.setVisibility(View.GONE);
                        } else {
                            rlBarMax.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (rlShow.getVisibility() == View.VISIBLE) {
                            rlShow.setVisibility(View.GONE);
                        } else {
                            rlShow.setVisibility(View.VISIBLE);
                        }

                        if (rlContent.getVisibility() == View.VISIBLE) {
                            rlContent.setVisibility(View.GONE);
                        } else {
                            rlContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.iv_red_back:
                // Relaunches the main screen first if it was destroyed, so closing the camera
                // pages does not leave the app with no screen.
                if (YouRenPreferences.getIsDestroyMain(getActivity())) {
                    MainActivity.launch(getActivity());
                }
                //销毁所有相机页面
                DalriTroApplication.getInstance().destroyCameraActivity();
                break;
            case R.id.image_cut:
            case R.id.image_cut_max:
                // Screen capture needs MediaProjection, which exists from Lollipop onward. It also
                // needs live video, or the capture would show nothing useful.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isSuccess && isStartPreview) {   // 截屏
                    MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    Intent intent = mediaProjectionManager.createScreenCaptureIntent();
                    startActivityForResult(intent, 10387);
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                }
                break;
            case R.id.tv_operation_max:
                showDialog();
                break;
        }
    }

    /**
     * Show modes indexed by mode_index; the order must match the 0..4 cases in onPreviewIsReady.
     */
    private static String[] modes = new String[]{"EPM_HALFSPHEREUP", "EPM_RAW", "EPM_RAWPOLARPLANE", "EPM_CYLINDERPOLAR", "EPM_HALFSPHEREUPVR"};
    private Handler iotcameraHandler;
    private Handler viewGonHanler;
    private boolean isPreviewReady;
    private boolean isStart;
    private boolean isCloseGif;
}
