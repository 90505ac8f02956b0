/*
 * Registers an account by phone number: it asks the server for an SMS code, checks the phone, code
 * and two password fields, sends the registration, and then logs in with the same phone and
 * password. After login it updates the stored Account, fetches the profile into preferences and
 * opens MainActivity. The fields phoneStr, codeStr and pwdStr are filled only by isVery and
 * isCanRegister, so one of those checks must run before any request that reads them. The session
 * flag isHadAgreement decides whether the agreement row is shown and whether its toggle must be on
 * before registering. The MyCount timer swaps the send button for a seconds display for one minute
 * after a code is sent.
 */
package com.dalritro.blap.module.login.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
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
 * 手机号注册
 */

public class PhoneResigerFragment extends Fragment implements View.OnClickListener {
    /**
     * Agreement toggle; its selected state is kept equal to the select flag by the select_deal
     * click case.
     */
    ImageView select_deal;
    LinearLayout ll_deal;

    TextView sure;
    TextView register;
    RelativeLayout rl;
    TextView sendCode;
    EditText phone_register;
    EditText code;
    EditText passWord;
    EditText twice_password;
    TextView sendCode_number;
    ScrollViewTouch sc;
    ImageView passWord_eyes;
    TextView code_tx;

    /**
     * Copies of the input fields taken at the last isVery or isCanRegister call; the network
     * callbacks read these copies, not the live fields.
     */
    String phoneStr = "";
    String codeStr = "";
    String pwdStr = "";
    String repeatPwdStr = "";
    /**
     * Passed unchanged to LoginApi.login and stored as the account type.
     */
    String type = "1";
    /**
     * Set only by isVery: true when the trimmed phone text is non-empty.
     */
    boolean isPhone = false;

    TextView login_noll;
    String youXiang = "";
    /**
     * Flipped after each eye click, so false means both password fields are currently masked.
     */
    private boolean mbDisplayFlg = false;//是否显示密码标志
    /**
     * One-minute countdown created in initView, started after a code is sent and cancelled on
     * phone edits, on finish and in onDestroy.
     */
    MyCount mc;
    Dialog dialog;
    /**
     * User id from the login response; getUserInfo falls back to it when the profile carries no
     * id.
     */
    private String userId = "";
    /**
     * Agreement accepted; consulted only when isHadAgreement is "1".
     */
    boolean select = false;
    /**
     * "1" shows the agreement row and requires select; "0" hides it and skips the check.
     */
    String isHadAgreement = "";
    /**
     * Read from the arguments and forwarded to LoginActivity.launch2 when the user switches to
     * login.
     */
    boolean isfirst = false;

