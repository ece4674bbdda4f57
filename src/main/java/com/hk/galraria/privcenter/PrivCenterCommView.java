/*
 * Abstract PrentView base that offers the three usual view constructors, each passing straight to
 * the parent, and holds a private flag that starts true.
 */
package com.hk.galraria.privcenter;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;

public abstract class PrivCenterCommView extends PrentView {

	public PrivCenterCommView(Context context) {
		super(context);
	}

	public PrivCenterCommView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PrivCenterCommView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean bOpenLogSmallSwitch = true;// 日志小提示

}
