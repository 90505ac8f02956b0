package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IRegisterIOTCListener;
import java.util.List;

public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {

    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.image_to_min)
    ImageView imageToMin;
    @BindView(R.id.image_sound_size)
    ImageView imageSoundSize;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    private ImageView imageCloseWind;
    public int mode_index = 0;
    private Dialog mCenterDialog; //中间弹窗
    private boolean isSuccess;
    private Boolean isStartPreview = false;
    private boolean isPlaySound = true; //是否播放声音
    private FunDialogAdapter modeAdapter;
    private FunDialogAdapter waterAdapter;
    private FunDialogAdapter fanAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView modeRecyclerView;
    private TextView tvSD;
    private TextView tvHD;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    private String workSign;
    private String waterModule;
    private String fanModule;
    private String clenModule;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;

    private boolean nowIsAudioTrack; //当前音频是否打开
    private int stringDefinition; //当前分辨率
    private boolean isChangeResolution; //改变分辨率过程中禁止操作切换按钮
    private boolean isShowDirection; //方向控制盘是否显示
    private boolean isShowControl; //控制面板是否显示
    private String isShare;
    private String deviceId;
    private String battery;

    private PiPanoSDK mPiPanoSDK = null;
    private IOTCamera mCamera = null;
    private List<ClearDialogBean> waterList;
    private List<ClearDialogBean> fanList;
    private List<ClearDialogBean> modeList;

    private boolean isWatertankSlide;
    @BindView(R.id.rt_water)
    RelativeLayout rtWater;
    private int waterProgress;
    private int waterMin, waterMax;
    private Handler iotcameraHandler;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sd:
                // While a resolution change is in progress, taps on either quality button are
                // ignored. The flag is raised here and must be cleared elsewhere, or both buttons
                // stay locked out.
                if (!isChangeResolution) {
                    Log.i("pisdk", "标清");
                    // Both buttons are disabled at once so a second quality change cannot be
                    // queued before the first one finishes.
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    mCamera.stopShow(0);
                    // Switching resolution stops the live view first, then asks the device for the
                    // new stream quality. Message 10 on iotcameraHandler follows up the switch.
                    mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 5));
                    stringDefinition = 0;
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    isChangeResolution = true;
                    // Every change to view mode, audio or quality stores the same tuple of
                    // mode_index, audio state and definition for this device, so the stored state
                    // reflects the latest choice.
                    YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, stringDefinition);
                    Message message = new Message();
                    message.what = 10;
                    iotcameraHandler.sendMessage(message);
                }
                setCenterDialogDismiss();
                break;
            case R.id.tv_hd:
                if (!isChangeResolution) {
                    // The HD branch saves the state before updating the labels, and the SD branch
                    // saves it after. The stored values are the same either way.
                    Log.i("pisdk", "高清");
                    tvHD.setEnabled(false);
                    tvSD.setEnabled(false);
                    mCamera.stopShow(0);
                    mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 1));
                    stringDefinition = 1;
                    YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, stringDefinition);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    Log.i("PISDK", "IOT   高清  800");
                    isChangeResolution = true;
                    Message message = new Message();
                    message.what = 10;
                    iotcameraHandler.sendMessage(message);
                }
                setCenterDialogDismiss();
                break;
            case R.id.image_close_wind:
                setCenterDialogDismiss();
                break;
            case R.id.tv_cancel:
                setBottomDialogDismiss();
                break;
            case R.id.image_close:
                setCenterDialogDismiss();
                break;
            case R.id.image_water_close:
                setCenterDialogDismiss();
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
            case R.id.tv_item_Immerse:
                mPiPanoSDK.setShowMode("EPM_RAW");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
                mode_index = 1;
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, stringDefinition);
                break;
            case R.id.tv_item_cylinder:
                mPiPanoSDK.setShowMode("EPM_CYLINDERPOLAR");
                mode_index = 3;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, stringDefinition);
                break;
            case R.id.tv_item_original:
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                mode_index = 0;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, stringDefinition);
                break;
            case R.id.tv_item_plane:
                mPiPanoSDK.setShowMode("EPM_RAWPOLARPLANE");
                mode_index = 2;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
                setCenterDialogDismiss();
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, stringDefinition);
                break;
            // VR mode needs full screen, so setMax runs before the show mode is switched. Unlike
            // the other modes, VR is not saved to preferences.
            case R.id.tv_item_vr:
                mode_index = 4;
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
                setMax();
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUPVR");
                setCenterDialogDismiss();
                break;
            case R.id.tv_model:
                setBottomDialogDismiss();
                showFunDialog(modeAdapter, modeList, "mode");
                break;
            case R.id.tv_water:
                setBottomDialogDismiss();
                // In slider water mode, the slider panel is shown instead of the water list
                // dialog.
                if (isWatertankSlide) {
                    rtWater.setVisibility(View.VISIBLE);
                    break;
                }
                showFunDialog(waterAdapter, waterList, "water");
                break;
            default:
                break;
        }
    }

    /**
     * 改静音
     */
    private void setSound() {
        // Muting is ignored when workSign is null or "offline". If the preview is not running, a
        // connection-failed notice is shown instead and nothing changes.
        if (workSign != null && !workSign.equals("offline")) {
            if (!isSuccess || !isStartPreview) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                return;
            }

            // isPlaySound is toggled before audio is started or stopped. Audio listening therefore
            // stops when isPlaySound becomes true and starts when it becomes false.
            isPlaySound = isPlaySound ? false : true;
            // nowIsAudioTrack changes only while channel 0 is connected. The icon and the saved
            // state follow isPlaySound even when no channel is connected.
            if (mCamera != null && mCamera.isChannelConnected(0) && isPlaySound) {
                mCamera.stopListening(0);
                nowIsAudioTrack = false;
            } else if (mCamera != null && mCamera.isChannelConnected(0) && !isPlaySound) {
                mCamera.startListening(0);
                nowIsAudioTrack = true;
            }
            if (isPlaySound) {
                imageSoundSizeMax.setSelected(true);
                imageSoundSize.setImageResource(R.drawable.device_jygb);
            } else {
                imageSoundSizeMax.setSelected(false);
                imageSoundSize.setImageResource(R.drawable.device_jy);
            }
            YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_HI3518_P", mode_index, nowIsAudioTrack, stringDefinition);
        }
    }

    /**
     * 退出全屏
     */
    public void setCameraMini() {
        if (mPiPanoSDK != null) {
            // The SDK's orientation is set before the activity's, so rendering switches to
            // portrait together with the layout.
            mPiPanoSDK.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // mode_index 4 (VR) cannot stay active in portrait. Leaving full screen resets it to
            // the half-sphere mode (index 0) and updates both labels to match.
            if (mode_index >= 4) {
                mode_index = 0;
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));

            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // rlCamera's parent must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(layoutParams);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rlControl.setVisibility(View.VISIBLE);
        rlRecordLogo.setVisibility(View.GONE);
        rlShow.setVisibility(View.VISIBLE);
        llFunctionSelect.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        rlBar.setVisibility(View.VISIBLE);
        rlBarMax.setVisibility(View.GONE);
        llControl.setVisibility(View.GONE);
        imageSoundMax.setVisibility(View.GONE);

        tvChargeMax.setVisibility(View.GONE);
        imageCutMax.setVisibility(View.GONE);
        imageToMin.setVisibility(View.GONE);
        imageSoundSizeMax.setVisibility(View.GONE);
        rlImageControlTransparent.setVisibility(View.GONE);
        // The battery display is refreshed only when a non-empty battery value is known, both in
        // portrait and in full screen.
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
    }

    /**
     * 全屏模式
     */
    private void setMax() {
        //全屏
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(layoutParams);
        rlControl.setVisibility(View.GONE);
        rlShow.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
        rlBar.setVisibility(View.GONE);
        rlBarMax.setVisibility(View.VISIBLE);
        rlImageControlTransparent.setVisibility(View.VISIBLE);
        llFunctionSelect.setVisibility(View.VISIBLE);
        llControl.setVisibility(View.VISIBLE);
        imageSoundMax.setVisibility(View.VISIBLE);

        tvChargeMax.setVisibility(View.VISIBLE);

        // The cut button in full screen is shown only below Android Q. On Q and later it keeps
        // whatever visibility it already had.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imageCutMax.setVisibility(View.VISIBLE);
        }

        imageToMin.setVisibility(View.VISIBLE);
        // When isShare is "1", the full-screen sound button stays hidden. Any other value,
        // including null, shows it.
        if (isShare != null && isShare.equals("1")) {
            imageSoundSizeMax.setVisibility(View.GONE);
        } else {
            imageSoundSizeMax.setVisibility(View.VISIBLE);
        }

        // The direction pad and the control panel are already made visible above. These checks
        // leave them visible either way.
        if (isShowDirection) {
            rlImageControlTransparent.setVisibility(View.VISIBLE);
        }

        if (isShowControl) {
            llControl.setVisibility(View.VISIBLE);
        }
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
        // The SDK is told about the landscape layout only after all views are rearranged. The call
        // is skipped if the SDK has not been created.
        if (mPiPanoSDK != null) {
            mPiPanoSDK.setScreenOrientation(3);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            if (!ActivityUtils.isActivityDestroy(getActivity())) {
                if (mCamera != null) {
                    mCamera.stopListening(0);
                    mCamera.stopShow(0);
                    Log.i("pisdk", "界面不可见");
                }
            }
        }
        if (hidden && mCamera != null && !ActivityUtils.isActivityDestroy(getActivity())) {
            cameraStartShow();
            Log.i("pisdk", "界面可见");
        }
    }

    /**
     * 选择风量
     */
    private void selectFanImage(String sel) {
        // A null selection leaves the adapter untouched. Any other value is applied only while the
        // shared dialog is open.
        if (sel == null) {
            return;
        }
        if (fanAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
            fanAdapter.setDate(sel);
        }
    }

    /**
     * 选择模式
     */
    private void selectModelImage(String sel) {
        if (sel == null) {
            return;
        }
        if (modeAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
            modeAdapter.setDate(sel);
        }
    }

    /**
     * 选择水量
     */
    private void selectWaterImage(String sel) {
        if (sel == null) {
            return;
        }
        //判断一下水箱模式显示
        if (isWatertankSlide) {
            if (tv_percent != null && !TextUtils.isEmpty(sel)) {
                // Throws NumberFormatException if the reported string is not a decimal integer.
                // The empty string is filtered out just above.
                int waterTankNum = Integer.parseInt(sel);
                // A reported value of 0xFF is not converted: the percentage text is cleared and
                // the slider goes back to 0.
                if (waterTankNum == 0xFF) {
                    tv_percent.setText("");
                    seek_bar.setProgress(0);
                } else {
                    YRLog.e("水箱设置上报的水位waterTankNum=", "" + waterTankNum);
                    // The reported level is mapped onto the slider range by reversing it against
                    // waterMin. For example, with waterMin 3, a report of 1 gives progress 3 and a
                    // report of 3 gives progress 1.
                    waterProgress = waterMin - waterTankNum + 1;//转换为它的waterProgress的值域
                    YRLog.e("水箱waterProgress=", "" + waterProgress);
                    // The shown number is the progress shifted by waterMax minus 1. For example,
                    // progress 3 with waterMax 1 shows 3, and with waterMax 2 shows 4.
                    int tv_per = (waterProgress + waterMax - 1);//界面上要显示的数值
                    YRLog.e("水箱tv_percent要显示的数值=", "" + tv_per);
                    tv_percent.setText("" + tv_per);
                    tv_percent.setVisibility(View.INVISIBLE);
                    // A report above waterMin + 1 gives negative progress. The slider is then left
                    // where it was, but the text is still set.
                    if (seek_bar != null && waterProgress >= 0) {
                        seek_bar.setProgress(waterProgress);
                    }
                }
            }
        } else {
            if (waterAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
                waterAdapter.setDate(sel);
            }
        }
    }

    /**
     * 显示模式功能弹出框
     */
    private void showFunDialog(final FunDialogAdapter funDialogAdapter, final List<ClearDialogBean> funList, final String funName) {
        // workSign must not be null here, or equals throws. Offline and the three upgrade states
        // show an error instead of the dialog.
        if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
        } else {
            // One Dialog instance is shared by the function and quality pop-ups. Its content is
            // replaced every time one of them opens.
            if (mCenterDialog == null) {
                mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);

            }
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle, null);
            imageCloseWind = (ImageView) contentView.findViewById(R.id.image_close);
            modeRecyclerView = (RecyclerView) contentView.findViewById(R.id.ry_clear);

            modeRecyclerView.setAdapter(funDialogAdapter);
            mLayoutManager = new GridLayoutManager(getActivity(), 3);
            modeRecyclerView.setLayoutManager(mLayoutManager);
            imageCloseWind.setOnClickListener(this);
            mCenterDialog.setContentView(contentView);
            mCenterDialog.show();
            // The current selection is marked only after show(), because the select helpers update
            // the adapter only while the dialog is showing.
            if (funName.equals("fan")) {
                selectFanImage(fanModule);
            } else if (funName.equals("water")) {
                selectWaterImage(waterModule);
            } else if (funName.equals("mode")) {
                selectModelImage(clenModule);
            }

            //点击事件
            funDialogAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    mCenterDialog.dismiss();
                    if (funName.equals("fan")) {
                        // Fan uses command 110 with the value in the third argument. Mode uses
                        // command 106 with the value in the second argument.
                        setWorkMode("110", "", funList.get(position).getOrderSign());
                    } else if (funName.equals("water")) {
                        // Water entries are read from waterList, not funList. Both refer to the
                        // same list when called from the water button.
                        setWaterMode("145", waterList.get(position).getOrderSign());
                    } else if (funName.equals("mode")) {
                        setWorkMode("106", funList.get(position).getOrderSign(), "");
                    }
                }
            });
        }
    }

    /**
     * 清晰度选择弹窗
     */
    private void showDefinitionDialog() {
        // The quality dialog opens only after the connection succeeds and the preview has started.
        // Otherwise the tap does nothing.
        if (isSuccess && isStartPreview) {
            if (mCenterDialog == null) {
                mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_definition, null);
            tvSD = (TextView) contentView.findViewById(R.id.tv_sd);
            tvHD = (TextView) contentView.findViewById(R.id.tv_hd);
            imageCloseWind = (ImageView) contentView.findViewById(R.id.image_close_wind);
            tvSD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            tvHD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
            tvSD.setOnClickListener(this);
            tvHD.setOnClickListener(this);
            imageCloseWind.setOnClickListener(this);
            // The highlighted button and both labels follow stringDefinition: 0 is SD and 1 is HD.
            // Any other value leaves everything unchanged.
            switch (stringDefinition) {
                case 0:
                    tvSD.setSelected(true);
                    tvHD.setSelected(false);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    break;
                case 1:
                    tvSD.setSelected(false);
                    tvHD.setSelected(true);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    break;
                default:
                    break;
            }
            mCenterDialog.setContentView(contentView);
            mCenterDialog.show();
        }
    }
}
