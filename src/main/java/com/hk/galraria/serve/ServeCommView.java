/*
 * Abstract base for the service views: it adds a protected log switch, on by default, and makes
 * each subclass supply initBtnClickEnvent to wire its buttons.
 */
package com.hk.galraria.serve;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;

public abstract class ServeCommView extends PrentView {
	/**
	 * 部分控制级别开关
	 */
	protected boolean bOpenLogSmallSwitch = true;

	public ServeCommView(Context context) {
		super(context);
	}

	public ServeCommView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ServeCommView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public abstract void initBtnClickEnvent();
}
