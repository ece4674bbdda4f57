/*
 * Shows a dialog at the bottom of the window with a grid of share targets, then starts an
 * ACTION_SEND intent for the one tapped. Constructors and setters store the message text, an image
 * path and a share mode. A web URL given as the image is downloaded into a cache folder on a
 * background thread. onCreate calls init to build the entries and layout, picks the column count
 * from the screen shape and starts a one-second poll that changes the columns when the screen
 * rotates; dismissing the dialog stops the poll. A tap checks that the target app is installed,
 * then sends either the zip from getFilePath or plain text, to a fixed activity or through a
 * system chooser.
 */
package com.hk.galraria.softshare;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The dialog is also the grid's item click listener. Text, path and mode set before the tap are
 * read only when an item is clicked.
 */
public class OneKeySoftShare extends Dialog implements AdapterView.OnItemClickListener {
	/**
	 * Text that starShare puts in EXTRA_TEXT for every share, including file shares.
	 */
	private String msgText = "分享了...";
	/**
	 * Set directly, by setShareApkFile, or later by the download thread started in the URL
	 * constructors.
	 */
	private String mImgPath;
	private LinearLayout mLayout;
	private GridView mGridView;
	private float mDensity;
	private List<ShareItem> mListData;
	/**
	 * Last orientation applied to the grid; the polling Runnable compares against it to detect a
	 * rotation.
	 */
	private int mScreenOrientation;
	private Context	m_context;
	/**
	 * Share mode: "0" shares a file, and any other value, including this empty default, shares
	 * text.
	 */
	private String m_shareType = "";

	public OneKeySoftShare(Context context) {
		super(context,R.style.shareDialogTheme);
		if(null == m_context){
			m_context = context;
		}
	}

	/**
	 * Uses the caller's theme and leaves m_shareType empty, so taps share text unless
	 * setShareApkFile or setShareLink changes the mode.
	 */
	public OneKeySoftShare(Context context,int theme, String msgText, final String imgUri) {
		super(context, theme);
		if(null == m_context){
			m_context = context;
		}
		this.msgText = msgText;
		// A web URL is fetched on a new thread into getFileCache, so mImgPath stays null until
		// that ends, and stays null on a non-200 reply or an exception. Any other string is taken
		// as a path as is. imgUri must not be null, since the matcher reads it.
		if (Patterns.WEB_URL.matcher(imgUri).matches()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mImgPath = getImagePath(imgUri, getFileCache());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			mImgPath = imgUri;
		}
	}
	
	/**
	 * Same flow as the themed constructor, but with the default share theme and an explicit share
	 * mode.
	 */
	public OneKeySoftShare(Context context, final String msgText, final String imgUri, String sShareType) {
		super(context, R.style.shareDialogTheme);
		if(null == m_context){
			m_context = context;
		}
		this.msgText = msgText;
		m_shareType = sShareType;
		if (Patterns.WEB_URL.matcher(imgUri).matches()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mImgPath = getImagePath(imgUri, getFileCache());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			mImgPath = imgUri;
		}
	}

	/**
	 * These setters are read only when an item is clicked, so they must be called before the user
	 * picks a target.
	 */
	public void setShareApkFile(String imgUri, String sShareType){
		mImgPath = imgUri;
		m_shareType = sShareType;
	}
	
	public void setShareLink(String sMsg, String sShareType){
		msgText = sMsg;
		m_shareType = sShareType;
	}
	
