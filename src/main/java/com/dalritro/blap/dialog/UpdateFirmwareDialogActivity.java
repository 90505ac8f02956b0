/*
 * Shows a firmware-upgrade notice in its own activity, started through launch from any Context.
 * Its three texts come from LanguageParserTool by key, and tapping the confirm text finishes the
 * activity.
 */
package com.dalritro.blap.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;

/**
 * Activity styled as a dialog that tells the user a firmware upgrade can only start while the
 * robot is charging; closes on confirm.
 */
public class UpdateFirmwareDialogActivity extends Activity {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView mTvConfirm;

    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdateFirmwareDialogActivity.class);
        // NEW_TASK lets launch work from a non-Activity Context such as the Application, where
        // startActivity would otherwise throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_firmware);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        // Texts are looked up by key in LanguageParserTool, not in Android string resources, so a
        // missing key shows whatever getStringValue returns for it.
        tvTitle.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_FirmwarUpgrade"));
        tvContent.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_UpgradeAvailableOnlyInChargingStatus"));
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Sure"));

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm text closes the page from this class; back works as for any
                // activity.
                UpdateFirmwareDialogActivity.this.finish();
            }
        });
    }
}
