package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTouch;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.IRegisterIOTCListener;

public class PiPanoFragment extends Fragment implements View.OnClickListener,IOnFocusListenable, PiPanoSDK.OnCheckICListener,PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener,IRegisterIOTCListener {
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    private Thread thread;
    /**
     * 警告对话框
     */
    private SelectDialog mSelectDialog;
    /**
     * 底部对话框
     */
    private Dialog mCenterDialog;
    private TextView tvOriginal, tvPlane, tvImmerse, tvCylinder, tvVr;
    private ImageView imageCloseWind;
    /**
     * 预览模式下标，0~4 对应模式弹窗中选中的选项
     */
    public int mode_index = 0;
    private Boolean isStartPreview = false;
    private IOTCamera mCamera = null;
    private boolean isdown;
    private String deviceId, deviceIp, devicePort, authCode,workSign;
    private ImMessage.ControlBean controlBean;
    private String d_up_orderSign,d_down_orderSign,d_left_orderSign,d_right_orderSign,d_stop_orderSign;
    private boolean isShowStopDirection;//默认不显示stop
    private Handler iotcameraHandler;
    private Runnable r;
    private boolean isSuccess;
    private boolean isAlive;//录音变量

    /**
     * Opens the preview-mode picker only when the device is connected and preview has started;
     * otherwise it shows a connection-failed toast. The dialog object is reused, but its content
     * view is inflated again on every call, so the five option views and their listeners are
     * rebound each time.
     */
    private void showPiModelDialog() {
        if (isSuccess && isStartPreview) {
            if (mCenterDialog == null) {
                mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_model, null);

            tvOriginal = (TextView) contentView.findViewById(R.id.tv_item_original);
            tvPlane = (TextView) contentView.findViewById(R.id.tv_item_plane);
            tvImmerse = (TextView) contentView.findViewById(R.id.tv_item_Immerse);
            tvCylinder = (TextView) contentView.findViewById(R.id.tv_item_cylinder);
            tvVr = (TextView) contentView.findViewById(R.id.tv_item_vr);
            imageCloseWind = contentView.findViewById(R.id.image_close_wind);
            //添加多语言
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
            // mode_index is not in on-screen order: 0 selects tvOriginal, 1 selects tvImmerse, 2
            // selects tvPlane, 3 selects tvCylinder and 4 selects tvVr. Any value outside 0~4
            // leaves every option unselected.
            switch (mode_index) {
                case 0:
                    tvOriginal.setSelected(true);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 1:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(true);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 2:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(true);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 3:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(true);
                    tvVr.setSelected(false);
                    break;
                case 4:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(true);
                    break;
            }
            mCenterDialog.setContentView(contentView);
            mCenterDialog.show();
        }else {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
        }
    }

