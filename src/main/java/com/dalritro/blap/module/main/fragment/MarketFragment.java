/*
 * Shows a shop web page inside a ProgressWebView and adds app-side navigation, login, cookies and
 * image upload around it. initView reads the shop URL from the saved session, configures the
 * WebView, optionally writes a login cookie, loads the page and installs clients. The
 * WebViewClient pushes each new URL onto urlCollection and tracks prevUrl, which goBack later pops
 * in step with WebView history. File inputs on the page store a callback in a static field, open a
 * camera/gallery chooser, and onActivityResult with uploadPhoto answer that callback with the
 * picked URIs. Key presses forwarded by the host go back in history or, when there is none, need
 * two presses within 2000 ms to exit.
 */
package com.dalritro.blap.module.main.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.dalritro.blap.widget.ProgressWebView;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MarketFragment extends Fragment {
    /**
     * Request code for the image chooser; onActivityResult handles only results carrying this
     * value.
     */
    private static final int FILE_SELECT_CODE = 1;
    @BindView(R.id.webview)
    ProgressWebView webview;
    Unbinder unbinder;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Defaults to "1"; only the value "0" from the session selects the branch that may write a
     * login cookie before loading.
     */
    private String isOther = "1";

    /**
     * Filled from the account's H5 token and read by setCookie; stays empty when no token is
     * found.
     */
    private String sessionId = "";
    private String shopUrl = "";

    private View view;
    // 首先定义一个记录当前url是什么的键值对
    private String prevUrl = "1";

    private String latestUrl = "";
    private boolean isLoadUrl = false;
    /**
     * Last http or https URL loaded by the client; refresh reloads it instead of the shop home
     * page.
     */
    private String nowUrl;
    private AlertDialog alertDialog;
    private AlertDialog.Builder builderDialog;

    /**
     * Static, so a pending file-chooser callback is shared by every instance of this fragment
     * until onActivityResult answers and clears it.
     */
    private static ValueCallback<Uri> mUploadMessage;
    private static ValueCallback<Uri[]> mUploadMessageLollipop;
    /**
     * A "file:"-prefixed path where the camera app is asked to write; uploadPhoto strips the
     * prefix to check whether the file was written.
     */
    private String mCameraPhotoPath;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_market, null);
        // Fills the @BindView fields from the inflated layout; the returned Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("mainActivity", "mark  onResume");
    }

    private List<String> urlCollection;

    /**
     * Also run by the home button, so each call starts a fresh URL stack, reloads the shop page
     * and installs new clients.
     */
    private void initView() {
        urlCollection = new ArrayList<>();
        Session session = YouRenPreferences.getSession(getActivity());
        // With no shop URL or no host activity the WebView is left without settings, clients or a
        // page.
        if (session.getSoft().getShopUrl() == null || getActivity() == null) {
            return;
        }
        shopUrl = session.getSoft().getShopUrl();

        if (session.getSoft().getIsOther() != null) {
            isOther = YouRenPreferences.getSession(getActivity()).getSoft().getIsOther();
        }
        WebSettings settings = webview.getSettings();
        // Replaces the whole default user agent string with a fixed value rather than appending to
        // it.
        settings.setUserAgentString("blapp");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true); // 关键点
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);//启用地理定位.
        settings.setBuiltInZoomControls(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.setHorizontalScrollBarEnabled(false);//水平不显示
        webview.setVerticalScrollbarOverlay(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Exposes JSInterface to page scripts under the name appcall; only its
        // @JavascriptInterface methods can be called.
        webview.addJavascriptInterface(new JSInterface(), "appcall");
        // 不使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The mixed-content setting exists only from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Every branch loads shopUrl; only isOther "0" with a stored H5 token writes the session
        // cookie first.
        if (isOther.equals("0")) {
            Account account = YouRenPreferences.getAccount(getActivity());
            if (account != null && account.getH5Token() != null) {
                sessionId = account.getH5Token();
                setCookie(shopUrl);
                YouRenSdkUtil.loadWebHeadUrl(webview, shopUrl);
            } else {
                YouRenSdkUtil.loadWebHeadUrl(webview, shopUrl);
            }
        } else {
            YouRenSdkUtil.loadWebHeadUrl(webview, shopUrl);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                isLoadUrl = true;
                YRLog.e("==回调的url==", url + "sssssssss");
                YRLog.e("==回调的prevUrl==", prevUrl + "sssssssss");
                if (!TextUtils.isEmpty(url)) {
                    latestUrl = url;
                    try {
                        // 跳转到新地址,判断prevUrl和latestUrl是否一致,一致就直接return
                        if (prevUrl.equals(latestUrl)) {
                            return false;
                        }
                        prevUrl = url;

                        // Each new URL is pushed here; goBack pops it so prevUrl matches the page
                        // shown after going back.
                        urlCollection.add(prevUrl);
                        // The test is a substring match anywhere in the URL, so a custom-scheme
                        // URL that carries "https:" in a query still loads in the WebView.
                        if (url.contains("http:") || url.contains("https:")) {

                            YouRenSdkUtil.loadWebHeadUrl(view, url);
                            nowUrl = url;
                            YRLog.e("==回调的nowUrl==", nowUrl + "sssssssss");

                        } else {
                            // Non-web schemes go to the system as a browsable VIEW intent;
                            // clearing component and selector leaves resolution to action,
                            // category and data alone.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            YRLog.e("==回调的nowUrl==", nowUrl + "sssssssss");
                        }

                        // True tells the WebView the navigation was handled, either by reloading
                        // through loadWebHeadUrl or by starting another app.
                        return true;
                    } catch (Exception e) {
                        return false;
                    }

                }
                return false;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                YRLog.e("==回调的url==11111", request.getUrl().toString() + "");
                isLoadUrl = true;
                YRLog.e("==回调的prevUrl==11111", prevUrl + "");
                if (!TextUtils.isEmpty(request.getUrl().toString())) {
                    latestUrl = request.getUrl().toString();
                    try {
                        // 跳转到新地址,判断prevUrl和latestUrl是否一致,一致就直接return
                        if (prevUrl.equals(latestUrl)) {
                            return false;
                        }
                        prevUrl = request.getUrl().toString();

                        urlCollection.add(prevUrl);

                        if (request.getUrl().toString().contains("http:") || request.getUrl().toString()
                                .contains("https:")) {
                            YouRenSdkUtil.loadWebHeadUrl(view, request.getUrl().toString());
                            nowUrl = request.getUrl().toString();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        }

                        return true;
                    } catch (Exception e) {
                        return false;
                    }

                }
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                YRLog.e("加载完成url", "Cookies = " + url);
                super.onPageFinished(webView, url);
            }

        });

        // The qualified creation makes this ProgressWebView's own inner WebChromeClient class,
        // bound to this webview; requireNonNull throws if binding left webview null.
        webview.setWebChromeClient(Objects.requireNonNull(webview).new WebChromeClient() {

            // For Android 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Log.d("商城", "openFileChooser 5.0+");
                // The callback is kept until onActivityResult answers it, with URIs or with null
                // on cancel.
                mUploadMessageLollipop = filePathCallback;
                openSelectDialog();
                return true;
            }
            // For Android 4.0-
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.d("商城", "openFileChooser 4.*");
                mUploadMessage = valueCallback;
                openSelectDialog();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                YRLog.e("获取网页的标题", title);
                // A null title becomes empty so the contains check below cannot throw; an empty
                // title clears the header text.
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                // Titles containing "http", such as a page URL used as the title, are not shown in
                // the header.
                if (!title.contains("http")) {
                    if (tv_title != null) {
                        tv_title.setText(title);
                    }
                }
                // Back and home buttons are shown only while the WebView has history, and this is
                // updated on every received title.
                if (webview != null && webview.canGoBack()) {
                    if (iv_red_back != null) {
                        iv_red_back.setVisibility(View.VISIBLE);
                    }
                    if (iv_home != null) {
                        iv_home.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (iv_red_back != null) {
                        iv_red_back.setVisibility(View.GONE);
                    }
                    if (iv_home != null) {
                        iv_home.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }

        });
    }


    @OnClick({R.id.iv_red_back, R.id.iv_refresh, R.id.iv_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                }
                break;
            case R.id.iv_home:
                // Home does not simply navigate back: it rebuilds the WebView setup and reloads
                // the shop URL from the session.
                initView();
                break;
            case R.id.iv_refresh:

                // Refresh reloads the last followed page unless it is the shop home; when nowUrl
                // is still null, as before any navigation, the cookie is rewritten and the shop
                // URL reloaded.
                if (nowUrl != null && shopUrl != null && !nowUrl.equals(shopUrl)) {
                    YouRenSdkUtil.loadWebHeadUrl(webview, nowUrl);
                } else {
                    setCookie(shopUrl);
                    YouRenSdkUtil.loadWebHeadUrl(webview, shopUrl);
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                break;
        }
    }

    /**
     * Fragment has no key callback, so the host activity has to forward key events here. Any key
     * other than back, or back with no WebView history, falls into the exit branch.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && getActivity() != null && webview != null && webview.canGoBack()) //表示按返回键
        {
            goBack();
        } else {

            // Double-press exit: a press more than 2000 ms after mExitTime shows a hint and
            // records the time. For example, presses at t and t+1500 ms exit, while t and t+2500
            // ms just show the hint again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                if (getActivity() != null) {
                    NotificationsUtil.newShow(getActivity(),
                            LanguageParserTool.getInstance().getStringValue("COM_ClicksAgainToQuitAPP"));
                }

                mExitTime = System.currentTimeMillis();
            } else {
                //退出
                YouRenPreferences.saveIsDestroyMain(DalriTroApplication.getInstance(), true);
                try {
                    DalriTroApplication.getInstance().destroyActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getActivity().finish();
            }
        }
    }

    /**
     * Keeps prevUrl in step with WebView history: with the stack [a, b, c], going back sets
     * prevUrl to b and leaves [a, b]. A stack of one entry is left unchanged.
     */
    private void goBack() {
        if (webview != null && webview.canGoBack() && latestUrl != null) {
            webview.goBack();
            if (urlCollection != null && urlCollection.size() > 1) {
                prevUrl = urlCollection.get(urlCollection.size() - 2);
                urlCollection.remove(urlCollection.size() - 1);
            }
        }
    }

    /**
     * Starts at 0, so the first exit press is always far outside the 2000 ms window and only shows
     * the hint.
     */
    private long mExitTime;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
        // Unbinding nulls the bound views, which is why the WebView callbacks check them for null
        // before use.
        unbinder.unbind();
    }

    /**
     * 让WEBVIEW注册JS代码块，用来供JS调用JAVA代码
     */
    private class JSInterface {

        /**
         * 与JS交互时用到的方法，在JS里直接调用的
         */
        @JavascriptInterface
        public void login(String type) {

            YRLog.e("JS调用了Android的登录方法", "带参");
            if (!DalriTroApplication.getLogin()) {
                LoginActivity.launch1(getActivity(), "1");
            }

        }
    }

    /**
     * 设置cookie
     *
     * @param sUrl 商城网址
     */
    private void setCookie(String sUrl) {

        // Without a logged-in user nothing is changed, so existing cookies stay in place.
        if (DalriTroApplication.getLogin()) {
            YRLog.e("商城设置cookie", "设置cookie");

            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // All existing cookies are removed before writing, so only the cookies set below
            // remain.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();


            try {
                URL aURL = new URL(sUrl);
                String encSessionId = URLEncoder.encode(sessionId, "UTF-8");
                YRLog.e("商城设置cookie", "设置cookie   aURL.getHost()=" + aURL.getHost());
                // For a URL whose host is H, the written cookie becomes
                // "connect.sid=<token>;domain=H;path=/", so it is sent for every path on that
                // host.
                String domainAttr = String.format(";domain=%s", aURL.getHost());
                String pathAttr = String.format(";path=%s", "/");
                cookieManager.setCookie(sUrl, URLEncoder.encode("connect.sid", "UTF-8") + "=" + encSessionId + domainAttr + pathAttr);
                // The same encoded token is also written under a second cookie name.
                cookieManager.setCookie(sUrl, "connectsid=" + encSessionId + domainAttr + pathAttr);
                cookieManager.setCookie(sUrl, domainAttr + pathAttr);
                // Flushes the cookie store through the legacy sync manager created above.
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a chooser that lets the user pick one or more images from content providers, with
     * camera capture offered as an extra initial choice.
     */
    private void openSelectDialog() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Build the path where the photo should go
            StringBuilder sb = new StringBuilder();
            // The path is "file:" + the app's external Pictures directory + "/" + current millis +
            // ".jpg"; the timestamp gives each capture a new file name.
            sb.append("file:");
            sb.append(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString());
            sb.append("/");
            sb.append(System.currentTimeMillis());
            sb.append(".jpg");
            mCameraPhotoPath = sb.toString();
            Log.d("商城", "photoFile=" + mCameraPhotoPath);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(mCameraPhotoPath));
        }

        Intent[] intentArray = {takePictureIntent};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "请拍照或选择图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        // The result comes back to onActivityResult with FILE_SELECT_CODE.
        startActivityForResult(Intent.createChooser(chooserIntent, "选择图片"), FILE_SELECT_CODE);
    }

    private int mResultCode = 0;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("商城", "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Results are handled only when a file-chooser callback is still pending; any other
        // request goes to the superclass.
        if (requestCode == FILE_SELECT_CODE && (mUploadMessage != null || mUploadMessageLollipop != null)) {
            mResultCode = resultCode;
            Log.d("商城", "mCameraPhotoPath=" + mCameraPhotoPath);
            if (resultCode == Activity.RESULT_OK) {
                uploadPhoto(resultCode, data);
            } else {
                if (mUploadMessageLollipop != null) {
                    mUploadMessageLollipop.onReceiveValue(null);
                    mUploadMessageLollipop = null;
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data); }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void uploadPhoto(int resultCode, Intent data) {
        long fileSize = 0;
        try {
            File file = new File(mCameraPhotoPath.replace("file:", ""));
            // File.length returns 0 for a file that does not exist, which is how a cancelled or
            // unused capture is detected.
            fileSize = file.length();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data != null || mCameraPhotoPath != null) {
            ClipData clipData = null;
            try {
                clipData = data.getClipData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The array size matters only in the multiple-selection branch, where it equals the
            // clip item count; the other branches replace the array.
            Integer count = 1;
            if (clipData == null && data != null && data.getDataString() != null) {
                count = data.getDataString().length();
            } else if (clipData != null) {
                count = clipData.getItemCount();
            }
            Uri[] results = new Uri[count];
            if (resultCode == Activity.RESULT_OK) {
                Log.d("商城", "fileSize=" + fileSize);
                if (fileSize != 0) {
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    if (data == null) {
                        results = null;
                    } else if (data.getClipData() == null) {
                        results = new Uri[]{Uri.parse(data.getDataString())};
                    } else {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                }
            }

            // The API level decides which callback is answered: Lollipop and later take the whole
            // array, older versions take the first URI or null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMessageLollipop.onReceiveValue(results);
                mUploadMessageLollipop = null;
            } else {
                mUploadMessage.onReceiveValue(results == null ? null : results[0]);
                mUploadMessage = null;
            }
        }
    }

}
