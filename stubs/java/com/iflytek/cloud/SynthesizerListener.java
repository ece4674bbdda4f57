/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SynthesizerListener), which Maven Central
 * does not serve. Written from the callers in this tree.
 */
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Progress of one SpeechSynthesizer.startSpeaking call; onCompleted(null) means it finished.
 */
public interface SynthesizerListener {

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
