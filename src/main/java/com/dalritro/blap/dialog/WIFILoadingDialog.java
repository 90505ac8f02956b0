/*
 * Shows a dialog with a progress bar and a localized message asking for the robot to be put on
 * charge. Its window is a square whose side is the screen width times the size passed in.
 */
package com.dalritro.blap.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.UIUtils;

public class WIFILoadingDialog extends AlertDialog {

    private ProgressBar mProgressBar;
    TextView text_context;


    private Context context;

    private float size;

    public WIFILoadingDialog(Context context,float size) {
        super(context);
        // An owner activity can only be set from an Activity context; any other context leaves the
        // dialog without one.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        this.context = context;
        this.size=size;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_loading_dialog);
        mProgressBar=findViewById(R.id.progressbar);
        text_context=findViewById(R.id.text_context);
        text_context.setText(LanguageParserTool.getInstance().getStringValue("CWF_PleasePutTheRobotOnCharging"));

        // Both sides use the screen width, so the window is square: size 0.5 on a 1080 px screen
        // gives 540 × 540 px.
        getWindow().setLayout((int) (UIUtils.getScreenWidth() *size), (int) (UIUtils.getScreenWidth() *size));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

}
