/*
 * Abstract base for the soft manager views: it adds a log switch that starts on and makes each
 * subclass wire up its own button clicks.
 */
package com.hk.galraria.softmanager;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;

public  abstract class SoftManagerCommView extends PrentView {
	protected	boolean	   bOpenLogSmallSwitch = true;

	public SoftManagerCommView(Context context) {
		super(context);
	}

	public SoftManagerCommView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoftManagerCommView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public 	abstract	void initBtnClickEnvent();
	
}
