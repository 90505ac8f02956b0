/*
 * Shows a small dialog-styled screen whose string extra "type" picks both the texts and buttons
 * set up in initMyView and the action taken in onClick. Fault types 1 and 2 open robot error
 * screens. Type 8 accepts or refuses a robot request through ConnectApi. Type 13 opens an
 * appointment list chosen from the RobotInfo extra. Type 4 retries a module update: getVersionInfo
 * finds the module's URLs and setRobotUpdate sends command 127 over the IM socket, while
 * UdpReceiveThread passes robot datagrams to mHandler, which can download the files and announce
 * them over UDP. The preference flags "has" (type 12) and "hasAppoint" (type 13) are set to "1"
 * while such a dialog shows and reset on close, so a second one finishes itself.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.bean.ImValus;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.UpdateUrl;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.activity.JAppoinmentListActivity;
import com.dalritro.blap.module.laser.activity.JCombinationAppoinmentListActivity;
import com.dalritro.blap.module.login.activity.GetRobotErrorInfoActivity;
import com.dalritro.blap.module.login.activity.GetRobotErrorsListActivity;
import com.dalritro.blap.okhttp.util.OkUtils;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

/**
 * 异常弹框
 */
public class DialogActivity extends Activity implements View.OnClickListener {

    TextView tv_title;
    TextView tv_content;
    TextView tv_cancel;
    TextView tv_ok;

    /**
     * Dispatch key read from the "type" extra; initMyView and onClick both branch on the same
     * values, so a new type needs a case in each.
     */
    private String type;
    /**
     * Request id for types 8 and 9, passed to acceptReqRobot or refuseReqRobot.
     */
    private String reqId;
    /**
     * Filled only for type 13, from the Serializable "robotInfo" extra; null leaves the OK button
     * on type 13 as a plain close.
     */
    RobotInfo robotInfo;
    /**
     * Hidden together with tv_cancel wherever the dialog shows a single button.
     */
    View orderView;

    /**
     * Loading indicator shown during network and update work; onDestroy cancels it and sets it to
     * null, which dismissDialog checks for.
     */
    private LoadDialog dialog;


