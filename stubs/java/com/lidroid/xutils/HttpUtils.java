/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils), which Maven Central does not serve.
 * Written from the callers in this tree; it downloads over HttpURLConnection.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP requests on worker threads with callbacks on the main thread.
 */
public class HttpUtils {

    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
    }

    /**
     * Downloads url into the file target. With autoResume an existing partial file is continued
     * (a 416 answer, usually meaning the file is already complete, fails with code 416). With
     * autoRename the file is renamed to the name the server gives in Content-Disposition.
     * Failures carry the HTTP status, or 0 for I/O errors.
     */
    public void download(final String url, final String target, final boolean autoResume,
            final boolean autoRename, final RequestCallBack<File> callBack) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                doDownload(url, target, autoResume, autoRename, callBack);
            }
        }, "HttpUtils-download").start();
    }

    private void doDownload(String url, String target, boolean autoResume, boolean autoRename,
            final RequestCallBack<File> callBack) {
        File file = new File(target);
        long existing = autoResume && file.isFile() ? file.length() : 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                String message = connection.getResponseMessage();
                fail(callBack, status, message == null ? "HTTP " + status : message);
                return;
            }
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            long start = append ? existing : 0;
            long length = contentLength(connection);
            final long total = length < 0 ? -1 : start + length;

            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            long current = start;
            try {
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        loading(callBack, total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            loading(callBack, total < 0 ? current : total, current);

            if (autoRename) {
                String name = fileName(connection.getHeaderField("Content-Disposition"));
                if (name != null) {
                    File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
                    if (!renamed.equals(file.getAbsoluteFile()) && file.renameTo(renamed)) {
                        file = renamed;
                    }
                }
            }

            final File result = file;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(new ResponseInfo<File>(result));
                }
            });
        } catch (IOException e) {
            fail(callBack, 0, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static long contentLength(HttpURLConnection connection) {
        String value = connection.getHeaderField("Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The file name in a Content-Disposition header ("attachment; filename=\"a.apk\""), without
     * any directory part; null when there is none.
     */
    private static String fileName(String disposition) {
        if (disposition == null) {
            return null;
        }
        for (String part : disposition.split(";")) {
            String item = part.trim();
            if (item.regionMatches(true, 0, "filename=", 0, 9)) {
                String name = item.substring(9).trim();
                if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
                    name = name.substring(1, name.length() - 1);
                }
                name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                return name.isEmpty() || ".".equals(name) || "..".equals(name) ? null : name;
            }
        }
        return null;
    }

    private void loading(final RequestCallBack<File> callBack, final long total,
            final long current) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void fail(final RequestCallBack<File> callBack, int code, final String message) {
        final HttpException error = new HttpException(code, message);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, message);
            }
        });
    }
}
