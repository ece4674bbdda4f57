/*
 * Abstract base for bind-screen views; each subclass must implement initBtnClickEnvent to wire its
 * own clicks.
 */
package com.hk.galraria.bind;

import android.content.Context;

import com.hk.galraria.app.PrentView;

/**
 * @description 对象的抽象视图类
 * 
 */
public abstract class BindCommView extends PrentView {

	public BindCommView(Context context) {
		super(context);
	}

	@Override
	public abstract void initBtnClickEnvent();

	
}
