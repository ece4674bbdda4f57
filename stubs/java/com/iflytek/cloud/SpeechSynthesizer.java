/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechSynthesizer), which Maven Central
 * does not serve. Written from the callers in this tree; it speaks through the platform's
 * android.speech.tts.TextToSpeech instead of iFlytek's cloud engine.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.Locale;
import java.util.Set;

/**
 * Speaks one text at a time. All listener calls arrive on the main thread, and an utterance that
 * was stopped, replaced or paused never reports completion.
 */
public class SpeechSynthesizer {

    /** Returned by startSpeaking when the engine refuses the text. */
    private static final int ERROR_SPEAK = 20999;
    /** Passed to onInit when the engine could not be started. */
    private static final int ERROR_INIT = 21001;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final TextToSpeech mTts;
    private final Bundle mSpeakParams = new Bundle();

    private SynthesizerListener mListener;
    /** Id of the utterance whose events are forwarded; null when none is. */
    private String mCurrentId;
    private String mCurrentText;
    private int mNextId;
    private boolean mSpeaking;
    private boolean mPaused;

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    private SpeechSynthesizer(Context context, final InitListener listener) {
        mTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                // Posted so that mTts is assigned even if the engine answers at once.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == TextToSpeech.SUCCESS) {
                            mTts.setLanguage(Locale.CHINA);
                        }
                        if (listener != null) {
                            listener.onInit(status == TextToSpeech.SUCCESS ? 0 : ERROR_INIT);
                        }
                    }
                });
            }
        });
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(utteranceId) && mListener != null) {
                            mListener.onSpeakBegin();
                        }
                    }
                });
            }

            @Override
            public void onRangeStart(final String utteranceId, final int start, final int end,
                    int frame) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(utteranceId) && mListener != null) {
                            int length = mCurrentText.length();
                            int percent = length == 0 ? 100 : end * 100 / length;
                            mListener.onSpeakProgress(percent, start, end);
                        }
                    }
                });
            }

            @Override
            public void onDone(final String utteranceId) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(utteranceId)) {
                            finish(null);
                        }
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                onError(utteranceId, TextToSpeech.ERROR);
            }

            @Override
            public void onError(final String utteranceId, final int errorCode) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(utteranceId)) {
                            finish(new SpeechError(errorCode, "语音合成失败"));
                        }
                    }
                });
            }

            @Override
            public void onStop(final String utteranceId, boolean interrupted) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stopped from outside (another speak on the shared engine): forget it
                        // without reporting completion.
                        if (isCurrent(utteranceId)) {
                            mCurrentId = null;
                            mSpeaking = false;
                        }
                    }
                });
            }
        });
    }

    private boolean isCurrent(String utteranceId) {
        return utteranceId != null && utteranceId.equals(mCurrentId);
    }

    private void finish(SpeechError error) {
        mCurrentId = null;
        mSpeaking = false;
        SynthesizerListener listener = mListener;
        if (listener != null) {
            listener.onCompleted(error);
        }
    }

    /**
     * Maps the iFlytek keys onto the engine: "params" null resets everything, speed and pitch are
     * 0-100 with 50 as normal, volume 0-100, stream_type an AudioManager stream, and voice_name
     * picks a Chinese voice. Other keys are cloud-engine settings and are ignored.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key)) {
            if (value == null) {
                mSpeakParams.clear();
                mTts.setSpeechRate(1.0f);
                mTts.setPitch(1.0f);
            }
            return true;
        }
        if ("voice_name".equals(key)) {
            selectChineseVoice();
            return true;
        }
        if (value == null) {
            return true;
        }
        try {
            if ("speed".equals(key)) {
                mTts.setSpeechRate(Integer.parseInt(value) / 50f);
            } else if ("pitch".equals(key)) {
                mTts.setPitch(Integer.parseInt(value) / 50f);
            } else if ("volume".equals(key)) {
                mSpeakParams.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME,
                        Integer.parseInt(value) / 100f);
            } else if ("stream_type".equals(key)) {
                mSpeakParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, Integer.parseInt(value));
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    private void selectChineseVoice() {
        Voice current = mTts.getVoice();
        if (current != null && isChinese(current.getLocale())) {
            return;
        }
        Set<Voice> voices = mTts.getVoices();
        if (voices == null) {
            return;
        }
        Voice chosen = null;
        for (Voice voice : voices) {
            if (isChinese(voice.getLocale())) {
                if (chosen == null || (chosen.isNetworkConnectionRequired()
                        && !voice.isNetworkConnectionRequired())) {
                    chosen = voice;
                }
            }
        }
        if (chosen != null) {
            mTts.setVoice(chosen);
        }
    }

    private static boolean isChinese(Locale locale) {
        return locale != null && "zh".equals(locale.getLanguage())
                && (locale.getCountry().isEmpty() || "CN".equals(locale.getCountry()));
    }

    /**
     * Replaces whatever is being spoken with text; 0 when the engine accepted it.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        mListener = listener;
        mPaused = false;
        return speak(text);
    }

    private int speak(String text) {
        String id = "tts-" + (++mNextId);
        mCurrentId = id;
        mCurrentText = text == null ? "" : text;
        int result = mTts.speak(mCurrentText, TextToSpeech.QUEUE_FLUSH, new Bundle(mSpeakParams), id);
        if (result != TextToSpeech.SUCCESS) {
            mCurrentId = null;
            mSpeaking = false;
            return ERROR_SPEAK;
        }
        mSpeaking = true;
        return 0;
    }

    public boolean isSpeaking() {
        return mSpeaking;
    }

    public void stopSpeaking() {
        mCurrentId = null;
        mSpeaking = false;
        mPaused = false;
        mTts.stop();
    }

    /**
     * The engine cannot pause, so the text is stopped and spoken again from its start on resume.
     */
    public void pauseSpeaking() {
        if (!mSpeaking) {
            return;
        }
        mCurrentId = null;
        mSpeaking = false;
        mPaused = true;
        mTts.stop();
        if (mListener != null) {
            mListener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (!mPaused) {
            return;
        }
        mPaused = false;
        // The restarted utterance reports onSpeakBegin again after onSpeakResumed. The iFlytek SDK
        // resumes the paused speech rather than beginning anew.
        if (speak(mCurrentText) == 0 && mListener != null) {
            mListener.onSpeakResumed();
        }
    }

    public boolean destroy() {
        stopSpeaking();
        mListener = null;
        mTts.shutdown();
        return true;
    }
}
