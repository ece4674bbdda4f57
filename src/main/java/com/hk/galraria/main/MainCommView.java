/*
 * Abstract base view that adds a log switch field, initialised to true, to PrentView, with three
 * constructors that pass their arguments straight to it.
 */
package com.hk.galraria.main;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;

public abstract class MainCommView extends PrentView {
	//是否开启小日志
	private boolean bOpenLogSmallSwitch = true;
	
	public MainCommView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MainCommView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainCommView(Context context) {
		super(context);
	}

}
