/*
 * Abstract base activity that sets up every screen as a fixed portrait window made of a title
 * container and a body container from comm_title_body. onCreate adds the activity to
 * ActivityCollector and registers the show-dialog receiver and CmdReceiver. It then looks up the
 * containers and data API in init() and subscribes to the "loginOut" memory value. Only after that
 * does it call the subclass hooks initTitleView and initBodyView; onDestroy undoes each
 * registration. A change to "loginOut" reaches m_handler, which may finish the activity and
 * notifies an optional listener. A com.hk.showDialog broadcast opens ShowNaviDialog when the
 * "recv_navi" flag is set.
 */
package com.hk.galraria.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.hk.galraria.api.DataObserver;
import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.command.CmdConst;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.dialog.DialogConst;
import com.hk.galraria.dialog.ShowNaviDialog;
import com.hk.galraria.dialog.ToastDialog;
import com.hk.galraria.factory.ViewConst;
import com.hk.galraria.factory.ViewFactory;
import com.hk.galraria.infengstar.api.IfengStarWebApi;
import com.hk.galraria.interfase.OnLogOutListener;
import com.hk.galraria.title.TitleConst;
import com.hk.galraria.utils.ClassUtil;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * Activity的基本Activity，目的是为了收回广播接收者要继承这个类	
 * @category 本类由Activity继承，同时实现了四个定义常量的接口
 */
public abstract class PrentActivity extends Activity implements TitleConst,ViewConst,DialogConst,CmdConst{

	/**
	 * 初始化title view
	 */
	public abstract void initTitleView();

	/**
	 * 初始化body view
	 */
	public abstract void initBodyView();

	/**
	 * 存放Title、Body容器
	 */
	public LinearLayout m_Title = null , m_Body = null; 

	/**
	 * 存放Title、Body容器LayoutParams
	 */
	private ViewGroup.LayoutParams m_Params = null;

	/** 控制 */
	private boolean bOpenLogSmallSwitch = true;

	/**
	 * 获取MainApplication实例
	 */
	protected MainApp m_MainApp = null;
	
	/**
	 * Set in init() from MainApp's shared data API, so it is null until onCreate has reached
	 * init().
	 */
	public IfengStarDataApi m_IfengStarDataApi = null;
	/**
	 * Each activity builds its own instance in init().
	 */
	protected IfengStarWebApi m_IfengStarWebApi;

	/**
	 * Acitivty 生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with removeActivity in onDestroy.
		ActivityCollector.addActivity(this);
		// Registered here and unregistered in onDestroy; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		RegBroadRecevier(true);

		LogUtil.openLog(true);

		// 设置竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 加载初始布局文件
		setContentView(R.layout.comm_title_body);
		// 注册接收后台指令广播接收者
		CmdReceiver.register(PrentActivity.this, true);
		// 初始化
		init();

		// Must run after init(), because it calls m_IfengStarDataApi, which init() assigns.
		commRegDataObser(true);

		// 初始化Title
		initTitleView();
		// 初始化Body
		initBodyView();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the same observer object that was registered, so the data API can match and
		// remove it.
		commRegDataObser(false);
		RegBroadRecevier(false);
		ActivityCollector.removeActivity(this);
		CmdReceiver.register(PrentActivity.this, false);
	}

	/**
	 * With true, the null check means the observer is created and registered once, even if this is
	 * called again. With false, the stored observer is passed back for removal.
	 */
	protected void commRegDataObser(boolean bReg) {
		if (bReg) {
			if (m_login_out_obser == null) {
				m_login_out_obser = new DataObserver(m_handler);
				// Uses HANDLER_WHAT_LOGINOUT, the same code that m_handler's switch handles.
				m_login_out_obser.SetHandleMess(HANDLER_WHAT_LOGINOUT);
				m_IfengStarDataApi.RegMemoryDataObserver(bReg, m_login_out_obser, "loginOut");
			}

		} else {
			m_IfengStarDataApi.RegMemoryDataObserver(bReg, m_login_out_obser, "loginOut");
		}
	}

