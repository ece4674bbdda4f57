/*
 * Wraps a speech synthesizer that reads text aloud. init creates the engine and reports its
 * startup outcome. playTTS ignores empty text, stops any speech in progress, reapplies fixed voice
 * parameters, remembers the text and starts speaking, then reports at once whether the start
 * succeeded. Later synthesizer callbacks are passed to the onTTSListener, and the speak-begin
 * callback carries the remembered text. init must be called before any other method, since mTts is
 * only assigned there.
 */
package com.jalretix.ui2.e.voicenavi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class TTSManger {

	protected static final String TAG = "TTSManger";
	Context m_context = null;
	/**
	 * Holds the text of the latest playTTS call, so onSpeakBegin reports whatever was asked for
	 * last.
	 */
	String m_sSpeakText;
	onTTSListener m_TTSListener;

	public TTSManger(Context context) {
		m_context = context;
	}

	// 语音合成对象
	private SpeechSynthesizer mTts;

	public void init(onTTSListener TTSListener) {
		m_TTSListener = TTSListener;
		// The synthesizer reports readiness later through mTtsInitListener; the listener is stored
		// first so that callback can reach it.
		mTts = SpeechSynthesizer.createSynthesizer(m_context, mTtsInitListener);
	}

	public void playTTS(String text) {
		// Null or empty text returns silently, without any listener callback.
		if (TextUtils.isEmpty(text)) {
			return;
		}

		// Current speech is stopped first, so new text replaces rather than queues behind the old.
		if (mTts.isSpeaking()) {
			mTts.stopSpeaking();
		}
		// setParam clears all parameters and sets them again before every utterance.
		setParam();
		m_sSpeakText = text;
		int code = mTts.startSpeaking(text, mTtsListener);
		// This only reports whether speaking started: 0 means success, and any other code is
		// passed to onStarTTSFiald. The end of playback is reported later through onCompleted.
		if (code != 0) {
			if( m_TTSListener != null ){
				m_TTSListener.onStarTTSFiald(code);
			}
		}else{
			if( m_TTSListener != null ){
				m_TTSListener.onStarTTSScuess();
			}
		}

	}
	
	public void stopTTS(){
		mTts.stopSpeaking();
	}
	
	public void pauseTTS(){
		mTts.pauseSpeaking();
	}
	
	public void resumeTTS(){
		mTts.resumeSpeaking();
	}
	
	/**
	 * 初始化监听。
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "InitListener init() code = " + code);
			if (code != 0) {
				showTip("初始化失败,错误码：" + code);
			}
			if( m_TTSListener != null ){
				// Code 0 is reported as true and every other code as false.
				m_TTSListener.onInitTTS(code == 0);
			}
			
		}
	};

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
			if( m_TTSListener != null  ){
				m_TTSListener.onSpeakBegin(m_sSpeakText);
			}
		}

		@Override
		public void onSpeakPaused() {
			if( m_TTSListener != null  ){
				m_TTSListener.onSpeakPaused();
			}
		}

		@Override
		public void onSpeakResumed() {
			if( m_TTSListener != null  ){
				m_TTSListener.onSpeakResumed();
			}
			
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			if( m_TTSListener != null  ){
				m_TTSListener.onBufferProgress(percent, beginPos, endPos, info);
			}
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			if( m_TTSListener != null  ){
				m_TTSListener.onSpeakProgress(percent, beginPos, endPos);
			}
			
		}

		@Override
		public void onCompleted(SpeechError error) {
			// A null error means playback finished normally; otherwise the listener gets the plain
			// description text.
			if( error == null ){
				if( m_TTSListener != null  ){
					m_TTSListener.onCompletedScuess();
				}
			}else if( error != null ){
				if( m_TTSListener != null  ){
					m_TTSListener.onCompletedFaild(error.getPlainDescription(true));
				}
			}

		}

		// Synthesizer events are ignored.
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	/**
	 * 参数设置
	 */
	private void setParam() {
		// 清空参数
		mTts.setParameter("params", null);
		// 根据合成引擎设置相应参数
		mTts.setParameter("engine_type", "cloud");

		// 设置在线合成发音人
		mTts.setParameter("voice_name", "xiaoyan");

		// 设置合成语速
		mTts.setParameter("speed", "50");
		// 设置合成音调
		mTts.setParameter("pitch", "50");
		// 设置合成音量
		mTts.setParameter("volume", "50");
		// 设置播放器音频流类型
		mTts.setParameter("stream_type", "3");

		// 设置播放合成音频打断音乐播放
		mTts.setParameter("request_audio_focus", "true");
	}

	private void showTip(final String str) {
	}

	/**
	 * Speech is stopped before the synthesizer is destroyed.
	 */
	public void realse() {
		mTts.stopSpeaking();
		mTts.destroy();
	}
}
