/*
 * Runs the email sign-up screen: it checks the entered address, asks the server to mail a
 * verification code, validates the form and registers, then logs in with the same credentials and
 * fetches the profile before opening the main screen. All clicks go through one onClick switch. A
 * successful code request hides the send button and starts a roughly 60-second MyCount countdown
 * that brings the button back when it ends. youXiang, pwdStr and codeStr are filled by isVery and
 * isCanRegister and then read by the asynchronous callbacks, so those checks must run before any
 * request. The session's isHadAgreement value decides whether the privacy-agreement checkbox is
 * shown and whether it must be ticked.
 */
package com.dalritro.blap.module.login.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.imsocket.socketService.IMService;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.module.mycenter.activity.DealInfoActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.RegEx;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.ScrollViewTouch;

/**
 * Description:邮箱注册
 */
public class MailResigerFragment extends Fragment implements View.OnClickListener {
    /**
     * Read from the "isfirst" argument in initView and passed unchanged to the login screen when
     * the user switches to it.
     */
    boolean isfirst = false;
    TextView sendCode_number;//倒计时
    ScrollViewTouch scrollView;
    View view;
    TextView sendCode;
    TextView register;
    EditText yx_register;//注册邮箱
    EditText code;//输入的验证码
    EditText passWord;//设置的密码
    EditText twice_password;//重复密码
    TextView code_tx;//验证码提示
    TextView login_noll;
    ImageView passWord_eyes;
    ImageView select_deal;
    LinearLayout ll_deal;
    TextView sure;
    RelativeLayout rls;
    Dialog dialog;
    String phoneStr = "";
    String codeStr = "";
    String pwdStr = "";
    String repeatPwdStr = "";
    String type = "2";//登录类型 2：邮箱
    /**
     * Set by isVery to whether the trimmed address is non-empty, and returned by it.
     */
    boolean isPhone = false;
    /**
     * Trimmed address from yx_register. isVery and isCanRegister refresh it, and the send,
     * register and login callbacks read it later.
     */
    String youXiang = "";
    /**
     * Created once in initView with a 60000 ms span and 1000 ms ticks. It is started only after
     * the server accepts a code request.
     */
    MyCount countTimer;
    /**
     * False while both password fields are masked. The eye button flips it after switching the
     * fields.
     */
    private boolean mbDisplayFlg = false;
    /**
     * User id from the login response. getUserInfo stores it when the profile comes back without
     * an id.
     */
    private String userId = "";
    /**
     * Kept equal to select_deal's selected state and only checked when isHadAgreement is "1".
     */
    boolean select = false;//勾选协议
    //1表示显示协议并需勾选，0表示不显示协议
    String isHadAgreement = "";
    /**
     * Passes isFirst through the argument bundle. initView reads it back without a null check, so
     * the fragment must be built here rather than with the bare constructor.
     */
    public static MailResigerFragment newInstance(boolean isFirst) {
        MailResigerFragment f = new MailResigerFragment();
        Bundle args = new Bundle();
        args.putBoolean("isfirst", isFirst);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login_resiger_email, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        isfirst = getArguments().getBoolean("isfirst");
        select_deal = view.findViewById(R.id.select_deal);
        sure = view.findViewById(R.id.sure);
        ll_deal = view.findViewById(R.id.ll_deal);
        yx_register = view.findViewById(R.id.yx_register);
        code = view.findViewById(R.id.code);
        passWord = view.findViewById(R.id.passWord);
        login_noll = view.findViewById(R.id.login_noll);
        twice_password = view.findViewById(R.id.twice_password);
        register = view.findViewById(R.id.register);
        sendCode = view.findViewById(R.id.sendCode);
        code_tx = view.findViewById(R.id.code_tx);
        TextView yxGetTx = view.findViewById(R.id.yx_get_tx);
        TextView passWordTx = view.findViewById(R.id.passWord_tx);
        TextView twicePasswordTx = view.findViewById(R.id.twice_password_tx);
        this.view = view.findViewById(R.id.view);
        scrollView = view.findViewById(R.id.sc);
        passWord_eyes = view.findViewById(R.id.passWord_eyes);
        sendCode_number = view.findViewById(R.id.sendCode_number);
        yxGetTx.setText(LanguageParserTool.getInstance().getStringValue("CT_EMail"));
        passWordTx.setText(LanguageParserTool.getInstance().getStringValue("LG_Password"));
        twicePasswordTx.setText(LanguageParserTool.getInstance().getStringValue("CT_ConfirmPassword"));
        register.setText(LanguageParserTool.getInstance().getStringValue("LG_Register"));
        login_noll.setText(LanguageParserTool.getInstance().getStringValue("MA_PleaseLoginIfHaveAccount"));
        // Agreement row: "1" shows it and "0" hides it. A missing session, soft data or flag also
        // hides it, as does an empty flag. Any other non-empty value leaves the layout's own
        // visibility.
        if (YouRenPreferences.getSession(getActivity()) != null && YouRenPreferences.getSession(getActivity()).getSoft() != null
                && YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement() != null && !YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement().isEmpty()) {
            isHadAgreement = YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement();
            if (isHadAgreement.equals("1")) {
                ll_deal.setVisibility(View.VISIBLE);
            } else if (isHadAgreement.equals("0")) {
                ll_deal.setVisibility(View.GONE);
            }
        } else {
            ll_deal.setVisibility(View.GONE);
        }
        // Cleared first so that the view ends up holding only the localized clickable text, and
        // only when that key exists.
        sure.setText("");
        if (LanguageParserTool.getInstance().getStringValue("LG_IAgreePrivacy") != null) {
            SpannableString stringValue = new SpannableString(LanguageParserTool.getInstance().getStringValue("LG_IAgreePrivacy"));
            // The span covers the whole string, so a tap anywhere on it opens DealInfoActivity.
            // The text is drawn in tv_red without an underline.
            stringValue.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    DealInfoActivity.launch(getActivity());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(R.color.tv_red));
                }
            }, 0, stringValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sure.append(stringValue);
        }
        // A LinkMovementMethod is needed for the ClickableSpan to receive taps.
        sure.setMovementMethod(LinkMovementMethod.getInstance());
        login_noll.setOnClickListener(this);
        passWord_eyes.setOnClickListener(this);
        register.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        select_deal.setOnClickListener(this);
        // The send-code and register requests share this one loading dialog. onDestroy cancels it
        // and sets it to null.
        dialog = new LoadDialog(getActivity());
        if ("36".equals("40")) {
            login_noll.setTextColor(getResources().getColor(R.color.tv_red));
        }
        // A 60000 ms span with 1000 ms steps, so onTick shows the seconds counting down from about
        // 60.
        countTimer = new MyCount(60000, 1000);
    }


    /**
     * Handles every control. Ids with no case below, such as phoneLoginTV and codeLoginTV, do
     * nothing.
     */
    @OnClick({R.id.phoneLoginTV, R.id.codeLoginTV, R.id.register, R.id.sendCode, R.id.login_noll, R.id.select_deal})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_noll:
                // Opens the login screen with the same isfirst flag and finishes the current
                // activity.
                LoginActivity.launch2(getActivity(), isfirst);
                getActivity().finish();
                break;
            case R.id.sendCode:
                // The dialog is shown before the check and dismissed again at once when the
                // address is empty.
                dialog.show();
                // Only emptiness is checked here. The email format is validated later, by
                // isCanRegister.
                if (isVery()) {
                    LoginApi.sendMail(youXiang, "1", new YRResultCallback<ResultCall>() {
                        @Override
                        public void onSuccess(ResultCall<ResultCall> result) {
                            if (dialog != null) dialog.dismiss();
                            // The dialog is dismissed first so it closes even after the fragment
                            // has detached. The UI updates below are skipped in that case.
                            if (getActivity() == null) {
                                return;
                            }
                            // A result of "0" counts as success: the send button is swapped for
                            // the countdown label, so no new request is possible until
                            // MyCount.onFinish restores it. Any other result shows the server's
                            // message.
                            if (result.getResult().equals("0")) {
                                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_SecuritySent"));
                                sendCode.setVisibility(View.GONE);
                                sendCode_number.setVisibility(View.VISIBLE);
                                countTimer.start();
                            } else {
                                NotificationsUtil.newShow(getActivity(), result.getMsg());
                            }
                        }

                        @Override
                        public void onError(YRErrorCode errorCode) {
                            if (dialog != null) dialog.dismiss();
                            NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                        }
                    });
                } else {
                    dialog.dismiss();
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CT_InputMailbox"));
                }
                break;
            // Register follows one of three paths that make the same request. Flag "1" needs the
            // agreement ticked, while flag "0" or a missing flag skips that check. A non-empty
            // flag other than these does nothing.
            case R.id.register:
                if (YouRenPreferences.getSession(getActivity()) != null && YouRenPreferences.getSession(getActivity()).getSoft() != null
                        && YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement() != null && !YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement().isEmpty()) {
                    // The flag is read again from the session here instead of reusing the value
                    // read in initView.
                    isHadAgreement = YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement();
                    if (isHadAgreement.equals("1")) {
                        if (select) {
                            // isCanRegister shows its own message on failure. On success it has
                            // filled youXiang, pwdStr and codeStr, which the request below sends.
                            if (isCanRegister()) {
                                dialog.show();
                                try {
                                    LoginApi.registerMail(youXiang, pwdStr, codeStr, new YRResultCallback<ResultCall>() {
                                        @Override
                                        public void onSuccess(ResultCall<ResultCall> result) {
                                            if (dialog != null) dialog.dismiss();
                                            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"));
                                            // After registering, the new account logs in with the
                                            // same address and the pwdStr captured by
                                            // isCanRegister.
                                            login(youXiang);
                                        }

                                        @Override
                                        public void onError(YRErrorCode errorCode) {
                                            if (dialog != null) dialog.dismiss();
                                            NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_ConfirmPrivacyPolicy"));
                        }
                    } else if (isHadAgreement.equals("0")) {
                        if (isCanRegister()) {
                            dialog.show();
                            try {
                                LoginApi.registerMail(youXiang, pwdStr, codeStr, new YRResultCallback<ResultCall>() {
                                    @Override
                                    public void onSuccess(ResultCall<ResultCall> result) {
                                        if (dialog != null) dialog.dismiss();
                                        NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"));
                                        login(youXiang);
                                    }

                                    @Override
                                    public void onError(YRErrorCode errorCode) {
                                        if (dialog != null) dialog.dismiss();
                                        NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (isCanRegister()) {
                        dialog.show();
                        try {
                            LoginApi.registerMail(youXiang, pwdStr, codeStr, new YRResultCallback<ResultCall>() {
                                @Override
                                public void onSuccess(ResultCall<ResultCall> result) {
                                    if (dialog != null) dialog.dismiss();
                                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"));
                                    login(youXiang);
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    if (dialog != null) dialog.dismiss();
                                    NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                break;
            case R.id.passWord_eyes:
                // When the passwords are masked, both fields switch to plain text; otherwise both
                // are masked again. Either way, each field's cursor is then placed after its last
                // character.
                if (!mbDisplayFlg) {
                    twice_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    twice_password.setSelection(twice_password.getText().length());
                    passWord.setSelection(passWord.getText().length());
                    passWord_eyes.setSelected(true);
                } else {
                    passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    twice_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    twice_password.setSelection(twice_password.getText().length());
                    passWord.setSelection(passWord.getText().length());
                    passWord_eyes.setSelected(false);
                }
                mbDisplayFlg = !mbDisplayFlg; // 状态取反
                twice_password.postInvalidate();
                passWord.postInvalidate();
                break;
            case R.id.select_deal://勾选同意协议
                // Toggles the checkbox and keeps select equal to its new state, e.g. an unticked
                // box becomes selected and select becomes true.
                if (select_deal.isSelected()) {
                    select_deal.setSelected(false);
                    select = false;
                } else {
                    select_deal.setSelected(true);
                    select = true;
                }
                break;
        }
    }


    /**
     * 登陆
     *
     * @param accountStr
     */
    public void login(final String accountStr) {
        // Logs in with accountStr, the pwdStr from isCanRegister and type "2". On success it
        // updates the stored account, sends the update broadcast and restarts the IM login, then
        // hands off to getUserInfo, which ends the flow.
        LoginApi.login(accountStr, pwdStr, type, new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> result) {
                if (getActivity() == null) {
                    return;
                }
                // The account is updated only when one is already stored. Otherwise the broadcast
                // and the later steps still run.
                if (YouRenPreferences.getAccount(getActivity()) != null) {
                    Account account = YouRenPreferences.getAccount(getActivity());
                    account.setAccount(accountStr);
                    account.setAccountType(type);
                    account.setPassWord(pwdStr);
                    account.setToken(result.getData().getToken());
                    // When the response has no H5 token, the stored one is left as it was.
                    if (result.getData().getH5Token() != null) {
                        account.setH5Token(result.getData().getH5Token());
                    }
                    account.setFace(result.getData().getFace());
                    account.setNickName(result.getData().getNickName());
                    account.setUserId(result.getData().getUserId());
                    userId = result.getData().getUserId();
                    YouRenPreferences.storeAccount(getActivity(), account);
                    // A null agreement in the response saves "accepted" as true for this user id;
                    // any other value saves false.
                    if (result.getData().getAgreement() == null) {
                        YouRenPreferences.saveIsAcceptAgreement(getActivity(), result.getData().getUserId(), true);
                    } else {
                        YouRenPreferences.saveIsAcceptAgreement(getActivity(), result.getData().getUserId(), false);
                    }
                }
                // Sends a LOGO_UPDATE broadcast with extra type "3" from the fragment's activity.
                Intent intent = new Intent();
                intent.putExtra("type", "3");
                intent.setAction(BoLoUtils.LOGO_UPDATE);
                getActivity().sendBroadcast(intent);
                // The login flag is saved and the IM service is asked to log in again before the
                // profile request goes out.
                YouRenPreferences.saveIsLoginJava(getActivity(), true);
                IMService.re_LoginIm(true);
                getUserInfo();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // Returns without doing anything when the current top activity is already
                // destroyed.
                if (ActivityUtils.isActivityDestroy(ActivityUtils.getTopActivity())) {
                    return;
                }
                NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                //登录失败进入首页
                DalriTroApplication.getInstance().destroyMainActivity();
                // As on every path that opens the main screen, destroyMainActivity runs just
                // before the launch.
                MainActivity.launch(getActivity());
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Every outcome sets the login flag, opens the main screen and finishes the activity,
        // provided the fragment is still attached. This covers success with data, success without
        // data and error alike. Only the data case also stores a profile.
        LoginApi.getUserInfo(new YRResultCallback<User>() {
            @Override
            public void onSuccess(ResultCall<User> result) {
                // With null data only the login flag is set and the main screen opened. Only
                // non-null fields are copied into a new User.
                if (result.getData() != null) {
                    User user = new User();
                    if (result.getData().getFaceImg() != null) {
                        user.setFaceImg(result.getData().getFaceImg());
                    }
                    if (result.getData().getNickName() != null) {
                        user.setNickName(result.getData().getNickName());
                    }
                    if (result.getData().getAddress() != null) {
                        user.setAddress(result.getData().getAddress());
                    }
                    if (result.getData().getBirthday() != null) {
                        user.setBirthday(result.getData().getBirthday());
                    }
                    if (result.getData().getCountry() != null) {
                        user.setCountry(result.getData().getCountry());
                    }
                    if (result.getData().getCountryCode() != null) {
                        user.setCountryCode(result.getData().getCountryCode());
                    }
                    if (result.getData().getEmail() != null) {
                        user.setEmail(result.getData().getEmail());
                    }
                    if (result.getData().getPhone() != null) {
                        user.setPhone(result.getData().getPhone());
                    }
                    if (result.getData().getSex() != null) {
                        user.setSex(result.getData().getSex());
                    }
                    // Falls back to the id from login, e.g. a profile without userId is stored
                    // under the id that LoginApi.login returned.
                    if (result.getData().getUserId() != null) {
                        user.setUserId(result.getData().getUserId());
                    } else {
                        user.setUserId(userId);
                    }
                    // Nothing is stored or launched if the fragment has detached before the
                    // response arrives.
                    if (getActivity() != null) {
                        YouRenPreferences.storeUserInfo(getActivity(), user);
                        YouRenPreferences.saveIsLogin(getActivity(), true);
                        DalriTroApplication.getInstance().destroyMainActivity();
                        MainActivity.launch(getActivity());
                        getActivity().finish();
                    }
                } else if (getActivity() != null) {
                    YouRenPreferences.saveIsLogin(getActivity(), true);
                    DalriTroApplication.getInstance().destroyMainActivity();
                    MainActivity.launch(getActivity());
                    getActivity().finish();
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (getActivity() != null) {
                    YouRenPreferences.saveIsLogin(getActivity(), true);
                    //获取用户信息失败也进入首页
                    DalriTroApplication.getInstance().destroyMainActivity();
                    MainActivity.launch(getActivity());
                    getActivity().finish();
                }
            }
        });
    }


    /**
     * Trims the address into youXiang and returns true when it is non-empty, e.g. "  " gives
     * false. The format is not checked here.
     */
    public boolean isVery() {
        youXiang = yx_register.getText().toString().trim();
        if (TextUtils.isEmpty(youXiang)) {
            isPhone = false;
        } else {
            isPhone = true;
        }
        return isPhone;
    }


    /**
     * Copies all four inputs into the fields the requests use, then checks in order: address
     * present, password present, repeat present, address format, passwords equal, password rule.
     * The first failure shows its message and returns false.
     */
    public boolean isCanRegister() {
        boolean isCanRegister = false;
        youXiang = yx_register.getText().toString().trim();
        codeStr = code.getText().toString();
        pwdStr = passWord.getText().toString();
        repeatPwdStr = twice_password.getText().toString();
        // A trimmed address longer than 500 characters returns false without any message.
        if (youXiang.length() <= 500) {
            // The raw text is tested here, while youXiang holds the trimmed copy.
            if (TextUtils.isEmpty(yx_register.getText())) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CT_InputMailbox"));
            } else if (TextUtils.isEmpty(passWord.getText())) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_PleaseInputPassword"));
            } else if (TextUtils.isEmpty(twice_password.getText())) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_PleaseInputPasswordAgain"));
            } else if (!RegEx.isEmail(youXiang)) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_MainboxFormatIsNotCorrect"));
            } else if (!pwdStr.equals(repeatPwdStr)) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_PasswordDiffent"));
            } else if (!regex(repeatPwdStr)) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_WrongPasswordFormat"));
            } else {
                isCanRegister = true;
            }
        }
        return isCanRegister;

    }

    /**
     * Accepts 6 to 18 ASCII letters or digits that are neither all digits nor all letters:
     * "abc123" passes, "123456" and "abcdef" fail, and "ab12" is too short.
     */
    private Boolean regex(String pass) {
        return pass.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from touching this fragment's views.
        if (countTimer != null) {
            countTimer.cancel();//销毁计时器
        }
        if (dialog != null) {
            // The dialog is released, so later callbacks check for null before they call
            // dismiss.
            dialog.cancel();
            dialog = null;
        }

    }

    /**
     * Countdown shown while a new code cannot be requested. It updates the fragment's sendCode and
     * sendCode_number views.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            sendCode.setVisibility(View.VISIBLE);
            sendCode_number.setVisibility(View.GONE);
            // countTimer is this same timer, and the next successful send calls start on it again.
            countTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, e.g. 9500 ms gives 9 and the label shows "09s", while
            // 12400 ms shows "12s".
            long second = millisUntilFinished / 1000;//转换秒
            sendCode_number.setText("" + (second < 10 ? "0" : "") + second + "s");
        }
    }
}
