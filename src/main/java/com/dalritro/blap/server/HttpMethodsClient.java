/*
 * Singleton holding one OkHttp client and a Retrofit built on it for the cloud API. Every request
 * passes an interceptor that adds the current session as a Cookie header, read at send time. The
 * base URL is fixed when Retrofit is built, so newRetrofiUrl rebuilds it and tells registered
 * listeners to recreate their service interfaces. The helpers build form bodies with common
 * parameters and move Rx streams to io threads, with results delivered on the main thread.
 */
package com.dalritro.blap.server;

import android.text.TextUtils;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.utils.YouRenSdkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.reactivestreams.Publisher;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 云端接口的 Retrofit（RxJava2 + Gson）：基地址为 http://&lt;云端主机&gt;:8082/，请求带会话的 Cookie
 */
public class HttpMethodsClient {

    private static HttpMethodsClient instance;

    /**
     * Public and replaced by newRetrofiUrl; service interfaces created from an older instance keep
     * the old base URL.
     */
    public Retrofit retrofit;

    private final OkHttpClient okHttpClient;

    /**
     * Kept in registration order; a listener added twice is called twice on each URL change.
     */
    private final List<RefreshUrlCallBack> refreshUrlCallBacks = new ArrayList<>();

    /**
     * 云端地址变了（换了区域），接口要重新创建
     */
    public interface RefreshUrlCallBack {
        void newMainUrl();
    }

    private HttpMethodsClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read per request, so a new or cleared session takes effect on the next
                        // call without rebuilding the client. With an empty id the request goes
                        // out unchanged.
                        String sessionId = DalriTroApplication.getSessionId();
                        Request request = chain.request();
                        if (!TextUtils.isEmpty(sessionId)) {
                            // header() replaces any Cookie header the request already carried.
                            request = request.newBuilder().header("Cookie", sessionId).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = buildRetrofit();
    }

    /**
     * Synchronized so that concurrent first calls create only one client.
     */
    public static synchronized HttpMethodsClient getInstance() {
        if (instance == null) {
            instance = new HttpMethodsClient();
        }
        return instance;
    }

    private Retrofit buildRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(YouRenSdkUtil.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 按当前的云端地址重建 Retrofit，并通知各接口
     */
    public void newRetrofiUrl() {
        retrofit = buildRetrofit();
        // Iterates a copy, so a listener may register another one during the loop without a
        // ConcurrentModificationException. The newly added listener is not called in that round.
        for (RefreshUrlCallBack callBack : new ArrayList<>(refreshUrlCallBacks)) {
            callBack.newMainUrl();
        }
    }

    public void addRefreshUrlCallBack(RefreshUrlCallBack callBack) {
        refreshUrlCallBacks.add(callBack);
    }

    /**
     * 表单请求体：参数加上公共参数（见 YouRenSdkUtil.getCommonParams）
     */
    public RequestBody getDefaultRequestBody(Map<String, ?> map) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each key and value of the merged map becomes one form field, in that map's iteration
        // order.
        for (Map.Entry<String, String> entry : YouRenSdkUtil.getCommonParams(map).entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * 在 io 线程请求，在主线程回调
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn applies to the whole upstream, so the network call itself runs on an
                // io thread. observeOn moves only the emissions to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Flowable counterpart of applySchedulers, with the same io-then-main-thread scheduling for
     * APIs declared as Flowable.
     */
    public <T> FlowableTransformer<T, T> applyFlowableSchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
