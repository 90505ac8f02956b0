/*
 * Runs the screen that joins a robot to the home Wi-Fi network. onCreate reads a ConnectInfo and a
 * RobotNetwork from the launching Intent and builds a ConnectClient through RobotConnectFactory.
 * The client then reports numbered step codes, and each code updates one of three progress rows.
 * Code 100 with an IP binds the robot through ConnectApi; if that succeeds, the screen opens
 * AddSceneActivity and returns to the main screen. Every failure goes through closeActivity, which
 * runs a Wi-Fi scan, reads a code from the robot hotspot's SSID, builds the message in
 * initErrorMsg and opens ConnectErrorActivity. onDestroy releases the client, the broadcast
 * receiver and the scan subscription, and removes this flow's cache keys.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.CommDialog;
import com.dalritro.blap.module.adddevice.bean.RobotNetwork;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.okhttp.util.RetryWithDelay;
import com.dalritro.blap.server.ConnectClient;
import com.dalritro.blap.server.ConnectScanInterface;
import com.dalritro.blap.server.ConnectUtil;
import com.dalritro.blap.server.RobotConnectFactory;
import com.dalritro.blap.server.bean.ConnectCallBlack;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.server.bean.ConnectResult;
import com.dalritro.blap.server.bean.RobotMsg;
import com.dalritro.blap.server.bean.WifiInfoMsg;
import com.dalritro.blap.tool.BuriedSandTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * 连接的流程。
 */
public class ConnectingActivity extends BaseActivity implements ConnectScanInterface {
    @BindView(R.id.tb_tool)
    BLToolbar toolbar;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * The icon and label of each step row are also bound here, but changeContentText finds them
     * again through viewIds so that one switch can serve all three rows.
     */
    @BindView(R.id.image_step_one)
    ImageView mImageStepOne;
    @BindView(R.id.text_content_one)
    TextView mTextOne;
    @BindView(R.id.image_step_two)
    ImageView mImageStepTwo;
    @BindView(R.id.text_content_two)
    TextView mTextTwo;
    @BindView(R.id.image_step_three)
    ImageView mImageStepThree;
    @BindView(R.id.text_content_three)
    TextView mTextThree;

    @BindView(R.id.image_bg_content)
    ImageView mImageBG;

    /**
     * The STEP_* values are row indexes into viewIds and imageIds, so they must stay 0, 1 and 2;
     * the CODE_* values are the state argument that changeContentText switches on.
     */
    public static final int STEP_ONE = 0;
    public static final int STEP_TWO = 1;
    public static final int STEP_THREE = 2;
    public static final int CODE_DEFAULT = 1;
    public static final int CODE_LOADING = 2;
    public static final int CODE_END = 3;
    public static final int CODE_ERROR = 4;
    /**
     * Holds one row per step. Column 0 is the icon for CODE_DEFAULT, column 1 the icon for
     * CODE_END and column 2 the icon for CODE_ERROR, and changeContentText picks a column by
     * state.
     */
    private int[][] imageIds = new int[][]{
            new int[]{R.drawable.add_ljwl_a, R.drawable.add_jzwc, R.drawable.add_jzsb}
            , new int[]{R.drawable.add_ljwl_b, R.drawable.add_jzwc, R.drawable.add_jzsb}
            , new int[]{R.drawable.add_ljwl_c, R.drawable.add_jzwc, R.drawable.add_jzsb}
    };
    /**
     * Holds the view ids of each step row in a fixed order: icon, label, progress bar.
     * changeContentText reads indexes 0, 1 and 2 in that order.
     */
    private int[][] viewIds = new int[][]{
            new int[]{R.id.image_step_one, R.id.text_content_one, R.id.progressbar_one}
            , new int[]{R.id.image_step_two, R.id.text_content_two, R.id.progressbar_two}
            , new int[]{R.id.image_step_three, R.id.text_content_three, R.id.progressbar_three}
    };
    /**
     * Built lazily on the first showCloseDialog call and then reused, so its button listener is
     * attached only once.
     */
    private CommDialog commDialog;

