/*
 * Adapts an OkHttp Callback to typed results. The response is parsed on OkHttp's thread with the
 * given Parse. Either the parsed value or an IOException is then handed to the abstract
 * one-argument methods through a Handler on the main looper.
 */
package com.dalritro.blap.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import com.dalritro.blap.okhttp.parse.Parse;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * OkHttp 回调：用给定的 Parse 解析返回结果，再在主线程回调 onResponse / onFailure
 */
public abstract class MyCallback<T> implements Callback {

    /**
     * Shared by all instances; posting through it is what puts both callbacks on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Parse<T> mParse;

    public MyCallback(Parse<T> parse) {
        // Fails at construction, so a missing parser is caught here rather than as a
        // NullPointerException inside onResponse.
        if (parse == null) {
            throw new IllegalArgumentException("Parse can't be null");
        }
        this.mParse = parse;
    }

    public abstract void onResponse(T t);

    public abstract void onFailure(IOException e);

    @Override
    public void onFailure(Request request, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(e);
            }
        });
    }

    @Override
    public void onResponse(Response response) {
        final T t;
        try {
            t = mParse.parse(response);
        } catch (Exception e) {
            // Any parse exception, including a RuntimeException, is wrapped and routed through the
            // failure path. Subclasses then see onFailure and never get onResponse for that call.
            onFailure(response.request(), new IOException(e));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(t);
            }
        });
    }
}