	/**
	 * Called from onCreate. Builds three fixed entries: two apps with an explicit activity each,
	 * and a "more" entry. Then builds a grey container holding the grid. Sizes are dp values times
	 * density, e.g. 10 dp at density 2.0 gives 20 px.
	 */
	void init(Context context) {
		mDensity = context.getResources().getDisplayMetrics().density;

		mListData = new ArrayList<ShareItem>();
		
		String	sWeChat = OtherUtil.getString(context, R.string.wechat);
		mListData.add(new ShareItem(sWeChat, R.drawable.softshare_wechat, "com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm"));

		String	sQq = OtherUtil.getString(context, R.string.qq);
		mListData.add(new ShareItem(sQq, R.drawable.softshare_qq, "com.tencent.mobileqq.activity.JumpActivity", "com.tencent.mobileqq"));

		String	sMore = OtherUtil.getString(context, R.string.more);
		// An empty package and activity mark the chooser entry; onItemClick and starShare both
		// branch on the empty package name.
		mListData.add(new ShareItem(sMore, R.drawable.softshare_more,"",""));

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (int)(10 * mDensity);
		lp.rightMargin = (int)(10 * mDensity);
		mLayout.setLayoutParams(lp);
		mLayout.setBackgroundColor(Color.parseColor("#D9DEDF"));
		
		mGridView = new GridView(context);
		mGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mGridView.setGravity(Gravity.CENTER);
		mGridView.setHorizontalSpacing((int)(10 * mDensity));
		mGridView.setVerticalSpacing((int)(10 * mDensity));
		// Columns are 90 dp wide, and leftover width goes into the spacing between them rather
		// than into the columns.
		mGridView.setStretchMode(GridView.STRETCH_SPACING);
		mGridView.setColumnWidth((int)(90 * mDensity));
		mGridView.setHorizontalScrollBarEnabled(false);
		mGridView.setVerticalScrollBarEnabled(false);
		
		mLayout.addView(mGridView);
	}
	
    /**
     * Lists each activity that accepts ACTION_SEND with an image type as a package and class pair,
     * in the order PackageManager returns them.
     */
    public List<ComponentName> queryPackage() {
        List<ComponentName> cns = new ArrayList<ComponentName>();

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        List<ResolveInfo> resolveInfo = getContext().getPackageManager().queryIntentActivities(i, 0);

        for (ResolveInfo info : resolveInfo) {
            ActivityInfo ac = info.activityInfo;
            ComponentName cn = new ComponentName(ac.packageName, ac.name);
            cns.add(cn);
        }
        return cns;
    }
    
	/**
	 * Compares names case-insensitively across the whole installed list, so the cost grows with
	 * the number of installed packages; an empty list gives false.
	 */
	public  boolean isAvilible(Context context, String packageName){
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for(int i = 0; i < pinfo.size(); i++){
            if(pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Context context = getContext();
		init(context);
		
		setContentView(mLayout);
		
		getWindow().setGravity(Gravity.BOTTOM);

		// getScreenOrientation returns SCREEN_ORIENTATION_LANDSCAPE when the screen is wider than
		// tall, else SCREEN_ORIENTATION_PORTRAIT. So landscape gives 4 columns and portrait gives 6.
		if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			mGridView.setNumColumns(4);
		} else {
			mGridView.setNumColumns(6);
			mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		mGridView.setAdapter(new MyAdapter());
		mGridView.setOnItemClickListener(this);
		// Starts the one-second orientation poll. The dismiss listener below removes it; otherwise
		// the Runnable would keep reposting itself after the dialog closes.
		mHandler.postDelayed(work, 1000);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mHandler.removeCallbacks(work);
			}
		});
		setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void show(){
		super.show();
		
	}

	@SuppressLint("NewApi")
	public int getScreenOrientation() {
		Point pt = new Point();
		getWindow().getWindowManager().getDefaultDisplay().getSize(pt);
		int width = pt.x;
		int height = pt.y;
		return width > height ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

	@Override
	@SuppressLint("NewApi")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The position indexes mListData directly, since the adapter shows items in list order.
		final ShareItem share = mListData.get(position);
		// A named app that is not installed gets a toast and no share. The chooser entry, with its
		// empty package, skips this check.
		if (!share.packageName.isEmpty() && !isAvilible(getContext(), share.packageName)) {
	        Toast.makeText(getContext(), "请先安装" + share.title, Toast.LENGTH_SHORT).show();
		} else {
			// Mode "0" shares the zip from getFilePath; any other mode sends msgText as plain
			// text.
			if("0".equals(m_shareType)){
				doShareApkFile("分享到...", mImgPath, share);
			} else {
				doShareLink("分享到...", msgText, share);
			}
		}
	}

	/**
	 * Sends a text/plain intent; starShare fills EXTRA_TEXT from the msgText field.
	 */
	private void doShareLink(String msgTitle, String msgText, ShareItem share){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        starShare(intent, m_context, msgTitle,share);
	}

