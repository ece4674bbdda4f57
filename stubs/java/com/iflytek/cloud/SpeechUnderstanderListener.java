/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechUnderstanderListener), which Maven
 * Central does not serve. Written from the callers in this tree.
 */
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Events of one SpeechUnderstander.startUnderstanding session; it ends with onResult or onError.
 */
public interface SpeechUnderstanderListener {

    void onResult(UnderstanderResult result);

    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
