/*
 * A single pager page that inflates a layout holding one image and lets its owner set that image's
 * background drawable.
 */
package com.hk.galraria.wechatnavi;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class ContentView extends WeChatNaviCommView 
				implements CommView,View.OnClickListener
{
	private ImageView m_ImageView=null;
	public ContentView(Context context) 
	{
		super(context);
		// The layout must be inflated first, because initBtnClickEnvent looks up the image view
		// inside it.
		inflate(context, R.layout.viewpage_content, this);
		initBtnClickEnvent();

	}
	
	
	/**
	 * Relies on m_ImageView, which the constructor sets, so this works on any built instance;
	 * resid is a drawable resource id, such as one read from the action_images array.
	 */
	public void  setImageViewBackground(int resid)
	{
		m_ImageView.setBackgroundResource(resid);
	}
	

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initBtnClickEnvent()
	{
		m_ImageView=(ImageView)ViewUtil.findViewById(this, R.id.wechatnavi_page_iv);
	}



}
