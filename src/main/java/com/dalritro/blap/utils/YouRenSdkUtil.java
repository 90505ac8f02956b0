/*
 * Holds app-wide request parameters and builds cloud requests: the host comes from a system
 * property or the area, and URLs join base, module, action and ".do". Form bodies merge caller
 * parameters with common ones, and requests carry the session id as a Cookie header. It also turns
 * responses into text and error codes, logs parameters and responses by tag, and supplies
 * language, channel and network helpers.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dalritro.blap.LanguageConstant;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.login.bean.Account;
import com.dalritro.blap.module.login.bean.Language;
import com.dalritro.blap.server.ConnectUtil;
import com.dalritro.blap.tool.LanguageParserTool;
import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 云端地址、请求的组装、返回结果的处理，以及应用的公共参数
 */
public class YouRenSdkUtil {

    public static String IMEI;
    public static String BL_AREA = "";
    public static final String SIGNKEY = "YOUR_SIGN_KEY_0123456789";
    public static final String APPKEY = "YOUR_APP_KEY";
    public static String VERSION_NAME = "2.2.7";
    public static String VERSION_CODE = "";
    public static String JSESSIONID = "";
    public static String ACCOUNT = "";
    public static String CHANNEL = "google";

    /**
     * 云端主机：系统属性 blap.server 优先，否则按区域
     */
    public static String getNotHttpUrl() {
        // A non-empty blap.server property replaces the area switch; any area other than AS, NA or
        // EU gets the default host.
        String server = System.getProperty("blap.server");
        if (!TextUtils.isEmpty(server)) {
            return server;
        }
        switch (DalriTroApplication.getArea()) {
            case "AS":
                return "api-as.vendor.example";
            case "NA":
                return "api-na.vendor.example";
            case "EU":
                return "api-eu.vendor.example";
            default:
                return "api-cn.vendor.example";
        }
    }

    public static String getIMUrl() {
        return getNotHttpUrl();
    }

    /**
     * @param module 模块，以 "/" 结尾，例如 "robot/"
     * @param action 接口名
     */
    public static String getUrl(String module, String action) {
        // Module "robot/" with action "list" gives the base plus "robot/list.do"; a module without
        // a trailing slash runs into the action name.
        return getBaseUrl() + module + action + ".do";
    }

    /**
     * 云端 HTTP 的基地址，端口 8082（系统属性 blap.http.port 可改，供测试用）
     */
    public static String getBaseUrl() {
        return "http://" + getNotHttpUrl() + ":" + Integer.getInteger("blap.http.port", 8082) + "/";
    }

