/*
 * Abstract base for the views in this package; its three constructors only pass the context,
 * attributes and style through to PrentView, so subclasses can be built in code or from layout
 * XML.
 */
package com.hk.galraria.wechatnavi;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;

public abstract class WeChatNaviCommView extends PrentView 
{
	public WeChatNaviCommView(Context context) 
	{
		super(context);
	}

	public WeChatNaviCommView(Context context, AttributeSet attrs,int defStyle) 
	{
		super(context, attrs, defStyle);
		
	}

	public WeChatNaviCommView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
	}



}