    /**
     * Use this factory rather than the constructor: initView reads the flag back from
     * getArguments(), which has no bundle unless setArguments was called.
     */
    public static PhoneResigerFragment newInstance(boolean isfirst) {
        PhoneResigerFragment fragment = new PhoneResigerFragment();
        Bundle args = new Bundle();
        args.putBoolean("isfirst", isfirst);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_login_resiger_phone, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        isfirst = getArguments().getBoolean("isfirst");
        select_deal = view.findViewById(R.id.select_deal);
        ll_deal = view.findViewById(R.id.ll_deal);
        sure = view.findViewById(R.id.sure);
        phone_register = view.findViewById(R.id.phone_register);
        code = view.findViewById(R.id.code);
        passWord = view.findViewById(R.id.passWord);
        code_tx = view.findViewById(R.id.code_tx);
        login_noll = view.findViewById(R.id.login_noll);
        twice_password = view.findViewById(R.id.twice_password);
        register = view.findViewById(R.id.register);
        sendCode = view.findViewById(R.id.sendCode);
        sc = view.findViewById(R.id.sc);
        passWord_eyes = view.findViewById(R.id.passWord_eyes);
        sendCode_number = view.findViewById(R.id.sendCode_number);
        TextView phoneGetTx = view.findViewById(R.id.phone_get_tx);
        TextView passWordTx = view.findViewById(R.id.passWord_tx);
        TextView twicePasswordTx = view.findViewById(R.id.twice_password_tx);

        // All labels come from LanguageParserTool by key; sendCode_number starts with the same
        // label but is overwritten by every countdown tick.
        sendCode.setText(LanguageParserTool.getInstance().getStringValue("CT_SecurityCode"));
        sendCode_number.setText(LanguageParserTool.getInstance().getStringValue("CT_SecurityCode"));
        phoneGetTx.setText(LanguageParserTool.getInstance().getStringValue("CT_PhoneNumber"));
        passWordTx.setText(LanguageParserTool.getInstance().getStringValue("LG_Password"));
        twicePasswordTx.setText(LanguageParserTool.getInstance().getStringValue("CT_ConfirmPassword"));
        register.setText(LanguageParserTool.getInstance().getStringValue("LG_Register"));
        login_noll.setText(LanguageParserTool.getInstance().getStringValue("MA_PleaseLoginIfHaveAccount"));
        code_tx.setText(LanguageParserTool.getInstance().getStringValue("CT_SecurityCode"));

        // The whole null and empty chain must pass before the flag is read; with no session or no
        // flag the agreement row is hidden.
        if (YouRenPreferences.getSession(getActivity()) != null && YouRenPreferences.getSession(getActivity()).getSoft() != null
                && YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement() != null
                && !YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement().isEmpty()) {
            isHadAgreement = YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement();
            // A flag other than "1" or "0" leaves the row's visibility as the layout declares it.
            if (isHadAgreement.equals("1")) {
                ll_deal.setVisibility(View.VISIBLE);
            } else if (isHadAgreement.equals("0")) {
                ll_deal.setVisibility(View.GONE);
            }
        } else {
            ll_deal.setVisibility(View.GONE);
        }
        // Cleared first so the appended span is the only text, and re-running initView does not
        // double it.
        sure.setText("");
        SpannableString spanableInfo = new SpannableString(LanguageParserTool.getInstance().getStringValue("LG_IAgreePrivacy"));
        // The span runs from 0 to the full length, so a tap anywhere on the agreement text opens
        // DealInfoActivity.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DealInfoActivity.launch(getActivity());
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);// 去掉下划线
                // Overrides the default link color after super has applied it.
                ds.setColor(getResources().getColor(R.color.tv_red));
            }
        }, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sure.append(spanableInfo);
        //否则不会响应点击事件
        sure.setMovementMethod(LinkMovementMethod.getInstance());

        // passWord_eyes is not in the @OnClick list, so this registration is its only click
        // listener.
        register.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        passWord_eyes.setOnClickListener(this);
        login_noll.setOnClickListener(this);
        select_deal.setOnClickListener(this);
        // Shown around each network call and dismissed in its callbacks; onDestroy cancels it and
        // sets it to null.
        dialog = new LoadDialog(getActivity());
        if ("36".equals("40")) {
            login_noll.setTextColor(getResources().getColor(R.color.tv_red));
        }
        // 60000 ms in 1000 ms steps, so onTick runs about once per second and the display counts
        // down from 59.
        mc = new MyCount(60000, 1000);
        phone_register.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit of the phone number stops the countdown and restores the send button,
                // so a code can be requested at once for the new number.
                sendCode.setVisibility(View.VISIBLE);
                sendCode_number.setVisibility(View.GONE);
                if (mc != null) {
                    mc.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * phoneLoginTV and codeLoginTV are bound here but have no case in the switch, so their clicks
     * do nothing.
     */
    @OnClick({R.id.phoneLoginTV, R.id.codeLoginTV, R.id.register, R.id.sendCode, R.id.login_noll, R.id.select_deal})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sendCode:
                // The dialog is shown before validation; the else branch below dismisses it again
                // when the phone is empty.
                dialog.show();
                // isVery also refreshes phoneStr, so sendSMS receives the current trimmed number;
                // only emptiness is checked here, the number format is checked at registration.
                if (isVery()) {
                    LoginApi.sendSMS(phoneStr, "1", "1", new YRResultCallback<ResultCall>() {
                        @Override
                        public void onSuccess(ResultCall<ResultCall> result) {
                            if (dialog != null) dialog.dismiss();
                            // A result of "0" counts as sent: the send button is hidden, the
                            // seconds display shown and the countdown started; any other result
                            // shows the server message.
                            if (result.getResult().equals("0")) {
                                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_SecuritySent"));
                                sendCode.setVisibility(View.GONE);
                                sendCode_number.setVisibility(View.VISIBLE);
                                mc.start();
                            } else {
                                NotificationsUtil.newShow(getActivity(), result.getMsg());
                            }
                        }

                        @Override
                        public void onError(YRErrorCode error) {
                            if (dialog != null) dialog.dismiss();
                            NotificationsUtil.newShow(getActivity(), error.getErrorMsg());
                        }
                    });
                } else {
                    // No request was made, so the dialog shown above is closed directly.
                    dialog.dismiss();
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_PleaseInputPhone"));
                }
                break;
            case R.id.login_noll:
                // The host activity is finished so Back does not return to this registration
                // screen.
                LoginActivity.launch2(getActivity(), isfirst);
                getActivity().finish();
                break;

            case R.id.register://手机号注册
                // The agreement flag is re-read from the session on each click, so it can differ
                // from the value used by initView.
                if (YouRenPreferences.getSession(getActivity()) != null && YouRenPreferences.getSession(getActivity()).getSoft() != null
                        && YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement() != null
                        && !YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement().isEmpty()) {
                    isHadAgreement = YouRenPreferences.getSession(getActivity()).getSoft().getIsHadAgreement();
                    // Only this branch requires the toggle; with select false the user gets a
                    // prompt and no request is sent.
                    if (isHadAgreement.equals("1")) {//需要同意用户协议
                        if (select) {
                            // isCanRegister shows its own message on failure and fills phoneStr,
                            // codeStr and pwdStr, which the request below and login() read.
                            if (isCanRegister()) {
                                dialog.show();
                                try {
                                    // Any success callback counts as registered: it shows success
                                    // and logs in with phoneStr and the pwdStr captured by
                                    // isCanRegister.
                                    LoginApi.registerPhone(phoneStr, pwdStr, codeStr, new YRResultCallback<ResultCall>() {
                                        @Override
                                        public void onSuccess(ResultCall<ResultCall> result) {

                                            if (dialog != null) dialog.dismiss();
                                            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"));
                                            login(phoneStr);
                                        }

                                        @Override
                                        public void onError(YRErrorCode error) {
                                            if (dialog != null) dialog.dismiss();
                                            NotificationsUtil.newShow(getActivity(), error.getErrorMsg());
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_ConfirmPrivacyPolicy"));
                        }
                    } else if (isHadAgreement.equals("0")) {//不需要同意用户协议
                        if (isCanRegister()) {
                            dialog.show();
                            try {
                                LoginApi.registerPhone(phoneStr, pwdStr, codeStr, new YRResultCallback<ResultCall>() {
                                    @Override
                                    public void onSuccess(ResultCall<ResultCall> result) {

                                        if (dialog != null) dialog.dismiss();
                                        NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"));
                                        login(phoneStr);
                                    }

                                    @Override
                                    public void onError(YRErrorCode error) {
                                        if (dialog != null) dialog.dismiss();
                                        NotificationsUtil.newShow(getActivity(), error.getErrorMsg());
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else {//不需要同意用户协议
                    // No session or no flag: registration proceeds without any agreement check.
                    if (isCanRegister()) {
                        dialog.show();
                        try {
                            LoginApi.registerPhone(phoneStr, pwdStr, codeStr, new YRResultCallback<ResultCall>() {
                                @Override
                                public void onSuccess(ResultCall<ResultCall> result) {
                                    if (dialog != null) dialog.dismiss();
                                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"));
                                    login(phoneStr);
                                }

                                @Override
                                public void onError(YRErrorCode error) {
                                    if (dialog != null) dialog.dismiss();
                                    NotificationsUtil.newShow(getActivity(), error.getErrorMsg());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                break;
            case R.id.select_deal://是否同意条约
                // Flips the toggle's selected state and the select flag together; register reads
                // only the flag.
                if (select_deal.isSelected()) {
                    select_deal.setSelected(false);
                    select = false;
                } else {
                    select_deal.setSelected(true);
                    select = true;
                }
                break;
            case R.id.passWord_eyes:
                // HideReturnsTransformationMethod shows the plain text; moving the selection to
                // the end keeps the cursor after the last character once the display changes.
                if (!mbDisplayFlg) {//显示密码

                    twice_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    twice_password.setSelection(twice_password.getText().length());
                    passWord.setSelection(passWord.getText().length());
                    passWord_eyes.setSelected(true);
                } else {//隐藏密码
                    passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    twice_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    twice_password.setSelection(twice_password.getText().length());
                    passWord.setSelection(passWord.getText().length());
                    passWord_eyes.setSelected(false);
                }

                // Flipped after the switch, so the next click does the opposite.
                mbDisplayFlg = !mbDisplayFlg;
                // Redraws both fields so the new transformation shows at once.
                twice_password.postInvalidate();
                passWord.postInvalidate();

                break;

        }
    }

    /**
     * Logs in with accountStr plus the pwdStr and type held by the fragment, and is reached only
     * after a successful registration. On success it stores the account, records the agreement
     * state, broadcasts LOGO_UPDATE, marks the Java login, re-logs into IM and then calls
     * getUserInfo, which opens the main screen.
     */
    public void login(final String accountStr) {
        LoginApi.login(accountStr, pwdStr, type, new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> result) {
                // The callback can arrive after the fragment is detached, when getActivity()
                // returns null and preferences cannot be written.
                if (getActivity() != null) {
                    // The stored Account is loaded, overwritten field by field and stored back, so
                    // fields not set here keep their previous values.
                    Account account = YouRenPreferences.getAccount(getActivity());
                    account.setAccount(accountStr);
                    account.setAccountType(type);
                    account.setPassWord(pwdStr);
                    account.setToken(result.getData().getToken());
                    // H5Token is replaced only when the response carries one; otherwise the
                    // previously stored token stays.
                    if (result.getData().getH5Token() != null) {
                        account.setH5Token(result.getData().getH5Token());
                    }
                    account.setFace(result.getData().getFace());
                    account.setNickName(result.getData().getNickName());
                    account.setUserId(result.getData().getUserId());
                    userId = result.getData().getUserId();

                    YouRenPreferences.storeAccount(getActivity(), account);
                    // A null agreement in the response is saved as accepted (true) for this user
                    // id; any non-null value is saved as false.
                    if (result.getData().getAgreement() == null) {
                        YouRenPreferences.saveIsAcceptAgreement(getActivity(), result.getData().getUserId(), true);
                    } else {
                        YouRenPreferences.saveIsAcceptAgreement(getActivity(), result.getData().getUserId(), false);
                    }
                }

                // Stops before the broadcast and navigation when the fragment has been detached.
                if (getActivity() == null) {
                    return;
                }
                // Broadcast with action LOGO_UPDATE and extra type "3" so receivers in the app can
                // react to the new login.
                Intent it = new Intent();
                it.putExtra("type", "3");
                it.setAction(BoLoUtils.LOGO_UPDATE);
                getActivity().sendBroadcast(it);

                // Marks the Java login now; the general login flag is set later, in getUserInfo.
                YouRenPreferences.saveIsLoginJava(getActivity(), true);
                IMService.re_LoginIm(true);


                //获取用户信息
                getUserInfo();


            }

            @Override
            public void onError(YRErrorCode error) {
                // Returns without showing anything when the activity is already destroyed.
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                // After a login failure the message is shown and MainActivity is opened anyway;
                // this fragment's activity is not finished here.
                NotificationsUtil.newShow(getActivity(), error.getErrorMsg());
                if (getActivity() != null)
                    MainActivity.launch(getActivity());

            }
        });
    }


    /**
     * 获取个人信息并且存储
     */
    private void getUserInfo() {
        // Copies only the non-null profile fields into a new User, so missing fields keep the User
        // defaults. Each outcome with the activity attached (profile, empty data or error) sets
        // the login flag, opens MainActivity and finishes this activity.
        LoginApi.getUserInfo(new YRResultCallback<User>() {
            @Override
            public void onSuccess(ResultCall<User> result) {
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
                    // Falls back to the id saved from the login response when the profile has
                    // none.
                    if (result.getData().getUserId() != null) {
                        user.setUserId(result.getData().getUserId());
                    } else {
                        user.setUserId(userId);
                    }

                    // The profile is stored and the screen left only while the fragment is still
                    // attached.
                    if (getActivity() != null) {
                        YouRenPreferences.storeUserInfo(getActivity(), user);
                        YouRenPreferences.saveIsLogin(getActivity(), true);
                        MainActivity.launch(getActivity());
                        getActivity().finish();
                    }
                } else if (getActivity() != null) {
                    YouRenPreferences.saveIsLogin(getActivity(), true);
                    MainActivity.launch(getActivity());
                    getActivity().finish();
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                // A failed profile fetch is not treated as a failed login; the user still goes to
                // MainActivity.
                if (getActivity() == null) {
                    return;
                }
                YouRenPreferences.saveIsLogin(getActivity(), true);
                MainActivity.launch(getActivity());
                getActivity().finish();

            }
        });
    }


    //验证是否可以发送短信
    public boolean isVery() {
        // Trims before the emptiness test, so "  " becomes "" and yields false; no format check is
        // made here.
        phoneStr = phone_register.getText().toString().trim();

        if (TextUtils.isEmpty(phoneStr)) {
            isPhone = false;
        } else {
            isPhone = true;
        }
        return isPhone;
    }

    //验证是注册信息
    public boolean isCanRegister() {
        // The phone is trimmed but the code and passwords are not, so spaces inside them count as
        // characters.
        phoneStr = phone_register.getText().toString().trim();
        codeStr = code.getText().toString();
        pwdStr = passWord.getText().toString();
        repeatPwdStr = twice_password.getText().toString();
        boolean isCanRegeisted = false;
        // A phone longer than 500 characters fails silently, with no message.
        int len = phoneStr.length();
        if (len > 500) {
            return isCanRegeisted;
        }
        // The emptiness checks read the raw fields; a phone of only spaces passes here and is
        // judged by RegEx.isMobileNO on the trimmed empty string.
        if (TextUtils.isEmpty(phone_register.getText())) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_PleaseInputPhone"));
        } else if (TextUtils.isEmpty(code.getText())) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_PleaseInputSecurity"));
        } else if (TextUtils.isEmpty(passWord.getText())) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_PleaseInputPassword"));
        } else if (TextUtils.isEmpty(twice_password.getText())) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_PleaseInputPasswordAgain"));
        } else if (!pwdStr.equals(repeatPwdStr)) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_PasswordDiffent"));
        } else if (!RegEx.isMobileNO(phoneStr)) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_PhoneSupportNumber"));
        } else if (!regex(repeatPwdStr)) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("LG_WrongPasswordFormat"));
        } else {
            isCanRegeisted = true;
        }

        return isCanRegeisted;

    }

    /**
     * Accepts 6 to 18 ASCII letters and digits that are neither all digits nor all letters:
     * "abc123" passes, "123456" and "abcdef" fail, "abc12" is too short and "abc_123" has a
     * disallowed character.
     */
    private Boolean regex(String pwd) {
        return pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    }


    /**
     * An inner class so the ticks can update the fragment's views; runs only between mc.start()
     * and cancel or finish.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the send button once the minute is over so a new code can be requested.
            sendCode.setVisibility(View.VISIBLE);
            sendCode_number.setVisibility(View.GONE);
            mc.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 9500 ms gives 9, shown as "09s", and 45300 ms
            // gives "45s".
            long s = millisUntilFinished / 1000;
            if (s < 10) {
                sendCode_number.setText(s < 10 ? "" + "0" + s + "s" : s + "s");
            } else {
                sendCode_number.setText(s < 10 ? "" + s + "s" : s + "s");
            }
        }
    }


    /**
     * Cancelling the timer stops ticks from touching views after destroy; the dialog is set to
     * null so the callbacks' null checks skip it when a response arrives late.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