	// 初始化
	private void init() {
		// Created once and shared by both containers, so added views fill the container in both
		// directions.
		if (m_Params == null) {
			// 初始化布局参数
			m_Params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// 初始化主容器种类
		m_Title = (LinearLayout) ViewUtil.findViewById(this, R.id.title);
		// These ids come from comm_title_body, so the lookups depend on setContentView having run
		// first.
		m_Body = (LinearLayout) ViewUtil.findViewById(this, R.id.body);
		// getMainApp() casts getApplication(), so the manifest must declare MainApp as the
		// application class.
		m_IfengStarDataApi = getMainApp().getIfengStarData();
		m_IfengStarWebApi = new IfengStarWebApi(this);
	}

	/**
	 * 设置头容器的视图
	 */
	public void setTitleView(View view) {
		// Does nothing if the view, the title container or the params are null; otherwise replaces
		// the current title content.
		if (isEmptry(view, m_Title, m_Params)) {
			return;
		}
		m_Title.removeAllViews();
		m_Title.addView(view, m_Params);
	}

	/**
	 * 获取上下文环境
	 */
	public Context getContext() {
		return PrentActivity.this;
	}

	/**
	 * 设置身体部位的视图
	 */
	public PrentView setBodyView(PrentView view) {
		// Returns the given view in both branches, so callers can keep using it. When a check
		// fails, the body is left unchanged.
		if (isEmptry(view, m_Title, m_Params)) {
			return view;
		}
		m_Body.removeAllViews();
		m_Body.addView(view, m_Params);
		return view;
	}

	/**
	 * 生产View
	 * 
	 * @param nView
	 */
	public PrentView createView(int nView) {
		// ViewFactory chooses the view from nView; the cast throws ClassCastException if the
		// result is not a PrentView.
		return (PrentView) ViewFactory.create(this, nView);
	}

	/*
	 * 界面跳转 @param class
	 */
	public void startActivity(Class<?> class1) {
		// Checking the manifest first turns an unregistered class into a toast instead of an
		// ActivityNotFoundException.
		if (!ClassUtil.hasRegManifest(this, class1)) {
			ToastDialog.getInstance(this).showToast(class1 + OtherUtil.getString(this, R.string.unreg_manifest));
		} else {
			try {
				Intent intent = new Intent();
				intent.setClass(PrentActivity.this, class1);
				startActivity(intent);
				// 在startActivity(intent)之后才能有这个效果，setContentView()之前无效
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				LogUtil.i("VOIP",
						"start-" + class1.getSimpleName() + "-Activity", bOpenLogSmallSwitch);// 有小开关控制的才为true
			} catch (Exception e) {
				// Any failure during launch is logged and swallowed, so the caller never sees it.
				LogUtil.e("VOIP", LogUtil.getLogHeadInfo() + "Try catch:" + e.getMessage());
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Plays no enter animation (0) and slide_out as the exit animation for the closing screen.
		overridePendingTransition(0, R.anim.slide_out);
	}

	public MainApp getMainApp() {
		return (MainApp) getApplication();
	}

	/**
	 * 判断指定的控件是否为空（放在同一个方法，提高代码复用率）
	 * 
	 * @param sView view
	 * @param sTitle Title
	 * @param sParams 布局参数
	 * @return true,有空控件 ,flase,没有空控件
	 */
	private boolean isEmptry(View sView, LinearLayout sTitle, ViewGroup.LayoutParams sParams) {
		/**
		 * 否则先判空之后再进行操作 Title null, return
		 */
		if (OtherUtil.isEmpty(sView, "View", bOpenLogSmallSwitch)) {
			return true;
		}
		// Tests the field m_Title, not the sTitle argument; the check below likewise uses the
		// field m_Params. The first empty one found returns true.
		if (OtherUtil.isEmpty(m_Title, "Title", bOpenLogSmallSwitch)) {
			return true;
		}
		if (OtherUtil.isEmpty(m_Params, "Params", bOpenLogSmallSwitch)) {
			return true;
		}
		return false;
	}

	/**
	 * 定义键盘管理器，进行手动隐藏键盘功能
	 */
	private InputMethodManager m_Manager = null;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches no view consumed, so a tap on empty space hides
		// the keyboard. The manager is fetched once and then cached.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (m_Manager == null) {
				m_Manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// A focused view can lack a window token, and hideSoftInputFromWindow needs one.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				m_Manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// Returns the superclass result, so hiding the keyboard does not consume the event.
		return super.onTouchEvent(event);
	}

	/**
	 * 隐藏软键盘
	 */
	protected void HiddenInPutFromWindow() {
		if (m_Manager == null) {
			m_Manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Does nothing when no view has focus.
		if (getCurrentFocus() != null) {
			m_Manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 注册广播接收者
	 * 
	 * @param bStart true : 开始注册，false : 反注册
	 */
	public void RegBroadRecevier(boolean bStart) {
		// Only the action com.hk.showDialog is accepted.
		if (bStart) {
			// 注册广播，接收设置服务、注销等广播
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.hk.showDialog");
			// On API 33 and above the receiver is registered as not exported. Below that, senders
			// must hold the permission named packageName + ".showDialog".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(ServCmdReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(ServCmdReceiver, filter, getPackageName() + ".showDialog", null);
			}
		} else {
			// 注销广播，接收设置服务、注销等广播
			unregisterReceiver(ServCmdReceiver);
		}
	}

	/**
	 * 接收服务发来的广播
	 */
	public BroadcastReceiver ServCmdReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Null intents and other actions are ignored. Exceptions from opening the dialog are
			// swallowed, so onReceive does not throw.
			if (intent != null) {
				String sAction = intent.getAction();
				if (sAction != null && sAction.equals("com.hk.showDialog")) {
					try {
						ShoeNaviAlertDialog(PrentActivity.this, intent.getExtras());
					} catch (Exception ex) {
					}
				}
			}
		}
	};

	private DataObserver m_login_out_obser;
	private final int HANDLER_WHAT_LOGINOUT = 1;
	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs the activity, which for
	 * an activity is the main thread. Returning false lets the Handler's own handleMessage run
	 * after the callback.
	 */
	private Handler m_handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_WHAT_LOGINOUT :
					// The default "0" applies when the key is absent. Only "1" can close the
					// activity; any other value still notifies the listener.
					String valseLoginOut = m_IfengStarDataApi.getMemoryInfo("loginOut", "0");
					if ("1".equals(valseLoginOut)) {
						if (m_bCloseAtyWhenLogout) {
							finish();
						}
					}
					if (m_onLogOutListener != null) {
						// Example: "1" gives state 1 with log_out_tip_1; "0", or any other value,
						// gives state 0 with log_out_tip_0.
						int nLogOutState = "1".equals(valseLoginOut) ? 1 : 0;
						String logOutToast = getString(R.string.log_out_tip_1);
						if (nLogOutState == 0) {
							logOutToast = getString(R.string.log_out_tip_0);
						}
						m_onLogOutListener.logOut(nLogOutState, logOutToast);
					}

					break;
			}
			return false;
		}
	});

	private void ShoeNaviAlertDialog(Context context, Bundle bundle) {
		// Any value other than "0" opens the dialog. The flag is reset to "0" before launching, so
		// later broadcasts are ignored until something sets the flag again.
		String sRecvNaviSate = m_IfengStarDataApi.getMemoryInfo("recv_navi", "0");
		if (!"0".equals(sRecvNaviSate)) {
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// NEW_TASK allows starting from a non-activity context. SINGLE_TOP reuses
			// ShowNaviDialog if it is already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(context, ShowNaviDialog.class);
			m_IfengStarDataApi.setMemoryInfo("recv_navi", "0");
			startActivity(intent);
		}
	}

	/**
	 * Defaults to true, so activities close on logout unless a subclass calls
	 * setCloseAtyWhenLogout(false).
	 */
	private boolean m_bCloseAtyWhenLogout = true;

	protected void setCloseAtyWhenLogout(boolean bCloseAtyWhenLogout) {
		m_bCloseAtyWhenLogout = bCloseAtyWhenLogout;
	}

	private OnLogOutListener m_onLogOutListener = null;

	/**
	 * Holds a single listener; a later call replaces the earlier one.
	 */
	protected void setOnLogOutListener(OnLogOutListener onLogOutListener) {
		m_onLogOutListener = onLogOutListener;
	}
}
