/*
 * Abstract base activity for the app's screens, giving each a shared title bar, dialog launching,
 * keyboard handling and broadcast handling. onCreate registers the activity with
 * ActivityCollector, locks it to portrait, caches the application and resources, and registers
 * m_broadRec; onDestroy unregisters the receiver. Subclasses supply doBackEvent and DoRightEvent,
 * which the title bar calls once setClickEvent has wired it. Dialogs are started as activities
 * with request code 0 for plain dialogs and 1 for network dialogs, and onActivityResult routes
 * each outcome to the listener set through SetActyReltLinster. Broadcasts close the activity,
 * forward tip updates, or report connectivity changes to the listeners set through the matching
 * setters.
 */
package com.hk.galraria.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.galraria.app.ActivityCollector;
import com.hk.galraria.app.MainApp;
import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.define.Define;
import com.hk.galraria.define.OnNetStateListener;
import com.hk.galraria.define.TopTipsListener;
import com.hk.galraria.dialog.NaviCenterDialog;
import com.hk.galraria.dialog.TipDialog;
import com.hk.galraria.dialog.ToastDialog;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.utils.ClassUtil;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/***
 * ****************
 * 通用类
 * 所有的Activity界面都统一继承于这个
 * 
 *****************/
public abstract class PayCommActivity extends PrentActivity{

	
	protected final int CLICK_TOP_LEFT = 0;
	protected final int CLICK_TOP_RIGHT = 1;
	
	/**
	 * Accepted values of nShowType in ShowTopRightLayt; each picks which right-hand title view has
	 * its visibility changed.
	 */
	protected final int LAYOUT_LAYT = 0;//整个布局
	protected final int LAYOUT_TEXTVIEW = 1;
	protected final int LAYOUT_IMAGEVIEW = 2;
	
	/**
	 * Invoked from the title bar's left-area click, and DoRightEvent from the right-area click,
	 * but only after setClickEvent has attached the listeners.
	 */
	abstract protected void doBackEvent();
	abstract protected void DoRightEvent();
	protected Resources m_res;
	private boolean bInitParam = false;
	/**
	 * Holds one listener at a time. When it is null, dialog results reaching onActivityResult are
	 * logged or dropped rather than delivered.
	 */
	private ActivityResultListener m_ifaceActRes = null;
	/**
	 * Read by m_broadRec on the tip-update broadcast; m_NetStateListener below is read on
	 * connectivity broadcasts.
	 */
	private TopTipsListener m_TopTipsListener = null;
	private OnNetStateListener m_NetStateListener = null;
	
	public MainApp m_app = null;
	
	
	//日志输出到控制台开关
	private boolean bOpenLogSmallSwitch = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The activity is added to the collector before anything else.
		ActivityCollector.addActivity(this);
		// Portrait is requested for every subclass that calls through to this onCreate.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		m_app = (MainApp) getApplication();
        // m_res is set here, so the int-id setters and getResouStr work only after onCreate has
        // run.
        m_res = this.getResources();
		
