/*
 * Abstract base for the forgot-password views; it only adds constructors that pass the context,
 * attributes and style on to PrentView.
 */
package com.hk.galraria.forgetPwd;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;

public abstract class ForgetCommView extends PrentView {
	private boolean bOpenLogSmallSwitch=true;

	public ForgetCommView(Context context) {
		super(context);
	}

	public ForgetCommView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ForgetCommView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	
}
