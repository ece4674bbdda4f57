/*
 * Abstract PrentView base for help views; it only passes the Context on to the parent.
 */
package com.hk.galraria.help;

import android.content.Context;

import com.hk.galraria.app.PrentView;

public abstract class HelpCommView extends PrentView{
	
	
	public HelpCommView(Context context) {
		super(context);
	}
}
