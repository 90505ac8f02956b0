/*
 * Lets a signed-in user change the login password. At startup the three input fields get their
 * labels and hints from localized strings. A submit tap runs isCanRegister, then calls
 * LoginApi.changeLoginPwd with the original and new password; on success the new password is
 * written into the stored Account and the screen closes, and on failure the server message is
 * shown. A receiver registered in initView for the BoLoUtils.FINISH_PASSWORD action lets other
 * code close this screen, and onDestroy unregisters it. The forgotten-password link opens
 * PasswordActivity with the stored account name.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dalritro.blap.module.login.activity.PasswordActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.RegEx;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.ScrollViewTouch;

public class NewPassWordSetActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.passWord_tv)
    TextView passWord_tv;
    @BindView(R.id.new_passWord_tv)
    TextView new_passWord_tv;
    @BindView(R.id.new_passWord__two_tv)
    TextView new_passWord__two_tv;
    @BindView(R.id.passWord)
    EditText passWord;
    @BindView(R.id.new_passWord_get)
    EditText new_passWord_get;
    @BindView(R.id.new_passWord__two)
    EditText new_passWord__two;
    @BindView(R.id.login_noll)
    TextView login_noll;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.passWord_eyes)
    ImageView passWord_eyes;
    @BindView(R.id.sc)
    ScrollViewTouch sc;

    /**
     * Tracks whether the two new-password fields currently show plain text. It starts false, so
     * they begin masked, and each eye tap flips it.
     */
    private boolean mbDisplayFlg = false;
    /**
     * Filled by isCanRegister from the inputs on each submit tap; onSuccess reads newPassWordStr
     * later, so it holds the value that was actually sent.
     */
    String passWordStr;
    String newPassWordStr;
    String newPassWordStrTwo;
    /**
     * Stored account name read in initView; it is passed to PasswordActivity and decides which
     * first argument that launch gets.
     */
    String accountNumber="";
    /**
     * Loading dialog shown while a request is in flight; onDestroy nulls it, which is why the
     * callbacks check it for null before dismissing.
     */
    Dialog dialog;
    /**
     * Created on the first showPopuWin call and reused by later calls.
     */
    private SelectDialog mDeleteDialog;
    UpdateBroadCast2 updateBroadCast2;

    public static void launch(Context context) {
        Intent intent = new Intent(context, NewPassWordSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initToolbar(tbTool);
        passWord.setHint(getStringValue("COM_PleaseInput"));
        new_passWord_get.setHint(getStringValue("COM_PleaseInput"));
        new_passWord__two.setHint(getStringValue("COM_PleaseInput"));
        login.setText(getStringValue("COM_Submit"));
        // The receiver is tied to this activity's lifetime; onDestroy unregisters it, and without
        // that Android reports a leaked receiver.
        updateBroadCast2 = new UpdateBroadCast2();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(BoLoUtils.FINISH_PASSWORD);
        registerReceiver(updateBroadCast2, filter2);
        // Expects getAccount to return a non-null Account; its account name feeds the
        // forgotten-password link.
        Account account = YouRenPreferences.getAccount(this);
        accountNumber=account.getAccount();

        tbTool.setCenterTitle(getStringValue("CT_ChangePassword"));
        if ("36".equals("24")) {
            passWord.setHint("");
            new_passWord_get.setHint("");
            new_passWord__two.setHint("");
        }
        passWord_tv.setText(getStringValue("CT_OriginalPassword") + ":");
        new_passWord_tv.setText(getStringValue("CT_NewPassword") + ":");
        new_passWord__two_tv.setText(getStringValue("CT_ConfirmPassword") + ":");
        // The whole label is underlined, from index 0 to its length, so the text reads as a link.
        SpannableString spanString= new SpannableString(getStringValue("CT_ForgotPassword"));
        spanString.setSpan(new UnderlineSpan(),0,spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        login_noll.setText(spanString);
        dialog = new LoadDialog(NewPassWordSetActivity.this);
    }

    @OnClick({R.id.login_noll, R.id.login, R.id.passWord_eyes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_noll:
                // An email-shaped account sends "2" as the first argument and any other account
                // sends "1", together with the account name itself.
                PasswordActivity.launch(this, RegEx.isEmail(accountNumber) ? "2" : "1", "1", "1", accountNumber);
                break;
            case R.id.login:
                // Nothing is sent unless every check passes; isCanRegister has already shown a
                // message for the first check that failed.
                if (isCanRegister()) {
                    dialog.show();
                    // Only the original and new password go to the server; the confirmation entry
                    // was compared locally.
                    LoginApi.changeLoginPwd(passWordStr, newPassWordStr, new YRResultCallback<ResultCall>() {
                        @Override
                        public void onSuccess(ResultCall<ResultCall> resultCall) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            NotificationsUtil.newShow(NewPassWordSetActivity.this, getStringValue("COM_OperateSuccesful"));
                            // Updates the locally stored password so that later reads of the
                            // Account match the password just set on the server.
                            Account account = YouRenPreferences.getAccount(NewPassWordSetActivity.this);
                            account.setPassWord(newPassWordStr);
                            YouRenPreferences.storeAccount(NewPassWordSetActivity.this, account);
                            finish();
                        }
                        @Override
                        public void onError(YRErrorCode errorCode) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            NotificationsUtil.newShow(NewPassWordSetActivity.this, errorCode.getErrorMsg());
                        }
                    });
                }
                break;
            case R.id.passWord_eyes:
                // HideReturnsTransformationMethod shows the characters and
                // PasswordTransformationMethod masks them; the original-password field is left
                // untouched. Changing the transformation moves the cursor, so each branch puts it
                // back at the end of the text.
                if (mbDisplayFlg == false) {
                    new_passWord_get.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    new_passWord__two.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    new_passWord_get.setSelection(new_passWord_get.getText().length());//将光标追踪到内容的最后
                    new_passWord__two.setSelection(new_passWord__two.getText().length());//将光标追踪到内容的最后
                    passWord_eyes.setSelected(true);//设置密码为可见的形式
                } else {
                    new_passWord_get.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    new_passWord__two.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    new_passWord_get.setSelection(new_passWord_get.getText().length());//将光标追踪到内容的最后
                    new_passWord__two.setSelection(new_passWord__two.getText().length());//将光标追踪到内容的最后
                    passWord_eyes.setSelected(false);//设置密码为隐藏的形式
                }
                // Flipped after the branch so the next tap takes the other path.
                mbDisplayFlg = !mbDisplayFlg;
                new_passWord_tv.postInvalidate();
                new_passWord__two_tv.postInvalidate();
                break;
        }
    }

    /**
     * Requests a fresh session and, when data comes back, signs the user out locally. It opens
     * PasswordActivity, stores the session, broadcasts SENT_LOGIN, blanks the stored Account and
     * clears the login flag, then relaunches MainActivity. A response with null data does nothing.
     */
    public void initSoft() {
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> resultCall) {
                if (resultCall.getData() != null) {
                    PasswordActivity.launch(NewPassWordSetActivity.this, RegEx.isEmail(accountNumber) ? "2" : "1", "1", "1", accountNumber);

                    YouRenPreferences.storeSession(NewPassWordSetActivity.this, resultCall.getData());
                    //通知
                    Intent intent2 = new Intent();
                    intent2.setAction(BoLoUtils.SENT_LOGIN);
                    sendBroadcast(intent2);
                    // cleanAccount runs first, yet the Account read back is still blanked field by
                    // field and stored again, so each listed field ends up empty whatever
                    // cleanAccount left behind.
                    YouRenPreferences.cleanAccount(NewPassWordSetActivity.this);
                    Account account = YouRenPreferences.getAccount(NewPassWordSetActivity.this);
                    account.setAccount("");
                    account.setNickName("");
                    account.setPassWord("");
                    account.setVersion("");
                    account.setUserId("");
                    account.setFace("");
                    account.setToken("");
                    YouRenPreferences.storeAccount(NewPassWordSetActivity.this, account);
                    YouRenPreferences.saveIsLogin(NewPassWordSetActivity.this, false);
                    // The existing main screen is torn down through the application object before
                    // a new MainActivity is launched.
                    DalriTroApplication.getInstance().destroyMainActivity();
                    MainActivity.launch(NewPassWordSetActivity.this);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // On failure the message is shown both as a toast and in a dialog that offers a
                // retry.
                showToast(errorCode.getErrorMsg());
                showPopuWin(errorCode.getErrorMsg());
            }
        });
    }

    /**
     * Shows msg in a select dialog. Dismissing it closes this screen, and confirming calls
     * initSoft again, so the retry loop lasts until a session comes back or the user dismisses.
     */
    public void showPopuWin(String msg){
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(NewPassWordSetActivity.this, 0.8f);
        }
        mDeleteDialog.show();
        // The text is set after show(), and the button listener is attached again on every call.
        mDeleteDialog.setinistView(msg);
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        finish();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteDialog.dismiss();
                        initSoft();
                        break;
                }
            }
        });
    }

    // 判断密码是否符合规范
    public boolean isCanRegister() {
        // The original password is kept exactly as typed, while both new entries are trimmed, so
        // leading and trailing spaces are dropped from the new password before any check.
        passWordStr = passWord.getText().toString();
        newPassWordStr = new_passWord_get.getText().toString().trim();
        newPassWordStrTwo = new_passWord__two.getText().toString().trim();
        // Checks run in order and only the first failure is reported. The emptiness checks look at
        // the raw text, so an entry of only spaces passes them and is caught later by the format
        // check, after trimming turns it into "".
        if (TextUtils.isEmpty(passWord.getText())) {
            NotificationsUtil.newShow(this, getStringValue("CT_InputOriginalPassword"));
        } else if (TextUtils.isEmpty(new_passWord_get.getText())) {
            NotificationsUtil.newShow(this, getStringValue("CT_InputNewPassword"));
        } else if (TextUtils.isEmpty(new_passWord__two.getText())) {
            NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPasswordAgain"));
        } else if (!newPassWordStr.equals(newPassWordStrTwo)) {
            NotificationsUtil.newShow(this, getStringValue("CT_PasswordDiffentInput"));
        } else if (!regex(newPassWordStrTwo)) {
            NotificationsUtil.newShow(this, getStringValue("LG_WrongPasswordFormat"));
        }else if(passWordStr.equals(newPassWordStrTwo) && passWordStr.equals(newPassWordStr)){
            NotificationsUtil.newShow(this, getStringValue("CT_NewPasswordCanNotSameAsPreviousPassword"));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Accepts 6 to 18 ASCII letters and digits that are neither all digits nor all letters. For
     * example, "abc123" passes, "123456" and "abcdef" fail the lookaheads, and "ab1" fails the
     * length.
     */
    private Boolean regex(String str) {
        return str.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateBroadCast2 != null) {
            unregisterReceiver(updateBroadCast2);
            updateBroadCast2 = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Any broadcast with the FINISH_PASSWORD action closes this screen, whatever extras it
     * carries.
     */
    public class UpdateBroadCast2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
