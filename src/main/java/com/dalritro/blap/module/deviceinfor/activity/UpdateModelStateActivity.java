/*
 * Shows the progress and outcome of a firmware module upgrade for one device, opened through
 * launch with the device, module and starting progress as intent extras. initMyView reads those
 * extras, registers UpdateStateBroadCast for BoLoUtils.UPDATE_VERSION_PERCENT broadcasts and
 * starts a 15-minute MyCount timer. The receiver then switches the screen between download, write,
 * success and failure states, but only for broadcasts whose deviceId matches this screen's device.
 * Retry fetches the version list through DeviceInforApi, rebuilds updateList for the module and
 * sends it with setRobotUpdate over IMSocket. The shared flag isUpdateEnd is set when success, a
 * type 4 failure or the timeout ends the upgrade, and is cleared when a resend succeeds, so type 0
 * status reports are skipped in between.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ImValus;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.UpdateUrl;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class UpdateModelStateActivity extends BaseActivity {

    /**
     * Initial screen state from the "type" extra: "1" shows download progress and "2" shows the
     * spinning image; the receiver reads its own local type for each broadcast instead of this
     * field.
     */
    private String type;

    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.iv_progess)
    ImageView iv_progess;
    @BindView(R.id.mRoundProgressBar)
    RoundProgressBar mRoundProgressBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_download_explain)
    TextView tv_download_explain;
    @BindView(R.id.tv_update_state)
    TextView tv_update_state;
    @BindView(R.id.tv_update_seccess_explain)
    TextView tv_update_seccess_explain;
    @BindView(R.id.tv_updating)
    TextView tv_updating;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_retry)
    TextView tv_retry;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.lt_update_success)
    LinearLayout lt_update_success;
    private String deviceIP;
    private String deviceId;
    private String robotId;
    /**
     * Download progress shown on mRoundProgressBar; it is set from the "percent" extra and
     * replaced by type 1 broadcasts that carry a percent.
     */
    int percent = 0;
    /**
     * Chooses between the numeric ring (true) and the rotating image (false) each time
     * setVisibily(true) shows progress.
     */
    private boolean isPercent = false;
    UpdateStateBroadCast updateStateBroadCast;
    private String modelName;
    ValueAnimator valueAnimator;
    private String deviceName;
    private LoadDialog dialog;
    private ArrayList<String> firmList;
    /**
     * Seven dot suffixes appended to the updating label by valueAnimator; the index is the
     * animated value mod 7, so values 0 to 7 show blank, one dot, up to six dots, and 7 wraps back
     * to blank.
     */
    private String[] scoreText = new String[]{"     ", ".    ", ". .  ", ". . .", ". . . .", ". . . . .", ". . . . . ."};

    List<VersionData> versionDataList = new ArrayList<>();
    List<VersionData> updateList = new ArrayList<>();
    List<VersionData> updateNewList = new ArrayList<>();
    private String authCode;
    private String softVer;
    MyCount mc;
    /**
     * True once the upgrade has ended by success, type 4 failure or timeout; while true, type 0
     * status broadcasts change nothing. Only setRobotUpdate's success callback sets it back to
     * false.
     */
    private boolean isUpdateEnd = false;
    String douhaoStr = ",";
    private String firmName;
    /**
     * Set when a handler message contains "version:"; the delayed "isNoConnect" check resends the
     * update only if it is still false after one second.
     */
    private boolean isConnect = false;
    int firmCount = 0;
    private String TAG = "固件升级页面进度表";
    int sentPort = Integer.getInteger("blap.robot.udp", 12002);
    private String sentIp = System.getProperty("blap.robot", "192.168.4.1");
    private String localIp = "";
    /**
     * isNoConnect and isCanUpdate hold the exact strings the handler compares message results
     * against.
     */
    private String isNoConnect = "isNoConnect";
    private String isCanUpdate = "isCanUpdate";
    private String sendContent = "version:?\n";
    private Animation animation;
    private String deviceType;

    //处理设备端返回的数据
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message carries a String in obj. Results mentioning upgrade:OK, upgrade:FAIL,
            // upgrade:start or upgrade:busy are ignored here; a "version:" reply restarts the
            // timer and dot animation and shows the upgrading text, "isNoConnect" resends after
            // one second unless a version reply arrived meanwhile, and "isCanUpdate" resends at
            // once.
            String result = (String) msg.obj;
            if (!TextUtils.isEmpty(result)) {
                YRLog.e("收到的数据是result=", result);
                if (!result.contains("upgrade:OK") && !result.contains("upgrade:FAIL") && !result.contains("upgrade:start")
                        && !result.contains("upgrade:busy")) {
                    if (result.contains("version:")) {
                        isConnect = true;
                        firmCount = 0;
                        // Calling start() again measures the 15-minute timeout from this reply.
                        mc.start();
                        valueAnimator.start();
                        setVisibily(false);
                        tv_updating.setVisibility(View.VISIBLE);
                        lt_update_success.setVisibility(View.GONE);
                        String modelUpdate = getStringValue("CL_OPN_FUT_UpgradingXXXModuleNow");
                        modelUpdate = modelUpdate.replace("XXX", modelName);
                        tv_download_explain.setText(modelUpdate);
                        tv_download_explain.setVisibility(View.VISIBLE);
                        lt_update_success.setVisibility(View.GONE);
                        tv_confirm.setVisibility(View.GONE);
                        tv_retry.setVisibility(View.GONE);
                        tv_cancel.setVisibility(View.GONE);
                    } else if (result.equals("isNoConnect")) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isConnect) {
                                    isConnect = false;
                                    setRobotUpdate();
                                }
                            }
                        }, 1000L);
                    } else if (result.equals("isCanUpdate")) {
                        setRobotUpdate();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_model;
    }

    public void initMyView() {

        tv_update_state.setText(this.getStringValue("CL_OPN_FUT_UpdatedSuccessfully"));
        tv_confirm.setText(this.getStringValue("COM_Confirm"));
        tv_retry.setText(this.getStringValue("COM_TryAgain"));
        tv_cancel.setText(this.getStringValue("COM_Cancel"));

        dialog = new LoadDialog(this);
        //进入该页面正在升级中
        YouRenPreferences.saveIsInUpdate(this, true);
        Intent intent = getIntent();
        //升级状态类型
        type = intent.getStringExtra("type");
        deviceIP = intent.getStringExtra("deviceIP");
        deviceId = intent.getStringExtra("deviceId");
        modelName = intent.getStringExtra("model");
        deviceName = intent.getStringExtra("deviceName");
        robotId = intent.getStringExtra("robotId");
        authCode = intent.getStringExtra("authCode");
        softVer = intent.getStringExtra("softVer");
        type = intent.getStringExtra("type");
        deviceType = intent.getStringExtra("deviceType");
        //是否有百分比，默认没有
        isPercent = intent.getBooleanExtra("isPercent", false);
        //百分比初始值
        percent = Integer.parseInt(intent.getStringExtra("percent"));
        YRLog.e("固件升级进度表isPercent=", isPercent + "");
        YRLog.e("固件升级进度表percent=", percent + "");
        YRLog.e("固件升级进度表type=", type + "");
        String titileStr = this.getStringValue("CL_OPN_FUT_XXXRobot");
        titileStr = titileStr.replace("XXX", deviceName);
        tv_title.setText(titileStr);
        //中文使用全角逗号

        String currenrLanguage = YouRenPreferences.getCurrentLanguage();
        if (currenrLanguage.equals("zh-CN") || currenrLanguage.equals("zh-TW")) {
            douhaoStr = "，";
        }
        String modelUpdate = this.getStringValue("CL_OPN_FUT_UpgradingXXXModuleNow");
        modelUpdate = modelUpdate.replace("XXX", modelName);
        tv_download_explain.setText(modelUpdate);
        //注册广播接受
        updateStateBroadCast = new UpdateStateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATE_VERSION_PERCENT);
        registerReceiver(updateStateBroadCast, filter);

        firmList = new ArrayList<>();

        // The null check keeps a single animator; ofInt(0, 7) over 5000 ms yields values 0 to 7
        // and repeats until it is cancelled on success, failure or timeout. Only the handler's
        // version reply starts it.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(0, 7).setDuration(5000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int anim = (int) animation.getAnimatedValue();
                    tv_updating.setText(getStringValue("MA_Updating") + scoreText[anim % scoreText.length]);
                }
            });

        }
        // This one rotation animation is shared by every place that spins iv_progess, and
        // setVisibily(false) stops it with clearAnimation.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);//匀速变化
        // Relies on the type extra, which launch always puts; any value other than "1" or "2"
        // leaves the layout's default visibility.
        if (type.equals("1")) {
            initRoundProgessBar();
            tv_updating.setVisibility(View.GONE);
            lt_update_success.setVisibility(View.GONE);
            if (isPercent) {
                mRoundProgressBar.setVisibility(View.VISIBLE);
                iv_progess.setVisibility(View.GONE);
            } else {
                mRoundProgressBar.setVisibility(View.GONE);
                iv_progess.setVisibility(View.VISIBLE);
                iv_progess.startAnimation(animation);
                tv_updating.setText(getStringValue("CWF_Downloading"));
                tv_updating.setVisibility(View.VISIBLE);
                lt_update_success.setVisibility(View.GONE);
            }
        } else if (type.equals("2")) {
            mRoundProgressBar.setVisibility(View.GONE);
            iv_progess.setVisibility(View.VISIBLE);
            iv_progess.startAnimation(animation);
            tv_updating.setText(getStringValue("CWF_Downloading"));
            tv_updating.setVisibility(View.VISIBLE);
        }

        //设置15分钟超时处理down
        mc = new MyCount(1000 * 60 * 15, 1000);
        mc.start();
    }

    /**
     * Pushes the current percent field to the ring; callers set percent before calling, as the
     * receiver's type 1 branch does.
     */
    public void initRoundProgessBar() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mRoundProgressBar.setProgress(percent);
            }
        }).start();
    }

    /**
     * Back, confirm and cancel all just close the screen; only retry starts a new attempt through
     * getVersionInfo.
     */
    @OnClick({R.id.iv_red_back, R.id.tv_confirm, R.id.tv_cancel, R.id.tv_retry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            case R.id.tv_confirm:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_retry:
                //升级失败时候，重新发送升级请求
                getVersionInfo();
                break;
        }
    }

    /**
     * Acts only on broadcasts whose deviceId extra equals this screen's deviceId. The local type
     * shadows the activity field and selects: 0 a status report checked against softVer, 1
     * download with an optional percent, 2 writing, 3 success, 4 failure. A model extra, when
     * present, replaces modelName used in every message text.
     */
    public class UpdateStateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            YRLog.e("更新固件收到广播type==", type);
            String workState = intent.getStringExtra("workState");
            String deviceOnLineID = intent.getStringExtra("deviceId");
            YRLog.e("更新固件收到广播workState==", workState);
            if (deviceOnLineID.equals(deviceId)) {
                // Any matching broadcast closes the loading dialog that a retry may have shown.
                dismissDialog();
                if (null != intent.getStringExtra("model")) {
                    modelName = intent.getStringExtra("model");
                }
                if (type.equals("0")) {
                    //isUpdateEnd为true时说明升级已经结束或超时
                    if (!isUpdateEnd) {
                        // Work states 0, 100, 30, 31 and 32 leave the screen unchanged; any other
                        // value is treated as a finished attempt whose result is judged from
                        // firmwareVer.
                        if (!workState.equals("0") && !workState.equals("100") && !workState.equals("30") && !workState.equals("31") && !workState.equals("32")) {
                            String firmwareVer = intent.getStringExtra("firmwareVer");
                            YRLog.e("更新固件收到广播firmwareVer==", firmwareVer);
                            YRLog.e("更新固件收到广播softVer==", softVer);
                            if (null != intent.getStringExtra("firmwareVer")) {
                                YRLog.e("更新固件收到广播111=", "更新固件收到广播111=");
                                YRLog.e("更新固件收到广播firmwareVer==", firmwareVer);
                                // Success is a substring test: with softVer "1.2", a firmwareVer
                                // of "V1.2.0" counts as success.
                                if (firmwareVer.contains(softVer)) {
                                    //成功
                                    if (mc != null) {
                                        mc.cancel();
                                    }
                                    isUpdateEnd = true;
                                    valueAnimator.cancel();
                                    tv_updating.setVisibility(View.GONE);
                                    setVisibily(false);
                                    tv_download_explain.setVisibility(View.GONE);
                                    lt_update_success.setVisibility(View.VISIBLE);
                                    iv_state.setImageDrawable(getResources().getDrawable(R.drawable.device_dui));
                                    String success = getStringValue("CL_UpgradeXXXModuleSuccessful");
                                    success = success.replace("XXX", modelName);
                                    tv_update_state.setText(success);
                                    tv_confirm.setVisibility(View.VISIBLE);
                                    tv_retry.setVisibility(View.GONE);
                                    tv_cancel.setVisibility(View.GONE);
                                } else {
                                    //失败
                                    YRLog.e("更新固件收到广播222=", "更新固件收到广播222=");
                                    // Unlike the type 4 branch, this failure leaves mc running and
                                    // isUpdateEnd false, so a later status report is still
                                    // evaluated and can turn the screen to success.
                                    valueAnimator.cancel();
                                    tv_updating.setVisibility(View.GONE);
                                    setVisibily(false);
                                    tv_download_explain.setVisibility(View.GONE);
                                    lt_update_success.setVisibility(View.VISIBLE);
                                    iv_state.setImageDrawable(getResources().getDrawable(R.drawable.device_cuo));
                                    tv_update_state.setText(getStringValue("CL_OPN_FUT_UpdateFailed"));
                                    String failed = getStringValue("CL_OPN_FUT_UpdateXXXModuleFailed");
                                    failed = failed.replace("XXX", modelName);
                                    tv_update_seccess_explain.setText(failed);
                                    tv_update_seccess_explain.setVisibility(View.VISIBLE);
                                    tv_confirm.setVisibility(View.GONE);
                                    tv_retry.setVisibility(View.VISIBLE);
                                    tv_cancel.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A missing firmwareVer extra is handled the same as a version
                                // mismatch.
                                YRLog.e("更新固件收到广播333=", "更新固件收到广播333=");
                                //失败
                                valueAnimator.cancel();
                                tv_updating.setVisibility(View.GONE);
                                setVisibily(false);
                                tv_download_explain.setVisibility(View.GONE);
                                lt_update_success.setVisibility(View.VISIBLE);
                                iv_state.setImageDrawable(getResources().getDrawable(R.drawable.device_cuo));
                                tv_update_state.setText(getStringValue("CL_OPN_FUT_UpdateFailed"));
                                String failed = getStringValue("CL_OPN_FUT_UpdateXXXModuleFailed");
                                failed = failed.replace("XXX", modelName);
                                tv_update_seccess_explain.setText(failed);
                                tv_update_seccess_explain.setVisibility(View.VISIBLE);
                                tv_confirm.setVisibility(View.GONE);
                                tv_retry.setVisibility(View.VISIBLE);
                                tv_cancel.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (type.equals("1")) {
                    //比较直观的显示下载的进度
                    if (null != intent.getStringExtra("percent")) {
                        // The percent extra is optional; without it the previous percent is shown
                        // again.
                        UpdateModelStateActivity.this.percent = Integer.parseInt(intent.getStringExtra("percent"));
                    }
                    //下载
                    initRoundProgessBar();
                    setVisibily(true);
                    tv_updating.setVisibility(View.GONE);
                    lt_update_success.setVisibility(View.GONE);
                    String modelUpdate = getStringValue("CL_OPN_FUT_UpgradingXXXModuleNow");
                    modelUpdate = modelUpdate.replace("XXX", modelName);
                    tv_download_explain.setText(modelUpdate);
                    tv_download_explain.setVisibility(View.VISIBLE);
                    lt_update_success.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                    tv_retry.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                } else if (type.equals("2")) {
                    //写入
                    mRoundProgressBar.setVisibility(View.GONE);
                    // The write stage always uses the spinning image regardless of isPercent, with
                    // a fixed updating label instead of the animated dots.
                    iv_progess.setVisibility(View.VISIBLE);
                    iv_progess.startAnimation(animation);
                    tv_updating.setText(getStringValue("MA_Updating"));
                    tv_updating.setVisibility(View.VISIBLE);
                    lt_update_success.setVisibility(View.GONE);
                    String modelUpdate = getStringValue("CL_OPN_FUT_UpgradingXXXModuleNow");
                    modelUpdate = modelUpdate.replace("XXX", modelName);
                    tv_download_explain.setText(modelUpdate);
                    tv_download_explain.setVisibility(View.VISIBLE);
                    lt_update_success.setVisibility(View.GONE);
                    tv_confirm.setVisibility(View.GONE);
                    tv_retry.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                } else if (type.equals("3")) {
                    //成功
                    if (mc != null) {
                        // Cancelling the timer and setting isUpdateEnd keep both the timeout and
                        // later type 0 reports from overwriting this result.
                        mc.cancel();
                    }
                    isUpdateEnd = true;
                    valueAnimator.cancel();
                    tv_updating.setVisibility(View.GONE);
                    setVisibily(false);
                    tv_download_explain.setVisibility(View.GONE);
                    lt_update_success.setVisibility(View.VISIBLE);
                    iv_state.setImageDrawable(getResources().getDrawable(R.drawable.device_dui));
                    String success = getStringValue("CL_UpgradeXXXModuleSuccessful");
                    success = success.replace("XXX", modelName);
                    tv_update_state.setText(success);
                    tv_confirm.setVisibility(View.VISIBLE);
                    tv_retry.setVisibility(View.GONE);
                    tv_cancel.setVisibility(View.GONE);
                } else if (type.equals("4")) {
                    //失败
                    if (mc != null) {
                        // Same end-of-upgrade bookkeeping as success, so this failure screen stays
                        // until a retry resends successfully.
                        mc.cancel();
                    }
                    isUpdateEnd = true;
                    valueAnimator.cancel();
                    tv_updating.setVisibility(View.GONE);
                    setVisibily(false);
                    tv_download_explain.setVisibility(View.GONE);
                    lt_update_success.setVisibility(View.VISIBLE);
                    iv_state.setImageDrawable(getResources().getDrawable(R.drawable.device_cuo));
                    tv_update_state.setText(getStringValue("CL_OPN_FUT_UpdateFailed"));
                    String failed = getStringValue("CL_OPN_FUT_UpdateXXXModuleFailed");
                    failed = failed.replace("XXX", modelName);
                    tv_update_seccess_explain.setText(failed);
                    tv_update_seccess_explain.setVisibility(View.VISIBLE);
                    tv_confirm.setVisibility(View.GONE);
                    tv_retry.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation; the receiver removed next and the preference reset below are the
        // ones registered and set in initMyView.
        iv_progess.clearAnimation();
        unregisterReceiver(updateStateBroadCast);
        //已经离开，没有在更新固件页面了
        YouRenPreferences.saveIsInUpdate(this, false);
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        if (mc != null) {
            // Cancelling mc keeps onFinish from changing views after the screen is gone.
            mc.cancel();
        }
    }

    /**
     * Shows the loading dialog unless the activity is destroyed, then fetches the update list for
     * this device, robot and device type. Each entry whose softName equals modelName replaces
     * updateList with a single copy marked isForce "0" and triggers a send, so two matching
     * entries send twice, the second with the later entry. A non-"0" result or empty data only
     * closes the dialog; an error also shows its message when present.
     */
    public void getVersionInfo() {
        if (dialog != null && !ActivityUtils.isActivityDestroy(this)) {
            dialog.show();
        }
        DeviceInforApi.getRobotUpdateInfoList(deviceId, robotId, deviceType, new YRResultCallback<List<VersionData>>() {
            @Override
            public void onSuccess(ResultCall<List<VersionData>> resultCall) {
                dismissDialog();
                if (resultCall.getResult() != null && resultCall.getResult().equals("0")) {
                    if (resultCall.getData() != null && !resultCall.getData().isEmpty()) {
                        versionDataList.clear();
                        versionDataList.addAll(resultCall.getData());
                        for (VersionData versionData : versionDataList) {
                            if (versionData.getSoftName().equals(modelName)) {
                                //升级的json数组
                                updateList.clear();
                                VersionData newVersionData = new VersionData();
                                newVersionData.setIsForce("0");
                                newVersionData.setUpdateUrls(versionData.getUpdateUrls());
                                newVersionData.setSoftVer(versionData.getSoftVer());
                                newVersionData.setSoftName(versionData.getSoftName());
                                updateList.add(newVersionData);
                                firmList.clear();
                                for (UpdateUrl updateUrl : versionData.getUpdateUrls()) {
                                    firmList.add(updateUrl.getUrl());
                                }
                                YRLog.e("重试获取固件列表", "重试获取固件列表");
                                // test ignores the URL it is given and calls setRobotUpdate, which
                                // sends updateList rather than firmList.
                                if (firmList != null && firmList.size() > 0) {
                                    UpdateModelStateActivity.this.test(firmList.get(0));
                                }
                            }
                        }
                    } else {
                        dismissDialog();
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                if (null != errorCode.getErrorMsg()) {
                    NotificationsUtil.newShow(UpdateModelStateActivity.this, errorCode.getErrorMsg());
                }
            }
        });
    }

    //通信发送数据给设备端主板,进行设备升级
    public void setRobotUpdate() {
        // Sends transit command "127" with updateList to the device named by deviceId, authorised
        // with authCode. updateList is filled only by getVersionInfo, so a send triggered by the
        // handler before any retry carries the empty list the field starts with.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("127");
        imRequestValue.setUpdate(updateList);
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        //设置15分钟超时处理down
        mc.start();
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> resultCall) {
                //收到升级链接成功---
                dismissDialog();
                // Clearing isUpdateEnd lets type 0 status reports be evaluated again after an
                // earlier success, failure or timeout.
                isUpdateEnd = false;
                initRoundProgessBar();
                setVisibily(true);
                tv_updating.setVisibility(View.GONE);
                lt_update_success.setVisibility(View.GONE);
                String modelUpdate = getStringValue("CL_OPN_FUT_UpgradingXXXModuleNow");
                modelUpdate = modelUpdate.replace("XXX", modelName);
                tv_download_explain.setText(modelUpdate);
                tv_download_explain.setVisibility(View.VISIBLE);
                lt_update_success.setVisibility(View.GONE);
                tv_update_seccess_explain.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                tv_retry.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                //再次请求升级失败
                NotificationsUtil.newShow(UpdateModelStateActivity.this, getStringValue("COM_ReSendUpdateRequestFailedPleaseTryAgain"));
            }
        });
    }

    /**
     * Dismisses only a dialog that is showing, so every callback can call it without checking
     * state first.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * true shows progress as the ring or the spinning image depending on isPercent; false hides
     * both and stops the rotation.
     */
    public void setVisibily(boolean b) {
        if (b) {
            if (isPercent) {
                mRoundProgressBar.setVisibility(View.VISIBLE);
                iv_progess.setVisibility(View.GONE);
            } else {
                mRoundProgressBar.setVisibility(View.GONE);
                iv_progess.setVisibility(View.VISIBLE);
                iv_progess.startAnimation(animation);
            }
        } else {
            iv_progess.clearAnimation();
            mRoundProgressBar.setVisibility(View.GONE);
            iv_progess.setVisibility(View.GONE);
        }
    }

    /**
     * percent travels as a String and is parsed with Integer.parseInt in initMyView, so it must be
     * numeric. modelType is stored under the "model" key that initMyView reads into modelName, and
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
     */
    public static void launch(Context context, String type, String deviceId, String deviceName, String modelType, String percent, String robotId, String authCode, String softVer, boolean isPercent, String deviceIP, String deviceType) {
        Intent intent = new Intent(context, UpdateModelStateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("model", modelType);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("percent", percent);
        intent.putExtra("robotId", robotId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("softVer", softVer);
        intent.putExtra("isPercent", isPercent);
        intent.putExtra("deviceIP", deviceIP);
        intent.putExtra("deviceType", deviceType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The url argument is not read; each call sends whatever updateList holds at that moment.
     */
    public void test(String url) {
        setRobotUpdate();
    }


    /**
     * Timeout timer whose only effect is onFinish after the full duration, since onTick does
     * nothing.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @RequiresApi(api = 17)
        public void onFinish() {
            // Builds the same failure screen as the receiver's type 4 branch; setting isUpdateEnd
            // makes later type 0 reports be skipped until a resend succeeds.
            mc.cancel();
            isUpdateEnd = true;
            valueAnimator.cancel();
            tv_updating.setVisibility(View.GONE);
            setVisibily(false);
            YRLog.e("更新时间超时", "更新时间超时");
            tv_download_explain.setVisibility(View.GONE);
            lt_update_success.setVisibility(View.VISIBLE);
            iv_state.setImageDrawable(getResources().getDrawable(R.drawable.device_cuo));
            tv_update_state.setText(getStringValue("CL_OPN_FUT_UpdateFailed"));
            String failed = getStringValue("CL_OPN_FUT_UpdateXXXModuleFailed");
            failed = failed.replace("XXX", modelName);
            tv_update_seccess_explain.setText(failed);
            tv_update_seccess_explain.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
            tv_retry.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

}
