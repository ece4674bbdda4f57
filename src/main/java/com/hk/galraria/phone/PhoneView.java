/*
 * Subclass of PhoneCommView that only passes its context to the parent constructor.
 */
package com.hk.galraria.phone;

import android.content.Context;

public class PhoneView extends PhoneCommView {
	public PhoneView(Context context) {
		super(context);
	}
}
