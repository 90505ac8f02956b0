/*
 * Lets the user enter the home Wi-Fi name and password that a robot will be given during setup,
 * then hands off to the next pairing screen. On creation it reads the launch extras, subscribes to
 * an RxBus event and fetches the robot's connection explanation. Each onStart fetches the robot's
 * network module once, requests location and write-settings permissions, and refills the SSID
 * field along with any password cached for it. Tapping Next checks the entry, caches the password,
 * logs an event and takes one of two paths chosen by linkType. On API 29 and later the automatic
 * path asks ConnectivityManager for the robot's hotspot before launching ConnectingActivity. The
 * network callback is stored in a static field and is unregistered on the RxBus event and in
 * onDestroy.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.PatternMatcher;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.CommDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.RobotBean;
import com.dalritro.blap.module.adddevice.bean.RobotNetwork;
import com.dalritro.blap.module.adddevice.bean.RobotResetInfoBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.bean.EventData;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.tool.BuriedSandTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.ui.CenterAlignImageSpan;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.EspWifiAdminSimple;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.module.adddevice.PopupMenu;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.reactivestreams.Publisher;

/**
 * 输入robot WiFi 密码
 */
public class WIFIloginActivity extends BaseActivity {
    /**
     * Only one GPS prompt is kept at a time; showGPSWifi dismisses the previous one before it
     * builds a new one.
     */
    private Dialog mGpsDialog;
    /**
     * Request code for the location and Wi-Fi state permission request; onRequestPermissionsResult
     * matches this value.
     */
    public static final int WIFI_SCAN_PERMISSION_CODE = 11;
    /**
     * Request code used both for the ACTION_MANAGE_WRITE_SETTINGS screen on API 23 and later and
     * for the runtime WRITE_SETTINGS request below API 23.
     */
    public static final int WRITE_SETTINGS = 12;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.textview_wifi)
    TextView textviewWifi;
    @BindView(R.id.edit_pw)
    EditText editPw;
    @BindView(R.id.image_passwork_show)
    ImageView imageShow;
    @BindView(R.id.image_wifi_logo)
    ImageView imageWifiLogo;
    @BindView(R.id.image_show)
    ImageView imageShowChoose;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_linkexplain)
    TextView tvLinkexplain;
    @BindView(R.id.ll_wifi)
    LinearLayout llWifi;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    /**
     * Model and id from the launch intent; both go to the server lookups and into the ConnectInfo
     * built on Next.
     */
    private String robotModel;
    private String robotId;
    private EspWifiAdminSimple mWifiAdmin;
    private String wifiName;
    private Dialog wifiHZDialog;
    private ProgressDialog mProgressDialog;
    //密码
    private String wifiPw;
    private String deviceId;
    //机器人名称前缀
    private String robotHeadName = "CLEANBOTVAC_";
    private String robotCameraHeadName = "CLEANBOT_";
    private String wifiSaveName;
    private String TAG = "WIFIloginActivity";
    /**
     * Camera value from the robot's server modules, copied into ConnectInfo; it stays null until
     * getRobotNetWork returns.
     */
    private String camera;
    private String uid;
    /**
     * Robot network module from the server. It is null until getRobotNetWork succeeds, and onStart
     * refetches only while it is still null.
     */
    private RobotNetwork mNetwork;
    private String inModel;
    String robotImg;
    private boolean isBin;
    private PopupMenu popupMenu;
    /**
     * 0 means the app joins the robot hotspot itself; 1 means the user joins it by hand. The
     * initial value comes from the launch type, and the popup menu changes it later.
     */
    private int linkType;//绑定的类型 0 用程序绑定  1 用户自己连接wifi
    private int type;
    CommDialog commDialog;
    /**
     * RxBus订阅
     */
    CompositeDisposable compositeDisposable;

    /**
     * The RxBus subscription is stored in compositeDisposable, which is created before initView so
     * that the subscription made there can be added.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DalriTroApplication.getInstance().addActivity(this);// gotoMainActivity closes the adding screens
        compositeDisposable = new CompositeDisposable();
        initView();
        getRobotResetInfo();
    }


    /**
     * The extra keys must match the keys initView reads back. After the screen starts it calls
     * YouRenPreferences.saveIsGiveLocationPremiss.
     */
    public static void launch(Context context, String robotId, String robotImg, String robotModel, int type, String inModel, boolean isBin) {
        Intent intent = new Intent(context, WIFIloginActivity.class);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotImg", robotImg);
        intent.putExtra("inModel", inModel);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("type", type);
        intent.putExtra("isBin", isBin);
        context.startActivity(intent);
        YouRenPreferences.saveIsGiveLocationPremiss();

    }

    /**
     * Sets the toolbar and labels, reads the launch extras into fields, sets the starting link
     * type, prepares the link-type popup and subscribes to the connect event.
     */
    private void initView() {

        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("CWF_ConfigureNetwork"));
        tvWifiName.setText(getStringValue("CWF_PleaseConfigureTheWiFi"));
        tvNext.setText(getStringValue("COM_Next"));
        mWifiAdmin = new EspWifiAdminSimple(this);
        Intent intent = getIntent();
        robotModel = intent.getStringExtra("robotModel");
        robotId = intent.getStringExtra("robotId");
        robotImg = intent.getStringExtra("robotImg");
        type = intent.getIntExtra("type", 0);
        inModel = intent.getStringExtra("inModel");
        isBin = intent.getBooleanExtra("isBin", false);
        if ("36".equals("4") || "36".equals("10")) {
            linkType = 1;//默认为手动连接
            imageShowChoose.setVisibility(View.GONE);
        } else {
            // linkType starts as the type passed by the caller. On API 29 and later the picker
            // icon is hidden, so the user cannot change it there.
            linkType = type;
            if (Build.VERSION.SDK_INT >= 29) {
                imageShowChoose.setVisibility(View.GONE);
            } else {
                imageShowChoose.setVisibility(View.VISIBLE);
            }
        }
        // The field starts with its text visible; the eye toggle in onclick compares against
        // exactly this input type value.
        editPw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        popupMenu = new PopupMenu(this);
        popupMenu.setAnimationStyle(R.style.popwin_anim_style);
        // Choosing ITEM1 selects automatic linking (0) and ITEM2 selects manual linking (1); the
        // menu is then told which one is selected.
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(PopupMenu.MENUITEM item, Object object) {
                if (item == PopupMenu.MENUITEM.ITEM1) {
                    linkType = 0;
                } else if (item == PopupMenu.MENUITEM.ITEM2) {
                    linkType = 1;
                }
                popupMenu.setSelection(linkType);
            }
        });
        commDialog = new CommDialog(this);
        if ("7".equals("36")) {
            tvWifiName.setText(getStringValue("CWF_PleaseConfigureTheWiFi"));
        }
        // When SET_ROBOT_CONNECT is posted, any hotspot callback is unregistered. Exceptions are
        // swallowed because unregistering a callback that is not registered throws.
        compositeDisposable.add(RxBus.get().toFlowable(BoLoUtils.SET_ROBOT_CONNECT)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        if (connectivityManager != null) {
                            try {
                                if (Build.VERSION.SDK_INT >= 21) {
                                    connectivityManager.unregisterNetworkCallback(networkCallback);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }));


    }

    /**
     * 请求定位权限
     */
    private void requestPermission() {
        //成功获取到wifiName,申请定位权限（Android 10）
        if (Build.VERSION.SDK_INT >= 29) {
            // From API 29 it asks for fine location plus Wi-Fi state, but only if fine
            // location is missing. Below 29 it asks for fine and coarse location plus Wi-Fi state
            // if fine location is missing. The result returns with code 11.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(//请求权限方法
                        this,//Activity对象
                        new String[]{Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.ACCESS_FINE_LOCATION},//请求的权限
                        WIFI_SCAN_PERMISSION_CODE//请求权限的标记码
                );
            }
        } else {
            //成功获取到wifiName,申请定位权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(//请求权限方法
                        this,//Activity对象
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_WIFI_STATE,//WiFi状态，开关，相关

                        },//请求的权限
                        WIFI_SCAN_PERMISSION_CODE//请求权限的标记码
                );
            }
        }

        if (!"36".equals("4") && !"36".equals("10")) {
            if (!"36".equals("9")) {
                requestWriteSettingsPermission(this);
            }
        }
    }

    /**
     * Checks the write-settings grant and returns if it is held; otherwise it shows a confirm
     * dialog that leads to the grant.
     */
    public void requestWriteSettingsPermission(Activity context) {
        boolean hasPermission = false;
        // From API 23 WRITE_SETTINGS is a special permission, read through
        // Settings.System.canWrite and not through a runtime check; older levels use
        // checkSelfPermission.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.System.canWrite(context)) {
                hasPermission = true;
            } else {
                hasPermission = false;
            }
        } else {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS);
            if (result == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                hasPermission = false;
            }
        }
        if (hasPermission) {
            return;
        }
        commDialog.show();
        commDialog.setinistView(getStringValue("CWF_DoNotBeingGrantedAuthorityToRevise"));
        commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                commDialog.dismiss();
                // Position 0 is cancel and does nothing more. Position 1 opens the system screen
                // for this package's write-settings grant on API 23 and later, or makes a runtime
                // request below that.
                switch (position) {
                    case CommDialog.DIALOG_DISMISS: {//取消

                    }
                    break;
                    case CommDialog.DIALOG_CONFIRM: {//确定
                        if (Build.VERSION.SDK_INT >= 23) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            context.startActivityForResult(intent, WRITE_SETTINGS);
                        } else {
                            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_SETTINGS}, WRITE_SETTINGS);
                        }
                    }
                    break;
                }
            }
        });

    }

    /**
     * onStart runs each time the screen becomes visible again, for example after the user returns
     * from the Wi-Fi settings opened from ll_wifi. That is why the SSID is refilled here and not
     * only once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The server lookup is made only until mNetwork is set, so returning to the screen does
        // not fetch it again.
        if (mNetwork == null) {
            getRobotNetWork();
        }
        //定位权限审批
        requestPermission();
        FillWiFiName();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WIFI_SCAN_PERMISSION_CODE://搜索Wifi
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
        }
    }


    @OnClick({2131297306, 2131296702, 2131296385, 2131296484, 2131296498})
    public void onclick(View view) {
        switch (view.getId()) {
            // Toggles between a visible password and a masked password, and swaps the eye icon to
            // match.
            case R.id.image_passwork_show://改变密码是否明文的方式
                YRLog.e("222", "=editPw===" + editPw.getInputType());
                if (editPw.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    editPw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imageShow.setImageResource(R.drawable.add_xsmm);
                } else {
                    editPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imageShow.setImageResource(R.drawable.add_ycmm);
                }

                //切换后将EditText光标置于末尾
                CharSequence charSequence = editPw.getText();
                // Changing the input type can move the cursor, so the selection is put back at the
                // end of the current text.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            // Opens the automatic/manual link choice anchored to the tapped icon.
            case R.id.image_show:
                YRLog.e("", "==popupMenu=" + popupMenu + "==V==" + view);
                popupMenu.showLocation(view);
                break;
            case R.id.ll_wifi://进入连接wifi的界面
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.tv_next://点击next的操作
                // Without a connected SSID there is nothing to send to the robot, so the flow
                // stops with a prompt.
                if (TextUtils.isEmpty(mWifiAdmin.getWifiConnectedSsid())) {
                    showToast(getStringValue("CWF_PleaseConnectWiFi"));
                    return;
                }
                // An SSID read as the placeholder "<unknown ssid>" while GPS is off makes the user
                // turn location on first, but only on API 26 and later; older levels go on.
                if (mWifiAdmin.getWifiConnectedSsid().equals("<unknown ssid>") && !mWifiAdmin.isGpsOPen()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        showGPSWifi();
                        return;
                    }
                }
                // The SSID is read from the label filled by FillWiFiName, not read again from the
                // Wi-Fi state.
                String ssid = textviewWifi.getText().toString();
                String pwd = editPw.getText().toString();
                //URL编码后的名称或密码长度超过31时给出提示，并记录错误码
                try {
                    boolean ssidErrorException = false;
                    boolean pwdErrorException = false;
                    // The limit applies to the URL-encoded length. For example, "Home Net" encodes
                    // to "Home+Net" (8, accepted), while a password of eleven '&' characters
                    // becomes eleven "%26" (33, over 31). Overlong values only raise a toast and
                    // set a flag; the flow does not stop here.
                    int ssidErrorSize = URLEncoder.encode(ssid, "UTF-8").length();
                    if (ssidErrorSize > 31) {
                        ssidErrorException = true;
                        Toast.makeText(WIFIloginActivity.this, getStringValue("CWF_WiFiIsNameIsTooLong"), Toast.LENGTH_SHORT).show();
                    }
                    if (!TextUtils.isEmpty(pwd)) {
                        int pwdSize = URLEncoder.encode(pwd, "UTF-8").length();
                        if (pwdSize > 31) {
                            pwdErrorException = true;
                            Toast.makeText(WIFIloginActivity.this, getStringValue("CWF_WiFisPasswordIsTooLong"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The error code is stored even when both lengths are within the limit;
                    // saveErrorCode then picks 105 or 109.
                    saveErrorCode(ssidErrorException, pwdErrorException);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                hideKeyBorad();
                // The frequency result from mWifiAdmin is stored in ConnectInfo as a string.
                int wifiFrequency = mWifiAdmin.getFrequency();
                connectInfo = new ConnectInfo(ssid, mWifiAdmin.getWifiConnectedBssid(), pwd, robotModel);
                connectInfo.setRobotId(robotId);
                connectInfo.setBin(isBin);
                connectInfo.setInModel(inModel);
                connectInfo.setRobotImg(robotImg);
                connectInfo.setCamera(camera);
                connectInfo.setWifiFrequency(wifiFrequency + "");
                // The password is cached under its SSID, which lets FillWiFiName fill it in the
                // next time the same network is connected.
                CacheManager.getInstance().put(ssid, pwd);
                // Tracking event: the sign tells automatic from manual linking, the BSSID goes
                // into reason, and the time is in whole seconds since the epoch.
                EventData eventData = new EventData();//埋点
                eventData.setModule("pw");
                if (linkType == 0) {//程序连接
                    eventData.setEventSign("pw_intoSetNetworkByAuto");
                } else {//用户用连接wifi
                    eventData.setEventSign("pw_intoSetNetworkByUser");
                }
                eventData.setStatus("1");//成功
                eventData.setReason(mWifiAdmin.getWifiConnectedBssid());
                eventData.setStaTime(System.currentTimeMillis() / 1000 + "");
                BuriedSandTool.getInstance().addEventData(eventData);
                // On the automatic path with API 29 and later, the robot hotspot must first be
                // joined through a network request; ConnectingActivity is launched from the
                // callback once that network is available. Below 29 it is launched at once.
                if (linkType == 0) {
                    YRLog.e("2222222", ssid);
                    if (Build.VERSION.SDK_INT >= 29) {
                        bindToNetworkAPI10(this, robotHeadName);
                    } else {
                        ConnectingActivity.launch(this, 1, connectInfo, mNetwork, "0");
                    }
                } else {//用户自己连接wifi
                    // On the manual path the user joins the robot hotspot themselves, so only the
                    // ConnectInfo is passed on.
                    ConnectRobotActivity.launch(this, connectInfo);
                }
                break;
        }
    }

    /**
     * Loads the robot's modules from the server behind a progress dialog. The screen closes when
     * the request fails, when the result is not ok, or when it has no network module.
     */
    @SuppressLint("CheckResult")
    private void getRobotNetWork() {
        ProgressDialog dialog = ProgressDialog.show(this, null,
                getStringValue(""));
        dialog.setOwnerActivity(this);
        DeviceConnectApi.getInstans()
                .getRobotGoodInfo(robotId, robotModel)
                .subscribe(new Consumer<HttpResult<RobotBean>>() {
                    @Override
                    @SuppressLint("StringFormatInvalid")
                    public void accept(@NonNull HttpResult<RobotBean> botBeanHttpResult) throws Exception {
                        // The dialog's owner activity is checked first so that a response arriving
                        // after the screen is destroyed does not touch the dialog or the views.
                        if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                            return;
                        }
                        dialog.dismiss();
                        if (botBeanHttpResult.isResultOk() && null != botBeanHttpResult.getData()) {
                            camera = botBeanHttpResult.getData().getRobot().getModules().getCamera();
                            mNetwork = botBeanHttpResult.getData().getRobot().getModules().getNetwork();

                            if (mNetwork == null) {
                                finish();
                                Toast.makeText(getApplicationContext(), getStringValue("COM_NetworkTimedOut"), Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // A non-empty softAp SSID from the server replaces the default
                                // hotspot prefix that FillWiFiName checks against.
                                if (!TextUtils.isEmpty(mNetwork.getSoftApWiFiSSID())) {
                                    robotHeadName = mNetwork.getSoftApWiFiSSID();
                                }
                            }

                        } else {
                            finish();
                            Toast.makeText(WIFIloginActivity.this, botBeanHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // On a transport error the screen closes after a timeout toast, unless it
                        // has already been destroyed.
                        if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity())) {
                            return;
                        }
                        dialog.dismiss();
                        finish();
                        Toast.makeText(getApplicationContext(), getStringValue("COM_ConnectToServerTimedOutPleaseTryAgainLater"), Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * 保存wifi连接失败报错码
     *
     * @param isSsidTooLong Wifi名称是否太长
     * @param isPwdTooLong  密码是否太长
     */
    private void saveErrorCode(boolean isSsidTooLong, boolean isPwdTooLong) {
        // Maps the two overlong flags and the band to a code stored under ERROR_32_CODE. For
        // example, isSsidTooLong=true, isPwdTooLong=false on 5 GHz gives 110; the same on another band gives 106.
        boolean is5GWiFi = mWifiAdmin.is5GHz();
        String error32Code;
        if (isSsidTooLong && isPwdTooLong) {//名称和密码都太长
            if (is5GWiFi) {
                error32Code = "112";
            } else {
                error32Code = "108";
            }
        } else if (isSsidTooLong) {//名称太长
            if (is5GWiFi) {
                error32Code = "110";
            } else {
                error32Code = "106";
            }
        } else if (isPwdTooLong) {//密码太长
            if (is5GWiFi) {
                error32Code = "111";
            } else {
                error32Code = "107";
            }
        } else {//名称和密码长度都正常
            if (is5GWiFi) {
                error32Code = "109";
            } else {
                error32Code = "105";
            }
        }
        CacheManager.getInstance().put("ERROR_32_CODE", error32Code);
    }

    /**
     * 获取wifi 名称和缓存的密码
     */
    @SuppressLint("CheckResult")
    private void FillWiFiName() {
        // Fills the SSID label and any cached password from the current Wi-Fi connection. It stops
        // early when there is no usable SSID.
        wifiName = mWifiAdmin.getWifiConnectedSsid();
        if (TextUtils.isEmpty(wifiName) || wifiName.equals("<unknown ssid>")) {
            showToast(getStringValue("CWF_PleaseConnectWiFi"));
            return;
        }
        // If the phone is already on the robot's own hotspot, the SSID is not treated as the home
        // network and the label is left as it was.
        if (wifiName.contains(robotHeadName) || wifiName.contains(robotCameraHeadName)) {
            return;
        }
        textviewWifi.setText(wifiName);
        // The cache lookup runs on the computation scheduler, and the result is applied on the
        // main thread. An empty string stands for no cached password and leaves the field
        // untouched.
        Flowable.just(wifiName)
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String ssid) {
                        String pwd = (String) CacheManager.getInstance().get(ssid);
                        if (TextUtils.isEmpty(pwd)) {
                            return Flowable.just("");
                        }
                        return Flowable.just(pwd);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            // The cursor is moved to the end so the user can edit the filled-in
                            // password straight away.
                            editPw.setText(s);
                            //光标在最后
                            editPw.setSelection(editPw.getText().length());
                        }
                    }
                });
    }

    private void showDialogWifi() {
        if (wifiHZDialog != null && wifiHZDialog.isShowing()) {
            wifiHZDialog.dismiss();
        }
        wifiHZDialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(getStringValue("COM_Notice"))
                .setCancelable(false)
                .setMessage(getStringValue("CWF_RobotDoNotSupport5G"))
                .setPositiveButton(getStringValue("CT_Setting"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                })
                .setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        wifiHZDialog.show();
    }

    private void showGPSWifi() {
        // Any earlier GPS dialog is dismissed before a new one is made, so only one non-cancelable
        // prompt is ever on screen.
        if (mGpsDialog != null && mGpsDialog.isShowing()) {
            mGpsDialog.dismiss();
        }
        mGpsDialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(getStringValue("COM_Notice"))
                .setCancelable(false)
                .setMessage(getStringValue("CWF_AuthorityOfGPSDoesntOpenIt"))
                .setPositiveButton(getStringValue("CT_Setting"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Settings opens the location settings screen; Cancel only closes the
                        // dialog.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mGpsDialog.show();
    }
    /**
     * 显示连接说明
     */
    public void getRobotResetInfo() {
        // Fetches the link explanation for this robot and shows it under the form. Errors and
        // non-ok results are ignored, and the text stays as it was.
        DeviceConnectApi.getInstans().getRobotResetInfo(robotId)
                .subscribe(new Observer<HttpResult<RobotResetInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<RobotResetInfoBean> resultResultHttpResult) {
                        if (resultResultHttpResult.isResultOk() && resultResultHttpResult.getData() != null) {
                            if (resultResultHttpResult.getData().getLinkExplain() != null) {
                                setBottomText(resultResultHttpResult.getData().getLinkExplain());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置底部连接窗显示的文字
     *
     * @param urlExplain
     */
    private void setBottomText(String urlExplain) {
        // The leading "0" is a placeholder character that the image span over range 0 to 1
        // replaces with the hint icon. For example, "0  Press reset" shows the icon, two spaces
        // and then the text.
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(this, R.drawable.add_ts);
        SpannableString spannableString;
        if ("36".equals("37")) {
            spannableString = new SpannableString(0 + "  " + "\n" + urlExplain);//规定图片表情替换
        } else {
            spannableString = new SpannableString(0 + "  " + urlExplain);//规定图片表情替换
        }
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLinkexplain.setText(spannableString);
    }

    /**
     * Static, so a callback registered by one instance is the one that onDestroy and the RxBus
     * handler later unregister; bindToNetworkAPI10 replaces it on every call.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_login;
    }

    /**
     * Built when Next is tapped; the hotspot callback reads it later to launch ConnectingActivity.
     */
    ConnectInfo connectInfo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing ends the RxBus subscription, so no event can reach this destroyed screen.
        compositeDisposable.dispose();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The hotspot request is released when the screen goes away. Unregistering a callback that
        // was never registered or is already released throws, so the exception is ignored.
        if (connectivityManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= 21) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
            } catch (Exception e) {
            }
        }


    }


    private void hideKeyBorad() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // getCurrentFocus can be null when no view holds focus; there is then no window token to
        // hide the keyboard from.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    ConnectivityManager connectivityManager;
    boolean launch = false;

    /**
     * Requests the robot hotspot as a Wi-Fi network and launches ConnectingActivity once it is
     * available. Any exception is printed and the user stays on this screen.
     */
    public void bindToNetworkAPI10(Context context, String ssid) {  // 需要传入要绑定的wifi的名称
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= 29) {
                // PATTERN_PREFIX matches any SSID that begins with the given name, so a hotspot
                // named with that prefix plus a suffix is accepted.
                WifiNetworkSpecifier wifiNetworkSpecifier = new WifiNetworkSpecifier.Builder()
                        .setSsidPattern(
                                new PatternMatcher(ssid,
                                        PatternMatcher.PATTERN_PREFIX))
                        .build();
                NetworkRequest networkRequest = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .setNetworkSpecifier(wifiNetworkSpecifier).build();
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (networkCallback != null && connectivityManager != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    } catch (Exception e) {
                    }
                }
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (connectivityManager != null) {
                            // Binding the whole process sends this app's later sockets over the
                            // robot hotspot instead of the default network.
                            connectivityManager.bindProcessToNetwork(network); //核心方法  将此进程绑定到wifi的网络上
                        }
                        ConnectingActivity.launch(WIFIloginActivity.this, 1, connectInfo, mNetwork, "0");
                    }

                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        // This flag is set on link changes; nothing shown here reads it.
                        launch = true;
                        YRLog.e("aaaaaaa", "onLinkPropertiesChanged");
                        super.onLinkPropertiesChanged(network, linkProperties);
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        YRLog.e("aaaaaaa", "onCapabilitiesChanged");

                        super.onCapabilitiesChanged(network, networkCapabilities);
                    }

                    @Override
                    public void onLosing(Network network, int maxMsToLive) {
                        YRLog.e("aaaaaaa", "onLosing");
                        super.onLosing(network, maxMsToLive);
                    }

                    @Override
                    public void onLost(Network network) {//连接不上，进这里面
                        YRLog.e("aaaaaaa", "onLost");
                        super.onLost(network);
                    }

                    @Override
                    public void onUnavailable() {
                        YRLog.e("aaaaaaa", "onUnavailable");
                        super.onUnavailable();
                    }
                };

                // requestNetwork keeps the request open until the callback is unregistered in
                // onDestroy, by the RxBus event or by the next request.
                if (connectivityManager != null) {
                    connectivityManager.requestNetwork(networkRequest, networkCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
