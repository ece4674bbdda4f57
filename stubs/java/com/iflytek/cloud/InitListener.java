/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.InitListener), which Maven Central does
 * not serve. Written from the callers in this tree.
 */
package com.iflytek.cloud;

/**
 * Receives the result of creating a SpeechSynthesizer or SpeechUnderstander; 0 means ready.
 */
public interface InitListener {

    void onInit(int code);
}
