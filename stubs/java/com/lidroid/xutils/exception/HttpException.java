/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.exception.HttpException), which Maven Central does
 * not serve. Written from the callers in this tree.
 */
package com.lidroid.xutils.exception;

/**
 * A failed request: the HTTP status, or 0 when no status was received (I/O error).
 */
public class HttpException extends Exception {

    private final int mExceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        mExceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return mExceptionCode;
    }
}
