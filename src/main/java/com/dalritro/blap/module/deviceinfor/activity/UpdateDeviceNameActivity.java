/*
 * Lets the user rename one device. launch passes the device id and current name as extras, and
 * initView fills the title, hint and edit field from them. Tapping save sends the trimmed name
 * through DeviceInforApi.changeRobotName while a loading dialog shows. On success the new name
 * goes out both as a broadcast and as an RxBus refresh event, then the screen closes; on failure
 * the screen stays open with the error shown. The save button is disabled while a request is
 * pending and turned back on at each outcome the code handles.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.tool.HideKeyTool;
import com.dalritro.blap.tool.NameLengthFilter;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

public class UpdateDeviceNameActivity extends BaseActivity {
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.et_device_name)
    EditText et_device_name;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Empty until initView copies the "deviceId" extra in; it becomes null if the extra is absent,
     * and it is passed as-is to the rename call.
     */
    private String deviceId = "";
    private LoadDialog dialog;

    /**
     * The extra keys "deviceId" and "deviceName" must match the ones initView reads; deviceName
     * should be non-null because initView takes its length to place the cursor.
     */
    public static void launch(Context ctx, String deviceId, String deviceName) {
        Intent intent = new Intent(ctx, UpdateDeviceNameActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceName", deviceName);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_device_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();


    }

    private void initView() {
        mTvTitle.setText(getStringValue("CL_OPN_RobotName"));
        et_device_name.setHint(getStringValue("CL_OPN_InputTheRobotName"));
        tv_save.setText(getStringValue("COM_Save"));
        deviceId = getIntent().getStringExtra("deviceId");
        String deviceName = getIntent().getStringExtra("deviceName");
        et_device_name.setText(deviceName);
        // Puts the cursor after the last character, e.g. a 6-character name gives position 6, so
        // typing appends to the current name.
        et_device_name.setSelection(deviceName.length());
        // Created here and used by updateName and dismissDialog, so it must exist before save can
        // be tapped.
        dialog = new LoadDialog(this);
        // Replaces any input filters from the layout with a single NameLengthFilter built with 50.
        InputFilter[] filters = {new NameLengthFilter(50)};
        et_device_name.setFilters(filters);
    }

    @OnClick({R.id.iv_red_back, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_red_back://返回
                HideKeyTool.hintKbTwo(this);
                finish();
                break;
            case R.id.tv_save://保存
                updateName();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the loading dialog so it is not left attached to a destroyed window, then nulls
        // it so a late callback's dismissDialog call does nothing.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        HideKeyTool.hintKbTwo(this);

    }

    public void updateName() {
        // Disabled first so repeated taps cannot start a second rename while one is pending; each
        // exit path below turns it back on.
        tv_save.setClickable(false);
        final String nameStr = et_device_name.getText().toString().trim();
        YRLog.e("查找人codeStr", nameStr + "文");
        // Checks the trimmed string, so a name of only spaces, e.g. "   ", trims to length 0 and
        // is rejected with an inline error without any network call.
        if (TextUtils.isEmpty(et_device_name.getText()) || nameStr.length() < 1) {
            et_device_name.setError(getStringValue("CL_OPN_RobotNameCanNotBeEmpty"));
            tv_save.setClickable(true);
            return;
        }
        dialog.show();
        DeviceInforApi.changeRobotName(deviceId, nameStr, new YRResultCallback<ResultCall>() {
            @Override
            public void onSuccess(ResultCall<ResultCall> resultCall) {
                tv_save.setClickable(true);
                dismissDialog();
                showToast(getStringValue("COM_OperateSuccesful"));
                // Receivers of the UPDATA_DEVICE_NAME action get type "1" and the trimmed name
                // that was sent, not the raw field text.
                Intent intent = new Intent();
                intent.setAction(BoLoUtils.UPDATA_DEVICE_NAME);
                intent.putExtra("type", "1");
                intent.putExtra("deviceName", nameStr);
                sendBroadcast(intent);
                // Also posts "true" on REFRESH_CURRENT_FRAGMENT for RxBus subscribers; the
                // keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                RxBus.get().post(BoLoUtils.REFRESH_CURRENT_FRAGMENT, "true");
                HideKeyTool.hintKbTwo(UpdateDeviceNameActivity.this);
                finish();

            }

            @Override
            public void onError(YRErrorCode errorCode) {
                tv_save.setClickable(true);
                dismissDialog();
                // A null message leaves the user with no toast; the entered text stays in the
                // field for another try.
                if (errorCode.getErrorMsg() != null)
                    showToast(errorCode.getErrorMsg());
            }
        });
    }

    /**
     * The null check lets callbacks that arrive after onDestroy, which nulls the dialog, return
     * without touching a dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