		InitParam();
		//注册广播接收器
		RegBroadcastReceiver(true);

	}
	
	
	private void InitApi(){
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	
	}
	

	/** 
	 * 开启或者关闭通知栏 
	 */  
	private void initNoti(boolean bShow) {  
	    // When bShow is true, posts a notification with id 1 whose tap reopens this activity's
	    // class and whose title is the process name. Otherwise it cancels id 1. Because both
	    // branches use the same id, showing it again replaces the notification rather than adding
	    // a second one.
	    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
	    if(bShow){  
	        Notification n = new Notification(R.drawable.ic_launcher, "通知", System.currentTimeMillis());  
	        Intent intent = new Intent(getApplicationContext(), getClass());  
	        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);  
	        n.setLatestEventInfo(this, getApplicationInfo().processName, "", pi);  
	        nm.notify(1, n);  
	    }else{  
	        nm.cancel(1);  
	    }  
	}  
	
	
	/***********************************
	 * 通用属性设置类
	 *
	 *********************************/
	
	/***
	 * 设置top中间的显示,直接设置
	 * @param sContent
	 */
	protected void SetTopMiddleContent( String sContent ){
		ViewUtil.setTextViewString(this, R.id.comm_title_middle, false , sContent);
	}
	
	/***
	 * 设置top中间的居中方式,直接设置
	 * @param gravity
	 */
	protected void SetTopMiddleGravity( int gravity){
	
		// This setter looks the view up itself and has no null check, so the current layout must
		// contain comm_title_middle.
		TextView tv = (TextView) findViewById(R.id.comm_title_middle);
		tv.setGravity( gravity );
	}
	
	/***
	 * 设置top中间的显示
	 * @param nId
	 */
	protected void SetTopMiddleContent( int nId ){
		// The string resource is resolved through m_res before being handed to ViewUtil.
		ViewUtil.setTextViewString(this, R.id.comm_title_middle, false , m_res.getString(nId));
	}
	
	/***
	 * 设置top右边的显示
	 * @param sContent
	 */
	protected void SetTopRightContent( String sContent){
		ViewUtil.setTextViewString(this, R.id.comm_title_right_tv, false, sContent);
	}
	
	
	/***
	 * 设置top右边的显示
	 * @param nId
	 */
	protected void SetTopRightContent( int nId){
		ViewUtil.setTextViewString(this, R.id.comm_title_right_tv, false, m_res.getString(nId) );
	}
	
	
	protected void SetTopRightImage( int nDrawable){
		
		ViewUtil.setImageViewBg(this, R.id.comm_title_right_icon, nDrawable);
		
	}
	
	/**
	 * 显示顶部右边的布局
	 * @param nShowType  0代表整个布局  1代表TextView  2代表 ImageView
	 */
	protected void ShowTopRightLayt(int nShowType ,int nVisible){
		
		// Stays -1 for any nShowType outside 0 to 2, and that -1 is passed on to ViewUtil
		// unchanged. For example, ShowTopRightLayt(LAYOUT_TEXTVIEW, View.GONE) hides only
		// comm_title_right_tv and leaves the icon and the container as they were.
		int nViewId = -1;
		
		switch( nShowType ){
			case LAYOUT_LAYT:
				nViewId = R.id.comm_title_right;
				break;
			case LAYOUT_TEXTVIEW:
				nViewId = R.id.comm_title_right_tv;
				break;
			case LAYOUT_IMAGEVIEW:
				nViewId = R.id.comm_title_right_icon;
				break;
			
		}
		
		ViewUtil.setViewVisible(this, nViewId, nVisible);
	}
	
	
	/**
	 * 显示顶部左边的布局
	 * @param nVisible
	 */
	protected void ShowTopLeftLayt(int nVisible){
		ViewUtil.setViewVisible(this, R.id.comm_title_left, nVisible);
	}
	
	
	protected void SetTopLeftDrawable(int drawable){
		ViewUtil.setImageViewBg(this, R.id.comm_title_left_image_view, drawable);
	}
	
	/***
	 * 设置顶部栏的点击效果
	 */
	protected void setClickEvent(){
		
		// Must be called by the subclass after it has set a layout containing the title bar views.
		// The listeners do nothing beyond forwarding to the abstract callbacks.
		ViewUtil.setViewOnClick(this, R.id.comm_title_left, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				doBackEvent();
				
			}
		});
		
		ViewUtil.setViewOnClick(this, R.id.comm_title_right, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				DoRightEvent();
			}
		});
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public void SetTopTipsListener(TopTipsListener linter )
	{
		// Each setter replaces the previous listener, and passing null stops the matching
		// broadcast callbacks.
		m_TopTipsListener = linter;
	}
	
	public void SetNetStateListener(OnNetStateListener linter )
	{
		m_NetStateListener = linter;
	}
	
	
	public void SetActyReltLinster( ActivityResultListener linter){
		m_ifaceActRes = linter;
	}
	
	@Override
	public void initTitleView(){
		
	}
	
	@Override
	public void initBodyView(){
		
	}
	
	
	@Override
	protected void onStart() {
		
		super.onStart();
	
	}
	
	private void InitParam(){
		// The flag makes the body run once per activity instance, even if InitParam is called
		// again.
		if(bInitParam == false){
			bInitParam = true;
			
			
		}
	}
	


	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Undoes the registration made in onCreate.
		RegBroadcastReceiver(false);
	
	}

	
	
	/****************************
	 * 需要网络链接的对话框，包括成功，失败，超时重连，用于网络下载上传的界面
	 *@param nCmdType  		命令类型
	 *@param sTipMess           		对话框自定义显示内容
	 *@param sScuessMess		成功后对话框的显示
	 *@param sTimeOutMess		对话框超时的内容
	 *@param sWebParam		发送内容
	 *@param nMessDlgType		对话框类型
	 *@return TRUE  成功弹出对话框	FALSE发送失败
	 ****************************/
	protected boolean ShowNetDialog(int nCmdType , String sTipMess , String sScuessMess, String sTimeOutMess,String sWebParam ,  int nMessDlgType){
		
		boolean bResult = false;
		// Returns false in two cases: with a toast when offline, or silently when sWebParam is
		// null or empty. Otherwise it starts TipDialog and returns true. The web result is not
		// returned here; it arrives later through onActivityResult.
		if ( getNetConnectState() != 1 ){ 
			showToast ( "网络连接断开,请检查网络是否连接正常" , Toast.LENGTH_SHORT);
		}else if ( sWebParam != null && sWebParam.length() > 0){        
			Bundle bundle = new Bundle();
			bundle.putInt("cmdtype", nCmdType );
			bundle.putBoolean("net", true);	
			bundle.putInt("mestpye", nMessDlgType);	
			bundle.putString("mestips",sTipMess );
			
			//任务超时时间
			if ( IfengStarWebCmd.API_MESS_REG_MESSCODE == nCmdType ){
				bundle.putInt("timeoutValue", 45 * 1000);
			}else{
				bundle.putInt("timeoutValue", 30 * 1000);
			}
			
			bundle.putString("timeoutTips", sTimeOutMess);
			bundle.putString("webparam", sWebParam);
			bundle.putString("sscuessmess",sScuessMess);

			Intent intent = new Intent();
			intent.putExtra("bundle", bundle);
			intent.setClass(this, TipDialog.class);
			// Request code 1 sends the dialog's outcome to the data branch of onActivityResult.
			// That branch needs CODE_SUCESS_HASDATA and a "recvdata" bundle.
			startActivityForResult(intent, 1);
			bResult = true;
		}	
		return bResult;
	} 
	

	
	/**
	 * 普通的简单的对话框，不用网络链接
	 * @param sTipMess  对话框上提示内容
	 * @param nTimeOut		对话框到时自己消失
	 * @param nMessDlgType  类型
	 */
	protected void ShowDialog( String sTipMess , int nTimeOut , int nMessDlgType ){
		
		// Uses request code 0, so only the resultCode is handed on, through onNoWebResult.
		// timeoutTips is stored explicitly as null.
		Bundle bundle = new Bundle();
		bundle.putBoolean("net", false);	
		bundle.putInt("mestpye", nMessDlgType);	
		bundle.putString("mestips",sTipMess );
		bundle.putInt("timeoutValue", nTimeOut);
		bundle.putString("timeoutTips", null);

		Intent intent = new Intent();
		intent.putExtra("bundle", bundle);
		intent.setClass(this, TipDialog.class);
		startActivityForResult(intent, 0);
	} 
	
	
	/**
	 * 普通的简单的对话框，不用网络链接
	 * @param sTipMess  对话框上提示内容
	 * @param nTimeOut		对话框到时自己消失
	 * @param nMessDlgType  类型
	 */
	protected void ShowDialog( String sTipMess , int nTimeOut , int nMessDlgType , String sLfDescri, String sRtDescri){
		
		// Same bundle as the three-argument form, plus the left and right descriptions under
		// "left_descri" and "right_descri".
		Bundle bundle = new Bundle();
		bundle.putBoolean("net", false);	
		bundle.putInt("mestpye", nMessDlgType);	
		bundle.putString("mestips",sTipMess );
		bundle.putInt("timeoutValue", nTimeOut);
		bundle.putString("timeoutTips", null);
		bundle.putString("left_descri", sLfDescri);
		bundle.putString("right_descri", sRtDescri);

		Intent intent = new Intent();
		intent.putExtra("bundle", bundle);
		intent.setClass(this, TipDialog.class);
		startActivityForResult(intent, 0);
	} 
	
	
	/**
	 * 普通的简单的对话框，不用网络链接
	 * @param sTipMess  对话框上提示内容
	 * @param nTimeOut		对话框到时自己消失
	 * @param nMessDlgType  类型
	 */
	protected void ShowNaviCenterDialog2( String sTipMess , int nTimeOut , int nMessDlgType , String sLfDescri, String sRtDescri){
		
		// Builds the same bundle as the five-argument ShowDialog but starts NaviCenterDialog.
		// Because both use request code 0, onActivityResult cannot tell their results apart.
		Bundle bundle = new Bundle();
		bundle.putBoolean("net", false);	
		bundle.putInt("mestpye", nMessDlgType);	
		bundle.putString("mestips",sTipMess );
		bundle.putInt("timeoutValue", nTimeOut);
		bundle.putString("timeoutTips", null);
		bundle.putString("left_descri", sLfDescri);
		bundle.putString("right_descri", sRtDescri);

		Intent intent = new Intent();
		intent.putExtra("bundle", bundle);
		intent.setClass(this, NaviCenterDialog.class);
		startActivityForResult(intent, 0);
	} 
	
	/***************************
	 * 一般函数类
	 ***************************/
	
	/**
	 * 设置界面的显示隐藏
	 * @param nViewId  界面ID
	 * 
	 */
	public void ShowView(int nViewId , int visibility ){
		try{
			// A missing view is logged as a warning; any other exception is caught and logged, so
			// callers never see a failure.
			View view = findViewById( nViewId );
			if(view == null){
				LogUtil.w("VOIP",
						LogUtil.getLogHeadInfo() + "The view is null,please check up!", bOpenLogSmallSwitch);
			}else{
				view.setVisibility(visibility);
			}
		}
		catch(Exception e){
			LogUtil.e("VOIP",
					LogUtil.getLogHeadInfo() + e.toString());
		}
	}
	
	/**
	 * 设置OnclickLister
	 * @param nViewId
	 * @param onclickListener
	 */
	public void SetOnClickLister( Context content ,int nViewId , View.OnClickListener onclickListener){
		try{
			View view = findViewById( nViewId );
			if(view == null){
				LogUtil.w("VOIP",
						LogUtil.getLogHeadInfo() + "The view is null,please check up!", bOpenLogSmallSwitch);
			}else{
				// Lookup is done on this activity, and a missing view only produces a warning log.
				view.setOnClickListener( onclickListener );
			}
		}
		catch(Exception e){
			LogUtil.e("VOIP",
					LogUtil.getLogHeadInfo() + e.toString());
		}
	}

	
	/**
	 *  判定网络连接状态
	 * @return  true 代表已连接  false 代表未连接
	 */
	public boolean NetConnectState () {
		
		// Uses this activity as the context for the system service lookup.
		return isNetworkAvailable( PayCommActivity.this  );
	}

	/**
	 * 判定网络连接状态
	 * @param context
	 * @return  true 代表已连接  false 代表未连接
	 */
	public boolean isNetworkAvailable( Context context) {  
         
         // The result is true if any network reports CONNECTED. A null ConnectivityManager or a
         // null array leaves it false. The loop does not stop at the first match, but that does
         // not change the result.
         boolean bResult = false;      
		 ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);     
		 NetworkInfo[] info = null;     
		 if(cm != null) {     
			 info = cm.getAllNetworkInfo();      
			 if(info != null) {         
				 for(int i=0; i<info.length; i++) {              
					 if(info[i].getState() == NetworkInfo.State.CONNECTED) {                  
						 bResult = true;              
					 }         
				  }    
			 }    
		  }     
		 
		 return bResult;   
 }	
	
	
	/*****
	 * 设置文字信息
	 * @param sText
	 */
	public void SetTextView( int nViewId , CharSequence sText)
	{
		try{
			 TextView v = (TextView)findViewById( nViewId );
			 if(v == null){
				 LogUtil.w("VOIP",
							LogUtil.getLogHeadInfo() + "The view is null,please check up!", bOpenLogSmallSwitch);
			 }else{
				 v.setText( sText );
			 }
		}
		catch(Exception e){
			LogUtil.e("VOIP",
			LogUtil.getLogHeadInfo() + e.toString());
		}
		
	}
	
	public void SetBtnText( int nViewId , String sText)
	{
		try{
			 // There is no null check here. A missing view raises NullPointerException, and a
			 // non-Button raises ClassCastException; both are caught and logged below.
			 Button btn= (Button)findViewById( nViewId );
			 btn.setText( sText );
		}
		catch(Exception e){
			LogUtil.e("VOIP",
			LogUtil.getLogHeadInfo() + e.toString());
		}
	}
	
	/*****
	 * 设置图片背景
	 * @param nViewId
	 * @param nDrawId
	 */
	public void SetImagePic( int nViewId , int nDrawId){
		try{
			ImageView view = (ImageView)findViewById(nViewId);
			if(view == null){
				LogUtil.w("VOIP",
							LogUtil.getLogHeadInfo() + "The view is null,please check up!", bOpenLogSmallSwitch);
			}else{
				// The drawable is set as the view's background, not as its image content.
				view.setBackgroundResource(nDrawId);
			}
		}
		catch(Exception e){
			LogUtil.e("VOIP",
			LogUtil.getLogHeadInfo() + e.toString());
		}
	}
	
	
	/**
	 * 设置界面的显示隐藏
	 * @param nViewId  界面ID
	 * 
	 */
	public void setViewVisible(int nViewId ,int nVisible  ){
		try{
			View view = findViewById( nViewId );
			if(view == null){
				LogUtil.w("VOIP",
						LogUtil.getLogHeadInfo() + "The view is null,please check up!", bOpenLogSmallSwitch);
			}else{
				// Unlike ShowView, this skips setVisibility when the view already has the
				// requested value.
				if( view.getVisibility() != nVisible)
					view.setVisibility(nVisible);
			}
		}
		catch(Exception e){
			LogUtil.e("VOIP",
					LogUtil.getLogHeadInfo() + e.toString());
		}
	}

	/**
	 * 获取输入框的内容
	 * @param nViewId
	 * @return 输入框的内容
	 */
	public String getEdiText(int nViewId ){
		
		// Stays null when the view is missing or the lookup throws, so callers must treat null
		// separately from an empty string.
		String sResult = null;
		try{
			EditText view = (EditText )findViewById( nViewId );
			if(view == null){
				LogUtil.w("VOIP",
						LogUtil.getLogHeadInfo() + "The view is null,please check up!", bOpenLogSmallSwitch);
				sResult = null;
			}else{
				sResult = view.getText().toString();
			}
		}
		catch(Exception e){
			LogUtil.e("VOIP",
					LogUtil.getLogHeadInfo() + e.toString());
		}
		
		return sResult;
	}
	
	public void showToast(String sText , int nduration){
		
		Toast.makeText(PayCommActivity.this, sText , nduration ).show();
	}
	
	
	private int getNetConnectState(){
		
		// Maps the boolean check to 1 or 0, and ShowNetDialog compares against 1.
		int nResult = 0;
		
		if( NetConnectState() == true  ){
			nResult = 1;
		}
	
		return nResult;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 0 is passed to onNoWebResult whatever the result code or data. Any other
		// code, such as 1 from ShowNetDialog or nResultCode from startResultActivity, must carry
		// CODE_SUCESS_HASDATA, non-null data and a "recvdata" bundle before onWebResult is called.
		// For example, startResultActivity(X.class, 0) therefore ends in onNoWebResult.
		if ( requestCode == 0){
			if ( m_ifaceActRes != null ){
				m_ifaceActRes.onNoWebResult( resultCode );
			}
		}else if ( resultCode != Define.ACTIVITY_RESULT.CODE_SUCESS_HASDATA){
			LogUtil.w("VOIP",
					LogUtil.getLogHeadInfo() + "The resultCode is null,please check up!", bOpenLogSmallSwitch );
		}else if(data == null){
			LogUtil.w("VOIP",
					LogUtil.getLogHeadInfo() + "The date is null,please check up!", bOpenLogSmallSwitch );
		}else{
			
			//存在数据
			Bundle bundle = data.getBundleExtra("recvdata");
			if(bundle == null){
				//找不到bundle数据
				LogUtil.w("VOIP",
						LogUtil.getLogHeadInfo() + "The bundle is null,please check up!", bOpenLogSmallSwitch);
			}else{
				
				String sRevData = bundle.getString("recvdata");
				// getInt yields 0 when "cmdtype" is absent from the bundle.
				int nWebCmdType = bundle.getInt("cmdtype");
				if ( m_ifaceActRes != null ){
					m_ifaceActRes.onWebResult(nWebCmdType , sRevData);
				}
			}
			
		}
		
	}
	
	
	
	
	//*************************************************************
	//隐藏键盘堆 
	
	
	/**
	 * 隐藏键盘
	 */
	public void HideSoftInput() {
		// 隐藏输入法
		InputMethodManager imm = (InputMethodManager) this.getSystemService( Context.INPUT_METHOD_SERVICE);
		View focus = this.getCurrentFocus();
		// Hides the keyboard only when the input method is active and some view holds focus.
		if (imm != null && imm.isActive() && focus != null) {
			imm.hideSoftInputFromWindow(focus
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	
		// Checks only on ACTION_DOWN. The event is passed to super in every case, so hiding the
		// keyboard never consumes the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
	
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			// Compares the touch against the focused EditText's bounds in window coordinates. The
			// inequalities are strict, so a touch exactly on an edge counts as outside. For
			// example, with left 20, top 100 and a 300x50 view, (150,120) returns false and
			// (150,160) returns true.
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}
	
	private void hideSoftInput(IBinder token) {
		// A null token, for instance from a detached view, skips the call.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void NetonClick() {
		// Above API level 10 this opens the general settings screen; on level 10 and below it
		// opens the wireless settings screen.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			startActivity(new Intent(
					android.provider.Settings.ACTION_SETTINGS));
		} else {
			startActivity(new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
	
	/**
     * 根据飞行模式的状态进行判断处理
     *
     * @param context
     * @return true 表示打开了飞行模式，false表示未打开飞行模式
     */
    public static boolean getAirplaneMode(Context context) {
        // Defaults to 0 when the setting is absent, so the method then returns false.
        int isAirplaneMode = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
        return (isAirplaneMode == 1) ? true : false;
    }

	
	
	
	private void RegBroadcastReceiver( boolean bReg){
		
		if( bReg == true ){
			 //注册广播接收器
			 IntentFilter intentFilter = new IntentFilter();
			 
			 // All three actions go to the one receiver m_broadRec, which tells them apart by
			 // comparing action strings.
			 intentFilter.addAction("com.android.close.activity");
			 intentFilter.addAction("com.android.update.logstate");
			 //连接改变的时候发生
			 intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			
			registerReceiver(m_broadRec, intentFilter);
		}else{
			 unregisterReceiver(m_broadRec);
		}	 
	}
	
	/**
     * @param activity 要启动的Activity类
     */
	@Override
    public void startActivity(Class<?> activity) {
        // This overload performs no manifest check, unlike the two below. A launch failure such as
        // ActivityNotFoundException is caught and logged.
        try {
            Intent intent = new Intent();
            
            intent.setClass(this, activity);
			startActivity(intent);
			// The slide transition is applied right after the launch, so it animates this switch.
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			LogUtil.i("VOIP",
					"start-" + activity.getSimpleName() + "-Activity", bOpenLogSmallSwitch);
        } catch (Exception e) {
			LogUtil.e("VOIP",
					LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
        }
	}
	
	
	/**
     * @param activity 要启动的Activity类
     */
	public void startResultActivity(Class<?> activity,int nResultCode) {
        // When ClassUtil.hasRegManifest reports the class as unregistered, a toast naming the
        // class is shown and nothing is started. nResultCode is used as the request code, so its
        // value decides which onActivityResult branch handles the result.
        if (!ClassUtil.hasRegManifest(this, activity)) {
        	ToastDialog.getInstance(this).showToast(activity + OtherUtil.getString(this, R.string.unreg_manifest));
        } else {
            try {
                Intent intent = new Intent();
                intent.setClass(this, activity);
                startActivityForResult(intent, nResultCode);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            } catch (Exception e) {
				LogUtil.e("VOIP",
						LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
            }
        }
	}
	
	/**@name startActivity
	 * @description 启动某个Activity
	 * @param activity 要启动的Activity类
	 * <br> Bundle
	 */
	public void startActivity(Class<?> activity, Bundle bundle){
        if (!ClassUtil.hasRegManifest(this, activity)) {
        	ToastDialog.getInstance(this).showToast(activity + OtherUtil.getString(this, R.string.unreg_manifest));
        } else {
            try {
                Intent intent = new Intent();
                intent.setClass(this, activity);
                // The caller's bundle goes under the "bundle" key, the same key the dialog
                // launches use.
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                LogUtil.i("VOIP",
    					"start-" + activity.getSimpleName() + "-Activity", bOpenLogSmallSwitch);
            } catch (Exception e) {
				LogUtil.e("VOIP",
						LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
            }
        }
	}
	
	protected String getResouStr( int nStrId ){
		
		// Depends on m_res being set in onCreate.
		return m_res.getString(nStrId);
	}
	
	
	/***************************************
	 * 广播接收器
	 */
	 public BroadcastReceiver m_broadRec = new BroadcastReceiver(){
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String sAction = intent.getAction();
						
			LogUtil.i("VOIP",
					LogUtil.getLogHeadInfo() + "The broadcast action is" + sAction, bOpenLogSmallSwitch);
			
			// Actions are matched ignoring case.
			if( sAction.compareToIgnoreCase("com.android.close.activity" ) == 0){
				//关闭当前Activity
				finish();
				
				LogUtil.v("VOIP",
						LogUtil.getLogHeadInfo() + "Receiver close activity broadcast!", bOpenLogSmallSwitch);
			}else if( sAction.compareToIgnoreCase("com.android.update.logstate" ) == 0){
				//更新状态栏
				LogUtil.v("VOIP",
						LogUtil.getLogHeadInfo() + "Receiver tips state broadcast!", bOpenLogSmallSwitch);
				
				try{
					if( m_TopTipsListener != null )
					{
						
						// The "advert" extra defaults to false when the sender omits it.
						boolean bUpdateAdvert = intent.getBooleanExtra("advert", false);
						
						//调用子Activity的回调方法
						m_TopTipsListener.onUpdate( bUpdateAdvert );
						LogUtil.i("VOIP",
								LogUtil.getLogHeadInfo() + "m_TopTipsListener.onUpdate("+bUpdateAdvert+")", bOpenLogSmallSwitch );
					}
				}catch(Exception e)
				{
					LogUtil.e("VOIP",
							LogUtil.getLogHeadInfo() + e.toString() );
				}
				
			}else if( sAction.compareToIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION) == 0){
				//连接改变
				LogUtil.v("VOIP",
						LogUtil.getLogHeadInfo() + "Receiver connectivity action broadcast!", bOpenLogSmallSwitch);
				
				// The callback carries no state, so the listener must check connectivity itself,
				// for example through NetConnectState.
				if(m_NetStateListener != null )
				{
					//调用子Activity的回调方法
					m_NetStateListener.onNetState();
					LogUtil.i("VOIP",
							LogUtil.getLogHeadInfo() + "m_NetStateListener.onNetState()", bOpenLogSmallSwitch );
				}
			}
		}
	};
	
}
