/*
 * Presents a dialog-styled activity reporting a failed relocation, with a localized title, three
 * explanation lines and one confirm button that finishes the activity. Callers start it through
 * launch, which accepts any Context.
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

public class ReLocationDialogActivity extends Activity {

    private TextView tvTitle;
    private TextView mTvConfirm;
    private TextView tv_explanation;
    private TextView tv_explanation_one;
    private TextView tv_explanation_two;

    public static void launch(Context context) {

        Intent intent = new Intent(context,ReLocationDialogActivity.class);
        // Required when context is not an Activity, such as an Application or Service context,
        // because there is no existing task to start the activity into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content has been
        // added throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_relocation);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_explanation = (TextView) findViewById(R.id.tv_explanation);
        tv_explanation_one = (TextView) findViewById(R.id.tv_explanation_one);
        tv_explanation_two = (TextView) findViewById(R.id.tv_explanation_two);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvTitle.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_RelocationFailed"));
        tv_explanation.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_MapHasBeenLostToRestoreTheMap"));
        tv_explanation_one.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_ClickMapSettingsEditMap"));
        tv_explanation_two.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_ClickClearRestartCleanning"));
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("COM_Sure"));


        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing is the only way this screen closes itself, and no result is returned
                // to the caller.
                ReLocationDialogActivity.this.finish();
            }
        });
    }
}
