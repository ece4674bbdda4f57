/*
 * Base for help screens that show APK download progress. onCreate registers a DataObserver on the
 * memory key "update_MyApk". Its notifications reach the handler, which reads the downloaded and
 * total sizes and passes them to the subclass's UpDateLoadProgressBar, and onDestroy unregisters
 * the observer.
 */
package com.hk.galraria.help;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hk.galraria.api.DataObserver;
import com.hk.galraria.main.PayCommActivity;

public abstract class HelpCommActivity extends PayCommActivity {
	
	 private DataObserver m_downloadCountMyApk_obser; // 显示进度
	 private final int HANDLER_WHAT_DOWN_LOAD_COUNT_MYAPK = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setClickEvent();
		regDataObser(true);
	}
	protected abstract void UpDateLoadProgressBar(int nTotal,int nProgress);	
	protected void regDataObser(boolean bReg) {
		if(bReg){
			// The null check stops repeated registration calls from adding a second observer.
			if(m_downloadCountMyApk_obser == null){
				m_downloadCountMyApk_obser = new DataObserver(m_handler);
				m_downloadCountMyApk_obser.SetHandleMess(HANDLER_WHAT_DOWN_LOAD_COUNT_MYAPK);
			  	 m_IfengStarDataApi.RegMemoryDataObserver(bReg, m_downloadCountMyApk_obser, "update_MyApk");
			}
		}else{
			m_IfengStarDataApi.RegMemoryDataObserver(bReg, m_downloadCountMyApk_obser, "update_MyApk");
		}
	}

	private Handler m_handler = new Handler(new Handler.Callback() { // 对返回结果进行分类
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_WHAT_DOWN_LOAD_COUNT_MYAPK:
				final String downloadCount = m_IfengStarDataApi.getMemoryInfo("update_MyApk", "0");
				final String downloadTotal = m_IfengStarDataApi.getMemoryInfo("totalSize_MyApk", "0");
				// Integer.parseInt throws on non-numeric text; missing keys give the defaults, (0,
				// 0).
				UpDateLoadProgressBar(Integer.parseInt(downloadTotal),Integer.parseInt(downloadCount));
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		regDataObser(false);
	}
}
