/*
 * Abstract base view that makes each subclass supply its own button wiring in initBtnClickEnvent.
 */
package com.hk.galraria.modifiPhone;

import android.content.Context;

import com.hk.galraria.app.PrentView;

public abstract class ModifiCommView extends PrentView {

	public ModifiCommView(Context context) {
		super(context);
	}

	@Override
	public abstract void initBtnClickEnvent();

}
