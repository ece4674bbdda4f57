/*
 * Wraps a speech-understanding engine for voice navigation. init creates the engine and reports
 * whether it started up as a boolean. Each startUnderstander call applies the session parameters
 * and then either stops a running session or starts a new one, passing on the start return code.
 * Session callbacks parse the result JSON into an SUDataBean through SUJsonParser and pass
 * success, failure, volume, speech begin/end and error text to the onSUListener. init must come
 * first, because the engine field is only assigned there.
 */
package com.jalretix.ui2.e.voicenavi;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;

import org.json.JSONException;

public class SUManger {

	protected static final String TAG = "SpeakUnderstanderManger";
	/**
	 * Set in init; every callback checks it for null, so a null listener simply drops all events.
	 */
	onSUListener m_listener;
	Context m_context;

	/**
	 * Assigned only in init; cancel, stop, isUnderstandering, startUnderstander and setParam all
	 * dereference it and throw NullPointerException if init has not run.
	 */
	private SpeechUnderstander mSpeechUnderstander;
	private Toast mToast;

	public SUManger(Context context) {
		m_context = context;
	}

	public void init(onSUListener listener) {
		m_listener = listener;
		// Readiness arrives later through mSpeechUdrInitListener, so the listener is stored before
		// this call to be in place when onInit fires.
		mSpeechUnderstander = SpeechUnderstander.createUnderstander(m_context,
				mSpeechUdrInitListener);
	}

	public void realse() {
		// Cancel runs before destroy so a session that is still running is ended first.
		mSpeechUnderstander.cancel();
		mSpeechUnderstander.destroy();
	}

	public void cancelUnderstander() {
		mSpeechUnderstander.cancel();
	}
	
	public void stopUnderstander() {
		mSpeechUnderstander.stopUnderstanding();
	}

	public boolean isUnderstandering() {
		return mSpeechUnderstander.isUnderstanding();
	}

	/**
	 * 初始化监听器。
	 */
	private InitListener mSpeechUdrInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			if( m_listener != null ){
				// Only code 0 counts as success; any other code reaches the listener as false, and
				// the numeric code itself is not passed on.
				m_listener.onSUInit( code == 0 );
			}
			
		}
	};

	boolean bFlag = false;
	public void startUnderstander() {
		setParam(true);
		// Acts as a toggle: if a session is running, this call only stops it and starts nothing,
		// so a second call is needed to begin a new one. setParam has already run in either case.
		if (mSpeechUnderstander.isUnderstanding()) {//开始前检查状态
			mSpeechUnderstander.stopUnderstanding();

		} else {
			// The start return code is forwarded unchanged, and the listener decides whether it
			// means success.
			int ret = mSpeechUnderstander.startUnderstanding(mSpeechUnderstanderListener);
			if( m_listener != null ){
				m_listener.onSUstarting(ret);
			}
			
		}
	}

	/**
	 * 语义理解回调。
	 */
	private SpeechUnderstanderListener mSpeechUnderstanderListener = new SpeechUnderstanderListener() {
		
		@Override
		public void onResult(final UnderstanderResult result) {
			// A null result, an empty result string, a JSON error and a null bean all end the same
			// way, in onSUResultFiald.
			if (null == result) {
				if( m_listener != null ){
					m_listener.onSUResultFiald();
				}
				return;
			}

			final String text = result.getResultString();
			if (!TextUtils.isEmpty(text)) {
				SUDataBean bean = null;
				try {
					// A JSONException is only printed; bean stays null and the check below turns
					// it into a failure callback.
					bean = SUJsonParser.parseResult(text);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if( bean == null ){
					if( m_listener != null ){
						m_listener.onSUResultFiald();
					}
					return;
				}
				
				String content = "";
	            
	           if (bean.isMapData()) {
	                content = bean.getPoi();
	            } else if (bean.isAnswerData()) {
	                content = bean.getText();
	            } else {
	                content = bean.getText();
	            }
	           
					if( m_listener != null ){
						// The whole bean is passed, so the listener reads map or answer data from
						// it itself.
						m_listener.onSUResultScuess(bean);
					}
					
				
			} else {
				if( m_listener != null ){
					m_listener.onSUResultFiald();
				}
			}
		}

		
		
		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			if( m_listener != null ){
				// Only the volume level is forwarded; the raw audio bytes in data are dropped.
				m_listener.onVolumeChanged(volume);
			}
			
		}

		@Override
		public void onEndOfSpeech() {
			if( m_listener != null ){
				m_listener.onEndOfSpeech();
			}
			
		}

		@Override
		public void onBeginOfSpeech() {
			if( m_listener != null ){
				m_listener.onBeginOfSpeech();
			}
			
		}

		@Override
		public void onError(SpeechError error) {
			if( m_listener != null ){
				// The SpeechError is reduced to its plain description string, so the listener gets
				// text but not the error object.
				m_listener.onError(error.getPlainDescription(true));
			}
		}

		// Events from the engine are ignored.
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

	};

	/**
	 * 参数设置
	 * 
	 * @param bPoi true 使用 poi 语义场景，否则使用 iat
	 */
	public void setParam(boolean bPoi) {

		// 设置语言
		mSpeechUnderstander.setParameter("language",
				"zh_cn");
		// 设置语言区域
		mSpeechUnderstander.setParameter("accent",
				"mandarin");

		// 设置语义场景
		mSpeechUnderstander.setParameter("domain", bPoi?"poi":"iat");

		// 设置前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mSpeechUnderstander.setParameter("vad_bos",
				"10000");
		// 设置后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mSpeechUnderstander.setParameter("vad_eos",
				"1000");

		// 设置标点符号
		mSpeechUnderstander.setParameter("asr_ptt",
				"0");

		// 设置音频保存路径，保存音频格式为wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mSpeechUnderstander.setParameter("audio_format",
				"wav");
		// Every session is given this same path under the external storage root, so recordings
		// share one file name.
		mSpeechUnderstander.setParameter("asr_audio_path",
				Environment.getExternalStorageDirectory() + "/msc/sud.wav");
		
		mSpeechUnderstander.setParameter("engine_type", "cloud");
		mSpeechUnderstander.setParameter("filter_audio_time", "cloud");
		
	}

	private void showTip(final String str) {
		if (null == mToast) {
			mToast = Toast.makeText(m_context, "", Toast.LENGTH_SHORT);
		}

		mToast.setText(str);
		mToast.show();
	}
}
