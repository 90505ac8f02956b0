/*
 * A Callable that fetches url over HttpURLConnection and streams the body into file in 8 KB
 * chunks, creating parent folders first and returning the same File. setUrlAndFile must run before
 * call, or call throws on the null fields.
 */
package com.dalritro.blap.module.mycenter.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * 把url的内容下载到file，返回file
 */
public class Downloader implements Callable<File> {
    private URL url;
    private File file;

    public void setUrlAndFile(URL url, File file) {
        this.url = url;
        this.file = file;
    }

    @Override
    public File call() throws Exception {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        // HttpURLConnection throws here for 4xx and 5xx statuses, so an error page is not written
        // to file.
        InputStream in = connection.getInputStream();
        OutputStream out = null;
        try {
            // Truncates any existing file. If a read fails midway, the partial file stays, and the
            // exception reaches the caller after the streams close.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
            connection.disconnect();
        }
        return file;
    }
}
