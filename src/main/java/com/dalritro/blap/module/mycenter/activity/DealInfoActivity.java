/*
 * Shows the latest user agreement fetched from the server. onCreate builds the loading dialog and
 * starts the request in initView, then turns on StrictMode. On success the title goes into a
 * TextView. The content, with CRLF line breaks turned into <br />, is rendered into a TextView
 * with remote images loaded by imgGetter, and also as a full HTML page in the WebView. The dialog
 * is hidden on success and on error, and onDestroy cancels and drops it so a late callback finds
 * nothing to dismiss.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Agreement;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.YRLog;

import java.net.URL;

/**
 * 用户协议
 */
public class DealInfoActivity extends BaseActivity {

    /**
     * Loading dialog; it is null after onDestroy, and both getAgreement and dismissDialog check
     * for that.
     */
    private LoadDialog dialog;

    public static void launch(Context c) {
        Intent intent = new Intent(c, DealInfoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the caller pass a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.tv_argument_title)
    TextView tv_argument_title;
    @BindView(R.id.tv_argument_content)
    TextView tv_argument_content;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // StrictMode is turned on after the request has started. Its thread policy covers the
        // calling main thread, and its VM policy covers the whole process.
        enableStrictMode();
    }

    private void initView() {
        initToolbar(tbTool);
        dialog = new LoadDialog(this);
        tbTool.setTitle(getStringValue("LG_PrivatePolicy"));
        getAgreement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dialog != null){
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getAgreement() {
        // The loading dialog is shown only while the activity is alive; the request is sent either
        // way.
        if (dialog != null && !ActivityUtils.isActivityDestroy(this)) {
            dialog.show();
        }
        LoginApi.getLastAgreement(new YRResultCallback<Agreement>() {
            @Override
            public void onSuccess(ResultCall<Agreement> agreementResultCall) {
                dismissDialog();
                // Nothing is shown unless title, content and publish time are all present.
                if(agreementResultCall != null
                        && agreementResultCall.getData() != null
                        && agreementResultCall.getData().getAgTitle() != null
                        &&agreementResultCall.getData().getAgContent() != null
                        &&agreementResultCall.getData().getPublishTime() != null){
                    // The title is wrapped in a paragraph and parsed with Html.fromHtml, so markup
                    // in the title is rendered instead of shown as text.
                    tv_argument_title.setText(Html
                            .fromHtml("<p style=\\\"white-space: normal; text-align: center;\\\">"
                                    + agreementResultCall.getData().getAgTitle() + "</p>"));
                    //将换行替换为<br />
                    String content_msg = agreementResultCall.getData().getAgContent().replace("\r\n", "<br />");
                    // The page wraps the converted content in html, head and body tags, with a
                    // UTF-8 content type for the WebView.
                    String html = "<html>\n"
                            + "<head>\n"
                            + "<meta http-equiv=Content-Type content=\"text/html;charset=utf-8\">\n"
                            + "</head>\n"
                            + "<body>" + content_msg + "</body>\n"
                            + "</html>";
                    // The second setMovementMethod replaces the first, so LinkMovementMethod is
                    // the one in use; it scrolls and also makes links in the content tappable.
                    tv_argument_content.setMovementMethod(ScrollingMovementMethod
                            .getInstance());
                    tv_argument_content.setMovementMethod(LinkMovementMethod
                            .getInstance());
                    // Html.fromHtml calls imgGetter synchronously for each img tag, on the thread
                    // running this callback.
                    tv_argument_content.setText(Html.fromHtml(content_msg, imgGetter, null));
                    // With a null base URL and a null history URL, the string itself is loaded as
                    // the page.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }

            }

            @Override
            public void onError(YRErrorCode code) {
                dismissDialog();
            }
        });
    }

    /**
     * Does nothing when the dialog is null or already hidden, so both callbacks can call it.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //根据图片URL加载图片
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // The source is the src attribute of an img tag, passed in by Html.fromHtml.
            YRLog.i("RG", "source---?>>>" + source);
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                YRLog.i("RG", "url---?>>>" + url);
                // Any failure, whether a bad URL, an I/O error or data that is no image, returns
                // null so that image is skipped. The bounds use the image's own size, for example
                // 200x100 becomes 0,0,200,100.
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (drawable == null) {
                return null;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            YRLog.i("RG", "url---?>>>" + url);
            return drawable;
        }
    };

    /**
     * The thread policy logs disk reads, disk writes and network calls on the calling thread. The
     * VM policy logs any leaked SQLite object and then kills the process.
     */
    public static void enableStrictMode() {
        //开启严格模式
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog()
                .penaltyDeath().build());
    }

}
