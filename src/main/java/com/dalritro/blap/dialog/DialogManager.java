/*
 * Keeps one shared ProgressBarDialog for the whole app. getInstance lazily creates the static
 * manager. showProgressDialog builds the dialog only when none is held and otherwise reuses it,
 * while dismissProgressDialog dismisses it and drops the reference, so the next show builds a new
 * one.
 */
package com.dalritro.blap.dialog;

import android.content.Context;

import com.dalritro.blap.R;

public class DialogManager {
    public static DialogManager manager;
    private ProgressBarDialog     mProgressDialog;
    public static DialogManager getInstance() {
        if (manager == null) {
            manager = new DialogManager();
        }
        return manager;
    }
    /**
     * 显示进度条对话框
     * @param context
     */
    public ProgressBarDialog showProgressDialog(Context context, String msg) {
        // The context is used only when no dialog is held; a later call with another context
        // reuses the dialog built with the first one until it is dismissed.
        if (manager.getProgressDialog() == null) {
            ProgressBarDialog progressBarDialog =
                    new ProgressBarDialog(context, R.style.yourenDialog);
            progressBarDialog.setCancelable(false);
            manager.setProgressDialog(progressBarDialog);
        }
        // A null message leaves the text of a reused dialog unchanged.
        if (msg != null) {
            manager.getProgressDialog().setMsg(msg);
        }
        manager.getProgressDialog().show();
        return manager.getProgressDialog();
    }

    /**
     * 显示进度条对话框
     * @param context
     */
    public ProgressBarDialog showProgressDialog(Context context) {
        return showProgressDialog(context, null);
    }

    /**
     * 关闭进度条对话框
     */
    public void dismissProgressDialog() {
        // Dismissing after its window is detached throws IllegalArgumentException; it is
        // swallowed, and the reference is cleared either way.
        try {
            if (manager.getProgressDialog() != null) {
                manager.getProgressDialog().dismiss();
            }
            manager.setProgressDialog(null);
        } catch (
                IllegalArgumentException e) {
            manager.setProgressDialog(null);
        }
    }

    public ProgressBarDialog getProgressDialog() {
        return mProgressDialog;
    }

    public void setProgressDialog(ProgressBarDialog progressDialog) {
        this.mProgressDialog = progressDialog;
    }
}
