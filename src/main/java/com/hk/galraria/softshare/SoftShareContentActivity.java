/*
 * Screen for sharing the app: a link row opens a share dialog with the download address, and a
 * QR-code button shows the address in a popup. Clicks go through onClick to shareSoftUrl,
 * shareSoftQrCode or shareSoftFile. shareSoftFile shares an existing local package, starts a
 * download service, or asks the server to build the package. Download progress arrives through the
 * inherited observers as UpDateLoadProgressBar calls. Reaching 100 posts a delayed message to this
 * class's own m_handler, which hides the bar and shares the file.
 */
package com.hk.galraria.softshare;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hk.cyvovel.type.UiTool;
import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SoftShareContentActivity extends ShareSoftCommActivity implements
		ActivityResultListener, View.OnClickListener
{
	private ProgressBar m_exclu_app_load_pb;
	/**
	 * Download request filled in by shareSoftFile and sent as JSON text to the update service. The
	 * same object is reused, so each call overwrites its keys.
	 */
	private JSONObject m_updateVersionParam = new JSONObject();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
			super.onCreate(savedInstanceState);
		setContentView(R.layout.share_soft_content_body);
		super.setClickEvent();
		SetActyReltLinster(this);	
		Init();
		InitUiMode();
	}
	
	private  void InitUiMode()
	{

	}
	
	private  void Init()
	{
		 InitView();
		 InitData();
		 InitEvent();		 
	}
	
	private void sendBaord()
	{
	}
	
	private void InitView()
	{
	    m_exclu_app_load_pb = (ProgressBar) findViewById(R.id.exclu_app_load_pb);
	    SetTopMiddleContent(R.string.share_soft);
	}
	
	private void InitEvent()
	{
		ViewUtil.setViewOnClick(this, R.id.share_soft_link_layt, this);
	
	    //隐藏文件分享功能
		UiTool.setViewVisable(this, R.id.shareapp_mainbody_sharefile, View.GONE);
		UiTool.setViewVisable(this, R.id.shareapp_mainbody_twoxcode, View.VISIBLE);
		ViewUtil.setViewOnClick(this, R.id.shareapp_qrcode_btn, this);
	}
	
	private void InitData()
	{
	}
	
	@Override
	public void onNoWebResult(int nRelCode)
	{

	}

	@Override
	protected  void onResume()
	{
		super.onResume();
		sendBaord();
		// Refreshes the link text each time the screen returns to the foreground.
		updatePathUI();
	}

	@Override
	public void onWebResult(int nCmdType, String sRecData)
	{

	}

	@Override
	public void onClick(View v)
	{
		int nKey = v.getId();
		switch (nKey)
		{
			case R.id.share_soft_link_layt:
			{
				shareSoftUrl();
				break;
			}
			case R.id.shareapp_qrcode_btn:
			{
				shareSoftQrCode();
				break;
			}
			case R.id.share_soft_file_layt:
			{
				shareSoftFile();
				break;
			}
		}
		return;
	}
	
/**
 * Shows the QR layout in a focusable popup centred on the main body and dims the window to 40%
 * opacity. The close button or a touch outside dismisses it, and the dismiss listener restores
 * full opacity.
 */
private void shareSoftQrCode()
{
	//创建二维码view
		final View qrcodeView = LayoutInflater.from(this).inflate(R.layout.ui_shareapp_qrcode, null);
		final View mainBody = findViewById(R.id.shareapp_mainbody_main);
		final PopupWindow qrcodePopWindow=new PopupWindow(qrcodeView);
		qrcodePopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		qrcodePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置背景
		qrcodePopWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置可触
		qrcodePopWindow.setOutsideTouchable(true);
		// 设置获得焦点
		qrcodePopWindow.setFocusable(true);
		//关闭按钮事件
		qrcodeView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				qrcodePopWindow.dismiss();
				
			}
		});
		//弹窗消失事件监听
		qrcodePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss()
			{
				// Restores alpha 1 whichever way the popup is dismissed, because the dimming was
				// applied to the activity window.
				WindowManager.LayoutParams lp=SoftShareContentActivity.this.getWindow().getAttributes();
				lp.alpha=1f;
				SoftShareContentActivity.this.getWindow().setAttributes(lp);	
			}
		});
		qrcodePopWindow.showAtLocation(mainBody,Gravity.CENTER,0,0);
		// The popup has its own window, so lowering this window's alpha dims only the screen
		// behind it.
		WindowManager.LayoutParams lp=getWindow().getAttributes();
		lp.alpha=0.4f;
		getWindow().setAttributes(lp);		
}


