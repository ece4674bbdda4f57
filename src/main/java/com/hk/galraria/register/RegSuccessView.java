/*
 * Inflates register_success_body into itself and binds no click handlers, so it only displays
 * content.
 */
package com.hk.galraria.register;

import android.content.Context;
import android.view.View;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.voip.R;

/**
* 注册成功界面
*/
public class RegSuccessView extends RegCommView implements CommView,View.OnClickListener{
	
	public RegSuccessView(Context context) {
		super(context);
		View.inflate(context, R.layout.register_success_body, this);
		initBtnClickEnvent();
	}

	@Override
	public void initBtnClickEnvent() {
	}

	@Override
	public void onClick(View v) {
	}
}
