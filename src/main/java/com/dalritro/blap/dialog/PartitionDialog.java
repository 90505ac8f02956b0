/*
 * Shows a read-only guide with a title, three instruction lines, a warning line and a single
 * acknowledge button, all filled from LanguageParserTool keys in onCreate. The acknowledge button
 * dismisses the dialog directly instead of going through a listener. The window is sized to a
 * fraction of the screen width, with a transparent background and a light dim behind it. Callers
 * only construct it, optionally tag it, and show it.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.UIUtils;

public class PartitionDialog extends AlertDialog {

    private TextView tv_know;
    private TextView tv_title;
    private TextView tv_content_one;
    private TextView tv_content_two ;
    private TextView tv_content_three;
    private TextView tv_warning;
    private Context context;

    /**dialog 被取消 **/
    public static final int DIALOG_DISMISS = 0;

    /**dialog 被确定  **/
    public static final int DIALOG_CONFIRM = 1;

    /**
     * Fraction of screen width used for the window; 0.8 unless the two-argument constructor
     * supplies another value.
     */
    private float size;
    private Object tag;
    public OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public PartitionDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.8f;
    }

    public PartitionDialog(Context context, float size ) {
        super(context);
        this.context = context;
        this.size = size;
    }

    /**
     * Click callback
     */
    public interface OnButtonClickListener {
        /**
         * Pass the click type to the interface
         * @param dialogType dialog click type
         */
        void onClick(int dialogType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_partition);

        tv_know = (TextView) findViewById(R.id.tv_know);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content_one = (TextView) findViewById(R.id.tv_content_one);
        tv_content_two = (TextView) findViewById(R.id.tv_content_two);
        tv_content_three = (TextView) findViewById(R.id.tv_content_three);
        tv_warning = (TextView) findViewById(R.id.tv_warning);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified this is needed because a plain this here refers to the anonymous
                // click listener.
                PartitionDialog.this.dismiss();
            }
        });

        tv_title.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_IntelligentPartitionGuidance"));
        tv_content_one.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_PleaseMakeSureTheIntelligentPartitionSwitch"));
        tv_content_two.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_PleasePlaceTheRobotOnTheCharging"));
        tv_content_three.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_TheMapWillBeSavedAndToStartIInteligentPartition"));
        tv_know.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_GotIt"));
        tv_warning.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_YouCanUseFeatures"));

        // For example, a 720 px wide screen at the default 0.8 gives a 576 px window; the product
        // is truncated to int.
        getWindow().setLayout((int)(UIUtils.getScreenWidth() *  size), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 0.3 gives a light dim; 0.0 would leave the background undimmed and 1.0 would black it
        // out completely.
        getWindow().setDimAmount(0.3f);
    }


    /**
     * Returns whatever setTag stored, or null if it was never set; the dialog itself does not use
     * it.
     */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

}