    /**
     * 表单请求体：调用方的参数，再加上调用方没有设置的公共参数
     */
    public static RequestBody getRequestBody(TreeMap<String, Object> treeMap) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Entries come out in sorted key order, so the form lists parameters alphabetically.
        for (Map.Entry<String, String> entry : getCommonParams(treeMap).entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * 公共参数 appKey、token、userId（登录后）、languageCode，调用方设置过的不覆盖
     */
    public static Map<String, String> getCommonParams(Map<String, ?> params) {
        TreeMap<String, String> map = new TreeMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" rather than dropping it.
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Each common parameter is added only if the caller did not set it, so explicit values
        // win; token and userId are added only when the stored account has non-empty values.
        if (!map.containsKey("appKey")) {
            map.put("appKey", APPKEY);
        }
        Account account = YouRenPreferences.getAccount(DalriTroApplication.getInstance());
        if (!map.containsKey("token") && !TextUtils.isEmpty(account.getToken())) {
            map.put("token", account.getToken());
        }
        if (!map.containsKey("userId") && !TextUtils.isEmpty(account.getUserId())) {
            map.put("userId", account.getUserId());
        }
        if (!map.containsKey("languageCode")) {
            map.put("languageCode", YouRenPreferences.getCurrentLanguage());
        }
        return map;
    }

    public static Request getRequest(RequestBody requestBody, String url) {
        Request.Builder builder = new Request.Builder().url(url).post(requestBody);
        String sessionId = DalriTroApplication.getSessionId();
        // Without a session id no Cookie header is sent; the stored value becomes the whole
        // header.
        if (!TextUtils.isEmpty(sessionId)) {
            builder.header("Cookie", sessionId);
        }
        return builder.build();
    }

    /**
     * 返回的 body 文本，读取失败时为 ""
     */
    public static String getResult(Response response) {
        try {
            // string() reads the whole body and closes it, so it can be called once per response.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 失败的返回转成错误码：result 即错误码，没有返回或不是数字时为 -1
     */
    public static YRErrorCode getYRErrorCode(ResultCall resultCall) {
        // Starts from code -1 and the application's generic message, and overwrites each part only
        // when the response supplies it; e.g. result "1002" with a null msg gives 1002 and the
        // generic message.
        YRErrorCode errorCode = new YRErrorCode(-1, DalriTroApplication.getInstance().getErrorMsg());
        if (resultCall != null) {
            try {
                // A null or non-numeric result fails to parse and leaves -1.
                errorCode.setErrorCode(Integer.parseInt(resultCall.getResult()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (resultCall.getMsg() != null) {
                errorCode.setErrorMsg(resultCall.getMsg());
            }
        }
        return errorCode;
    }

    /**
     * 按标签记下接口参数
     */
    public static void logRequestParams(LOGClientManger logClientManger, String tag, TreeMap treeMap) {
        logClientManger.saveByTag(tag, "接口参数=" + treeMap);
    }

    /**
     * 按标签记下接口返回，并上传该标签的日志
     */
    public static void uploadLOGClientManger(LOGClientManger logClientManger, String tag, Object response) {
        // Gson writes the response object as JSON; saving comes first so the entry exists before
        // the tag's upload is requested.
        logClientManger.saveByTag(tag, "接口返回=" + new Gson().toJson(response));
        logClientManger.asyncUploadByTag(tag);
    }

    /**
     * 带公共参数的请求头打开网页
     */
    public static void loadWebHeadUrl(WebView webView, String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put("appKey", APPKEY);
        headers.put("languageCode", YouRenPreferences.getCurrentLanguage());
        webView.loadUrl(url, headers);
    }

    /**
     * 默认语音包的名称（语言包中 CL_OPN_Voice_ + 语音标识）
     */
    public static String getVoiceDefaultName(String voiceSign) {
        String name = LanguageParserTool.getInstance().getStringValue(LanguageConstant.CL_OPN_Voice_ + voiceSign);
        // Falls back to the raw sign when the language pack has no entry for it.
        return name != null ? name : voiceSign;
    }

    /**
     * 渠道对应的应用市场包名
     */
    public static String getChannelPackageName() {
        // Only the "samsung" channel maps to its own store; every other channel, including the
        // default "google", gets com.android.vending.
        if ("samsung".equals(CHANNEL)) {
            return "com.sec.android.app.samsungapps";
        }
        return "com.android.vending";
    }

    /**
     * 语言在本语言中的名称，例如 "de" 为 "Deutsch"
     */
    public static String getLanguageName(Context context, String languageCode) {
        // The display name is written in the language itself and capitalized by that locale's
        // rules, e.g. "it" gives "Italiano"; an empty display name returns the code unchanged.
        Locale locale = Locale.forLanguageTag(languageCode);
        String name = locale.getDisplayName(locale);
        return name.isEmpty() ? languageCode : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /**
     * @param showLanguage 以逗号分隔的语言标识，例如 "en,it,de"
     */
    public static List<Language> getLanguage(Context context, String showLanguage) {
        List<Language> list = new ArrayList<>();
        // Blank items from doubled or trailing commas are skipped and each code is trimmed, so
        // "en, it,,de" gives three languages.
        for (String code : showLanguage.split(",")) {
            if (!code.trim().isEmpty()) {
                Language language = new Language();
                language.setLanguageCode(code.trim());
                language.setLanguageName(getLanguageName(context, code.trim()));
                list.add(language);
            }
        }
        return list;
    }

    /**
     * 系统语言对应的 App 语言：带国家的标识（如 "en-US"）或语言标识（如 "en"），都不支持时为 "en"
     */
    public static String judgeLanguageCode(String sysLanguage, String languageSystemCode) {
        // Matching is exact and case-sensitive: "cs-cz" and "sv-se" are listed in lower case while
        // "zh-CN" and "zh-TW" keep upper-case regions.
        List<String> codes = Arrays.asList("zh-CN", "zh-TW", "en", "ja", "fr", "de", "it", "es", "ko",
                "no", "th", "cs-cz", "da", "sv-se", "af");
        // The full tag is tried before the bare language: ("zh-TW", "zh") gives "zh-TW", ("en-US",
        // "en") gives "en", and ("pt-BR", "pt") falls back to "en".
        if (codes.contains(sysLanguage)) {
            return sysLanguage;
        }
        if (codes.contains(languageSystemCode)) {
            return languageSystemCode;
        }
        return "en";
    }

    public static boolean isRunInBackground(Context context) {
        // The cast throws ClassCastException unless the application context is a
        // DalriTroApplication.
        return ((DalriTroApplication) context.getApplicationContext()).isRunInBackground();
    }

    /**
     * 手机在 Wi-Fi 上的 IP
     */
    public static String getIPAddress(Context context) {
        return ConnectUtil.getWifiIp(context);
    }
}
