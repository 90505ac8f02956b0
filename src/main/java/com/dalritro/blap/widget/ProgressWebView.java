/*
 * A WebView that draws a thin horizontal progress bar across its top while a page loads. Its own
 * chrome client shows, fills and hides the bar as load progress arrives.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView；进度由内部WebChromeClient更新
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar is a child view 8 pixels high and as wide as the WebView. With max set to 100,
        // WebView progress values map straight onto its fill.
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
        // If another client is set with setWebChromeClient, the bar stops updating, so extend this
        // inner class instead. The class is non-static so it can reach progressBar.
        setWebChromeClient(new WebChromeClient());
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is taken out of layout (GONE). Any lower value, including the start
            // of a new load, shows it again.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Android 4.1~4.4 选择文件（系统隐藏接口），由使用者覆盖
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        }
    }
}
