/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.BitmapUtils), which Maven Central does not serve.
 * Written from the callers in this tree; it fetches over HttpURLConnection without any cache.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images from URLs for views.
 */
public class BitmapUtils {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
    }

    /**
     * Fetches and decodes uri on a worker thread, then calls back on the main thread.
     */
    public <T extends View> void display(final T container, final String uri,
            final BitmapDisplayConfig displayConfig, final BitmapLoadCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (bitmap != null) {
                            callBack.onLoadCompleted(container, uri, bitmap, displayConfig,
                                    BitmapLoadFrom.URI);
                        } else {
                            callBack.onLoadFailed(container, uri, null);
                        }
                    }
                });
            }
        }, "BitmapUtils").start();
    }

    private static Bitmap load(String uri) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
