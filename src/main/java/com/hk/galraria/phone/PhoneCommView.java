/*
 * Extends PrentView with an empty initBtnClickEnvent, so no button clicks are wired at this level.
 */
package com.hk.galraria.phone;

import android.content.Context;

import com.hk.galraria.app.PrentView;

public class PhoneCommView extends PrentView {
	public PhoneCommView(Context context) {
		super(context);
	}

	@Override
	public void initBtnClickEnvent() {

	}
}
