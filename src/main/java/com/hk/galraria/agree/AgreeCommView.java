/*
 * Abstract view base that adds nothing to PrentView and only passes its context up; AgreeView
 * extends it.
 */
package com.hk.galraria.agree;

import android.content.Context;

import com.hk.galraria.app.PrentView;

/**
 * 
 *协议基础类
 * @see PrentView 
 *
 */
public abstract class AgreeCommView extends PrentView
{
	public AgreeCommView(Context context)
	{
		super(context);
	}

}
