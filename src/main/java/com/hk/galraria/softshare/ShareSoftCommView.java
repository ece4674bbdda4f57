/*
 * Abstract base view that passes the three standard constructors on to PrentView and makes
 * subclasses supply initBtnClickEnvent to wire their click handlers.
 */
package com.hk.galraria.softshare;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;

abstract public class ShareSoftCommView extends PrentView
{
	/**
	 * Passed to the logging and empty-check helpers as their switch.
	 */
	protected  boolean bOpenLogSmallSwitch = true;
	public ShareSoftCommView(Context context)
	{
		super(context);
	}

	public ShareSoftCommView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ShareSoftCommView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}
	/**
	 *  初始化控件点击事件
	 */
	public abstract void initBtnClickEnvent();

}
