/*
 * Lets the user switch the account's phone number once the old number has been verified. The old
 * phone and its code arrive as intent extras; the user then enters the new number, requests an SMS
 * code for it and submits. Sending a code starts a 60-second MyCount countdown that swaps the send
 * button for a seconds label, and editing the number cancels the countdown and brings the button
 * back. A successful LoginApi.changePhone call stores the new phone in the cached User, broadcasts
 * BoLoUtils.NEW_PHONE with the number as the "newPhone" extra, and closes the screen.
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

public class NewPhoneSetActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.phone_get)
    EditText phone_get;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.code_tv)
    TextView code_tv;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.sendCode)
    TextView sendCode;
    @BindView(R.id.sendCode_number)
    TextView sendCode_number;
    @BindView(R.id.login)
    TextView login;
    /**
     * Loading dialog used by both requests; onDestroy cancels and nulls it, hence the null checks
     * in the callbacks.
     */
    Dialog dialog;
    MyCount mc;
    /**
     * Set in onDestroy so that a late sendSMS success does not touch the views of a closed screen.
     */
    private boolean destroyed;
    /**
     * isVery and isCanRegister reread newPhone from the input. phoneStr and oldCodeStr come from
     * the launch intent and are sent unchanged with the change request.
     */
    String newPhone,phoneStr,codeStr,oldCodeStr;
    boolean isPhone=false;
    /**
     * The old phone and the code verified for it travel as the extras "phone" and "oldCodeStr",
     * which initView reads back.
     */
    public static void launch(Context context, String phone,String oldCode) {
        Intent intent = new Intent(context, NewPhoneSetActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("oldCodeStr",oldCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_setnewphone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_ReviseAccount"));
        phone.setText(getStringValue("CT_NewPhone")+":");
        code_tv.setText(getStringValue("CT_SecurityCode")+":");
        sendCode.setText(getStringValue("CT_SecurityCode"));
        sendCode_number.setText(getStringValue("CT_SecurityCode"));
        phone_get.setHint(getStringValue("COM_PleaseInput"));
        code.setHint(getStringValue("COM_PleaseInput"));
        login.setText(getStringValue("COM_Submit"));
        dialog = new LoadDialog(NewPhoneSetActivity.this);
        phoneStr = getIntent().getStringExtra("phone");
        oldCodeStr = getIntent().getStringExtra("oldCodeStr");
        phone_get.requestFocus();
        // 60000 ms with a 1000 ms interval gives one tick per second for a minute.
        mc = new MyCount(60000, 1000);
        phone_get.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendCode.setVisibility(View.VISIBLE);
                sendCode_number.setVisibility(View.GONE);
                if (mc!=null) {
                    mc.cancel();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    @OnClick({R.id.login, R.id.rl, R.id.sendCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendCode:
                // The dialog is shown before validation and dismissed again at once when the
                // number is empty.
                dialog.show();
                // isVery only checks that the field is not empty; the mobile-number format is
                // checked at submit.
                if (isVery()) {
                    LoginApi.sendSMS(newPhone, "3", "1", new YRResultCallback<ResultCall>() {
                        @Override
                        public void onSuccess(ResultCall<ResultCall> resultCall) {
                            if (dialog != null) dialog.dismiss();
                            // The dialog is dismissed first, and the rest is skipped if the screen
                            // is gone, so mc.start and the view changes do not run after
                            // onDestroy.
                            if (destroyed) {
                                return;
                            }
                            // A result of "0" shows the code-sent message and starts the
                            // countdown; any other result shows the server message and leaves the
                            // send button in place.
                            if (resultCall.getResult().equals("0")) {
                                NotificationsUtil.newShow(NewPhoneSetActivity.this, getStringValue("LG_SecuritySent"));
                                sendCode.setVisibility(View.GONE);
                                sendCode_number.setVisibility(View.VISIBLE);
                                mc.start();
                            }else {
                                NotificationsUtil.newShow(NewPhoneSetActivity.this, resultCall.getMsg());
                            }
                        }
                        @Override
                        public void onError(YRErrorCode errorCode) {
                            if (dialog != null) dialog.dismiss();
                            NotificationsUtil.newShow(NewPhoneSetActivity.this, errorCode.getErrorMsg());
                        }
                    });
                }else {
                    dialog.dismiss();
                    NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPhone"));
                }
                break;
            case R.id.login:
                // Submitting needs a non-empty number, a non-empty code and a number accepted by
                // RegEx.isMobileNO; only the first failing check is shown.
                if (isCanRegister()) {
                    dialog.show();
                    LoginApi.changePhone(phoneStr, oldCodeStr, newPhone, codeStr, new YRResultCallback() {
                        @Override
                        public void onSuccess(ResultCall resultCall) {
                            if (dialog != null) dialog.dismiss();
                            NotificationsUtil.newShow(NewPhoneSetActivity.this, getStringValue("COM_OperateSuccesful"));
                            // Keeps the cached user in line with the server, so later reads of the
                            // stored User return the new number.
                            User user = YouRenPreferences.getUserInfo(NewPhoneSetActivity.this);
                            user.setPhone(newPhone);
                            YouRenPreferences.storeUserInfo(NewPhoneSetActivity.this,user);
                            Intent intent = new Intent();
                            intent.setAction(BoLoUtils.NEW_PHONE);
                            intent.putExtra("newPhone",newPhone);
                            sendBroadcast(intent);
                            NewPhoneSetActivity.this.finish();
                        }

                        @Override
                        public void onError(YRErrorCode errorCode) {
                            if (dialog != null) dialog.dismiss();
                            NotificationsUtil.newShow(NewPhoneSetActivity.this, errorCode.getErrorMsg());
                        }
                    });
                }
                break;
            // Tapping the background layout hides the soft keyboard.
            case R.id.rl:
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }
    /**
     * Reads the phone into newPhone, records in isPhone whether it is non-empty, and returns that
     * flag.
     */
    public boolean isVery() {
        newPhone=phone_get.getText().toString();
        if (TextUtils.isEmpty(newPhone)) {
            isPhone = false;
        }else {
            isPhone = true;
        }
        return isPhone;
    }
    // 判断是否符合规范
    public boolean isCanRegister() {
        newPhone=phone_get.getText().toString();
        codeStr=code.getText().toString();
        if (TextUtils.isEmpty(phone_get.getText())) {
            NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPhone"));
        } else if (TextUtils.isEmpty(code.getText())) {
            NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputSecurity"));
        } else if(!RegEx.isMobileNO(newPhone)){
            NotificationsUtil.newShow(this, getStringValue("LG_PhoneSupportNumber"));
        }else {
            return true;
        }
        return false;
    }
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override//计时过程
        public void onTick(long l) {
            // Whole seconds left, rounded down. For example, 59500 ms shows "59s" and 5200 ms
            // shows "05s", because the zero padding keeps two digits below ten.
            long sen = l / 1000;
            sendCode_number.setText("" + (sen < 10 ? "0" : "") + sen + "s");
        }
        @Override//计时完毕的方法
        public void onFinish() {
            sendCode.setVisibility(View.VISIBLE);
            sendCode_number.setVisibility(View.GONE);
            mc.cancel();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set so that sendSMS results arriving after this point skip their view updates; the timer
        // is cancelled so onTick stops writing to the label.
        destroyed = true;
        if (mc != null) {
            mc.cancel();
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
