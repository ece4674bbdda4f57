/*
 * Process-wide singleton over the private SharedPreferences file "userMessage". It stores a
 * first-login flag and the pending registration phone, inviter and name. getInstance builds the
 * object with the first context it receives and ignores the context on later calls. The
 * constructor opens the preferences and one Editor that all setters reuse, and every setter
 * commits right away. With a null context both fields stay null, so any later getter or setter
 * throws NullPointerException.
 */
package com.hk.galraria.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.hk.galraria.utils.OtherUtil;

/**
 * 保存系统配置信息的设置类
 * 
 * @category 本类采用了单例的设计模式
 */
public class SystemPreference {

	/**
	 * Assigned on the first getInstance call and never replaced.
	 */
	private static SystemPreference m_SystemPreference = null;
	private SharedPreferences m_SharedPreferences = null;
	private final String USERMESSAGE = "userMessage"; // 配置文件名称

	private boolean bOpenLogSmallSwitch = true;

	/**
	 * 构造方法，得到传来的Context参数来获取SharedPreferences
	 * 
	 * @param context 上下文
	 */
	private SystemPreference(Context context) {
		// Only a non-empty context opens the file and creates the editor.
		if (!OtherUtil.isEmpty(context, "Context", bOpenLogSmallSwitch)) {
			m_SharedPreferences = context.getSharedPreferences(USERMESSAGE, Context.MODE_PRIVATE);
			editor= m_SharedPreferences.edit();
		}
	}

	/**
	 * 静态工厂方法，获取SystemPreference实例	
	 * @param context
	 * @return
	 */
	public static SystemPreference getInstance(Context context) {
		if (m_SystemPreference == null) {
			m_SystemPreference = new SystemPreference(context);
		}
		return m_SystemPreference;
	}

	/**
	 * 保存是否是第一次登陆
	 * @param fistLogin
	 */
	public void setIsFistLogin(boolean fistLogin){
		editor.putBoolean("fistLogin", fistLogin);
		// commit() writes synchronously and returns a success flag, which is not checked here.
		editor.commit();
	}

	/**
	 * 获取是否是第一次登陆
	 * @return
	 */
	public boolean getIsFistLogin(){
		// Returns true when nothing has been saved yet, so a fresh install reads as a first login.
		return m_SharedPreferences.getBoolean("fistLogin", true);
	}

	private final String REG_PHONE = "RegPhone" ;
	/**
	 * 保存待注册的手机号
	 * 
	 * @param sRegPhone
	 */
	public void setRegPhone(String sRegPhone) {
		editor.putString(REG_PHONE, sRegPhone);
		editor.commit();
		Log.e("utils", "保存待注册的手机号"+sRegPhone);
	}

	/**
	 * 获得待注册的手机号
	 * 
	 * @return 待注册的手机号
	 */
	public String getRegPhone() {
		Log.e("utils", "获取待注册的手机号"+m_SharedPreferences.getString(REG_PHONE, ""));
		// Returns an empty string when no phone has been saved; the line above reads the same key
		// once more for logging.
		return m_SharedPreferences.getString(REG_PHONE, "");
	}

	private final String REG_INVITE = "RegInvite" ;
	/**
	 * 保存待注册的邀请人
	 * 
	 * @param sRegInvite
	 */
	public void setRegInvite(String sRegInvite) {
		editor.putString(REG_INVITE, sRegInvite);
		editor.commit();
		Log.e("utils", "保存待注册的邀请人"+sRegInvite);
	}

	/**
	 * 获得待注册的邀请人
	 * 
	 * @return 待注册的邀请人
	 */
	public String getRegInvite() {
		Log.e("utils", "获取待注册的邀请人"+m_SharedPreferences.getString(REG_INVITE, ""));
		return m_SharedPreferences.getString(REG_INVITE, "");
	}

	private final String REG_NAME = "RegName" ;
	/**
	 * 保存待注册的姓名
	 * 
	 * @param sRegName
	 */
	public void setRegName(String sRegName) {
		editor.putString(REG_NAME, sRegName);
		editor.commit();
		Log.e("utils", "保存待注册的姓名"+sRegName);
	}

	/**
	 * 获得待注册的姓名
	 * 
	 * @return 待注册的姓名
	 */
	public String getRegName() {
		Log.e("utils","获取待注册的姓名"+ m_SharedPreferences.getString(REG_NAME, "")) ;
		return m_SharedPreferences.getString(REG_NAME, "");
	}
	/**
	 * Created once in the constructor and shared by every setter; each setter commits its own
	 * change before returning.
	 */
	private SharedPreferences.Editor editor ;

}
