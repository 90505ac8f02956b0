/*
 * Starts, through launch, an activity that only hosts the agreement dialog; onCreate creates and
 * shows it, and its dismissal finishes the activity.
 */
package com.dalritro.blap.module.common.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalritro.blap.dialog.UserAgreementDialog;

/**
 * 用户协议更新：透明页面承载UserAgreementDialog（可从Application启动），弹框关闭即结束。
 * 弹框自己取最新协议的内容与发布时间
 */
public class UserAgreementDialogActivity extends AppCompatActivity {

    public static void launch(Context context, String title, String content, String publishTime) {
        Intent intent = new Intent(context, UserAgreementDialogActivity.class);
        // NEW_TASK lets launch run from the Application Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserAgreementDialog dialog = new UserAgreementDialog(this, 0.8f);
        // Not cancelable: back and outside taps leave it open until it is dismissed in code.
        dialog.setCancelable(false);
        // Without this the empty host activity would stay on screen after the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
