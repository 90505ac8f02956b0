/*
 * Hosts a service tab with two panels: a swipe-refreshable list of service menu entries fetched
 * through LoginApi, and a web view that replaces the list when an RxBus CLICK_SERVICE_MENU event
 * delivers a URL for a logged-in user. In-page navigation goes through the WebViewClient, which
 * records each new URL in urlCollection and prevUrl so that goBack can unwind them. It also
 * rewrites session cookies from the account's H5 token before loading pages on the shop host.
 * File-upload requests from the page open a camera-or-gallery chooser whose result returns in
 * onActivityResult to the pending ValueCallback. Pages can ask the user to log in through the
 * "appcall" JavaScript bridge, and onDestroyView releases the bindings, the dialog and the RxBus
 * subscription.
 */
package com.dalritro.blap.module.main.fragment;

import android.app.Activity;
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
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.activity.LoginActivity;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.main.adapter.ServiceAdapter;
import com.dalritro.blap.module.main.bean.ServiceDate;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.dalritro.blap.widget.ProgressWebView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ServiceFragment extends Fragment implements  SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener{
    private View view;
    private long mExitTime;
    private Disposable mClickDisposable;
    private String isOther = "1";
    /**
     * H5 token copied from the stored account when a menu URL opens; setCookie URL-encodes it as
     * the session cookie value. If the account has no token, it keeps its earlier value.
     */
    private String sessionId = "";
    /**
     * URL last delivered by a menu event; isShopHost compares hosts against it, and refresh falls
     * back to it.
     */
    private String shopUrl = "";
    /**
     * Last URL accepted by shouldOverrideUrlLoading; a request equal to it is left to the WebView.
     * goBack resets it to the entry below the top of urlCollection.
     */
    private String prevUrl = "1";
    private String latestUrl = "";
    /**
     * Last http(s) URL loaded from shouldOverrideUrlLoading; while it is null, refresh reloads
     * shopUrl.
     */
    private String nowUrl;
    /**
     * Shared by the menu-event handler and the JS login bridge, each of which creates a new dialog
     * here; onDestroyView dismisses it if it is still showing.
     */
    private SelectDialog mLoginDialog;
    @BindView(R.id.webview)
    ProgressWebView webview;
    @BindView(R.id.tv_title)
    TextView tv_title;
    //  左上角返回
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    //  首页
    @BindView(R.id.iv_home)
    ImageView iv_home;
    //    刷新
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    /**
     * rt_service holds the menu list and rt_web the web view; every place in this class that shows
     * one of them hides the other.
     */
    @BindView(R.id.rt_service)
    RelativeLayout rt_service;
    @BindView(R.id.rt_web)
    RelativeLayout rt_web;

    //   button导航菜单
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    private ServiceAdapter adapter;

    /**
     * Stack of URLs accepted by shouldOverrideUrlLoading: pushed there, popped by goBack.
     */
    private List<String> urlCollection;
    private List<ServiceDate> serviceDateList = new ArrayList<>();
    Unbinder unbinder;

//    Android5.0返回的数据
    private static ValueCallback<Uri[]> mUploadMessageLollipop;
    //Android4.4版本返回的数据
    private static ValueCallback<Uri> mUploadMessage;//表单的数据信息
    /**
     * Request code for the image chooser; onActivityResult passes any other code to the default
     * handling.
     */
    private final static int FILE_SELECT_CODE = 1;//区分两个界面的code
    private String mCameraPhotoPath;
    private int mResultCode = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_service, null);
       // Binding must come before initView and loadServiceMenu, which use the bound views; the
       // Unbinder is released in onDestroyView.
       unbinder = ButterKnife.bind(this,view);

       initView();
       loadServiceMenu();

       // Each menu click posted on RxBus carries the target URL. For a logged-in user the web
       // panel replaces the list and loads it; otherwise a login prompt appears. The disposable is
       // disposed in onDestroyView.
       mClickDisposable = RxBus.get().toFlowable(BoLoUtils.CLICK_SERVICE_MENU).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String value) throws Exception {
                        if (value != null && DalriTroApplication.getLogin()) {
                            YRLog.e("OKHTTP",BoLoUtils.CLICK_SERVICE_MENU);
                            rt_web.setVisibility(View.VISIBLE);
                            rt_service.setVisibility(View.GONE);

                            Account account = YouRenPreferences.getAccount(getActivity());
                            shopUrl = value;

                            // setCookie runs only when the stored account has an H5 token; without
                            // one the page loads with no cookie written here.
                            if (account != null && account.getH5Token() != null) {
                                sessionId = account.getH5Token();
                                setCookie(value);
                                YouRenSdkUtil.loadWebHeadUrl(webview, value);
                            } else {
                                YouRenSdkUtil.loadWebHeadUrl(webview, value);
                            }

                        } else {
                            // Reached when value is null or the user is not logged in; confirm
                            // opens the login screen with "2", where the JS bridge passes "1".
                            mLoginDialog = new SelectDialog(getActivity(), 0.8f);
                            mLoginDialog.show();
                            mLoginDialog.setinistView(LanguageParserTool.getInstance().getStringValue("LG_LoginOrNot"));
                            mLoginDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(int buttonIndex) {
                                    switch (buttonIndex) {
                                        case SelectDialog.DIALOG_DISMISS:
                                            mLoginDialog.dismiss();
                                            break;
                                        case SelectDialog.DIALOG_CONFIRM:
                                            mLoginDialog.dismiss();
                                            LoginActivity.launch1(getActivity(), "2");
                                            break;
                                    }

                                }
                            });

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are only printed; once RxJava delivers an error the subscription
                        // ends, so later menu events are no longer handled.
                        throwable.printStackTrace();
                    }
                }
        );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("mainActivity","mark  onResume");
    }

    private void initView() {
        srl_refresh.setColorSchemeResources(R.color.tv_red);
        srl_refresh.setOnRefreshListener(this);  //刷新事件

        adapter = new ServiceAdapter(getActivity(), serviceDateList);
        rv_list.setAdapter(adapter);

        urlCollection = new ArrayList<>();

        final WebSettings settings = webview.getSettings();
        // The fixed user-agent string replaces the default for every request from this WebView.
        settings.setUserAgentString("blapp");
        //支持js交互
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);//dom内存缓存区
        settings.setUseWideViewPort(true);//网页自适应
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        //滚动条
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollbarOverlay(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Exposes JSInterface to page scripts as window.appcall; only methods marked
        // @JavascriptInterface, here login, can be called.
        webview.addJavascriptInterface(new JSInterface(), "appcall");
        // Caching is off, so each load fetches from the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, http resources inside https pages are blocked.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                YRLog.e("==回调的url==", url);
                YRLog.e("==回调的prevUrl==", prevUrl);
                if (!TextUtils.isEmpty(url)) {
                    latestUrl = url;
                    YRLog.e("==回调的latestUrl==", latestUrl);
                    try {
                        if (prevUrl.equals(latestUrl)) {
                            return false;
                        } else {
                            prevUrl = url;
                            urlCollection.add(prevUrl);
                            // A URL containing "http:" or "https:" anywhere counts as web;
                            // anything else goes to an external activity via ACTION_VIEW. If no
                            // activity can handle it, startActivity throws and the catch returns
                            // false.
                            if (url.contains("http:") || url.contains("https:")) {
                                YRLog.e("==回调的url2222==", url);
                                // Cookies are rewritten only when the host matches shopUrl's, so
                                // pages on other hosts never get the session token from here.
                                if (isShopHost(url)) {
                                    setCookie(url);
                                }
                                // The page is loaded through YouRenSdkUtil instead of the
                                // WebView's default path, and returning true keeps the WebView
                                // from loading it a second time.
                                YouRenSdkUtil.loadWebHeadUrl(view, url);
                                nowUrl = url;
                            } else {
                                Intent mailintent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url));
                                startActivity(mailintent);
                            }
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                YRLog.e("加载完成url", "Cookies = " + url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

        });
        // Instantiates ProgressWebView's inner WebChromeClient class against this webview; the
        // overrides below replace its methods.
        webview.setWebChromeClient(Objects.requireNonNull(webview).new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                YRLog.e("获取网页的标题", title);
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                // Titles containing "http", such as a raw URL, are not shown; an empty title
                // clears the header text.
                if (!title.contains("http")) {
                    if (tv_title != null) {
                        tv_title.setText(title);
                    }
                }

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // For Android  >= 4.1
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.d("服务", "openFileChooser 4.*");
                mUploadMessage = valueCallback;
                openSelectDialog();
            }

            // For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Log.d("服务", "openFileChooser 5.0+");
                mUploadMessageLollipop = filePathCallback;
                openSelectDialog();
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh refetches the menu, and loadServiceMenu's callbacks stop the spinner.
        loadServiceMenu();
    }

    @Override
    public void onLoadMore() {

    }

    @OnClick({R.id.iv_red_back, R.id.iv_home, R.id.iv_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_red_back:
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                }else{
                    rt_web.setVisibility(View.GONE);
                    rt_service.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_home:
                rt_web.setVisibility(View.GONE);
                rt_service.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_refresh:
                if (nowUrl != null && shopUrl != null && !nowUrl.equals(shopUrl)) {
                    YouRenSdkUtil.loadWebHeadUrl(webview, nowUrl);
                } else {
                    setCookie(shopUrl);
                    YouRenSdkUtil.loadWebHeadUrl(webview, shopUrl);
                }
                break;
        }
    }

    private class JSInterface {
        public JSInterface() {
        }

        /**
         * 登录
         */
        @JavascriptInterface
        public void login(String data) {
            YRLog.e("JS调用了Android的hello方法", "带参");
            if (!DalriTroApplication.getLogin()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoginDialog = new SelectDialog(getActivity(), 0.8f);
                        mLoginDialog.show();
                        mLoginDialog.setinistView(LanguageParserTool.getInstance().getStringValue("LG_LoginOrNot"));
                        mLoginDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(int buttonIndex) {
                                switch (buttonIndex) {
                                    case SelectDialog.DIALOG_DISMISS:
                                        mLoginDialog.dismiss();
                                        break;
                                    case SelectDialog.DIALOG_CONFIRM:
                                        mLoginDialog.dismiss();
                                        LoginActivity.launch1(getActivity(), "1");
                                        break;
                                }

                            }
                        });
                    }
                });

            }
        }
    }


    /**
     * Called by the host activity. Back with web history goes through goBack; every other case is
     * a double-press exit check. A first press shows a hint and stamps mExitTime, and a second
     * within 2000 ms marks the main screen destroyed, closes activities and finishes. Example:
     * presses at 0 and 1500 ms exit; at 0 and 2500 ms the hint shows again.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && getActivity() != null && webview != null && webview.canGoBack()) {
            goBack();
        } else {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                if (getActivity() != null) {
                    NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_ClicksAgainToQuitAPP"));
                }
                mExitTime = System.currentTimeMillis();
            } else {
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
     * Keeps the URL stack in step with the WebView's back step by popping the top of
     * urlCollection. prevUrl becomes the entry below it, or "" if only one was left. Example: [a,
     * b, c] becomes [a, b] with prevUrl "b".
     */
    private void goBack() {
        if (webview != null && webview.canGoBack() && latestUrl != null) {
            webview.goBack();
            if (urlCollection != null && urlCollection.size() > 0) {
                prevUrl = urlCollection.size() > 1 ? urlCollection.get(urlCollection.size() - 2) : "";
                urlCollection.remove(urlCollection.size() - 1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the loadServiceMenu callbacks check
        // srl_refresh for null.
        unbinder.unbind();

        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }
        if (mClickDisposable != null) {
            // Disposing stops menu events from reaching this fragment after its views are gone.
            mClickDisposable.dispose();
        }
    }

    /**
     * True only when both shopUrl and url parse and their hosts match, ignoring case; a malformed
     * URL or an empty host in shopUrl gives false.
     */
    private boolean isShopHost(String url) {
        try {
            String shopHost = new URL(shopUrl).getHost();
            return !TextUtils.isEmpty(shopHost) && shopHost.equalsIgnoreCase(new URL(url).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    private void setCookie(String url) {
        // Runs only for logged-in users: clears every cookie in the WebView store, then writes the
        // encoded sessionId under both connect.sid and connectsid for url's host with path /. It
        // then syncs through CookieSyncManager. Example: for host h, the first cookie is
        // connect.sid=<encoded token>;domain=h;path=/.
        if (DalriTroApplication.getLogin()) {
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie(); //移除 session cookie


            cookieManager.removeAllCookie();
            try {

                // A malformed url throws here; the catch prints it, and the store stays emptied by
                // the calls above.
                URL urlStr = new URL(url);

                String enValue = URLEncoder.encode(sessionId, "UTF-8");
                String cookieStr = String.format(";domain=%s", urlStr.getHost());
                cookieStr += String.format(";path=%s", "/");

                //依次保存
                String key = URLEncoder.encode("connect.sid", "UTF-8");
                String keyValue = key + "=" + enValue;
                cookieManager.setCookie(url, keyValue + cookieStr);

                cookieManager.setCookie(url, "connectsid=" + enValue + cookieStr);
                //set cookies
                cookieManager.setCookie(url, cookieStr);


                /********************************
                 * for Android 5.0, use cookieManager.flush() instead*
                 ********************************/
                CookieSyncManager.getInstance().sync();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 弹出选择相机或者图库的弹框
     */
    private void openSelectDialog() {
        //调用相机
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A target file is prepared only when a camera app exists: a timestamped .jpg in the app's
        // external pictures directory. mCameraPhotoPath keeps its file: URI string for
        // uploadPhoto.
        if (intentCamera.resolveActivity(getActivity().getPackageManager()) != null) {
            mCameraPhotoPath = "file:" + getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/" + System.currentTimeMillis() + ".jpg";
            Log.d("服务", "photoFile=" + mCameraPhotoPath);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(mCameraPhotoPath));
        }
        Intent[] intentArray = new Intent[]{intentCamera};
        //调用图库
        Intent intentChoice = new Intent(Intent.ACTION_GET_CONTENT);
        intentChoice.addCategory(Intent.CATEGORY_OPENABLE);
        intentChoice.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intentChoice.setType("image/*");

        //整合两种意图
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intentChoice);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "请拍照或选择图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        // The outer chooser wraps one that offers gallery picking, with multiple images allowed,
        // plus the camera as an initial option; the result returns with FILE_SELECT_CODE.
        startActivityForResult(Intent.createChooser(chooserIntent, "选择图片"), FILE_SELECT_CODE);


    }



    /**
     * 回调方法
     */
    @RequiresApi(api = 16)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data

    ) {
        Log.d("服务", "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);

        if (requestCode != FILE_SELECT_CODE || (mUploadMessage == null && mUploadMessageLollipop == null)) {

            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        mResultCode = resultCode;
        Log.d("服务", "mCameraPhotoPath=" + mCameraPhotoPath);
        // On cancel or failure, each pending callback gets null and is cleared, so the WebView can
        // open a chooser again.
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

    }

    @RequiresApi(api = 16)
    private void uploadPhoto(int resultCode, Intent data) {

        long fileSize = 0;
        try {
            // If mCameraPhotoPath is null or the file is missing, fileSize stays 0, which selects
            // the gallery branch below.
            File file = new File(mCameraPhotoPath.replace("file:", ""));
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
            Integer count = 1;
            if (clipData == null && data != null && data.getDataString() != null) {
                count = data.getDataString().length();
            } else if (clipData != null) {
                count = clipData.getItemCount();
            }

            Uri[] results = new Uri[count];

            if (resultCode == Activity.RESULT_OK) {

                Log.d("服务", "fileSize=" + fileSize);

                if (fileSize != 0) {
                    //  直接点击拍照的时候，这里赋值图片
                    if (null != mCameraPhotoPath) {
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

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0+
                mUploadMessageLollipop.onReceiveValue(results);
                mUploadMessageLollipop = null;
            } else {
                mUploadMessage.onReceiveValue(results == null ? null : results[0]);
                mUploadMessage = null;
            }
        }
    }

    /**
     * 服务页面
     */
    public void loadServiceMenu() {
        // Both outcomes stop the refresh spinner while the view is still bound. A non-empty list
        // replaces serviceDateList and is handed to the adapter, while a null or empty list keeps
        // the current items. Errors show their message only while the activity is alive.
        LoginApi.getServiceMenuConfig(new YRResultCallback<List<ServiceDate>>() {
            @Override
            public void onSuccess(ResultCall<List<ServiceDate>> resultCall) {
                if (srl_refresh != null) {
                    srl_refresh.setRefreshing(false);
                }
                if (resultCall.getData() != null && resultCall.getData().size() > 0) {
                    serviceDateList.clear();
                    for (ServiceDate serviceDate : resultCall.getData()) {
                        serviceDateList.add(serviceDate);
                    }
                    adapter.setData(serviceDateList);
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (srl_refresh != null) {
                    srl_refresh.setRefreshing(false);
                }
                if (!ActivityUtils.isActivityDestroy(getActivity())) {
                    if (errorCode.getErrorMsg() != null) {
                        NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                    }

                }
            }
        });
    }

}
