/*
 * Base view for the registration screens; it creates one TaskDialog lazily from the view's context
 * and hands it to subclasses. Each constructor runs init after the superclass constructor.
 */
package com.hk.galraria.register;

import android.content.Context;
import android.util.AttributeSet;

import com.hk.galraria.app.PrentView;
import com.hk.galraria.dialog.TaskDialog;

/**
 * 注册相关界面的基础View
 **/
public abstract class RegCommView extends PrentView {
	
	private TaskDialog m_TaskDialog = null;
	private boolean bOpenLogSmallSwitch = true;

	public RegCommView(Context context) {
		super(context);
		init(context);
	}

	public RegCommView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegCommView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
	}
	
	/**
	 * Builds the dialog on the first call and returns that same instance on every later call.
	 */
	protected TaskDialog getTaskDialog() {
		if (m_TaskDialog == null) {
			m_TaskDialog = TaskDialog.getInstance(getContext());
		}
		return m_TaskDialog;
	}

}
