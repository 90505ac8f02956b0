package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {

    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    //方向控制按钮
    @BindView(R.id.image_control)
    ImageView imageControl;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.tv_state)
    TextView tvState;
    //裁切按钮
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;

    @BindView(R.id.image_sound_size)
    ImageView imageSoundSize;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    @BindView(R.id.image_to_max)
    ImageView imageToMax;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;

    /**
     * pi 相关参数设置
     */
    public int mode_index = 0;
    private String workSign = "offline";
    private TextView tvOriginal, tvPlane, tvImmerse, tvCylinder, tvVr;
    private boolean isSuccess;
    private boolean isShowStart;
    private boolean isShowPause;
    private boolean isStart;
    private boolean isShowStopDirection;
    private String cleanModule = "";
    private String fanModule = "";
    private String waterModule = "";

    private Dialog mCenterDialog;
    private ImageView imageCloseWind;
    private String deviceIp;
    private String devicePort;
    private String authCode;
    private ImMessage.ControlBean controlBean;
    private String deviceId;
    private boolean isShowBattery;

    /**
     * 语音发送的相关
     */
    private boolean isAlive = false;
    private ExecutorService animationThread;
    private Runnable animationRunnable;
    private long onTouchTime;
    private long lastClickTime;
    private Boolean isStartPreview;
    private AudioUtil audioUtil;
    private boolean isAudioRecord;
    private boolean isAudioTrack;
    private boolean isPlaySound;
    private int connMode;
    //是否在线
    private boolean isOffline = false;
    private Handler iotcameraHandler;

    private List<WorkState> workList; // 设备状态列表

    /**
     * Opens the display-mode picker only once isSuccess and isStartPreview are both true;
     * otherwise it shows a connection-failed toast. isStartPreview is a Boolean, so it must be
     * assigned before this runs whenever isSuccess is true, or unboxing it throws.
     */
    private void showPiModelDialog() {
        if (isSuccess&&isStartPreview){
            // The Dialog is created once and reused, but a fresh view is inflated and set as its
            // content on every call, so the tv* fields always point at the views of the latest
            // dialog.
            if (mCenterDialog == null) {
                mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }
            final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_model, null);
            tvOriginal = dialogView.findViewById(R.id.tv_item_original);
            tvPlane = dialogView.findViewById(R.id.tv_item_plane);
            tvImmerse = dialogView.findViewById(R.id.tv_item_Immerse);
            tvCylinder = dialogView.findViewById(R.id.tv_item_cylinder);
            tvVr = dialogView.findViewById(R.id.tv_item_vr);
            imageCloseWind = dialogView.findViewById(R.id.image_close_wind);
            // The label keys do not follow the field names: tvOriginal gets "CL_CMA_Cylinder",
            // tvImmerse gets "CL_CMA_Original" and tvCylinder gets "CL_CMA_Cylindrical". Check
            // both the field and the key before changing either.
            tvOriginal.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
            tvPlane.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
            tvImmerse.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
            tvCylinder.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
            tvVr.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));
            tvOriginal.setOnClickListener(this);
            tvPlane.setOnClickListener(this);
            tvImmerse.setOnClickListener(this);
            tvCylinder.setOnClickListener(this);
            tvVr.setOnClickListener(this);
            imageCloseWind.setOnClickListener(this);
            // mode_index sets which item starts selected: 0 is tvOriginal, 1 is tvImmerse, 2 is
            // tvPlane, 3 is tvCylinder and 4 is tvVr. Indices 1 and 2 do not follow the layout
            // order. Any other value leaves every item unselected, because the views are newly
            // inflated.
            switch (mode_index) {
                case 0://原始
                    tvOriginal.setSelected(true);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 1://浸入
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(true);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 2://平面
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(true);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 3://圆柱
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(true);
                    tvVr.setSelected(false);
                    break;
                case 4://VR
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(true);
                    break;
            }
            mCenterDialog.setContentView(dialogView);
            mCenterDialog.show();
        }else {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
        }
    }

    /**
     * Shows the battery percent with a bucketed icon. Null or empty input changes nothing.
     * Non-numeric input throws NumberFormatException from parseInt.
     */
    private void getElectricity(String bpR) {
        if (bpR != null && !bpR.equals("")) {
            int bpRe = Integer.parseInt(bpR);
            Drawable drawable = null;
            // Each bucket includes its upper bound. For example, "20" shows device_tld, "35" shows
            // device_four with text "35%", and "81" shows device_ten. Values above 100 and
            // negative values both fall through to device_ten.
            if (bpRe >= 0 && bpRe <= 20) {
                drawable = getResources().getDrawable(R.drawable.device_tld);
            } else if (20 < bpRe && bpRe <= 40) {
                drawable = getResources().getDrawable(R.drawable.device_four);
            } else if (40 < bpRe && bpRe <= 60) {
                drawable = getResources().getDrawable(R.drawable.device_six);
            } else if (60 < bpRe && bpRe <= 80) {
                drawable = getResources().getDrawable(R.drawable.device_eight);
            } else {
                drawable = getResources().getDrawable(R.drawable.device_ten);
            }
            tvElectricityMax.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvElectricityMax.setText(bpR + "%");
        }
    }

    /**
     * Only acts when b is true and preview has started. isStartPreview must be non-null when b is
     * true, because it is unboxed.
     */
    private void showSoundAnimation(MotionEvent event, boolean b) {
        if (b && isStartPreview) {
            // While incoming audio is playing, any touch only stops receiving and toggles the mute
            // state. The touch action is ignored in this case, so that touch cannot start a
            // recording.
            if (isAudioTrack) {//正在接收语音时，停止接收并切换静音状态
                audioUtil.stopReceive();
                isPlaySound = !isPlaySound;
                imageSoundSizeMax.setSelected(isPlaySound);

                if (isPlaySound) {
                    imageSoundSize.setImageResource(R.drawable.device_jygb);
                } else {
                    imageSoundSize.setImageResource(R.drawable.device_jy);
                }
                isAudioTrack = false;

            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //开始录音
                        isAlive = true;
                        // The animation runnable is only submitted while the executor is still
                        // accepting work. Recording starts either way.
                        if (animationThread != null && !animationThread.isShutdown()) {
                            animationThread.execute(animationRunnable);
                        }
                        audioUtil.startRecord();
                        isAudioRecord = true;
                        rlRecordLogo.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        isAlive = false;
                        rlRecordLogo.setVisibility(View.GONE);
                        //录音结束
                        audioUtil.stopRecord();
                        isAudioRecord=false;
                        // Only ACTION_UP updates onTouchTime. A cancelled gesture updates
                        // lastClickTime alone.
                        onTouchTime = System.currentTimeMillis();
                        lastClickTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        rlRecordLogo.setVisibility(View.GONE);
                        isAlive = false;
                        //录音结束
                        audioUtil.stopRecord();
                        isAudioRecord = false;
                        lastClickTime = System.currentTimeMillis();
                        break;
                }
            }
        }
    }

    /**
     * Sends a cleaning-mode or fan change. Nothing is sent when workSign is null, offline, or in
     * one of the three upgrade states. The last two cases show an error instead.
     */
    private void setWorkMode(String code, String mode, String fan) {
        if (workSign != null){
            if (workSign.equals("offline")) {
                deviveError(false);
            }else if (workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")){
                deviveError(true);
            }else {
                ImRequestValue value = new ImRequestValue();
                value.setTransitCmd(code);
                //清扫模式 清扫力度设置
                if (!mode.equals("")) {
                    value.setMode(mode);
                }
                if (!fan.equals("")) {
                    value.setFan(fan);
                }
                // controlBean is shared by every send method and overwritten field by field before
                // each send.
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                controlBean.setDeviceIp(deviceIp);
                controlBean.setDevicePort(devicePort);
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                // Both callbacks are empty, so the outcome of the send is not reported to the user
                // or to the UI state.
                IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> imMessage) {
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                    }
                });
            }
        }
    }

    /**
     * Same gating as setWorkMode. waterTank is always set, even when it is empty.
     */
    private void setWaterMode(String code, String waterTank) {
        if (workSign != null){
            if (workSign.equals("offline")){
                deviveError(false);
            }else if (workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")){
                deviveError(true);
            }else {
                ImRequestValue value = new ImRequestValue();
                value.setTransitCmd(code);
                value.setWaterTank(waterTank);
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                controlBean.setDeviceIp(deviceIp);
                controlBean.setDevicePort(devicePort);
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> imMessage) {
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                    }
                });
            }

        }
    }


    /**
     * workSign must be non-null here, unlike in the other senders. Code "100" is exempt from the
     * charging check, so start can still be sent while charging. Every other code is refused in
     * the three charging states.
     */
    private void setWorkstate(String code, String start) {
        if (!code.equals("100")&&(workSign.equals("charging")||
                workSign.equals("bpcharging")||workSign.equals("finishedcharging"))){
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
        }else if (workSign.equals("offline")){
            deviveError(false);
        }else if (workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")){
            deviveError(true);
        }else {
            ImRequestValue value = new ImRequestValue();
            value.setTransitCmd(code);
            // Only codes 100, 102, 104 and 108 put start into a field, as start, pause, charge or
            // direction. Any other code is sent with only the transit command.
            if (code.equals("100")) {
                value.setStart(start);
            }
            else if (code.equals("102")) {
                value.setPause(start);
            }
            else if (code.equals("104")) {
                value.setCharge(start);
            }
            else if (code.equals("108")) {
                value.setDirection(start);
            }
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            // A null IP or port is skipped, so the value left in the shared controlBean by an
            // earlier send is used instead.
            if (deviceIp != null) {
                controlBean.setDeviceIp(deviceIp);
            }
            if (devicePort != null) {
                controlBean.setDevicePort(devicePort);
            }
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                @Override
                public void onSuccess(ImMessage<ImRequestValue> imMessage) {
                }

                @Override
                public void onError(YRErrorCode errorCode) {
                }
            });
        }


    }

    /**
     * Direction-control sender. It refuses in the charging and upgrade states. An empty tag is
     * sent only when isShowStopDirection is true, and otherwise the call returns without sending.
     */
    private void setWorkstate(String code, String start, String tag) {
        if (workSign != null){
            if (workSign.equals("charging")||workSign.equals("bpcharging")||workSign.equals("finishedcharging")){
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            }else if (workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")){
                deviveError(true);
            }else {
                if (tag.equals("") && !isShowStopDirection) {
                    return;
                }
                ImRequestValue value = new ImRequestValue();
                value.setTransitCmd(code);
                value.setDirection(start);
                value.setTag(tag);
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> imMessage) {
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                    }
                });
            }

        }

    }

    /**
     * Maps a status code from the device onto workSign and refreshes the whole control panel. A
     * null or empty hall returns with nothing updated.
     */
    private void initWorkState(String hall) {
        if (hall == null || hall.equals("")) {
            return;
        }
        if (workList != null&&workList.size()>0){
            // The loop does not stop at the first match, so the last WorkState with a matching
            // order sign wins. When nothing matches, or the match has a null funSign, the previous
            // workSign is kept.
            for (int i =0;i<workList.size();i++){
                if (hall.equals(workList.get(i).getOrderSign())){
                    if (workList.get(i).getOrderName() != null){
                        tvState.setText(workList.get(i).getOrderName());
                    }
                    if (workList.get(i).getFunSign()!=null){
                        workSign = workList.get(i).getFunSign();
                    }
                }
            }
        }
        // workSign must be non-null here, because a switch on a null String throws. Unknown values
        // match no case and leave the buttons as they were.
        switch (workSign) {
            case "work":
                isStart = true;
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(false);
                imageControl.setSelected(true);
                // The start and pause controls change visibility only when their isShow flags are
                // true. This keeps them hidden on devices that do not offer them.
                if (isShowStart) {
                    tvStart.setVisibility(View.GONE);
                    imageCenter.setVisibility(View.GONE);
                    imageCenterTransparentStart.setVisibility(View.GONE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.VISIBLE);
                    imageCenterPause.setVisibility(View.VISIBLE);
                    imageCenterTransparent.setVisibility(View.VISIBLE);
                }
                break;
            case "standby":
                isStart = false;
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
            case "finish":
                isStart = false;
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;
            case "offline":
                isStart = false;
                tvCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                imageControl.setSelected(true);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;

            case "bprecharge":
            case "recharge":
                isStart = true;
                imageControl.setSelected(true);
                tvCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.GONE);
                    imageCenter.setVisibility(View.GONE);
                    imageCenterTransparentStart.setVisibility(View.GONE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.VISIBLE);
                    imageCenterPause.setVisibility(View.VISIBLE);
                    imageCenterTransparent.setVisibility(View.VISIBLE);
                }
                break;
            case "bpcharging":
            case "charging":
                isStart = false;
                imageControl.setSelected(true);
                tvCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;
            case "finishedcharging":
                isStart = false;
                imageControl.setSelected(false);
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }
                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }
                break;
            // "lowbattery" updates the enabled states but leaves the start and pause controls
            // showing as they were.
            case "lowbattery":
                isStart = false;
                imageControl.setSelected(false);
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);

                break;
            case "fault":
                isStart = false;
                imageControl.setSelected(false);
                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }

                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
            case "upgrading":
            case "updatesuccessed":
            case "upgradeunsuccessful":
                isStart = false;
                imageControl.setSelected(true);
                tvCharge.setEnabled(false);
                tvChargeMax.setEnabled(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }

                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
            // "online" does not assign isStart, so the previous value carries into
            // tvStart.setSelected below.
            case "online":

                tvCharge.setEnabled(true);
                tvChargeMax.setEnabled(true);
                imageControl.setSelected(false);
                if (isShowStart) {
                    tvStart.setVisibility(View.VISIBLE);
                    imageCenter.setVisibility(View.VISIBLE);
                    imageCenterTransparentStart.setVisibility(View.VISIBLE);
                }

                if (isShowPause) {
                    tvPause.setVisibility(View.GONE);
                    imageCenterPause.setVisibility(View.GONE);
                    imageCenterTransparent.setVisibility(View.GONE);
                }

                break;
        }

        // The camera handler is told about connectivity changes only while the activity is alive.
        // iotcameraHandler must be set before this runs.
        if (!ActivityUtils.isActivityDestroy(getActivity())) {
            Message msg6 = new Message();
            // When the device comes back online, what is 10000 and the offline flag is cleared.
            // When it is empty or offline, what is 401. When it was already online, a message with
            // what 0 is still sent.
            if (!workSign.equals("") && !workSign.equals("offline")) {
                if (isOffline) {
                    isOffline = false;
                    msg6.what = 10000;

                }
            } else {
                isOffline = true;
                msg6.what = 401;
            }
            iotcameraHandler.sendMessage(msg6);
        }
        // An empty workSign counts as online for the controls here, even though the handler above
        // was told 401.
        if (!workSign.equals("offline")) {
            tvStart.setEnabled(true);
            if (isShowBattery) {
                tvElectricityMax.setVisibility(View.VISIBLE);
            }

            if (isPlaySound) {
                imageSoundSize.setImageResource(R.drawable.device_jygb_bkdj);
            } else {
                imageSoundSize.setImageResource(R.drawable.device_jy_bkdj);
            }
            // Crop and fullscreen controls are enabled only after isSuccess. They are always
            // disabled offline.
            if (isSuccess) {
                imageCut.setEnabled(true);
                imageCutMax.setEnabled(true);
                imageToMax.setEnabled(true);
            }
        } else {
            tvStart.setEnabled(false);
            if (isPlaySound) {
                imageSoundSize.setImageResource(R.drawable.device_jygb);
            } else {
                imageSoundSize.setImageResource(R.drawable.device_jy);
            }
            tvElectricityMax.setVisibility(View.GONE);
            imageCut.setEnabled(false);
            imageCutMax.setEnabled(false);
            imageToMax.setEnabled(false);

        }
        // This has to run after the switch, because the switch decides isStart.
        tvStart.setSelected(isStart);
        //风力设置动画
        selectFanImage(fanModule);
        //水箱设置动画
        selectWaterImage(waterModule);
        //设置动画
        selectModelImage(cleanModule);


        // Fault, low battery and upgrade states turn the status text red. When connMode is 2, the
        // status also shows an icon, device_h in these states and device_hd otherwise. Any other
        // connMode clears the icon.
        if (workSign.equals("fault") || workSign.equals("lowbattery") || workSign.equals("upgrading")||workSign.equals("updatesuccessed")||workSign.equals("upgradeunsuccessful")) {
            tvState.setTextColor(getResources().getColor(R.color.tv_red));
            if (connMode == 2) {
                Drawable drawable = getResources().getDrawable(R.drawable.device_h);
                tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }else {
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            tvState.setTextColor(getResources().getColor(R.color.gray_word));
            if (connMode == 2) {
                Drawable drawable = getResources().getDrawable(R.drawable.device_hd);
                tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }else {
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }
}
