/*
 * Shows the screen that guides the user onto the robot's own soft-AP Wi-Fi network before the
 * robot is configured. onCreate reads the ConnectInfo extra and asks for location and Wi-Fi
 * permissions. Each onStart fetches the robot's network description from the server until it has
 * one, and fills the on-screen SSID texts from it. Tapping the button sets isBlackConnectRobot and
 * opens the system Wi-Fi settings. Each later onStart then compares the phone's network with the
 * robot's SSID and either moves on and finishes, or opens a dialog explaining what blocks the
 * connection.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.dialog.CommDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.dialog.WIFILoadingDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.RobotBean;
import com.dalritro.blap.module.adddevice.bean.RobotNetwork;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.activity.DownloadFirmwareActivity;
import com.dalritro.blap.server.ISeachName;
import com.dalritro.blap.server.NormalSeachName;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.ui.CenterAlignImageSpan;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.EspWifiAdminSimple;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * desc : 准备连接机器界面
 */

public class ConnectRobotActivity extends BaseActivity {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.image_logo)
    ImageView image_logo;

    @BindView(R.id.tv_connect_wifi)
    TextView Btn_connect_wifi;

    @BindView(R.id.text_bottom)
    TextView mTextBottom;
    @BindView(R.id.wifi_name_image)
    TextView mTextWifiName;
    @BindView(R.id.text_content1)
    TextView mTextLineOne;
    @BindView(R.id.text_content2)
    TextView mTextLineTwo;
    @BindView(R.id.text_content3)
    TextView mTextLineThree;

    /**
     * Default SSID prefix shown in the wrong-network message; getRobotNetWork replaces it with the
     * server's soft-AP SSID when that SSID is non-empty.
     */
    private String robotHeadName = "CLEANBOTVAC_";

    private ISeachName seachName;

    private ProgressDialog mProgressDialog;

    private String uid;
    /**
     * Message text for commDialog, built once when the dialog is first created, so it keeps the
     * robotHeadName value of that moment.
     */
    private String commContent;;
    private StringBuilder stringBuilderContent;
    private WIFILoadingDialog wifiDialog;
    private Dialog wifiHZDialog;
    private EspWifiAdminSimple mWifiAdmin;
    private CommDialog commDialog;
    /**
     * Read from the intent extra in initView and dereferenced immediately, so both launch helpers
     * must pass a non-null ConnectInfo or onCreate throws NullPointerException.
     */
    private ConnectInfo mConnectInfo;
    /**
     * Stays null until the server reply is handled; onStart uses null to decide whether to fetch
     * again and whether to skip the SSID comparison.
     */
    private RobotNetwork mNetwork;
    private SelectDialog mLocationDialog, mGpsDialog;

    private String camera, robotId, robotModel;
    /**
     * Set to true only in onclick; from then on every onStart runs the SSID comparison, including
     * the one after the user returns from system settings.
     */
    private boolean isBlackConnectRobot;
    /**
     * Request code passed to ConnectingActivity and matched in onActivityResult.
     */
    public static final int CODE_REQUEST = 100;
    public static final int WIFI_SCAN_PERMISSION_CODE = 11;  //Wifi扫描动态权限申请的请求码

    private static final String KEY_CONNECTINFO = "CONNECTINFO";
    private static final String KEY_JUMP_LOAD = "JUMP_LOAD";
    /**
     * When true, a matching SSID leads to DownloadFirmwareActivity instead of ConnectingActivity,
     * and onclick skips the apSsid and current-Wi-Fi checks.
     */
    private boolean isJumpLoad;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_connect;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DalriTroApplication.getInstance().addActivity(this);// gotoMainActivity closes the adding screens
        initView();
    }

    /**
     * Same as launch, but it also sets KEY_JUMP_LOAD, so the flow ends in the firmware download
     * instead of the connecting screen.
     */
    public static void launchToLoad(Context context, ConnectInfo connectInfo) {
        Intent intent = new Intent(context, ConnectRobotActivity.class);
        intent.putExtra(KEY_CONNECTINFO, connectInfo);
        intent.putExtra(KEY_JUMP_LOAD, true);
        context.startActivity(intent);
    }

    /**
     * KEY_JUMP_LOAD is left out, so getBooleanExtra in initView falls back to false.
     */
    public static void launch(Context context, ConnectInfo connectInfo) {
        Intent intent = new Intent(context, ConnectRobotActivity.class);
        intent.putExtra(KEY_CONNECTINFO , connectInfo);
        context.startActivity(intent);
    }

    /**
     * robotId and robotModel are cached here because getRobotNetWork, which first runs from
     * onStart after onCreate, sends them to the server.
     */
    private void initView() {

        initToolbar(tbTool);
        mWifiAdmin = new EspWifiAdminSimple(this);
        Intent intent = getIntent();

        isJumpLoad = intent.getBooleanExtra(KEY_JUMP_LOAD, false);
        mConnectInfo = (ConnectInfo) intent.getSerializableExtra(KEY_CONNECTINFO);
        robotModel = mConnectInfo.getRobotModel();
        robotId = mConnectInfo.getRobotId();

        mTextLineThree.setText(getStringValue("CWF_BackToAPP"));
        Btn_connect_wifi.setText(getStringValue("CWF_ToConfigureWiFi"));
        tbTool.setCenterTitle(getStringValue("CWF_ConnectWithRobot") + "(" + mConnectInfo.getRobotModel() + ")");
        wifiDialog = new WIFILoadingDialog(this, (float) 0.6);
        wifiDialog.setCancelable(false);
        seachName = new NormalSeachName(this);

        mTextLineOne.setText(getStringValue("CWF_ClickConnectRobotWiFi"));

        // On Android 10 and later fine location is checked, and the request pairs it with
        // ACCESS_WIFI_STATE. On older versions fine location is checked, and
        // fine, coarse and Wi-Fi state permissions are requested together. Both paths report back
        // through onRequestPermissionsResult with WIFI_SCAN_PERMISSION_CODE.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    /*
            Android10需要检查Access Fine Location权限才能获取当前wifi名称
             */
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                /*
                申请位置权限
                 */
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, WIFI_SCAN_PERMISSION_CODE);
            }
        }else {
            /*
            需要获取位置权限才能扫描附近wifi
             */
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE
                }, WIFI_SCAN_PERMISSION_CODE);
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onStart() {
        super.onStart();
        // mNetwork为空时，需要请求接口获取机器信息
        YRLog.e("222", "===onStart==");
        // onStart runs on first display and again on every return from another screen, so the
        // network description is re-requested until it is stored.
        if (null == mNetwork) {
            getRobotNetWork();
        }

        // The comparison waits for the user's tap and for the server data; if mNetwork is still
        // null it is skipped and retried on a later onStart.
        if (isBlackConnectRobot) {
            if (null == mNetwork) {
                return;
            }

            // The boolean emitted by contrastName for the robot's soft-AP SSID decides the branch.
            // true moves to the next screen; false looks for a reason to show.
            seachName.contrastName(mNetwork.getSoftApWiFiSSID()).subscribe(contrast -> {
                if (contrast) {   //相等的就连接Robot

                    //直接下载固件
                    if(isJumpLoad) {
                        DownloadFirmwareActivity.launch(getApplication(), mConnectInfo.getRobotId(), mConnectInfo.getRobotModel(), "2");
                    } else {
                        ConnectingActivity.launch(ConnectRobotActivity.this, CODE_REQUEST, mConnectInfo, mNetwork, "1");
                    }
                    // Runs after either launch, so this screen is removed from the back stack in
                    // both cases.
                    finish();
                } else {    //不相等的发出提示
                    // The checks run in a fixed order. A failing checkWifi shows the wrong-network
                    // dialog. Otherwise, GPS off shows the GPS dialog. Otherwise, missing
                    // fine-location permission shows the location dialog. Otherwise the
                    // wrong-network dialog is shown. For example, with Wi-Fi passing and GPS on
                    // but the permission denied, only showLocation runs.
                    boolean isLocationPermission;  //位置权限判断
                    boolean isGpsOPen;   //需要打开GPS开关的判断
                    int hasLocationPermission = PermissionChecker.checkSelfPermission(ConnectRobotActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    if (hasLocationPermission == PermissionChecker.PERMISSION_GRANTED) {
                        isLocationPermission = true;
                    } else {
                        isLocationPermission = false;
                    }

                    isGpsOPen = mWifiAdmin.isGpsOPen();
                    if (!mWifiAdmin.checkWifi()) {
                        showNameErrorDialog();
                    }else {
                        if(!isGpsOPen) {    //没有打开GPS
                            showGPSWifi();
                        }else {
                            if(!isLocationPermission) {  //没有位置权限
                                showLocation();
                            }else {
                                showNameErrorDialog();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true below API 23. From API 23 on, it reads the app's targetSdkVersion, falling back
     * to 15 if the package lookup fails. With a target of 23 or higher it uses
     * Context.checkSelfPermission; with a lower target it uses PermissionChecker, which also takes
     * app-ops into account.
     */
    public boolean selfPermissionGranted(String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;
        int targetSdkVersion = 15;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= 23, use built-in API
                result = checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < 23, check with old API
                result = PermissionChecker.checkSelfPermission(this, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The wrong-network dialog is shown again only when the result comes back under
        // CODE_REQUEST with result code 104. Any other code is ignored here.
        if (requestCode == CODE_REQUEST && resultCode == 104) {
            showNameErrorDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YRLog.e("222", "===onResume==");
    }

    /**
     * The text starts with a one-character placeholder, "0", which the span covers over range 0 to
     * 1 so that the icon takes its place. For example, the text "Tip" becomes "0  Tip" and
     * displays as the icon, two spaces, then Tip.
     */
    private void setBottomText(String one) {
        //图片处理文本
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(this, R.drawable.add_ts);
        String imageKey = "0";
        SpannableString spannableString = new SpannableString(imageKey + "  " + one);
        spannableString.setSpan(imageSpan, 0, imageKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextBottom.setText(spannableString);
    }

    @SuppressLint("StringFormatInvalid")
    private void showNameErrorDialog() {
        // Created once and reused. The "XXX" in the message is replaced with robotHeadName at that
        // time; for example, with robotHeadName "R_12" the text reads "...R_12...".
        if (commDialog == null) {
            commDialog = new CommDialog(this);
            commContent = getStringValue("CWF_YouDoNotConnectWithWiFiOfXXXRobot");
            commContent = commContent.replace("XXX", robotHeadName);
            commDialog.setCancelable(false);
        }
        // Cancelling a dialog that is already visible before show() leaves a single instance on
        // screen when this method is called repeatedly.
        if (commDialog.isShowing()) {
            commDialog.cancel();
        }
        commDialog.show();
        commDialog.setinistView(commContent);
        commDialog.setContentGravity(Gravity.LEFT);
        commDialog.setRightViewText(getStringValue("CWF_ClickConnectRobotWiFi"));
        commDialog.setDissViewText(getStringValue("MA_ReturnToInitialPage"));
        commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
            @Override
            public void onClick(int i) {
                // Button 0 returns to the main activity, and button 1 opens the system Wi-Fi
                // settings. isBlackConnectRobot stays true, so coming back from settings repeats
                // the comparison in onStart.
                switch (i) {
                    case CommDialog.DIALOG_DISMISS:    //首页
                        commDialog.dismiss();
                        DalriTroApplication.getInstance().gotoMainActivity();
                        break;
                    case CommDialog.DIALOG_CONFIRM:    //去设置Wifi
                        commDialog.dismiss();
                        //设置无线网络
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void getRobotNetWork() {
        // The activity is set as the dialog's owner so the callbacks can test, through
        // getOwnerActivity, whether the activity was destroyed before touching the UI.
        final ProgressDialog dialog = ProgressDialog.show(this,null,"");
        dialog.setOwnerActivity(this);
        mProgressDialog = dialog;

        DeviceConnectApi.getInstans().getRobotGoodInfo(robotId, robotModel)
                .subscribe(new Consumer<HttpResult<RobotBean>>() {
                               @SuppressLint("StringFormatInvalid")
                               @Override
                               public void accept(@NonNull HttpResult<RobotBean> result) throws Exception {
                                   // When the activity is already destroyed, the reply is dropped
                                   // without dismissing the dialog or updating any view.
                                   if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                                       return;
                                   }

                                   dialog.dismiss();
                                   // Success needs both an OK result and non-null data; the robot
                                   // and modules objects below are then used without null checks.
                                   // The camera value is copied into mConnectInfo so later screens
                                   // receive it.
                                   if (result.isResultOk() && result.getData() != null) {
                                       camera = result.getData().getRobot().getModules().getCamera();
                                       mConnectInfo.setCamera(camera);
                                       mNetwork = result.getData().getRobot().getModules().getNetwork();

                                       // A reply without network data ends the screen with the
                                       // network-timeout toast, so onStart never runs the
                                       // comparison against a null network.
                                       if (mNetwork == null) {
                                           finish();
                                           Toast.makeText(getApplicationContext(), getStringValue("COM_NetworkTimedOut"), Toast.LENGTH_SHORT).show();return;
                                       }

                                       // With an empty soft-AP SSID, the default prefix and the
                                       // existing texts are kept.
                                       if (!TextUtils.isEmpty(mNetwork.getSoftApWiFiSSID())) {
                                           robotHeadName = mNetwork.getSoftApWiFiSSID();
                                           if ("32".equals("36")) {
                                               robotHeadName += "XXX";
                                           }
                                           mTextWifiName.setText(robotHeadName);

                                           // The string may be null, so the "XXX" substitution is
                                           // guarded. For example, "Connect XXX" with the SSID
                                           // "R_12" becomes "Connect R_12".
                                           String str = getStringValue("CWF_ConnectWiFiWithXXX");
                                           if (str != null) {
                                               str = str.replace("XXX", robotHeadName);
                                           }
                                           mTextLineTwo.setText(str);
                                           if ("36".equals("18")) {
                                               String bottomString = getStringValue("CWF_MobileMayReminder");
                                               bottomString = bottomString.replace("XXX", robotHeadName);
                                               setBottomText(bottomString);
                                           } else if ("36".equals("7")) {
                                               setBottomText(getStringValue("CWF_MobileMayReminder"));
                                           } else {
                                               setBottomText(getStringValue("CWF_MobileMayReminder"));
                                           }
                                       }

                                   } else {
                                       // A non-OK reply or null data closes the screen and shows
                                       // the server's own message.
                                       finish();
                                       Toast.makeText(ConnectRobotActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                   }

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                                    return;
                                }
                                dialog.dismiss();
                                finish();
                                Toast.makeText(getApplicationContext(), getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"), Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WIFI_SCAN_PERMISSION_CODE) {
            if(grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }


    /**
     * In the load flow the button goes straight to Wi-Fi settings. Otherwise an empty apSsid in
     * ConnectInfo ends the screen with a toast.
     */
    @OnClick({R.id.tv_connect_wifi})
    public void onclick(View view) {
        int id = view.getId();
        if (id != R.id.tv_connect_wifi) {
            return;
        }

        if(isJumpLoad) {     //直接跳转到手机Wifi设置界面
            isBlackConnectRobot = true;
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else {

            if (TextUtils.isEmpty(mConnectInfo.getApSsid())) {
                finish();
                showToast(getStringValue("CWF_PleaseConnectWiFi"));
                return;
            }

            // This is set before the current-Wi-Fi check, so even when that check returns early,
            // later onStart calls still run the comparison.
            isBlackConnectRobot = true;

            // An empty SSID and the platform's "<unknown ssid>" value are both treated as not
            // connected, and the user stays on this screen.
            if(TextUtils.isEmpty(mWifiAdmin.getWifiConnectedSsid()) || mWifiAdmin.getWifiConnectedSsid().equals("<unknown ssid>")) {
                showToast(getStringValue("CWF_PleaseConnectWiFi"));
                return;
            }


            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }



    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Dismissing the dialogs that are still showing avoids leaking their windows once the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (mLocationDialog != null && mLocationDialog.isShowing())
            mLocationDialog.dismiss();

        if(mGpsDialog != null && mGpsDialog.isShowing())
            mGpsDialog.dismiss();
    }

    /**
     * Reuses one SelectDialog. Button 0 only closes it, and button 1 opens the system
     * location-source settings so GPS can be turned on.
     */
    private void showGPSWifi() {
        if (null != mGpsDialog && mGpsDialog.isShowing())
            mGpsDialog.dismiss();
        if (mGpsDialog == null) {
            mGpsDialog = new SelectDialog(this, (float) 0.8);
        }
        mGpsDialog.show();
        mGpsDialog.setinistView(getStringValue("CWF_AuthorityOfGPSDoesntOpenIt"));
        mGpsDialog.setRightViewText(getStringValue("CT_Setting"));
        mGpsDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int i) {
                switch (i) {
                    case SelectDialog.DIALOG_DISMISS:
                        mGpsDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mGpsDialog.dismiss();
                        //位置信息设置界面
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        break;
                }
            }
        });

    }
    /**
     * Same reuse pattern as showGPSWifi. Button 1 hands off to
     * mWifiAdmin.getAppDetailSettingIntent with the application context so the permission can be
     * granted there.
     */
    private void showLocation() {
        if (null != mLocationDialog && mLocationDialog.isShowing())
            mLocationDialog.dismiss();
        if (mLocationDialog == null) {
            mLocationDialog = new SelectDialog(this, (float) 0.8);
        }
        mLocationDialog.show();
        mLocationDialog.setinistView(getStringValue("CWF_AuthorityOfAPPLocationDoesntOpen"));
        mLocationDialog.setRightViewText(getStringValue("CT_Setting"));
        mLocationDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int i) {
                switch (i) {
                    case SelectDialog.DIALOG_DISMISS:
                        mLocationDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mLocationDialog.dismiss();
                        mWifiAdmin.getAppDetailSettingIntent(getApplicationContext());
                        break;
                }
            }
        });

    }
}
