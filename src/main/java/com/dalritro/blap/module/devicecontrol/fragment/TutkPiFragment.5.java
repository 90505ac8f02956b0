package com.dalritro.blap.module.devicecontrol.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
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
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.dalritro.blap.widget.Shotter;
import com.pi.pipanosdk.PiPanoSDK;
import java.util.List;

public class TutkPiFragment extends Fragment implements View.OnClickListener,IOnFocusListenable,PiPanoSDK.OnCheckICListener,
        PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {
    public int mode_index = 0;
    private PiPanoSDK mPiPanoSDK = null;
    /**
     * The position in this array is the mode_index that is persisted and restored. It has to stay
     * in step with the mode_index values set in onClick and with the label switch in
     * onPreviewIsReady (0 is EPM_HALFSPHEREUP through 4 is EPM_HALFSPHEREUPVR).
     */
    private static String[] modes = {"EPM_HALFSPHEREUP", "EPM_RAW", "EPM_RAWPOLARPLANE", "EPM_CYLINDERPOLAR", "EPM_HALFSPHEREUPVR"};
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.rt_water)
    RelativeLayout rtWater;
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter modeAdapter;
    private FunDialogAdapter waterAdapter;
    private TextView tvNormal;
    private TextView tvStrong;
    private TextView tvCloseWind;
    private TextView tvSD;
    private TextView tvHD;
    private TextView tvWaterHigh;
    private TextView tvWaterNormal;
    private TextView tvWaterLow;
    private String waterModule = "";
    private Shotter shotter;
    /**
     * This is a boxed Boolean with no initial value, so it stays null until onPreviewIsReady sets
     * it. Unboxing it in onSDKIsReady or in onclick before then throws a NullPointerException.
     */
    private Boolean isStartPreview;
    private String deviceId;
    /**
     * Time of the last resolution-lock release. Together with isChangeResolution it throttles
     * SD/HD switching to roughly one change every 2000 ms.
     */
    private long changeResolutionTime;
    private boolean isCloseGif;
    /**
     * This flag is volatile, unlike the other flags, so a write made on another thread is seen
     * when onPreviewIsReady decides whether to start TcpServer.
     */
    private volatile boolean mIsServiceDestroyed;
    private boolean isAudioTrack;
    private boolean isChangeResolution;
    private boolean isStart;
    private int stringDefinition;
    private List<ClearDialogBean> waterList;
    private List<ClearDialogBean> fanList;
    private List<ClearDialogBean> modeList;
    private String chargeOrderSign;
    private String startOrderSign;
    private String pauseOrderSign;
    private boolean isSuccess;
    private boolean isTutkSuccess;
    private boolean isWatertankSlide;
    private MyControlActivity mActivity;
    private CameraStateBean getCameraStateBean;
    private Handler iotcameraHandler;
    private Handler viewGonHanler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled screen-capture request can return null data. It is dropped here, before any
        // Shotter is built.
        if (data == null) {
            return;
        }

        // Request code 10387 matches startActivityForResult in the image_cut case. A resultCode of
        // -1 is Activity.RESULT_OK, meaning the user granted the media projection.
        if (requestCode == 10387 && resultCode == -1 && data != null) {
            shotter = new Shotter(getActivity(), data);
            shotter.startScreenShot(new Shotter.OnShotListener() {
                @Override
                public void onFinish() {
                    NotificationsUtil.newShow(DalriTroApplication.getInstance(),LanguageParserTool.getInstance().getStringValue("CL_CMA_ScreenSuccessful"));
                }
            });
        }
    }

    @Override
    public void onPreviewIsReady() {
        //模式
        getCameraStateBean = YouRenPreferences.getCameraState(getActivity(), "CA_R16_P");
        // The saved state belongs to a single device. If deviceId differs, the stored mode is
        // ignored and mode_index keeps its current value.
        if (getCameraStateBean.getDeviceId().equals(deviceId)) {
            mode_index = getCameraStateBean.getCameraModel();
        }

        // The mode is applied 200 ms after the preview signals it is ready, not immediately. Any
        // index outside 0..4 falls back to 0 so that modes[] cannot be indexed out of range.
        iotcameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the upper bound is checked. A negative stored index would still fail on
                // modes[mode_index].
                if (mode_index > 4) {
                    mode_index = 0;
                }
                mPiPanoSDK.setShowMode(modes[mode_index]);
            }
        }, 200);

        // This label update is posted without delay, so it usually runs before the delayed
        // setShowMode. It reads mode_index before the clamp above, so an index greater than 4
        // leaves the labels unchanged while the view shows mode 0.
        iotcameraHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (mode_index) {
                    case 0:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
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
                    case 4:
                        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                        break;
                }
            }
        });

        // isStartPreview is set to true here, which is what later lets onSDKIsReady skip a second
        // startPreview and lets the screenshot and max buttons work.
        isStartPreview = true;
        // The TcpServer thread starts only when the fragment is alive, the loading GIF has not
        // been closed, and the TUTK connection succeeded. A fresh thread is created on every
        // preview-ready callback.
        if (!mIsServiceDestroyed && !isCloseGif && isTutkSuccess) {
            Log.i("tutk", "开始解密 isStartPreview");
            new Thread(new TcpServer()).start();
        }
        Log.i("tutk", "预览开始");
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk 预览开始");
        Message message = new Message();
        message.what = 200;
        iotcameraHandler.sendMessage(message);
        viewGonHanler.sendEmptyMessage(0);

        // Tapping the player toggles the overlay controls. Landscape and portrait have different
        // overlay sets. This mirrors the ll_bg case in onclick, so the two must be changed
        // together.
        mPiPanoSDK.getPlayerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //process the touch event
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            // The fragment can outlive its activity. Stop before calling
                            // getActivity().getRequestedOrientation() on a destroyed host.
                            return false;
                        }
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

                            if(rlBarMax.getVisibility() == View.VISIBLE){
                                rlBarMax.setVisibility(View.GONE);
                            }else{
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
                        break;

                }
                // Returns false so the SDK player still receives the gesture, for example for
                // panning the panorama, after the overlay toggles.
                return false;
            }
        });
    }

    @OnClick({R.id.image_cut, R.id.image_cut_max, R.id.image_sound_size, R.id.image_sound_size_max, R.id.iv_red_back_max,
            R.id.ll_bg, R.id.image_map, R.id.image_content_delete, R.id.image_more, R.id.tv_operation_max, R.id.tv_operation,
            R.id.tv_charge_max, R.id.tv_charge, R.id.tv_start, R.id.tv_pause, R.id.image_center_transparent, R.id.image_control,
            2131296866, R.id.image_delet, 2131296887, R.id.tv_camera, R.id.tv_camera_max, R.id.image_to_min, R.id.image_to_max,
            R.id.tv_definition_max, R.id.image_center_transparent_start, R.id.image_center, R.id.image_center_pause,
            R.id.iv_red_back})
    @SuppressLint("WrongConstant")
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.image_center:
            case R.id.tv_start:
            case R.id.image_center_transparent:
            case R.id.image_center_transparent_start:
                // One control toggles between start ("100" with startOrderSign) and pause ("102"
                // with pauseOrderSign), based on the isStart flag.
                if (!isStart) {
                    setWorkstate("100", startOrderSign);

                } else {
                    setWorkstate("102", pauseOrderSign);
                }
                break;
            case R.id.image_delet:
                mRlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_to_max:
                // Fullscreen is allowed only after the connection succeeded, the GIF is still
                // active, and the preview has started. If isStartPreview is still null, the
                // unboxing here throws.
                if (!isSuccess || isCloseGif || (!isStartPreview)) {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                } else if (rlControlBottom.getVisibility() == View.GONE) {
                    setMax();
                }
                break;
            case R.id.image_to_min:
            case R.id.iv_red_back_max:
                setCameraMini();
                break;
            case R.id.iv_red_back:
                if (YouRenPreferences.getIsDestroyMain(getActivity())) {
                    MainActivity.launch(getActivity());
                }
                DalriTroApplication.getInstance().destroyCameraActivity();
                break;
            case R.id.tv_operation:
                // This releases the resolution lock once more than 2000 ms have passed since the
                // last release. For example, a switch at t=0 leaves the SD/HD buttons ignored
                // until a dialog is opened after t=2000.
                if (isChangeResolution && (System.currentTimeMillis() - changeResolutionTime) > 2000) {
                    changeResolutionTime = System.currentTimeMillis();
                    isChangeResolution = false;
                }
                showDefinitionDialog();
                break;
            case R.id.tv_definition_max:
                if (isChangeResolution && (System.currentTimeMillis() - changeResolutionTime) > 2000) {
                    changeResolutionTime = System.currentTimeMillis();
                    isChangeResolution = false;
                }
                showDefinitionDialog();
                break;

            case R.id.tv_camera:
            case R.id.tv_camera_max:
                showPiModelDialog();
                break;

            case R.id.image_center_pause:
            case R.id.tv_pause:
                setWorkstate("102", pauseOrderSign);
                break;
            case R.id.tv_charge:
            case R.id.tv_charge_max:
                setWorkstate("104", chargeOrderSign);
                break;
            case R.id.image_control:
                if (rlControlBottom.getVisibility() == View.VISIBLE) {
                    rlControlBottom.setVisibility(View.GONE);
                } else {
                    rlControlBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.image_content_delete:
                rlControlBottom.setVisibility(View.GONE);
                break;
            case R.id.image_more:
                getRobotInfo(false);
                break;
            case R.id.image_map:
                getRobotInfo(true);
                break;
            case R.id.ll_bg:
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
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

                    if(rlBarMax.getVisibility() == View.VISIBLE){
                        rlBarMax.setVisibility(View.GONE);
                    }else{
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
                break;
            case R.id.image_cut:
            case R.id.image_cut_max:
                // Screen capture needs the MediaProjection API (SDK 21+) and a running preview.
                // The result comes back in onActivityResult under request code 10387.
                if (Build.VERSION.SDK_INT >= 21 && isSuccess && isStartPreview) {
                    Intent captureIntent = ((MediaProjectionManager) getActivity()
                            .getSystemService
                                    (Context.MEDIA_PROJECTION_SERVICE))
                            .createScreenCaptureIntent();
                    startActivityForResult(captureIntent, 10387);
                } else {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                }
                break;
            case R.id.tv_operation_max:
                showDialog();
                break;
            case R.id.image_sound_size:
            case R.id.image_sound_size_max:
                setSound();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sd:
                // isChangeResolution blocks repeated switches until it is reset in the
                // tv_operation/tv_definition_max handlers. Both buttons are disabled here too.
                if (!isChangeResolution) {
                    // Byte code 5 is sent for SD and 1 for HD. stringDefinition stores 0 for SD
                    // and 1 for HD, and that is the value that gets persisted.
                    setResolution((byte) 5);
                    stringDefinition = 0;
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));

                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    isChangeResolution = true;
                    // The whole camera state is saved on every change, so mode_index and
                    // isAudioTrack are written again together with the new definition.
                    YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                }
                setCenterDialogDismiss();
                break;
            case R.id.tv_hd:
                if (!isChangeResolution) {
                    setResolution((byte) 1);
                    stringDefinition = 1;
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    isChangeResolution = true;
                    YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                }
                setCenterDialogDismiss();
                break;
            case R.id.ll_definition:
                showDefinitionDialog();
                break;
            case R.id.ll_model:
                showPiModelDialog();
                break;
            case R.id.rt_water:
                rtWater.setVisibility(View.GONE);
                break;
            case R.id.tv_fan:
                setBottomDialogDismiss();
                showFunDialog(fanAdapter, fanList, "fan");
                break;
            case R.id.tv_model:
                setBottomDialogDismiss();
                showFunDialog(modeAdapter, modeList, "mode");
                break;
            case R.id.tv_water:
                setBottomDialogDismiss();
                // A model with a sliding water tank shows the inline rt_water panel instead of the
                // level dialog.
                if (isWatertankSlide) {
                    rtWater.setVisibility(View.VISIBLE);
                } else {
                    showFunDialog(waterAdapter, waterList, "water");
                }
                break;
            case R.id.tv_item_cylinder:
                mPiPanoSDK.setShowMode("EPM_CYLINDERPOLAR");
                mode_index = 3;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                break;
            case R.id.tv_item_vr:
                // VR mode forces fullscreen through setMax before the SDK mode is switched. Unlike
                // the other modes, VR is not written to preferences, so a restart restores the
                // previous non-VR mode.
                mode_index = 4;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));

                setMax();

                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUPVR");
                setCenterDialogDismiss();
                break;
            case R.id.tv_item_Immerse:
                mPiPanoSDK.setShowMode("EPM_RAW");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                mode_index = 1;
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                break;
            case R.id.tv_item_plane:
                mPiPanoSDK.setShowMode("EPM_RAWPOLARPLANE");
                mode_index = 2;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                break;
            case R.id.tv_item_original:
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                mode_index = 0;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
                break;
            case R.id.image_close:
            case R.id.image_water_close:
            case R.id.image_close_wind:
                setCenterDialogDismiss();
                break;
            case R.id.tv_cancel:
                setBottomDialogDismiss();
                break;
            case R.id.tv_normal:
                setCenterDialogDismiss();
                tvStrong.setTextColor(getResources().getColor(R.color.commonly_black));
                tvNormal.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvCloseWind.setTextColor(getResources().getColor(R.color.commonly_black));
                tvStrong.setSelected(false);
                tvNormal.setSelected(true);
                tvCloseWind.setSelected(false);
                // Fan level is sent as command "110". "1" is off, "2" normal, "3" strong.
                setWorkMode("110", "", "2");
                break;
            case R.id.tv_strong:
                setCenterDialogDismiss();
                tvStrong.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvNormal.setTextColor(getResources().getColor(R.color.commonly_black));
                tvCloseWind.setTextColor(getResources().getColor(R.color.commonly_black));
                tvStrong.setSelected(true);
                tvNormal.setSelected(false);
                tvCloseWind.setSelected(false);
                setWorkMode("110", "", "3");
                break;
            case R.id.tv_close_wind:
                setCenterDialogDismiss();
                tvStrong.setTextColor(getResources().getColor(R.color.commonly_black));
                tvNormal.setTextColor(getResources().getColor(R.color.commonly_black));
                tvCloseWind.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvStrong.setSelected(false);
                tvNormal.setSelected(false);
                tvCloseWind.setSelected(true);
                setWorkMode("110", "", "1");
                break;
            case R.id.tv_water_high:
                setCenterDialogDismiss();
                tvWaterHigh.setSelected(true);
                tvWaterNormal.setSelected(false);
                tvWaterLow.setSelected(false);
                // waterModule stores the chosen level so it can be used later. Command "145"
                // carries "20" for high, "40" for normal, and "60" for low.
                waterModule = "20";
                setWaterMode("145", "20");
                break;
            case R.id.tv_water_normal:
                setCenterDialogDismiss();
                tvWaterHigh.setSelected(false);
                tvWaterNormal.setSelected(true);
                tvWaterLow.setSelected(false);
                waterModule = "40";
                setWaterMode("145", "40");
                break;
            case R.id.tv_water_low:
                setCenterDialogDismiss();
                tvWaterHigh.setSelected(false);
                tvWaterNormal.setSelected(false);
                tvWaterLow.setSelected(true);
                waterModule = "60";
                setWaterMode("145", "60");
                break;
        }
    }

    @Override
    public void onSDKIsReady() {
        // The orientation and input size are set before startPreview. The content size is 640x480
        // input with a 480x480 region.
        mPiPanoSDK.setScreenOrientation(1);
        // This avoids a second startPreview if the SDK reports ready again after the preview has
        // already started. It unboxes isStartPreview, so it throws if the SDK becomes ready before
        // any preview-ready callback has run.
        if (!isStartPreview) {
            mPiPanoSDK.setInputImageContentSize(640, 480, 480, 480);
            mPiPanoSDK.startPreview();
        }

        Log.i("tutk", "初始化完成");
        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk 初始化完成");
    }

}
