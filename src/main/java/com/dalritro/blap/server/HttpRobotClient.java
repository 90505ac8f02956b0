/*
 * Builds a Retrofit API aimed at one robot address and caches it. getInstance returns the cached
 * client while the ip matches and builds a new one when it differs, so only one robot address is
 * served at a time. reqeust exposes the API with its single form POST.
 */
package com.dalritro.blap.server;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.server.bean.RobotMsg;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 配网时直接请求机器（机器热点上的 HTTP 服务，端口 8899）
 */
public class HttpRobotClient {

    private static final String ROBOT_PORT = "8899";

    private static HttpRobotClient instance;

    /**
     * Compared in getInstance to decide whether the cached client can be reused.
     */
    private final String ip;
    private final Api api;

    public interface Api {
        /**
         * 把家里 Wi-Fi 和云端地址告诉机器，返回机器的信息
         */
        @FormUrlEncoded
        @POST("robot/getRobotInfor.do")
        Flowable<HttpResult<RobotMsg>> getRobotInfor(@Field("ssid") String ssid, @Field("pwd") String pwd,
                                                     @Field("host") String host, @Field("port") String port,
                                                     @Field("imHost") String imHost, @Field("imPort") String imPort,
                                                     @Field("heartTime") String heartTime);
    }

    private HttpRobotClient(String ip) {
        this.ip = ip;
        // A separate client with 10-second timeouts and no session cookie interceptor, unlike
        // HttpMethodsClient.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .baseUrl("http://" + ip + ":" + ROBOT_PORT + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized HttpRobotClient getInstance(String ip) {
        // Switching between ips rebuilds the client each time. Callers still holding an Api from
        // the previous instance keep talking to the previous address.
        if (instance == null || !instance.ip.equals(ip)) {
            instance = new HttpRobotClient(ip);
        }
        return instance;
    }

    public Api reqeust() {
        return api;
    }
}
