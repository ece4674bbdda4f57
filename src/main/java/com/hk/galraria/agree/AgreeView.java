/*
 * Inflates the agree_body layout into this view as its children and then calls initBtnClickEnvent,
 * so any click wiring placed there can find the inflated child views.
 */
package com.hk.galraria.agree;

import android.content.Context;
import android.view.View;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.voip.R;

public class AgreeView extends AgreeCommView implements  CommView,View.OnClickListener
{
	private boolean bOpenLogSmallSwitch = true;

	public AgreeView(Context context)
	{
		super(context);
		View.inflate(context, R.layout.agree_body, this);
		initBtnClickEnvent();
	}
	
	@Override
	public void initBtnClickEnvent()
	{
	}
	   
	@Override
	public void onClick(View v)
	{
	}
	
}
