/*
 * Acts as the launch screen and either routes a tapped push notification to a device screen or
 * runs the startup chain before handing off to MainActivity. On the normal path a one-second
 * MyCount timer starts the chain: initSoft fetches the session, dowonLanguage or
 * dowonDefaultLanguage loads a language pack, checkVersion may show an update dialog, and
 * logoLaunch logs in with the stored account and calls getUserInfo, which opens MainActivity and
 * then GoogleLaunch. The push fields deviceId, pushType, clearId, errorCode and errorCodeId are
 * filled from intent extras and read later by the asynchronous routing callbacks and by
 * jumpActivity. getLanguageCount is shared by both language methods as one retry budget, and
 * isFirst decides whether a first run ends at SelectAreaActivity instead of the version check.
 * isDestroy, the disposables and the receiver are cleaned up in onDestroy so that late callbacks
 * and dialogs do not touch a dead activity.
 */
package com.dalritro.blap.module.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.dialog.UpdateDialog;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.devicecontrol.activity.CleanWindowRobotActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapDetailActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.activity.NewAppoinmentListActivity;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.Control;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.deviceinfor.bean.Value;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.deviceinfor.utils.CorrectTimeUtils;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.laser.activity.JAppoinmentListActivity;
import com.dalritro.blap.module.laser.activity.JCombinationAppoinmentListActivity;
import com.dalritro.blap.module.laser.activity.JMapDetailActivity;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.api.RxLoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.login.bean.OssBean;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.login.bean.Version;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.activity.EmptyMapRobotActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.LanguageSetTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BaonaUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.InstanceID;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class LogoActivity extends AppCompatActivity {
    Long startLoginTime;
    Long endLoginTime;

    /**
     * Created by showPopuWin(Version) only; onDestroy dismisses it if it is still showing and then
     * drops the reference.
     */
    private UpdateDialog updateDialog;
    /**
     * onActivityResult acts on this code only together with RESULT_OK, and then continues to
     * logoLaunch when the result carries isNotUpdate "true".
     */
    public static final int REQUEST_CODE_UPDATE = 6;
    /**
     * Matched in onRequestPermissionsResult; that path stores the device id once the permission is
     * granted.
     */
    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 7;
    /**
     * Registered by initMyView on the normal startup path only, so it stays null on the push and
     * type "1" paths; onDestroy unregisters it only when it is non-null.
     */
    LogoBroadCast logoBroadCast;
    /**
     * One dialog is created lazily and reused for every error prompt from showPopuWin(String,
     * boolean); each call replaces its button listener.
     */
    private SelectDialog mRunTimeDialog;
    /**
     * Set in onDestroy; both showPopuWin overloads check it so that no dialog is shown on a
     * destroyed activity.
     */
    private boolean isDestroy = false;

    /**
     * True on a first run as reported by preferences; a first run loads the language before the
     * session and ends at SelectAreaActivity instead of the version check.
     */
    boolean isFirst = false;
    private boolean isFinishMain = false;

    MyCount mc;
    /**
     * Filled from the login response and used by getUserInfo as the user id when the user-info
     * response has none.
     */
    String userId = "";

    ImageView iv_logo;
    RelativeLayout rl_actvivity;
    private boolean isLaunchMain = false;
    /**
     * The push fields default to empty strings, so with no push extras GoogleLaunch and the
     * onCreate push branch find an empty deviceId and launch nothing.
     */
    String deviceId = "";
    String errorCode = "";
    String errorCodeId = "";
    String pushType = "";
    String clearId = "";
    /**
     * Holds the jumpActivity subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * One counter shared by dowonLanguage and dowonDefaultLanguage and never reset, so
     * default-language retries also count the earlier attempts; for example two failed
     * dowonLanguage calls followed by a 509 leave it at 3, so the default pack gets only two tries
     * before its limit of more than 4 is passed.
     */
    private int getLanguageCount = 0;
    /**
     * Holds the initSoft subscription so onDestroy can dispose it; a retry from the error dialog
     * overwrites it with the new subscription.
     */
    Disposable disposableInit;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; passing type "1" makes
     * onCreate skip the startup chain and go straight to MainActivity.launch2.
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, LogoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bar flags and colours are applied before super.onCreate and setContentView, so they are
        // already set when the layout is inflated.
        initWindows();
        // Removing the window background leaves the layout background set below as the only one
        // drawn.
        getWindow().setBackgroundDrawable(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        rl_actvivity = (RelativeLayout) findViewById(R.id.rl_actvivity);
        if ("36".equals("42")) {
            rl_actvivity.setBackgroundResource(R.drawable.splash);
        } else {
            rl_actvivity.setBackgroundResource(R.drawable.qdym_c);
        }
        if ("36".equals("16")) {
            iv_logo.setVisibility(View.VISIBLE);
        }
        // A launcher MAIN intent reaching an instance that is not the task root means the app
        // already has a task, and the extras are read as a push payload; this branch always
        // finishes without starting the timer, and any other non-root start finishes at the
        // isTaskRoot check further down.
        if (!isTaskRoot() && getIntent() != null) {
            String action = getIntent().getAction();
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                // Routing is attempted only when the application reports a logged-in state;
                // otherwise the activity just finishes.
                if (DalriTroApplication.getLogin()) {
                    StringBuilder sb = new StringBuilder();
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        // The "control" extra is JSON holding the target device id, and the
                        // "value" extra is JSON holding the push type, clear id, error record id
                        // and error code; a bundle does not fix the key order, so the log inside
                        // the "control" branch may print push fields that have not been parsed
                        // yet.
                        for (String key : bundle.keySet()) {
                            Object value = getIntent().getExtras().get(key);
                            YRLog.e("谷歌推送======", sb.toString());
                            if (key.equals("control")) {
                                // The extra is converted with toString and parsed by fastjson into
                                // the bean, so a malformed value makes the parse throw at this
                                // point.
                                Control control = JSONObject.parseObject(value.toString(), Control.class);
                                deviceId = control.getTargetId();
                                YRLog.e("谷歌推送======", deviceId + "pushType" + pushType + "clearId" + clearId + "errorCodeId" + errorCodeId + "errorCode" + errorCode);
                            }
                            if (key.equals("value")) {
                                sb.append(value);
                                YRLog.e("谷歌推送ssssssssssssss", sb.toString());
                                Value mValue = JSONObject.parseObject(value.toString(), Value.class);
                                pushType = mValue.getPushType();
                                clearId = mValue.getClearId();
                                errorCodeId = mValue.getErrRecordId();
                                errorCode = mValue.getErrorCode();

                            }
                            sb.append(key + "-------" + value + "\n");
                        }

                        YRLog.e("谷歌推送======", sb.toString());


                        // Routing only happens when the pushed device is found in
                        // DalriTroApplication.robotInfoList with a known IP and port. If no device
                        // matches, nothing is launched, but the activity still finishes.
                        if (deviceId != null && !deviceId.isEmpty()) {
                            for (RobotInfoData rbd : DalriTroApplication.robotInfoList
                                    ) {
                                if (deviceId.equals(rbd.getDeviceId()) && rbd.getDeviceIp() != null
                                        && rbd.getDevicePort() != null) {
                                    // The device's auth code is passed on as authCode for
                                    // time correction and for the target screens.
                                    final String authCode = rbd.getAuthCode();


                                    YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);
                                    final String beforeMsg = " DalritroApplication 点击通知栏userId=" + YouRenPreferences.getUserId(this) + "   type 1故障推送  2工作开始  3工作结束 type=" + pushType;
                                    // Time correction for the device is started with its IP and
                                    // port before the robot info request is sent.
                                    CorrectTimeUtils.setTime(authCode, deviceId, rbd.getDeviceIp(), rbd.getDevicePort());
                                    // The request is asynchronous, so finish() below runs before
                                    // this callback; the target screens are started from the
                                    // already finishing activity.
                                    DeviceInforApi.getRobotInfo(beforeMsg, deviceId, new YRResultCallback<RobotInfo>() {
                                        @Override
                                        public void onSuccess(ResultCall<RobotInfo> result) {
                                            if (result.getData() != null) {
                                                RobotInfo robotinfo = result.getData();
                                                // "107" routes to an appointment list, "100" and
                                                // "101" go through jumpActivity, and "102" opens the
                                                // error screens; any other push type launches
                                                // nothing.
                                                switch (pushType) {
                                                    case "107":
                                                        if (robotinfo != null) {
                                                            // Only a radar module value of exactly "1" marks the
                                                            // robot as laser; a null or any other value keeps
                                                            // the non-laser list.
                                                            boolean isLaser = false;//true表示激光雷达
                                                            if (robotinfo.getRobot().getModules().getRadar() != null && robotinfo.getRobot().getModules().getRadar().equals("1")) {
                                                                isLaser = true;
                                                            }

                                                            // funDefine is read as a string of one-character
                                                            // flags; with 13 or more characters, positions 2 and
                                                            // 12 are checked, so "0010000000000" has a "1" at
                                                            // index 2 and opens the combination appointment
                                                            // list.
                                                            if (robotinfo.getFunDefine() != null && robotinfo.getFunDefine().length() >= 13) {
                                                                String funDfine = robotinfo.getFunDefine().substring(2, 3);
                                                                String funDfine2 = robotinfo.getFunDefine().substring(12, 13);
                                                                String state = "0";
                                                                // openRegion from the JSON extParam replaces the
                                                                // default state "0" only when the bean and its field
                                                                // are non-null.
                                                                if (robotinfo.getExtParam() != null) {
                                                                    String extParam = robotinfo.getExtParam();
                                                                    VoiceExtparm bean = new Gson().fromJson(extParam, VoiceExtparm.class);
                                                                    if (bean != null && bean.getOpenRegion() != null) {
                                                                        state = bean.getOpenRegion();
                                                                    }
                                                                }
                                                                YRLog.e("funDfinefunDfinefunDfine2", funDfine2);
                                                                if (funDfine.equals("1")|| funDfine2.equals("1")) {
                                                                    // The robot info is saved before the combination
                                                                    // list opens, so that screen can read it from
                                                                    // preferences.
                                                                    YouRenPreferences.saveRobotInfo(robotinfo);
                                                                    JCombinationAppoinmentListActivity.launch(LogoActivity.this, robotinfo, state);

                                                                } else {
                                                                    if (isLaser) {
                                                                        JAppoinmentListActivity.launch(LogoActivity.this, deviceId, authCode, rbd.getDeviceIp(), rbd.getDevicePort());
                                                                    } else {
                                                                        NewAppoinmentListActivity.launch(LogoActivity.this,robotinfo);
                                                                    }

                                                                }

                                                            } else if (robotinfo.getFunDefine() != null && robotinfo.getFunDefine().length() > 3) {

                                                                String funDfine2 = robotinfo.getFunDefine().substring(2, 3);
                                                                YRLog.e("funDfinefunDfinefunDfine2", funDfine2);
                                                                if (funDfine2.equals("1")) {
                                                                    YouRenPreferences.saveRobotInfo(robotinfo);
                                                                    JCombinationAppoinmentListActivity.launch(LogoActivity.this, robotinfo, "0");

                                                                } else {
                                                                    if (isLaser) {
                                                                        JAppoinmentListActivity.launch(LogoActivity.this, deviceId, authCode, rbd.getDeviceIp(), rbd.getDevicePort());
                                                                    } else {
                                                                        NewAppoinmentListActivity.launch(LogoActivity.this, robotinfo);

                                                                    }

                                                                }

                                                            } else {
                                                                // A null or short funDefine, of three characters or
                                                                // fewer, leaves only the radar flag to choose
                                                                // between the laser list and the plain list.
                                                                if (isLaser) {
                                                                    JAppoinmentListActivity.launch(LogoActivity.this, deviceId, authCode, rbd.getDeviceIp(), rbd.getDevicePort());
                                                                } else {
                                                                    NewAppoinmentListActivity.launch(LogoActivity.this, robotinfo);

                                                                }

                                                            }
                                                        }
                                                        break;
                                                    case "100":
                                                        jumpActivity(robotinfo, "100");
                                                        break;
                                                    case "101":
                                                        jumpActivity(robotinfo, "101");
                                                        break;

                                                    case "102":
                                                        YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);
                                                        // With both an error code and an error record id,
                                                        // one error record is opened; if either is null or
                                                        // empty, the error list for the device opens
                                                        // instead, using the type, IP and port from the
                                                        // matched list entry.
                                                        if (errorCode != null && !errorCode.equals("") && errorCodeId != null && !errorCodeId.equals("")) {
                                                            GetRobotErrorInfoActivity.launch(LogoActivity.this, rbd.getDeviceType(), errorCode, deviceId, authCode, errorCodeId, rbd.getDeviceIp(), rbd.getDevicePort());
                                                        } else {
                                                            GetRobotErrorsListActivity.launch(LogoActivity.this, rbd.getDeviceType(), deviceId, authCode, rbd.getDeviceIp(), rbd.getDevicePort());
                                                        }

                                                        break;
                                                }
                                            }
                                        }

                                        // Failures are ignored, and since the activity has already
                                        // finished, a failed lookup opens nothing.
                                        @Override
                                        public void onError(YRErrorCode error) {

                                        }
                                    });


                                }
                            }

                        }


                    }

                }


                finish();
                return;
            }

        }

        // Cleared on every normal start; only the type "1" path below sets it back to true before
        // opening MainActivity.
        YouRenPreferences.saveIsNowSetLanguage(LogoActivity.this, false);


        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("1")) {
            isFinishMain = true;
            YouRenPreferences.saveIsNowSetLanguage(LogoActivity.this, true);
            MainActivity.launch2(this);
            finish();

        } else {
            isFinishMain = false;

            // A second instance that is not the task root finishes here, so the startup chain runs
            // only in the root instance.
            if (!isTaskRoot()) {
                finish();
                return;
            }
            // The first-run check is keyed by a fixed version string, so the stored flag follows
            // that key.
            isFirst = YouRenPreferences.getFirstMessage(this, "2.2.7");
            // Both login flags are reset here and set back to true only after a successful login
            // in logoLaunch.
            YouRenPreferences.saveIsLogin(this, false);
            YouRenPreferences.saveIsLoginJava(this, false);
            // The device id is kept both in the static YouRenSdkUtil.IMEI and in preferences;
            // onRequestPermissionsResult stores it again later.
            YouRenSdkUtil.IMEI = InstanceID.id(this);
            YRLog.e("获取设备标识码", YouRenSdkUtil.IMEI);
            YouRenPreferences.saveImei(this, YouRenSdkUtil.IMEI);
            isDestroy = false;
            initMyView();
            setWNH();
            // A one-second total with one-second ticks means onTick does no work and onFinish
            // fires once to start the chain.
            mc = new MyCount(1000, 1000);
            mc.start();
        }


    }

    /**
     * The receiver must stay registered until onDestroy, which unregisters it; it is registered
     * here only on the normal startup path.
     */
    public void initMyView() {
        logoBroadCast = new LogoBroadCast();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BoLoUtils.LOGO_UPDATE);
        registerReceiver(logoBroadCast, myIntentFilter);

    }

    /**
     * Stores the display size in DalriTroApplication statics; SCALE is the width divided by 720,
     * so a 1080-pixel-wide display gives 1.5 and a 720-pixel-wide one gives 1.0.
     */
    private void setWNH() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        DalriTroApplication._HIEGH = dm.heightPixels;
        DalriTroApplication._WIDTH = width;
        DalriTroApplication.SCREEN_SIZE = dm.widthPixels;
        DalriTroApplication.SCALE = (DalriTroApplication.SCREEN_SIZE / 720f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YRLog.e("销毁", "LogoActivity");
        // Disposing first stops the jumpActivity and initSoft callbacks from running against this
        // destroyed activity.
        compositeDisposable.dispose();
        isFinishMain = false;
        if (disposableInit != null) {
            disposableInit.dispose();
        }
        // A dialog still showing when the activity dies is dismissed here so its window does not
        // outlive the activity.
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog = null;
        }
        if (!isFinishMain) {
            if (mc != null) {
                mc.cancel();
            }
            if (logoBroadCast != null) {
                unregisterReceiver(logoBroadCast);
            }

            if (mRunTimeDialog != null) {
                mRunTimeDialog = null;
            }
            // From now on showPopuWin does nothing, so late network callbacks cannot open dialogs.
            isDestroy = true;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YRLog.e("回调的isFinish", "111");
        // Results are used only from the update flow started with REQUEST_CODE_UPDATE; the
        // returned intent is expected to carry isNotUpdate.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_UPDATE) {
            String isNotUpdate = data.getStringExtra("isNotUpdate");
            YRLog.e("回调的isFinish222", isNotUpdate);
            if (isNotUpdate.equals("true")) {
                logoLaunch();
            }

        }
    }

    /**
     * Receives BoLoUtils.LOGO_UPDATE: type "1" reports an update decision, where isForce "false"
     * continues to login and otherwise isNotUpdate "true" runs initSoft again; type "2" reports an
     * IM sequence, and only "-2" is logged.
     */
    public class LogoBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("1")) {
                String isNotUpdate = intent.getStringExtra("isNotUpdate");
                String isFcore = intent.getStringExtra("isForce");
                if (isFcore.equals("false")) {
                    logoLaunch();
                } else if (isNotUpdate.equals("true")) {
                    initSoft();
                }

            } else if (type.equals("2")) {
                String seq = intent.getStringExtra("seq");
                if (seq.equals("-1")) {
                } else if (seq.equals("-2")) {
                    YRLog.e("登录IM失败", "登录IM失败"


                    );
                }

            }


        }
    }

    /**
     * One-shot delay timer for the splash; only onFinish does work.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onFinish() {
            // Cancelling the already finished timer has no further effect.
            mc.cancel();
            // A first run goes to the language download before the session; a later run starts
            // with initSoft.
            if (isFirst) {
                if ("36".equals("19")) {
                    YouRenPreferences.saveSelectArea(LogoActivity.this, "AS");
                    initSoft();
                } else {

                    dowonLanguage();
                }

            } else {
                initSoft();

            }

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }


    /**
     * Fetches the session and stores it, adjusts the current language, and picks the next step: a
     * forced or missing language pack leads to dowonLanguage, otherwise to checkVersion; a failed
     * or empty result shows a two-button dialog whose confirm button calls this method again.
     */
    public void initSoft() {
        disposableInit = RxLoginApi.getInstans().initSoft().subscribe(new Consumer<HttpResult<Session>>() {
            @Override
            public void accept(@NonNull HttpResult<Session> result) throws Exception {
                // The callback can arrive after the activity is gone, so it stops here before
                // touching preferences or dialogs.
                if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                    return;
                }
                if (result.isResultOk() && result.getData() != null) {
                    Session session = result.getData();
                    // A "1" in the session's lg value turns off the log client's intercept flag.
                    if (session != null && session.getSoft() != null && "1".equals(session.getSoft().getLg())) {
                        LOGClientManger.getInstance().setIntercept(false);
                    }

                    YouRenPreferences.storeSession(LogoActivity.this, session);
                    String lanCodes = session.getSystem().getShowLanguage();
                    String mCurrentLangCode = YouRenPreferences.getCurrentLanguage();
                    // contains is a substring test on the show-language string, so with "en,de" a
                    // current code of "fr" is replaced by the default language, while "de" keeps
                    // it.
                    if (!lanCodes.contains(mCurrentLangCode)) {
                        YouRenPreferences.saveCurrentLanguage(session.getSystem().getDefaultLanguage());
                        Language lan = YouRenPreferences.getLanguage(LogoActivity.this);
                        lan.setLanguageCode(session.getSystem().getDefaultLanguage());
                        YRLog.e("保存当前语言", "LogoActivity  session.getSystem().getDefaultLanguage()=" + session.getSystem().getDefaultLanguage());
                        YouRenPreferences.storeLanguage(LogoActivity.this, lan);
                    } else {
                        Language lan = YouRenPreferences.getLanguage(LogoActivity.this);
                        lan.setLanguageCode(mCurrentLangCode);
                        YRLog.e("保存当前语言", "LogoActivity  language=" + mCurrentLangCode);
                        YouRenPreferences.storeLanguage(LogoActivity.this, lan);
                    }


                    // A languageResult of "1" always re-downloads the pack; otherwise a download
                    // happens only when the parsed pack has no languageVer entry.
                    if (session.getSystem().getLanguageResult() != null && session.getSystem().getLanguageResult().equals("1")) {
                        dowonLanguage();
                    } else {
                        String languageVersion = LanguageParserTool.getInstance().getStringValue("languageVer");
                        if (languageVersion != null) {
                            checkVersion();
                        } else {
                            dowonLanguage();
                        }

                    }
                } else {
                    showPopuWin(LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut"), false);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                e.printStackTrace();

                showPopuWin(LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut"), false);
            }
        });

    }

    /**
     * isSignle true shows one button that closes the activity; false shows two, where confirm
     * retries initSoft and dismiss closes the activity. The dialog cannot be cancelled, so the
     * user must pick one.
     */
    public void showPopuWin(String message, final boolean isSignle) {
        if (!isDestroy) {
            if (mRunTimeDialog == null) {
                mRunTimeDialog = new SelectDialog(this, 0.80f);
            }
            mRunTimeDialog.show();
            mRunTimeDialog.setSinleButton(isSignle);
            mRunTimeDialog.setinistView(message);
            if (isSignle) {
                // When the loaded language pack has no COM_Sure text, the button label falls back
                // to the bundled string resource.
                if (TextUtils.isEmpty(LanguageParserTool.getInstance().getSureStringValue("COM_Sure"))) {
                    mRunTimeDialog.setRightViewText(DalriTroApplication.getInstance().getMsg(R.string.确定));
                } else {
                    mRunTimeDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("COM_Sure"));

                }
            }
            mRunTimeDialog.setCancelable(false);
            mRunTimeDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case SelectDialog.DIALOG_DISMISS:
                            mRunTimeDialog.dismiss();
                            finish();
                            break;
                        case SelectDialog.DIALOG_CONFIRM:
                            if (isSignle) {
                                mRunTimeDialog.dismiss();
                                finish();
                            } else {
                                initSoft();
                                mRunTimeDialog.dismiss();
                            }


                            break;
                    }
                }
            });
        }

    }


    /**
     * Shows the update dialog for the version from checkVersion; declining a non-forced update
     * continues to logoLaunch, while declining a forced one closes the activity.
     */
    public void showPopuWin(final Version version) {
        if (!isDestroy) {
            updateDialog = new UpdateDialog(this, 0.80f, version.getSystemVersion(), version.getTitle(), version.getContent(), version.getIsForce());
            updateDialog.show();
            updateDialog.setCancelable(false);
            updateDialog.setOnButtonClickListener(new UpdateDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case UpdateDialog.DIALOG_DISMISS:
                            if (version.getIsForce().equals("false")) {
                                logoLaunch();
                                updateDialog.dismiss();
                            } else {
                                updateDialog.dismiss();
                                finish();
                            }
                            break;
                        case UpdateDialog.DIALOG_CONFIRM:
                            // With exactly one store package, that package is opened; with
                            // several, the channel package is used only if it is installed; with
                            // none, or when the channel store is missing, the androidUrl is opened
                            // in a viewer, and without a url the flow goes on to logoLaunch.
                            List<String> packageList = BaonaUtils.getPackageList(LogoActivity.this);
                            if (packageList != null && packageList.size() > 0) {
                                if (packageList.size() == 1) {
                                    //sumsung
                                    if (packageList.get(0).equals("com.sec.android.app.samsungapps")) {
                                        Uri samsungUri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.fully.funny");
                                        Intent samsungIntent = new Intent();
                                        samsungIntent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                                        samsungIntent.setData(samsungUri);
                                        try {
                                            startActivity(samsungIntent);
                                        } catch (ActivityNotFoundException anf) {
                                            anf.printStackTrace();
                                        }
                                    } else {
                                        // A market details intent limited to the installed store
                                        // package; if no activity handles it, the app continues to
                                        // logoLaunch.
                                        Intent googleIntent = new Intent(Intent.ACTION_VIEW);
                                        googleIntent.setData(Uri.parse("market://details?id=com.fully.funny"));
                                        googleIntent.setPackage(packageList.get(0));
                                        try {
                                            googleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(googleIntent);
                                        } catch (ActivityNotFoundException anf) {
                                            anf.printStackTrace();
                                            logoLaunch();
                                        }

                                    }

                                } else {
                                    // Several stores are installed, so the channel package picks
                                    // which one to open.
                                    if (packageList.contains(YouRenSdkUtil.getChannelPackageName())) {
                                        if (YouRenSdkUtil.getChannelPackageName().equals("com.sec.android.app.samsungapps")) {
                                            Uri samsungUri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.fully.funny");
                                            Intent samsungIntent = new Intent();
                                            samsungIntent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                                            samsungIntent.setData(samsungUri);
                                            try {
                                                startActivity(samsungIntent);
                                            } catch (ActivityNotFoundException anf) {
                                                anf.printStackTrace();
                                            }

                                        } else {
                                            Intent googleIntent = new Intent(Intent.ACTION_VIEW);
                                            googleIntent.setData(Uri.parse("market://details?id=com.fully.funny"));
                                            googleIntent.setPackage(YouRenSdkUtil.getChannelPackageName());
                                            try {
                                                googleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                startActivity(googleIntent);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        if (version.getAndroidUrl() != null && !version.getAndroidUrl().isEmpty()) {
                                            Uri uri = Uri.parse(version.getAndroidUrl());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        } else {
                                            logoLaunch();
                                        }

                                    }
                                }
                            } else {
                                if (version.getAndroidUrl() != null && !version.getAndroidUrl().isEmpty()) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getAndroidUrl())));
                                } else {
                                    logoLaunch();
                                }
                            }


                            break;
                    }
                }
            });
        }

    }


    private void setLanguage(String languageCode) {
        LanguageSetTool.setLanguage(this, languageCode, "0");
    }

    /**
     * Loads the pack for the current language, sending the cached pack version; success with data
     * stores it and moves on, while empty data sends a first run to the default pack and other
     * runs to the version check with the old pack.
     */
    public void dowonLanguage() {
        getLanguageCount++;
        final String languageCode = YouRenPreferences.getCurrentLanguage();
        YRLog.e("获取语言次数   getLanguageCount=", getLanguageCount + "");
        LoginApi.getCompanyLanguagePacketContent(languageCode, LanguageParserTool.getInstance().getLanguageVer(languageCode), new YRResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(ResultCall<Map<String, String>> result) {
                if (result != null && result.getData() != null) {

                    LanguageParserTool.getInstance().setLanguageDate(languageCode, result.getData());
                    if (isFirst) {
                        if ("36".equals("19")) {
                            checkVersion();
                        } else {
                            SelectAreaActivity.launch(LogoActivity.this);
                            finish();
                        }

                    } else {
                        checkVersion();

                    }
                } else {
                    if (isFirst) {
                        dowonDefaultLanguage();
                    } else {
                        checkVersion();

                    }
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                // Code 508 skips storing a pack and moves on as if it were loaded; 509 switches to
                // the default-language pack.
                if (error.getErrorCode() == 508) {
                    if (isFirst) {
                        SelectAreaActivity.launch(LogoActivity.this);
                        finish();
                    } else {

                        checkVersion();
                    }
                } else if (error.getErrorCode() == 509) {
                    dowonDefaultLanguage();
                } else {
                    // The counter is incremented before each request, so four generic failures
                    // give a count of 4, which passes the limit and shows the single-button dialog
                    // that closes the activity.
                    if (getLanguageCount > 3) {
                        showPopuWin(DalriTroApplication.getInstance().getMsg(R.string.网络连接超时请检查网络), true);

                    } else {
                        dowonLanguage();
                    }

                }


            }

        });
    }

    /**
     * Requests the pack for the fixed code "it" with an empty version; a first run then opens
     * SelectAreaActivity, and later runs go to checkVersion. Empty results and errors retry until
     * the shared counter passes 4.
     */
    public void dowonDefaultLanguage() {
        getLanguageCount++;
        YRLog.e("获取语言次数     dowonDefaultLanguage()    getLanguageCount=", getLanguageCount + "");
        LoginApi.getCompanyLanguagePacketContent("it", "", new YRResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(ResultCall<Map<String, String>> result) {
                // The current language is switched to "it" on any successful reply, even when the
                // data turns out empty.
                YouRenPreferences.saveCurrentLanguage("it");
                if (result != null && result.getData() != null) {
                    LanguageParserTool.getInstance().setLanguageDate("it", result.getData());
                    if (isFirst) {
                        SelectAreaActivity.launch(LogoActivity.this);
                        finish();
                    } else {
                        checkVersion();

                    }
                } else {
                    if (getLanguageCount > 4) {
                        showPopuWin(DalriTroApplication.getInstance().getMsg(R.string.服务器数据错误请稍后再试), true);

                    } else {
                        dowonDefaultLanguage();
                    }

                }


            }

            @Override
            public void onError(YRErrorCode error) {
                if (getLanguageCount > 4) {
                    showPopuWin(DalriTroApplication.getInstance().getMsg(R.string.网络连接超时请检查网络), true);

                } else {
                    dowonDefaultLanguage();
                }

            }

        });
    }

    /**
     * Asks for a newer version; only an isNeedUpdate of exactly "true" shows the update dialog,
     * and any other answer or a network error continues straight to logoLaunch, so a failed check
     * does not block startup.
     */
    public void checkVersion() {
        RxLoginApi.getInstans().checkNewVersion().subscribe(new Consumer<HttpResult<Version>>() {
            @Override
            public void accept(HttpResult<Version> result) throws Exception {
                if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                    return;
                }
                if (result.getData() != null && result.getData().getIsNeedUpdate() != null && result.getData().getIsNeedUpdate().equals("true")) {
                    showPopuWin(result.getData());

                } else {
                    logoLaunch();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                    return;
                }
                logoLaunch();

            }
        });
    }

    /**
     * Logs in with the stored account only when the account, a non-empty password and the account
     * type are all present; otherwise MainActivity opens at once without login.
     */
    public void logoLaunch() {

        Account account = YouRenPreferences.getAccount(this);
        if (account != null && account.getAccount() != null && account.getPassWord() != null && !account.getPassWord().equals("") && account.getAccountType() != null) {
            startLoginTime = System.currentTimeMillis();
            RxLoginApi.getInstans().login(account.getAccount(), account.getPassWord(),account.getAccountType()).subscribe(new Consumer<HttpResult<AllData>>() {
                @Override
                public void accept(@NonNull HttpResult<AllData> result) throws Exception {
                    if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                        return;
                    }
                    if (result.isResultOk() && result.getData() != null) {

                        // Only non-empty storage values from the response are copied into a fresh
                        // bean, so missing ones stay at the bean's defaults when it is stored.
                        OssBean ob = new OssBean();
                        if (!TextUtils.isEmpty(result.getData().getOssKey())) {
                            ob.setOssKey(result.getData().getOssKey());
                        }

                        if (!TextUtils.isEmpty(result.getData().getOssSe())) {
                            ob.setOssSe(result.getData().getOssSe());
                        }
                        if (!TextUtils.isEmpty(result.getData().getOsEndPoint())) {
                            ob.setOsEndPoint(result.getData().getOsEndPoint());
                        }
                        if (!TextUtils.isEmpty(result.getData().getOsBucket())) {
                            ob.setOsBucket(result.getData().getOsBucket());
                        }
                        YouRenPreferences.storeOssBean(ob);
                        account.setToken(result.getData().getToken());
                        account.setFace(result.getData().getFace());
                        account.setNickName(result.getData().getNickName());
                        account.setUserId(result.getData().getUserId());
                        if(result.getData().getH5Token()!=null){
                            account.setH5Token(result.getData().getH5Token());
                        }
                        userId = result.getData().getUserId();

                        YouRenPreferences.storeAccount(LogoActivity.this, account);
                        // A null agreement field is stored as accepted for this user, and any
                        // non-null value as not accepted.
                        if(result.getData().getAgreement()==null){
                            YouRenPreferences.saveIsAcceptAgreement(LogoActivity.this,result.getData().getUserId(),true);
                        }else{
                            YouRenPreferences.saveIsAcceptAgreement(LogoActivity.this,result.getData().getUserId(),false);
                        }
                        // getUserInfo runs asynchronously and is the step that opens MainActivity;
                        // the login flags and IM relogin below are set before its reply arrives.
                        getUserInfo();

                        YouRenPreferences.saveIsLoginJava(LogoActivity.this, true);
                        YouRenPreferences.saveIsLogin(LogoActivity.this, true);
                        IMService.re_LoginIm(true);

                    } else {
                        // A rejected login still opens MainActivity, showing the server message
                        // first when there is one.
                        if (result.getMsg() != null) {
                            NotificationsUtil.newShow(LogoActivity.this, result.getMsg());
                        }

                        MainActivity.launch(LogoActivity.this);
                        finish();

                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable e) throws Exception {
                    e.printStackTrace();
                    if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                        return;
                    }
                    MainActivity.launch(LogoActivity.this);//异常处理
                    finish();
                }
            });
        } else {
            MainActivity.launch(this);
            finish();
        }


    }

    /**
     * Merges every non-null field of the fetched user into the stored User and keeps the rest; the
     * user id falls back to the one from login. Success, empty data and error all open
     * MainActivity, run GoogleLaunch, then finish, unless the activity is already destroyed.
     */
    private void getUserInfo() {
        RxLoginApi.getInstans().getUserInfo().subscribe(new Consumer<HttpResult<User>>() {
            @Override
            public void accept(HttpResult<User> result) throws Exception {
                if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                    return;
                }
                if (result.getData() != null) {
                    User userInfo = YouRenPreferences.getUserInfo(LogoActivity.this);
                    if (result.getData().getFaceImg() != null) {
                        userInfo.setFaceImg(result.getData().getFaceImg());
                    }
                    if (result.getData().getNickName() != null) {
                        userInfo.setNickName(result.getData().getNickName());
                    }
                    if (result.getData().getAddress() != null) {
                        userInfo.setAddress(result.getData().getAddress());
                    }
                    if (result.getData().getBirthday() != null) {
                        userInfo.setBirthday(result.getData().getBirthday());
                    }
                    if (result.getData().getCountry() != null) {
                        userInfo.setCountry(result.getData().getCountry());
                    }
                    if (result.getData().getCountryCode() != null) {
                        userInfo.setCountryCode(result.getData().getCountryCode());
                    }
                    if (result.getData().getEmail() != null) {
                        userInfo.setEmail(result.getData().getEmail());
                    }
                    if (result.getData().getPhone() != null) {
                        userInfo.setPhone(result.getData().getPhone());
                    }
                    if (result.getData().getSex() != null) {
                        userInfo.setSex(result.getData().getSex());
                    }
                    if (result.getData().getUserId() != null) {
                        userInfo.setUserId(result.getData().getUserId());
                    } else {
                        userInfo.setUserId(userId);
                    }
                    YouRenPreferences.storeUserInfo(LogoActivity.this, userInfo);
                    MainActivity.launch(LogoActivity.this);
                    // Runs after MainActivity is started, so a pushed device screen opens above
                    // it.
                    GoogleLaunch();
                    finish();
                } else {
                    MainActivity.launch(LogoActivity.this);
                    GoogleLaunch();
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                    return;
                }
                MainActivity.launch(LogoActivity.this);
                GoogleLaunch();
                finish();
            }
        });
    }


    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a single granted result for this request code is handled; the id is computed again
        // only if it is still empty.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (TextUtils.isEmpty(YouRenSdkUtil.IMEI)) {
                    YouRenSdkUtil.IMEI = InstanceID.id(this);
                }
                YouRenPreferences.saveImei(this, YouRenSdkUtil.IMEI);

                YRLog.e("申请获取设备标识码权限主动回调", YouRenSdkUtil.IMEI);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the splash at once; returning false leaves every key event, back included,
        // unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }


    /**
     * Scales the resource to the screen width, keeping the aspect ratio, then crops it around its
     * vertical centre to the view's measured height on each pre-draw; a 1080x1920 image on a
     * 720-wide screen becomes 720x1280, and a 1000-pixel-tall view gives offY 140 and a crop of
     * 1000 rows.
     */
    public static void scaleImage(Activity activity, final View view, int resRec) {
        Point outSize = new Point();
        activity.getWindow().getWindowManager().getDefaultDisplay().getSize(outSize);
//获取资源图片
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), resRec);
        if (bmp == null) return;
        int resWidth = bmp.getWidth();
        int resHeight = bmp.getHeight();
        int calHeight = Math.round(resHeight * outSize.x * 1.0f / resWidth);
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, outSize.x, calHeight, false);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Once the scaled bitmap has been recycled by a crop, later pre-draw passes return
                // at once and keep the background already set.
                if (scaledBitmap.isRecycled()) return true;
                int height = view.getMeasuredHeight();
                // max with 0 keeps the offset non-negative when the view is taller than the
                // bitmap, so the crop is never taller than the source.
                int offY = Math.max(0, (scaledBitmap.getHeight() - height) / 2);
                Bitmap resultBitmap = Bitmap.createBitmap(scaledBitmap, 0, offY, scaledBitmap.getWidth(), scaledBitmap.getHeight() - (offY * 2));
                if (!resultBitmap.equals(scaledBitmap)) {
                    scaledBitmap.recycle();
                    System.gc();
                }
                view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), resultBitmap));
                return true;
            }
        });
    }

    /**
     * From Lollipop on, the layout extends behind transparent system bars, with a colored status
     * bar and a black navigation bar; on KitKat the bars become translucent and a view with the
     * status-bar height and color is added to the content view.
     */
    private void initWindows() {
        Window window = this.getWindow();
        int colorPrimary = getResources().getColor(R.color.tv_red);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorPrimary);
            window.setNavigationBarColor(getResources().getColor(R.color.black));
            View mChildView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }

        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }
            View statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    PixTool.getStatusBarHeight(this));
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(colorPrimary);
            mContentView.addView(statusBarView);
        }

    }

    /**
     * Parses the launcher intent extras again after login and routes a push by the fetched robot
     * info's own type, auth code, IP and port; it handles "102", "100" and "101", ignores "107",
     * and does nothing when no device id is present.
     */
    private void GoogleLaunch() {
        String action = getIntent().getAction();
        if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
            if (DalriTroApplication.getLogin()) {
                StringBuilder sb = new StringBuilder();
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        Object value = getIntent().getExtras().get(key);
                        YRLog.e("谷歌推送======", sb.toString());
                        if (key.equals("control")) {
                            Control control = JSONObject.parseObject(value.toString(), Control.class);
                            deviceId = control.getTargetId();
                            YRLog.e("谷歌推送======", deviceId + "pushType" + pushType + "clearId" + clearId + "errorCodeId" + errorCodeId + "errorCode" + errorCode);
                        }
                        if (key.equals("value")) {
                            sb.append(value);
                            YRLog.e("谷歌推送ssssssssssssss", sb.toString());
                            Value mValue = JSONObject.parseObject(value.toString(), Value.class);
                            pushType = mValue.getPushType();
                            clearId = mValue.getClearId();
                            errorCodeId = mValue.getErrRecordId();
                            errorCode = mValue.getErrorCode();

                        }
                    }
                }

                YRLog.e("谷歌推送======", sb.toString());


                if (deviceId != null && !deviceId.isEmpty()) {
                    YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);
                    final String beforeMsg = " DalritroApplication 点击通知栏userId=" + YouRenPreferences.getUserId(this) + "   type 1故障推送  2工作开始  3工作结束 type=" + pushType;
                    DeviceInforApi.getRobotInfo(beforeMsg, deviceId, new YRResultCallback<RobotInfo>() {
                        @Override
                        public void onSuccess(ResultCall<RobotInfo> result) {
                            if (result.getData() != null) {
                                RobotInfo robotinfo = result.getData();
                                switch (pushType) {
                                    case "102":
                                        YRLog.e("谷歌推送", "点击了Baole通知栏deviceId=" + deviceId);

                                        if (errorCode != null && !errorCode.equals("") && errorCodeId != null && !errorCodeId.equals("")) {
                                            GetRobotErrorInfoActivity.launch(LogoActivity.this, robotinfo.getDeviceType(), errorCode, deviceId, robotinfo.getAuthCode(), errorCodeId, robotinfo.getDeviceIp(), robotinfo.getDevicePort());
                                        } else {
                                            GetRobotErrorsListActivity.launch(LogoActivity.this, robotinfo.getDeviceType(), deviceId, robotinfo.getAuthCode(), robotinfo.getDeviceIp(), robotinfo.getDevicePort());
                                        }
                                        break;
                                    case "100":
                                        jumpActivity(robotinfo, "100");
                                        break;
                                    case "101":
                                        jumpActivity(robotinfo, "101");
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(YRErrorCode error) {

                        }
                    });

                }

            }
        }

    }

    private String getHandSetInfo() {
        String handSetInfo =
                "手机型号:" + android.os.Build.MODEL +
                        ",SDK版本:" + android.os.Build.VERSION.SDK +
                        ",系统版本:" + android.os.Build.VERSION.RELEASE +
                        ",软件版本:" + getAppVersionName(this);
        YRLog.e("手机信息=", handSetInfo);
        return handSetInfo;
    }

    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("cn.testgethandsetinfo", 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Loads the robot's function list and opens the matching screen; a non-empty list is cached
     * and the device's IP, port and id are stored first, an empty list opens
     * EmptyMapRobotActivity, a rejected result shows its message, and errors are only printed.
     */
    private void jumpActivity(RobotInfo robotInfor, String types) {
        Disposable mDis = ConnectApi.getInstans().getGoodFunList(robotInfor.getRobot().getRobotId()).subscribe(new Consumer<HttpResult<List<GoodFunDate>>>() {
            @Override
            public void accept(HttpResult<List<GoodFunDate>> result) throws Exception {
                if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                    return;
                }

                if (result.isResultOk()) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        if (robotInfor.getDeviceType() != null) {
                            YouRenPreferences.saveDeviceType(robotInfor.getDeviceType());
                        }
                        CacheManager.getInstance().saveGoodFunDateList(result.getData());
                        YouRenPreferences.storeDeviceInfo(LogoActivity.this, robotInfor.getDeviceIp(), robotInfor.getDevicePort(), robotInfor.getDeviceId());
                        boolean isMap = false;
                        boolean isLaser = false;
                        // Any entry with funSign "map" or "radar" sets the flag; the flags are
                        // used only by the empty-map check below.
                        for (int i = 0; i < result.getData().size(); i++) {
                            if ("map".equals(result.getData().get(i).getFunSign())) {
                                isMap = true;
                            }

                            if ("radar".equals(result.getData().get(i).getFunSign())) {
                                isLaser = true;
                            }
                        }

                        // && binds tighter than ||, so either an inModel of "906" or a deviceType
                        // of "20" with a non-null robot opens the clean-window screen.
                        if (robotInfor.getRobot() != null && robotInfor.getRobot().getModules() != null
                                && "906".equals(robotInfor.getRobot().getModules().getInModel())
                                || robotInfor.getRobot() != null && robotInfor.getDeviceType() != null && robotInfor.getDeviceType().equals("20")) {
                            CleanWindowRobotActivity.launch(LogoActivity.this, robotInfor);
                        } else if (robotInfor.getRobot().getModules().getMap() != null && robotInfor.getRobot().getModules().getMap().equals("0") && !isMap && !isLaser && robotInfor.getRobot().getModules().getRadar() != null && robotInfor.getRobot().getModules().getRadar().equals("0")) {
                            EmptyMapRobotActivity.start(LogoActivity.this, robotInfor);
                        } else {
                            if (robotInfor.getRobot() != null) {
                                // Type "100" opens a region map screen and "101" a clean-record
                                // map screen using the clearId from the push; any other type opens
                                // nothing.
                                if (types.equals("100")) {
                                    if (robotInfor.getRobot().getModules().getRadar() != null && robotInfor.getRobot().getModules().getRadar().equals("1")) {
                                        MapLaserRegionActivity.launch(LogoActivity.this, robotInfor
                                        );
                                    } else {
                                        boolean isVslam = false;
                                        if (robotInfor.getFunDefine() != null && !robotInfor.getFunDefine().equals("")) {
                                            String funDefine = robotInfor.getFunDefine();
                                            // funDefine "0000000000000001" has 16 characters with
                                            // a "1" at index 15, so the VSLAM screen is chosen;
                                            // shorter strings always use the general one.
                                            if (funDefine.length() >= 16) {
                                                //16:是否支持VSLAM 1支持 0不支持
                                                String funDefine1 = funDefine.substring(15, 16);
                                                if (funDefine1.equals("1")) {
                                                    isVslam = true;
                                                }
                                            }
                                        }

                                        if (isVslam) {
                                            MapVslamActivity.launch(LogoActivity.this, robotInfor);
                                        } else {
                                            MapGeneralActivity.launch(LogoActivity.this, robotInfor);
                                        }

                                    }

                                } else if (types.equals("101")) {
                                    if (robotInfor.getRobot().getModules().getRadar() != null && robotInfor.getRobot().getModules().getRadar().equals("1")) {
                                        JMapDetailActivity.launch(LogoActivity.this, clearId, "3", robotInfor.getDeviceId() == null ? "" : robotInfor.getDeviceId());
                                    } else {
                                        boolean isVslam = false;
                                        if (robotInfor.getFunDefine() != null && !robotInfor.getFunDefine().equals("")) {
                                            String funDefine = robotInfor.getFunDefine();
                                            if (funDefine.length() >= 16) {
                                                //16:是否支持VSLAM 1支持 0不支持
                                                String funDefine1 = funDefine.substring(15, 16);
                                                if (funDefine1.equals("1")) {
                                                    isVslam = true;
                                                }
                                            }
                                        }

                                        if (isVslam) {
                                            // The last argument selects the VSLAM variant with "2"
                                            // and the general one with "1".
                                            MapDetailActivity.launch(LogoActivity.this, clearId, "3", robotInfor.getRobot().getRobotModel(), "2");
                                        } else {
                                            MapDetailActivity.launch(LogoActivity.this, clearId, "3", robotInfor.getRobot().getRobotModel(), "1");
                                        }


                                    }


                                }
                            }
                        }

                    } else {
                        EmptyMapRobotActivity.start(LogoActivity.this, robotInfor);
                    }


                } else {
                    Toast.makeText(LogoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
                if (ActivityUtils.isActivityDestroy(LogoActivity.this)) {
                    return;
                }
            }
        });
        // Added so onDestroy can dispose the request if the activity goes away first.
        compositeDisposable.add(mDis);
    }


}
