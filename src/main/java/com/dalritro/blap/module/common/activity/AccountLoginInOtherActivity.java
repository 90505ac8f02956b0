/*
 * Starts, through launch, an activity with no layout of its own whose onCreate shows the dialog;
 * the dialog's dismissal is the only path to finish in this class.
 */
package com.dalritro.blap.module.common.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalritro.blap.dialog.AccountLoginInOtherDialog;

/**
 * 账号在别处登录：透明页面承载AccountLoginInOtherDialog（可从Application启动），弹框关闭即结束
 */
public class AccountLoginInOtherActivity extends AppCompatActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, AccountLoginInOtherActivity.class);
        // Needed because launch may be called with the Application Context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountLoginInOtherDialog dialog = new AccountLoginInOtherDialog(this, 0.8f);
        // Not cancelable, so back or an outside tap cannot close it; only an explicit dismiss
        // does.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
