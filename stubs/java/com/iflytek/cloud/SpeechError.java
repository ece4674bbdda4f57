/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechError), which Maven Central does not
 * serve. Written from the callers in this tree.
 */
package com.iflytek.cloud;

/**
 * An error code with a readable description.
 */
public class SpeechError extends Exception {

    private final int mCode;
    private final String mDescription;

    public SpeechError(int code, String description) {
        super(description);
        mCode = code;
        mDescription = description;
    }

    public int getErrorCode() {
        return mCode;
    }

    /**
     * The description, followed by the code when withCode is true.
     */
    public String getPlainDescription(boolean withCode) {
        if (withCode) {
            return mDescription + "（错误码:" + mCode + "）";
        }
        return mDescription;
    }
}