    /**
     * Replaced on each connectRobot call, including every retry after code 102; it is interrupted
     * on user cancel, before the error screen opens, and in onDestroy.
     */
    private ConnectClient connectClient;
    private ConnectInfo mConnectInfo;
    /**
     * These Intent extra keys are shared by launch and onCreate; a change to one side must also be
     * made on the other.
     */
    private static final String KEY_CONNECTINFO = "CONNECTINFO";
    private static final String KEY_NETWORK = "NETWORK";
    private RobotMsg mRobotMsg;
    private RobotNetwork mNetwork;
    /**
     * Overwritten in onCreate from YouRenPreferences.getPeiWangDeviceType; it is only compared
     * with "4" and "5" when a background image is chosen.
     */
    private String robotType = "1";

    private static final String TAG = "ConnectingActivity";
    /**
     * Set from the "Type" extra and passed to RobotConnectFactory.buildConnectClient on every
     * build of the client.
     */
    private String types="1";


    /**
     * onCreate reads both objects back with getSerializableExtra and casts them, so ConnectInfo
     * and RobotNetwork must be Serializable. The "Type" extra is read with the same literal key.
     */
    public static void launch(Activity activity, int intFlags, ConnectInfo connectInfo, RobotNetwork network,String Type) {
        Intent intent = new Intent(activity, ConnectingActivity.class);
        intent.putExtra(KEY_CONNECTINFO, connectInfo);
        intent.putExtra(KEY_NETWORK, network);
        intent.putExtra("Type",Type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the application so it can be closed later as part of the
        // adding flow.
        DalriTroApplication.getInstance().addActivity(this);// gotoMainActivity closes the adding screens
        Intent intent = getIntent();
        mConnectInfo = (ConnectInfo) intent.getSerializableExtra(KEY_CONNECTINFO);
        mNetwork = (RobotNetwork) intent.getSerializableExtra(KEY_NETWORK);
        types = intent.getStringExtra("Type");
        // The receiver is registered before the null check on the extras. As a result, the
        // unregisterReceiver call in onDestroy always has a receiver to remove, even when the
        // missing-extra branch calls finish at once.
        registerWifiReceiver(ConnectingActivity.this);
        initToolbar(toolbar);
        robotType = YouRenPreferences.getPeiWangDeviceType();
        if ("36".equals("42") &&
                (robotType.equals("4") || robotType.equals("5"))) {
            mImageBG.setImageResource(R.drawable.add_jg_sj_sdj);
        } else {
            mImageBG.setImageResource(R.drawable.add_sj_sdj);
        }
        toolbar.setTitle(getStringValue("CWF_ConnectToInternet"));

        // The toolbar's back arrow and the system back key both open the same confirm dialog, so
        // neither one leaves without asking first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });

        tvDesc.setText(getStringValue("CWF_ConnectingWillLastAbout90Secs"));
        mTextOne.setText(getStringValue("CWF_SendingMessageToRobot"));
        mTextTwo.setText(getStringValue("CWF_RobotConnectWithWiFi"));
        mTextThree.setText(getStringValue("CWF_RobotConnectWithAPP"));
        // Connecting needs both extras. If either is missing, the screen shows a failure toast and
        // closes without building a client.
        if (mConnectInfo != null && mNetwork != null) {
            connectRobot();
        } else {
            Toast.makeText(this, getStringValue("COM_OperateFailed"), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * Counts the retries made after code 102; it allows at most two and is set back to 0 in
     * onDestroy.
     */
    private int connectNum = 0;

    /**
     * Builds a new client on every call and starts it with a callback that drives the screen. The
     * method is entered again from inside that callback when code 102 is retried. A null client
     * goes straight to the failure screen with code 119.
     */
    private void connectRobot() {

        connectClient = RobotConnectFactory.buildConnectClient(this, mNetwork,types);
        if (connectClient != null)
            connectClient.connectRobot(mConnectInfo, new ConnectCallBlack() {
                @Override
                @SuppressLint("CheckResult")
                public void revcice(int codeStep, ConnectResult connectResult) {
                    // The client can still report after the screen is gone; such callbacks are
                    // dropped so that views and activities are not touched.
                    if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                        return;
                    }
                    // Keeps the last robot message received. robotSupport5G becomes true when the
                    // robot's wifi string contains any of the characters 2, 4, 5 or 6; for example
                    // "1,5" sets it, and "1" leaves it false.
                    if (connectResult.getRobotMsg() != null){
                        mRobotMsg = connectResult.getRobotMsg();
                        if (mRobotMsg.getWifi() != null) {
                            String wifiSupport = mRobotMsg.getWifi();
                            if (wifiSupport.contains("2")
                                    || wifiSupport.contains("4")
                                    || wifiSupport.contains("5")
                                    || wifiSupport.contains("6")) {
                                robotSupport5G = true;
                            }

                            // Reads the frequency as MHz. For example, "5180" lies between 4900
                            // and 5900 and sets isWifi5G, while "2437" does not. A value that is
                            // not a number is caught and only printed.
                            if (!TextUtils.isEmpty(mConnectInfo.getWifiFrequency())) {
                               try {
                                   int wifiFrequency = Integer.parseInt(mConnectInfo.getWifiFrequency());
                                   if (wifiFrequency > 4900 && wifiFrequency < 5900) {
                                       isWifi5G = true;
                                   }
                               }catch (Exception e){
                                   e.printStackTrace();
                               }

                            }
                        }
                    }

                    // A code 102 is retried at most twice. Each retry stops the old client,
                    // rebinds the process to the network and rebuilds the client. For example,
                    // 102, 102, 102 gives two retries, and the third 102 goes to case 102 below
                    // and closes with an error.
                    if (codeStep == 102 && connectNum < 2) {
                        // The old client is interrupted before the network is rebound and a new
                        // client is built, so two clients never run together.
                        connectClient.interrupt();
                        ConnectUtil.bindToNetwork(ConnectingActivity.this);

                        YRLog.e("222222222", "wwwwwwwwwwwwwwwwwwwwwwwwwwwww");
                        connectNum++;
                        connectRobot();
                    } else {
                        // Success needs both code 100 and a non-empty IP. Code 100 with an empty
                        // IP drops through to the default case below and opens the failure screen
                        // with code 100.
                        if (codeStep == 100 && !TextUtils.isEmpty(connectResult.getIp())) {//联网成功
                            YRLog.e("222", "=====获取robot的ip成功==" + connectResult.getIp());
                            // The robot message may have arrived in an earlier callback; without
                            // one the bind can't be made, so the screen closes with code 999.
                            if (mRobotMsg != null) {
                                YRLog.e("222", "===result.getRobotMsg()==" + connectResult.getRobotMsg());
                                bindRobot(mRobotMsg);

                            } else {
                                closeActivity(999);
                            }

                        } else {
                            YRLog.e(TAG, "=connectClient=errorCode=" + codeStep);
                            // Codes 10 and 11 only move the progress rows forward: 10 puts step
                            // one into loading, and 11 finishes step one and starts step two. The
                            // other codes mark a row as failed, where there is one, and close the
                            // screen.
                            switch (codeStep) {
                                case 10://步骤进度更新
                                    changeContentText(STEP_ONE, CODE_LOADING);
                                    break;
                                case 11:
                                    changeContentText(STEP_ONE, CODE_END);
                                    changeContentText(STEP_TWO, CODE_LOADING);
                                    break;
                                case 113:
                                    changeContentText(STEP_TWO, CODE_ERROR);
                                    closeActivity(codeStep);
                                    break;
                                // This case is reached only once both retries of 102 are used up.
                                case 102:
                                    changeContentText(STEP_ONE, CODE_ERROR);
                                    closeActivity(codeStep);
                                    break;
                                // The three codes share the same row handling; in initErrorMsg,
                                // each of their messages puts the hotspot SSID in place of XXX.
                                case 10510:
                                case 10511:
                                case 10512:
                                    changeContentText(STEP_ONE, CODE_ERROR);
                                    closeActivity(codeStep);
                                    break;
                                // Code 104 closes without changing any row.
                                case 104:
                                    closeActivity(codeStep);
                                    break;
                                default:
                                    YRLog.e(TAG, "=未知错误=errorCode=" + codeStep);
                                    closeActivity(codeStep);
                                    break;
                            }
                        }
                    }
                }
            });
        else {
            // initErrorMsg maps code 119 to the message that asks the user to check whether the
            // robot belongs to the right company.
            closeActivity(119);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the screen directly; the connection is stopped only after the user
        // confirms in the dialog.
        showCloseDialog();
    }

    /**
     * Shows or hides the confirm dialog. The first call builds it, a call while it is visible
     * cancels it, and any other call shows it and sets its texts again. Confirm interrupts the
     * client and finishes the screen, and onDestroy releases the rest.
     */
    private void showCloseDialog() {
        if (commDialog == null) {
            commDialog = new CommDialog(this);
            commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
                @Override
                public void onClick(int btnPosi) {
                    switch (btnPosi) {
                        case CommDialog.DIALOG_DISMISS://不结束
                            commDialog.dismiss();
                            break;
                        case CommDialog.DIALOG_CONFIRM://结束
                            commDialog.dismiss();
                            if (connectClient != null) {
                                connectClient.interrupt();
                            }
                            finish();
                            break;
                    }
                }
            });
        }

        if (commDialog.isShowing()) {
            commDialog.cancel();
        } else {
            commDialog.show();
            // Not cancelable, so the dialog closes only through its buttons or a second call to
            // this method.
            commDialog.setCancelable(false);
            commDialog.setinistView(getStringValue("CWF_RobotNeedToBeResetThenCanConnnect"));
            commDialog.setContentGravity(Gravity.CENTER);
            commDialog.setRightViewText(getStringValue("COM_Yes"));
            commDialog.setDissViewText(getStringValue("COM_No"));
        }
    }


    @SuppressLint("CheckResult")
    private void closeActivity(int errorCode) {   //异常.跳转到--连接失败--页面
        if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
            return;
        }

        testScanWifi(errorCode);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YRLog.e("执行销毁方法", "界面销毁000");
        // Disposing stops any pending scan polling, so that a late result can't start the error
        // screen for a screen that is gone.
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
        if (connectClient != null) {
            // Interrupts the client and then rebinds the process network, the same pair of steps
            // used before a retry and before the error screen.
            connectClient.interrupt();
            ConnectUtil.bindToNetwork(ConnectingActivity.this);
        }
        YRLog.e(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        connectNum = 0;
        WifiInfoMsg wifiInfoMsg = new WifiInfoMsg();
        wifiInfoMsg.setScanResult(null);
        wifiInfoMsg.setSsid("");
        wifiInfoMsg.setSsid("");
        // Removes the receiver registered in onCreate; onCreate always registers it, so this call
        // always has a receiver to remove.
        unregisterReceiver(broadcastReceiver);

        YRLog.e(TAG, "2222222222222222222");
        // Only this flow's keys: the passwords cached per SSID stay for the next attempt.
        CacheManager.getInstance().remove("ERROR_SAVE_CODE");
        CacheManager.getInstance().remove("ROBOT_ERROR_SAVE_CODE");
        CacheManager.getInstance().remove("ERROR_32_CODE");
        CacheManager.getInstance().remove("LINER_ROBOT_WIFI_NAME");

    }

    /**
     * Emits a single boolean, then completes. The value is true if any entry of getScanResults has
     * an SSID that contains headName. The results are read right after startScan, so they are
     * whatever the system holds at that moment.
     */
    public static Flowable<Boolean> scanTheWifi(final Context context, final String headName) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);//首先必须打开Wifi

                wifiManager.startScan();//开启扫描
                List<ScanResult> resultList = wifiManager.getScanResults();//wifi列表
                boolean isFound = false;//找到标志
                for (ScanResult result : resultList) {
                    if (result.SSID.contains(headName)) {

                        isFound = true;
                        break;
                    }
                }

                if (isFound) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onNext(false);
                    emitter.onComplete();
                }

            }
        }, BackpressureStrategy.BUFFER);

    }

    /**
     * Set by testScanWifi from the suffix of the robot hotspot's SSID and added to the error
     * description that initErrorMsg builds.
     */
    private String wifiCode = "";//热点机器人的错误码

    //根据错误码生成错误描述
    private Flowable<String> initErrorMsg(int errorCode) {
        // Maps a failure code to a localized description, and for some codes swaps in a more
        // specific code. It reports the final code to ConnectApi with status "0", then appends the
        // codes in brackets. The local errorCode changes, but the errorInt field that testScanWifi
        // set keeps the code that came in.
        return Flowable.just(errorCode)
                .flatMap(new Function<Integer, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(Integer errorCode) throws Exception {

                        String errorDesc = "";

                        // Both cached codes are only read here; onDestroy removes them.
                        String connectRemberError = (String) CacheManager.getInstance().get("ERROR_SAVE_CODE");
                        String robotRemberError = (String) CacheManager.getInstance().get("ROBOT_ERROR_SAVE_CODE");

                        switch (errorCode) {

                            // Code 101 is split by cause. Location turned off gives 1010, and a
                            // missing system-settings permission gives 1011. Otherwise the
                            // scan-failure message is used and the code stays 101.
                            case 101:
                                boolean isOpenSys = false;
                                // From API 23 on, this permission is checked with
                                // Settings.System.canWrite; earlier versions use
                                // checkSelfPermission.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    isOpenSys = Settings.System.canWrite(ConnectingActivity.this.getApplicationContext());
                                } else {
                                    int result = ContextCompat.checkSelfPermission(ConnectingActivity.this.getApplicationContext(), Manifest.permission.WRITE_SETTINGS);
                                    if (result == PackageManager.PERMISSION_GRANTED) {
                                        isOpenSys = true;
                                    } else {
                                        isOpenSys = false;
                                    }
                                }

                                if (!ConnectUtil.isOPen(ConnectingActivity.this.getApplicationContext())) {//GPS位置不可用
                                    errorDesc = getStringValue("CWF_GPSOrAPPLocationAuthority");
                                    errorCode = 1010;
                                } else if (!isOpenSys) {//未开启系统权限
                                    errorDesc = getStringValue("CWF_LackSystemPermission");
                                    errorCode = 1011;
                                } else {
                                    errorDesc = getStringValue("CWF_CanNotScanForHotspot");
                                }
                                break;
                            case 102:
                                errorDesc = getStringValue("CWF_SendingMessageToRobotFailed");
                                break;
                            case 103:
                                errorDesc = getStringValue("CWF_AddRobotFailedWrongCompany");
                                break;
                            // Code 105 leaves the description empty, so the message is just the
                            // bracketed codes, for example "(105)".
                            case 105:
                                break;
                            case 113:
                                // A robot that supports 5G turns code 113 into 1051. Otherwise
                                // ERROR_32_CODE is removed from the cache. If it holds a number,
                                // that number becomes the code, and values 106 to 112 each pick a
                                // specific message. For example, "109" gives code 109 with
                                // CWF_NotSupported5G. A value that is not a number throws, the
                                // exception is caught, and the code stays 113.
                                if (robotSupport5G) {//机器人支持5G
                                    errorDesc = getStringValue("CWF_FamilyWiFiIsNotStableIt5G");
                                    errorCode = 1051;
                                } else {
                                    errorDesc = getStringValue("CWF_FamilyWiFiIsNotStableIt4G");

                                    String errorCode32 = (String) CacheManager.getInstance().remove("ERROR_32_CODE");
                                    try {
                                        if (!TextUtils.isEmpty(errorCode32)) {
                                            errorCode = Integer.valueOf(errorCode32);
                                            if (errorCode == 106) {
                                                errorDesc = getStringValue("CWF_TheWiFiNameIsTooLonglimitedForAndroid");
                                            } else if (errorCode == 107) {
                                                errorDesc = getStringValue("CWF_TheWiFiPasswordIsTooLongAndroid");
                                            } else if (errorCode == 108) {
                                                errorDesc = getStringValue("CWF_TheWiFiNameOrPasswordIsTooLongAndroid");
                                            }else if (errorCode == 109) {
                                                errorDesc = getStringValue("CWF_NotSupported5G");
                                            }else if (errorCode == 110) {
                                                errorDesc = getStringValue("CWF_NotSupported5GAndWiFiNameTooLong");
                                            }else if (errorCode == 111) {
                                                errorDesc = getStringValue("CWF_NotSupported5GAndWiFiPasswordTooLong");
                                            }else if (errorCode == 112) {
                                                errorDesc = getStringValue("CWF_NotSupported5GAndWiFiNamePasswordTooLong");
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                break;
                            case 114:
                                errorDesc = getStringValue("COM_ServerErrorPleaseTryAgainLater");
                                break;
                            case 119:
                                errorDesc = getStringValue("CWF_CheckBelongToCompanyOrNot");
                                break;
                            case 120:
                                errorDesc = getStringValue("CWF_RobotConnnectWithAPPTimedOut");
                                break;
                            case 125:
                                errorDesc = getStringValue("CWF_APPSendInformationToRobotFailed");
                                break;
                            case 131:
                                errorDesc = getStringValue("CWF_PleaseConfirmTheSelectedRobot");
                                break;
                            // The localized text holds the placeholder XXX, which is replaced with
                            // the AP SSID the user is joining.
                            case 10510:
                                errorDesc = getStringValue("CWF_ErrorCode10510Desc").replace("XXX",mConnectInfo.getApSsid());
                                break;
                            case 10511:
                                errorDesc = getStringValue("CWF_ErrorCode10511Desc").replace("XXX",mConnectInfo.getApSsid());
                                break;
                            case 10512:
                                errorDesc = getStringValue("CWF_ErrorCode10512Desc").replace("XXX",mConnectInfo.getApSsid());
                                break;

                            default:
                                errorDesc = getStringValue("CWF_AddRobotFailed");
                                break;
                        }
                        // Reports the code after any substitution, for example 1010 rather than
                        // 101. Status "0" marks a failure here, against "1" with code "100" on a
                        // successful bind.
                        ConnectApi.getInstans().submitConnectInfo(mRobotMsg,
                                mConnectInfo.getRobotId(), RobotConnectFactory.buildConnetCode(mNetwork),
                                "0", errorCode + "", mConnectInfo.getApSsid(), mConnectInfo.getWifiFrequency());

                        BuriedSandTool.getInstance().sumbitStatisticsInfo();
                        //如果有错误码
                        if (!TextUtils.isEmpty(connectRemberError) && !TextUtils.isEmpty(robotRemberError)) {
                            if (!TextUtils.isEmpty(wifiCode)) {
                                errorDesc += "" + "(" + connectRemberError + "," + wifiCode + "," + robotRemberError + ")";
                            } else {
                                errorDesc += "" + "(" + connectRemberError + "," + robotRemberError + ")";
                            }


                        } else if (!TextUtils.isEmpty(connectRemberError)) {

                            if (!TextUtils.isEmpty(wifiCode)) {
                                errorDesc += "" + "(" + connectRemberError + "," + wifiCode + ")";
                            } else {
                                errorDesc += "" + "(" + connectRemberError + ")";
                            }

                        } else if (!TextUtils.isEmpty(robotRemberError)) {
                            if (!TextUtils.isEmpty(wifiCode)) {
                                errorDesc += "" + "(" + errorCode + "," + wifiCode + "," + robotRemberError + ")";
                            } else {
                                errorDesc += "" + "(" + errorCode + "," + robotRemberError + ")";
                            }

                        } else {
                            if (!TextUtils.isEmpty(wifiCode)) {
                                errorDesc += "" + "(" + errorCode + "," + wifiCode + ")";
                            } else {
                                errorDesc += "" + "(" + errorCode + ")";
                            }

                        }
                        return Flowable.just(errorDesc);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void changeContentText(final int step, final int state) {
        Flowable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ImageView imageView = findViewById(viewIds[step][0]);
                TextView textView = findViewById(viewIds[step][1]);
                ProgressBar progressBar = findViewById(viewIds[step][2]);
                switch (state) {
                    case CODE_DEFAULT:
                        imageView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        imageView.setImageResource(imageIds[step][0]);
                        textView.setTextColor(ContextCompat.getColor(ConnectingActivity.this, R.color.default_black));
                        break;
                    case CODE_LOADING:
                        // Loading step two or three also swaps the background image, and loading
                        // step two posts SET_ROBOT_CONNECT on RxBus. CODE_ERROR posts the same
                        // event for any step.
                        if (STEP_TWO == step) {
                            RxBus.get().post(BoLoUtils.SET_ROBOT_CONNECT, "");
                            if ("36".equals("42")
                                    && (robotType.equals("4") || robotType.equals("5"))) {
                                mImageBG.setImageResource(R.drawable.add_jg_sdj_lyq);
                            } else {
                                mImageBG.setImageResource(R.drawable.add_sdj_lyq);
                            }
                        } else if (STEP_THREE == step) {
                            if ("36".equals("42")
                                    && (robotType.equals("4") || robotType.equals("5"))) {
                                mImageBG.setImageResource(R.drawable.add_jg_sdj_sj);
                            } else {
                                mImageBG.setImageResource(R.drawable.add_sdj_sj);
                            }
                        }

                        imageView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        textView.setTextColor(ContextCompat.getColor(ConnectingActivity.this, R.color.app_theme_color));
                        break;
                    // CODE_END does not reset the label colour, so a finished step keeps the theme
                    // colour that CODE_LOADING set.
                    case CODE_END:
                        imageView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        imageView.setImageResource(imageIds[step][1]);
                        break;
                    case CODE_ERROR:
                        RxBus.get().post(BoLoUtils.SET_ROBOT_CONNECT, "");
                        imageView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        imageView.setImageResource(imageIds[step][2]);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @SuppressLint("CheckResult")
    private void bindRobot(final RobotMsg robotMsg) {
        // Step two is marked done and step three is set loading before the bind request goes out.
        changeContentText(STEP_TWO, CODE_END);
        changeContentText(STEP_THREE, CODE_LOADING);
        ConnectApi.getInstans().bindRobotAndSetDefaultIfNot(
                mConnectInfo.getApSsid(),
                robotMsg.getDeviceId(),
                mConnectInfo.getRobotId(),
                robotMsg.getUid(),
                robotMsg.getDesPassWord(),
                robotMsg.getDeviceType())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<HttpResult<String>, ObservableSource<HttpResult<String>>>() {
                    @Override
                    public ObservableSource<HttpResult<String>> apply(HttpResult<String> httpResult) throws Exception {
                        // On success, step three is marked done, and the result waits one second
                        // so that the done state stays visible before the screen moves on.
                        if (httpResult.isResultOk()) {
                            changeContentText(STEP_THREE, CODE_END);
                            return Observable.just(httpResult).delay(1, TimeUnit.SECONDS);
                        }
                        return Observable.just(httpResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<String>>() {
                    @Override
                    public void accept(@NonNull HttpResult<String> httpResult) throws Exception {
                        if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                            return;
                        }

                        if (httpResult.isResultOk()) {
                            // The device type is set to "1" before the message is stored, so
                            // AddSceneActivity and the stored message both get "1", whatever type
                            // the robot reported.
                            robotMsg.setDeviceType("1");
                            YouRenPreferences.storeRobotMsg(getApplicationContext(), robotMsg);
                            Toast.makeText(getApplicationContext(), getStringValue("CWF_BindSuccessful"), Toast.LENGTH_SHORT).show();
                            AddSceneActivity.start(ConnectingActivity.this, robotMsg.getDeviceId(), robotMsg.getDeviceType());
                            if (YouRenPreferences.getLg().equals("1")) {
                                ConnectApi.getInstans().uploadLog(DalriTroApplication.getImei(), "LOG_APP_KEY_PLACEHOLDER", "3", robotMsg);
                            }
                            // Reports the success with status "1" and code "100", sends the
                            // statistics, and then returns to the main activity, which also closes
                            // this screen.
                            ConnectApi.getInstans().submitConnectInfo(robotMsg, mConnectInfo.getRobotId(),
                                    RobotConnectFactory.buildConnetCode(mNetwork), "1", "100",
                                    mConnectInfo.getApSsid(), mConnectInfo.getWifiFrequency());
                            BuriedSandTool.getInstance().sumbitStatisticsInfo();
                            DalriTroApplication.getInstance().gotoMainActivity();

                        } else {
                            // A response that is not OK marks step three as failed and takes the
                            // same path as a thrown exception.
                            YRLog.e("222", "===ConnectApi.getInstans().bindRobot==" + httpResult.getMsg());
                            changeContentText(STEP_THREE, CODE_ERROR);
                            closeActivity(114);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                            return;
                        }
                        changeContentText(STEP_THREE, CODE_ERROR);
                        closeActivity(114);
                    }
                });
    }

    /**
     * Declared volatile because the broadcast receiver writes it and the polling in testScanWifi
     * reads it, and the two need not run on the same thread.
     */
    private volatile boolean isScanSuccess;


    @Override
    public boolean isScanSuccess() {
        return isScanSuccess;
    }

    @Override
    public void resetScanSuccess() {
        isScanSuccess = false;
    }

    private BroadcastReceiver broadcastReceiver;

    /**
     * The filter lists several Wi-Fi and connectivity actions, but only
     * SCAN_RESULTS_AVAILABLE_ACTION changes any state; it sets the flag that testScanWifi waits
     * for.
     */
    private void registerWifiReceiver(Context context) {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    YRLog.e(TAG, "=WifiManager=扫描完成===");
                    isScanSuccess = true;

                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        context.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Holds the code as it came into initErrorMsg, before any substitution there, and is passed to
     * ConnectErrorActivity together with the final message.
     */
    private int errorInt;
    private Disposable scanDisposable;

    /**
     * Turns Wi-Fi on and starts a scan. It then polls isScanSuccess, with retries through
     * RetryWithDelay(50, 3000), and reads the scan results. Next it builds the message with
     * initErrorMsg, waits one second, stops the client and opens ConnectErrorActivity. The
     * returned Disposable is stored so onDestroy can stop the chain.
     */
    public void testScanWifi(final int errorCode) {
        YRLog.e("调用扫描方法", "调用扫描方法");
        scanDisposable = Flowable.just("")
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String s) throws Exception {
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(true);
                        wifiManager.startScan();
                        YRLog.e("开始扫描", "开始扫描");
                        return Flowable.just("");
                    }
                }).flatMap(new Function<String, Publisher<String>>() {
            @Override
            public Publisher<String> apply(String ss) throws Exception {

                return Flowable.create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                        if (isScanSuccess()) {
                            YRLog.e("扫描成功", "扫描成功");
                            emitter.onNext("扫描成功");
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception("重复检查，是否已经扫描结束"));
                            emitter.onComplete();
                        }
                    }
                }, BackpressureStrategy.BUFFER).retryWhen(new RetryWithDelay(50, 3000).setErrorMessage("重复检查，是否已经扫描结束"))
                        .onErrorReturnItem(""); // no scan report: go on to the failure screen without the hotspot's code
            }
        }).flatMap(new Function<String, Publisher<Integer>>() {
            @Override
            public Publisher<Integer> apply(String s) throws Exception {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    List<ScanResult> resultList = wifiManager.getScanResults();
                    String linkSsid = (String) CacheManager.getInstance().get("LINER_ROBOT_WIFI_NAME");
                    // The robot hotspot name comes from the cache, with any quotes removed. If the
                    // key is missing, the results are not searched and wifiCode keeps its current
                    // value.
                    if (null != linkSsid) {
                        if (!TextUtils.isEmpty(linkSsid) & linkSsid.contains("\"")) {
                            linkSsid = linkSsid.replace("\"", "");
                        }
                        YRLog.e("需要扫描的扫地机的 SSID=", linkSsid);
                        for (ScanResult result : resultList) {
                            YRLog.e("扫描到的wifi SSID=", result.SSID);
                            // The first SSID that contains the hotspot name and is longer than it
                            // gives the code. For example, name "Robot" and SSID "Robot_32" give
                            // wifiCode "32", while "Robot2" has no "Robot_" to remove, so the
                            // whole SSID "Robot2" becomes wifiCode.
                            if (result.SSID.contains(linkSsid) && result.SSID.length() > linkSsid.length()) {//热点名后缀为机器人的错误码
                                YRLog.e("扫描到的扫地机的wifi SSID=", result.SSID);
                                try {
                                    wifiCode = result.SSID.replace(linkSsid + "_", "");
                                    YRLog.e("扫描分割机器人热点的错误码wifiCode=", wifiCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                    return Flowable.just(errorCode);
                } else {
                    return Flowable.error(new Exception("wifiManager=null"));
                }

            }
        }).flatMap(new Function<Integer, Publisher<String>>() {
            @Override
            public Publisher<String> apply(Integer errorCodes) throws Exception {
                // Stores the code before initErrorMsg can change its local copy, so the error
                // screen gets the code the flow failed with.
                errorInt = errorCodes;
                YRLog.e("扫描分析错误码", "扫描分析错误码");
                return initErrorMsg(errorCodes);

            }
        }).delay(1, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                YRLog.e("扫描执行跳转", "扫描执行跳转");
                if (ActivityUtils.isActivityDestroy(ConnectingActivity.this)) {
                    return;
                }

                // The client is stopped and the network rebound before the error screen opens, the
                // same pair of steps used in onDestroy.
                if (connectClient != null) {
                    connectClient.interrupt();
                    ConnectUtil.bindToNetwork(ConnectingActivity.this);
                }

                // Opens the error screen with the built message, the last robot message, the
                // connect info and the code that came in, then closes this screen.
                ConnectErrorActivity.start(ConnectingActivity.this, s, mRobotMsg, mConnectInfo, errorInt);
                finish();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });


    }

    /**
     * Both flags are set only by the connect callback when a robot message arrives. robotSupport5G
     * decides which message initErrorMsg shows for code 113.
     */
    private boolean isWifi5G = false;
    private boolean robotSupport5G = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_connecting;
    }
}
