/*
 * PrentView subclass with an empty initBtnClickEnvent, so it sets up no click handling of its own.
 */
package com.hk.galraria.trace;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;

public class TraceCommView extends PrentView {

	public TraceCommView(Context context) {
		super(context);
	}

	public TraceCommView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TraceCommView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initBtnClickEnvent() {
	}

}