	/**
	 * Shares the file at getFilePath(), <external storage>/ifengstar/exclu/<app name>.zip, with a
	 * MIME type from its extension. When that path is missing or is not a regular file, nothing
	 * starts and no message is shown.
	 */
	private void doShareApkFile(String msgTitle, String imgPath, ShareItem share){
        Intent intent = new Intent(Intent.ACTION_SEND);
		String	sShareFile = getFilePath();
		File fImg = new File(sShareFile);
		if (fImg != null && fImg.exists() && fImg.isFile()) {
	        intent.setType(getTypeByFile(sShareFile));
	        Uri u = Uri.fromFile(fImg);
	        intent.putExtra(Intent.EXTRA_STREAM, u);
	        starShare(intent, m_context, msgTitle,share);
		}
	}
	
	private String getTypeByFile(String sShareFile){  
		String type = "*/*";
		if(sShareFile.endsWith(".zip"))
			type = "application/x-zip-compressed";
		else if(sShareFile.endsWith(".txt"))
			type = "text/plain";
		else if(sShareFile.endsWith(".z"))
			type = "application/x-compress";
		else if(sShareFile.endsWith(".apk"))
			type = "application/vnd.android.package-archive";
		else if(sShareFile.endsWith(".tar"))
			type = "application/x-tar";
	
		return type;
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("unused")
	private void shareMsg1(Context context, String msgTitle, String msgText, String imgPath, ShareItem share) {
		if (!share.packageName.isEmpty() && !isAvilible(getContext(), share.packageName)) {
	        Toast.makeText(getContext(), "请先安装" + share.title, Toast.LENGTH_SHORT).show();
		} else {
	        Intent intent = new Intent(Intent.ACTION_SEND);
			if("0".equals(m_shareType)){
				File fImg = new File(getFilePath());
				if (fImg != null && fImg.exists() && fImg.isFile()) {
			        intent.setType("application/apk");
			        Uri u = Uri.fromFile(fImg);
			        intent.putExtra(Intent.EXTRA_STREAM, u);
			        starShare(intent, context, msgTitle,share);
				}
			} else {
		        intent.setType("text/plain");
		        starShare(intent, context, msgTitle,share);
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void starShare(Intent intent, Context context, String msgTitle,ShareItem share){
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);  
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        if (!share.packageName.isEmpty()) {
            intent.setComponent(new ComponentName(share.packageName, share.activityName));
            // If the named activity cannot be started, the exception is caught and a toast is
            // shown, so the dialog stays open.
            try {
            	context.startActivity(intent);
            } catch(Exception e) {
    	        Toast.makeText(getContext(), "启动" + share.title + "失败，可能是版本过旧，请更新一下", Toast.LENGTH_SHORT).show();
            }
        } else {
            context.startActivity(Intent.createChooser(intent, msgTitle));           
        }
	}

	/**
	 * The Handler binds to the looper of the thread that builds the dialog, so work runs on that
	 * thread.
	 */
	private Handler mHandler = new Handler();
	// Polls the screen size and switches the grid between 4 and 6 columns on rotation
    private Runnable work = new Runnable() {

		@Override
		public void run() {

			int orit = getScreenOrientation();
			// Acts only on a change; e.g. portrait to landscape switches 6 columns to 4 and
			// refreshes the grid. Otherwise it just reschedules.
			if (orit != mScreenOrientation) {
				if (orit == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					mGridView.setNumColumns(4);
				} else {
					mGridView.setNumColumns(6);
				}
				mScreenOrientation = orit;
				((MyAdapter)mGridView.getAdapter()).notifyDataSetChanged();
			}
			// Reposts itself every second until the dismiss listener removes it.
			mHandler.postDelayed(this, 1000);
		}
    };
	
	/**
	 * Adapter over mListData. getItem and getItemId return placeholders, so the click handler
	 * reads mListData by position instead.
	 */
	private final class MyAdapter extends BaseAdapter {

		public MyAdapter(){}
		
		@Override
		public int getCount() {
			return mListData.size();
		}
	
		@Override
		public Object getItem(int position) {
			return null;			
		}
	
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		/**
		 * Fixed ids are set on the built views so getView can find the icon and label again in a
		 * reused row.
		 */
		private static final int tv_id = 0x200;
		private static final int image_id = 0x100;
		
		private View getItemView() {
			LinearLayout lay = new LinearLayout(getContext());
			lay.setOrientation(LinearLayout.VERTICAL);
			int padding = (int)(10 * mDensity);
			lay.setPadding(padding, padding, padding, padding);
			lay.setGravity(Gravity.CENTER);
			
			ImageView iv = new ImageView(getContext());
			lay.addView(iv);
			iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			iv.setId(image_id);
			
			TextView tv = new TextView(getContext());
			lay.addView(tv);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.topMargin = (int)(5 * mDensity);
			tv.setLayoutParams(lp);
			tv.setTextColor(Color.parseColor("#212121"));
			tv.setTextSize(16);
			tv.setId(tv_id);
			
			return lay;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Rows are built once and reused through convertView; only the icon and title are set
			// again for each position.
			if (convertView == null) {
				convertView = getItemView();
			}
			ImageView iv = (ImageView)convertView.findViewById(image_id);
			TextView tv = (TextView)convertView.findViewById(tv_id);
			
			ShareItem item = mListData.get(position);
			iv.setImageResource(item.logo);
			tv.setText(item.title);
			
			return convertView;
		}
	}
	

	/**
	 * One grid entry: label, drawable resource id, and the target activity and package, both empty
	 * for the chooser entry.
	 */
	private class ShareItem {
		String title;
		int logo;
		String activityName;
		String packageName;
		
		public ShareItem(String title, int logo, String activityName, String packageName) {
			this.title = title;
			this.logo = logo;
			this.activityName = activityName;
			this.packageName = packageName;
		}
	}
	
	/**
	 * Uses a hidden folder, "." plus the package name, on mounted external storage, or else under
	 * the app cache dir, and creates it if missing. E.g. package a.b gives <storage>/.a.b.
	 */
	private File getFileCache() {
		File cache = null;
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			cache = new File(android.os.Environment.getExternalStorageDirectory() + "/." + getContext().getPackageName());
		} else {
			cache = new File(getContext().getCacheDir().getAbsolutePath() + "/." + getContext().getPackageName());
		}

		if (cache != null && !cache.exists()) {
			cache.mkdirs();
		}

		return cache;
	}

	/**
	 * Returns the cached path when the file exists. Otherwise it downloads with a 5 second connect
	 * timeout and returns null on a non-200 status; I/O errors go to the caller.
	 */
	public String getImagePath(String imageUrl, File cache) throws Exception {
		// The file name is the URL's hashCode plus the extension of its path's last segment, if any.
		// For example, ".../a.png?v=1.2" becomes "<hash>.png" and ".../img" just "<hash>".
		String sPath = new URL(imageUrl).getPath();
		String imgName = imageUrl.hashCode() + (sPath.lastIndexOf(".") > sPath.lastIndexOf("/") ? sPath.substring(sPath.lastIndexOf(".")) : "");
		File cacheFile = new File(cache, imgName);
		if (cacheFile.exists()) {
			return cacheFile.getAbsolutePath();
		} else {
			URL url = new URL(imageUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				// Written under a temporary name and renamed when whole, so a broken download is
				// never taken for the cached image.
				FileOutputStream fos = new FileOutputStream(cacheFile.getPath() + ".part");
				byte[] buffer = new byte[1024];
				int len = 0;
				try {
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
				} finally {
					// Both streams and the connection are closed whether or not the copy loop
					// throws.
					is.close();
					fos.close();
					conn.disconnect();
				}
				new File(cacheFile.getPath() + ".part").renameTo(cacheFile);
				return cacheFile.getAbsolutePath();
			}
		}
		return null;

	}
	
	/**
	 * Creates <external storage>/ifengstar/exclu/ if it is missing and returns a zip path inside
	 * it named after the app, e.g. app name X gives .../exclu/X.zip. The result does not depend on
	 * mImgPath.
	 */
	private	String	getFilePath() {
		final String sAppName = OtherUtil.getString(m_context, R.string.app_name);
		final String sDir = Environment.getExternalStorageDirectory().getPath();
		File	file = new File(sDir+"/ifengstar/exclu/");
		if(!file.exists()){
			file.mkdirs();
		}
		return sDir+"/ifengstar/exclu/"+ sAppName +".zip";
	}
}
