/*
 * Only fixes the dialog style; all loading behavior comes from ProgressBarDialog.
 */
package com.dalritro.blap.dialog;

import android.content.Context;

import com.dalritro.blap.R;

/**
 * 请求时的加载框（无文字的ProgressBarDialog）
 */
public class LoadDialog extends ProgressBarDialog {

    public LoadDialog(Context context) {
        super(context, R.style.yourenDialog);
    }
}
