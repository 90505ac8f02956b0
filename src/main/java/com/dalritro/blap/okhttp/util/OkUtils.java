package com.dalritro.blap.okhttp.util;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * OkHttp 客户端的统一设置
 */
public class OkUtils {

    /**
     * Gives the passed client 15-second connect, read and write timeouts, changing that instance
     * in place.
     */
    public static void initOkHttp(OkHttpClient client) {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
        client.setWriteTimeout(15, TimeUnit.SECONDS);
    }
}