    // 未连接或未开始预览时锁定竖屏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait is requested before super runs, so rotation stays blocked until the device is
        // connected and preview has started.
        if (!isStartPreview||!isSuccess){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Updates the battery icon and the percentage text. It does nothing until a work state is
     * known or while the value is null or empty.
     */
    private void getElectricity(String electricity) {
        if (workSign==null||workSign.equals("")||electricity==null||electricity.equals("")){
            return;
        }
        Drawable drawable;
        // Integer.parseInt throws NumberFormatException on non-numeric text, so callers must pass
        // digits only.
        int elcticityNum = Integer.parseInt(electricity);
        // Each band includes its upper bound. For example, "20" uses device_tld, "35" uses
        // device_four and shows "35%", and "81" falls through to device_ten.
        if (0 <= elcticityNum && elcticityNum <= 20) {
            drawable = getResources().getDrawable(R.drawable.device_tld);
        } else if (20 < elcticityNum && elcticityNum <= 40) {
            drawable = getResources().getDrawable(R.drawable.device_four);
        } else if (40 < elcticityNum && elcticityNum <= 60) {
            drawable = getResources().getDrawable(R.drawable.device_six);
        } else if (60 < elcticityNum && elcticityNum <= 80) {
            drawable = getResources().getDrawable(R.drawable.device_eight);
        } else {
            drawable = getResources().getDrawable(R.drawable.device_ten);
        }
        tvElectricityMax.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvElectricityMax.setText(electricity + "%");
    }

    /**
     * Each direction pad has a visible view and a transparent hit area, and both map to the same
     * command.
     */
    @OnTouch({R.id.view_top, R.id.view_top_transparent, R.id.view_right, R.id.view_right_transparent,
            R.id.view_left, R.id.view_left_transparent, R.id.view_bottom, R.id.view_bottom_transparent,R.id.image_sound,R.id.image_sound_max})
    public boolean onTouch(View view, MotionEvent event) {
        // Pressing down highlights the arrow, vibrates for 100 ms and starts the move command.
        // Lifting clears the highlight, sends "108" with the stop sign tagged by the released
        // direction, and stops the timer.
        switch (view.getId()) {
            case R.id.view_top:
            case R.id.view_top_transparent:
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
                        setWorkstate("108",d_stop_orderSign, d_up_orderSign);
                        stopTimer();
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
                        setWorkstate("108",d_stop_orderSign, d_right_orderSign);
                        stopTimer();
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
                        setWorkstate("108",d_stop_orderSign, d_left_orderSign);
                        stopTimer();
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
                        setWorkstate("108",d_stop_orderSign, d_down_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.image_sound://录音按钮
            case R.id.image_sound_max:
                    showSoundAnimation(event,isSuccess);
                break;
        }
        // Returning true consumes ACTION_DOWN, which is required to receive the ACTION_UP that
        // sends the stop command.
        return true;
    }
    /**
     * 录音动画
     */
    private void showSoundAnimation(MotionEvent event,boolean isSuccess) {
        // The button is ignored unless the device is connected and preview has started.
        if (!isSuccess||!isStartPreview){
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // isdown stays true during the one-second close delay after a release, so a new
                // press in that window is ignored.
                if (!this.isdown) {
                    thread = new Thread(r);
                    thread.start();
                    isAlive = true;
                    if (mCamera != null && mCamera.isChannelConnected(0)) {
                        mCamera.startSpeaking(0);//打开对讲
                    }
                    rlRecordLogo.setVisibility(View.VISIBLE);
                }
                break;
            // A cancelled gesture closes the intercom immediately and clears isdown without
            // waiting for the delay.
            case MotionEvent.ACTION_CANCEL:
                rlRecordLogo.setVisibility(View.GONE);
                isAlive = false;
                this.isdown = false;
                if (mCamera != null && mCamera.isChannelConnected(0)) {
                    mCamera.stopSpeaking(0);//关闭对讲
                }
                break;
            case MotionEvent.ACTION_UP://松开后延时关闭对讲
                this.isAlive = false;
                this.isdown = true;
                rlRecordLogo.setVisibility(View.GONE);
                iotcameraHandler.postDelayed(new Runnable() {
                    public void run() {
                        // The delayed close is skipped if the activity was destroyed or the
                        // channel dropped. In that case isdown is not reset here.
                        if (!ActivityUtils.isActivityDestroy(getActivity()) && mCamera != null && mCamera.isChannelConnected(0)) {
                            mCamera.stopSpeaking(0);
                            isdown = false; //关闭对讲
                        }
                    }
                }, (long) 1000);
                break;
        }
    }

    /**
     * Sends a work-mode change. An empty direction or fan means that field is left out of the
     * request.
     */
    private void setWorkMode(String transitCmd, String direction, String fan) {
        // No command is sent until a work state is known. Offline and firmware-upgrade states show
        // the error dialog instead.
        if (workSign==null){
            return;
        }
        if (workSign.equals("offline")) {
            deviveError(false);
            return;
        }
        if (workSign.equals("upgrading") || workSign.equals("updatesuccessed")
                || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
            return;
        }

        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(transitCmd);
        if (!direction.equals("")){
            value.setMode(direction);
        }
        if (!fan.equals("")){
            value.setFan(fan);
        }
        // controlBean is created once and reused, and IP and port are overwritten only when
        // non-null. A later null therefore keeps the previously set address.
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
        // The callbacks are empty, so a send failure is not reported to the user.
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {

            @Override
            public void onSuccess(ImMessage<ImRequestValue> object) {

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }
    // 水箱模式
    private void setWaterMode(String transitCmd, String waterTank) {
        if (workSign==null){
            return;
        }
        if (workSign.equals("offline")) {
            deviveError(false);
            return;
        }
        if (workSign.equals("upgrading") || workSign.equals("updatesuccessed")
                || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
            return;
        }

        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(transitCmd);
        value.setWaterTank(waterTank);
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
            public void onSuccess(ImMessage<ImRequestValue> object) {

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * Sends a start, pause or charge command and maps transitCmd to its field: "100" sets start,
     * "102" sets pause, "104" sets charge and "108" sets direction. Any other code is sent with
     * only transitCmd set.
     */
    private void setWorkstate(String transitCmd, String string) {

        //充电中，禁止进行除启动任务之外的操作
        if (!transitCmd.equals("100") && (workSign.equals("bpcharging") ||
                workSign.equals("charging") || workSign.equals("finishedcharging"))) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            return;
        }
        if (workSign.equals("offline")) {
            deviveError(false);
            return;
        }
        if (workSign.equals("upgrading") || workSign.equals("updatesuccessed")
                || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
            return;
        }
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(transitCmd);

        if (transitCmd.equals("100")) {
            value.setStart(string);
        } else if (transitCmd.equals("102")) {
            value.setPause(string);
        } else if (transitCmd.equals("104")) {
            value.setCharge(string);
        } else if (transitCmd.equals("108")) {
            value.setDirection(string);
        }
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
            public void onSuccess(ImMessage<ImRequestValue> object) {

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * Sends a directional move, or the stop that follows a release. The tag carries the released
     * direction.
     */
    private void setWorkstate(String transitCmd, String direction, String tag) {
        if (workSign==null){
            return;
        }
        // All direction commands are blocked while charging, including the stop sent on release.
        if (workSign.equals("bpcharging") || workSign.equals("charging")
                || workSign.equals("finishedcharging")) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            return;
        }
        if (workSign.equals("upgrading") || workSign.equals("updatesuccessed")
                || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
            return;
        }
        // An empty tag is sent only when isShowStopDirection is true, so an untagged stop is
        // dropped by default.
        if (tag.equals("")&&!isShowStopDirection){
            return;
        }
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd(transitCmd);
        value.setDirection(direction);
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
            public void onSuccess(ImMessage<ImRequestValue> object) {

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }
    /**
     * Shows a single-button alert, with firmware-upgrade text when isUpgrading is true and offline
     * text otherwise. The dialog is created once and reused, and its text is set after show().
     */
    private void deviveError(boolean isUpgrading) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        if (isUpgrading){
            //固件正在更新中，不能操作
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        }else {
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_RobotIsOffine"));//机器设备不在线
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {

            @Override
            public void onClick(int which) {
                // Only button index 1 dismisses the dialog.
                if (which == 1) {
                    mSelectDialog.dismiss();
                }
            }
        });
    }

}
