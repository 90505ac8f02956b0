/*
 * Builds the settings screen for one robot from the RobotInfo and work state passed to launch. It
 * copies the device identifiers, feature flags and extension values into fields, then hides rows
 * the model cannot use. The cleaning mode, suction and water rows come from the cached function
 * list. Picking a value sends a command through PlatformUtils using the shared controlBean. Other
 * rows open feature screens, and the screen variant is chosen from the radar flag and characters
 * of funDefine. A receiver registered in onCreate and unregistered in onDestroy keeps the name,
 * the function values and workState current; isCharge reads workState when the firmware row is
 * tapped.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.laser.activity.JAppoinmentListActivity;
import com.dalritro.blap.module.laser.activity.JCombinationAppoinmentListActivity;
import com.dalritro.blap.module.login.activity.GetRobotErrorsListActivity;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.RxBus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备选项：机器人的设置入口。每一行打开本模块的一个页面（设备信息、预约、勿扰、遥控、
 * 固件、故障、清扫记录、语音包、耗材、地图），或设置清扫模式/吸力/水量，或删除设备。
 * Rows whose feature the robot lacks are hidden.
 */
public class PlatFormOptionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lt_device_info)
    LinearLayout lt_device_info;
    @BindView(R.id.lt_mode)
    LinearLayout lt_mode;
    @BindView(R.id.lt_water_tank)
    LinearLayout lt_water_tank;
    @BindView(R.id.lt_fan)
    LinearLayout lt_fan;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.tv_water_tank)
    TextView tv_water_tank;
    @BindView(R.id.tv_fan)
    TextView tv_fan;
    @BindView(R.id.view_mode)
    View view_mode;
    @BindView(R.id.view_water)
    View view_water;
    @BindView(R.id.view_fan)
    View view_fan;
    @BindView(R.id.tv_appoint_time)
    TextView tv_appoint_time;
    @BindView(R.id.tv_no_disturb_time)
    TextView tv_no_disturb_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_remote_control)
    TextView tv_remote_control;
    @BindView(R.id.rt_partition)
    RelativeLayout rt_partition;
    @BindView(R.id.tv_partition_title)
    TextView tv_partition_title;
    @BindView(R.id.iv_partition_switch)
    ImageView iv_partition_switch;
    @BindView(R.id.iv_partition_bkdj)
    ImageView iv_partition_bkdj;
    /**
     * Hidden in initView, while its parent row rt_time stays clickable and opens the
     * do-not-disturb screen.
     */
    @BindView(R.id.iv_time_switch)
    ImageView iv_time_switch;
    @BindView(R.id.rt_time)
    RelativeLayout rt_time;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.lt_device_version)
    RelativeLayout lt_device_version;
    @BindView(R.id.iv_new_version)
    ImageView iv_new_version;
    @BindView(R.id.lt_device_failure)
    RelativeLayout lt_device_failure;
    @BindView(R.id.iv_new_failure)
    ImageView iv_new_failure;
    @BindView(R.id.tv_clean_record)
    TextView tv_clean_record;
    @BindView(R.id.tv_upload_log)
    TextView tv_upload_log;
    @BindView(R.id.tv_search_device)
    TextView tv_search_device;
    @BindView(R.id.tv_device_delete)
    TextView tv_device_delete;
    @BindView(R.id.view_upload_log)
    View view_upload_log;
    @BindView(R.id.view_device_delete)
    View view_device_delete;
    @BindView(R.id.view_device_info)
    View view_device_info;
    @BindView(R.id.view_appoint)
    View view_appoint;
    @BindView(R.id.view_clean_record)
    View view_clean_record;
    @BindView(R.id.view_partition)
    View view_partition;
    @BindView(R.id.view_time)
    View view_time;
    @BindView(R.id.view_remote_control)
    View view_remote_control;
    @BindView(R.id.view_search)
    View view_search;
    @BindView(R.id.view_version)
    View view_version;
    @BindView(R.id.tv_device_info_title)
    TextView tv_device_info_title;
    @BindView(R.id.tv_voice_prompt_title)
    TextView tv_voice_prompt_title;
    @BindView(R.id.tv_mc)
    TextView tv_mc;
    @BindView(R.id.tv_guzhang)
    TextView tv_guzhang;
    @BindView(R.id.view_failure)
    View view_failure;
    @BindView(R.id.lt_voice_prompt)
    RelativeLayout lt_voice_prompt;
    @BindView(R.id.rv_volume)
    RelativeLayout rv_volume;
    @BindView(R.id.iv_volume)
    ImageView iv_volume;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.rt_carpet)
    RelativeLayout rt_carpet;
    @BindView(R.id.tv_carpet_title)
    TextView tv_carpet_title;
    @BindView(R.id.tv_carpet)
    TextView tv_carpet;
    @BindView(R.id.view_carpet)
    View view_carpet;
    @BindView(R.id.view_voice_prompt)
    View view_voice_prompt;
    @BindView(R.id.rt_voice_switch)
    RelativeLayout rt_voice_switch;
    @BindView(R.id.tv_voice_switch_title)
    TextView tv_voice_switch_title;
    @BindView(R.id.iv_voice_switch)
    ImageView iv_voice_switch;
    @BindView(R.id.view_voice_switch)
    View view_voice_switch;
    @BindView(R.id.tv_voice_package)
    TextView tv_voice_package;
    @BindView(R.id.view_voice_package)
    View view_voice_package;
    @BindView(R.id.tv_hardware)
    TextView tv_hardware;
    @BindView(R.id.view_hardware)
    View view_hardware;
    @BindView(R.id.tv_mode_title)
    TextView tv_mode_title;
    @BindView(R.id.tv_water_tank_title)
    TextView tv_water_tank_title;
    @BindView(R.id.tv_fan_title)
    TextView tv_fan_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_partition)
    TextView tv_partition;
    @BindView(R.id.rt_carpet_add)
    RelativeLayout rt_carpet_add;
    @BindView(R.id.iv_carpet_add_switch)
    ImageView iv_carpet_add_switch;
    @BindView(R.id.tv_carpet_add)
    TextView tv_carpet_add;
    @BindView(R.id.tv_carpet_add_msg)
    TextView tv_carpet_add_msg;
    @BindView(R.id.view_carpet_add)
    View view_carpet_add;

    /**
     * Required extra; initView reads it, its robot and the robot's modules without null checks, so
     * launch must be given a fully filled RobotInfo.
     */
    private RobotInfo robotInfo;
    /**
     * 机器人的工作状态码，由调用方传入。
     */
    private String workState = "";
    /**
     * Copied from robotInfo in initView and passed unchanged to the launched screens and the
     * unbind call.
     */
    private String deviceId = "";
    private String authCode = "";
    private String deviceIp;
    private String devicePort;
    /**
     * Keeps "1" when the RobotInfo has no device type.
     */
    private String deviceType = "1";
    private String robotId = "";
    private String robotModel = "";
    /**
     * Flag string read by character position; it stays "" when absent, so every length check in
     * openAppointment and recordType fails and the plain variants are used.
     */
    private String funDefine = "";
    /**
     * Filled by initFunction as each function sign followed by "||", e.g. "mode||fan||", and
     * handed to the clean record screen.
     */
    private String funSigns = "";
    /**
     * Both default to "0" and are overwritten only by non-null values from the extParam JSON;
     * openAppointment may also reset openRegion to "0".
     */
    private String openRegion = "0";
    private String hadWork = "0";
    private boolean isRadar;
    /**
     * Target of every command sent from showFunDialog; it is filled once in initView and never
     * rebuilt.
     */
    private ImMessage.ControlBean controlBean;
    //清扫模式、吸力、水量的功能项
    private GoodFunDate modeDate, fanDate, waterDate;
    /**
     * Replaced by the cached list when one exists; left empty otherwise, which hides all three
     * function rows and makes isCharge return false.
     */
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    /**
     * Created on first use and reused for later deletes.
     */
    private SelectDialog mDeleteDialog;
    private UpdateBroadCast updateBroadCast;

    /**
     * The extra keys "robotInfo" and "workState" must match the keys read back in initView.
     */
    public static void launch(Context context, RobotInfo robotInfo, String workState) {
        Intent intent = new Intent(context, PlatFormOptionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", robotInfo);
        intent.putExtras(bundle);
        intent.putExtra("workState", workState);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_option;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initFunction reads robotInfo for the current work mode.
        initView();
        initFunction();

        // A single action carries both rename and status updates, told apart by the "type" extra
        // in UpdateBroadCast.
        updateBroadCast = new UpdateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        registerReceiver(updateBroadCast, filter);
    }

    private void initView() {
        robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        if (getIntent().getStringExtra("workState") != null) {
            // A null extra leaves workState as "", so the equals call in isCharge never runs on
            // null.
            workState = getIntent().getStringExtra("workState");
        }
        deviceId = robotInfo.getDeviceId();
        authCode = robotInfo.getAuthCode();
        deviceIp = robotInfo.getDeviceIp();
        devicePort = robotInfo.getDevicePort();
        if (robotInfo.getDeviceType() != null) {
            deviceType = robotInfo.getDeviceType();
        }
        if (robotInfo.getFunDefine() != null) {
            funDefine = robotInfo.getFunDefine();
        }
        robotId = robotInfo.getRobot().getRobotId();
        robotModel = robotInfo.getRobot().getRobotModel();
        // Only an exact "1" counts as radar; null or any other value selects the non-radar
        // screens.
        isRadar = "1".equals(robotInfo.getRobot().getModules().getRadar());
        if (robotInfo.getExtParam() != null && !robotInfo.getExtParam().equals("")) {
            // Gson throws JsonSyntaxException on malformed JSON, which would end onCreate; a JSON
            // null yields a null object, which the checks below handle.
            VoiceExtparm extparm = new Gson().fromJson(robotInfo.getExtParam(), VoiceExtparm.class);
            if (extparm != null && extparm.getOpenRegion() != null) {
                openRegion = extparm.getOpenRegion();
            }
            if (extparm != null && extparm.getHadWork() != null) {
                hadWork = extparm.getHadWork();
            }
        }

        // Holds the address and credentials that PlatformUtils needs to reach this robot.
        controlBean = new ImMessage.ControlBean();
        controlBean.setTargetId(deviceId);
        controlBean.setAuthCode(authCode);
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);

        tv_title.setText(getStringValue("CL_OPN_Option"));
        tv_device_info_title.setText(getStringValue("CL_OPN_RobotInformation"));
        // Falls back to the model's robot name when the user-set device name is null or empty.
        if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
            tv_mc.setText(robotInfo.getDeviceName());
        } else {
            tv_mc.setText(robotInfo.getRobot().getRobotName());
        }
        tv_appoint_time.setText(getStringValue("CL_OPN_CleanReservation"));
        tv_no_disturb_time.setText(getStringValue("CL_OPN_DisturbTime"));
        tv_remote_control.setText(getStringValue("CL_OPN_RemoteController"));
        ((TextView) findViewById(R.id.tv_version_title)).setText(getStringValue("CL_OPN_FUT_FirmwareVersion"));
        tv_guzhang.setText(getStringValue("CL_OPN_ErrorNotice"));
        tv_clean_record.setText(getStringValue("CL_OPN_CRD_CleanRecord"));
        tv_voice_package.setText(getStringValue("CL_OPN_VoicePackage"));
        tv_hardware.setText(getStringValue("CL_OPN_AccessoryRepairAndClean"));
        tv_device_delete.setText(getStringValue("CL_OPN_DeleteMyRobot"));

        // 有新固件、有未读故障时显示红点
        if (robotInfo.getUpdate() != null && "1".equals(robotInfo.getUpdate().getIsNeedUpdate())) {
            iv_new_version.setVisibility(View.VISIBLE);
        } else {
            iv_new_version.setVisibility(View.GONE);
        }
        if ("1".equals(robotInfo.getHadNoReadError())) {
            iv_new_failure.setVisibility(View.VISIBLE);
        } else {
            iv_new_failure.setVisibility(View.GONE);
        }

        // 机型不支持的功能不显示
        if ("0".equals(robotInfo.getRobot().getModules().getSuportOrder())) {
            tv_appoint_time.setVisibility(View.GONE);
            view_appoint.setVisibility(View.GONE);
        }
        // As with the order flag, only an exact "0" hides a row; null or any other value leaves it
        // shown.
        if ("0".equals(robotInfo.getRobot().getModules().getSuportCtrl())) {
            tv_remote_control.setVisibility(View.GONE);
            view_remote_control.setVisibility(View.GONE);
        }
        if ("0".equals(robotInfo.getRobot().getModules().getSuportVoice())) {
            tv_voice_package.setVisibility(View.GONE);
            view_voice_package.setVisibility(View.GONE);
        }

        // Rows whose robot command this app does not have stay hidden: the partition, voice,
        // volume and carpet switches, log upload and robot search.
        View[] noCommand = {rt_partition, tv_partition, view_partition, iv_time_switch, lt_voice_prompt, view_voice_prompt,
                rv_volume, rt_voice_switch, view_voice_switch, rt_carpet, view_carpet, rt_carpet_add, view_carpet_add,
                tv_upload_log, view_upload_log, tv_search_device, view_search};
        for (View view : noCommand) {
            view.setVisibility(View.GONE);
        }

        // Every id listed here has a matching case in onClick; a new row needs both the listener
        // and a case.
        View[] rows = {iv_red_back, lt_device_info, lt_mode, lt_water_tank, lt_fan, tv_appoint_time, rt_time,
                tv_remote_control, lt_device_version, lt_device_failure, tv_clean_record, tv_voice_package,
                tv_hardware, tv_device_delete};
        for (View view : rows) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 从缓存的功能列表中取出清扫模式、吸力、水量，没有的行隐藏。
     */
    private void initFunction() {
        // Without a cached list the field keeps its empty list, so the loop below simply does
        // nothing.
        if (CacheManager.getInstance().getGoodFunDateList() != null) {
            goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        }
        for (GoodFunDate goodFunDate : goodFunDateList) {
            // Entries without a sign are skipped entirely; entries with a sign but no models still
            // go into funSigns but cannot back a row.
            if (goodFunDate.getFunSign() == null) {
                continue;
            }
            funSigns = funSigns + goodFunDate.getFunSign() + "||";
            if (goodFunDate.getModel() == null || goodFunDate.getModel().size() == 0) {
                continue;
            }
            // The sign was checked non-null above, so this string switch cannot throw; when two
            // entries share a sign, the later one wins.
            switch (goodFunDate.getFunSign()) {
                case "mode":
                    modeDate = goodFunDate;
                    break;
                case "fan":
                    fanDate = goodFunDate;
                    break;
                case "watertank":
                    waterDate = goodFunDate;
                    break;
            }
        }
        // Only the mode row gets a starting value; fan and water pass null, so their labels keep
        // the layout text until a type 3 broadcast arrives.
        initFunRow(modeDate, lt_mode, view_mode, tv_mode_title, tv_mode, robotInfo.getWorkMode());
        initFunRow(fanDate, lt_fan, view_fan, tv_fan_title, tv_fan, null);
        initFunRow(waterDate, lt_water_tank, view_water, tv_water_tank_title, tv_water_tank, null);
    }

    private void initFunRow(GoodFunDate goodFunDate, View row, View line, TextView title, TextView value, String orderSign) {
        // A hidden row cannot be clicked, so showFunDialog is reached only with a non-null
        // function whose model list is non-empty.
        if (goodFunDate == null) {
            row.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            return;
        }
        title.setText(goodFunDate.getFunName());
        setFunValue(goodFunDate, value, orderSign);
    }

    /**
     * 显示指令值对应的名称
     */
    private void setFunValue(GoodFunDate goodFunDate, TextView value, String orderSign) {
        // A null sign (missing extra or work mode) leaves the label unchanged.
        if (goodFunDate == null || orderSign == null) {
            return;
        }
        // The loop does not break, so if several models share the sign the last one's name is
        // shown; no match leaves the label as it was.
        for (GoodFunDate.Model model : goodFunDate.getModel()) {
            if (orderSign.equals(model.getOrderSign())) {
                value.setText(model.getOrderName());
            }
        }
    }

    /**
     * 选择清扫模式(106)、吸力(110)或水量(145)并发给机器人
     */
    private void showFunDialog(GoodFunDate goodFunDate, final TextView value, final String transitCmd) {
        final List<GoodFunDate.Model> models = goodFunDate.getModel();
        // names is index-aligned with models, which lets the clicked position "which" map straight
        // back to its model.
        String[] names = new String[models.size()];
        for (int i = 0; i < models.size(); i++) {
            names[i] = models.get(i).getOrderName();
        }
        new AlertDialog.Builder(this).setTitle(goodFunDate.getFunName()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String orderSign = models.get(which).getOrderSign();
                // setWorkMode takes three value slots: 106 puts the sign in the first, 110 in the
                // second, and anything else (145 here) in the third, with "" in the others.
                if (transitCmd.equals("106")) {
                    PlatformUtils.setWorkMode(controlBean, transitCmd, orderSign, "", "");
                } else if (transitCmd.equals("110")) {
                    PlatformUtils.setWorkMode(controlBean, transitCmd, "", orderSign, "");
                } else {
                    PlatformUtils.setWorkMode(controlBean, transitCmd, "", "", orderSign);
                }
                // The label changes right after sending, with no reply from the robot; a later
                // type 3 broadcast can overwrite it.
                value.setText(models.get(which).getOrderName());
            }
        }).show();
    }

    /**
     * 充电中（含充满、回充座充电、直充）才可升级
     */
    private boolean isCharge() {
        // Example: workState "5" and a "charging" function with a model whose orderSign is "5"
        // gives true; a model with a null orderSign never matches.
        for (GoodFunDate goodFunDate : goodFunDateList) {
            String sign = goodFunDate.getFunSign();
            // Functions with no model list, or with any sign other than the four charging ones,
            // are skipped.
            if (goodFunDate.getModel() == null || !("charging".equals(sign) || "finishedcharging".equals(sign)
                    || "bpcharging".equals(sign) || "directcharging".equals(sign))) {
                continue;
            }
            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                if (workState.equals(model.getOrderSign())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 预约列表：组合任务、激光或普通，与推送弹框（DialogActivity 类型13）的选择相同
     */
    private void openAppointment() {
        boolean combination = false;
        // Example: a 13-character funDefine with '1' at index 2 or index 12 selects the
        // combination list, e.g. "0000000000001" via index 12.
        if (funDefine.length() >= 13) {
            combination = funDefine.substring(2, 3).equals("1") || funDefine.substring(12, 13).equals("1");
        } else if (funDefine.length() > 3) {
            combination = funDefine.substring(2, 3).equals("1");
            openRegion = "0";
        }
        if (combination) {
            // The robot is stored in preferences before opening the combination list.
            YouRenPreferences.saveRobotInfo(robotInfo);
            JCombinationAppoinmentListActivity.launch(this, robotInfo, openRegion);
        } else if (isRadar) {
            JAppoinmentListActivity.launch(this, deviceId, authCode, deviceIp, devicePort);
        } else {
            NewAppoinmentListActivity.launch(this, robotInfo);
        }
    }

    /**
     * 清扫记录类型：2 激光，3 vslam（funDefine 第16位），1 普通
     */
    private String recordType() {
        // Radar wins over the funDefine flag; e.g. a non-radar robot whose 16-character funDefine
        // has '1' at index 15 gets "3".
        if (isRadar) {
            return "2";
        }
        if (funDefine.length() >= 16 && funDefine.substring(15, 16).equals("1")) {
            return "3";
        }
        return "1";
    }

    private void showDeleteDialog() {
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this);
        }
        // The text is set after show, and the listener is set again on each call, replacing the
        // earlier one so only one callback fires.
        mDeleteDialog.show();
        mDeleteDialog.setinistView(getStringValue("CL_OPN_RemoveRobot"));
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                mDeleteDialog.dismiss();
                // Any button other than confirm just closes the dialog.
                if (which != SelectDialog.DIALOG_CONFIRM) {
                    return;
                }
                DeviceInforApi.unBindRobot(deviceId, deviceType, new YRResultCallback<ResultCall>() {
                    @Override
                    public void onSuccess(ResultCall<ResultCall> result) {
                        // The request can finish after the screen is gone, so both callbacks
                        // return early then.
                        if (ActivityUtils.isActivityDestroy(PlatFormOptionActivity.this)) {
                            return;
                        }
                        // Only a result of exactly "0" counts as success; anything else, including
                        // null, shows the server message.
                        if (result.getResult() != null && result.getResult().equals("0")) {
                            // Clears the current robot and signals the map screen before this
                            // screen closes.
                            RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "");
                            // 地图页收到后关闭
                            RxBus.get().post(BoLoUtils.DELETE_MY_ROBOT, "true");
                            finish();
                        } else {
                            NotificationsUtil.newShow(PlatFormOptionActivity.this, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                        if (ActivityUtils.isActivityDestroy(PlatFormOptionActivity.this)) {
                            return;
                        }
                        // Network or call failures show a generic failure text, not a server
                        // message.
                        NotificationsUtil.newShow(PlatFormOptionActivity.this, getStringValue("COM_OperateFailed"));
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            case R.id.lt_device_info:
                RobotInformationActivity.launch(this, robotInfo);
                break;
            case R.id.lt_mode:
                showFunDialog(modeDate, tv_mode, "106");
                break;
            case R.id.lt_fan:
                showFunDialog(fanDate, tv_fan, "110");
                break;
            case R.id.lt_water_tank:
                showFunDialog(waterDate, tv_water_tank, "145");
                break;
            case R.id.tv_appoint_time:
                openAppointment();
                break;
            case R.id.rt_time:
                // The fixed "1" and the two empty strings go to DisturbTimeActivity as they are.
                DisturbTimeActivity.launch(this, "1", "", "", authCode, deviceId, deviceIp, devicePort);
                break;
            case R.id.tv_remote_control:
                ControlActivity.launch(this, robotInfo, openRegion, hadWork);
                break;
            case R.id.lt_device_version:
                // isCharge runs at click time, so it uses the latest workState from broadcasts.
                UpdateVersionActivity.launch(this, deviceId, robotId, robotModel, authCode, isCharge(), funDefine);
                break;
            case R.id.lt_device_failure:
                // Hides the red dot here only; robotInfo's unread flag is not changed, so other
                // screens still see it.
                iv_new_failure.setVisibility(View.GONE);
                GetRobotErrorsListActivity.launch(this, deviceType, deviceId, authCode, deviceIp, devicePort);
                break;
            case R.id.tv_clean_record:
                CleanRecordActivity.launch(this, deviceId, recordType(), robotModel, funSigns, deviceType);
                break;
            case R.id.tv_voice_package:
                // Radar robots open the radar voice package screen with true; the others open the
                // ordinary one.
                if (isRadar) {
                    VoicePackageActivity.launch(this, deviceId, authCode, true);
                } else {
                    VoicePackageOrdinaryActivity.launch(this, deviceId, authCode);
                }
                break;
            case R.id.tv_hardware:
                MateriaActivity.launch(this, deviceId);
                break;
            case R.id.tv_device_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        unregisterReceiver(updateBroadCast);
        super.onDestroy();
    }

    /**
     * 改名（type 1）和设备状态（type 3：模式、吸力、水量、工作状态）的广播
     */
    private class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Type "1" with a name updates robotInfo too, so screens launched later get the new
            // name; type "3" applies only when its deviceId matches this robot, so updates for
            // other robots are ignored.
            String type = intent.getStringExtra("type");
            if ("1".equals(type) && intent.getStringExtra("deviceName") != null) {
                robotInfo.setDeviceName(intent.getStringExtra("deviceName"));
                tv_mc.setText(intent.getStringExtra("deviceName"));
            } else if ("3".equals(type) && deviceId.equals(intent.getStringExtra("deviceId"))) {
                // Missing extras pass null, which setFunValue ignores, so each label changes only
                // when its value was sent.
                setFunValue(modeDate, tv_mode, intent.getStringExtra("workmode"));
                setFunValue(fanDate, tv_fan, intent.getStringExtra("fan"));
                setFunValue(waterDate, tv_water_tank, intent.getStringExtra("watertank"));
                // A status without a work state keeps the previous one, which isCharge still uses.
                if (intent.getStringExtra("workState") != null) {
                    workState = intent.getStringExtra("workState");
                }
            }
        }
    }
}
