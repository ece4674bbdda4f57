/*
 * Receives TTSManger's events: init outcome, start success or failure code, speak begin with its
 * text, pause, resume, buffer and speak progress, and completion success or error text.
 */
package com.jalretix.ui2.e.voicenavi;

public interface onTTSListener {
	public void onInitTTS( boolean bOk);
	public void onStarTTSScuess();
	public void onStarTTSFiald(int code);
	
	public void onSpeakBegin(String sSpeakInfo);
	public void onSpeakPaused();
	public void onSpeakResumed();
	public void onBufferProgress(int percent, int beginPos, int endPos, String info);
	public void onSpeakProgress(int percent, int beginPos, int endPos);
	public void onCompletedScuess();
	public void onCompletedFaild(String errorInfo);
	
}
