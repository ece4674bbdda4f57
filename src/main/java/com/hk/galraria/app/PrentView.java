/*
 * Abstract LinearLayout base for screen views. Every constructor stores the context, calls the
 * subclass hook initBtnClickEnvent, and then init(), which fetches the shared data API through
 * MainApp. The hook runs inside the PrentView constructor, before the subclass's own field
 * initializers. It also runs before init(), so m_IfengStarDataApi is still null at that point. The
 * context must be an Activity whose application is MainApp, because getMainApp and getActivity
 * cast it.
 */
package com.hk.galraria.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.command.CmdConst;
import com.hk.galraria.dialog.DialogConst;
import com.hk.galraria.factory.ViewConst;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.ifengstar.provider.FieldNameGlobal;
import com.hk.galraria.ifengstar.provider.FieldNameMemory;
import com.hk.galraria.utils.OtherUtil;

/**
 * 
 * View的父类    
 *
 * @category 本类继承了Linearlayout，同时实现了定义常量的接口
 */
public abstract class PrentView extends LinearLayout implements ViewConst,CmdConst,DialogConst,FieldNameMemory, FieldNameGlobal{
	/**
	 * 初始化按钮点击事件
	 */
	public abstract void initBtnClickEnvent();

	/**
	 * Activity上下文
	 */
	protected Context m_Context = null;

	/** 控制 */
	private boolean bOpenLogSmallSwitch = true;

	/**
	 * 传递点击事件回去
	 */
	protected ViewEventLinster m_ViewEventLinster = null;

	public PrentView(Context context) {
		super(context);
		m_Context = context;
		// 初始化各按钮点击事件
		initBtnClickEnvent();
		init();
	}

	public PrentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;
		// 初始化各按钮点击事件
		initBtnClickEnvent();
		init();
	}

	@SuppressLint("NewApi")
	public PrentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_Context = context;
		// 初始化各按钮点击事件
		initBtnClickEnvent();
		init();
	}

	/**
	 * Null while initBtnClickEnvent runs, because init() assigns it after the hook.
	 */
	protected IfengStarDataApi m_IfengStarDataApi = null ;
	private void init(){
		m_IfengStarDataApi = getMainApp().getIfengStarData() ;
	}
	/**
	 * 获取MainApplication实例
	 */
	public MainApp getMainApp() {
		// Returns null when OtherUtil.isEmpty reports the context empty; otherwise casts through
		// Activity to MainApp.
		return OtherUtil.isEmpty(m_Context, "Context", bOpenLogSmallSwitch) ? null : (MainApp) ((Activity) m_Context)
				.getApplication();
	}

	/**
	 * 获取Activity实例
	 */
	public Activity getActivity() {
		return OtherUtil.isEmpty(m_Context, "Context", bOpenLogSmallSwitch) ? null : ((Activity) m_Context);
	}

	/**
	 * 设置点击事件传递的监听器
	 * 
	 * @param linster
	 */
	public void setViewEventLinster(ViewEventLinster linster) {
		// Only the first non-null listener sticks. If the field is null, a call sets it; once set,
		// later calls are ignored. For example, set(A) then set(B) keeps A.
		if (m_ViewEventLinster == null) {
			m_ViewEventLinster = linster;
		}
	}

}
