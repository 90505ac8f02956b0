/*
 * Shows a loading dialog whose content view is inflated in the constructor rather than in
 * onCreate. As a result setMsg can change the message before the dialog is ever shown.
 */
package com.dalritro.blap.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;

public class ProgressBarDialog extends AlertDialog {

    /**
     * 加载的Msg
     */
    private TextView mMsgTV;

    private View view;


    public ProgressBarDialog(Context context, String text) {
        super(context);
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_loading,
                null);
        mMsgTV = (TextView) view.findViewById(R.id.tv_show_text);
        mMsgTV.setText(text);

    }

    /**
     * Unlike the other constructor, this one keeps the layout's own text until setMsg is called.
     */
    public ProgressBarDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_loading,
                null);
        mMsgTV = (TextView) view.findViewById(R.id.tv_show_text);
    }

    public void setMsg(String msg) {
        if(mMsgTV != null){
            mMsgTV.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the view built in the constructor, keeping any message set earlier.
        setContentView(view);
    }
}
