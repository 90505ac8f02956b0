/*
 * Shows a one-button notice that the same account is logged in elsewhere, and on confirm restarts
 * the login flow. Pressing confirm clears the stored login flag and calls LoginApi.initSoft. When
 * that call returns a session, the callback stores it, broadcasts BoLoUtils.SENT_LOGIN, clears
 * WebView cookies, tears down the main activity, opens LoginActivity and only then dismisses the
 * dialog. The title, message and button texts are looked up by key from LanguageParserTool when
 * the dialog is created.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.UIUtils;

public class AccountLoginInOtherDialog extends AlertDialog {

    private Context context;
    /**
     * Fraction of the screen width the dialog takes, applied in onCreate; for example 0.8 on a
     * 1080-pixel-wide screen gives a width of 864 pixels.
     */
    private float size;
    private TextView mDialogSelect;
    public UpdateDialog.OnButtonClickListener onButtonClickListener;
    private Object tag;
    String msg = "";
    public static final int DIALOG_DISMISS = 0;
    public static final int DIALOG_CONFIRM = 1;

    TextView tv_title;
    TextView tv_content;
    TextView tv_cancel;
    TextView tv_ok;
    View orderView;

    public AccountLoginInOtherDialog(Context context, float size) {
        super(context);
        this.context = context;
        this.size = size;
    }

    public void setOnButtonClickListener(UpdateDialog.OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        orderView = findViewById(R.id.orderView);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(LanguageParserTool.getInstance().getStringValue("COM_Notice"));
        msg = LanguageParserTool.getInstance()
                .getStringValue("COM_TheSameAccountLoginInOtherPlace");
        tv_content.setText(msg);
        tv_cancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
        tv_ok.setText(LanguageParserTool.getInstance().getStringValue("COM_Confirm"));
        // Cancel and the orderView between the buttons are hidden and no cancel handler is set, so
        // confirm is the only button the user sees.
        tv_cancel.setVisibility(View.GONE);
        orderView.setVisibility(View.GONE);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initSoft only starts the request, so the login flag below is set to false at
                // once, whatever the request later returns.
                initSoft();
                YouRenPreferences.saveIsLogin(DalriTroApplication.getInstance(),false);
            }
        });
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.3f);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void initSoft() {
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> result) {
                // With no data in the result nothing happens: the dialog stays open and confirm
                // can be pressed again.
                if (result.getData() != null) {
                    YouRenPreferences.storeSession(DalriTroApplication.getInstance(), result.getData());
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.SENT_LOGIN);
                    DalriTroApplication.getInstance().sendBroadcast(intent);
                    // CookieSyncManager must be created before getInstance is called on it;
                    // removeAllCookie then clears the WebView cookies and sync pushes the change
                    // to storage.
                    CookieSyncManager.createInstance(DalriTroApplication.getInstance());
                    CookieManager.getInstance().removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    // The main activity is torn down before LoginActivity is launched, and both
                    // use the application context rather than the dialog's context.
                    DalriTroApplication.getInstance().destroyMainActivity();
                    LoginActivity.launch(DalriTroApplication.getInstance());
                    AccountLoginInOtherDialog.this.dismiss();
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                // On error the dialog stays open and only the message is shown, so the user can
                // retry with confirm.
                NotificationsUtil.newShow(DalriTroApplication.getInstance(),error.getErrorMsg());
            }
        });
    }


    public interface OnButtonClickListener {
        void onClick(int actionType);
    }
}
