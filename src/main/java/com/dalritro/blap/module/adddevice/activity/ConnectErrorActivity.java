/*
 * Shows the screen for a failed robot add, with a retry button and, when newer firmware is on
 * offer, an upgrade button. start packs the error text, error code, robot message and connection
 * info into the intent, and onCreate reads them back and builds the views. The firmware query runs
 * only when the robot message has a non-empty getUdpVersion; a usable answer is kept in
 * mVersionData and reveals the upgrade button. Tapping upgrade asks for confirmation, caches
 * connectInfo and checks storage permissions, then starts DownloadFirmwareActivity either at once
 * or from onPermissionsGranted. Back and the toolbar arrow both ask whether to return to the main
 * screen.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.dialog.CommDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.deviceinfor.activity.DownloadFirmwareActivity;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.server.bean.ConnectInfo;
import com.dalritro.blap.server.bean.RobotMsg;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.ui.CenterAlignImageSpan;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 
 * @描述:配车异常
 *
 */

public class ConnectErrorActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra keys: start writes them and onCreate reads them, so a renamed key must change
     * in both places.
     */
    private static final String KEY_ERROR_CODE = "ERROR_CODE";
    private static final String KEY_ERROR_INT = "ERROR_INT";
    private static final String KEY_CONNECTINFO = "CONNECTINFO";
    private static final String KEY_ROBOT = "ROBOT";

    @BindView(R.id.tb_tool)
    BLToolbar toolbar;
    @BindView(R.id.tv_connect_wifi)
    TextView mTextRetry;
    @BindView(R.id.text_tip)
    TextView mTextTip;
    @BindView(R.id.text_error_message)
    TextView mTextErrorMessage;

    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.text_update_message)
    TextView text_update_message;

    /**
     * Shown as the error text; onClick also searches it for "105" to choose the reset screen.
     */
    private String errorMessage;
    /**
     * Error code from the intent: onClick sends 101, 1010 and 1011 to ConnectRobotActivity and
     * 10510 to 10512 to ResetDeviceActivity.
     */
    private int errorInt;
    /**
     * Set only by a query answer that is ok and has at least one update URL; this code makes the
     * upgrade button visible only after setting it.
     */
    private VersionData mVersionData;
    private ConnectInfo connectInfo;
    private RobotMsg mRobotMsg;
    /**
     * Subscription to the firmware query, disposed in onDestroy so its callbacks are not delivered
     * after the screen is gone.
     */
    private Disposable disposable;
    /**
     * Separate dialogs for the download question and the leave question, so each keeps its own
     * button listener.
     */
    private CommDialog commDialog;
    private CommDialog finishActivityDialog;


    /**
     * Opens the error screen. errorInt decides which retry screen is used; errorMessage is shown as
     * the error text and is also checked for "105". robotMsg and info must be Serializable,
     * because onCreate reads them back with getSerializableExtra.
     */
    public static void start(Context context, String errorMessage, RobotMsg robotMsg, ConnectInfo info, int errorInt) {
        Intent intent = new Intent(context, ConnectErrorActivity.class);
        intent.putExtra(KEY_ERROR_CODE, errorMessage);
        intent.putExtra(KEY_ERROR_INT, errorInt);
        intent.putExtra(KEY_ERROR_CODE, errorMessage);
        intent.putExtra(KEY_CONNECTINFO, info);
        intent.putExtra(KEY_ROBOT, robotMsg);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_error;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DalriTroApplication.getInstance().addActivity(this);// gotoMainActivity closes the adding screens
        errorMessage = getIntent().getStringExtra(KEY_ERROR_CODE);
        // A missing extra gives 0, which matches no code in onClick, so retry then just finishes
        // unless errorMessage contains "105".
        errorInt = getIntent().getIntExtra(KEY_ERROR_INT, 0);
        mRobotMsg = (RobotMsg) getIntent().getSerializableExtra(KEY_ROBOT);
        connectInfo = (ConnectInfo) getIntent().getSerializableExtra(KEY_CONNECTINFO);
        initView();
        // The query reads fields of both mRobotMsg and connectInfo; it is skipped when there is no
        // robot message or no version to compare.
        if(mRobotMsg!=null && !TextUtils.isEmpty(mRobotMsg.getUdpVersion())){
            getRobotWifiUpdateInfoList();
        }
    }

    private void initView() {
        initToolbar(toolbar);
        toolbar.setTitle(getStringValue("CWF_AddRobotFailed"));
        tv_update.setText(getStringValue("CWF_UpgradeFirmware"));
        mTextRetry.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        mTextRetry.setText(getStringValue("COM_TryAgain"));
        mTextTip.setText(getStringValue("CWF_AddRobotFailedPleaseTryAgain"));
        mTextErrorMessage.setText(errorMessage);
        commDialog = new CommDialog(this);
        finishActivityDialog = new CommDialog(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinishDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showFinishDialog();
    }

    private void showFinishDialog() {
        finishActivityDialog.show();
        finishActivityDialog.setinistView(getStringValue("MA_IsReturnToInitialPage"));
        // The listener is set again on every show, so only the latest one runs; confirm returns to
        // the main screen, cancel only closes the dialog.
        finishActivityDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
            @Override
            public void onClick(int type) {
                finishActivityDialog.dismiss();
                if (type == CommDialog.DIALOG_CONFIRM) {
                    DalriTroApplication.getInstance().gotoMainActivity();
                }
            }
        });
    }

    private void getRobotWifiUpdateInfoList() {
        // A progress dialog with an empty message covers the screen during the query; owning it by
        // this activity lets the callbacks check whether the activity is destroyed.
        final ProgressDialog dialog = ProgressDialog.show(this, null, "");
        dialog.setOwnerActivity(this);
        // Queries by the robot id from connectInfo and the device id and type from mRobotMsg, so
        // connectInfo must be non-null here.
        disposable = ConnectApi.getInstans().getRobotWifiUpdateInfoList(connectInfo.getRobotId(), mRobotMsg.getDeviceId(), mRobotMsg.getDeviceType())
                .subscribe(new Consumer<HttpResult<VersionData>>() {
                    @Override
                    public void accept(HttpResult<VersionData> httpResult) throws Exception {
                        // If the activity is already destroyed, the result is dropped and nothing
                        // on screen is touched.
                        if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity()))
                            return;
                        dialog.dismiss();
                        // Needs an ok result, data and a non-empty update URL list; any other
                        // answer hides the upgrade button.
                        if (httpResult.isResultOk() && httpResult.getData() != null && httpResult.getData().getUpdateUrls() != null && httpResult.getData().getUpdateUrls().size() > 0) {
                            mVersionData = httpResult.getData();
                            //开始升级和退出升级的判断
                            if (PixTool.compareVersion(mRobotMsg.getUdpVersion(), mVersionData.getSoftVer()) < 0 || !mRobotMsg.getVersion().contains(".")) {
                                tv_update.setVisibility(View.VISIBLE);
                                setBottomText(getStringValue("CWF_ClickUPGRADEToStartFirmwareUpgrade"));
                            }
                        } else {
                            tv_update.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed query is only printed; the upgrade button keeps whatever
                        // visibility it already has.
                        throwable.printStackTrace();
                        if (ActivityUtils.isActivityDestroy(dialog.getOwnerActivity()))
                            return;
                        dialog.dismiss();
                    }
                });
    }

    private void setBottomText(String content) {
        // The span replaces the leading "0" of "0  " + content, so the icon is drawn before two
        // spaces and the text; content "X" shows as icon, two spaces, "X".
        CenterAlignImageSpan span = new CenterAlignImageSpan(this, R.drawable.add_ts);
        SpannableString ss = new SpannableString("0  " + content);
        ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_update_message.setText(ss);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_connect_wifi:
                // These three codes restart the connect flow with the same connectInfo.
                if (errorInt == 101 || errorInt == 1010 || errorInt == 1011) {
                    ConnectRobotActivity.launch(this, connectInfo);
                }
                else if (errorMessage.contains("105") || errorInt == 10510
                        || errorInt == 10511 || errorInt == 10512) {
                    // Logs the robot id and image before the reset screen opens; the reset launch
                    // passes the robot details from connectInfo and the fixed value 1.
                    YRLog.e("设备图片 connectInfo.getRobotId()=",connectInfo.getRobotId()+"    connectInfo.getRobotImg()="+connectInfo.getRobotImg());
                    ResetDeviceActivity.launch(this, connectInfo.getRobotId(), connectInfo.getRobotImg(), connectInfo.getRobotModel(), 1, connectInfo.getInModel(), connectInfo.isBin());
                }
                // Runs on every retry tap, even when no case matched, so the error screen always
                // closes.
                finish();
                break;
            case R.id.tv_update:
                // Only DIALOG_CONFIRM moves on to the permission check; cancel just closes the
                // dialog.
                commDialog.show();
                commDialog.setinistView(getStringValue("CL_MAP_NeedToDownload"));
                commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(int type) {
                        commDialog.dismiss();
                        if (type == CommDialog.DIALOG_CONFIRM)
                            requestPermission();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void requestPermission() {
        //把connectInfo放入缓存，供下个界面使用
        CacheManager.getInstance().put("KEY_CONNECTINFO", connectInfo);
        // Runtime permissions exist from API 23; on older versions the download screen starts at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), perms)) {
                DownloadFirmwareActivity.launch(getApplication(), mVersionData, connectInfo.getRobotId(), connectInfo.getRobotModel());
            } else {
                // A permanently denied permission leads to the app settings; otherwise the
                // permissions are requested and onPermissionsGranted starts the download.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(perms))) {
                    // Uses the same request code 0x01 as the runtime request below.
                    new AppSettingsDialog.Builder(this, getStringValue("COM_LackOfAuthority"))
                            .setTitle(" ")
                            .setPositiveButton(getStringValue("COM_Sure"))
                            .setNegativeButton(getStringValue("COM_Cancel"))
                            .setRequestCode(0x01)
                            .build()
                            .show();
                } else {
                    // The answer comes back through onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, perms, 0x01);
                }
            }
        } else {
            DownloadFirmwareActivity.launch(getApplication(), mVersionData, connectInfo.getRobotId(), connectInfo.getRobotModel());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the grant results and calls onPermissionsGranted and/or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs for any request code and reads mVersionData and connectInfo as they were set before
        // the request.
        DownloadFirmwareActivity.launch(getApplication(), mVersionData, connectInfo.getRobotId(), connectInfo.getRobotModel());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial offers the app settings screen; after a plain denial the user
        // can tap upgrade again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
