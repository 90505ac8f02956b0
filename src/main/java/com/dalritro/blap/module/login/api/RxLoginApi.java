/*
 * Sends the login module's four requests (start-up parameters, version check, login and user info)
 * through the shared HttpMethodsClient and returns each as an RxJava Observable. Each public
 * method fills a TreeMap of parameters and turns it into a body with the client's
 * getDefaultRequestBody. It then calls the matching method of the Retrofit proxy for Api and
 * composes the client's applySchedulers onto the result. The proxy is built in the private
 * constructor and rebuilt whenever the client reports a new main URL, and the only way to get an
 * instance is getInstans.
 */
package com.dalritro.blap.module.login.api;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.module.login.bean.Session;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.login.bean.Version;
import com.dalritro.blap.server.HttpMethodsClient;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.YouRenSdkUtil;

import io.reactivex.Observable;

import java.util.TreeMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class RxLoginApi {
    static RxLoginApi rxLoginApi;
    /**
     * Static, so the proxy replaced by the refresh callback is the one every later request uses.
     */
    private static Api api;
    private HttpMethodsClient client;

    private RxLoginApi() {
        client = HttpMethodsClient.getInstance();
        api = client.retrofit.create(Api.class);
        // Without this callback the proxy would keep the Retrofit instance read at construction;
        // the callback reads client.retrofit again each time the main URL changes.
        client.addRefreshUrlCallBack(new HttpMethodsClient.RefreshUrlCallBack() {
            @Override
            public void newMainUrl() {
                api = client.retrofit.create(Api.class);
            }
        });

    }

    /**
     * 单例模式
     */

    public static RxLoginApi getInstans() {
        // Created lazily on the first call; later calls return the same object.
        if (rxLoginApi == null) {
            rxLoginApi = new RxLoginApi();
        }
        return rxLoginApi;
    }

    /*
    初始化软件参数
     */
    public Observable<HttpResult<Session>> initSoft() {
        // Falls back to an empty string when no languageVer value is stored, so this parameter is
        // never null.
        String languageVer = LanguageParserTool.getInstance().getStringValue("languageVer") != null?LanguageParserTool.getInstance().getStringValue("languageVer"):"";
        // TreeMap iterates its keys in alphabetical order, whatever order they are put in.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("appKey", YouRenSdkUtil.APPKEY);
        params.put("channel", YouRenSdkUtil.CHANNEL);
        params.put("deviceId", DalriTroApplication.getImei());
        params.put("deviceType", "3");
        params.put("version", YouRenSdkUtil.VERSION_NAME);
        params.put("languageCode", YouRenPreferences.getCurrentLanguage());
        params.put("languageVer", languageVer);
        params.put("useLanVer", "2.2.7");
        return api.initSoft(client.getDefaultRequestBody(params)).compose(client.applySchedulers());
    }


    /**
     * 检查新版本
     */
    public Observable<HttpResult<Version>> checkNewVersion() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("deviceType", "3");
        map.put("appKey", YouRenSdkUtil.APPKEY);
        map.put("version", YouRenSdkUtil.VERSION_NAME);
        map.put("channel", YouRenSdkUtil.CHANNEL);
        return api.checkNewVersion(client.getDefaultRequestBody(map)).compose(client.applySchedulers());
    }
    /**
     * 登录接口
     */
    public Observable<HttpResult<AllData>> login(String account, String pwd, String loginType) {
        String upDataPwd = null;
        String upDataAccount = null;
        // Account and password are both encrypted before sending; if getDes throws, the stack
        // trace is printed and that value stays null, and the null is then put in the map.
        try {
            upDataPwd = DES3edeHelper.getDes(pwd);
            upDataAccount = DES3edeHelper.getDes(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("account", upDataAccount);
        map.put("pwd", upDataPwd);
        map.put("isReturnNew", "1");
        map.put("encryptType", "1");
        map.put("loginType", loginType);
        return api.login(client.getDefaultRequestBody(map)).compose(client.applySchedulers());
    }

    // 获取用户信息接口
    public Observable<HttpResult<User>> getUserInfo() {
        // Sends no parameters of its own: the body is built from an empty map.
        TreeMap<String, Object> map = new TreeMap<>();
        return api.getUserInfo(client.getDefaultRequestBody(map)).compose(client.applySchedulers());
    }

    /**
     * Retrofit turns these declarations into calls; each path is resolved against the base URL of
     * the Retrofit instance that created the proxy.
     */
    public interface Api {
        @POST("common/initSoft.do")
        Observable<HttpResult<Session>> initSoft(@Body RequestBody body);

        @POST("common/checkNewVersion.do")
        Observable<HttpResult<Version>> checkNewVersion(@Body RequestBody body);

        @POST("common/login.do")
        Observable<HttpResult<AllData>> login(@Body RequestBody body);
        @POST("personal/getUserInfo.do")
        Observable<HttpResult<User>> getUserInfo(@Body RequestBody body);

    }
}
