/*
 * Exposes one method that page JavaScript in a WebView can call to open the login screen.
 */
package com.dalritro.blap.module.main.fragment;

import android.webkit.JavascriptInterface;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.utils.YRLog;

public class AndroidtoJs {


    public AndroidtoJs() {

    }

    /**
     * WebView runs calls from JavaScript on its own thread, not the UI thread.
     */
    @JavascriptInterface
    public void login() {
        LoginActivity.launch(DalriTroApplication.getInstance());
        System.out.println("JS调用了Android的hello方法");
        YRLog.e("JS调用了Android的hello方法","JS调用了Android的hello方法");
    }
}
