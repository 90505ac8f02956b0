/*
 * Changes the account's email address in two steps. First the user types a new address and
 * requests a security code: LoginApi.sendMail sends it to that address, and a 60-second countdown
 * replaces the request button. Editing the address cancels the countdown. Submit then validates
 * both fields and calls LoginApi.changeMail with four values: the old address and old code
 * received through the launching intent, and the new address and new code. On success the new
 * address is saved in the cached User and broadcast under BoLoUtils.NEW_EMAIL, and the screen
 * closes.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.tool.RegEx;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;

public class NewMailSetActivity extends BaseActivity {
    /**
     * Holds a LoadDialog; onDestroy nulls it, which is why dismissDialog checks for null.
     */
    Dialog dialog;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.mail_get)
    EditText mail_get;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.sendCode)
    TextView sendCode;
    @BindView(R.id.login)
    TextView login;
    /**
     * codeStr and newEmail are set as side effects of isVery and isCanRegister, and the click
     * handlers read them right after those calls.
     */
    String codeStr;
    @BindView(R.id.mail)
    TextView mail;
    @BindView(R.id.code_tv)
    TextView code_tv;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.sendCode_number)
    TextView sendCode_number;
    /**
     * Created once in initView and started again by start() after each successful send, so the
     * screen has a single countdown at a time.
     */
    MyCount mc;
    /**
     * Set in onDestroy so a sendMail reply that arrives later does not touch the views or start
     * the timer.
     */
    private boolean destroyed;
    /**
     * The old address and the code for it, from the launching intent; both are passed unchanged to
     * changeMail.
     */
    String oldCodeStr;
    String newEmail;
    String newEmailTwo;
    String mailStr;
    boolean hasMail = false;

    /**
     * Starts the screen with the current address and its code, which initView reads back as the
     * email and oldCodeStr extras.
     */
    public static void launch(Context context, String s, String oldCodeStr) {
        Intent intent = new Intent(context, NewMailSetActivity.class);
        intent.putExtra("email", s);
        intent.putExtra("oldCodeStr", oldCodeStr);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_ReviseAccount"));
        mail.setText(getStringValue("CT_NewEmail") + ":");
        code_tv.setText(getStringValue("CT_SecurityCode") + ":");
        sendCode.setText(getStringValue("CT_SecurityCode"));
        sendCode_number.setText(getStringValue("CT_SecurityCode"));
        mail_get.setHint(getStringValue("COM_PleaseInput"));
        code.setHint(getStringValue("COM_PleaseInput"));
        login.setText(getStringValue("COM_Submit"));
        dialog = new LoadDialog(NewMailSetActivity.this);
        mailStr = getIntent().getStringExtra("email");
        oldCodeStr = getIntent().getStringExtra("oldCodeStr");
        mail_get.requestFocus();
        // Runs 60000 ms in total with a tick every 1000 ms, so the label counts down for about a
        // minute and then the send button returns.
        mc = new MyCount(60000, 1000);
        mail_get.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A changed address invalidates the running countdown
                sendCode.setVisibility(View.VISIBLE);
                sendCode_number.setVisibility(View.GONE);
                // Cancelling a CountDownTimer that is not running has no effect, so this can run
                // on every keystroke.
                if (mc != null) {
                    mc.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_setnewmail;
    }

    @OnClick({R.id.sendCode, R.id.rl, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.sendCode:
                // The dialog is shown before validation, so each failing branch below must dismiss
                // it again.
                dialog.show();
                if(isVery()){
                    // isVery only checks that the field is not empty; the format check happens
                    // here, on newEmail as isVery left it.
                    if (!RegEx.isEmail(newEmail)) {
                        dismissDialog();
                        NotificationsUtil.newShow(NewMailSetActivity.this, getStringValue("LG_MainboxFormatIsNotCorrect"));
                    } else {
                        // A reply that reaches onSuccess still counts as sent only when its result
                        // is 0; any other result shows the server's message instead.
                        LoginApi.sendMail(newEmail, "3", new YRResultCallback<ResultCall>() {
                            @Override
                            public void onSuccess(ResultCall<ResultCall> call) {
                                dismissDialog();
                                // The dialog is dismissed first because dismissDialog tolerates a
                                // null dialog; after that, a destroyed screen skips the view
                                // changes and the timer.
                                if (destroyed) {
                                    return;
                                }
                                if (call.getResult().equals("0")) {
                                    NotificationsUtil.newShow(NewMailSetActivity.this, getStringValue("LG_SecuritySent"));
                                    // Swaps the send button for the countdown label and starts the
                                    // timer, whose ticks update that label.
                                    sendCode.setVisibility(View.GONE);
                                    sendCode_number.setVisibility(View.VISIBLE);
                                    mc.start();
                                } else {
                                    NotificationsUtil.newShow(NewMailSetActivity.this, call.getMsg());
                                }
                            }

                            @Override
                            public void onError(YRErrorCode code) {
                                dismissDialog();
                                NotificationsUtil.newShow(NewMailSetActivity.this, code.getErrorMsg());
                            }
                        });
                    }
                }else {
                    dismissDialog();
                    NotificationsUtil.newShow(NewMailSetActivity.this, getStringValue("CT_InputMailbox"));
                }
                break;
            case R.id.login:
                // isCanRegister shows its own message for the first failed check, so nothing else
                // is needed when it returns false.
                if (isCanRegister()) {
                    dialog.show();
                    // Sends the old address, its code, the new address and its code; the last two
                    // come from isCanRegister just above, the first two from initView.
                    LoginApi.changeMail(mailStr, oldCodeStr, newEmail, codeStr, new YRResultCallback() {
                        @Override
                        public void onSuccess(ResultCall call) {
                            dismissDialog();
                            NotificationsUtil.newShow(NewMailSetActivity.this, getStringValue("COM_OperateSuccesful"));
                            // Updates the cached User so code that reads YouRenPreferences gets
                            // the new address; receivers of the broadcast get it in the newEmail
                            // extra.
                            User userInfo = YouRenPreferences.getUserInfo(NewMailSetActivity.this);
                            userInfo.setEmail(newEmail);
                            YouRenPreferences.storeUserInfo(NewMailSetActivity.this, userInfo);
                            Intent intent = new Intent();
                            intent.setAction(BoLoUtils.NEW_EMAIL);
                            intent.putExtra("newEmail", newEmail);
                            sendBroadcast(intent);
                            finish();
                        }

                        @Override
                        public void onError(YRErrorCode code) {
                            dismissDialog();
                            NotificationsUtil.newShow(NewMailSetActivity.this, code.getErrorMsg());
                        }
                    });
                }
                break;
        }
    }

    /**
     * Reads the field into newEmail and reports whether it is non-empty; the untrimmed text is
     * what the sendCode branch then checks and sends.
     */
    public boolean isVery() {
        newEmail = mail_get.getText().toString();
        if (TextUtils.isEmpty(newEmail)){
            hasMail = false;
        }else {
            hasMail = true;
        }
        return hasMail;
    }

    public boolean isCanRegister() {
        newEmail = mail_get.getText().toString();
        codeStr = code.getText().toString();
        // Checks run in order: empty address, then empty code, then address format, and only the
        // first failure is shown. For example, an empty code together with a badly formed address
        // reports the missing code.
        if (TextUtils.isEmpty(mail_get.getText()) || mail_get.getText() == null) {
            NotificationsUtil.newShow(NewMailSetActivity.this, getStringValue("CT_InputMailbox"));
            return false;
        } else if (TextUtils.isEmpty(code.getText()) || code.getText() == null) {
            NotificationsUtil.newShow(NewMailSetActivity.this, getStringValue("LG_PleaseInputSecurity"));
            return false;
        } else if (!RegEx.isEmail(newEmail)) {
            NotificationsUtil.newShow(NewMailSetActivity.this, getStringValue("LG_MainboxFormatIsNotCorrect"));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before anything is cancelled, so callbacks that run after this treat the screen as
        // gone.
        destroyed = true;
        if (mc != null) {
            mc.cancel();
        }
        if (dialog != null) {
            dialog.cancel();
            // Nulled so that later dismissDialog calls from pending callbacks do nothing.
            dialog = null;
        }
    }

    // Countdown shown while the security code cannot be requested again
    class MyCount extends CountDownTimer {

        /**
         * Plain pass-through to CountDownTimer; initView creates the only instance.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down and padded to two digits: 9500 ms gives 9, shown as
            // 09s, and 59999 ms gives 59s.
            long seconds = millisUntilFinished / 1000;
            String strTime = (seconds < 10 ? "0" : "") + seconds;
            sendCode_number.setText(strTime + "s");
        }

        @Override
        public void onFinish() {
            // Brings back the send button so a new code can be requested.
            sendCode.setVisibility(View.VISIBLE);
            sendCode_number.setVisibility(View.GONE);
            mc.cancel();
        }
    }

    /**
     * The null check lets callbacks that arrive after onDestroy call this without failing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
