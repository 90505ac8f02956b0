/*
 * Lazily created singleton that downloads a URL asynchronously with one shared OkHttpClient and
 * writes the body to a directory under external storage, naming the file after the URL's last path
 * segment. Listener callbacks run on OkHttp's worker thread, not the main thread: progress
 * percentages while bytes are written, then success or failure.
 */
package com.dalritro.blap.utils;

import android.os.Environment;

import com.dalritro.blap.okhttp.util.OkUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件下载：保存到外部存储的指定目录，回调在下载线程
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
        OkUtils.initOkHttp(okHttpClient);
    }

    /**
     * Being synchronized means concurrent first calls still create only one instance.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url     下载地址
     * @param saveDir 外部存储下的目录，例如 "/dalriTro/image/"
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // mkdirs also creates missing parent folders; an existing directory skips it.
                    File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // The name is the text after the last "/": ".../img/a.jpg" is saved as
                    // "a.jpg", and an existing file with that name is overwritten.
                    File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[2048];
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the server sends no length, so no progress is
                        // reported; e.g. 1024 of 4096 bytes reports 25.
                        if (total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                    // Returning here keeps success from being reported after a failure, while
                    // finally still closes both streams.
                    return;
                } finally {
                    CommonUtils.close(is, fos);
                }
                // Success is reported only after the streams are closed, so the file is complete
                // on disk when the listener runs.
                listener.onDownloadSuccess();
            }
        });
    }
}
