/*
 * Hosts a WebView that opens the URL stored in memory under "url" and starts network location
 * updates when it is built. The constructor wires clicks, then Init sets up location, loads the
 * page and installs the web and chrome clients. Page start, load progress and page finish are
 * posted as messages 2, 1 and 3 to m_Handler, which shows, advances and hides the progress bar.
 * goBack and refresh act on the WebView for the owning screen, and reqSocket starts or tears down
 * the location proxy.
 */
package com.hk.galraria.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * 电子定制的Comm_web的布局
 *
 */
public class BrowserView extends BrowserCommView implements CommView,View.OnClickListener,AMapLocationListener{
	

	/*控件**************************/
	private ProgressBar m_Progress = null;
	private WebView m_WebView = null;
	
	/*数据**************************/
	private String m_sUrl = "http://www.portal.example";
	
	private boolean bOpenLogSmallSwitch = true;
	private LocationManagerProxy locationManager;
	@SuppressLint("SetJavaScriptEnabled")
	public BrowserView(Context context) {
		super(context);

		View.inflate(context, R.layout.comm_web_body, this);
		
		
		initBtnClickEnvent(); // 初始化界面点击事件
		
		Init();
	}
	
	/**
	 * Steps back one page only when the WebView has history; with no history nothing happens.
	 */
	public void goBack() {
		if (OtherUtil.isEmpty(m_WebView, "WebView", bOpenLogSmallSwitch)) {
			return; 
		}
		if (m_WebView.canGoBack())
		{
			m_WebView.goBack(); 
		}
	}
	
	public void refresh(){
		if (OtherUtil.isEmpty(m_WebView, "WebView", bOpenLogSmallSwitch)) {
			return; 
		}
		m_WebView.reload(); //刷新当前页面
	}
	@Override
	public void onClick(View v) {
		int nKey = v.getId();
		switch (nKey) {
		default:
			break;
		}
	}
	
	@Override
	public void initBtnClickEnvent() {
		
	}
	/**
	 * true starts the proxy's socket; false stops it, removes this listener, destroys the proxy
	 * and drops the reference. After a false call the field is null, so any later call, true or
	 * false, does nothing.
	 */
	public void reqSocket(boolean bReq)
	{
		if(locationManager != null)
		{
			if(bReq)
			{
				locationManager.startSocket();
				LogUtil.e("MV14", "locationManager.startSocket()");
			}
			else
			{
				locationManager.stopScocket();
				LogUtil.e("MV14", "locationManager.stopScocket()");
				if (locationManager != null) {
					locationManager.removeUpdates(this);
					locationManager.destroy();
				}
				locationManager = null;
			}
		}
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void Init()
	{
		
		locationManager = LocationManagerProxy.getInstance(getActivity());
		locationManager.setGpsEnable(true);

		// 网络定位，间隔6秒，距离间隔10米
		locationManager.requestLocationData(
				LocationProviderProxy.AMapNetwork, 6 * 1000, 10, this);
	
		
		
		// The stored URL replaces the field default, and isPortalOrigin later compares geolocation
		// prompts against this same value.
		m_sUrl = m_IfengStarDataApi.getMemoryInfo("url", "http://www.portal.example");
		m_WebView = (WebView) ViewUtil.findViewById(this, R.id.web_webview);
		m_Progress = (ProgressBar) ViewUtil.findViewById(this, R.id.web_progress);
		m_WebView.loadUrl(m_sUrl);
		m_WebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Loading the URL here and returning true keeps followed links inside this WebView
				// instead of handing them to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Message 3 tells m_Handler to hide the progress bar once a page finishes.
				Message msg = m_Handler.obtainMessage();
				msg.what = 3;
				msg.sendToTarget();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Message msg = m_Handler.obtainMessage();
				msg.what = 2;
				msg.sendToTarget();
			}
		});

		WebSettings webSettings = m_WebView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		
		// 启用javascript
		webSettings.setJavaScriptEnabled(true);

		 // 启用数据库
		 webSettings.setDatabaseEnabled(true);
		 // App-private directory from getDir, used as the geolocation database path below.
		 String dir = this.getActivity().getDir("database",
	                Context.MODE_PRIVATE).getPath();
		 
         webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
         // 设置定位的数据库路径
         webSettings.setGeolocationDatabasePath(dir);  

		 webSettings.setDomStorageEnabled(true);
		 
	  
		//显示界面
		m_WebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {

				super.onProgressChanged(view, newProgress);
				// newProgress, from 0 to 100, travels in arg1 so the handler can set the bar
				// directly; for example, 40 gives setProgress(40).
				Message msg = m_Handler.obtainMessage();
				msg.what = 1;
				msg.arg1 = newProgress;
				msg.sendToTarget();
			}

			// Returning true marks the page's console output as handled.
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				return true;
			}

			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// No alert dialog is shown; confirming the result lets the page's script go on.
				result.confirm();
				return true;
			}
			
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			     // Location is granted only when the origin matches the portal URL's scheme, host
			     // and port, and the grant is not retained.
			     callback.invoke(origin, isPortalOrigin(origin), false);
			     super.onGeolocationPermissionsShowPrompt(origin, callback);
			 }
		});
		
		m_WebView.clearHistory();
	}
	
	private boolean isPortalOrigin(String origin) {
		if (origin == null || m_sUrl == null) {
			return false;
		}
		Uri o = Uri.parse(origin);
		Uri p = Uri.parse(m_sUrl);
		return o.getScheme() != null && o.getScheme().equalsIgnoreCase(p.getScheme())
				&& o.getHost() != null && o.getHost().equalsIgnoreCase(p.getHost())
				&& o.getPort() == p.getPort();
	}
	
	
	
	
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	/**
	 * Each fix from the location proxy is only logged; no location is passed on to the page.
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		
		LogUtil.e("MV14", "地址：" + aMapLocation.getAddress());
		LogUtil.e("MV14", "经度：" + aMapLocation.getLatitude() + "纬度" + aMapLocation.getLongitude());
		
	}

	/*****************************************************************************************************************************/
	private Handler m_Handler = new Handler() {
		// Created as a field initializer, so it exists before Init registers the clients that post
		// to it, and it runs on the looper of the thread that constructed this view.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				m_Progress.setProgress(msg.arg1);
			} else if (msg.what == 2) {
				m_Progress.setVisibility(View.VISIBLE);
			} else if (msg.what == 3) {
				m_Progress.setVisibility(View.GONE);
			}
		}
	};
}
