/*
 * Forwards content-change callbacks to a Handler as empty messages, so change handling runs on
 * that Handler's thread.
 */
package com.hk.galraria.api;

import android.database.ContentObserver;
import android.os.Handler;

public class DataObserver extends ContentObserver
{
	Handler m_handle = null;
	int m_nWhat = 0;
	
	public DataObserver(Handler handler) {
		super(handler);
		m_handle = handler;
	}
	
	public void SetHandleMess(int nValue){
		m_nWhat = nValue;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		if(m_handle != null)
		{
			// A what code of -1 silences the observer; without a SetHandleMess call the default 0
			// is sent.
			if(m_nWhat == -1)
				return;
			
			m_handle.sendEmptyMessage(m_nWhat);
		}
	}
}
