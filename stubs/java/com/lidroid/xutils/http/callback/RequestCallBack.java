/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.callback.RequestCallBack), which Maven Central
 * does not serve. Written from the callers in this tree.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Progress and outcome of one request, delivered on the main thread.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /**
     * total is -1 when the size is unknown.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
