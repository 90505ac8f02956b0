/*
 * Shows a screen, started through launch with a version string, that states the current version
 * and asks in localized text whether to update. All labels come from LanguageParserTool keys
 * rather than Android string resources, and the base context is wrapped with the stored app
 * language before creation. Both buttons and the back key only finish the activity.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.login.activity.MyContextWrapper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.AppLanguageUtils;

import java.util.Locale;

public class HintActivity extends Activity implements View.OnClickListener {

    String version;
    private RelativeLayout orderRT;
    private TextView titleTV, contentTV, cancelTV, okTV;

    public static void launch(Context context, String version) {
        Intent intent = new Intent(context, HintActivity.class);
        intent.putExtra("version", version);
        // NEW_TASK lets a context that is not an activity, such as the application, start this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏

        setContentView(R.layout.activity_hint);
        initMyView();
    }

    private void initMyView() {
        // version is null when the extra is absent, and the message then shows the text null.
        version = getIntent().getStringExtra("version");
        orderRT = (RelativeLayout) findViewById(R.id.orderRT);
        contentTV = (TextView) findViewById(R.id.contentTV);
        cancelTV = (TextView) findViewById(R.id.cancelTV);
        okTV = (TextView) findViewById(R.id.okTV);

        cancelTV.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
        okTV.setText(LanguageParserTool.getInstance().getStringValue("COM_Sure"));

        cancelTV.setOnClickListener(this);
        okTV.setOnClickListener(this);

        // Plain concatenation: version label, the version, a comma, then the yes, no and update
        // labels with no spaces, then a question mark; version 2.1 gives label + "2.1," + yes + no
        // + update + "?".
        contentTV.setText(LanguageParserTool.getInstance().getStringValue("CT_CurrentVersion") + version + "," + LanguageParserTool.getInstance().getStringValue("COM_Yes") + LanguageParserTool.getInstance().getStringValue("COM_No") + LanguageParserTool.getInstance().getStringValue("CL_OPN_Update") + "?");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okTV:
                finish();
                break;
            case R.id.cancelTV:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and finishes the activity; other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // From API 21 the stored tag is turned into a Locale with Locale.forLanguageTag, which
        // exists only from that level; older devices pass the raw string to AppLanguageUtils.
        int sdkINT = Build.VERSION.SDK_INT;
        if (sdkINT >= 21) {
            String language = YouRenPreferences.getCurrentLanguage();
            super.attachBaseContext(MyContextWrapper.wrap(newBase, Locale.forLanguageTag(language)));
        } else {
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, YouRenPreferences.getCurrentLanguage()));
        }
    }
}
