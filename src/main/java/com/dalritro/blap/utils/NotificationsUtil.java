/*
 * Shows long toasts through one static Toast built on the application context, replacing its text
 * on later calls so a new message overwrites the one on screen.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalritro.blap.app.DalriTroApplication;

public class NotificationsUtil {

    private int time = 2500;
    private static Toast toast;

    public static void newShow(Context context, CharSequence str) {
        // Empty text or a null context returns without showing anything.
        if (TextUtils.isEmpty(str)) return;
        if (null == context) return;
        try {
            if (null == toast) {
                toast = Toast.makeText(DalriTroApplication.getInstance(), str, Toast.LENGTH_LONG);
            } else {
                toast.setText(str);

            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
