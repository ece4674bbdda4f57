/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.UnderstanderResult), which Maven Central
 * does not serve. Written from the callers in this tree.
 */
package com.iflytek.cloud;

/**
 * The JSON text of one understanding result.
 */
public class UnderstanderResult {

    private final String mResult;

    public UnderstanderResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
