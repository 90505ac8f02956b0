/*
 * Shows an available app version and its release notes, and opens the download address on request.
 * launch puts the Version into the intent under the key "session" and starts this activity for a
 * result. initMyView reads that object back and shows or hides the close icon depending on the
 * force flag. Closing sends a LOGO_UPDATE broadcast with the force flag and finishes; when isForce
 * is "1", the close icon is hidden and the back key does nothing.
 */
package com.dalritro.blap.module.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.login.bean.Version;
import com.dalritro.blap.utils.BoLoUtils;

public class VersionUpdateActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_version;
    TextView tv_update_content;
    TextView tv_update;
    ImageView iv_close;

    String url = "";
    Version version;

    /**
     * context is cast to Activity for startActivityForResult, so passing another kind of Context
     * throws ClassCastException.
     */
    public static void launch(Context context, Version version, int requestCode) {
        Intent intent = new Intent(context, VersionUpdateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("session", version);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_update;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyView();
    }

    private void initMyView() {
        tv_version = findViewById(R.id.tv_version);
        tv_update_content = findViewById(R.id.tv_update_content);
        tv_update = findViewById(R.id.tv_update);
        iv_close = findViewById(R.id.iv_close);

        // Reads the key written by launch. version and url are used by the click and back-key
        // handlers, so they must be set here.
        version = (Version) getIntent().getSerializableExtra("session");
        url = version.getAndroidUrl();

        tv_version.setText(version.getSystemVersion());
        tv_update_content.setText(version.getContent());
        // "1" marks a forced update; any other value, including "true", leaves the close icon
        // visible.
        if (version.getIsForce().equals("1")){
            iv_close.setVisibility(View.GONE);
        }else {
            iv_close.setVisibility(View.VISIBLE);
        }

        tv_update.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                // Opens the stored address with ACTION_VIEW and leaves this screen open.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            case R.id.iv_close:
                // Reports the dismissal by broadcast rather than through an activity result, and
                // carries the force flag along.
                Intent intent_update = new Intent();
                intent_update.putExtra("type", "1");
                intent_update.putExtra("isNotUpdate", "true");
                intent_update.putExtra("isForce", version.getIsForce());
                intent_update.setAction(BoLoUtils.LOGO_UPDATE);
                sendBroadcast(intent_update);
                finish();
                break;

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed: it finishes the screen only when the update is not
            // forced, and otherwise does nothing.
            if (!version.getIsForce().equals("1")){
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
