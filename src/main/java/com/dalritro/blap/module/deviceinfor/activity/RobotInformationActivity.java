/*
 * Shows the details of one robot, which arrives as a serialized RobotInfo extra. The name, model,
 * IP, ID, SN and decrypted Wi-Fi name come from that object, and a cached feature list decides
 * which optional rows appear. A server request then fills up to four firmware rows. onCreate must
 * run initView before getData, because getData reads the robotInfo and loadDialog that initView
 * sets. A broadcast receiver, registered in initView and unregistered in onDestroy, keeps the
 * shown name current after the rename screen opened from the name view reports a change.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.ParamBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class RobotInformationActivity extends BaseActivity {


    @BindView(R.id.tb_tool)
    BLToolbar tb_tool;
    @BindView(R.id.iv_robot_img)
    ImageView iv_robot_img;
    @BindView(R.id.rt_robotName)
    RelativeLayout rtRobotName;
    @BindView(R.id.tv_robotName)
    TextView tv_robotName;
    @BindView(R.id.iv_update_name)
    ImageView mImgUpdateName;
    @BindView(R.id.rl_robotModel)
    RelativeLayout rlRobotModel;
    @BindView(R.id.view_robotModel)
    View viewRobotModel;
    @BindView(R.id.rl_robotIp)
    RelativeLayout rlRobotIp;
    @BindView(R.id.view_robotIp)
    View viewRobotIp;
    @BindView(R.id.tv_robotModel)
    TextView tv_robotModel;
    @BindView(R.id.tv_robotIp)
    TextView tv_robotIp;
    @BindView(R.id.tv_robotId)
    TextView tv_robotId;
    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;

    @BindView(R.id.rl_firmware_one)
    RelativeLayout rl_firmware_one;
    @BindView(R.id.tv_firmware_one_title)
    TextView tv_firmware_one_title;
    @BindView(R.id.tv_firmware_one)
    TextView tv_firmware_one;

    @BindView(R.id.rl_firmware_two)
    RelativeLayout rl_firmware_two;
    @BindView(R.id.tv_firmware_two_title)
    TextView tv_firmware_two_title;
    @BindView(R.id.tv_firmware_two)
    TextView tv_firmware_two;

    @BindView(R.id.rl_firmware_three)
    RelativeLayout rl_firmware_three;
    @BindView(R.id.tv_firmware_three_title)
    TextView tv_firmware_three_title;
    @BindView(R.id.tv_firmware_three)
    TextView tv_firmware_three;

    @BindView(R.id.rl_firmware_four)
    RelativeLayout rl_firmware_four;
    @BindView(R.id.tv_firmware_four_title)
    TextView tv_firmware_four_title;
    @BindView(R.id.tv_firmware_four)
    TextView tv_firmware_four;

    @BindView(R.id.view_firmware_one)
    View view_firmware_one;
    @BindView(R.id.view_firmware_two)
    View view_firmware_two;
    @BindView(R.id.view_firmware_three)
    View view_firmware_three;
    @BindView(R.id.view_firmware_four)
    View view_firmware_four;



    @BindView(R.id.tv_robotModel_1)
    TextView tv_robotModel_1;
    @BindView(R.id.tv_robotIp_1)
    TextView tv_robotIp_1;
    @BindView(R.id.tv_robotId_1)
    TextView tv_robotId_1;
    @BindView(R.id.tv_wifi_title)
    TextView tv_wifi_title;
    @BindView(R.id.firmeware)
    TextView firmeware;



    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.view_robotId)
    View viewRobotId;
    @BindView(R.id.tv_sn_1)
    TextView tvSn1;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.view_sn)
    View viewSn;
    @BindView(R.id.rl_wifi)
    RelativeLayout rlWifi;
    @BindView(R.id.view_wifi)
    View viewWifi;

    @BindView(R.id.rl_firm)
    RelativeLayout rlFirm;

    /**
     * Created and registered in initView and unregistered in onDestroy, so it must be non-null by
     * the time the activity is destroyed.
     */
    UpdateBroadCast updateBroadCast;
    private RobotInfo robotInfo;
    private String wifiSSID = "";
    /**
     * Stays the empty string when the param JSON has no SN or is absent.
     */
    private String sn = "";//机器人SN码
    private LoadDialog loadDialog;
    /**
     * Replaced in initFunction by the cached list, which may be null.
     */
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();

    /**
     * The robot travels under the key "robotInfo", the same key initView reads back with
     * getSerializableExtra, so RobotInfo must be Serializable and the two keys must match.
     */
    public static void launch(Context mContext, RobotInfo robotInfo) {
        Intent intent = new Intent(mContext, RobotInformationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", robotInfo);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_information;
    }

    /**
     * initView runs before getData because getData uses robotInfo and loadDialog, and does nothing
     * while loadDialog is null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    /**
     * Sets localized labels, registers the rename receiver and applies feature visibility, then
     * fills the value fields from the robot passed in by launch.
     */
    private void initView() {
        initToolbar(tb_tool);
        tb_tool.setTitle(getStringValue("CL_OPN_RobotInformation"));
        tv_robotModel_1.setText(getStringValue("CL_OPN_RobotModel"));
        tv_robotIp_1.setText(getStringValue("CL_OPN_RobotIP"));
        tv_robotId_1.setText(getStringValue("CL_OPN_RobotID"));
        tvSn1.setText(getStringValue("CL_OPN_SN"));
        tv_wifi_title.setText(getStringValue("CL_OPN_ConnectWiFi"));
        firmeware.setText(getStringValue("CL_OPN_RobotFirmeware"));
        // Listens only for BoLoUtils.UPDATA_DEVICE_NAME. Registration happens on every create,
        // which matches the unconditional unregister in onDestroy.
        updateBroadCast = new UpdateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        registerReceiver(updateBroadCast, filter);
        initFunction();

        // Must exist before getData runs, since getData skips the request when the dialog is null.
        loadDialog = new LoadDialog(this);
        // Null when the activity is started without the extra; every value field then keeps the
        // text the layout gives it.
        robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        if (robotInfo != null) {
            if (robotInfo.getRobot().getRobotImg() != null) {
                GlideUtils.displayImage(robotInfo.getRobot().getRobotImg(), iv_robot_img);
            }

            // param is a JSON string parsed with Gson into ParamBean. The SN row and its divider
            // are shown only for a non-empty SN; an empty SN or a missing param hides both.
            if (robotInfo.getParam() != null) {
                String param = robotInfo.getParam();
                Gson mGson = new Gson();
                ParamBean paramBean = null;
                try {
                    paramBean = mGson.fromJson(param, ParamBean.class);
                } catch (JsonSyntaxException e) {
                    // Unparseable param: treated like a missing SN.
                }
                if (paramBean != null && paramBean.getSN() != null && !paramBean.getSN().isEmpty()) {
                    sn = paramBean.getSN();
                    tvSn.setText(sn);

                    rl.setVisibility(View.VISIBLE);
                    viewSn.setVisibility(View.VISIBLE);
                } else {
                    rl.setVisibility(View.GONE);
                    viewSn.setVisibility(View.GONE);

                }
            } else {
                rl.setVisibility(View.GONE);
                viewSn.setVisibility(View.GONE);
            }


            // A non-empty custom device name wins over the robot's default name. If both are null,
            // the layout text stays.
            if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
                tv_robotName.setText(robotInfo.getDeviceName());
            } else if (robotInfo.getRobot().getRobotName() != null) {
                tv_robotName.setText(robotInfo.getRobot().getRobotName());
            }
            if (robotInfo.getRobot().getRobotModel() != null) {
                tv_robotModel.setText(robotInfo.getRobot().getRobotModel());
            }
            // Without an IP on the robot object, the IP stored in YouRenPreferences for this
            // device id is shown instead.
            if (robotInfo.getDeviceIp() != null) {
                tv_robotIp.setText(robotInfo.getDeviceIp());
            } else {
                tv_robotIp.setText(YouRenPreferences.getDeviceInfo(this, robotInfo.getDeviceId()).getDeviceIp());
            }
            if (robotInfo.getDeviceId() != null) {
                tv_robotId.setText(robotInfo.getDeviceId());
            }
            // The SSID is held encrypted and is decrypted with the triple-DES helper, keyed by the
            // bytes of YouRenSdkUtil.SIGNKEY.
            if (robotInfo.getWifiSSid() != null) {

                String md5 = YouRenSdkUtil.SIGNKEY;
                DES3edeHelper des = new DES3edeHelper(md5.getBytes());
                String result = des.decrypt(robotInfo.getWifiSSid());

                mTvWifiName.setText(result);
            }
        }
    }

    /**
     * The rename, model and IP rows stay as the layout sets them until a cached entry's funSign
     * matches exactly and case-sensitively: "robotname", "robotmodel" or "robotip". Other signs
     * and null signs are skipped, and a null list changes nothing. Only the model and IP rows also
     * get their divider shown.
     */
    public void initFunction() {
        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null) {
            for (GoodFunDate date : goodFunDateList) {
                if (date.getFunSign()!=null){
                    if (date.getFunSign().equals("robotname")) {//修改名字
                        rtRobotName.setVisibility(View.VISIBLE);
                    } else if (date.getFunSign().equals("robotmodel")) {//机器人型号
                        rlRobotModel.setVisibility(View.VISIBLE);
                        viewRobotModel.setVisibility(View.VISIBLE);
                    } else if (date.getFunSign().equals("robotip")) {//IP地址
                        rlRobotIp.setVisibility(View.VISIBLE);
                        viewRobotIp.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * Passes the device id and the name currently on screen to the rename screen. The new name
     * comes back through UpdateBroadCast, not through a result.
     */
    @OnClick(R.id.tv_robotName)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_robotName:
                UpdateDeviceNameActivity.launch(this, robotInfo.getDeviceId(), tv_robotName.getText().toString());
                break;
        }
    }

    /**
     * Acts only on type "1" with a non-null deviceName. An empty name means the default is
     * restored: for example, "" with a default robot name "X" shows "X", and with a null default
     * name the text becomes empty.
     */
    public class UpdateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");

            if (type.equals("1") && intent.getStringExtra("deviceName") != null) {
                String deviceName = intent.getStringExtra("deviceName");
                if (deviceName.equals("")) {//代表要还原默认名
                    if (robotInfo.getRobot().getRobotName() != null) {

                        tv_robotName.setText(robotInfo.getRobot().getRobotName());
                    } else {
                        tv_robotName.setText(deviceName);
                    }
                } else {
                    tv_robotName.setText(deviceName);
                }
            }

        }
    }

    /**
     * The receiver is unregistered and the dialog cancelled and nulled, so any dismissDialog call
     * from a later network callback becomes a no-op.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateBroadCast);
        if (loadDialog != null) {
            loadDialog.cancel();
            loadDialog = null;
        }
    }

    /**
     * Null-guarded because loadDialog is cleared in onDestroy, and network callbacks may still
     * arrive afterwards.
     */
    public void dismissDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }


    /**
     * Sends the request only when the dialog exists and is not showing. The server is queried with
     * the device id, the robot id and the device type taken from robotInfo.
     */
    public void getData() {
        if (loadDialog != null) {
            if (!loadDialog.isShowing()) {
                String deviceId = robotInfo.getDeviceId();
                String robotId = robotInfo.getRobot().getRobotId();
                String deviceType = robotInfo.getDeviceType();
                DeviceInforApi.getRobotUpdateInfoList(deviceId, robotId, deviceType, new YRResultCallback<List<VersionData>>() {
                    @Override
                    public void onSuccess(ResultCall<List<VersionData>> result) {
                        dismissDialog();
                        // A result of "0" counts as success; any other result, including null,
                        // shows the server's message as a toast.
                        if (result.getResult() != null && result.getResult().equals("0")) {
                            if (result.getData() != null && !result.getData().isEmpty()) {
                                List<VersionData> list = result.getData();
                                // Each list index maps to one of four fixed firmware rows, and
                                // entries past the fourth are ignored. For example, two entries
                                // reveal rows one and two with their dividers, while rows three
                                // and four keep their layout visibility.
                                for (int i = 0; i < list.size(); i++) {
                                    VersionData versionData = list.get(i);
                                    if (i == 0) {
                                        rl_firmware_one.setVisibility(View.VISIBLE);
                                        view_firmware_one.setVisibility(View.VISIBLE);
                                        tv_firmware_one_title.setText(versionData.getSoftName());
                                        tv_firmware_one.setText(versionData.getDeviceVer());
                                    } else if (i == 1) {
                                        rl_firmware_two.setVisibility(View.VISIBLE);
                                        view_firmware_two.setVisibility(View.VISIBLE);
                                        tv_firmware_two_title.setText(versionData.getSoftName());
                                        tv_firmware_two.setText(versionData.getDeviceVer());
                                    } else if (i == 2) {
                                        rl_firmware_three.setVisibility(View.VISIBLE);
                                        view_firmware_three.setVisibility(View.VISIBLE);
                                        tv_firmware_three_title.setText(versionData.getSoftName());
                                        tv_firmware_three.setText(versionData.getDeviceVer());
                                    } else if (i == 3) {
                                        rl_firmware_four.setVisibility(View.VISIBLE);
                                        view_firmware_four.setVisibility(View.VISIBLE);
                                        tv_firmware_four_title.setText(versionData.getSoftName());
                                        tv_firmware_four.setText(versionData.getDeviceVer());
                                    }
                                }

                            }
                        } else {
                            BaseActivity.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                        // The dialog is dismissed on every error, but a notice appears only when
                        // the error carries a message.
                        dismissDialog();
                        if (errorCode.getErrorMsg() != null) {
                            NotificationsUtil.newShow(RobotInformationActivity.this, errorCode.getErrorMsg());
                        }
                    }
                });
            }
        }
    }
}
