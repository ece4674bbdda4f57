/*
 * Abstract base view for login screens that adds no behaviour to PrentView beyond its three
 * standard constructors, each passing its arguments straight to the superclass.
 */
package com.hk.galraria.login;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;

/**
 * 函数功能:用户登录公用界面
 */
public abstract class LoginCommView extends PrentView
{
	private boolean bOpenLogSmallSwitch = true;
	
	public LoginCommView(Context context)
	{
		super(context);
	}

	public LoginCommView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LoginCommView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

}
