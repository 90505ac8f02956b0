/*
 * Shows a two-button confirmation dialog in one of two modes chosen by the "type" extra: "1"
 * offers to switch the app language to the code passed under "XXX", and "2" offers to dial the
 * phone number passed under the same key. In mode "1", Yes shows a loading dialog and calls
 * changeLanguage, which fetches and caches the language packet and then hands over to
 * changeSelectLanguage. That method either asks the server first (logged in) or directly saves the
 * code, applies the locale, closes other screens and relaunches LogoActivity. In mode "2", Yes
 * runs onCall, which requests CALL_PHONE at runtime on Android 6.0+ before dialing. No or Back
 * just closes the activity.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.activity.LogoActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.module.login.bean.Version;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.LanguageSetTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;

import java.util.Map;

public class LanguageDialogActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
	 * resume dialing after the user answers.
	 */
	public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
	TextView tv_title, tv_content, tv_cancel, tv_ok;
	View orderView;
	private String languageCode;
	private String languageName;
	private String phoneNum;
	/**
	 * Mode string read from the intent; onClick checks it again to pick the Yes action, and any
	 * value other than "1" or "2" leaves Yes doing nothing.
	 */
	private String type;
	/**
	 * Loading indicator shown while the language requests run; it is nulled in onDestroy, so late
	 * callbacks reach it only through dismissDialog's null check.
	 */
	private LoadDialog dialog;

	/**
	 * Both payloads travel under the same "XXX" extra key; FLAG_ACTIVITY_NEW_TASK lets a
	 * non-activity context start this screen.
	 */
	public static void launch(Context context, String type, String key) {
		Intent intent = new Intent(context, LanguageDialogActivity.class);
		intent.putExtra("type",type);
		intent.putExtra("XXX", key);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog);
		initMyView();
	}

	private void initMyView() {
		dialog = new LoadDialog(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		orderView = findViewById(R.id.orderView);
		Intent intent = getIntent();
		tv_ok = findViewById(R.id.tv_ok);
		this.type = intent.getStringExtra("type");
		tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("COM_No"));
		tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Yes"));
		// type is dereferenced directly, so the "type" extra must be present; an unknown value
		// leaves the content text unset but still wires both buttons.
		if(this.type.equals("1")){
			languageCode = getIntent().getStringExtra("XXX");
			YRLog.e("语言标识languageCode=",languageCode);
			languageName = YouRenSdkUtil.getLanguageName(this,languageCode);
			tv_title.setVisibility(View.GONE);
			// The localized template holds the literal placeholder "XXX", which is replaced with
			// the display name; for example "Switch to XXX?" with name "English" becomes "Switch
			// to English?".
			String s =LanguageParserTool.getInstance().getStringValue("CT_NeedToSwitchToXXX");
			if (s != null) {
				s = s.replace("XXX", languageName);
			}
			tv_content.setText(s);
			tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("COM_No"));
			tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Yes"));
		}else if(this.type.equals("2")){
			phoneNum = getIntent().getStringExtra("XXX");
			tv_title.setVisibility(View.GONE);
			String s =LanguageParserTool.getInstance().getStringValue("CT_NeedToCallCustomerServiceHotlineXXX");
			// As in mode "1", this template is null-checked; contains guards only the
			// replacement, so a template without "XXX" is shown unchanged.
			if (s != null && s.contains("XXX")) {
				s = s.replace("XXX", phoneNum);
			}
			tv_content.setText(s);
			tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("COM_No"));
			tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Yes"));
		}
		tv_cancel.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	@SuppressLint("MissingPermission")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_ok:
				if(type.equals("1")){
					// The loading dialog is shown only while the activity is not destroyed, but
					// the language request below is sent either way.
					if (dialog != null && !ActivityUtils.isActivityDestroy(this)) {
						dialog.show();
					}
					// Sends the packet version held locally for the target code along with the
					// code itself.
					changeLanguage(languageCode, LanguageParserTool.getInstance().getLanguageVer(languageCode));
				}else if(type.equals("2")){
					onCall();
				}
				break;
			case R.id.tv_cancel:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the dialog without acting, the same as No.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setLanguage(String languageCode) {
		LanguageSetTool.setLanguage(this, languageCode, "1");
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	public void onCall(){
		// Below Android 6.0 a manifest permission is granted at install time, so dialing starts
		// directly in the else branch.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			// 检查该权限是否已经获取
			int i = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
			// 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
			if (i != PackageManager.PERMISSION_GRANTED) {
				// 如果没有授予该权限，就去提示用户请求
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
				// Returns without finishing; dialing resumes from onRequestPermissionsResult if
				// the user grants the permission, and a denial leaves the dialog open.
				return;
			}else {
				//拨打电话
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + phoneNum));
				startActivity(intent);
				finish();
			}

		}else {
			//拨打电话
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + phoneNum));
			startActivity(intent);
			finish();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode){
			case REQUEST_CODE_ASK_CALL_PHONE:
				// An empty result array means the request was interrupted, and it is treated the
				// same as a denial.
				if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
					onCall();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * With data, the packet is cached for the code and the selection is applied. With no data or
	 * error 508, the selection is applied using whatever packet is already cached. Error 509 and
	 * all other errors show a generic server-error toast and leave the language unchanged.
	 */
	public void changeLanguage(final String languageCode, String version) {
		LoginApi.getCompanyLanguagePacketContent(languageCode, version, new YRResultCallback<Map<String, String>>() {
			@Override
			public void onSuccess(ResultCall<Map<String, String>> data) {
				if (data != null && data.getData() != null) {
					LanguageParserTool.getInstance().setLanguageDate(languageCode, data.getData());
					changeSelectLanguage();
				} else {
					changeSelectLanguage();
					tv_ok.setClickable(true);
					dismissDialog();
				}
			}

			@Override
			public void onError(YRErrorCode error) {
				if (error.getErrorCode() == 508) {
					changeSelectLanguage();
					tv_ok.setClickable(true);
					dismissDialog();
				} else if (error.getErrorCode() == 509) {
					tv_ok.setClickable(true);
					NotificationsUtil.newShow(LanguageDialogActivity.this, LanguageParserTool.getInstance().getStringValue("COM_ServerDataHasErrorPleaseTryAgainLater"));
					dismissDialog();
				} else {
					tv_ok.setClickable(true);
					NotificationsUtil.newShow(LanguageDialogActivity.this, LanguageParserTool.getInstance().getStringValue("COM_ServerDataHasErrorPleaseTryAgainLater"));
					dismissDialog();
				}
			}
		});
	}

	public void changeSelectLanguage() {
		// Logged-in users must have the choice accepted by the server first, because the local
		// switch runs only in onSuccess and a server error keeps the old language. Logged-out
		// users switch immediately.
		if (DalriTroApplication.getLogin()) {
			LoginApi.changeSelectLanguage(languageCode, new YRResultCallback<Version>() {
				@Override
				public void onSuccess(ResultCall<Version> data) {
					tv_ok.setClickable(true);
					dismissDialog();

					Language language = YouRenPreferences.getLanguage(LanguageDialogActivity.this);
					language.setLanguageCode(languageCode);
					// The code is stored in the saved Language object and as the current language,
					// and the locale is applied, all before the other screens are destroyed and
					// LogoActivity is relaunched.
					YouRenPreferences.storeLanguage(LanguageDialogActivity.this, language);
					setLanguage(languageCode);
					YouRenPreferences.saveCurrentLanguage(languageCode);
					DalriTroApplication.getInstance().destroyNoLanguageActivity();
					LogoActivity.launch(LanguageDialogActivity.this, "1");
					Intent in = new Intent();
					// Only the logged-in path sends this SENT_OUT broadcast after switching.
					in.setAction(BoLoUtils.SENT_OUT);
					sendBroadcast(in);
					finish();
				}

				@Override
				public void onError(YRErrorCode error) {
					tv_ok.setClickable(true);
					dismissDialog();
					if (error != null && error.getErrorMsg() != null) {
						NotificationsUtil.newShow(LanguageDialogActivity.this, error.getErrorMsg());
					}
				}
			});
		} else {
			dismissDialog();
			Language language = YouRenPreferences.getLanguage(this);
			language.setLanguageCode(languageCode);
			YouRenPreferences.storeLanguage(this, language);
			setLanguage(languageCode);
			YouRenPreferences.saveCurrentLanguage(languageCode);
			DalriTroApplication.getInstance().destroyNoLanguageActivity();
			LogoActivity.launch(this, "1");
			finish();
		}
	}
}
