/*
 * Verifies the user's current email address with a mailed code before it can be changed. Send code
 * checks that the field is non-empty and passes RegEx.isEmail, then asks the server to mail a
 * code. On result "0" it starts a 60-second MyCount that swaps the send button for a countdown
 * label, and editing the address cancels the countdown and restores the button. Next submits the
 * typed code and mailStr to checkMail, and on result "0" opens NewMailSetActivity with both and
 * closes. mailStr is shared state: it starts as the "email" extra and is overwritten from the
 * field whenever isVery runs.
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
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.tool.RegEx;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;

public class MailSetActivity extends BaseActivity {
	@BindView(R.id.tb_tool)
	BLToolbar tbTool;
	@BindView(R.id.login)
	TextView login;
	@BindView(R.id.mail_get)
	TextView mail_get;
	@BindView(R.id.mail)
	TextView mail;
	@BindView(R.id.code)
	EditText code;
	@BindView(R.id.code_tv)
	TextView code_tv;
	@BindView(R.id.sendCode)
	TextView sendCode;
	@BindView(R.id.sendCode_number)
	TextView sendCode_number;
	@BindView(R.id.rl)
	RelativeLayout rl;
	/**
	 * mailStr is what checkMail sends, so if Next is pressed before any send attempt it still
	 * holds the launch extra rather than the field text.
	 */
	String mailStr, codeStr;
	Dialog dialog;
	MyCount mc;
	/**
	 * Set in onDestroy so that a late sendMail success does not touch views or start the timer on
	 * a destroyed screen.
	 */
	private boolean destroyed;
	/**
	 * True whenever the email field is non-empty.
	 */
	boolean hasMail = false;

	public static void launch(Context context, String email) {
		Intent intent = new Intent(context, MailSetActivity.class);
		intent.putExtra("email", email);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mycenter_setmail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		initToolbar(tbTool);
		tbTool.setCenterTitle(getStringValue("CT_ReviseAccount"));
		mail.setText(getStringValue("CT_EMail") + ":");
		code_tv.setText(getStringValue("CT_SecurityCode") + ":");
		sendCode.setText(getStringValue("CT_SecurityCode"));
		sendCode_number.setText(getStringValue("CT_SecurityCode"));
		mail_get.setHint(getStringValue("COM_PleaseInput"));
		code.setHint(getStringValue("COM_PleaseInput"));
		login.setText(getStringValue("COM_Next"));
		dialog = new LoadDialog(this);
		mailStr = getIntent().getStringExtra("email");
		if (mailStr != null&&!mailStr.isEmpty()) {
			mail_get.setText(mailStr);
		}
		// Countdown of 60000 ms in total, with one tick every 1000 ms.
		mc = new MyCount(1000 * 60, 1000);
		mail_get.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit to the address shows the send button again and stops the countdown, so
				// a code can be requested for the new address.
				sendCode.setVisibility(View.VISIBLE);
				sendCode_number.setVisibility(View.GONE);
				if (mc != null) {
					mc.cancel();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@OnClick({R.id.login, R.id.rl, R.id.sendCode})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login:
				codeStr = code.getText().toString();
				if(!TextUtils.isEmpty(codeStr)&&codeStr!=null){
					dialog.show();
					// The same purpose string "3" is passed here and to sendMail.
					LoginApi.checkMail(mailStr, "3", codeStr, new YRResultCallback() {
						@Override
						public void onSuccess(ResultCall data) {

							dismissDialog();

							if (data.getResult().equals("0")) {
								NewMailSetActivity.launch(MailSetActivity.this, mailStr, codeStr);
								finish();
							} else {
								NotificationsUtil.newShow(MailSetActivity.this, data.getMsg());
							}
						}

						@Override
						public void onError(YRErrorCode error) {
							dismissDialog();
							NotificationsUtil.newShow(MailSetActivity.this, error.getErrorMsg());

						}
					});
				}else{
					NotificationsUtil.newShow(this,getStringValue("LG_PleaseInputSecurity"));
				}

				break;
			case R.id.sendCode:
				// The dialog is shown before validation, so each failing branch below has to
				// dismiss it.
				dialog.show();
				if(isVery()) {
					if (!RegEx.isEmail(mailStr)) {
						dismissDialog();
						NotificationsUtil.newShow(MailSetActivity.this, getStringValue("LG_MainboxFormatIsNotCorrect"));
					}else {
						LoginApi.sendMail(mailStr, "3", new YRResultCallback<ResultCall>() {
							@Override
							public void onSuccess(ResultCall<ResultCall>data) {
								dismissDialog();
								if (destroyed) {
									return;
								}
								if (data.getResult().equals("0")) {
									NotificationsUtil.newShow(MailSetActivity.this, getStringValue("LG_SecuritySent"));
									sendCode.setVisibility(View.GONE);
									sendCode_number.setVisibility(View.VISIBLE);
									mc.start();
								} else {
									NotificationsUtil.newShow(MailSetActivity.this, data.getMsg());
								}
							}

							@Override
							public void onError(YRErrorCode error) {
								dismissDialog();
								NotificationsUtil.newShow(MailSetActivity.this, error.getErrorMsg());
							}
						});
					}
				}else{
					dismissDialog();
					NotificationsUtil.newShow(this, getStringValue("CT_InputMailbox"));
				}
				break;
			case R.id.rl:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
		}
	}
	/**
	 * Copies the field into mailStr as a side effect and reports whether it is non-empty;
	 * whitespace-only text counts as non-empty.
	 */
	public boolean isVery() {
		mailStr = mail_get.getText().toString();
		if (TextUtils.isEmpty(mailStr)) {
			hasMail = false;
		} else {
			hasMail = true;
		}
		return hasMail;


	}

	class MyCount extends CountDownTimer {
		//millisInFuture 1000*60
		//countDownInterval   1000
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the send button once the minute runs out.
			sendCode.setVisibility(View.VISIBLE);
			sendCode_number.setVisibility(View.GONE);
			mc.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the value and single digits are zero-padded; for example,
			// 9500 ms left shows "09s" and 42000 ms shows "42s".
			long seconds=millisUntilFinished/1000;
					sendCode_number.setText("" + (seconds<10?"0":"")+seconds + "s");

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Cancelling stops ticks from updating the views after the activity is destroyed.
		if (mc != null) {
			mc.cancel();
		}
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
