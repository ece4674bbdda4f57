/*
 * Service started with a "webvalue" JSON extra that downloads a file and reports progress in a
 * custom notification. onStart runs the steps in a fixed order: InitDate fills the URL and target
 * file, createNotification builds the notification and manager, and createThread then downloads in
 * a background thread. The outcome is posted to a Handler that updates the notification. Progress,
 * total size and status go to IfengStarDataApi memory keys ("updateCount", "totalSize",
 * "down_apk_status") for other code to read.
 */
package com.hk.galraria.upsoft;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.softshare.SoftShareContentActivity;
import com.hk.galraria.utils.ZipUtil;
import com.hk.galraria.voip.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UpdataService extends Service{
	
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private final static int TIMEOUT = 30000;   
	private final static int DOWN_ERROR = 0; 
    /**
     * Message codes for the Handler; any other code stops the service.
     */
    private final static int DOWN_OK = 1;
	/**
	 * Every notify and cancel uses this id, so each update replaces the same notification.
	 */
	private int notification_id = 0;
	
	private String app_name;
	private String app_url;
	private String app_save_path;
	/**
	 * 0 opens the package installer on success; 1 also raises the saved version and sets status
	 * "1"; any other value just opens SoftShareContentActivity.
	 */
	private int fromType;
	private Notification notification;
	private PendingIntent pendingIntent;
	private NotificationManager notificationManager;
	RemoteViews contentView;
	private Intent updateIntent;
	private File down_app_path;
	private IfengStarDataApi m_IfengStarDataApi;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override  
	public void onCreate() {

	}  
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		m_IfengStarDataApi = new IfengStarDataApi(this);
		// Without the extra there is nothing to download, so the service asks to be stopped.
		if(null != intent&&intent.hasExtra("webvalue")){
			InitDate(intent.getStringExtra("webvalue"));
			createNotification();
			createThread();
		} else {
			this.stopService(new Intent("com.hk.service.ACTION_UpdataService"));
		}
	}
	
	void createDownApkFile(String sApkFileName) {
		String app_path = Environment.getExternalStorageDirectory() + "//"+sApkFileName;
		down_app_path = new File(app_path);
		down_app_path.deleteOnExit();
		try {
			down_app_path.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	void DelDownApkFile() {
		down_app_path.deleteOnExit();
	}
	
	/**
	 * A missing key or bad JSON ends parsing at that point and the exception is dropped, so later
	 * fields keep their earlier values.
	 */
	private void InitDate(String sJsObject){
		try {
			JSONObject jsObject = new JSONObject(sJsObject);
			app_name = jsObject.getString("verName");
			app_url = jsObject.getString("downloadUrl");
			app_save_path = jsObject.getString("savePath");
			// Defaults to 0, the installer path, when the key is absent.
			fromType = jsObject.has("fromType") ? jsObject.getInt("fromType") : 0;//非0是传输文件的下载
			
			down_app_path =new File(app_save_path);
		} catch (Exception e) {
		}
	}

	public void createThread(){ 
		// Status starts at "0"; only a successful download with fromType 1 sets it to "1".
		m_IfengStarDataApi.setMemoryInfo("down_apk_status", "0");
		//定义一个Handler，用于处理下载线程与UI间通讯
		final Handler handler = new Handler(){
			public void handleMessage (Message msg){
				switch(msg.what){
				case DOWN_OK:
					if(fromType == 1) {
						updateSaveExcluApkVersion();
						m_IfengStarDataApi.setMemoryInfo("down_apk_status", "1");
					}
					Uri uri = Uri.fromFile(down_app_path);
					Intent intent;
					if(fromType == 0) {
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "application/vnd.android.package-archive");
					} else {
						intent = new Intent(UpdataService.this, SoftShareContentActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					}
					pendingIntent = PendingIntent.getActivity(UpdataService.this, 0, intent, 0);
					if(fromType == 0) {
						notification.setLatestEventInfo(UpdataService.this, app_name, "下载成功，点击安装", pendingIntent);
					} else {
						notification.setLatestEventInfo(UpdataService.this, app_name, "下载成功", pendingIntent);
					}
					notificationManager.notify(notification_id, notification);
					
					try {
						// replace swaps every "apk" in the path, e.g. "/sdcard/apk/a.apk" becomes
						// "/sdcard/zip/a.zip"; zip errors are ignored.
						ZipUtil.zip(app_save_path, app_save_path.replace("apk", "zip"));
					} catch(IOException e) {
					}
					break;
				case DOWN_ERROR:
					// Reuses the PendingIntent from createNotification, since only the success
					// branch replaces it.
					notification.setLatestEventInfo(UpdataService.this, app_name, "下载失败", pendingIntent);
					notificationManager.notify(notification_id, notification);
					break;
				default:
					//stop the service
					UpdataService.this.stopService(new Intent("com.hk.service.ACTION_UpdataService"));
					break;
				}
			}
		};
		// One Message is sent at most once, from either the success or the failure branch.
		final Message message = new Message(); 
		//创建一个下载的线程，来获取安装包文件
		new Thread(new Runnable(){
			@Override
			public void run() { 
				long file_size;
				try {
					file_size = downloadUpdateFile(app_url,down_app_path.toString());
					if(file_size > 0){
						message.what = DOWN_OK;
						handler.sendMessage(message);
					} else {
						// A result of -1 or 0 removes the notification without posting any
						// message.
						notificationManager.cancel(notification_id);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = DOWN_ERROR;
					handler.sendMessage(message);
				}
				// Runs after every outcome, resetting the shared progress value.
				m_IfengStarDataApi.setMemoryInfo("updateCount", "0");
			}
		}).start();
	}
	
	protected void updateSaveExcluApkVersion() {
		String newVersion = m_IfengStarDataApi.getGlobalInfo("excluApkVersion", "0");
		String lastVersin = m_IfengStarDataApi.getGlobalInfo("lastExcluApkVersion", "0");
		// Both values must be integer strings, or parseInt throws; the stored last version only
		// moves upward.
		if(Integer.parseInt(newVersion) > Integer.parseInt(lastVersin)) {
			m_IfengStarDataApi.setGlobalInfo("lastExcluApkVersion", newVersion);
		}
	}

	public void createNotification(){
		notificationManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "开始下载";	
		contentView = new RemoteViews(getPackageName(), R.layout.notification);
		contentView.setTextViewText(R.id.notificationTitle, "正在下载");
		contentView.setTextViewText(R.id.notificationPercent, "0%");
		contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification.contentView = contentView;
		
		//点击通知时转向另外一个界面
		updateIntent = new Intent(this,SoftShareContentActivity.class);
		updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
        notification.contentIntent = pendingIntent;
        notificationManager.notify(notification_id, notification);
	}
	
	/**
	 * Returns -1 when the content length is unknown or the response is 404; otherwise it returns
	 * the number of bytes written to the file, replacing any earlier file contents.
	 */
	public long downloadUpdateFile(String down_url,String file) throws Exception{
		int down_step = 5;
		long totalSize = 0;
		int downloadCount = 0;
		int updateCount = 0;  
        URL url = new URL(down_url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection(); 
        httpURLConnection.setConnectTimeout(TIMEOUT);   
        httpURLConnection.setReadTimeout(TIMEOUT);   
        totalSize = httpURLConnection.getContentLength();   
        if (totalSize < 0||httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) { 
        	return -1; 
        }
        
        m_IfengStarDataApi.setMemoryInfo("totalSize", String.valueOf(totalSize));
        InputStream inputStream = httpURLConnection.getInputStream();   
        OutputStream outputStream = new FileOutputStream(file,false);        
        byte[] buffer = new byte[1024];
        int readsize = 0;
        
        while ((readsize = inputStream.read(buffer)) != -1){ 
        	outputStream.write(buffer, 0, readsize); 
        	downloadCount += readsize;
			// The first chunk always shows 5%. After that it moves one 5% step per chunk, once the
			// real percent exceeds the shown value by at least 5. For example, with totalSize 1000
			// and 150 bytes read, 15 - 5 = 10 >= 5 raises 5 to 10. The 100L keeps the
			// multiplication in long.
			if(updateCount == 0 || (downloadCount*100L/totalSize-down_step >= updateCount)){
				updateCount += down_step;
				m_IfengStarDataApi.setMemoryInfo("updateCount", String.valueOf(updateCount));
				contentView.setTextViewText(R.id.notificationPercent, updateCount+"%");
				contentView.setProgressBar(R.id.notificationProgress, 100, updateCount, false);
				notificationManager.notify(notification_id, notification); 
			}
        } 
        if(httpURLConnection != null){
			httpURLConnection.disconnect();
        }
        outputStream.flush();
        inputStream.close();
        outputStream.close();
        return downloadCount;
	}
	
	@Override  
    public void onDestroy() {
		// onStart may never have created the manager, for example when the service stopped itself
		// for a missing extra.
		if(notificationManager != null)
			notificationManager.cancel(notification_id);
        super.onDestroy(); 
    } 
	
}
