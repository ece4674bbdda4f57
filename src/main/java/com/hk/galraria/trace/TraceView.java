/*
 * TraceCommView with only the single Context constructor.
 */
package com.hk.galraria.trace;

import android.content.Context;

public class TraceView extends TraceCommView {

	public TraceView(Context context) {
		super(context);
	}

	
}
