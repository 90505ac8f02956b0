/*
 * Runs the profile screen: it fills nickname, phone, email and avatar from stored preferences and
 * shows the phone or the email row depending on which kind of login account is stored. It then
 * opens editor screens for row taps and registers broadcast receivers that push edited values back
 * into the labels. The avatar change runs permission check, bottom sheet, camera or gallery,
 * system crop, upload, then saving the returned file id, with Uri and file state kept in fields
 * between the activity-result callbacks. Account deletion runs confirm dialog, delete request,
 * then initSoft, which stores a new session, wipes the stored account and cookies and opens the
 * next screen.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.RegEx;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.DensityUtil;
import com.dalritro.blap.utils.DownloadUtil;
import com.dalritro.blap.utils.FileProviderUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MycenterActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * camera, gallery and crop results apart.
     */
    public static final int REQUEST_CODE_PAIZHAO = 1;
    public static final int REQUEST_CODE_ZHAOPIAN = 2;
    public static final int REQUEST_CODE_CAIQIE = 3;
    /**
     * Loading dialog created in initView and shown while initSoft and saveAvatar wait on network
     * calls; each success and error path dismisses it.
     */
    private Dialog dialog;
    private String avatarPath = "";

    /**
     * Output Uri chosen by paizhao for the camera, or the picked gallery Uri, read back in
     * onActivityResult to start the crop.
     */
    private Uri imageUri;
    private Uri uritempFile;
    /**
     * Current nickname; passed to NameSetActivity and replaced whenever the nickname broadcast
     * arrives.
     */
    private String name = "";
    String phone = "";
    String email = "";
    String area = "";
    String account1 = "";
    private String phoneState;
    private String emailState;
    /**
     * Address of the uploaded avatar, set only after a successful upload in saveAvatar; the "save
     * to phone" option does nothing while it is null.
     */
    private String url;
    @BindView(R.id.user_img)
    ImageView user_img;
    @BindView(R.id.user_name1)
    TextView user_name1;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_mail)
    TextView user_mail;
    @BindView(R.id.user_mail_img)
    ImageView user_mail_img;
    @BindView(R.id.user_mail1)
    TextView user_mail1;
    @BindView(R.id.user_phone1)
    TextView user_phone1;
    @BindView(R.id.user_phone)
    TextView user_phone;
    @BindView(R.id.user_phone_img)
    ImageView user_phone_img;
    @BindView(R.id.user_name_img)
    ImageView user_name_img;
    @BindView(R.id.name_rl)
    RelativeLayout name_rl;
    @BindView(R.id.tb_tool)
    BLToolbar tb_tool;
    @BindView(R.id.language)
    RelativeLayout language;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.changePassWord)
    TextView changePassWord;
    @BindView(R.id.setpassword)
    ImageView setpassword;
    @BindView(R.id.version)
    RelativeLayout version;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.user_mine)
    TextView user_mine;
    @BindView(R.id.user_mine_img)
    ImageView user_mine_img;
    @BindView(R.id.photo)
    TextView photo;
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.view_area1)
    View view_area1;
    @BindView(R.id.view_area2)
    View view_area2;

    /**
     * Storage and camera permissions checked before the photo sheet opens; also reused when the
     * permission request is repeated.
     */
    String[] mPermissionList;
    private Dialog mBottomDialog;
    private TextView tv_photograph;
    private TextView tv_photo;
    private TextView tv_save;
    private TextView tv_cancel;
    /**
     * Receivers registered in initBroBroadCast and unregistered in onDestroy; the fields keep the
     * instances so the same objects can be unregistered.
     */
    private UpDateBroadCast upDateBroadCast;
    private UpDateBroadCast1 upDateBroadCast1;
    private UpDateBroadCast2 upDateBroadCast2;
    private String newEmail;
    private String newPhone;
    private SelectDialog mDeleteDialog;
    private SelectDialog mDeleteErrorDialog;
    private SelectDialog mSelectDialog;
    private String passWord;

    /**
     * Starts the screen from any Context; no extras are needed because all data comes from stored
     * preferences.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MycenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
        // Receivers are registered after initView, since their onReceive writes into the bound
        // text views.
        initBroBroadCast();
    }

    private void initView() {
        initToolbar(tb_tool);
        YRLog.e("标题内容", getStringValue("CT_Profile"));
        tb_tool.setCenterTitle(getStringValue("CT_Profile"));
        photo.setText(getStringValue("CT_ProfilePhone"));
        user_name1.setText(getStringValue("CT_Nickname"));
        user_mail.setText(getStringValue("CT_Account"));
        user_phone.setText(getStringValue("CT_Account"));
        user_mine.setText(getStringValue("CT_Info"));
        changePassWord.setText(getStringValue("CT_ChangePassword"));
        tv_delete.setText(getStringValue("CT_DeleteAccount"));
        dialog = new LoadDialog(this);

        // The stored account string decides the layout below; the stored password is kept in
        // passWord.
        Account account = YouRenPreferences.getAccount(this);
        passWord = account.getPassWord();
        account1 = account.getAccount();
        User userInfo = YouRenPreferences.getUserInfo(this);
        // An empty or null nickname leaves the layout's default text and keeps name as "", so the
        // editor opens blank.
        if (userInfo.getNickName() != null && !userInfo.getNickName().isEmpty()) {
            name = userInfo.getNickName();
            user_name.setText(userInfo.getNickName());
        }
        if (userInfo.getPhone() != null && !userInfo.getPhone().isEmpty()) {
            user_phone1.setText(userInfo.getPhone());
            phone = userInfo.getPhone();
        }
        if (userInfo.getEmail() != null && !userInfo.getEmail().isEmpty()) {
            user_mail1.setText(userInfo.getEmail());
            email = userInfo.getEmail();
        }

        YouRenPreferences.getSelectArea(this);
        // An email login hides the phone row rl_1 and shows the email row (language); a mobile
        // login does the reverse. If the account matches neither pattern, the rows keep their
        // layout defaults.
        if (RegEx.isEmail(account1)) {
            rl_1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view_area2.setVisibility(View.VISIBLE);
            view_area1.setVisibility(View.GONE);
            language.setVisibility(View.VISIBLE);
            if ("36".equals("19")) {
                view3.setVisibility(View.GONE);
                rl_2.setVisibility(View.GONE);
            } else {
                view3.setVisibility(View.VISIBLE);
                rl_2.setVisibility(View.VISIBLE);
            }
        } else if (RegEx.isMobileNO(account1)) {
            language.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            view_area2.setVisibility(View.GONE);
            view_area1.setVisibility(View.VISIBLE);
            rl_1.setVisibility(View.VISIBLE);
            if ("36".equals("19")) {
                view2.setVisibility(View.GONE);
                rl_2.setVisibility(View.GONE);
            } else {
                view2.setVisibility(View.VISIBLE);
                rl_2.setVisibility(View.VISIBLE);
            }
        }
        if ("36".equals("11")) {
            rl_2.setVisibility(View.GONE);
            rl_name.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }


        // Loads the stored avatar through Glide, center-cropped, and swaps in a circular drawable
        // so the image shows as a round avatar.
        if (userInfo.getFaceImg() != null && !userInfo.getFaceImg().isEmpty()) {
            Glide.with(this).load(userInfo.getFaceImg()).asBitmap()
                    .centerCrop().into(new BitmapImageViewTarget(user_img) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    user_img.setImageDrawable(circularBitmapDrawable);
                }
            });
        }


        // Only the static rows are registered here; the four bottom-sheet buttons get this
        // listener in showDialog each time the sheet is built.
        rl_delete.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        name_rl.setOnClickListener(this);
        rl_1.setOnClickListener(this);
        language.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        version.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One dispatcher serves both the page rows and the bottom-sheet buttons, told apart by
        // view id.
        switch (view.getId()) {
            case R.id.rl_delete:
                //注销账号
                showPopuWin(getStringValue("CT_DeleteAccountHint"), "2");
                break;
            case R.id.version:
                NewPassWordSetActivity.launch(this);
                break;

            case R.id.tv_photograph:
                // Each sheet button dismisses the sheet before starting its action, so the sheet
                // is gone when the camera or gallery screen returns.
                mBottomDialog.dismiss();
                paizhao();
                break;
            case R.id.tv_photo:
                mBottomDialog.dismiss();
                zhaopian();
                break;
            case R.id.tv_save:
                mBottomDialog.dismiss();
                //保存到手机
                if (url != null) {
                    // Downloads the last uploaded avatar into the given folder; the callbacks show
                    // a notification for success or failure, and progress is ignored.
                    DownloadUtil.get().download(url, "/dalriTro/image/", new DownloadUtil.OnDownloadListener() {
                        /**
                         * 下载成功
                         */
                        @Override
                        public void onDownloadSuccess() {
                            Looper.prepare();
                            NotificationsUtil.newShow(MycenterActivity.this,"下载完成");
                            Looper.loop();// 进入loop中的循环，查看消息队列

                        }

                        /**
                         * @param progress 下载进度
                         */
                        @Override
                        public void onDownloading(int progress) {

                        }

                        /**
                         * 下载失败
                         */
                        @Override
                        public void onDownloadFailed() {
                            Looper.prepare();
                            NotificationsUtil.newShow(MycenterActivity.this,"下载失败");
                            Looper.loop();// 进入loop中的循环，查看消息队列
                        }
                    });
                }

                break;
            case R.id.tv_cancel:
                mBottomDialog.dismiss();
                break;
            case R.id.name_rl:
                //修改昵称
                NameSetActivity.launch(this, name);
                break;

            case R.id.rl_1:
                //修改电话
                PhoneSetActivity.launch(this, phone);
                break;
            case R.id.language:
                //修改邮箱
                MailSetActivity.launch(this, email);
                break;
            case R.id.rl_2:
                UserInfoSetActivity.launch(this);
                break;
            case R.id.rl_name:
                // From API 23 storage and camera access need a runtime grant, so the permission
                // check runs first; older versions open the photo sheet directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermission();
                } else {
                    showDialog();
                }
                break;
        }
    }


    private void showDialog() {
        // The Dialog object is reused, but its content is inflated again on every call, so the
        // tv_* fields always point at the views of the sheet now showing.
        if (mBottomDialog == null) {
            mBottomDialog = new Dialog(this, R.style.BottomDialog);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_pick, null);
        tv_photograph = contentView.findViewById(R.id.tv_photograph);
        tv_photo = contentView.findViewById(R.id.tv_photo);
        tv_save = contentView.findViewById(R.id.tv_save);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        //修改多语言
        tv_photograph.setText(getStringValue("CT_TakePicture"));
        tv_photo.setText(getStringValue("CT_LocalPictures"));
        tv_cancel.setText(getStringValue("COM_Cancel"));
        tv_save.setText(getStringValue("CT_ChangePhone"));
        tv_photograph.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        mBottomDialog.setContentView(contentView);
        // Layout params are read only after setContentView, because a view inflated with a null
        // parent has none until the dialog adds it to its content frame.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The sheet spans the screen width minus 16dp; for example, on a 1080px screen where 16dp
        // converts to 48px the width is 1032px, with an 8dp gap under it.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 8f);
        contentView.setLayoutParams(layoutParams);
        mBottomDialog.setCanceledOnTouchOutside(true);
        // Bottom gravity plus the slide animation style make the dialog act as a bottom sheet;
        // tapping outside closes it.
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mBottomDialog.show();
    }

    private void startSquareCrop(String filePath) {
        try {
            //这里是作为文件保存的Uri地址，也就是裁剪完成后在本地生成的图片
            Uri iconPath = Uri.fromFile(new File(getCacheDir(), "cropped"));
            //这里是刚才选择的本地图片Uri
            Uri uri = Uri.fromFile(new File(filePath));
            //根据这两个Uri进行裁剪设置，然后设置长宽比为1:1
            Crop.of(uri, iconPath).asSquare().start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_user;
    }

    private void getData() {

    }


    /**
     * Dialogs still showing are cancelled so they are not leaked with the window, and each
     * receiver registered in initBroBroadCast is unregistered here to pair with that registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }

        if (mBottomDialog != null && mBottomDialog.isShowing()) {
            mBottomDialog.cancel();
            mBottomDialog = null;
        }
        unregisterReceiver(upDateBroadCast);
        unregisterReceiver(upDateBroadCast1);
        unregisterReceiver(upDateBroadCast2);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    public class UpDateBroadCast3 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            passWord = intent.getStringExtra("newPassWord");
        }
    }

    /**
     * Nickname edits arrive here; updating name as well as the label means the next
     * NameSetActivity launch starts from the new value.
     */
    public class UpDateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            name = intent.getStringExtra("name");
            user_name.setText(name);
        }

    }

    /**
     * Email edits arrive here; only the label and newEmail change, while the email field passed to
     * MailSetActivity keeps its original value.
     */
    public class UpDateBroadCast1 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            newEmail = intent.getStringExtra("newEmail");
            user_mail1.setText(newEmail);
        }
    }

    /**
     * Phone edits arrive here; only the label and newPhone change, while the phone field passed to
     * PhoneSetActivity keeps its original value.
     */
    public class UpDateBroadCast2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            newPhone = intent.getStringExtra("newPhone");
            user_phone1.setText(newPhone);
        }
    }

    /**
     * Each receiver gets its own filter with a single action from BoLoUtils, so each one handles
     * only its own kind of edit.
     */
    private void initBroBroadCast() {
        //修改昵称广播
        upDateBroadCast = new UpDateBroadCast();
        IntentFilter updateIntent = new IntentFilter();
        updateIntent.addAction(BoLoUtils.UPDATE_INFOR_NAME);
        registerReceiver(upDateBroadCast, updateIntent);
        //修改邮箱广播
        upDateBroadCast1 = new UpDateBroadCast1();
        IntentFilter updateIntent1 = new IntentFilter();
        updateIntent1.addAction(BoLoUtils.NEW_EMAIL);
        registerReceiver(upDateBroadCast1, updateIntent1);
        //修改电话广播
        upDateBroadCast2 = new UpDateBroadCast2();
        IntentFilter updateIntent2 = new IntentFilter();
        updateIntent2.addAction(BoLoUtils.NEW_PHONE);
        registerReceiver(upDateBroadCast2, updateIntent2);
    }

    /**
     * 动态申请权限
     */
    private void requestPermission() {
        // If all three permissions are held, the sheet opens at once; otherwise an explanation
        // dialog asks first, and its positive button sends the system request whose answer comes
        // back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            //检查权限是否被授权
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {
                showDialog();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(getStringValue("COM_LackOfAuthority"))
                        .setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(MycenterActivity.this,
                                        mPermissionList, 1);
                            }
                        })
                        .setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }

        } else {
            showDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted with the
        // granted subset and onPermissionsDenied with the denied subset; a mixed answer triggers
        // both.
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        // 设置回调
        EasyPermissions.onRequestPermissionsResult(requestCode,
                permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The granted list may be partial, so all three permissions are checked again; the sheet
        // opens only when every one is held, otherwise the explanation dialog repeats.
        mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        //检查权限是否被授权
        if (EasyPermissions.hasPermissions(this, mPermissionList)) {
            showDialog();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getStringValue("COM_LackOfAuthority"))
                    .setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MycenterActivity.this,
                                    mPermissionList, 1);
                        }
                    })
                    .setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denied permission opens the app settings dialog so the user can grant it there.
        new AppSettingsDialog.Builder(this).build().show();
    }

    /**
     * Requests a new session and, on success, logs the user out locally. Types "1" goes to
     * MainActivity; any other value goes to LoginActivity. The loading dialog is shown only while
     * the activity is still alive, to avoid showing a window for a destroyed activity.
     */
    public void initSoft(final String types) {
        if (!ActivityUtils.isActivityDestroy(MycenterActivity.this)) {
            dialog.show();
        }
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> data) {
                if (data.getData() != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The new session is stored before SENT_LOGIN is broadcast, so listeners
                    // reading preferences see it.
                    YouRenPreferences.storeSession(MycenterActivity.this, data.getData());
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.SENT_LOGIN);
                    sendBroadcast(intent);
                    YouRenPreferences.cleanAccount(MycenterActivity.this);
                    // After cleanAccount the account read back is blanked field by field and
                    // stored again, so later readers get empty strings and not stale values.
                    Account account = YouRenPreferences.getAccount(MycenterActivity.this);

                    account.setAccount("");
                    account.setNickName("");
                    account.setPassWord("");
                    account.setVersion("");
                    account.setUserId("");
                    account.setFace("");
                    account.setToken("");
                    YouRenPreferences.storeAccount(MycenterActivity.this, account);
                    YouRenPreferences.saveIsLogin(MycenterActivity.this, false);
                    YouRenPreferences.saveIsLoginJava(MycenterActivity.this, false);
                    DalriTroApplication.getInstance().destroyMainActivity();
                    // createInstance must come before CookieSyncManager.getInstance(), which
                    // throws if no instance exists; the cookies removed are the WebView ones.
                    CookieSyncManager.createInstance(MycenterActivity.this);
                    CookieManager.getInstance().removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    if (types.equals("1")) {
                        MainActivity.launch(MycenterActivity.this);
                    } else {
                        LoginActivity.launch(MycenterActivity.this);
                    }
                    // Finishing after launching the next screen drops the profile screen from the
                    // back stack for a logged-out user.
                    finish();
                }
            }

            @Override
            public void onError(YRErrorCode errorMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // On error the message is shown as a toast and, if the activity is alive, also in
                // a type "1" dialog whose confirm retries initSoft and whose cancel closes the
                // screen.
                BaseActivity.showToast(errorMsg.getErrorMsg());
                if (!ActivityUtils.isActivityDestroy(MycenterActivity.this)) {
                    showPopuWin(errorMsg.getErrorMsg(), "1");
                }
            }
        });
    }

    /**
     * Shared confirm dialog for two flows. Type "1" is the logout retry (Cancel/Sure, cancel
     * finishes the activity). Any other type is account deletion (No/Yes). The listener is
     * replaced on each call, so the closure always sees the latest message and type.
     */
    public void showPopuWin(final String message, final String types) {
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.getContext();
        mDeleteDialog.show();
        if (types.equals("1")) {
            mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
            mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));
        } else {
            mDeleteDialog.setDissViewText(getStringValue("COM_No"));
            mDeleteDialog.setRightViewText(getStringValue("COM_Yes"));
        }
        mDeleteDialog.setinistView(message);
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        if (types.equals("1")) {
                            finish();
                        }
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        //确定
                        mDeleteDialog.dismiss();
                        if (types.equals("1")) {
                            if (!ActivityUtils.isActivityDestroy(MycenterActivity.this)) {
                                initSoft(types);
                            }
                        } else {
                            // Deletion runs first; only its success calls initSoft with the same
                            // type, which leads to LoginActivity because the type is not "1".
                            LoginApi.delAccount(new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall data) {
                                    initSoft(types);
                                    NotificationsUtil.newShow(MycenterActivity.this, getStringValue("COM_OperateSuccesful"));
                                }

                                @Override
                                public void onError(YRErrorCode errorMsg) {
                                    if (errorMsg != null) {
                                        if (errorMsg.getErrorMsg() != null) {
                                            // Error code 511 gets its own single-button dialog,
                                            // whose text key is CT_AccountHaveUncompletedOrder;
                                            // other errors with a message only show that message.
                                            if (errorMsg.getErrorCode() == 511) {
                                                deleteErrorDialog();
                                            } else {
                                                NotificationsUtil.newShow(MycenterActivity.this, errorMsg.getErrorMsg());
                                            }
                                        }
                                    }
                                }
                            });

                        }


                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * One-button notice built lazily and reused; confirm only dismisses it, so the account stays.
     */
    private void deleteErrorDialog() {
        if (mDeleteErrorDialog == null) {
            mDeleteErrorDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteErrorDialog.show();
        mDeleteErrorDialog.setinistView(getStringValue("CT_AccountHaveUncompletedOrder"));
        mDeleteErrorDialog.setSinleButton(true);
        mDeleteErrorDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteErrorDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    //Android 10 创建uri
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public Uri createImageUri() {
        // Inserts a new MediaStore image row under Pictures/albumCameraImg and returns its content
        // Uri for the camera to write into; the file name is the current time in milliseconds plus
        // ".jpg".
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        contentValues.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis() + ".jpg");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/albumCameraImg");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    //文件上传接口
    private void saveAvatar(File file) throws IOException {
        // Two-step save: uploadFile returns the file's url and id, then setUserFaceImg binds the
        // id to the user. The loading dialog stays up across both calls, and any failure dismisses
        // it and shows the server message.
        dialog.show();
        LoginApi.uploadFile(file, new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> data) {
                // url is kept as soon as the upload succeeds, so the download option has an
                // address even if the second call fails.
                url = data.getData().getUrl();
                //上传文件到服务器成功调后台保存头像路径保存
                LoginApi.setUserFaceImg(data.getData().getFileId(), new YRResultCallback() {
                    @Override
                    public void onSuccess(ResultCall data) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Only after both calls succeed does the screen show the new avatar, store
                        // it in the user info, and broadcast UPDATE_INFOR with the url for other
                        // screens.
                        LoadImage(Uri.parse(url));
                        NotificationsUtil.newShow(MycenterActivity.this, getStringValue("COM_OperateSuccesful"));
                        User userInfo = YouRenPreferences.getUserInfo(MycenterActivity.this);
                        userInfo.setFaceImg(url);

                        Intent intent = new Intent();
                        intent.setAction(BoLoUtils.UPDATE_INFOR);
                        intent.putExtra("url", url);
                        sendBroadcast(intent);
                        YouRenPreferences.storeUserInfo(MycenterActivity.this, userInfo);
                    }

                    @Override
                    public void onError(YRErrorCode errorMsg) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        NotificationsUtil.newShow(MycenterActivity.this, errorMsg.getErrorMsg());
                    }
                });
            }

            @Override
            public void onError(YRErrorCode errorMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                NotificationsUtil.newShow(MycenterActivity.this, errorMsg.getErrorMsg());
            }
        });
    }

    /**
     * Same circular Glide load as in initView, used to show the avatar from its uploaded url.
     */
    private void LoadImage(Uri filePathUri) {
        Glide.with(this).load(filePathUri).asBitmap()
                .centerCrop().into(new BitmapImageViewTarget(user_img) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                user_img.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果返回的结果不是成功，就直接返回
        if (resultCode != RESULT_OK) {
            return;
        }
        // Fixed crop output path used before Android 10; Caiqie gets the same path, so
        // REQUEST_CODE_CAIQIE uploads the file the crop wrote.
        File cropFile = new File("/mnt/sdcard/tupian_out.jpg");
        switch (requestCode) {
            case REQUEST_CODE_PAIZHAO:
                // The camera returns no Uri of its own when EXTRA_OUTPUT is given, so the Uri
                // stored by paizhao is cropped.
                Caiqie(imageUri, cropFile);
                break;
            case REQUEST_CODE_ZHAOPIAN:
                if (data != null) {
                    if (data.getData() != null) {
                        // imageUri is overwritten here. The picked content Uri itself is cropped,
                        // so on Android 10 and later Caiqie() crops a copy and not the user's photo.
                        imageUri = data.getData();
                        Caiqie(imageUri, cropFile);


                    }
                } else {
                    return;
                }
                break;
            // The crop result Intent is not read; the image is taken from the output file chosen
            // before the crop started.
            case REQUEST_CODE_CAIQIE:
                try {
                    // On Android 10 and later the crop output went to the file derived from the
                    // source Uri in Caiqie(), kept in cropFileQ.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveAvatar(cropFileQ);
                    } else {
                        saveAvatar(cropFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拍照功能
     */
    public void paizhao() {
        // Picks where the camera writes: a MediaStore Uri on Android 10+ with scoped storage, a
        // FileProvider content Uri from API 24 (the authority is package name plus
        // ".FileProvider"), or a plain file Uri on older versions. The Uri is stored in imageUri
        // for onActivityResult.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            imageUri = createImageUri();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= 24) {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg"));
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // EXTRA_OUTPUT makes the camera write the full image to imageUri instead of returning a
        // thumbnail in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_PAIZHAO);
    }

    /**
     * 相册功能
     */
    public void zhaopian() {
        // ACTION_PICK with an image type lets the user choose an existing picture; its content Uri
        // comes back as data.getData() under REQUEST_CODE_ZHAOPIAN.
        Intent intent = new Intent();
        // 设置数据类型为图片类型
        intent.setType("image/*");
        // 设置动作为从相册选取
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, REQUEST_CODE_ZHAOPIAN);
    }

    /**
     * 裁剪图片
     */
    public void Caiqie(Uri datauri, File file) {
        //开始裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置数据和类型
        FileProviderUtils.setIntentDataAndType(this, intent, "image/*", datauri, true);
        // 设置可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // Together aspectX and aspectY ask for a 1:1 square crop, and outputX and outputY for a
        // 300 by 300 result.
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // On Android 10+ the crop target is the file that uriToFileApiQ makes from the source and
        // is kept in cropFileQ; if it cannot be made, the method returns and no crop starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cropFileQ = uriToFileApiQ(datauri);
            if (cropFileQ == null) {
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFileQ));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }

        // return-data false makes the crop write to EXTRA_OUTPUT instead of returning a bitmap in
        // the Intent, which onActivityResult relies on.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CODE_CAIQIE);
    }

    /**
     * Android 10 and later: the file the crop writes to
     */
    private File cropFileQ;

    /**
     * Turns a Uri into a File on Android 10+. A null or file scheme uses the path directly, a
     * content Uri is copied into the external cache, and any other scheme gives null.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public File uriToFileApiQ(Uri uri) {
        File file = null;
        //android10以上转换
        if (uri.getScheme() == null || uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            // An empty query result skips the copy and returns null, which makes Caiqie stop.
            if (cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                if (displayName != null) {
                    // Keeps only the last path part of the display name, so the copy always lands
                    // directly in the cache folder.
                    displayName = new File(displayName).getName();
                }
                // The prefix is a number from 1000 to 2000: for a random value of 0.4567, (0.4567
                // + 1) * 1000 = 1456.7, rounded to 1457, giving "1457" plus the display name.
                File cache = new File(this.getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                // Try-with-resources closes both streams; if copying throws, file stays null and
                // the caller treats that as no file.
                try (InputStream is = contentResolver.openInputStream(uri);
                     FileOutputStream fos = new FileOutputStream(cache)) {
                    // android.os.FileUtils.copy exists only from API 29, which matches the
                    // RequiresApi level on this method.
                    FileUtils.copy(is, fos);
                    file = cache;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return file;
    }


}
