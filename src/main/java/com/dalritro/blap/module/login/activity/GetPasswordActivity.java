/*
 * Password-recovery entry page that hides the phone option and its divider, leaving only the code
 * option visible. Each option opens PasswordActivity with fixed arguments. A receiver for
 * BoLoUtils.FINISH closes this page when that broadcast arrives.
 */
package com.dalritro.blap.module.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;

/**
 * 找回密码页面
 */

public class GetPasswordActivity extends BaseActivity {
	public static void launch(Context context) {
		context.startActivity(new Intent(context, GetPasswordActivity.class));

	}
	@BindView(R.id.tb_tool)
	BLToolbar tbTool;
	@BindView(R.id.phone_get)
	TextView phone_get;
	@BindView(R.id.code)
	TextView code;
	@BindView(R.id.view)
	View view;
	@BindView(R.id.view3)
	View view3;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_getpassword;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initBroBroadCast();
	}

	private void initView() {
		initToolbar(tbTool);
		tbTool.hideTitleText();
		// A view set to GONE takes no taps, so in this layout state only the code entry reaches
		// onClick.
		phone_get.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		code.setVisibility(View.VISIBLE);
		view3.setVisibility(View.VISIBLE);
	}

	@OnClick({R.id.phone_get, R.id.code})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.phone_get:
				// The two entries pass the same arguments except the first one, which is "1" for
				// phone_get and "2" for code.
				PasswordActivity.launch(GetPasswordActivity.this, "1", "", "2", "");
				break;
			case R.id.code:
				PasswordActivity.launch(GetPasswordActivity.this, "2", "", "2", "");
				break;
		}
	}

	UpDateBroadCast upDateBroadCast;

	public class UpDateBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	/**
	 * Any broadcast with the FINISH action closes this page, whatever extras it carries.
	 */
	private void initBroBroadCast() {
		upDateBroadCast = new UpDateBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BoLoUtils.FINISH);
		registerReceiver(upDateBroadCast, intentFilter);
	}
}
