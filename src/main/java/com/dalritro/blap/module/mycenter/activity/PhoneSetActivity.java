/*
 * Requests a code for the number passed in the "phone" extra and, once any code is typed, forwards
 * number and code to NewPhoneSetActivity and closes. Views are found with findViewById in
 * onCreate, and the activity listens to sendCode, login and the rl area itself, switching on view
 * id. A successful send hides sendCode and shows the MyCount countdown in sendCode_number until
 * the timer ends.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;

/**
 * 修改手机号第一步：给原手机号发验证码，填好后把原手机号和验证码交给NewPhoneSetActivity
 */
public class PhoneSetActivity extends BaseActivity implements View.OnClickListener {
    BLToolbar tbTool;
    TextView phone;
    EditText phone_get;
    TextView code_tv;
    EditText code;
    TextView sendCode;
    TextView sendCode_number;
    TextView login;
    /**
     * Loading dialog, shown while sendSMS runs and dismissed by both callbacks and by onDestroy.
     */
    Dialog dialog;
    MyCount mc;
    String phoneStr;
    /**
     * Written only in onDestroy; read by the sendSMS success callback, which can arrive after the
     * screen is gone.
     */
    private boolean destroyed;

    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, PhoneSetActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_setnewphone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        phone = (TextView) findViewById(R.id.phone);
        phone_get = (EditText) findViewById(R.id.phone_get);
        code_tv = (TextView) findViewById(R.id.code_tv);
        code = (EditText) findViewById(R.id.code);
        sendCode = (TextView) findViewById(R.id.sendCode);
        sendCode_number = (TextView) findViewById(R.id.sendCode_number);
        login = (TextView) findViewById(R.id.login);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_ChangePhone"));
        phone.setText(getStringValue("CT_ProfilePhone") + ":");
        code_tv.setText(getStringValue("CT_SecurityCode") + ":");
        sendCode.setText(getStringValue("CT_SecurityCode"));
        code.setHint(getStringValue("COM_PleaseInput"));
        login.setText(getStringValue("COM_Next"));
        // Null if the launcher left out the extra; the sendCode branch checks for null or empty
        // before any request.
        phoneStr = getIntent().getStringExtra("phone");
        // 原手机号只显示，不可修改
        phone_get.setText(phoneStr);
        phone_get.setEnabled(false);
        dialog = new LoadDialog(this);
        // One timer for the whole screen, 60000 ms in 1000 ms ticks, started again on each
        // successful send.
        mc = new MyCount(60000, 1000);
        sendCode.setOnClickListener(this);
        login.setOnClickListener(this);
        findViewById(R.id.rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendCode:
                if (TextUtils.isEmpty(phoneStr)) {
                    NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputPhone"));
                    break;
                }
                dialog.show();
                LoginApi.sendSMS(phoneStr, "3", "1", new YRResultCallback<ResultCall>() {
                    @Override
                    public void onSuccess(ResultCall<ResultCall> resultCall) {
                        // Dismissed before the destroyed check so the dialog closes even when the
                        // activity is finishing.
                        dialog.dismiss();
                        if (destroyed) {
                            return;
                        }
                        NotificationsUtil.newShow(PhoneSetActivity.this, getStringValue("LG_SecuritySent"));
                        sendCode.setVisibility(View.GONE);
                        sendCode_number.setVisibility(View.VISIBLE);
                        mc.start();
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                        // On failure sendCode stays visible and the timer is not started, so the
                        // user can simply tap again.
                        dialog.dismiss();
                        NotificationsUtil.newShow(PhoneSetActivity.this, errorCode.getErrorMsg());
                    }
                });
                break;
            case R.id.login:
                // Only emptiness is checked here; any non-empty text moves on.
                String codeStr = code.getText().toString();
                if (TextUtils.isEmpty(codeStr)) {
                    NotificationsUtil.newShow(this, getStringValue("LG_PleaseInputSecurity"));
                } else {
                    // 原验证码由changePhone在服务器上核对
                    NewPhoneSetActivity.launch(this, phoneStr, codeStr);
                    // finish() drops this step, so going back from NewPhoneSetActivity does not
                    // return here.
                    finish();
                }
                break;
            // Tapping the rl area hides the soft keyboard using the tapped view's window token.
            case R.id.rl:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    /**
     * Inner, not static, so its callbacks can reach the activity's views; onDestroy cancels it.
     */
    class MyCount extends CountDownTimer {
        MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Whole seconds by integer division, zero-padded below ten: l = 9500 gives 9 and
            // "09s", l = 42000 gives "42s".
            long sen = l / 1000;
            sendCode_number.setText("" + (sen < 10 ? "0" : "") + sen + "s");
        }

        @Override
        public void onFinish() {
            sendCode.setVisibility(View.VISIBLE);
            sendCode_number.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        mc.cancel();
        dialog.dismiss();
    }
}
