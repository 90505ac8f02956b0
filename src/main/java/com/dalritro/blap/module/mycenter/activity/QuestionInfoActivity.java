/*
 * Shows the web page named by the "url" extra under a toolbar title looked up from getTitleKey,
 * which subclasses override to reuse the screen. JavaScript is on, a plain WebViewClient keeps
 * link taps inside this view, and Back steps through page history before leaving.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.YouRenSdkUtil;

/**
 * 常见问题详情：服务器给的H5页面
 */
public class QuestionInfoActivity extends BaseActivity {
    BLToolbar tbTool;
    WebView webview;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, QuestionInfoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_info;
    }

    /**
     * Default key for this screen; FeedQuestinInfoActivity returns its own.
     */
    protected String getTitleKey() {
        return "CT_FAQ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        webview = (WebView) findViewById(R.id.webview);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue(getTitleKey()));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without the extra nothing loads and the page stays empty.
        if (url != null) {
            YouRenSdkUtil.loadWebHeadUrl(webview, url);
        }
    }

    @Override
    public void onBackPressed() {
        // Only when there is no earlier page does Back fall through to the normal close.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
