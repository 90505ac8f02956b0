/*
 * Drives a password-reset screen in which the user proves ownership of a phone number or email
 * with a verification code and then sets a new password. initView reads four string extras, which
 * launch writes, that choose phone or email mode and whether the account appears as fixed text or
 * as an editable field. The send-code button requests a code and starts a 60 second countdown, and
 * any edit to the account field cancels that countdown. Submitting re-reads the views through
 * isCanRegister, which reports the first failing check, then calls the phone or email reset API
 * and closes the screen. A second chain starts at initSoft: it stores a session, blanks the saved
 * account, resets the password, then signs in through login and getUserInfo before opening the
 * main screen, and a retry dialog can call initSoft again.
 */
package com.dalritro.blap.module.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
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
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.RegEx;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;

/**
 * Des：忘记密码页面，获取验证码
 */

public class PasswordActivity extends BaseActivity {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone_get)
    EditText phone_get;
    @BindView(R.id.sendCode)
    TextView sendCode;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.passWord)
    EditText passWord;
    @BindView(R.id.twice_password)
    EditText twice_password;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.yx_get)
    EditText yx_get;
    @BindView(R.id.sendCode_number)
    TextView sendCode_number;
    @BindView(R.id.passWord_eyes)
    ImageView passWord_eyes;
    /**
     * Countdown for the resend button; created once in initView and restarted after each
     * successful send.
     */
    MyCount mc;
    /**
     * Loading dialog shown around every network request; onDestroy nulls it, which is why the
     * callbacks check for null before dismissing.
     */
    Dialog dialog;

    @BindView(R.id.rl_yx)
    RelativeLayout rl_yx;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_text)
    RelativeLayout rl_text;
    @BindView(R.id.account_text)
    TextView account_text;
    @BindView(R.id.account_text1)
    TextView account_text1;

    @BindView(R.id.yx_get_tx)
    TextView yx_get_tx;

    @BindView(R.id.phone_get_tx)
    TextView phone_get_tx;
    @BindView(R.id.code_tx)
    TextView code_tx;
    @BindView(R.id.passWord_tx)
    TextView passWord_tx;
    @BindView(R.id.twice_password_tx)
    TextView twice_password_tx;

    String type;// 是有邮箱注册还是手机注册，1.是手机，2.是邮箱
    String account = "";// 账户
    String isLogin = "";// 是否有登录状态过去的，1.是，2.不是
    /**
     * Created lazily by showPopuWin and reused, so repeated failures show the same dialog
     * instance.
     */
    private SelectDialog mRetryDialog;

    String getpassWord;// 1是其他地方传过来的，2是忘记密码传过来的
    /**
     * Result of isVery: true when the resolved phone or email string is non-empty.
     */
    boolean isPhone = false;// 是否已经填写账号

    /**
     * These five strings are overwritten from the views (or from account) by isVery, isCanRegister
     * and the submit branch before each use, so their values only hold until the next check.
     */
    String phoneStr;//手机号
    String youXiang;//邮箱
    String codeStr;//验证码
    String pwdStr;//密码
    String repeatPwdStr;//重复密码
    /**
     * False while both password fields are masked; the eye button flips it after switching the
     * transformation method.
     */
    private boolean mbDisplayFlg = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Order matters here: mc and dialog must exist before any listener can fire, and the extras
     * must be read before the visibility branches that test type and isLogin.
     */
    private void initView() {
        initToolbar(tbTool);
        tbTool.hideTitleText();
        yx_get_tx.setText(getStringValue("CT_EMail"));
        phone_get_tx.setText(getStringValue("CT_PhoneNumber"));
        sendCode.setText(getStringValue("CT_SecurityCode"));
        code_tx.setText(getStringValue("CT_SecurityCode"));
        passWord_tx.setText(getStringValue("LG_Password"));
        twice_password_tx.setText(getStringValue("CT_ConfirmPassword"));
        login.setText(getStringValue("COM_Submit"));
        // Hides the keyboard before finishing, so it does not stay on screen over the previous
        // activity.
        tbTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) PasswordActivity.this.getSystemService(PasswordActivity.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
        });
        // 60000 ms total with a tick every 1000 ms, giving the countdown shown by onTick.
        mc = new MyCount(60000, 1000);
        dialog = new LoadDialog(PasswordActivity.this);
        // All four extras are strings set by launch; type is "1" for phone or "2" for email, and
        // isLogin "1" means the account is passed in and shown read-only.
        type = getIntent().getStringExtra("type");
        isLogin = getIntent().getStringExtra("isLogin");
        account = getIntent().getStringExtra("account");
        getpassWord = getIntent().getStringExtra("getpassWord");
        title.setText(getStringValue("CT_FindBackAccount"));
        // Example: type "2" with isLogin "1" hides the email input row and shows the passed
        // account in account_text; type "1" with isLogin "2" shows the editable phone row rl_phone
        // and hides rl_text.
        if (type.equals("2")) {
            phone_get.setVisibility(View.GONE);
            if (isLogin.equals("1")) {
                rl_text.setVisibility(View.VISIBLE);// 显示文本而已
                rl_yx.setVisibility(View.GONE);// 邮箱
                account_text.setText(account);
                account_text.setVisibility(View.VISIBLE);
                account_text1.setVisibility(View.GONE);
            } else {
                rl_yx.setVisibility(View.VISIBLE);
                rl_text.setVisibility(View.GONE);// 显示文本而已
            }
            yx_get_tx.setVisibility(View.VISIBLE);
            phone_get_tx.setVisibility(View.GONE);
        } else if (type.equals("1")) {
            phone_get.setVisibility(View.VISIBLE);
            if (isLogin.equals("1")) {
                rl_text.setVisibility(View.VISIBLE);// 显示文本而已
                rl_phone.setVisibility(View.GONE);// 电话
                account_text.setVisibility(View.GONE);
                account_text1.setText(account);
                account_text1.setVisibility(View.VISIBLE);
            } else {
                rl_phone.setVisibility(View.VISIBLE);
                rl_text.setVisibility(View.GONE);// 显示文本而已
            }
            yx_get_tx.setVisibility(View.GONE);
            phone_get_tx.setVisibility(View.VISIBLE);
        }
        // Only the field matching the mode gets a watcher; when isLogin is "1" that row is hidden,
        // so the watcher has no user edits to react to.
        if (type.equals("1")) {
            phone_get.addTextChangedListener(new TextWatcher() {// 只有是手机的时候才做该提示
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Editing the account resets the code button and stops the countdown, so a code
                // can be requested again for the new address without waiting.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        } else {
            yx_get.addTextChangedListener(new TextWatcher() {// 只有是邮箱的时候才做该提示
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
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
    }

    /**
     * Packs the four values under the keys initView reads; callers pass "1"/"2" strings as
     * described beside each extra.
     */
    public static void launch(Context context, String type, String getpassWord, String isLogin, String account) {
        Intent intent = new Intent(context, PasswordActivity.class);
        intent.putExtra("type", type);// 是通过邮箱还是手机获取验证码，1是手机，2是邮箱
        intent.putExtra("account", account);// 账号
        intent.putExtra("isLogin", isLogin);// 是否有登录状态下传过，1是，2否
        intent.putExtra("getpassWord", getpassWord);// 判断是否是忘记密码页面直接过去的，还是其他地方过去的，1是其他地方，2是忘记密码
        context.startActivity(intent);

    }

    /**
     * One handler for the send-code button, the submit button, the background container and the
     * password-visibility toggle, dispatched by view id.
     */
    @OnClick({R.id.sendCode, R.id.login, R.id.rl, R.id.passWord_eyes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendCode:

                // isVery only checks that the account is non-empty; the phone format is not
                // checked before sending, while the email path checks the format below.
                if (isVery()) {
                    if (type.equals("1")) {
                        dialog.show();
                        // The two string flags are passed to the SMS API unchanged; the dialog
                        // stays up until one of the callbacks dismisses it.
                        LoginApi.sendSMS(phoneStr, "2", "1", new YRResultCallback<ResultCall>() {
                            @Override
                            public void onSuccess(ResultCall<ResultCall> call) {
                                if (dialog != null) dialog.dismiss();
                                // The dialog is dismissed first so it does not outlive the
                                // activity; view updates are then skipped if the activity was
                                // already destroyed.
                                if (ActivityUtils.isActivityDestroy(PasswordActivity.this)) {
                                    return;
                                }
                                // A result of "0" counts as success; any other result shows the
                                // server message and leaves the send button visible.
                                if (call.getResult().equals("0")) {
                                    NotificationsUtil.newShow(PasswordActivity.this, getStringValue("LG_SecuritySent"));
                                    sendCode.setVisibility(View.GONE);
                                    sendCode_number.setVisibility(View.VISIBLE);
                                    // The countdown starts only after the server accepts the
                                    // request, so a failed send can be retried at once.
                                    mc.start();
                                } else {
                                    NotificationsUtil.newShow(PasswordActivity.this, call.getMsg());
                                }
                            }

                            @Override
                            public void onError(YRErrorCode code) {
                                if (dialog != null) dialog.dismiss();
                                NotificationsUtil.newShow(PasswordActivity.this, code.getErrorMsg());
                            }
                        });
                    } else {
                        // Email format is validated here before the request; for example, a string
                        // without an @ stops at this message and nothing is sent.
                        if (!RegEx.isEmail(youXiang)) {
                            NotificationsUtil.newShow(this, getStringValue("LG_MainboxFormatIsNotCorrect"));
                        } else {
                            dialog.show();
                            // Same success handling as the SMS branch: "0" swaps the button for
                            // the countdown, anything else shows the server message.
                            LoginApi.sendMail(youXiang, "2", new YRResultCallback<ResultCall>() {
                                @Override
                                public void onSuccess(ResultCall<ResultCall> call) {
                                    if (dialog != null) dialog.dismiss();
                                    if (ActivityUtils.isActivityDestroy(PasswordActivity.this)) {
                                        return;
                                    }
                                    if (call.getResult().equals("0")) {
                                        NotificationsUtil.newShow(PasswordActivity.this, getStringValue("LG_SecuritySent"));
                                        sendCode.setVisibility(View.GONE);
                                        sendCode_number.setVisibility(View.VISIBLE);
                                        mc.start();
                                    } else {
                                        NotificationsUtil.newShow(PasswordActivity.this, call.getMsg());
                                    }
                                }

                                @Override
                                public void onError(YRErrorCode code) {
                                    if (dialog != null) dialog.dismiss();
                                    NotificationsUtil.newShow(PasswordActivity.this, code.getErrorMsg());
                                }
                            });
                        }
                    }
                } else {
                    // Reached when the resolved account is empty; the prompt matches the current
                    // mode.
                    if (type.equals("1")) {
                        NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPhone"));
                    } else {
                        NotificationsUtil.newShow(this, getStringValue("CT_InputMailbox"));
                    }
                }
                break;
            // Resolves the account from the passed value or the input field, then isCanRegister
            // re-reads every field and validates them before any request is made.
            case R.id.login:// 该登录就是提交为了找回密码
                if (isLogin.equals("1")) {// 如果有登录过来的注册，电脑账户是显示不能修改的
                    if (type.equals("1")) {// 手机
                        phoneStr = account;
                    } else {
                        youXiang = account;
                    }
                } else {// 没有登录过来，是可以修改的
                    if (type.equals("1")) {// 手机
                        phoneStr = phone_get.getText().toString().trim();
                    } else {
                        youXiang = yx_get.getText().toString().trim();
                    }
                }
                // Raw text without trim, so spaces entered in the code or passwords are kept and
                // sent.
                codeStr = code.getText().toString();
                pwdStr = passWord.getText().toString();
                repeatPwdStr = twice_password.getText().toString();
                // Returns false after showing the first failed check, and then nothing is sent and
                // the dialog is never shown.
                if (isCanRegister()) {
                    dialog.show();
                    try {
                        if (type.equals("1")) {
                            LoginApi.findPwdByPhone(phoneStr, codeStr, pwdStr, new YRResultCallback<ResultCall>() {
                                @Override
                                public void onSuccess(ResultCall<ResultCall> call) {
                                    if (dialog != null) dialog.dismiss();
                                    if (call.getResult().equals("0")) {
                                        NotificationsUtil.newShow(PasswordActivity.this, getStringValue("COM_OperateSuccesful"));
                                        // When getpassWord is "1" a FINISH_PASSWORD broadcast goes
                                        // out before finishing, so receivers registered for that
                                        // action can react; with "2" the screen just closes.
                                        if (getpassWord.equals("1")) {// 判断是否是忘记密码页面直接过去的，还是其他地方过去的，1是其他地方
                                            Intent intent = new Intent();
                                            intent.setAction(BoLoUtils.FINISH_PASSWORD);
                                            sendBroadcast(intent);
                                        }
                                        // Finishing only on result "0" keeps the form open with
                                        // its input for a retry after a server-side error.
                                        finish();
                                    } else {
                                        NotificationsUtil.newShow(PasswordActivity.this, call.getMsg());
                                    }
                                }

                                @Override
                                public void onError(YRErrorCode code) {
                                    if (dialog != null) dialog.dismiss();
                                    NotificationsUtil.newShow(PasswordActivity.this, code.getErrorMsg());
                                }
                            });
                        } else {
                            // Mirrors the phone branch but submits the email address; the success
                            // and failure handling are the same.
                            LoginApi.findPwdByMail(youXiang, codeStr, pwdStr, new YRResultCallback<ResultCall>() {
                                @Override
                                public void onSuccess(ResultCall<ResultCall> call) {
                                    if (dialog != null) dialog.dismiss();
                                    if (call.getResult().equals("0")) {
                                        NotificationsUtil.newShow(PasswordActivity.this, getStringValue("COM_OperateSuccesful"));
                                        if (getpassWord.equals("1")) {// 判断是否是忘记密码页面直接过去的，还是其他地方过去的，1是其他地方
                                            Intent intent = new Intent();
                                            intent.setAction(BoLoUtils.FINISH_PASSWORD);
                                            sendBroadcast(intent);
                                        }
                                        finish();
                                    } else {
                                        NotificationsUtil.newShow(PasswordActivity.this, call.getMsg());
                                    }
                                }

                                @Override
                                public void onError(YRErrorCode code) {
                                    if (dialog != null) dialog.dismiss();
                                    NotificationsUtil.newShow(PasswordActivity.this, code.getErrorMsg());
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Tapping the background container dismisses the soft keyboard.
            case R.id.rl:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.passWord_eyes:
                // Both password fields switch together so they always show the same masking state.
                if (!mbDisplayFlg) {
                    twice_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor to the end of each field after the switch, so typing
                    // continues after the existing text.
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
                // The flag is flipped after the branch, so the next tap takes the other path;
                // postInvalidate requests a redraw of both fields.
                mbDisplayFlg = !mbDisplayFlg;
                twice_password.postInvalidate();
                passWord.postInvalidate();
                break;
        }
    }

    /**
     * Resolves the account string for the current mode and reports whether it is non-empty; it
     * shows no message itself, so the caller picks the prompt.
     */
    public boolean isVery() {
        if (isLogin.equals("1")) {// 如果有登录过来的注册，电脑账户是显示不能修改的
            if (type.equals("1")) {// 手机
                phoneStr = account;
            } else {
                youXiang = account;
            }
        } else {// 没有登录过来，是可以修改的
            if (type.equals("1")) {// 手机
                phoneStr = phone_get.getText().toString().trim();
            } else {
                youXiang = yx_get.getText().toString().trim();
            }
        }
        // The account is resolved a second time for the current mode only; the value tested below
        // is the trimmed field text or the passed account.
        if (type.equals("1")) {// 手机
            if (isLogin.equals("1")) {// 如果有登录过来的注册，电脑账户是显示不能修改的
                phoneStr = account;
            } else {// 没有登录过来，是可以修改的
                phoneStr = phone_get.getText().toString().trim();
            }
            if (TextUtils.isEmpty(phoneStr)) {
                isPhone = false;
            } else {
                isPhone = true;
            }
        } else {
            if (isLogin.equals("1")) {// 如果有登录过来的注册，电脑账户是显示不能修改的
                youXiang = account;
            } else {// 没有登录过来，是可以修改的
                youXiang = yx_get.getText().toString().trim();
            }
            if (TextUtils.isEmpty(youXiang)) {
                isPhone = false;
            } else {
                isPhone = true;
            }
        }
        // Example: phone mode, isLogin "2", field text "  " trims to "", so isPhone becomes false
        // and the send-code branch shows the enter-phone prompt.
        return isPhone;
    }

    /**
     * Despite the name, this validates the reset form; it refreshes all five strings from the
     * views and returns true only when every check passes, showing a message for the first one
     * that fails.
     */
    public boolean isCanRegister() {
        if (isLogin.equals("1")) {// 如果有登录过来的注册，电脑账户是显示不能修改的
            if (type.equals("1")) {// 手机
                phoneStr = account;
            } else {
                youXiang = account;
            }
        } else {// 没有登录过来，是可以修改的
            if (type.equals("1")) {// 手机
                phoneStr = phone_get.getText().toString().trim();
            } else {
                youXiang = yx_get.getText().toString().trim();
            }
        }
        // Code and passwords are read untrimmed, so these values are exactly what the reset API
        // receives.
        codeStr = code.getText().toString();
        pwdStr = passWord.getText().toString();
        repeatPwdStr = twice_password.getText().toString();
        // Phone checks run in this order: empty phone, empty code, empty password, empty repeat,
        // mismatch, phone format, password rule. Example: "abc123" and "abc124" stop at the
        // mismatch message before the format is looked at.
        if (type.equals("1")) {// 手机
            if (TextUtils.isEmpty(phoneStr)) {
                NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPhone"));
                return false;
            } else if (TextUtils.isEmpty(code.getText())) {
                NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputSecurity"));
                return false;
            } else if (TextUtils.isEmpty(passWord.getText())) {
                NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPassword"));
                return false;
            } else if (TextUtils.isEmpty(twice_password.getText())) {
                NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPasswordAgain"));
                return false;
            } else if (!pwdStr.equals(repeatPwdStr)) {
                NotificationsUtil.newShow(this, getStringValue("LG_PasswordDiffent"));
                return false;
            } else if (!RegEx.isMobileNO(phoneStr)) {
                NotificationsUtil.newShow(this, getStringValue("LG_PhoneSupportNumber"));
                return false;
            } else if (!regex(repeatPwdStr)) {
                NotificationsUtil.newShow(this, getStringValue("LG_WrongPasswordFormat"));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(youXiang)) {
                NotificationsUtil.newShow(this, getStringValue("CT_InputMailbox"));
                return false;
            } else if (TextUtils.isEmpty(code.getText())) {
                NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputSecurity"));
                return false;
            } else if (TextUtils.isEmpty(passWord.getText())) {
                NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPassword"));
                return false;
            } else if (TextUtils.isEmpty(twice_password.getText())) {
                NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPasswordAgain"));
                return false;
            } else if (!RegEx.isEmail(youXiang)) {
                NotificationsUtil.newShow(this, getStringValue("LG_MainboxFormatIsNotCorrect"));
                return false;
            } else if (!pwdStr.equals(repeatPwdStr)) {
                NotificationsUtil.newShow(this, getStringValue("LG_PasswordDiffent"));
                return false;
            } else if (!regex(repeatPwdStr)) {
                NotificationsUtil.newShow(this, getStringValue("LG_WrongPasswordFormat"));
                return false;
            }
        }
        // Reached only when no check returned false, with the strings holding the values the
        // caller will submit.
        return true;
    }

    /**
     * 检查密码是否符合规则
     *
     * @param password 密码
     * @return true 表示密码合法，false 为不合法
     */
    private Boolean regex(String password) {
        // Accepts 6 to 18 ASCII letters or digits that are neither all digits nor all letters:
        // "abc123" passes, "123456" and "abcdef" fail a lookahead, "abc12" is too short and
        // "abc_123" fails on the underscore.
        Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$"); // 同时包含字符与数字  6-18位
        Matcher m = p.matcher(password);
        return m.matches();
    }


    /**
     * Cleanup after super.onDestroy: stopping the countdown keeps onTick and onFinish from
     * updating views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
        // Nulling the dialog makes the pending network callbacks skip their dismiss calls through
        // their null checks.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Inner class so its callbacks can update the send button and countdown label of the enclosing
     * activity.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the send button once the 60 seconds run out, so the user can request a new
         * code.
         */
        @Override
        public void onFinish() {
            sendCode.setVisibility(View.VISIBLE);
            sendCode_number.setVisibility(View.GONE);
            mc.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, zero-padded below 10: 45000 ms gives "45s", 9500 ms gives 9 and
            // shows "09s".
            long a = millisUntilFinished / 1000;
            sendCode_number.setText("" + (a < 10 ? "0" : "") + a + "s");
        }
    }

    /**
     * Signs in with the given account, the current pwdStr and type; on success it updates the
     * stored account, tells the IM service to log in again, then loads the user profile through
     * getUserInfo.
     */
    public void login(final String account) {// 这里需要加到SP上
        // Called from the initSoft reset chain after a successful reset, so pwdStr holds the new
        // password.
        LoginApi.login(account, pwdStr, type, new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> call) {
                // 将登录信息保存到本地
                if (YouRenPreferences.getAccount(PasswordActivity.this) != null) {
                    // The stored account is updated only when one already exists; otherwise
                    // nothing is saved and userId keeps its old value.
                    Account accountInfo = YouRenPreferences.getAccount(PasswordActivity.this);
                    accountInfo.setAccount(account);// 账号
                    accountInfo.setAccountType(type);// 账号类型，手机还是邮箱
                    accountInfo.setPassWord(pwdStr);// 密码
                    accountInfo.setToken(call.getData().getToken());// 令牌
                    // The H5 token is copied only when present, so a missing one leaves the stored
                    // token as it was.
                    if (call.getData().getH5Token() != null) {
                        accountInfo.setH5Token(call.getData().getH5Token());// h5令牌
                    }
                    accountInfo.setFace(call.getData().getFace());// 头像
                    accountInfo.setNickName(call.getData().getNickName());// 昵称
                    accountInfo.setUserId(call.getData().getUserId());// 用户id
                    // Kept in a field so getUserInfo can fall back to it when the profile response
                    // has no user id.
                    userId = call.getData().getUserId();
                    YouRenPreferences.storeAccount(PasswordActivity.this, accountInfo);
                }

                // Broadcast with type "3" under LOGO_UPDATE so registered receivers can refresh
                // after the login.
                Intent intent1 = new Intent();
                intent1.putExtra("type", "3");
                intent1.setAction(BoLoUtils.LOGO_UPDATE);
                sendBroadcast(intent1);
                // Restarts the IM connection with the new credentials before the profile request
                // below is sent.
                IMService.re_LoginIm(true);
                getUserInfo();
            }

            @Override
            public void onError(YRErrorCode code) {

                // Checks the current top activity rather than this one, then still opens the main
                // screen after showing the error.
                if (!ActivityUtils.isActivityDestroy(ActivityUtils.getTopActivity())) {
                    NotificationsUtil.newShow(PasswordActivity.this, code.getErrorMsg());
                    MainActivity.launch(PasswordActivity.this);
                }
            }
        });
    }

    /**
     * Written by login's success callback and read by getUserInfo as the fallback id.
     */
    String userId;

    /**
     * 查询自己信息，并且将自己的id也放到本地
     */
    private void getUserInfo() {
        // Ends the login chain: both outcomes mark the user as logged in and open the main screen,
        // except a success with no data, which does nothing.
        LoginApi.getUserInfo(new YRResultCallback<User>() {
            @Override
            public void onSuccess(ResultCall<User> call) {
                if (call.getData() != null) {
                    // A fresh User is filled only with non-null fields, so fields missing from the
                    // response stay at the User defaults.
                    User user = new User();
                    if (call.getData().getFaceImg() != null) {
                        user.setFaceImg(call.getData().getFaceImg());
                    }
                    if (call.getData().getNickName() != null) {
                        user.setNickName(call.getData().getNickName());
                    }

                    if (call.getData().getAddress() != null) {
                        user.setAddress(call.getData().getAddress());
                    }
                    if (call.getData().getBirthday() != null) {
                        user.setBirthday(call.getData().getBirthday());
                    }
                    if (call.getData().getCountry() != null) {
                        user.setCountry(call.getData().getCountry());
                    }
                    if (call.getData().getCountryCode() != null) {
                        user.setCountryCode(call.getData().getCountryCode());
                    }
                    if (call.getData().getEmail() != null) {
                        user.setEmail(call.getData().getEmail());
                    }
                    if (call.getData().getPhone() != null) {
                        user.setPhone(call.getData().getPhone());
                    }
                    if (call.getData().getSex() != null) {
                        user.setSex(call.getData().getSex());
                    }
                    // The server id wins; otherwise the id saved from the login response is used.
                    if (call.getData().getUserId() != null) {
                        user.setUserId(call.getData().getUserId());
                    } else {
                        user.setUserId(userId);
                    }
                    Context context = PasswordActivity.this;
                    if (context != null) {
                        YouRenPreferences.storeUserInfo(context, user);
                        YouRenPreferences.saveIsLogin(PasswordActivity.this, true);

                        MainActivity.launch(PasswordActivity.this);
                        PasswordActivity.this.finish();
                    }
                }
            }

            // A failed profile request still counts as logged in, so the user reaches the main
            // screen without stored profile details.
            @Override
            public void onError(YRErrorCode code) {
                Context context = PasswordActivity.this;
                if (context != null) {
                    YouRenPreferences.saveIsLogin(PasswordActivity.this, true);
                    MainActivity.launch(PasswordActivity.this);
                    PasswordActivity.this.finish();
                }
            }
        });
    }


    /**
     * Requests a new session, clears the saved account and login flag, then validates the form and
     * submits the reset; failures open the retry dialog that can call this method again.
     */
    public void initSoft() {
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> call) {
                // Every following step is skipped when the response carries no session, and then
                // no retry dialog is shown either.
                if (call.getData() != null) {
                    YouRenPreferences.storeSession(PasswordActivity.this, call.getData());
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.SENT_LOGIN);
                    // SENT_LOGIN is broadcast right after the session is stored, before the
                    // account data is cleared.
                    sendBroadcast(intent);
                    // 清空本地保存的账户信息
                    YouRenPreferences.cleanAccount(PasswordActivity.this);
                    // The account is read back after cleanAccount and its fields are set to empty
                    // strings before storing, so the saved record holds blanks.
                    Account account = YouRenPreferences.getAccount(PasswordActivity.this);
                    account.setAccount("");
                    account.setNickName("");
                    account.setPassWord("");
                    account.setVersion("");
                    account.setUserId("");
                    account.setFace("");
                    account.setToken("");
                    YouRenPreferences.storeAccount(PasswordActivity.this, account);
                    // 重置用户登陆状态
                    YouRenPreferences.saveIsLogin(PasswordActivity.this, false);
                    // Reuses the form validation, so the reset is sent only with the field values
                    // as they are at that moment.
                    if (isCanRegister()) {
                        try {
                            if (type.equals("1")) {
                                LoginApi.findPwdByPhone(phoneStr, codeStr, pwdStr, new YRResultCallback<ResultCall>() {
                                    @Override
                                    public void onSuccess(ResultCall<ResultCall> call) {
                                        if (dialog != null) dialog.dismiss();
                                        if (call.getResult().equals("0")) {
                                            NotificationsUtil.newShow(PasswordActivity.this, getStringValue("COM_OperateSuccesful"));
                                            // Only when getpassWord is "1" does a successful reset
                                            // go on to sign in with the new password; with "2" the
                                            // user just sees the success message.
                                            if (getpassWord.equals("1")) {// 判断是否是忘记密码页面直接过去的，还是其他地方过去的，1是其他地方
                                                login(phoneStr);
                                            }
                                        } else {
                                            NotificationsUtil.newShow(PasswordActivity.this, call.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(YRErrorCode code) {
                                        if (dialog != null) dialog.dismiss();
                                        NotificationsUtil.newShow(PasswordActivity.this, code.getErrorMsg());
                                    }
                                });
                            } else {
                                LoginApi.findPwdByMail(youXiang, codeStr, pwdStr, new YRResultCallback<ResultCall>() {
                                    @Override
                                    public void onSuccess(ResultCall<ResultCall> call) {
                                        if (dialog != null) dialog.dismiss();
                                        if (call.getResult().equals("0")) {
                                            NotificationsUtil.newShow(PasswordActivity.this, getStringValue("COM_OperateSuccesful"));
                                            if (getpassWord.equals("1")) {// 判断是否是忘记密码页面直接过去的，还是其他地方过去的，1是其他地方
                                                login(youXiang);
                                            }
                                        } else {
                                            NotificationsUtil.newShow(PasswordActivity.this, call.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(YRErrorCode code) {
                                        if (dialog != null) dialog.dismiss();
                                        NotificationsUtil.newShow(PasswordActivity.this, code.getErrorMsg());
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A session failure shows the message both as a toast and in the retry dialog.
            @Override
            public void onError(YRErrorCode code) {
                BaseActivity.showToast(code.getErrorMsg());
                showPopuWin(code.getErrorMsg());

            }
        });
    }

    /**
     * Shows msg in a two-button dialog: cancel closes this screen, confirm runs initSoft again.
     */
    public void showPopuWin(String msg) {// 错误信息弹窗
        // Created once and reused, so each call only refreshes the text and listener.
        if (mRetryDialog == null) {
            mRetryDialog = new SelectDialog(PasswordActivity.this, 0.8f);
        }
        mRetryDialog.show();
        mRetryDialog.setinistView(msg);
        // The listener is set again on every call, replacing the one from an earlier failure.
        mRetryDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int buttonIndex) {
                switch (buttonIndex) {
                    // The dismiss button also finishes the activity, so giving up leaves the reset
                    // screen.
                    case SelectDialog.DIALOG_DISMISS:// 取消
                        mRetryDialog.dismiss();
                        PasswordActivity.this.finish();
                        break;
                    // Retry runs the whole initSoft chain again, including clearing the stored
                    // account.
                    case SelectDialog.DIALOG_CONFIRM:// 重试
                        mRetryDialog.dismiss();
                        initSoft();
                        break;
                }
            }
        });
    }

}
