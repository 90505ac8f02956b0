/*
 * Shows the robot reset instructions in the add-device flow and decides where the user goes next.
 * One of two launch methods packs the robot's identifiers into the Intent, and initView reads them
 * back into fields. The longer launch first checks a stored location-consent flag and may ask for
 * confirmation before starting. getData then fetches the reset text and image from the server to
 * fill the views, and onCreate asks for location and Wi-Fi permissions when fine location is
 * missing. Tapping tv_how_reset either goes straight to ConnectRobotActivity or checks Wi-Fi, GPS
 * and permission state, then opens WIFIloginActivity or a dialog that leads to the matching system
 * settings screen.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.RobotResetInfoBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.EspWifiAdminSimple;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResetDeviceActivity extends BaseActivity {
    private static final String TAG = "ResetDeviceActivity";
    /**
     * Request code that tags the permission request made in onCreate.
     */
    public static final int WIFI_SCAN_PERMISSION_CODE = 11;
    /**
     * Extra key set only by the two-argument launch; when present, onclick skips every Wi-Fi check
     * and goes to ConnectRobotActivity.
     */
    private static final String KEY_JUN_CONNECT = "JUN_CONNECT";
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_how_reset)
    TextView tvHowReset;
    private String robotModel;
    @BindView(R.id.image_one)
    ImageView imageView;
    private String robotId;
    private String inModel;
    private String robotImg;
    private boolean isBin;
    /**
     * Read from KEY_JUN_CONNECT with a default of false, so only the short launch turns this on.
     */
    private boolean isJunmpConnect;
    private EspWifiAdminSimple mWifiAdmin;
    private int type;
    /**
     * Wi-Fi settings prompt, created lazily by showWifiSettingsDialog and reused on later calls.
     */
    private SelectDialog selectDialog;
    /**
     * GPS prompt owned by showGPSWifi.
     */
    private SelectDialog mGpsDialog;
    /**
     * App-permission prompt owned by showLocation.
     */
    private SelectDialog mLocationDialog;

    /**
     * Sends only the model, the id and the connect flag, so after initView robotImg and inModel
     * are null, type is 0 and isBin is false.
     */
    public static void launch(Context context, String id, String model) {
        Intent intent = new Intent(context, ResetDeviceActivity.class);
        intent.putExtra("robotModel", model);
        intent.putExtra("robotId", id);
        intent.putExtra(KEY_JUN_CONNECT, true);
        context.startActivity(intent);
    }

    /**
     * When the stored flag equals "0", the activity starts only after the user picks the confirm
     * choice (case 1) in a dialog; case 0 just closes it. Any other flag value starts the activity
     * at once with the same six extras.
     */
    public static void launch(Context context, String robotId, String robotImg, String robotModel, int type, String inModel, boolean isBin) {
        if (YouRenPreferences.getIsGiveLocationPremiss().equals("0")) {
            SelectDialog mlocationDialog = new SelectDialog(context, 0.8f);
            mlocationDialog.show();
            mlocationDialog.setSinleButton(true);
            mlocationDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CWF_APPCollectsLocation"));
            mlocationDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
            mlocationDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int buttonIndex) {
                    switch (buttonIndex) {
                        case SelectDialog.DIALOG_DISMISS:
                            mlocationDialog.dismiss();
                            break;
                        case SelectDialog.DIALOG_CONFIRM:
                            mlocationDialog.dismiss();
                            Intent intent = new Intent(context, ResetDeviceActivity.class);
                            intent.putExtra("robotId", robotId);
                            intent.putExtra("robotImg", robotImg);
                            intent.putExtra("inModel", inModel);
                            intent.putExtra("robotModel", robotModel);
                            intent.putExtra("type", type);
                            intent.putExtra("isBin", isBin);
                            context.startActivity(intent);
                            break;
                    }
                }
            });
        } else {
            // These keys must match the ones initView reads back.
            Intent intent = new Intent(context, ResetDeviceActivity.class);
            intent.putExtra("robotId", robotId);
            intent.putExtra("robotImg", robotImg);
            intent.putExtra("inModel", inModel);
            intent.putExtra("robotModel", robotModel);
            intent.putExtra("type", type);
            intent.putExtra("isBin", isBin);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_device;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView uses the bound tbTool and tvHowReset and sets robotId, which getData sends to
        // the server, so these calls must stay in this order after super.onCreate.
        super.onCreate(savedInstanceState);
        initView();
        getData();
        // From API 29 the request also includes ACCESS_BACKGROUND_LOCATION; on both branches
        // nothing is requested when fine location is already granted.
        if (Build.VERSION.SDK_INT >= 29) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ResetDeviceActivity.this, new String[]{
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                }, WIFI_SCAN_PERMISSION_CODE);
                YRLog.e("检查是否给予权限 10.0", "检查是否给予权限");
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ResetDeviceActivity.this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE
                }, WIFI_SCAN_PERMISSION_CODE);
                YRLog.e("检查是否给予权限 10.0以下", "检查是否给予权限");
            }
        }
    }

    private void initView() {
        initToolbar(tbTool);
        // A missing extra gives null, and string concatenation then prints it as text: model "X"
        // gives a title of the CWF_ResetRobot text followed by "(X)", while no model gives
        // "(null)".
        robotModel = getIntent().getStringExtra("robotModel");
        robotId = getIntent().getStringExtra("robotId");
        isJunmpConnect = getIntent().getBooleanExtra(KEY_JUN_CONNECT, false);
        robotImg = getIntent().getStringExtra("robotImg");
        inModel = getIntent().getStringExtra("inModel");
        type = getIntent().getIntExtra("type", 0);
        isBin = getIntent().getBooleanExtra("isBin", false);
        tbTool.setCenterTitle(getStringValue("CWF_ResetRobot")+"("+robotModel+")");
        tvHowReset.setText(getStringValue("CWF_ResetSuccessfully"));
        // Used later by onclick for the SSID, Wi-Fi and GPS checks, and by showLocation to open
        // app settings.
        mWifiAdmin = new EspWifiAdminSimple(this);
    }

    /**
     * The Disposable is not kept. Views change only when the result is OK, the data is non-null
     * and the activity is still alive. An empty explanation leaves tvReset as it was, and an empty
     * image URL falls back to the add_cz drawable.
     */
    public void getData() {
        DeviceConnectApi.getInstans().getRobotResetInfo(robotId)
                .subscribe(new Observer<HttpResult<RobotResetInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<RobotResetInfoBean> datatHttpResult) {
                        if (datatHttpResult.isResultOk() && datatHttpResult.getData() != null) {
                            // The response can arrive after the activity is destroyed, so this
                            // stops any view update in that case.
                            if (ActivityUtils.isActivityDestroy(ResetDeviceActivity.this)) {
                                return;
                            }
                            if (!TextUtils.isEmpty(datatHttpResult.getData().getResetExplain())) {
                                tvReset.setText(datatHttpResult.getData().getResetExplain());
                            }
                            if (!TextUtils.isEmpty(datatHttpResult.getData().getResetImg())) {
                                GlideUtils.displayCustomQualityImage(datatHttpResult.getData().getResetImg(), imageView, 100);
                            } else {
                                imageView.setImageResource(R.drawable.add_cz);
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the screen keeps its default text and
                        // image.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.tv_how_reset)
    public void onclick(View view) {
        if (view.getId() == R.id.tv_how_reset) {
            if (isJunmpConnect) {
                // Builds a ConnectInfo with three empty strings, the model and the robot id. This
                // screen finishes so that Back does not return to it.
                ConnectInfo connectInfo = new ConnectInfo("", "", "", robotModel);
                connectInfo.setRobotId(robotId);
                ConnectRobotActivity.launchToLoad(this, connectInfo);
                finish();
            } else {
                // 当前连接wifi的 SSID
                YRLog.e("连接的wifiSsid=",mWifiAdmin.getWifiConnectedSsid());
                // Counts as connected only if the SSID is non-empty and is not "<unknown ssid>",
                // the placeholder Android reports when it withholds the SSID from the app.
                boolean isConnectWifi = !(TextUtils.isEmpty(mWifiAdmin.getWifiConnectedSsid())) && !mWifiAdmin.getWifiConnectedSsid().equals("<unknown ssid>");
                // Below API 23 there is no runtime location permission to check, so a missing
                // connection goes straight to the Wi-Fi settings prompt.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (isConnectWifi) {
                        WIFIloginActivity.launch(ResetDeviceActivity.this, robotId, robotImg, robotModel, type, inModel, isBin);
                        // Unlike the connect path, this screen is not finished here; it is passed
                        // to DalriTroApplication.addActivity instead.
                        DalriTroApplication.getInstance().addActivity(ResetDeviceActivity.this);
                    } else {
                        showWifiSettingsDialog();
                    }

                } else {
                    if (isConnectWifi){
                        WIFIloginActivity.launch(ResetDeviceActivity.this, robotId, robotImg, robotModel, type, inModel, isBin);
                        DalriTroApplication.getInstance().addActivity(ResetDeviceActivity.this);
                    } else {
                        boolean isHavaPossion = (PermissionChecker.checkSelfPermission(ResetDeviceActivity.this, Manifest.permission
                                .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
                        boolean isOpenGPS = mWifiAdmin.isGpsOPen();
                        boolean isOpenWifi = mWifiAdmin.checkWifi();
                        YRLog.e(TAG, "app位置权限=" + isHavaPossion + ";是否开启GPS=" + isOpenGPS + ";是否打开wifi==" + isOpenWifi);
                        // The checks run in a fixed order: Wi-Fi off, then GPS off, then
                        // permission missing, each with its own dialog. For example, with Wi-Fi
                        // on, GPS on and permission granted but no SSID, the code falls through to
                        // the Wi-Fi settings prompt.
                        if (!isOpenWifi) {
                            // 未打开wifi网络，提示打开
                            showWifiSettingsDialog();
                        } else {
                            if (!isOpenGPS) {

                                showGPSWifi();

                            } else {

                                if (!isHavaPossion) {

                                    showLocation();

                                } else {
                                    showWifiSettingsDialog();
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    private void showGPSWifi() {

        // A showing dialog is dismissed and shown again, so one instance is reused; the listener
        // is replaced on every call.
        if (mGpsDialog != null && mGpsDialog.isShowing()) {
            mGpsDialog.dismiss();
        }
        if (mGpsDialog == null) {
            mGpsDialog = new SelectDialog(this, 0.8f);
        }
        mGpsDialog.show();
        mGpsDialog.setinistView(getStringValue("CWF_AuthorityOfGPSDoesntOpenIt"));
        mGpsDialog.setRightViewText(getStringValue("CT_Setting"));

        mGpsDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int buttonIndex) {
                switch (buttonIndex) {
                    case SelectDialog.DIALOG_DISMISS:
                        mGpsDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mGpsDialog.dismiss();
                        // Opens the system location settings so the user can turn GPS on.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        break;
                }
            }
        });
    }

    private void showLocation() {

        // Follows the same reuse pattern as showGPSWifi, but for the app's location permission.
        if (mLocationDialog != null && mLocationDialog.isShowing()) {
            mLocationDialog.dismiss();
        }
        if (mLocationDialog == null) {
            mLocationDialog = new SelectDialog(this, 0.8f);
        }
        mLocationDialog.show();
        mLocationDialog.setinistView(getStringValue("CWF_AuthorityOfAPPLocationDoesntOpen"));
        mLocationDialog.setRightViewText(getStringValue("CT_Setting"));

        mLocationDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int buttonIndex) {

                switch (buttonIndex) {
                    case SelectDialog.DIALOG_DISMISS:
                        mLocationDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mLocationDialog.dismiss();
                        // Sends the user to this app's own settings page to grant location
                        // permission.
                        mWifiAdmin.getAppDetailSettingIntent(getApplicationContext());
                        break;
                }
            }
        });
    }

    /**
     * Reached both when Wi-Fi is off and when every check passes but no SSID is readable; case 1
     * opens the system Wi-Fi settings.
     */
    private void showWifiSettingsDialog() {
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this, 0.8f);
        }
        selectDialog.show();
        selectDialog.setinistView(getStringValue("CWF_WiFiPermissionsOff"));
        selectDialog.setRightViewText(getStringValue("CT_Setting"));

        selectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int buttonIndex) {
                switch (buttonIndex) {
                    case SelectDialog.DIALOG_DISMISS:
                        selectDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        selectDialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        break;
                }
            }
        });
    }


}
