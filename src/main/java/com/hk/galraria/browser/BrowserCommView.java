/*
 * Abstract base for browser-package views; it passes each of the three standard view constructors
 * straight to PrentView and leaves initBtnClickEnvent for subclasses.
 */
package com.hk.galraria.browser;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;

/**
 * @description 对象的抽象视图类
 * 
 */
public abstract class BrowserCommView extends PrentView {

	private boolean bOpenLogSmallSwitch = true; //log的开关 true开
	public BrowserCommView(Context context) {
		super(context);
	}

	public BrowserCommView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BrowserCommView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public abstract void initBtnClickEnvent();
}
