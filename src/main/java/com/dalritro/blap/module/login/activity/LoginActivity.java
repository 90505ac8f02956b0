/*
 * Runs the login screen and its region switcher. initView fills the view from the stored Session
 * and Account and registers LogoBroadCast, which onDestroy unregisters. A login click goes through
 * isLogin and then login(). On result "0" it stores the Account and calls getUserInfo, which opens
 * screens according to the feed extra and finishes. A region pick in the popup stores selectedArea
 * and touchArea and opens the NormalDialog, whose confirm button saves the region, calls
 * newRetrofiUrl and then initSoft. The single loading dialog is shared by login, initSoft, the
 * receiver and onDestroy.
 */
package com.dalritro.blap.module.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.NormalDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.activity.DealInfoActivity;
import com.dalritro.blap.module.mycenter.activity.FeedBackActivity;
import com.dalritro.blap.module.mycenter.activity.FeedSumbitActivity;
import com.dalritro.blap.server.HttpMethodsClient;
import com.dalritro.blap.tool.RegEx;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YouRenSdkUtil;

/** 登录界面 */
public class LoginActivity extends BaseActivity {
    /**
     * Account input. isLogin trims its text into phoneStr, and initView prefills it from the last
     * stored Account.
     */
    @BindView(R.id.accountNumber)
    EditText accountNumber;
    @BindView(R.id.back_img)
    ImageView back_img;
    /**
     * Password input. isLogin copies its text untrimmed into pwdStr, and the passWord_eyes click
     * switches its transformation method between masked and plain.
     */
    @BindView(R.id.passWord)
    EditText passWord;
    @BindView(R.id.passWord_eyes)
    ImageView passWord_eyes;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.forgetPassword)
    TextView forgetPassword;
    /**
     * Policy link. initView shows it only when the stored session's agreement flag is "1", and a
     * click opens DealInfoActivity.
     */
    @BindView(R.id.deal)
    TextView deal;

    /**
     * Region label. A click opens the region popup, and the confirm button of the warning dialog
     * replaces its text with touchArea.
     */
    @BindView(R.id.tv_area)
    TextView tv_area;

    SharedPreferences sharedPreferences;
    /**
     * Sent to LoginApi.login: "1" when the account matches RegEx.isMobileNO, "2" when it matches
     * RegEx.isEmail. If it matches neither, the field keeps whatever value it held before,
     * starting at "1".
     */
    String loginType = "1";
    /**
     * Snapshots written by isLogin. login reads them after validation, and the success callback
     * stores both in the Account.
     */
    String phoneStr ;
    String pwdStr;
    boolean isPwdLogin = true;

    /**
     * Loading dialog created once in initView. login and initSoft show it; dismissDialog, the type
     * "2" broadcast and onDestroy close it.
     */
    Dialog dialog;

    /** 显示密码 */
    private boolean mbDisplayFlg = false;

    /**
     * Opens the login screen with no extras, so initView reads feed as null and isfirst as false.
     * FLAG_ACTIVITY_NEW_TASK allows the caller to be a Context that is not an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Routing marker read in initView. getStringExtra returns null when the extra is absent, so
     * this initializer never survives onCreate. After getUserInfo completes, "1" and "2" take
     * MainActivity.launch1, and "2" also opens FeedBackActivity and FeedSumbitActivity.
     */
    private String feed = "0";
    /**
     * From launch2's extra. When true, both the back key and the back image start MainActivity
     * before this screen finishes.
     */
    boolean isfirst = false;
    /**
     * Passes feed through the intent, so the post-login routing in getUserInfo can branch on it.
     */
    public static void launch1(Context context,String feed) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("feed",feed);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes isfirst through the intent. It only changes what happens when the user leaves the
     * screen with back.
     */
    public static void launch2(Context context,boolean isfirst) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isfirst",isfirst);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * initView runs only after super.onCreate has returned. It uses the bound view fields and
     * registers the receiver that onDestroy releases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    /**
     * Sets all labels through getStringValue keys and reads the two extras. It then sets the
     * policy link's visibility from the stored Session, labels the region, prefills the account
     * and registers LogoBroadCast.
     */
    private void initView() {
        register.setText(getStringValue("LG_Register"));
        forgetPassword.setText(getStringValue("CT_ForgotPassword"));
        login.setText(getStringValue("LG_Login"));
        getStringValue("LG_PrivatePolicy");
        SpannableString content = new SpannableString(getStringValue("LG_PrivatePolicy"));
        // The underline covers the whole text, from index 0 to length, so the entire policy label
        // is underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        deal.setText(content);

        /** 接收传递过来的反馈标记 */
        feed = getIntent().getStringExtra("feed");
        isfirst = getIntent().getBooleanExtra("isfirst",false);
        // The link stays visible only when the session, its soft object and a non-empty agreement
        // flag all exist and the flag is "1". A null or empty value at any level hides it. A flag
        // other than "1" or "0" leaves the layout's visibility as it is.
        Session session = YouRenPreferences.getSession(this);
        if(session!=null){
            if(session.getSoft()!=null){
                if(session.getSoft().getIsHadAgreement()!=null&&!session.getSoft().getIsHadAgreement().isEmpty()){
                    isHadAgreement = session.getSoft().getIsHadAgreement();

                    if (isHadAgreement.equals("1")){
                        deal.setVisibility(View.VISIBLE);
                    }else if (isHadAgreement.equals("0")){
                        deal.setVisibility(View.GONE);
                    }
                }else{
                    deal.setVisibility(View.GONE);
                }
            }else{
                deal.setVisibility(View.GONE);
            }
        }else{
            deal.setVisibility(View.GONE);
        }

        // Built once here and reused for every login and initSoft request; those only call show on
        // it.
        dialog = new LoadDialog(this);
        /*当前选择的数据区域*/
        String area = YouRenPreferences.getSelectArea(this);
        // The prompt text is set first, so any stored code other than CN, AS, EU or NA keeps the
        // prompt as the label.
        tv_area.setText(getStringValue("LG_SelectRegion"));
        if (area.equals("CN")){
            tv_area.setText(getStringValue("LG_CN"));
        }else if (area.equals("AS")){
            tv_area.setText(getStringValue("LG_Asia"));
        }else if (area.equals("EU")){
            tv_area.setText(getStringValue("CT_Europe"));
        }else if (area.equals("NA")){
            tv_area.setText(getStringValue("LG_US"));
        }
        if ("36".equals("19")){
            tv_area.setVisibility(View.GONE);
        }else {
            tv_area.setVisibility(View.VISIBLE);
        }

        /** 显示已保存的账号 */
        Account account = YouRenPreferences.getAccount(this);
        if (account != null) {
            String phone = account.getAccount();
            if (phone != null && !phone.equals("")) {
                accountNumber.setText(phone);
                accountNumber.setSelection(phone.length());
            }
        }

        // Listens for BoLoUtils.LOGO_UPDATE while the screen exists. The matching
        // unregisterReceiver is in onDestroy, and it depends on this field being set.
        logoBroadCast = new LogoBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.LOGO_UPDATE);
        registerReceiver(logoBroadCast, intentFilter);
    }

    /**
     * The latest region popup. showPopupWindow replaces it on every tv_area click, and onDestroy
     * dismisses it and clears the field.
     */
    private PopupWindow mPopupWindow;
    /**
     * Pending region code, set by a popup item click and read later by the confirm button of the
     * warning dialog. touchArea carries the matching label across the same two steps.
     */
    String selectedArea = "CN";
    String touchArea = "";

    /**
     * Inflates a new popup view on each call and labels the four region items. All four items
     * share one click listener and one touch listener.
     */
    private View getPopupWindowContentView() {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popup_area_layout, null);

        TextView textview_china = contentView.findViewById(R.id.textview_china);
        TextView textview_asia = contentView.findViewById(R.id.textview_asia);
        TextView textview_europe = contentView.findViewById(R.id.textview_europe);
        TextView textview_america = contentView.findViewById(R.id.textview_america);

        textview_china.setText(getStringValue("LG_CN"));
        textview_asia.setText(getStringValue("LG_Asia"));
        textview_europe.setText(getStringValue("CT_Europe"));
        textview_america.setText(getStringValue("LG_US"));

        if ("36".equals("30")||"36".equals("31")){
            contentView.findViewById(R.id.textview_china).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_china).setVisibility(View.GONE);
        }else {
            contentView.findViewById(R.id.textview_china).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.view_china).setVisibility(View.VISIBLE);
        }

        /*当前选择的数据区域*/
        final String area = YouRenPreferences.getSelectArea(this);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item records its code and label. The warning dialog opens only if the code
                // differs from the snapshot: with "CN" stored, tapping Europe sets "EU" and opens
                // it, while tapping China only closes the popup.
                switch (view.getId()) {
                    case R.id.textview_china:
                        selectedArea = "CN";
                        touchArea = getStringValue("LG_CN");
                        if (!area.equals(selectedArea)) {
                            showPopuWin();
                        }
                        break;
                    case R.id.textview_asia:
                        selectedArea = "AS";
                        touchArea = getStringValue("LG_Asia");
                        if (!area.equals(selectedArea)) {
                            showPopuWin();
                        }
                        break;
                    case R.id.textview_europe:
                        selectedArea = "EU";
                        touchArea = getStringValue("CT_Europe");
                        if (!area.equals(selectedArea)) {
                            showPopuWin();
                        }
                        break;
                    case R.id.textview_america:
                        selectedArea = "NA";
                        touchArea = getStringValue("LG_US");
                        if (!area.equals(selectedArea)) {
                            showPopuWin();
                        }
                        break;
                }

                // The popup closes after any item click, and its dismiss listener then returns the
                // window alpha to 1.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        };

        /**
         *  点击事件 View触摸事件监听
         */
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Grays the touched item on ACTION_DOWN and turns it white again on ACTION_UP.
                // Other actions leave the color unchanged.
                switch (v.getId()) {
                    case R.id.textview_china:
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: { // 按下处理
                                contentView.findViewById(R.id.textview_china).setBackgroundColor(getResources().getColor(R.color.gray_round));
                                break;
                            }
                            case MotionEvent.ACTION_UP: { // 抬起处理
                                contentView.findViewById(R.id.textview_china).setBackgroundColor(getResources().getColor(R.color.white));
                                break;
                            }
                        }
                        break;
                    case R.id.textview_asia:
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: { // 按下处理
                                contentView.findViewById(R.id.textview_asia).setBackgroundColor(getResources().getColor(R.color.gray_round));
                                break;
                            }
                            case MotionEvent.ACTION_UP: { // 抬起处理
                                contentView.findViewById(R.id.textview_asia).setBackgroundColor(getResources().getColor(R.color.white));
                                break;
                            }
                        }
                        break;

                    case R.id.textview_europe:
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: { // 按下处理
                                contentView.findViewById(R.id.textview_europe).setBackgroundColor(getResources().getColor(R.color.gray_round));
                                break;
                            }
                            case MotionEvent.ACTION_UP: { // 抬起处理
                                contentView.findViewById(R.id.textview_europe).setBackgroundColor(getResources().getColor(R.color.white));
                                break;
                            }
                        }
                        break;

                    case R.id.textview_america:
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: { // 按下处理
                                contentView.findViewById(R.id.textview_america).setBackgroundColor(getResources().getColor(R.color.gray_round));
                                break;
                            }
                            case MotionEvent.ACTION_UP: { // 抬起处理
                                contentView.findViewById(R.id.textview_america).setBackgroundColor(getResources().getColor(R.color.white));
                                break;
                            }
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the click listener still
                // receives the tap after the highlight.
                return false;
            }
        };

        if ("36".equals("45")) {
            contentView.findViewById(R.id.textview_china).setVisibility(View.GONE);
            contentView.findViewById(R.id.textview_asia).setVisibility(View.GONE);
            contentView.findViewById(R.id.vw_china).setVisibility(View.GONE);
            contentView.findViewById(R.id.vw_asia).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.textview_china).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.textview_asia).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.textview_europe).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.textview_america).setOnClickListener(onClickListener);

        contentView.findViewById(R.id.textview_china).setOnTouchListener(onTouchListener);
        contentView.findViewById(R.id.textview_asia).setOnTouchListener(onTouchListener);
        contentView.findViewById(R.id.textview_europe).setOnTouchListener(onTouchListener);
        contentView.findViewById(R.id.textview_america).setOnTouchListener(onTouchListener);

        return contentView;
    }

    /**
     * Returns the x,y pair for showAtLocation. x always right-aligns the popup: screen width minus
     * measured popup width. y places it below the anchor, or above it when the space below is
     * smaller than the popup height. Example: screen height 1920, anchor top 1700, anchor height
     * 100 leaves 120 below, so a 400-high popup gets y = 1700 - 400 = 1300.
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = UIUtils.getScreenHeight();
        final int screenWidth = UIUtils.getScreenWidth();
        if (contentView != null) {
            try {
                // WRAP_CONTENT params with measure(0, 0), which is an unspecified spec, let the
                // view take its natural size. That size fills getMeasuredWidth and
                // getMeasuredHeight below.
                contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                contentView.measure(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        int[] pos = new int[2];
        if (isNeedShowUp) {
            pos[0] = screenWidth - windowWidth;
            pos[1] = anchorLoc[1] - windowHeight;
        } else {
            pos[0] = screenWidth - windowWidth;
            pos[1] = anchorLoc[1] + anchorHeight;
        }


        return pos;
    }

    /**
     * Changes the alpha of the whole activity window. Exactly 1 clears FLAG_DIM_BEHIND and any
     * other value adds it. tv_area sets 0.7 and the popup's dismiss listener sets 1, so the two
     * calls work as a pair.
     */
    public static void setBackgroundAlpha(Activity act, float bgAlpha) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        act.getWindow().setAttributes(lp);
    }

    /**
     * Builds a new focusable popup anchored to the given view. The empty ColorDrawable background
     * is set so that touches outside the popup dismiss it.
     */
    private void showPopupWindow(View anchorView) {

        final View contentView = getPopupWindowContentView();

        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        // 设置好参数之后再show
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (LoginActivity.this != null) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    setBackgroundAlpha(LoginActivity.this, 1f);
                }
            }
        });

        // The returned pair is adjusted in place: x moves 20 px left, away from the right screen
        // edge, while y is used unchanged.
        int[] pos = calculatePopWindowPos(anchorView, contentView);
        pos[0] -= 20;
        mPopupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START,
                pos[0], pos[1]);
    }

    /**
     * Consumes the back key. With isfirst set it starts MainActivity, then always finishes and
     * returns true so the default back handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isfirst){
                MainActivity.launch(LoginActivity.this);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.back_img, R.id.forgetPassword, R.id.tv_area,
            R.id.register, R.id.passWord_eyes, R.id.login,R.id.deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                if(isfirst){
                    MainActivity.launch(LoginActivity.this);
                }
                finish();
                break;
            case R.id.deal:
                DealInfoActivity.launch(LoginActivity.this);
                break;
            // The popup is shown first and the window dimmed to 0.7 after; the popup's dismiss
            // listener undoes the dimming.
            case R.id.tv_area:
                showPopupWindow(tv_area);
                setBackgroundAlpha(this, 0.7f);
                break;
            case R.id.forgetPassword:
                PasswordActivity.launch(LoginActivity.this,"2","2","2","");
                break;
            case R.id.register:
                ResigerActivity.launch(LoginActivity.this);
                break;
            case R.id.passWord_eyes:
                // mbDisplayFlg false means the text is currently masked: this click reveals it and
                // selects the eye icon. True masks it again. The cursor is put back at the end
                // after each switch. The flag flips once per click.
                if (mbDisplayFlg == false) {
                    passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passWord.setSelection(passWord.getText().length());
                    passWord_eyes.setSelected(true);

                } else {
                    passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passWord.setSelection(passWord.getText().length());
                    passWord_eyes.setSelected(false);
                }

                mbDisplayFlg = !mbDisplayFlg;
                passWord.postInvalidate();
                break;
            case R.id.login:
                // Hides the keyboard, then validates. login() runs isLogin again, so the fields
                // are read twice.
                hideKeyBorad();
                if (isLogin()) {
                    login();
                }
                break;

        }
    }

    /**
     * Copies both fields into phoneStr and pwdStr and reports whether both are filled. The account
     * is trimmed, so spaces alone count as empty. The password is compared untrimmed, so "   "
     * passes. Only the first missing field is shown to the user.
     */
    public boolean isLogin() {
        phoneStr = accountNumber.getText().toString().trim();
        pwdStr = passWord.getText().toString();
        if (phoneStr.isEmpty()) {
            NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputAccount"));
            return false;
        }else if (pwdStr.equals("")) {
            NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPassword"));
            return false;
        }else{
            return true;
        }
    }

    /**
     * Handles LOGO_UPDATE by its "type" extra: "2" closes the loading dialog, "3" finishes this
     * screen, and other values do nothing. equals is called on the extra, so it must be present.
     */
    public class LogoBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("2")) {
                dismissDialog();
            }else if (type.equals("3")){
                finish();
            }
        }
    }

    /**
     * Chooses loginType from the account's format, shows the loading dialog and calls
     * LoginApi.login. On result "0" it starts getUserInfo, sets the logged-in flags, calls
     * IMService.re_LoginIm and merges the response into the stored Account. Any other result, or
     * an error, closes the dialog and shows the message.
     */
    private void login() {
        try {
            if(isLogin()){
                /* 根据输入的账号类型，才能判断登陆的类型（手机号登陆或者邮箱登陆） */
                if(RegEx.isMobileNO(phoneStr)){
                    loginType = "1";
                }else if(RegEx.isEmail(phoneStr)){
                    loginType = "2";
                }
                try{
                    startLoginTime = System.currentTimeMillis();
                    dialog.show();
                    LoginApi.login(phoneStr, pwdStr, loginType, new YRResultCallback<AllData>() {
                        @Override
                        public void onSuccess(ResultCall<AllData> allDataResultCall) {
                            if (allDataResultCall.getResult().equals("0")) {

                                // getUserInfo starts before userId is assigned below, and its
                                // callback reads the userId field at the moment it runs.
                                getUserInfo();

                                YouRenPreferences.saveIsLogin(LoginActivity.this, true);
                                YouRenPreferences.saveIsLoginInOther(DalriTroApplication.getInstance(), false);
                                YouRenPreferences.saveIsLoginJava(LoginActivity.this,true);
                                IMService.re_LoginIm(true);

                                /* 保存账号信息 */
                                Account account = YouRenPreferences.getAccount(LoginActivity.this);
                                account.setAccount(phoneStr);
                                account.setAccountType(loginType);
                                account.setPassWord(pwdStr);
                                account.setVersion(allDataResultCall.getVersion());
                                account.setFace(allDataResultCall.getData().getFace());
                                account.setToken(allDataResultCall.getData().getToken());
                                if (allDataResultCall.getData().getH5Token() != null) {
                                    account.setH5Token(allDataResultCall.getData().getH5Token());
                                }

                                account.setNickName(allDataResultCall.getData().getNickName());
                                account.setUserId(allDataResultCall.getData().getUserId());
                                account.setIsOpenPush(allDataResultCall.getData().getIsOpenPush());

                                userId = allDataResultCall.getData().getUserId();

                                YouRenPreferences.storeAccount(LoginActivity.this, account);
                                // A null agreement in the response is stored as accepted (true)
                                // for this user id; any non-null value stores false.
                                if (allDataResultCall.getData().getAgreement() == null) {
                                    YouRenPreferences.saveIsAcceptAgreement(LoginActivity.this, allDataResultCall.getData().getUserId(), true);
                                }else{
                                    YouRenPreferences.saveIsAcceptAgreement(LoginActivity.this, allDataResultCall.getData().getUserId(), false);
                                }
                            } else {
                                dismissDialog();
                                showToast(allDataResultCall.getMsg());
                                login.setClickable(true);
                            }
                        }

                        @Override
                        public void onError(YRErrorCode error) {
                            dismissDialog();
                            showToast(error.getErrorMsg());
                            login.setClickable(true);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isDestroy = false;
    /**
     * Sets isDestroy so that showPopuWin opens nothing afterwards. Then closes the loading dialog,
     * popup and warning dialog, and unregisters the receiver that initView registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (dialog != null) {
            dialog.dismiss();
        }

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

        if (mNormalDialog != null && mNormalDialog.isShowing()) {
            mNormalDialog.dismiss();
            mNormalDialog = null;
        }

        if(logoBroadCast!=null){
            unregisterReceiver(logoBroadCast);
        }
    }


    Long startLoginTime,endLoginTime;
    private String userId = "";
    /**
     * Agreement flag from the stored session. initView sets it only when the flag is non-empty and
     * otherwise leaves it null.
     */
    String isHadAgreement;

    /**
     * Fetches the profile after a successful login and merges only non-null fields into the stored
     * User, so fields the server omits keep their stored values. userId falls back to the login
     * response's id, and version is copied only when non-empty. With data, without data and on
     * error alike, it calls destroyMainActivity, opens screens by feed and finishes.
     */
    private void getUserInfo() {
        LoginApi.getUserInfo(new YRResultCallback<User>() {
            @Override
            public void onSuccess(ResultCall<User> userResultCall) {

                if (userResultCall.getData() != null) {
                    User user = YouRenPreferences.getUserInfo(LoginActivity.this);

                    if (userResultCall.getData().getFaceImg() != null) {
                        user.setFaceImg(userResultCall.getData().getFaceImg());
                    }

                    if (userResultCall.getData().getNickName() != null) {
                        user.setNickName(userResultCall.getData().getNickName());
                    }

                    if (userResultCall.getData().getAddress() != null) {
                        user.setAddress(userResultCall.getData().getAddress());
                    }

                    if (userResultCall.getData().getBirthday() != null) {
                        user.setBirthday(userResultCall.getData().getBirthday());
                    }

                    if (userResultCall.getData().getCountry() != null) {
                        user.setCountry(userResultCall.getData().getCountry());
                    }

                    if (userResultCall.getData().getCountryCode() != null) {
                        user.setCountryCode(userResultCall.getData().getCountryCode());
                    }

                    if (userResultCall.getData().getEmail() != null) {
                        user.setEmail(userResultCall.getData().getEmail());
                    }

                    if (userResultCall.getData().getPhone() != null) {
                        user.setPhone(userResultCall.getData().getPhone());
                    }

                    if (userResultCall.getData().getSex() != null) {
                        user.setSex(userResultCall.getData().getSex());
                    }

                    if (userResultCall.getData().getUserId() != null) {
                        user.setUserId(userResultCall.getData().getUserId());
                    } else {
                        user.setUserId(userId);
                    }

                    if (userResultCall.getVersion() != null && !userResultCall.getVersion().isEmpty()) {
                        user.setVersion(userResultCall.getVersion());
                    }

                    YouRenPreferences.storeUserInfo(LoginActivity.this, user);
                    /** 登录成功以后，进入首页 */
                    DalriTroApplication.getInstance().destroyMainActivity();
                    // Routing by feed: "1" calls MainActivity.launch1 with feed. "2" does the same
                    // and then starts FeedBackActivity and FeedSumbitActivity in that order. Any
                    // other value, null or empty, calls MainActivity.launch.
                    if (feed != null && !feed.isEmpty()) {
                        if (feed.equals("1")) {
                            MainActivity.launch1(LoginActivity.this,feed);
                        }else if(feed.equals("2")){
                            MainActivity.launch1(LoginActivity.this,feed);
                            FeedBackActivity.launch(LoginActivity.this);
                            FeedSumbitActivity.launch(LoginActivity.this);
                        } else {
                            MainActivity.launch(LoginActivity.this);
                        }
                    } else {
                        MainActivity.launch(LoginActivity.this);
                    }
                    // No dismissDialog runs in this success path; onDestroy closes the loading
                    // dialog when finish takes effect.
                    finish();
                } else {
                    DalriTroApplication.getInstance().destroyMainActivity();
                    if (feed != null && !feed.isEmpty()) {
                        if (feed.equals("1")) {
                            MainActivity.launch1(LoginActivity.this,feed);
                        }else if(feed.equals("2")){
                            MainActivity.launch1(LoginActivity.this,feed);
                            FeedBackActivity.launch(LoginActivity.this);
                            FeedSumbitActivity.launch(LoginActivity.this);
                        } else {
                            MainActivity.launch(LoginActivity.this);
                        }
                    } else {
                        MainActivity.launch(LoginActivity.this);
                    }
                    finish();
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                // The error branch still routes and finishes, so a failed profile fetch does not
                // keep the user on the login screen after a successful login.
                dismissDialog();
                DalriTroApplication.getInstance().destroyMainActivity();
                if (feed != null && !feed.isEmpty()) {
                    if (feed.equals("1")) {
                        MainActivity.launch1(LoginActivity.this,feed);
                    }else if(feed.equals("2")){
                        MainActivity.launch1(LoginActivity.this,feed);
                        FeedBackActivity.launch(LoginActivity.this);
                        FeedSumbitActivity.launch(LoginActivity.this);
                    } else {
                        MainActivity.launch(LoginActivity.this);
                    }
                } else {
                    MainActivity.launch(LoginActivity.this);
                }
                finish();
            }
        });
    }

    private NormalDialog mNormalDialog;

    /**
     * An ACTION_DOWN that reaches the activity, meaning no child view consumed it, hides the
     * keyboard of the focused view. The event then continues to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null)
                if (this.getCurrentFocus().getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Uses the login button's window token; it belongs to the same window as the input fields, so
     * their keyboard closes.
     */
    private void hideKeyBorad() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(login.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void dismissDialog(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    /*APP 选择地区的提示信息*/
    public void showPopuWin() {
        // Nothing is shown after onDestroy. The dialog is created once and reused, but its button
        // listener is replaced on every call, so confirm always applies the latest selectedArea
        // and touchArea.
        if (!isDestroy) {
                if (mNormalDialog == null) {
                    mNormalDialog = new NormalDialog(LoginActivity.this,0.8f);
                }
            mNormalDialog.show();
            mNormalDialog.setInistView(getStringValue("COM_WarmWarning"), getStringValue("LG_SwitchAreaHin"));
            mNormalDialog.setCancelable(false);
            mNormalDialog.setRightViewText(getStringValue("COM_Confirm"));

            mNormalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClickListener() {
                @Override
                public void onClick(int btnSelected) {
                    switch (btnSelected) {
                        case NormalDialog.DIALOG_DISMISS:
                            mNormalDialog.dismiss();
                            break;
                        case NormalDialog.DIALOG_CONFIRM:
                            /*设置选中的区域*/
                            tv_area.setText(touchArea);
                            YouRenPreferences.saveSelectArea(LoginActivity.this, selectedArea);
                            YouRenSdkUtil.BL_AREA = selectedArea;
                            HttpMethodsClient.getInstance().newRetrofiUrl();

                            initSoft();
                            mNormalDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Shows the loading dialog and requests a new Session, storing it only when data is present.
     * The dialog closes on success and on error. initView reads the stored session for the policy
     * link, so the new value takes effect the next time the screen is built.
     */
    public void initSoft(){
        if (dialog!=null){
            dialog.show();
        }
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> sessionResultCall) {
                dismissDialog();
                if (sessionResultCall.getData()!=null){
                    YouRenPreferences.storeSession(LoginActivity.this,sessionResultCall.getData());

                }
            }

            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
            }
        });
    }

    /**
     * Null until initView runs; onDestroy unregisters it only when it has been set.
     */
    LogoBroadCast logoBroadCast;

}
