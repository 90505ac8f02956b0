/*
 * Lets the user edit their nickname. The screen opens with the current name filled in, and Save
 * sends the trimmed text to the server through LoginApi.editUserNickName. On success it updates
 * the locally stored User, broadcasts the new name under BoLoUtils.UPDATE_INFOR_NAME and closes.
 * On error it shows the server's message and stays open. A LoadDialog covers the screen while the
 * request runs, and tapping the background layout hides the soft keyboard.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dalritro.blap.tool.HideKeyTool;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;

public class NameSetActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.name_get)
    EditText name_get;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.keep)
    TextView keep;
    @BindView(R.id.rl)
    LinearLayout rl;
    private LoadDialog dialog;

    /**
     * Starts the screen with the current name in the userName extra, which initView reads back to
     * fill the input field.
     */
    public static void launch(Context context, String s) {
        Intent intent = new Intent(context, NameSetActivity.class);
        intent.putExtra("userName", s);
        context.startActivity(intent);
    }

    /**
     * Replaced in initView by the intent extra; the empty default applies only before that.
     */
    String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initToolbar(tbTool);
        userName = getIntent().getStringExtra("userName");
        name_get.setText(userName);
        // Puts the cursor after the last character, for example at index 4 for a four-character
        // name, so typing adds to the end instead of the start.
        name_get.setSelection(userName.length());
        // Visible labels come from getStringValue keys, so any text set in the layout for these
        // views is overwritten here.
        tbTool.setCenterTitle(getStringValue("CT_Nickname"));
        name.setText(getStringValue("CT_Nickname") + ":");
        name_get.setHint(getStringValue("COM_PleaseInput"));
        keep.setText(getStringValue("COM_Save"));
        dialog = new LoadDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_name;
    }

    @OnClick({R.id.keep, R.id.rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.keep:
                // Trimmed before the length check, so leading and trailing spaces neither count
                // toward the 50-character limit nor reach the server.
                final String name = name_get.getText().toString().trim();
                // A name of 51 or more characters ends the click here, with no request and no
                // message; a name of exactly 50 characters passes.
                if (name.length() > 50) {
                    return;
                }
                HideKeyTool.hintKbTwo(this);
                dialog.show();
                LoginApi.editUserNickName(name, new YRResultCallback() {
                    @Override
                    public void onSuccess(ResultCall call) {
                        dialog.dismiss();
                        NotificationsUtil.newShow(NameSetActivity.this, getStringValue("COM_OperateSuccesful"));
                        // Reads the cached User, sets the nickname and writes it back, so code
                        // that reads YouRenPreferences gets the new name without another request.
                        User userInfo = YouRenPreferences.getUserInfo(NameSetActivity.this);
                        userInfo.setNickName(name);
                        YouRenPreferences.storeUserInfo(NameSetActivity.this, userInfo);
                        // Receivers of this action get the new name in the name extra; finish()
                        // follows, which closes this screen.
                        Intent intent = new Intent();
                        intent.setAction(BoLoUtils.UPDATE_INFOR_NAME);
                        intent.putExtra("name", name);
                        sendBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void onError(YRErrorCode code) {
                        dialog.dismiss();
                        NotificationsUtil.newShow(NameSetActivity.this, code.getErrorMsg());
                    }
                });
                break;
            case R.id.rl:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its window if the activity closes while
        // a request is still pending.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
