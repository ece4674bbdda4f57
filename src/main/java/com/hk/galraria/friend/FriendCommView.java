/*
 * Base class for the friend views; it exposes a log flag to subclasses and makes each one supply
 * initBtnClickEnvent.
 */
package com.hk.galraria.friend;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;

public abstract class FriendCommView extends PrentView {
protected boolean bOpenLogSmallSwitch=true;
	private Context m_context;

	public FriendCommView(Context context) {
		super(context);
		// Only this constructor stores the context; the other constructors leave it null.
		m_context=context;
	}

	public FriendCommView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendCommView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public abstract void initBtnClickEnvent() ;
}
