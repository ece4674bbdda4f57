/*
 * Base for title bars: holds one TitleEventLinster that subclasses call on clicks. setEventLinster
 * stores a listener only while none is held, so after one is set, later calls are ignored; a null
 * argument leaves the slot open.
 */
package com.hk.galraria.title;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;
import com.hk.galraria.utils.LogUtil;

public abstract class TitleCommView  extends PrentView implements
		  TitleConst {

	/**
	 * Subclasses such as TitleView read this directly in their click handlers.
	 */
	protected TitleEventLinster m_Linster = null;
	private boolean bOpenLogSmallSwitch = true;
	
	public TitleCommView(Context context) {
		super(context);
		
	}
	public TitleCommView(Context context, AttributeSet attrs) {
		super(context,attrs);
		
	}

	public TitleCommView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs, defStyle);
		
	}
	 
	public void setEventLinster(TitleEventLinster linster){
		if(m_Linster==null){
			m_Linster = linster;
			LogUtil.v("VOIP",  LogUtil.getLogHeadInfo()+ "setEventLinster!",bOpenLogSmallSwitch);
		}
		
	}

	
	

}
