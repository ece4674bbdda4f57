/*
 * Abstract password-screen base view whose constructor passes the context to PrentView.
 */
package com.hk.galraria.modifiPwd;

import android.content.Context;

import com.hk.galraria.app.PrentView;

public abstract class ModifiPwdCommView extends PrentView {

	public ModifiPwdCommView(Context context) {
		super(context);
	}

}
