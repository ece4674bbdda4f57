/*
 * Abstract base for the developing views; it adds nothing beyond PrentView's Context constructor.
 */
package com.hk.galraria.developing;

import android.content.Context;

import com.hk.galraria.app.PrentView;

public abstract class DevelopingCommView extends PrentView{

	public DevelopingCommView(Context context) {
		super(context);
	}
}
