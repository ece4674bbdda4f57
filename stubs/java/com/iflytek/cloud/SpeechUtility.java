/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechUtility), which Maven Central does
 * not serve. Written from the callers in this tree; it only keeps the app id, since speech runs
 * on the platform's TextToSpeech and SpeechRecognizer.
 */
package com.iflytek.cloud;

import android.content.Context;

/**
 * Process-wide holder of the app id passed at start-up.
 */
public class SpeechUtility {

    private static SpeechUtility sInstance;

    private String mAppId;

    private SpeechUtility() {
    }

    /**
     * Reads "appid=..." from params (comma-separated key=value pairs) and returns the single
     * instance.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sInstance == null) {
            sInstance = new SpeechUtility();
        }
        if (params != null) {
            for (String pair : params.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "appid".equals(pair.substring(0, eq).trim())) {
                    sInstance.mAppId = pair.substring(eq + 1).trim();
                }
            }
        }
        return sInstance;
    }
}
