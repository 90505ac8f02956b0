/*
 * Runs a NanoHTTPD server on port 8080 for the lifetime of the service, starting it in onCreate
 * and stopping it in onDestroy. Each request maps its URI onto the firmware folder and streams the
 * matching file as application/octet-stream. Anything that is not a regular file inside that
 * folder gets 404, and I/O errors get 500 with the exception message.
 */
package com.dalritro.blap.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.utils.YRLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * 本地HTTP服务：离线升级时机器人从 http://<手机ip>:8080/<文件名> 下载固件。
 * Serves the files of DalriTroApplication.firpath() while the service runs.
 */
public class HttpService extends Service {

    private static final String TAG = "HttpService";
    public static final int PORT = 8080;

    private NanoHTTPD server;

    @Override
    public void onCreate() {
        super.onCreate();
        server = new NanoHTTPD(PORT) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    // Canonical paths resolve ".." segments and symbolic links, so the prefix
                    // check compares real locations. E.g. /../x resolves outside baseDir and gets
                    // 404, as does a request for baseDir itself.
                    File baseDir = new File(DalriTroApplication.firpath()).getCanonicalFile();
                    File file = new File(baseDir, session.getUri()).getCanonicalFile();
                    // Only files inside the firmware folder are served.
                    if (!file.getPath().startsWith(baseDir.getPath() + File.separator) || !file.isFile()) {
                        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
                    }
                    YRLog.e(TAG, "serve " + file.getPath());
                    // file.length() sets the Content-Length of the fixed-length response.
                    return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new FileInputStream(file), file.length());
                } catch (IOException e) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
                }
            }
        };
        try {
            // A start failure is only logged: the service keeps running without a listening
            // server, and onDestroy still calls stop.
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        } catch (IOException e) {
            YRLog.e(TAG, "start failed: " + e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null rejects binding.
        return null;
    }

    @Override
    public void onDestroy() {
        if (server != null) {
            server.stop();
        }
        super.onDestroy();
    }
}
