/*
 * Builds the settings screen from stored preferences and session data, then turns each tap into a
 * local preference write, a server call, or a navigation. Switch states are kept as "selected"
 * flags on image views and written back through YouRenPreferences. The push switch only flips
 * after the server confirms. Logout chains LoginApi.logout into initSoft, which replaces the
 * stored session, blanks the account, clears cookies and relaunches the main screen. Cache
 * clearing deletes the external "dalriTro" folder, behind a storage permission check on API 23 and
 * above. Two broadcast receivers are registered in onCreate and must be unregistered in onDestroy.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.login.bean.Version;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.PopupWindowClean;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions callbacks so that storage permission results can resume the cache
 * clearing that requestPermission started.
 */
public class SetActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.wifi_lode)
    ImageView wifi_lode;
    @BindView(R.id.error_toast)
    ImageView error_toast;
    @BindView(R.id.cacheTV)
    TextView cacheTV;
    @BindView(R.id.cache)
    TextView cache;
    @BindView(R.id.language)
    RelativeLayout language;
    @BindView(R.id.area)
    RelativeLayout area;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.rl_clean)
    RelativeLayout rl_clean;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.deal)
    TextView deal;
    @BindView(R.id.tv_filesize)
    TextView tv_filesize;
    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.img_version1)
    TextView img_version1;
    @BindView(R.id.img_version)
    TextView img_version;
    @BindView(R.id.version_number)
    TextView version_number;
    @BindView(R.id.rt_wifi)
    RelativeLayout rt_wifi;
    @BindView(R.id.view_wifi)
    View view_wifi;
    @BindView(R.id.text_wifi)
    TextView text_wifi;
    @BindView(R.id.text_language)
    TextView text_language;
    @BindView(R.id.text_error)
    TextView text_error;
    @BindView(R.id.text_area)
    TextView text_area;
    @BindView(R.id.clean_toast)
    ImageView clean_toast;
    @BindView(R.id.text_clean)
    TextView text_clean;
    /**
     * count, firstTime and interval together count rapid taps on the version number; a gap longer
     * than interval milliseconds resets count to 1.
     */
    private int count = 0;
    private long firstTime = 0;
    private long interval = 500;//500毫秒
    /**
     * dialog is the loading dialog for logout, and dialog1 is the one for the version check;
     * onDestroy cancels both.
     */
    Dialog dialog, dialog1;
    String url;
    private PopupWindowClean popupWindowClean;
    String version = "1.0.0";
    String patchVer = "1.0.0";
    /**
     * Loaded in initView only when preferences hold an account. isOpenPush later changes its push
     * flag and stores it back.
     */
    Account account;
    String error = "", wify = "",clean="",push="";
    private SelectDialog mDeleteDialog;
    String isHadAgreement = "";
    UpdateBroadCast updateBroadCast;
    OutBroadCast outBroadCast;

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be filled first, then getData writes the cache size into tv_filesize, and
        // only then are the receivers registered that onDestroy will unregister.
        initView();
        getData();
        initBroBroadCast();
    }

    private void initView() {
        initToolbar(tbTool);
        deal.setText(getStringValue("LG_PrivatePolicy"));
        YRLog.e("LanguageConstant.LG_PrivatePolicy",getStringValue("LG_PrivatePolicy"));
        // The underline span runs from 0 to the full length, so the whole privacy policy label is
        // underlined; it replaces the plain text set just above.
        SpannableString spannableString = new SpannableString(getStringValue("LG_PrivatePolicy"));
        spannableString.setSpan(new UnderlineSpan(),0,spannableString.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        deal.setText(spannableString);
        text_wifi.setText(getStringValue("CT_UpdateAutomatically"));
        text_error.setText(getStringValue("CT_FaultNotificationReminder"));
        text_clean.setText(getStringValue("CT_InformationNotification"));
        cacheTV.setText(getStringValue("CT_ClearCookies"));
        cache.setText(getStringValue("CT_Clear"));
        text_language.setText(getStringValue("CT_Languages"));
        text_area.setText(getStringValue("LG_Area"));
        login.setText(getStringValue("CT_Logout"));
        tv_version.setText(getStringValue("CT_CurrentVersionNum") +" :");

        tbTool.setCenterTitle(getStringValue("CT_Setting"));
        img_version1.setText(getStringValue("CT_NewestVersion"));
        img_version.setText(getStringValue("CT_CheckNewVersion"));
        version_number.setText(YouRenSdkUtil.VERSION_NAME);
        // The agreement link shows only for "1". It is hidden for "0", null or empty; any other
        // value leaves the layout's default visibility.
        if (YouRenPreferences.getSession(this) != null && YouRenPreferences.getSession(this).getSoft() != null
                && YouRenPreferences.getSession(this).getSoft().getIsHadAgreement() != null && !YouRenPreferences.getSession(this).getSoft().getIsHadAgreement().isEmpty()) {
            isHadAgreement = YouRenPreferences.getSession(this).getSoft().getIsHadAgreement();
            if (isHadAgreement.equals("1")) {
                deal.setVisibility(View.VISIBLE);
            } else if (isHadAgreement.equals("0")) {
                deal.setVisibility(View.GONE);
            }
        } else {
            deal.setVisibility(View.GONE);
        }
        //处于登录状态时才显示退出登录的按钮
        if (DalriTroApplication.getLogin()) {
            login.setVisibility(View.VISIBLE);
            rl_clean.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
        } else {
            login.setVisibility(View.GONE);
            rl_clean.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }
        // The stored version overrides the default "1.0.0" only when both the user info and its
        // version are non-null.
        User userInfo = YouRenPreferences.getUserInfo(this);
        if (userInfo != null && userInfo.getVersion() != null) {
            version = userInfo.getVersion();
        }
        // Push "0" maps to a selected clean_toast and "1" to unselected. A missing or other value
        // leaves the view in its default state.
        if (YouRenPreferences.getAccount(this) != null) {
            account = YouRenPreferences.getAccount(this);
            push = account.getIsOpenPush();
            if (push != null && !push.isEmpty()) {
                if (push.equals("0")) {
                    clean_toast.setSelected(true);
                } else if (push.equals("1")) {
                    clean_toast.setSelected(false);
                }
            }

        }
        // Wifi "2" means selected; "1", null or anything else means unselected. The error switch
        // below uses the same "1"/"2" mapping.
        if(userInfo!=null && userInfo.getWifi()!=null && userInfo.getWifi().equals("1")){
            wifi_lode.setSelected(false);
        }else if(userInfo!=null && userInfo.getWifi()!=null && userInfo.getWifi().equals("2")){
            wifi_lode.setSelected(true);
        }else{
            wifi_lode.setSelected(false);
        }

        if(userInfo!=null && userInfo.getErrorMsg()!=null && userInfo.getErrorMsg().equals("1")){
            error_toast.setSelected(false);
        }else if(userInfo!=null && userInfo.getErrorMsg()!=null && userInfo.getErrorMsg().equals("2")){
            error_toast.setSelected(true);
        }else{
            error_toast.setSelected(false);
        }
        // The two literal strings never match, so the area row is always visible.
        if("36".equals("19")){
            area.setVisibility(View.GONE);
        }else{
            area.setVisibility(View.VISIBLE);
        }
        // The automatic update row and its divider are always hidden, so the wifi_lode switch
        // cannot be reached from this layout.
        rt_wifi.setVisibility(View.GONE);
        view_wifi.setVisibility(View.GONE);

        // Created once here and reused by every checkVersion call.
        dialog1 = new LoadDialog(SetActivity.this);
        tv_url.setText("   是否是国际版（1为国内版2为国际版）=2域名=="+YouRenSdkUtil.getUrl("域名","域名")+"   IM域名="+YouRenSdkUtil.getIMUrl()
                +"   AppKey=YOUR_APP_KEY   版本号==2.2.7   内部版本号==2019   打包时间==2020/10/31 11:03:43;  设备标识码"+YouRenSdkUtil.IMEI);
        // Stays hidden until the version number is tapped six times in quick succession, as
        // handled in the version_number branch of onClick.
        tv_url.setVisibility(View.GONE);

    }

    /**
     * Only runs when external storage is mounted. Otherwise tv_filesize keeps its layout text.
     */
    private void getData() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File fileCatch = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalriTro/");
            // Converts bytes to megabytes. For example, 3,000,000 bytes / 1048576 ≈ 2.861, which
            // the "0.##" pattern formats as "2.86M".
            double fileSize = (double) getFolderSize(fileCatch) / 1048576;
            DecimalFormat df = new DecimalFormat("0.##");
            // A missing or empty folder gives 0 from getFolderSize and shows "0M".
            if (fileSize > 0) {
                String fileSizeString = df.format(fileSize);
                tv_filesize.setText(fileSizeString + "M");
            } else {
                tv_filesize.setText("0M");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_set;
    }


    /**
     * One handler for all bound clickable views. It switches on the view id.
     */
    @OnClick({R.id.login,R.id.deal, R.id.img_version, R.id.language, R.id.wifi_lode, R.id.cache, R.id.area, R.id.error_toast, R.id.version_number,R.id.clean_toast})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deal:
                DealInfoActivity.launch(this);
                break;
            case R.id.img_version:
                checkVersion();
                break;
            case R.id.wifi_lode:
                // Flips the switch, then writes "1" (off) or "2" (on) into the stored User,
                // matching the mapping initView reads. The value is saved at once, with no server
                // call.
                if (wifi_lode.isSelected()) {
                    wifi_lode.setSelected(false);
                    User userInfo = YouRenPreferences.getUserInfo(this);
                    userInfo.setWifi("1");
                    Log.e("setWifi22222", userInfo.getWifi());
                    wify = userInfo.getWifi();
                    YouRenPreferences.storeUserInfo(this, userInfo);

                } else {
                    wifi_lode.setSelected(true);
                    User userInfo = YouRenPreferences.getUserInfo(this);
                    userInfo.setWifi("2");
                    Log.e("setWifi333333", userInfo.getWifi());
                    wify = userInfo.getWifi();
                    YouRenPreferences.storeUserInfo(this, userInfo);
                }
                Toast.makeText(this, getStringValue("COM_OperateSuccesful"), Toast.LENGTH_SHORT).show();
                break;
            case R.id.language:
                LanguageActivity.launch(this);
                break;
            case R.id.area:
                AreaActivity.launch(this);
                break;
            case R.id.error_toast:

                // Same pattern as the wifi switch: deselecting stores "1" and selecting stores "2"
                // as the error message flag, saved only locally.
                if(error_toast.isSelected()){
                    error_toast.setSelected(false);
                    User userInfo = YouRenPreferences.getUserInfo(this);
                    userInfo.setErrorMsg("1");
                    error=userInfo.getErrorMsg();
                    Log.e("setErrorMsg222222",userInfo.getErrorMsg());
                    YouRenPreferences.storeUserInfo(this, userInfo);

                }else{
                    error_toast.setSelected(true);
                    User userInfo = YouRenPreferences.getUserInfo(this);
                    userInfo.setErrorMsg("2");
                    Log.e("setErrorMsg33333333",userInfo.getErrorMsg());
                    error=userInfo.getErrorMsg();
                    YouRenPreferences.storeUserInfo(this, userInfo);
                }
                Toast.makeText(this, getStringValue("COM_OperateSuccesful"), Toast.LENGTH_SHORT).show();
                break;

            case R.id.clean_toast:
                // The requested value is the opposite of the current state: a selected view asks
                // for "1", an unselected one asks for "0". The view itself only changes in
                // isOpenPush after the server accepts.
                if(clean_toast.isSelected()){
                    isOpenPush("1");
                }else{
                    isOpenPush("0");
                }

                break;
            case R.id.cache:
                requestPermission();
                break;
            case R.id.version_number:
                // Taps at 0, 300 and 700 ms give count 1, 2, 3. A next tap at 1600 ms (gap 900 >
                // 500) resets count to 1.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > interval) {
                    //如果两次按键时间间隔大于500毫秒，则重新计数
                    count = 1;
                }else {
                    count++;
                }
                firstTime = secondTime;//更新firstTime
                // Only the exact sixth tap reveals tv_url. Further taps go past 6 and do nothing
                // more, and tv_url stays visible.
                if(count == 6){
                    tv_url.setVisibility(View.VISIBLE);

                }

                break;
            case R.id.login:
                // Disabled so a second tap cannot start another logout. Only the error path turns
                // it back on; the success path ends by finishing the activity.
                login.setClickable(false);
                dialog = new LoadDialog(this);
                dialog.show();
                // The IM service is stopped before the server logout, whatever the logout result.
                DalriTroApplication.getInstance().stopService(new Intent(DalriTroApplication.getInstance(),IMService.class));
                LoginApi.logout(new YRResultCallback() {
                    @Override
                    public void onSuccess(ResultCall call) {
                        // Logging out only succeeds fully once initSoft has fetched and stored a
                        // fresh session; the loading dialog is dismissed before that finishes.
                        initSoft();
                        NotificationsUtil.newShow(SetActivity.this,getStringValue("COM_OperateSuccesful"));
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(YRErrorCode code) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        NotificationsUtil.newShow(SetActivity.this,code.getErrorMsg());
                        login.setClickable(true);
                    }
                });
                break;
                default:
                    break;

        }
    }

    /**
     * 软件初始化
     */
    public void initSoft() {
        // Requests a new Session from the server. On success it resets local login state and
        // restarts the main screen. On error it offers a retry through showPopuWin.
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> call) {
                // If the call returns no data, nothing is stored and the activity stays open.
                if (call.getData() != null) {
                    YouRenPreferences.storeSession(SetActivity.this, call.getData());
                    // The SENT_LOGIN broadcast goes out after the new session is stored, so
                    // receivers read the replaced session.
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.SENT_LOGIN);
                    sendBroadcast(intent);
                    // After cleanAccount, the account read back is still treated as non-null; each
                    // identity field is set to "" and the account is stored again.
                    YouRenPreferences.cleanAccount(SetActivity.this);
                    Account account = YouRenPreferences.getAccount(SetActivity.this);
                    account.setAccount("");
                    account.setNickName("");
                    account.setPassWord("");
                    account.setVersion("");
                    account.setUserId("");
                    account.setFace("");
                    account.setToken("");
                    YouRenPreferences.storeAccount(SetActivity.this, account);
                    YouRenPreferences.saveIsLogin(SetActivity.this, false);
                    YouRenPreferences.saveIsLoginJava(SetActivity.this,false);
                    // The existing main screen is destroyed first, so launch1 below starts a fresh
                    // instance with the "2" argument.
                    DalriTroApplication.getInstance().destroyMainActivity();
                    // CookieSyncManager must be created before CookieManager use, and sync
                    // afterwards flushes the cookie removal.
                    CookieSyncManager.createInstance(SetActivity.this);
                    CookieManager.getInstance().removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    MainActivity.launch1(SetActivity.this, "2");
                    finish();
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                BaseActivity.showToast(code.getErrorMsg());
                // The retry dialog is only shown if the activity still exists, because a dialog
                // cannot be attached to a destroyed window.
                if (!ActivityUtils.isActivityDestroy(SetActivity.this)) {
                    SetActivity.this.showPopuWin(code.getErrorMsg());
                }
            }
        });
    }

    /**
     * 请求服务器异常，弹出alert窗口
     */
    public void showPopuWin(String msg) {

        // Created lazily once and reused; each call resets its text and replaces the button
        // listener.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(msg);
        // Button 0 closes the screen, and button 1 retries initSoft, which can open this same
        // dialog again if it fails.
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        finish();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteDialog.dismiss();
                        initSoft();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows dialog1 while the server is asked about a newer version. Every callback path dismisses
     * it.
     */
    private void checkVersion() {
        dialog1.show();
        LoginApi.checkNewVersionLogo(new YRResultCallback<Version>() {
            @Override
            public void onSuccess(ResultCall<Version> call) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                // A null body or null update flag is treated the same as "no update needed".
                if(call.getData() != null&& call.getData().getIsNeedUpdate() != null){
                    // An update is offered only when the flag is exactly the string "true" and
                    // both the download URL and the system version are present. The URL is kept in
                    // url, and HintActivity receives the version.
                    if (call.getData().getIsNeedUpdate().equals("true") && call.getData().getAndroidUrl() != null && call.getData().getSystemVersion() != null) {
                        url=call.getData().getAndroidUrl();
                        HintActivity.launch(SetActivity.this, call.getData().getSystemVersion());
                    }else{
                        Toast.makeText(SetActivity.this, getStringValue("CT_NewestVersion"), Toast.LENGTH_LONG).show();
                        img_version.setVisibility(View.GONE);
                        img_version1.setVisibility(View.VISIBLE);
                    }
                }else{
                    Toast.makeText(SetActivity.this, getStringValue("CT_NewestVersion"), Toast.LENGTH_LONG).show();
                    img_version.setVisibility(View.GONE);
                    img_version1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(YRErrorCode code) {
                // On failure the check button comes back and the "newest version" label is hidden,
                // so the user can retry.
                img_version1.setVisibility(View.GONE);
                img_version.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(SetActivity.this, code.getErrorMsg());
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
            }
        });
    }


    /**
     * 取得文件大小
     */
    public long getFolderSize(File file) {
        // Recursively sums file lengths in bytes. A null listFiles result (missing folder, not a
        // directory, or unreadable) adds 0. Any exception stops the walk and returns the partial
        // sum.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除缓存文件
     */
    private void deleteFile(File file) {
        // A null or missing path is ignored.
        if (null == file || !file.exists()) {
            return;
        }
        // A regular file passed at the top level is left in place; files are only removed as
        // children of a directory being walked.
        if (file.isFile()) {
            return;
        }
        File[] childFiles = file.listFiles();
        // An empty or unlistable directory is deleted directly.
        if (childFiles == null || childFiles.length == 0) {
            file.delete();
            return;
        }
        for (File childFile : childFiles) {
            if (childFile.isFile()) {
                childFile.delete();
            } else if (childFile.isDirectory()) {
                deleteFile(childFile);
            }
        }
        // The directory itself is deleted last, after its children, since File.delete fails on a
        // non-empty directory.
        file.delete();

    }

    //关闭清除缓存提示窗
    public void dismissPopupwindow() {
        // Called from the 2000 ms Handler runnable after a cache clear. It expects
        // popupWindowClean to have been assigned by that same clearing path.
        if (popupWindowClean.menuPop_order != null)
            popupWindowClean.menuPop_order.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are cancelled and dropped so they are not left attached to this finished window.
        super.onDestroy();
        if (popupWindowClean != null && popupWindowClean.menuPop_order != null) {
            popupWindowClean.menuPop_order = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        if (dialog1 != null) {
            dialog1.cancel();
            dialog1 = null;
        }
        if (mDeleteDialog != null) {
            mDeleteDialog.cancel();
            mDeleteDialog = null;
        }
        // Both receivers are registered in initBroBroadCast during onCreate, so this unregister
        // pair must stay in step with that registration.
        unregisterReceiver(outBroadCast);
        unregisterReceiver(updateBroadCast);
    }

    /**
     * Registers OutBroadCast for SENT_OUT and UpdateBroadCast for SENT_CHECK_NEW_VERSION, each
     * with its own IntentFilter.
     */
    private void initBroBroadCast() {
        outBroadCast = new OutBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.SENT_OUT);
        registerReceiver(outBroadCast, intentFilter);

        updateBroadCast = new UpdateBroadCast();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(BoLoUtils.SENT_CHECK_NEW_VERSION);
        registerReceiver(updateBroadCast, intentFilter1);
    }

    /**
     * Any SENT_OUT broadcast closes this screen.
     */
    public class OutBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    public class UpdateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }


    /**
     * On API 23 and above, clearing goes ahead only when both storage permissions are held;
     * otherwise a dialog asks first. Below 23 the folder is cleared directly.
     */
    private void requestPermission() {
        /**
         * 检查版本是否不低于M
         * 检查权限
         */
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[] {  Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // Deletes the "/dalriTro" folder under external storage and shows "0M". This is the same
            // folder getData measures, there written with a trailing slash.
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    deleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalriTro"));
                    tv_filesize.setText("0M");
                }
                cache.setSelected(true);
                cache.setEnabled(false);
                // The anonymous subclass overrides showPopupWindow with an empty body; only the
                // menuPop_order field is used, by dismissPopupwindow.
                popupWindowClean = new PopupWindowClean(this, cache) {
                    @Override
                    public void showPopupWindow() {
                    }
                };
                // The cache button stays selected and disabled for 2000 ms, so repeat taps cannot
                // start another clear during that time.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissPopupwindow();
                        cache.setSelected(false);
                        cache.setEnabled(true);
                    }
                }, 2000);
            } else {
                // 缺少存储权限时提示用户授权
                new AlertDialog.Builder(this)
                        .setTitle(getStringValue("COM_LackOfAuthority"))
                        .setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Request code 0x01. The result comes back through
                                // onRequestPermissionsResult and on to the EasyPermissions
                                // callbacks below.
                                ActivityCompat.requestPermissions(SetActivity.this, mPermissionList, 0x01);
                            }
                        })
                        .setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .show();
            }
        } else {
            // Runtime permissions do not exist below API 23, so the install-time grant is enough
            // and the clear runs at once.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                deleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalriTro"));
                tv_filesize.setText("0M");
            }
            cache.setSelected(true);
            cache.setEnabled(false);
            popupWindowClean = new PopupWindowClean(this, cache) {
                @Override
                public void showPopupWindow() {
                }
            };
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dismissPopupwindow();
                    cache.setSelected(false);
                    cache.setEnabled(true);
                }
            }, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        String[] mPermissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Checks both permissions again, because this callback can fire when only one of the
        // requested permissions was granted.
        if (EasyPermissions.hasPermissions(this, mPermissionList)) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                deleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dalriTro"));
                tv_filesize.setText("0M");
            }
            cache.setSelected(true);
            cache.setEnabled(false);
            popupWindowClean = new PopupWindowClean(this, cache) {
                @Override
                public void showPopupWindow() {
                }
            };
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dismissPopupwindow();
                    cache.setSelected(false);
                    cache.setEnabled(true);
                }
            }, 2000);
        } else {
            // 缺少存储权限时提示用户授权
            new AlertDialog.Builder(this)
                    .setTitle(getStringValue("COM_LackOfAuthority"))
                    .setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(SetActivity.this, mPermissionList, 0x01);
                        }
                    })
                    .setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Sends the user to the system app settings screen so storage access can be granted by
        // hand.
        new AppSettingsDialog.Builder(this).build().show();

    }

    /**
     * Sends the requested push state p to the server. The switch view, the User clean flag and the
     * Account push flag change only after success.
     */
    private void isOpenPush(final String p){
        LoginApi.isOpenPushMsg(p, new YRResultCallback() {
            @Override
            public void onSuccess(ResultCall call) {
                // The branch goes by the requested value p. "1" leaves the switch
                // unselected, with clean "1" and push "1"; "0" leaves it selected, with clean
                // "2" and push "0".
                if("1".equals(p)){
                    clean_toast.setSelected(false);
                    User userInfo = YouRenPreferences.getUserInfo(SetActivity.this);
                    userInfo.setClean("1");
                    clean=userInfo.getClean();
                    Log.e("getClean",userInfo.getClean());
                    YouRenPreferences.storeUserInfo(SetActivity.this, userInfo);
                    // Uses the account loaded in initView, so this needs preferences to have held
                    // an account when the screen opened.
                    account.setIsOpenPush("1");
                    YouRenPreferences.storeAccount(SetActivity.this, account);
                }else{
                    clean_toast.setSelected(true);
                    User userInfo = YouRenPreferences.getUserInfo(SetActivity.this);
                    userInfo.setClean("2");
                    Log.e("setErrorMsg33333333",userInfo.getClean());
                    clean=userInfo.getClean();
                    account.setIsOpenPush("0");
                    YouRenPreferences.storeAccount(SetActivity.this, account);
                    YouRenPreferences.storeUserInfo(SetActivity.this, userInfo);
                }
                Toast.makeText(SetActivity.this, getStringValue("COM_OperateSuccesful"), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(YRErrorCode code) {
                // On failure the switch and stored flags stay as they were; only the server
                // message is shown.
                NotificationsUtil.newShow(SetActivity.this, code.getErrorMsg());

            }
        });
    }

}
