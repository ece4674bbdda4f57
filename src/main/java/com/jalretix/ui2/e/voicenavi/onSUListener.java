/*
 * Receives SUManger's events: init outcome, start code, volume, parsed result or failure, speech
 * begin and end, and error text.
 */
package com.jalretix.ui2.e.voicenavi;

public interface onSUListener {
	public void onSUInit( boolean bOk );
	public void onSUstarting( int state );
	public void onVolumeChanged(int volume );
	public void onSUResultFiald();
	public void onSUResultScuess(SUDataBean bean);
	
	public void onBeginOfSpeech();
	public void onEndOfSpeech();
	public void onError( String errorString );
}
