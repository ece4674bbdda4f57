/*
 * Application subclass that runs process-wide setup once at startup. It registers the speech SDK
 * with the app id from resources and installs the crash handler. It also hands out shared helper
 * objects to the rest of the app. Each getter builds its object on the first call, with this
 * Application as context, and returns that same object afterwards.
 */
package com.hk.galraria.app;

import android.app.Application;

import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.api.IfengStarHttpApi;
import com.hk.galraria.crash.CrashHandler;
import com.hk.galraria.voip.R;
import com.iflytek.cloud.SpeechUtility;

public class MainApp extends Application {

	private SystemPreference m_SystemPreference = null;
	private IfengStarHttpApi m_IfengStarHttpApi = null;
	private IfengStarDataApi m_IfengStarDataApi = null;

	@Override
	public void onCreate() {
		super.onCreate();

		//  语音识别初始化注册
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));

		//开启异常抓取
		final CrashHandler crashHandler = CrashHandler.getInstance();
		// Gets the application context, so the handler does not hold on to any single activity.
		crashHandler.init(getApplicationContext());
	}

	/**
	 * 获取IfengStarHttp
	 * @return
	 */
	public IfengStarHttpApi getIfengStarHttp() {
		// Built on first request only; every later call returns this same instance.
		if (m_IfengStarHttpApi == null) {
			m_IfengStarHttpApi = new IfengStarHttpApi(this);
		}
		return m_IfengStarHttpApi;
	}

	/**
	 * 获取IfengStarData
	 */
	public IfengStarDataApi getIfengStarData() {
		if (m_IfengStarDataApi == null) {
			m_IfengStarDataApi = new IfengStarDataApi(this);
		}
		return m_IfengStarDataApi;
	}

	/**
	 * 获取对系统配置文件SharedPreference进行操作的管理类
	 * @return SystemPreference
	 */
	public SystemPreference getSystemPreference() {
		if(m_SystemPreference == null) {
			// SystemPreference.getInstance is itself a process-wide singleton, so this field
			// caches the object that any other caller of getInstance also receives.
			m_SystemPreference = SystemPreference.getInstance(this);
		}
		return m_SystemPreference;
	}
}
