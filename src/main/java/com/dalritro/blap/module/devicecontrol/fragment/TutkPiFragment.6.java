package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTouch;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera fragment that drives a PiPanoSDK panoramic preview, a direction pad that sends movement
 * commands, audio receive/record toggles, and dialogs for work mode, fan, water and definition.
 * The layout switches between a portrait small view and a landscape full-screen view.
 */
public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {

    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.image_sound_size)
    ImageView imageSoundSize;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;

    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;

    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_to_min)
    ImageView imageToMin;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;

    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;

    @BindView(R.id.image_sound)
    TextView imageSound;

    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;

    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;

    private AudioUtil audioUtil;
    private boolean isSuccess;
    private boolean isAlive;
    private boolean isAudioRecord;
    private boolean isAudioTrack;
    private LinearLayoutManager mLayoutManager;
    private String battery;
    public int mode_index = 0;
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter modeAdapter;
    private FunDialogAdapter waterAdapter;
    private ImageView imageCloseWind;

    private TextView tvHD, tvSD;

    private long lastClickTime;

    private boolean nowIsAudioTrack;

    private boolean isWatertankSlide;
    private int waterMax;
    private int waterMin;
    private int waterProgress;

    private List<ClearDialogBean> waterList;

    private String deviceId;
    private String d_down_orderSign;

    private String d_left_orderSign;

    private String d_right_orderSign;
    private String d_stop_orderSign;
    private boolean isPlayStart;
    private Dialog mCenterDialog;

    private ExecutorService videoPlayThread;
    private Runnable playRunnable;
    private String isShare;
    private Boolean isStartPreview;
    private RecyclerView modeRecyclerView;
    private String d_up_orderSign;
    private boolean isPlaySound;

    private PiPanoSDK mPiPanoSDK = null;

    @OnTouch({R.id.image_sound, R.id.view_top, R.id.view_bottom, R.id.view_left, R.id.view_right, R.id.view_top_transparent, R.id.view_bottom_transparent, R.id.view_left_transparent, R.id.view_right_transparent, R.id.image_sound_max})
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.image_sound:
            case R.id.image_sound_max:
                if (audioUtil != null) {
                    // Touches within 300 ms of lastClickTime are ignored, which debounces the talk
                    // button.
                    if (System.currentTimeMillis() - lastClickTime > 300) {
                        showSoundAnimation(event, isSuccess);
                    }
                }
                break;

            case R.id.view_top:
            case R.id.view_top_transparent:
                // Each pad arrow exists twice, one for portrait and one for the transparent
                // landscape overlay. Both backgrounds are highlighted together so the two layouts
                // stay in sync.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewTopTransparent.getBackground().setAlpha(255);
                        viewTop.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);
                        startInstruction(d_up_orderSign);
                        break;

                    case MotionEvent.ACTION_UP:
                        viewTopTransparent.getBackground().setAlpha(0);
                        viewTop.getBackground().setAlpha(0);
                        // On release, the stop command is sent together with the direction that
                        // was held, and then the repeat timer started on press is cancelled.
                        setWorkstate("108", d_stop_orderSign,d_up_orderSign);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_bottom:
            case R.id.view_bottom_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewBottomTransparent.getBackground().setAlpha(255);
                        viewBottom.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);
                        startInstruction(d_down_orderSign);
                        break;

                    case MotionEvent.ACTION_UP:
                        viewBottomTransparent.getBackground().setAlpha(0);
                        viewBottom.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign,d_down_orderSign);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_left:
            case R.id.view_left_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity(), 100);
                        viewLeftTransparent.getBackground().setAlpha(255);
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(d_left_orderSign);
                        break;

                    case MotionEvent.ACTION_UP:
                        viewLeftTransparent.getBackground().setAlpha(0);
                        viewLeft.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign,d_left_orderSign);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_right:
            case R.id.view_right_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewRightTransparent.getBackground().setAlpha(255);
                        viewRight.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);
                        startInstruction(d_right_orderSign);
                        break;

                    case MotionEvent.ACTION_UP:
                        viewRightTransparent.getBackground().setAlpha(0);
                        viewRight.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign,d_right_orderSign);
                        stopTimer();
                        break;
                    default:
                        break;
                }
                break;
        }
        // Always consumes the event, so ACTION_UP is still delivered to this view after
        // ACTION_DOWN.
        return true;
    }

    private String workState = "0";
    private String workSign = "offline";
    private String cleanModule = "";
    private String fanModule = "";
    private String waterModule = "";

    private long onTouchTime;
    private boolean isVisible;

    private int stringDefinition;

    /**
     * 开关设备声音，开启声音时停止录音
     */
    private void setSound() {
        if (workState == null || workState.equals("0")) {
            return;
        }
        if (!isSuccess) {
            return;
        }
        // isStartPreview is a boxed Boolean, so unboxing it here throws if it is still null.
        if (!isStartPreview) {
            return;
        }
        if (audioUtil != null) {
            // Toggles are ignored unless at least 1000 ms have passed since onTouchTime.
            if (System.currentTimeMillis() - onTouchTime >= 1000) {
                // isPlaySound true means muted: incoming audio is stopped and the mute icon is
                // shown.
                isPlaySound = !isPlaySound;
                if (isPlaySound) {
                    audioUtil.stopReceive();
                    isAudioTrack = false;
                } else {
                    // Turning the speaker on first ends any active recording, so receive and
                    // record never run at the same time.
                    if (isAudioRecord) {
                        rlRecordLogo.setVisibility(View.GONE);
                        isAlive = false;
                        audioUtil.stopRecord();
                        isAudioRecord = false;
                        imageSound.setEnabled(true);
                        imageSoundMax.setEnabled(true);
                    }
                    audioUtil.startReceive();
                    isAudioTrack = true;
                }
                imageSoundSizeMax.setSelected(isPlaySound);
                if (isPlaySound) {
                    imageSoundSize.setImageResource(R.drawable.device_jygb);
                } else {
                    imageSoundSize.setImageResource(R.drawable.device_jy);
                }
                // The new speaker state is saved per device together with the view mode and
                // definition, so it is restored on the next visit.
                YouRenPreferences.saveCameraState(getActivity(), deviceId, "CA_R16_P", mode_index, isAudioTrack, stringDefinition);
            }
        }
    }

    public void setCameraMini() {
        //竖屏显示
        if (mPiPanoSDK != null) {
            // Orientation code 1 is used for portrait here and 3 for landscape in setMax.
            mPiPanoSDK.setScreenOrientation(1);

            // Modes at index 4 and above are available only in landscape. Returning to portrait
            // resets to mode 0, the half-sphere-up view labelled Cylinder.
            if (mode_index >= 4) {
                //退回到第一个模式
                mode_index = 0;
                mPiPanoSDK.setShowMode("EPM_HALFSPHEREUP");
                tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));//圆柱
                tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));

            }
        }


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(params);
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
        // Redraws the battery display in the layout that was just shown, but only once a battery
        // value has been received.
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
    }

    private void setMax() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(params);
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
        // The cut button in landscape is shown only below API 29.
        if (Build.VERSION.SDK_INT < 29) {
            imageCutMax.setVisibility(View.VISIBLE);
        }
        imageToMin.setVisibility(View.VISIBLE);
        // Shared devices (isShare "1") do not get the speaker toggle in landscape.
        if (isShare != null && isShare.equals("1")) {
            imageSoundSizeMax.setVisibility(View.GONE);
        } else {
            imageSoundSizeMax.setVisibility(View.VISIBLE);
        }
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
        if (mPiPanoSDK != null) {
            //横向显示
            mPiPanoSDK.setScreenOrientation(3);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden, audio is forced to muted, and receiving stops only if it
        // was active.
        if (hidden) {
            if (ActivityUtils.isActivityDestroy(getActivity())) {
                return;
            }
            Log.i("tutk", "界面不可见");
            isVisible = false;
            isPlaySound = true;
            if (isAudioTrack) {
                if (audioUtil != null) {
                    audioUtil.stopReceive();
                }
            }
            imageSoundSizeMax.setSelected(isPlaySound);
            if (isPlaySound) {
                imageSoundSize.setImageResource(R.drawable.device_jygb);
            } else {
                imageSoundSize.setImageResource(R.drawable.device_jy);
            }
        } else {
            if (ActivityUtils.isActivityDestroy(getActivity())) {
                return;
            }
            Log.i("tutk", "界面可见");
            isVisible = true;
            if (audioUtil != null) {
                // When the fragment is shown again, the receive state is restored from
                // nowIsAudioTrack rather than from isPlaySound, which is reset on hide.
                if (nowIsAudioTrack) {
                    isPlaySound = false;
                    if (isAudioRecord) {
                        rlRecordLogo.setVisibility(View.GONE);
                        isAlive = false;
                        audioUtil.stopRecord();
                        isAudioRecord = false;
                        imageSound.setEnabled(true);
                        imageSoundMax.setEnabled(true);
                    }
                    audioUtil.startReceive();
                    isAudioTrack = true;
                } else {
                    isPlaySound = true;
                    audioUtil.stopReceive();
                    isAudioTrack = false;
                }
            }
            imageSoundSizeMax.setSelected(isPlaySound);
            if (isPlaySound) {
                imageSoundSize.setImageResource(R.drawable.device_jygb);
            } else {
                imageSoundSize.setImageResource(R.drawable.device_jy);
            }
            // The single-thread executor is created lazily and reused, so repeated show events
            // queue playRunnable one after another. isPlayStart is cleared first so the runnable
            // restarts playback.
            if (videoPlayThread == null) {
                videoPlayThread = Executors.newSingleThreadExecutor();
            }
            isPlayStart = false;
            videoPlayThread.execute(playRunnable);
        }
    }


    private void showFunDialog(FunDialogAdapter fanAdapter, List<ClearDialogBean> fanList, String fanName) {
        // Dialogs are refused while the device is offline or in any upgrade state, and an error is
        // shown instead.
        if (workSign.equals("offline")) {
            deviveError(false);
            return;
        }
        if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
            return;
        }
        // A new dialog replaces mCenterDialog every time, so the select helpers below act on this
        // one.
        mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View initView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_circle, null);
        imageCloseWind = (ImageView) initView.findViewById(R.id.image_close);
        modeRecyclerView = (RecyclerView) initView.findViewById(R.id.ry_clear);
        modeRecyclerView.setAdapter(fanAdapter);
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        modeRecyclerView.setLayoutManager(mLayoutManager);
        imageCloseWind.setOnClickListener(this);
        mCenterDialog.setContentView(initView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) initView.getLayoutParams();
        // The dialog width is the screen width minus 16dp on each side.
        params.width = getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(32);
        params.bottomMargin = UIUtils.dp2px(8);
        initView.setLayoutParams(params);
        mCenterDialog.setCanceledOnTouchOutside(true);
        mCenterDialog.getWindow().setGravity(Gravity.CENTER);
        mCenterDialog.show();
        // Highlights the current value only after show(), because the select helpers check
        // isShowing().
        if (fanName.equals("fan")) {
            selectFanImage(fanModule);
        } else if (fanName.equals("water")) {
            selectWaterImage(waterModule);
        } else if (fanName.equals("mode")) {
            selectModelImage(cleanModule);
        }
        fanAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
            @Override
            public void onSaveSelectClick(int position) {
                mCenterDialog.dismiss();
                if (fanName.equals("fan")) {
                    // Fan changes use command 110, mode changes use 106 and water changes use 145.
                    // Each sends only the field that was picked.
                    setWorkMode("110", "", fanList.get(position).getOrderSign());
                } else if (fanName.equals("water")) {
                    // The water choice indexes waterList rather than fanList, so waterList must be
                    // filled before a water dialog is opened.
                    setWaterMode("145", waterList.get(position).getOrderSign());
                } else if (fanName.equals("mode")) {
                    setWorkMode("106", fanList.get(position).getOrderSign(), "");
                }
            }
        });
    }

    private void selectModelImage(String mode) {
        if (mode == null) {
            return;
        }
        // The highlight is applied only while the dialog is open, and a null mode is ignored.
        if (modeAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
            modeAdapter.setDate(mode);
        }
    }

    private void selectWaterImage(String modeStr) {
        if (modeStr == null) {
            return;
        }
        // Slider water tanks show a seek bar, while other tanks use the grid adapter.
        if (isWatertankSlide) {
            if (tv_percent != null && !TextUtils.isEmpty(modeStr)) {
                // A non-numeric report throws NumberFormatException, because only null and empty
                // input are filtered out above.
                int waterTankNum = Integer.parseInt(modeStr);
                // A reported 255 is shown as level 0 on both the label and the seek bar.
                if (waterTankNum == 255) {
                    tv_percent.setText("0");
                    seek_bar.setProgress(0);
                } else {
                    YRLog.e("水箱设置上报的水位waterTankNum=", "" + waterTankNum);
                    // Maps the reported level onto the seek bar as waterMin - reported + 1, so the
                    // scale is inverted. For example, with waterMin 3 and a report of 1 the
                    // progress is 3, and a report of 3 gives progress 1.
                    waterProgress = (waterMin - waterTankNum);
                    waterProgress = waterProgress + 1;
                    YRLog.e("水箱waterProgress=", "" + waterProgress);
                    //水箱显示
                    int show_num = waterProgress + waterMax - 1;
                    YRLog.e("水箱tv_percent要显示的数值=", "" + show_num);
                    tv_percent.setText("" + show_num);
                    tv_percent.setVisibility(View.INVISIBLE);
                    // A report above waterMin + 1 makes the progress negative, so the seek bar is
                    // left unchanged in that case.
                    if (seek_bar != null && waterProgress >= 0) {
                        seek_bar.setProgress(waterProgress);
                    }
                }
            }
        } else {
            if (waterAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
                waterAdapter.setDate(modeStr);
            }
        }
    }

    private void selectFanImage(String modeStr) {
        if (modeStr == null) {
            return;
        }
        if (fanAdapter != null && mCenterDialog != null && mCenterDialog.isShowing()) {
            fanAdapter.setDate(modeStr);
        }
    }

    private void showDefinitionDialog() {
        if (!isSuccess) {
            return;
        }
        if (!isStartPreview) {
            return;
        }
        // This dialog reuses mCenterDialog if one exists, replacing its content view.
        if (mCenterDialog == null) {
            mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
        }
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_definition, null);
        tvSD = (TextView) inflate.findViewById(R.id.tv_sd);
        tvHD = (TextView) inflate.findViewById(R.id.tv_hd);
        tvSD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvHD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));

        imageCloseWind = (ImageView) inflate.findViewById(R.id.image_close_wind);
        tvSD.setOnClickListener(this);
        tvHD.setOnClickListener(this);
        imageCloseWind.setOnClickListener(this);
        // stringDefinition 0 is SD and 1 is HD. Other values leave both the selection and the
        // labels unchanged.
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
        mCenterDialog.setContentView(inflate);
        mCenterDialog.show();
    }

}
