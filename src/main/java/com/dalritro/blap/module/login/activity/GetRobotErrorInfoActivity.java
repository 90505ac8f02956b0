/*
 * Shows the cause, description and solution of one recorded robot error, with customer-service
 * contacts and a search button that sends a command to the robot. launch passes the record and
 * device identifiers as intent extras. initView stores them and builds the loading dialog. Then
 * getRobotInfo decides whether search is shown, and getData fills the error texts from the server.
 * Leaving by the toolbar arrow or the back key either relaunches MainActivity or broadcasts
 * ERROR_DELETE, depending on a stored preference.
 */
package com.dalritro.blap.module.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.ErrorInfo;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;

public class GetRobotErrorInfoActivity extends BaseActivity {
    /**
     * Read from the "authCode" extra in initView and sent with the search command.
     */
    String authCode;
    @BindView(R.id.custom)
    TextView custom;
    @BindView(R.id.customNumber)
    TextView customNumber;
    @BindView(R.id.customNumber1)
    TextView customNumber1;
    String deviceId;
    private String deviceIp;
    private String devicePort;
    Dialog dialog;
    String errorCode;
    String errorRecodeId;
    @BindView(R.id.error_question)
    TextView error_question;
    @BindView(R.id.error_question1)
    TextView error_question1;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.reQuestion)
    TextView reQuestion;
    @BindView(R.id.resolvent)
    TextView resolvent;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.solvent)
    TextView solvent;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    /**
     * Starts empty, but initView overwrites it with the extra, which is null when launch was given
     * null.
     */
    private String deviceType = "";

    protected int getLayoutId() {
        return R.layout.activity_geterrorinfo;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it reads deviceId and errorRecodeId from the intent and creates
        // the dialog, and getRobotInfo and getData both need these. Both requests start here, and
        // each updates its own views when it answers.
        initView();
        this.getRobotInfo();
        this.getData();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setTitle(LanguageParserTool.getInstance().getStringValue("CL_OPN_ERR_ErrorDetails"));
        // Toolbar back arrow: if the preference says the main screen was destroyed, MainActivity
        // is relaunched. Otherwise an ERROR_DELETE broadcast with type "3" is sent. The screen
        // finishes in both cases, the same as the back key in onKeyDown.
        tbTool.setNavigationOnClickListener(v -> {
            if (YouRenPreferences.getIsDestroyMain(GetRobotErrorInfoActivity.this)) {
                MainActivity.launch(GetRobotErrorInfoActivity.this);
            } else {
                Intent intent = new Intent();
                intent.setAction(BoLoUtils.ERROR_DELETE);
                intent.putExtra("type", "3");
                GetRobotErrorInfoActivity.this.sendBroadcast(intent);
            }
            GetRobotErrorInfoActivity.this.finish();
        });
        // Both contacts come from the stored session's system settings. Each is shown only when it
        // is non-null and non-empty.
        String suggestPhone = YouRenPreferences.getSession(DalriTroApplication.getInstance()).getSystem().getSuggestPhone();
        String suggestMail = YouRenPreferences.getSession(DalriTroApplication.getInstance()).getSystem().getSuggestMail();
        tbTool.setCenterTitle(getStringValue("CL_OPN_ERR_ErrorDetails"));
        this.custom.setText(getStringValue("CT_CustomerService") + ":");
        this.search.setText(this.getStringValue("CWF_SearchTheRobot"));
        if (suggestPhone != null && !suggestPhone.isEmpty()) {
            this.customNumber.setText(suggestPhone);
            this.customNumber.setVisibility(View.VISIBLE);
        } else {
            this.customNumber.setVisibility(View.GONE);
        }
        if (suggestMail != null && !suggestMail.isEmpty()) {
            this.customNumber1.setText(suggestMail);
            this.customNumber1.setVisibility(View.VISIBLE);
        } else {
            this.customNumber1.setVisibility(View.GONE);
        }

        // The label set from CT_CustomerService appears only if at least one contact is shown. For
        // example, an empty phone and a set mail give customNumber GONE and customNumber1 VISIBLE,
        // so custom is VISIBLE.
        if (this.customNumber1.getVisibility() == View.VISIBLE || this.customNumber.getVisibility() == View.VISIBLE) {
            this.custom.setVisibility(View.VISIBLE);
        } else {
            this.custom.setVisibility(View.GONE);
        }
        this.error_question.setText(this.getStringValue("CL_OPN_ERR_ErrorCause") + ":");
        this.reQuestion.setText(this.getStringValue("CL_OPN_ERR_ErrorDescription") + ":");
        this.solvent.setText(this.getStringValue("CL_OPN_ERR_Solution") + ":");
        dialog = new LoadDialog(this);
        // These extra keys must match the ones launch writes, or the fields stay null.
        errorCode = getIntent().getStringExtra("errorCode");
        deviceId = getIntent().getStringExtra("deviceId");
        authCode = getIntent().getStringExtra("authCode");
        errorRecodeId = getIntent().getStringExtra("errorRecodeId");
        deviceIp = getIntent().getStringExtra("deviceIp");
        devicePort = getIntent().getStringExtra("devicePort");
        deviceType = getIntent().getStringExtra("deviceType");
    }

    private void getData() {
        // The dialog stays up until the request ends in either callback.
        dialog.show();
        LoginApi.getRobotErrorInfoById(errorRecodeId, new YRResultCallback<ErrorInfo>() {
            @Override
            public void onSuccess(ResultCall<ErrorInfo> result) {
                dialog.dismiss();
                // A result of "0" is handled as success, and any other value shows the server's
                // message. Each of the three texts is replaced only when the returned value is
                // non-empty, so otherwise the layout's own text stays.
                if (result.getResult().equals("0")) {
                    if (result.getData() != null) {

                        if (result.getData().getErrorTitle() != null && !result.getData().getErrorTitle().isEmpty()) {
                            error_question1.setText(result.getData().getErrorTitle());
                        }

                        if (result.getData().getErrorDesc() != null && !result.getData().getErrorDesc().isEmpty()) {
                            question.setText(result.getData().getErrorDesc());
                        }
                        String solution = result.getData().getSolution();

                        if (solution != null && !solution.isEmpty()) {
                            resolvent.setText(solution);
                        }
                    }
                    // The UPDATA_DEVICE_NAME broadcast with type "4" goes out on every "0" result,
                    // even when data is null.
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.UPDATA_DEVICE_NAME);
                    intent.putExtra("type", "4");
                    sendBroadcast(intent);
                } else {
                    NotificationsUtil.newShow(GetRobotErrorInfoActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dialog.dismiss();
                // Any failure shows the same network-timeout text, whatever the error code.
                NotificationsUtil.newShow(GetRobotErrorInfoActivity.this, getStringValue("COM_NetworkTimedOut"));
            }
        });
    }

    @OnClick(R.id.search)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // Builds a transit command "143" for the stored device. Each control field is set
                // only when its guarding value is non-null.
                ImRequestValue requestValue = new ImRequestValue();
                requestValue.setTransitCmd("143");
                ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
                if (deviceId != null) {
                    controlBean.setAuthCode(authCode);
                }
                if (deviceId != null) {
                    controlBean.setTargetId(deviceId);
                }
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }
                // Success is ignored; only an error gives feedback, using the error's own message.
                IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage>() {
                    @Override
                    public void onError(YRErrorCode errorCode) {
                        NotificationsUtil.newShow(GetRobotErrorInfoActivity.this, errorCode.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(ImMessage result) {

                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog in case a request is still pending when the screen is
        // destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the toolbar arrow. It returns true so the default
        // back handling does not also run, and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (YouRenPreferences.getIsDestroyMain(this)) {
                MainActivity.launch(this);
            } else {
                Intent intent = new Intent();
                intent.setAction(BoLoUtils.ERROR_DELETE);
                intent.putExtra("type", "3");
                GetRobotErrorInfoActivity.this.sendBroadcast(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores each argument under the extra key that initView reads. FLAG_ACTIVITY_NEW_TASK lets
     * callers start this screen from a non-activity context.
     */
    public static void launch(Context context, String deviceType, String errorCode, String deviceId, String authCode, String errorRecodeId, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, GetRobotErrorInfoActivity.class);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("errorRecodeId", errorRecodeId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public void getRobotInfo() {
        // Requests the robot's details for deviceId; the answer only controls whether search is
        // visible.
        DeviceInforApi.getRobotInfo("\u83b7\u53d6\u6545\u969c\u8be6\u60c5GetRobotErrorInfoActivity", deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> result) {
                if (result.getData() != null) {
                    RobotInfo data = result.getData();
                    // Search is hidden when the robot's module model is "906", or when the robot
                    // object is present and the device type is "20". For example, inModel "906"
                    // hides it whatever the type. Null data leaves the visibility unchanged.
                    if ((data.getRobot() != null && data.getRobot().getModules() != null && "906".equals(data.getRobot().getModules().getInModel())) || (data.getRobot() != null && data.getDeviceType() != null && data.getDeviceType().equals("20"))) {
                        search.setVisibility(View.GONE);
                    } else {
                        search.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // Only error code 1002 triggers a restart: the current-robot flag is posted, the
                // non-main activities are destroyed, the app's launch intent is started with
                // CLEAR_TOP, tab "0" is requested and this screen finishes. Other errors are
                // ignored.
                if (errorCode.getErrorCode() == 1002) {
                    RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "true");
                    DalriTroApplication.getInstance().destroyNoMainActivity();
                    Intent intent = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getPackageName());
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    RxBus.get().post("switch_main_tab", "0");
                    finish();
                }
            }
        });
    }
}
