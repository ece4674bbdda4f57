/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo), which Maven Central does not
 * serve. Written from the callers in this tree.
 */
package com.lidroid.xutils.http;

/**
 * The outcome of a successful request.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