    /**
     * Fault push launcher for types 1 and 2: the message goes under "content", which those types
     * read, rather than the "pushMsg" key read by the message types. FLAG_ACTIVITY_NEW_TASK lets
     * callers start it from a non-Activity context such as a service or receiver.
     */
    public static void launch(Context context, String type, String pushmsg, String deviceType, String deviceId, String errorCode, String errorCodeId, String authCode, String deviceIp, String devicePort, String ways) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("content", pushmsg);
        intent.putExtra("type", type);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorCodeId", errorCodeId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same fault launcher without error code extras; with type 1, onClick then passes null
     * errorCode and errorCodeId on to GetRobotErrorInfoActivity.
     */
    public static void launch(Context context, String type, String pushmsg, String deviceType, String deviceId, String authCode, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("content", pushmsg);
        intent.putExtra("type", type);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Module update result launcher for types 3 and 4: deviceName becomes the title and modelName
     * fills the message and selects the version entry in getVersionInfo.
     */
    public static void launch(Context context, String type, String deviceId, String deviceIp, String devicePor, String deviceName, String modelName, String robotId, String authCode, String ways) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePor", devicePor);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("modelName", modelName);
        intent.putExtra("robotId", robotId);
        intent.putExtra("authCode", authCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Message-only launcher; the text travels under "pushMsg", read by types 5, 8, 9, 10, 12, 13
     * and 14.
     */
    public static void launch(Context context, String type, String pushmsg) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pushMsg", pushmsg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Launcher for type 13, where robotInfo decides which appointment list the OK button opens.
     */
    public static void launch(Context context, String type, String pushmsg, RobotInfo robotInfo) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pushMsg", pushmsg);
        intent.putExtra("robotInfo", robotInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Launcher for types that build their text from the language table alone, such as 6 and 7.
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Launcher for robot requests (types 8 and 9); reqId identifies the request to accept or
     * refuse.
     */
    public static void launch(Context context, String type, String pushmsg, String reqId) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pushMsg", pushmsg);
        intent.putExtra("reqId", reqId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog);
        initMyView();
    }

    /**
     * Reads the extras for the current type, fills title, content and button texts from
     * LanguageParserTool, and hides the cancel button and orderView for one-button types; a null
     * type finishes at once.
     */
    private void initMyView() {

        dialog = new LoadDialog(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        orderView = findViewById(R.id.orderView);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        Intent intent = getIntent();
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        type = intent.getStringExtra("type");
        YRLog.e("弹出故障弹框type=", type);

        // finish() only schedules the close, so a duplicate type 12 or 13 still runs the rest of
        // this method before it goes away.
        String has = YouRenPreferences.getHas(DialogActivity.this);
        // "has" is "1" while a type 12 dialog is open, so a second type 12 closes itself instead
        // of stacking.
        if (has != null && !has.isEmpty() && has.equals("1")) {
            if (type != null && type.equals("12")) {
                finish();
            }
        }

        // Same guard for type 13 using "hasAppoint", which the type 13 branch below sets to "1".
        if (type != null && type.equals("13")) {
            String hasAppoint = YouRenPreferences.getHasAppoint(DialogActivity.this);
            if (hasAppoint != null && !hasAppoint.isEmpty() && hasAppoint.equals("1")) {
                finish();
            }
        }

        YouRenPreferences.getCurrentLanguage();
        if (type == null) {
            finish();
        } else if (type.equals("1") || type.equals("2")) {
            // These fields are kept because onClick passes them on to the error screens for both
            // types.
            deviceIp = getIntent().getStringExtra("deviceIp");
            devicePort = getIntent().getStringExtra("devicePort");
            deviceId = intent.getStringExtra("deviceId");
            deviceType = intent.getStringExtra("deviceType");
            tv_title.setVisibility(View.GONE);
            msg = intent.getStringExtra("content");
            // The localized template's "XXX" placeholder is replaced by the content extra; a
            // content of "Hall" turns "XXX…" into "Hall…".
            String msgContent = LanguageParserTool.getInstance().getStringValue("COM_XXXRobotMalfunctionGoToCheckTheFaultDetails");
            msgContent = msgContent.replace("XXX", msg);
            tv_content.setText(msgContent);
            tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
            tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        } else if (type.equals("3") || type.equals("4")) {
            deviceIp = getIntent().getStringExtra("deviceIp");
            devicePort = getIntent().getStringExtra("devicePort");
            deviceId = intent.getStringExtra("deviceId");
            authCode = getIntent().getStringExtra("authCode");
            // robotId and modelName feed getVersionInfo when the retry button of type 4 is
            // pressed.
            robotId = intent.getStringExtra("robotId");
            modelName = intent.getStringExtra("modelName");
            String deviceName = intent.getStringExtra("deviceName");


            tv_title.setText(intent.getStringExtra("deviceName"));
            tv_title.setVisibility(View.VISIBLE);


            if (type.equals("3")) {
                tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("COM_No"));
                tv_cancel.setVisibility(View.GONE);
                orderView.setVisibility(View.GONE);
                tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));

                // "XXX" takes the device name and "YYY" the module name, in that order.
                String contentline1Msg = LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_XXXRobotYYYModeUpdatedSuccessfully");

                contentline1Msg = contentline1Msg.replace("XXX", deviceName);

                contentline1Msg = contentline1Msg.replace("YYY", modelName);


                tv_content.setText(contentline1Msg);
            } else if (type.equals("4")) {
                // The UDP receiver starts as soon as the failure dialog shows, so robot replies
                // reach mHandler once a retry is under way; firmList exists only for type 4.
                firmList = new ArrayList<>();
                new UdpReceiveThread().start();

                tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
                tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_TryAgain"));

                String contentline1Msg = LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_UpdateXXXModuleFailed");
                contentline1Msg = contentline1Msg.replace("XXX", modelName);
                tv_content.setText(contentline1Msg);
            }
        } else if (type.equals("5")) {
            // Plain notice: one OK button that just closes.
            tv_title.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
            tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
            tv_content.setText(intent.getStringExtra("pushMsg"));
        } else if (type.equals("6")) {
            tv_title.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
            tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
            tv_content.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_UsingWrongChargingBase"));

        } else if (type.equals("7")) {
            tv_title.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);

            // The title is set although it was just hidden, so only the content line is visible.
            tv_title.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_RelocationFailed"));
            tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
            tv_content.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_RobotNavigateMapFailed"));

        } else if (type.equals("8") || type.equals("9")) {
            // Type 8 offers Deny and Accept; type 9 shows the same message with only a Confirm
            // button.
            reqId = intent.getStringExtra("reqId");
            tv_content.setText(intent.getStringExtra("pushMsg"));
            tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("CT_Deny"));
            if (type.equals("8")) {
                tv_ok.setText(LanguageParserTool.getInstance().getStringValue("CT_Accept"));
            } else {
                tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
            }
            tv_title.setVisibility(View.GONE);
            if (type.equals("9")) {
                tv_cancel.setVisibility(View.GONE);
                orderView.setVisibility(View.GONE);
            }
        } else if (type.equals("10") || type.equals("13") || type.equals("14")) {
            // One-button layout shared by 10, 13 and 14; type 13 then brings back the cancel
            // button and switches the texts to No and Yes.
            tv_content.setText(intent.getStringExtra("pushMsg"));
            tv_title.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
            tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
            tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Sure"));


            if (type.equals("13")) {
                // Marks a type 13 dialog as open; cancel, OK, back and onDestroy set it back to
                // "0".
                YouRenPreferences.saveHasAppoint(DialogActivity.this, "1");
                robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
                tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("COM_No"));
                tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Yes"));

                tv_cancel.setVisibility(View.VISIBLE);

            }
        } else if (type.equals("12")) {
            // Marks a type 12 dialog as open until cancel, OK or back resets "has".
            YouRenPreferences.saveHas(DialogActivity.this, "1");
            tv_content.setText(intent.getStringExtra("pushMsg"));
            tv_title.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
            tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
            tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Sure"));

        }

        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Type 8's Deny tells the server the request is refused and closes whether the
                // call succeeds or fails; 12 and 13 reset their open flags first.
                if (type.equals("8")) {
                    ConnectApi.getInstans().refuseReqRobot(reqId)
                            .subscribe(new Consumer<HttpResult<String>>() {
                                @Override
                                public void accept(HttpResult<String> stringHttpResult) throws Exception {
                                    isFinish = true;
                                    finish();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    isFinish = true;
                                    finish();
                                }
                            });
                } else if (type.equals("12")) {
                    YouRenPreferences.saveHas(DialogActivity.this, "0");
                    isFinish = true;
                    finish();
                } else if (type.equals("13")) {
                    YouRenPreferences.saveHasAppoint(DialogActivity.this, "0");
                    isFinish = true;
                    finish();
                } else {
                    isFinish = true;
                    finish();
                }
                break;
            case R.id.tv_ok:
                YRLog.e("推送", "" + type);
                // The auth code and device type are read at click time; an empty or missing auth
                // code shows a network timeout notice instead of opening the error screen, and the
                // dialog closes either way.
                if (type.equals("1") || type.equals("2")) {
                    authCode = getIntent().getStringExtra("authCode");
                    deviceType = getIntent().getStringExtra("deviceType");
                    if (type.equals("1")) {
                        String errorCodeId = getIntent().getStringExtra("errorCodeId");
                        String errorCode = getIntent().getStringExtra("errorCode");

                        if (authCode == null || authCode.equals("")) {
                            NotificationsUtil.newShow(DialogActivity.this, LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut"));
                        } else {
                            GetRobotErrorInfoActivity.launch(this, deviceType, errorCode, deviceId, authCode, errorCodeId, deviceIp, devicePort);
                        }
                    } else {
                        if (authCode == null || authCode.equals("")) {
                            NotificationsUtil.newShow(DialogActivity.this, LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut"));
                        } else {
                            GetRobotErrorsListActivity.launch(this, deviceType, deviceId, authCode, deviceIp, devicePort);
                        }
                    }
                    isFinish = true;
                    finish();
                } else if (type.equals("3")) {
                    isFinish = true;
                    finish();
                } else if (type.equals("4")) {
                    // Type 4's "try again" starts the update chain and keeps the dialog open until
                    // a reply or failure.
                    getVersionInfo();
                } else if (type.equals("5") || type.equals("6") || type.equals("7") || type.equals("9")) {
                    //消息提示框

                    isFinish = true;
                    finish();
                } else if (type.equals("8")) {


                    // The button stays disabled until acceptReqRobot answers, so a double tap
                    // sends one accept.
                    tv_ok.setClickable(false);
                    if (dialog != null && !ActivityUtils.isActivityDestroy(DialogActivity.this)) {
                        dialog.show();
                    }

                    ConnectApi.getInstans().acceptReqRobot(reqId)
                            .subscribe(new Consumer<HttpResult<String>>() {
                                @Override
                                public void accept(HttpResult<String> stringHttpResult) throws Exception {
                                    tv_ok.setClickable(true);
                                    dismissDialog();
                                    // On success the acceptance is broadcast on RxBus under
                                    // "ROBOT_MESSAGE" before closing.
                                    if (stringHttpResult.isResultOk()) {
                                        RxBus.get().post("ROBOT_MESSAGE", "1");
                                        isFinish = true;
                                        finish();
                                    } else if (stringHttpResult.getResult().equals("4012") || stringHttpResult.getResult().equals("4013")) {
                                        tv_content.setText(stringHttpResult.getMsg());
                                        tv_title.setVisibility(View.GONE);
                                        tv_cancel.setVisibility(View.GONE);
                                        orderView.setVisibility(View.GONE);
                                        type = "5";

                                    } else {
                                        if (stringHttpResult.getMsg() != null) {
                                            NotificationsUtil.newShow(DialogActivity.this, stringHttpResult.getMsg());
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    tv_ok.setClickable(true);
                                    dismissDialog();
                                }
                            });

                } else if (type.equals("10")) {
                    // Closes the app's other screens, brings up the launcher activity with
                    // CLEAR_TOP, and asks the main screen over RxBus to switch to tab "0".
                    DalriTroApplication.getInstance().destroyNoMainActivity();
                    Intent intent2 = getBaseContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                    RxBus.get().post("switch_main_tab", "0");
                    isFinish = true;
                    finish();
                } else if (type.equals("11")) {
                    isFinish = true;
                    finish();
                } else if (type.equals("12")) {
                    YouRenPreferences.saveHas(DialogActivity.this, "0");
                    isFinish = true;
                    finish();
                } else if (type.equals("13")) {
                    YouRenPreferences.saveHasAppoint(DialogActivity.this, "0");
                    // Default region passed to the combination list when extParam gives none.
                    String openRegion = "0";
                    if (robotInfo != null) {
                        // The laser list below addresses the robot by these, as the fault types take them from their extras.
                        deviceId = robotInfo.getDeviceId();
                        authCode = robotInfo.getAuthCode();
                        deviceIp = robotInfo.getDeviceIp();
                        devicePort = robotInfo.getDevicePort();
                        boolean hasRadar = false;
                        // A radar module value of "1" sends non-combination robots to the laser
                        // list instead of the normal one.
                        if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                            hasRadar = true;
                        }

                        // funDefine is read as a string of flag characters: with 13 or more
                        // characters, position 2 or position 12 set to "1" opens the combination
                        // list, so "0010000000000" and "0000000000001" both do.
                        if (robotInfo.getFunDefine() != null && robotInfo.getFunDefine().length() >= 13) {
                            String funDfine = robotInfo.getFunDefine().substring(2, 3);
                            String funDfine2 = robotInfo.getFunDefine().substring(12, 13);

                            if (robotInfo.getExtParam() != null) {

                                String extParam = robotInfo.getExtParam();


                                // extParam is JSON; only its openRegion, when present, is
                                // forwarded with the combination list.
                                VoiceExtparm voiceExtparm = new Gson().fromJson(extParam, VoiceExtparm.class);
                                if (voiceExtparm != null && voiceExtparm.getOpenRegion() != null) {
                                    openRegion = voiceExtparm.getOpenRegion();
                                }
                            }

                            YRLog.e("funDfinefunDfinefunDfine2", funDfine2);

                            if (funDfine.equals("1") || funDfine2.equals("1")) {
                                YouRenPreferences.saveRobotInfo(robotInfo);

                                //打开组合任务列表
                                JCombinationAppoinmentListActivity.launch(this, robotInfo, openRegion);
                            } else {
                                if (hasRadar) {
                                    //打开激光列表
                                    JAppoinmentListActivity.launch(DialogActivity.this, deviceId, authCode, deviceIp, devicePort);
                                } else {
                                    //打开普通列表
                                    NewAppoinmentListActivity.launch(this, robotInfo);
                                }
                            }
                        } else if (robotInfo.getFunDefine() != null && robotInfo.getFunDefine().length() > 3) {
                            String funDfine = robotInfo.getFunDefine().substring(2, 3);
                            YRLog.e("funDfinefunDfinefunDfine2", funDfine);

                            if (funDfine.equals("1")) {
                                YouRenPreferences.saveRobotInfo(robotInfo);
                                //打开组合任务列表
                                JCombinationAppoinmentListActivity.launch(this, robotInfo, "0");
                            } else {
                                if (hasRadar) {
                                    //打开激光列表
                                    JAppoinmentListActivity.launch(DialogActivity.this, deviceId, authCode, deviceIp, devicePort);
                                } else {
                                    //打开普通列表
                                    NewAppoinmentListActivity.launch(this, robotInfo);
                                }
                            }

                        } else {
                            if (hasRadar) {
                                //打开激光列表
                                JAppoinmentListActivity.launch(DialogActivity.this, deviceId, authCode, deviceIp, devicePort);
                            } else {
                                //打开普通列表
                                NewAppoinmentListActivity.launch(this, robotInfo);
                            }
                        }
                    }
                    isFinish = true;
                    finish();
                } else if (type.equals("14")) {
                    // Type 14 closes without further action.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the dialog makes later dismissDialog calls from pending callbacks skip it.
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

        // Every destroy resets hasAppoint, whatever the type.
        YouRenPreferences.saveHasAppoint(DialogActivity.this, "0");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK: the open flag of a type 12 or 13 dialog is cleared before
        // closing, and the event is consumed.
        if (keyCode == 4) {
            if (type.equals("12")) {
                YouRenPreferences.saveHas(DialogActivity.this, "0");
            } else if (type.equals("13")) {
                YouRenPreferences.saveHasAppoint(DialogActivity.this, "0");
            }
            isFinish = true;

            DialogActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Device name shown in the fault message of types 1 and 2.
     */
    String msg = "";
    String deviceId = "";
    String authCode = "";
    private String deviceType;

    /**
     * Full version list from the last getVersionInfo reply.
     */
    List<VersionData> versionDataList = new ArrayList<>();
    /**
     * Holds the single entry sent with command 127; it is replaced on each match in
     * getVersionInfo.
     */
    List<VersionData> updateList = new ArrayList<>();
    List<VersionData> updateNewList = new ArrayList<>();
    private String deviceIp;
    private String devicePort;
    private String robotId;
    private String firmName;
    private String modelName;

    /**
     * 获取机器人最新版本
     */
    public void getVersionInfo() {
        // The button is disabled and the loader shown until a reply, a failure, or the IM callback
        // of setRobotUpdate ends the request.
        tv_ok.setClickable(false);
        if (dialog != null && !ActivityUtils.isActivityDestroy(DialogActivity.this)) {
            dialog.show();
        }
        // Asks the server for the robot's update list for this device, robot id and the stored
        // device type.
        DeviceInforApi.getRobotUpdateInfoList(deviceId, robotId, YouRenPreferences.getDeviceType(), new YRResultCallback<List<VersionData>>() {
            @Override
            public void onSuccess(ResultCall<List<VersionData>> resultCall) {
                // Only result "0" with a non-empty list goes on; any other result or empty data
                // just restores the button and hides the loader.
                if (resultCall.getResult() != null && resultCall.getResult().equals("0")) {
                    if (resultCall.getData() != null && !resultCall.getData().isEmpty()) {
                        //显示版本更新

                        versionDataList.clear();
                        versionDataList.addAll(resultCall.getData());
                        firmList.clear();
                        for (VersionData versionData : versionDataList) {
                            // The entry whose softName equals modelName is copied with isForce "0"
                            // into updateList, and its URLs fill firmList.
                            if (versionData.getSoftName().equals(modelName)) {
                                updateList.clear();
                                VersionData versionData3 = new VersionData();
                                versionData3.setIsForce("0");
                                versionData3.setUpdateUrls(versionData.getUpdateUrls());
                                versionData3.setSoftVer(versionData.getSoftVer());
                                versionData3.setSoftName(versionData.getSoftName());
                                updateList.add(versionData3);

                                firmList.clear();
                                for (UpdateUrl updateUrl : versionData.getUpdateUrls()) {
                                    firmList.add(updateUrl.getUrl());
                                }
                                // Each matching entry sends an update request; the loader stays
                                // until setRobotUpdate's callback closes it.
                                if (firmList != null && firmList.size() > 0) {
                                    test(firmList.get(0));
                                }
                            }
                        }
                        // No entry for modelName (or one without URLs) sends nothing, so the loading
                        // ends here as it does for an empty list.
                        if (firmList.isEmpty()) {
                            tv_ok.setClickable(true);
                            dismissDialog();
                        }
                    } else {
                        tv_ok.setClickable(true);
                        dismissDialog();
                    }
                } else {
                    tv_ok.setClickable(true);
                    dismissDialog();
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                // A failed request shows the server's error text when there is one.
                tv_ok.setClickable(true);
                dismissDialog();
                if (yrErrorCode.getErrorMsg() != null) {
                    NotificationsUtil.newShow(DialogActivity.this, yrErrorCode.getErrorMsg());
                }
            }
        });
    }

    /**
     * Sends updateList as transit command "127" to the robot with id deviceId, authorized by
     * authCode, through the IM socket queue; success shows a notice and closes, failure shows a
     * notice and keeps the dialog for another try.
     */
    public void setRobotUpdate() {
        ImRequestValue data = new ImRequestValue();
        data.setTransitCmd("127");
        data.setUpdate(updateList);
        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setAuthCode(authCode);
        control.setTargetId(deviceId);
        IMSocket.addSendQueue(data, control, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> imMessage) {
                dismissDialog();
                tv_ok.setClickable(true);
                NotificationsUtil.newShow(DialogActivity.this, LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_UpdateRequestSentSuccessfully"));
                isFinish = true;
                finish();
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                dismissDialog();
                tv_ok.setClickable(true);
                NotificationsUtil.newShow(DialogActivity.this, LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_UpdateRequestSentFail"));
            }
        });
    }


    /**
     * Safe to call after onDestroy, since the dialog field may already be null.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Firmware URLs of the module being updated; set up for type 4 and refilled by getVersionInfo.
     */
    private ArrayList<String> firmList;

    /**
     * Downloads one firmware file into DalriTroApplication.firpath(). After the last file of firmList
     * finishes, tells the robot over UDP where to fetch the file. A failure, including an error
     * response, hides the loading dialog as onFailure does, and firmCount then never reaches the
     * list size.
     */
    private void downloadFile(final String url) {
        // A fresh client is built for every file and configured by OkUtils.initOkHttp before use.
        OkHttpClient okHttpClient = new OkHttpClient();
        OkUtils.initOkHttp(okHttpClient);
        final long startTime = System.currentTimeMillis();
        YRLog.i("DOWNLOAD", "startTime=" + startTime);
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the request asynchronously; both callbacks run off the main thread.
        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                YRLog.e("DOWNLOAD", "download failed");
                dismissDialog();

            }

            @Override
            public void onResponse(Response response) throws IOException {
                BufferedSink sink = null;
                String filename = "";
                try {
                    List<String> values = response.headers().values("Content-Disposition");
                    for (String name : values) {
                        // A header such as filename="fw_1.bin" yields fw_1.bin: the substring
                        // starts two characters after the last "=", skipping the opening quote,
                        // and drops the final character, the closing quote.
                        if (name.contains("filename")) {
                            //获取文件名
                            filename = name.substring(name.lastIndexOf("=") + 2, name.length() - 1);
                        }
                        YRLog.e("响应头name=", name);
                    }
                    // Without a usable header the last URL segment is used, so ".../fw_2.bin"
                    // gives fw_2.bin.
                    if (TextUtils.isEmpty(filename)) {
                        //获取文件名
                        filename = url.substring(url.lastIndexOf("/") + 1);
                    }
                    YRLog.e("响应头filename=", filename);
                    // "fw_1.bin" and "fw_2.bin" both give "fw", the name stored in preferences and
                    // used in the upgrade URL.
                    String fileBin = filename.replace("_1.bin", "").replace("_2.bin", "");
                    new File(DalriTroApplication.firpath()).mkdirs();
                    String firpath = DalriTroApplication.firpath();
                    File firDir = new File(firpath);
                    File firFile = new File(firDir, filename);
                    // Canonical paths resolve "..", so a name that would land outside the firmware
                    // directory is rejected before anything is written.
                    if (!firFile.getCanonicalPath().startsWith(firDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid file name: " + filename);
                    }
                    // An error status is treated like a failure and goes to the catch block, which
                    // hides the loader.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code: " + response.code());
                    }
                    // Streams the whole response body into the file.
                    sink = Okio.buffer(Okio.sink(firFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    YRLog.e("响应头fileBin=", fileBin);

                    YouRenPreferences.saveFirmwareName(fileBin);
                    // firmName ends up holding the name set by the most recent download to finish.
                    firmName = fileBin;
                    YRLog.e("DOWNLOAD 路径", "" + firpath);
                    YRLog.e("DOWNLOAD", "download success");
                    YRLog.e("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                    // firmCount is changed from OkHttp callback threads, so the increment and the
                    // check are made under one lock; mHandler resets it on the main thread.
                    boolean allDone;
                    synchronized (DialogActivity.this) {
                        firmCount++;
                        YRLog.e("响应头firmCount=", "" + firmCount);
                        allDone = firmCount == firmList.size();
                    }

                    // Only the call that brings firmCount to the list size sends the upgrade
                    // command; with two URLs, the second completion does.
                    if (allDone) {
                        localIp = YouRenSdkUtil.getIPAddress(DialogActivity.this);
                        YRLog.e("获取手机的ip=", localIp);
                        sendContent = "upgrade:http://" + localIp + ":8080" + "/" + firmName + "\n";
                        new UdpSendThread().start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    YRLog.e("DOWNLOAD", "download failed");
                    dismissDialog();
                } finally {
                    // Covers the exception path, where the write did not reach the explicit close.
                    if (sink != null) sink.close();
                }
            }
        });
    }

    /**
     * Sends sendContent once, as a datagram, to the robot address stored with the firmware update
     * preferences, on sentPort, through the application's shared UDP socket.
     */
    public class UdpSendThread extends Thread {
        @Override
        public void run() {
            try {
                //发送
                YRLog.e(TAG, sentPort + "");
                String devicceIp = YouRenPreferences.getFimUpdate().getIp();
                YRLog.e(TAG, devicceIp + "");
                InetAddress adds = InetAddress.getByName(devicceIp);
                // Used only in the log line below.
                InetAddress.getLocalHost().getHostAddress();
                YRLog.e(TAG, sentPort + InetAddress.getLocalHost().getHostAddress());

                byte[] dataByte = sendContent.getBytes();
                DatagramPacket dataPacket = new DatagramPacket(dataByte, dataByte.length, adds, sentPort);
                DalriTroApplication.getInstance().getUdpSocket().send(dataPacket);

                YRLog.e(TAG, "发送成功，data: " + sendContent);
                // After a version query, the isNoConnect marker goes to mHandler, which falls back
                // to the IM request if no version reply arrives within a second.
                if (sendContent.equals("version:?\n")) {
                    Message msg = new Message();
                    msg.obj = isNoConnect;
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Number of finished downloads in the current round; the version branch of mHandler sets it
     * back to 0 before starting downloads.
     */
    int firmCount = 0;

    /**
     * Delegates to setRobotUpdate, which sends updateList over the IM socket.
     */
    public void test(String url) {

        setRobotUpdate();
    }

    private String TAG = "固件升级页面弹框";
    /**
     * Integer.getInteger reads the JVM system property "blap.robot.udp" and falls back to 12002
     * when it is unset or not a number.
     */
    int sentPort = Integer.getInteger("blap.robot.udp", 12002);


    /**
     * Reads datagrams from the shared application socket and passes each one's text to mHandler on
     * the main thread.
     */
    public class UdpReceiveThread extends Thread {
        @Override
        public void run() {
            // Ends with the dialog, as DownloadFirmwareActivity's receiver does, so a closed dialog
            // no longer takes the datagrams of the shared socket; else only when receive or sleep
            // throws. Sleep waits one second between receives. Datagrams longer than 1024 bytes
            // are cut to the buffer size.
            while (!isFinishing()) {
                try {
                    // Waits one second, then blocks in receive until a datagram arrives.
                    sleep(1000);
                    //接收的字节大小，客户端发送的数据不能超过这个大小
                    byte[] message = new byte[1024];
                    //创建一个数据包，用于接收数据
                    DatagramPacket datagramPacket = new DatagramPacket(message, message.length);


                    //接收数据
                    DalriTroApplication.getInstance().getUdpSocket().receive(datagramPacket);


                    //解析接收到的数据
                    String result = new String(datagramPacket.getData(), datagramPacket.getOffset(), datagramPacket.getLength());

                    YRLog.e(TAG, "UDP result: " + result);
                    YRLog.e(TAG, "UDP 接收到的消息端口号portt: " + datagramPacket.getPort());
                    // The text is decoded with the platform charset from the packet's own offset
                    // and length, so unused buffer bytes are dropped.
                    Message msg = new Message();
                    msg.obj = result;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    private String localIp = "";
    private String lanch = "lanch";
    /**
     * Internal markers posted as msg.obj; mHandler compares them with equals, while robot replies
     * are matched with contains.
     */
    private String isNoConnect = "isNoConnect";
    private String isCanUpdate = "isCanUpdate";

    /**
     * Starts as the version query; downloadFile replaces it with the upgrade command before
     * starting UdpSendThread.
     */
    private String sendContent = "version:?\n";


    /**
     * Set by a version reply; while false, the delayed isNoConnect task sends the IM update
     * request instead.
     */
    private boolean isConnect = false;
    /**
     * Set before the dialog closes so that late version replies and isNoConnect markers no longer
     * start work.
     */
    private boolean isFinish = false;

    /**
     * Created on the main thread, so it runs there and may touch views, whichever thread posted
     * the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String device = (String) msg.obj;
            if (!TextUtils.isEmpty(device)) {
                YRLog.e("收到的数据是result=", device);

                // The "upgrade:" replies are checked before "version:", so their order decides
                // which branch a reply takes; OK, FAIL and start close the dialog, busy keeps it
                // open with a failure notice.
                if (device.contains("upgrade:OK")) {
                    tv_ok.setClickable(true);
                    dismissDialog();
                    isFinish = true;
                    finish();
                } else if (device.contains("upgrade:FAIL")) {
                    dismissDialog();
                    isFinish = true;
                    finish();
                } else if (device.contains("upgrade:start")) {
                    tv_ok.setClickable(true);
                    NotificationsUtil.newShow(DialogActivity.this, LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_UpdateRequestSentSuccessfully"));
                    dismissDialog();
                    isFinish = true;
                    finish();
                } else if (device.contains("upgrade:busy")) {
                    NotificationsUtil.newShow(DialogActivity.this, LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_UpdateRequestSentFail"));
                    dismissDialog();
                    tv_ok.setClickable(true);
                } else if (device.contains("version:")) {

                    if (isFinish) {
                        return;
                    }


                    // The robot answered, so the isNoConnect fallback will not send the IM
                    // request.
                    isConnect = true;

                    firmCount = 0;


                    // All downloads run in parallel; the one that completes the count sends the
                    // upgrade command.
                    for (String item : firmList) {
                        downloadFile(item);
                    }
                } else if (device.equals(isNoConnect)) {


                    if (isFinish) {
                        return;
                    }

                    // Gives a version reply one more second to arrive before falling back to the
                    // IM update request.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!isConnect) {
                                isConnect = false;
                                setRobotUpdate();
                            }
                        }
                    }, 1000);

                } else if (device.equals(isCanUpdate)) {
                    // Sends the IM update request right away.
                    setRobotUpdate();
                }
            }
        }
    };
}