/**
 * Decides how to get a shareable package. With no network, only a dialog is shown. Otherwise a
 * local package with a current version is shared at once; failing that, a download is started or
 * the server is asked to build one.
 */
private  void shareSoftFile()
{
	boolean  bNetConect = m_app.getIfengStarHttp().IsConnectNet();
	if (!bNetConect) 
	{
		ShowDialog(getString(R.string.apk_load_down_network),-1,2,getString(R.string.cancel),getString(R.string.cancel));
	}else {
		//1.检查确保有没有apk包
		String sDownloadUrl = new StringBuilder(getResources().getString(
				R.string.share_soft_link_addr))
		.append(m_IfengStarDataApi.getGlobalInfo("excluApkPath", "")).toString();//分享apk包的下载地址
		// Falls back to getFilePath(), which also creates the target folder on external storage.
		String sFilePath=m_IfengStarDataApi.getGlobalInfo("localExcluApkPath",getFilePath());
		try
		{
			// This request leaves the activity only in the download branch below, as the webvalue
			// extra.
			m_updateVersionParam.put("downloadUrl", sDownloadUrl);
			m_updateVersionParam.put("savePath", sFilePath); 						
			m_updateVersionParam.put("fromType", 1);
			m_updateVersionParam.put("verName", m_res.getString(R.string.app_name));
		} catch (JSONException e)
		{}
		// Checks for the zip form of the path. replace swaps every "apk" substring, not only the
		// extension, so /x/apkdir/app.apk becomes /x/zipdir/app.zip.
		sFilePath=sFilePath.replace("apk", "zip");
		String newVersion = m_IfengStarDataApi.getGlobalInfo("excluApkVersion", "0");
		String lastVersin = m_IfengStarDataApi.getGlobalInfo("lastExcluApkVersion", "0");
		File file = new File(sFilePath);
		// Shares at once only when a regular file exists there and the server version is not newer
		// than the last recorded one. For example, excluApkVersion "3" against lastExcluApkVersion
		// "3" shares, while "4" against "3" goes on to download. Both values must parse as int.
		if(!file.isDirectory() && file.exists()&&Integer.parseInt(newVersion)<=Integer.parseInt(lastVersin))
		{//已经存在分享文件，直接进入分享模式
			//进入分享CMD 执行，调起分享界面，执行分享操作
			cmdShareApk();
		}else {
			// Downloads only when the URL ends in .apk and apkCreateStatus is anything but "0".
			// Otherwise CheckExcluApp asks the server for the package status.
			if (sDownloadUrl.endsWith(".apk") && !"0".equals(m_IfengStarDataApi.getGlobalInfo("apkCreateStatus", "0")))
			{
				String downloadCount = m_IfengStarDataApi.getMemoryInfo("updateCount", "0");
				int nLoadCount=Integer.parseInt(downloadCount);
				// Progress from 1 to 99 means a download is already running, so no second one is
				// started. Any other value, such as 0 or 100, starts the update service.
				if (nLoadCount > 0 && nLoadCount < 100)
				{
					ShowDialog("正在下载中,请稍后...", -1, 2, getString(R.string.confirm),
							getString(R.string.confirm));
				} else
				{
					Intent intent = new Intent("com.hk.galraria.action.updateapk");
					intent.putExtra("webvalue", m_updateVersionParam.toString());
					this.startService(intent);
				}
			} else
			{
				CheckExcluApp();
			}
		}
	}
			
	 
}

	/**
	 * Shares the fixed share_app_scan_qrurl address as text, not the stored excluApkPath, through
	 * OneKeySoftShare with type "1". With no network, only the dialog appears.
	 */
	private  void shareSoftUrl()
	{		
        //分享应用下载地址
		boolean  bNetConect = m_app.getIfengStarHttp().IsConnectNet();
		if (!bNetConect) 
		{
			ShowDialog(getString(R.string.apk_load_down_network),-1,2,getString(R.string.cancel),getString(R.string.cancel));
		}else {		 
	        String softName = getString(R.string.app_name);
	        String sApkUrlPath=getString(R.string.share_app_scan_qrurl);
		    String propeTips = String.format("推荐你使用%s软件，软件下载地址:%s[微众世界]", softName, sApkUrlPath);
		    OneKeySoftShare softShare = new OneKeySoftShare(this);
			softShare.setShareLink(propeTips,"1");
			softShare.show();
		}
    
	}
	
	
	/**
	 * Builds the default package path, <external storage>/ifengstar/exclu/<app_name>.apk, and
	 * creates the folder first if it is absent.
	 */
	private String getFilePath()
	{
		String sAppName = OtherUtil.getString(this, R.string.app_name);
		String sDir = Environment.getExternalStorageDirectory().getPath();

		File file = new File(sDir + "/ifengstar/exclu/");
		if (!file.exists())
		{
			file.mkdirs();
		}
		return sDir + "/ifengstar/exclu/" + sAppName + ".apk";
	}
	
	/**
	 * Shares the .zip beside the stored package path without checking that it exists. Its callers
	 * reach it only after the existence test in shareSoftFile or after progress reaches 100.
	 */
	private void cmdShareApk()
	{
		// The same key and default as the check in shareSoftFile.
		String sFilePath = m_IfengStarDataApi.getGlobalInfo("localExcluApkPath",
				getFilePath());
		sFilePath=sFilePath.replace(".apk", ".zip");
		OneKeySoftShare softShare = new OneKeySoftShare(this);
		softShare.setShareApkFile(sFilePath,"0");
		softShare.show();
	}
	
	
	/**
	 * Builds the same recommendation text as shareSoftUrl, but uses the stored excluApkUrlPath,
	 * which is empty when unset.
	 */
	private void cmdShareLink()
	{
		String softName = OtherUtil.getString(this, R.string.app_name);
		String sApkUrlPath=m_IfengStarDataApi.getGlobalInfo("excluApkUrlPath", "");
		String propeTips = String.format("推荐你使用%s软件，软件下载地址:%s[微众世界]", softName, sApkUrlPath);
		OneKeySoftShare softShare = new OneKeySoftShare(this);
		softShare.setShareLink(propeTips,"1");
		softShare.show();
	}
	
	
	@Override
	protected void DoRightEvent()
	{
	}

	@Override
	protected void doBackEvent()
	{	
		finish();
	}
	
	 /**
	  * Called from both onResume and UpDateView, so the shown link always comes from the
	  * share_app_scan_qrurl resource.
	  */
	 private void updatePathUI()
	 {
	        ViewUtil.setTextViewString(this, R.id.link_url_tv, false, getString(R.string.share_app_scan_qrurl));
	 }
	 
	 /**
	  * Gets request parameters from the web updater and opens a network dialog for
	  * API_SHARE_EXCLU_APK_STATUS with progress and failure texts. A null parameter also shows a
	  * long toast.
	  */
	 private void CheckExcluApp()
		{
			 String  sParam=  m_IfengStarWebApi.getWebUpdata().getShareExcluApkStatus();
			 ShowNetDialog(IfengStarWebCmd.API_SHARE_EXCLU_APK_STATUS,"文件生成中...", "文件生成中...", "文件生失败", sParam,3);
			 if (sParam==null)
			 {
				showToast(ViewUtil.getResourcesStringValue(m_res, R.string.not_get_http_data),Toast.LENGTH_LONG);
			 }
		}

	/**
	 * Unregisters the inherited observers and drops any pending message 0, so the delayed share
	 * queued at 100% does not run after the screen is gone.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		regDataObser(false);
		m_handler.removeMessages(0);
	}

	@Override
	protected void UpDateView()
	{
	   updatePathUI();
	}

	@Override
	protected void UpDateLoadProgressBar(int nProgress)
	{
		 // The bar is shown only for positive progress; 0 or a negative value hides it.
		 if (nProgress>0)
		 {
			m_exclu_app_load_pb.setVisibility(View.VISIBLE);
		 }else {
			m_exclu_app_load_pb.setVisibility(View.GONE);
		 }
	     m_exclu_app_load_pb.setProgress(nProgress);
	     // At exactly 100, a message 0 is queued to run cmdShareApk after 1500 ms, and the update
	     // service is stopped.
	     if (nProgress == 100)
	     {
	    	 m_handler.sendEmptyMessageDelayed(0, 1500);
		     stopService(new Intent("com.hk.service.ACTION_UpdataService"));
	     }
	}
	
	 /**
	  * Separate from the superclass's private m_handler. It ignores msg.what, so any message it
	  * receives hides the bar and shares the package.
	  */
	 private Handler m_handler = new Handler(new Handler.Callback()
		{
			public boolean handleMessage(Message msg)
			{
				m_exclu_app_load_pb.setVisibility(View.GONE);
				cmdShareApk();
				return false;
			}
	    }) ;
	
}
