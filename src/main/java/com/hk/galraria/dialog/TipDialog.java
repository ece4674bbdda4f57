/*
 * Shows a tip window sized to a fraction of the screen, configured from the "bundle" extra of the
 * launching intent, and hands a result code back to its caller. onCreate builds m_handle first;
 * LayoutBottomButton then sets the text, the buttons and the auto-close timers, and for a
 * connected network dialog it posts a web request. The UI changes and the finish calls in this
 * class run on the handler's thread. The request runs on a Timer thread, is parsed through
 * WebDownData, and either schedules a close with a result code and an optional "recvdata" bundle
 * or posts HANDLE_REQ_WEB again to poll. onDestroy raises m_bUiClose, cancels both timers and
 * removes pending messages.
 */
package com.hk.galraria.dialog;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.galraria.define.Define;
import com.hk.galraria.http.HttpUtils;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.ifengstar.com.IfengstarUrlInfo;
import com.hk.galraria.ifengstar.web.WebDownData;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.VersionUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 公共提示对话框
 * 
 * */
public class TipDialog extends TipCommDialog implements View.OnClickListener, Define.TIP_DIALOG, Define.ACTIVITY_RESULT {
	/**
	 * Stays null until InitValite runs in onCreate, so none of the posting methods below may be
	 * called earlier.
	 */
	public Handler m_handle = null;
	/**
	 * Used only by ShowDialogIn2Sencond. It is cancelled in onDestroy, and a cancelled Timer
	 * cannot schedule again.
	 */
	private Timer mTimer = new Timer();
	/**
	 * Created on the first HANDLE_REQ_WEB and reused for every later polling round.
	 */
	private Timer mReqNetTimer = null;
	/**
	 * Read from "cmdtype" with a default of -1. It can switch to API_CHECK_NAVIPOI during the flow
	 * and is echoed back in the result bundle.
	 */
	private int m_nWebCmdType;
	private String m_sTipMess = "";// TIP内容
	private int m_nLayoutId;// 显示样式
	/**
	 * Also serves as the overall polling limit for the APK status check, measured from m_initTime.
	 */
	private int m_nTimeoutClose = 0;// 超时关闭时间
	private String m_sTimeoutTipMess = "";// 超时提示信息
	private String m_sWebParam = "";// web请求参数
	/**
	 * Null returns the raw JSON at once with no text; "X" shows the server's description; any
	 * other value is used as the success text.
	 */
	private String m_sScuessTip = null;// 请求WEB成功提示信息
	WebDownData m_webdownAPi = null;
	/**
	 * Once true, the handler's dispatchMessage drops every message, including ones posted by a
	 * timer task that was already running.
	 */
	boolean m_bUiClose = false;// 页面是否关闭
	private String m_btn_left_description;// 左按钮描述
	private String m_btn_right_description;// 右按钮描述
	private ImageView m_LoadingImgView = null;
	/**
	 * Example: 1920x1080 display gives a height of 576 and a width of 945.
	 */
	private long m_initTime = 0;// 初始化对话框的时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tip);
		m_webdownAPi = new WebDownData(this);
		// 为获取屏幕宽、高
		WindowManager m = getWindowManager();
		// Example: a 1920x1080 display gives a window height of 576 and a width of 945.
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参值
		p.height = (int) (d.getHeight() * 0.3); // 高度设置为屏幕的0.3
		p.width = (int) (d.getWidth() * 0.875); // 宽度设置为屏幕的0.875
		getWindow().setAttributes(p); // 设置生效
		// 记录初始化时间
		if (m_initTime == 0) {
			m_initTime = System.currentTimeMillis();
		}
		// The handler must exist before LayoutBottomButton runs, because that method can post to
		// m_handle through ShowDialogInTime, ShowDialogIn2Sencond's timer and the HANDLE_REQ_WEB
		// request.
		InitValite();
		LayoutBottomButton();
		if (m_nLayoutId != LAYOUT_LOADING) {
			InitWindow();
		}
	}

	/**
	 * 初始化页面
	 */
	private void InitWindow() {

	}

	/***
	 * 解析底部按钮显示类型并作出相应布局
	 * 
	 * */
	private void LayoutBottomButton() {
		// With no intent or no "bundle" extra nothing is configured: no text, no timers, no
		// request, and m_nLayoutId stays 0.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				m_nWebCmdType = bundle.getInt("cmdtype", -1);
				m_sTipMess = bundle.getString("mestips");// 显示的TIP
				SetTextView(R.id.textview_tipmess, m_sTipMess);// 设置提示文本
				// Defaults to TIME_AOUTO_VALUE ms when the caller gives no value. A value of 0 or
				// less means ShowDialogIn2Sencond schedules no automatic close.
				m_nTimeoutClose = bundle.getInt("timeoutValue", TIME_AOUTO_VALUE);// 超时时间
				m_sTimeoutTipMess = bundle.getString("timeoutTips");// 超时提示信息
				m_sWebParam = bundle.getString("webparam");// TIP请求WEB请求参数
				m_sScuessTip = bundle.getString("sscuessmess");
				m_btn_left_description = bundle.getString("left_descri");// 左按钮描述
				m_btn_right_description = bundle.getString("right_descri");// 右按钮描述
				boolean bNetDialog = bundle.getBoolean("net", false);// 是否是网络对话框
				boolean bNetConnect = NetConnectState();// 首次判断网络连接状态
				// Without a connection, a network dialog closes after TIME_AOUTO_VALUE ms and sends
				// no request. With a connection and a non-empty timeout tip, the timeout tip and
				// result 0 are delivered after m_nTimeoutClose.
				if (bNetDialog && !bNetConnect) {
					// ShowDialogIn2Sencond stores this message in m_sTipMess, which is why
					// SetTipMess below displays it instead of the caller's tip.
					ShowDialogIn2Sencond("当前网络断开,请稍后再试", TIME_AOUTO_VALUE);
				} else if (bNetDialog && m_nTimeoutClose > 0 && m_sTimeoutTipMess != null && m_sTimeoutTipMess.length() != 0) {// 有超时时间
					ShowDialogInTime(m_sTimeoutTipMess, m_nTimeoutClose);
				} else {
					// This close is scheduled whether or not a request is in flight, so a
					// connected network dialog with no timeout tip finishes after m_nTimeoutClose
					// with result 0 unless the request answers first.
					ShowDialogIn2Sencond(m_sTipMess, m_nTimeoutClose);
				}
				SetTipMess(m_sTipMess);
				// Values of zero or less, including the default of -1, skip every layout change
				// and also the web request inside this block.
				m_nLayoutId = bundle.getInt("mestpye", -1);
				if (m_nLayoutId > 0) {
					if (m_nLayoutId == LAYOUT_YESNO) {// 双按钮对话框
						SetViewVisable(R.id.botton_button, true);
						if (!OtherUtil.isEmpty(m_btn_left_description)) {
							ViewUtil.setButtonTextString(this, R.id.button_y, m_btn_left_description);
						}
						if (!OtherUtil.isEmpty(m_btn_right_description)) {
							ViewUtil.setButtonTextString(this, R.id.button_n, m_btn_right_description);
						}
					} else if (m_nLayoutId == LAYOUT_NO) {// 只有确定按钮
						SetViewVisable(R.id.botton_button, true);
						SetViewVisable(R.id.button_left, false);
						SetViewVisable(R.id.button_mid, false);
						SetViewVisable(R.id.button_y, false);
						// 设置按钮显示文本
						Button NoButton = (Button) findViewById(R.id.button_n);
						NoButton.setBackgroundResource(R.drawable.selector_comm_dialog_yes);
						NoButton.setText("确定");
					} else if (m_nLayoutId == LAYOUT_LOADING) {// 提示信息及加载动画
						TextView view = (TextView) findViewById(R.id.textview_tipmess);
						if (view != null) {
							view.setGravity(Gravity.CENTER);
						}
						SetViewVisable(R.id.ProgressBar1_layt, true);
						m_LoadingImgView = (ImageView) findViewById(R.id.ProgressBar1);
						// The cast requires the ProgressBar1 image to be an AnimationDrawable; any
						// other drawable throws ClassCastException here.
						AnimationDrawable animationDrawable = (AnimationDrawable) m_LoadingImgView.getDrawable();
						animationDrawable.start();
					} else if (m_nLayoutId == LAYOUT_TIPS) {// 只有提示信息
						TextView view = (TextView) findViewById(R.id.textview_tipmess);
						if (view != null) {
							view.setGravity(Gravity.CENTER);
						}
						SetViewVisable(R.id.ProgressBar1_layt, false);
					} else if (m_nLayoutId == LAYOUT_INVISIABLE) {// 隐藏进度条
						SetViewVisable(R.id.ProgressBar1_layt, false);
					}
					if (bNetDialog && bNetConnect) {
						m_handle.sendEmptyMessage(HANDLE_REQ_WEB);
					}
				}
			}
		}
	}

	/**
	 * Hidden views use GONE, so they take no layout space. Unknown ids are ignored, and visibility
	 * is only written when it differs.
	 */
	private void SetViewVisable(int nViewId, boolean bShow) {
		View view = findViewById(nViewId);
		if (view != null) {
			boolean bViewShow = (view.getVisibility() == View.VISIBLE ? true : false);
			if (bViewShow != bShow) {
				view.setVisibility(bShow ? View.VISIBLE : View.GONE);
			}
		}
	}

	public void onClick(View v) {
		int nId = v.getId();
		switch (nId) {
		case R.id.button_y:
			// Button results are CODE_YES for button_y and CODE_NO for button_n. The request paths
			// use 0 for timeout, CODE_FAILD_NODATA for failure and CODE_SUCESS_HASDATA for success.
			setResult(CODE_YES);
			this.finish();
			break;
		case R.id.button_n:
			setResult(CODE_NO);
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		regDataObser(false);
		// Raised before the timers are cancelled, so a message posted by a task that is still
		// running is dropped in dispatchMessage.
		m_bUiClose = true;
		mTimer.cancel();
		if (mReqNetTimer != null) {
			mReqNetTimer.cancel();
		}
		if (m_handle != null) {
			m_handle.removeMessages(HANDLE_TIMEOUT_DIALOG);
			m_handle.removeMessages(HANDLE_CLOSE_DIALOG);
			m_handle.removeMessages(HANDLE_REQ_WEB);
			m_handle.removeMessages(HANDLE_SET_TIPINFO);
			m_handle.removeMessages(HANDLE_SHOW_TOAST);
			m_handle.removeMessages(HANDLE_PARA_HTTPDATA);
		}
	}

	// 左右点击事件
	@Override
	protected void DoRightEvent() {

	}

	@Override
	protected void doBackEvent() {

	}

	// 网络请求后解析结果
	@Override
	protected void DoInitPayOrderView(String sResult) {
		// Only the text and the finish are scheduled here; the result code stays whatever
		// setResult last stored.
		SetTipMessByHandle(sResult);
		m_handle.sendEmptyMessageDelayed(HANDLE_CLOSE_DIALOG, 500);
	}

	private void SetTipMess(String sTipMess) {
		TextView m_textview = (TextView) findViewById(R.id.textview_tipmess);
		if (m_textview != null) {
			m_textview.setText(sTipMess);
		}
	}

	/**
	 * Callable from the timer thread because the text is applied on the handler's thread. Null or
	 * empty text posts nothing, so the old text stays.
	 */
	private void SetTipMessByHandle(String sTipMess) {
		if (m_handle != null) {
			if (sTipMess != null && sTipMess.length() > 0) {
				Bundle bundle = new Bundle();
				bundle.putString("tipmess", sTipMess);
				Message msg = new Message();
				msg.what = HANDLE_SET_TIPINFO;
				msg.setData(bundle);
				m_handle.sendMessage(msg);
			}
		}
	}

	/***
	 * 延时关闭对话框
	 */
	public void ShowDialogIn2Sencond(String sTipMess, int nTimeOutTime) {
		// Nothing is scheduled for a non-positive timeout. The timer callback only posts
		// HANDLE_CLOSE_DIALOG, so finish runs on the handler's thread.
		if (nTimeOutTime > 0) {
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					m_handle.sendEmptyMessage(HANDLE_CLOSE_DIALOG);
				}
			}, nTimeOutTime);
			// Only the field changes here; the view shows it once SetTipMess is called.
			// setResult(0) is the default result an automatic close returns unless a later call
			// replaces it.
			m_sTipMess = sTipMess;
			setResult(0);
		}
	}

	/***
	 * 延时关闭对话框
	 */
	public void ShowDialogInTime(String sTipMess, int nTimeOutTime) {
		// Removing the pending timeout first restarts the countdown. Polling rounds call this each
		// time, so the timeout keeps moving forward while rounds continue.
		m_handle.removeMessages(HANDLE_TIMEOUT_DIALOG);
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("tipmess", sTipMess);
		data.putInt("resultcode", 0);
		msg.what = HANDLE_TIMEOUT_DIALOG;
		msg.setData(data);
		m_handle.sendMessageDelayed(msg, nTimeOutTime);
	}

	public void CloseDialogInTime(String sTipMess, int nTimeOutTime, int nResultCode) {
		// The latest close replaces any pending timeout. The text shows at once; the result is set
		// after nTimeOutTime, and a non-empty tip adds 500 ms before finish, for example 1500 +
		// 500 = 2000 ms on failure.
		m_handle.removeMessages(HANDLE_TIMEOUT_DIALOG);
		SetTipMessByHandle(sTipMess);
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("tipmess", sTipMess);
		data.putInt("resultcode", nResultCode);
		msg.what = HANDLE_TIMEOUT_DIALOG;
		msg.setData(data);
		m_handle.sendMessageDelayed(msg, nTimeOutTime);
	}

	/**
	 * A non-empty sRevData goes back in the result intent as the "recvdata" bundle together with
	 * the command type; an empty one sets only the code.
	 */
	public void CloseDialogInTime(String sTipMess, String sRevData, int nTimeOutTime, int nResultCode) {
		m_handle.removeMessages(HANDLE_TIMEOUT_DIALOG);
		SetTipMessByHandle(sTipMess);
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("tipmess", sTipMess);
		data.putString("recvdata", sRevData);
		data.putInt("resultcode", nResultCode);
		msg.what = HANDLE_TIMEOUT_DIALOG;
		msg.setData(data);
		m_handle.sendMessageDelayed(msg, nTimeOutTime);
	}

	/***
	 * 关闭对话框
	 */
	public void CloseDialog(String sTipMess) {
		// HANDLE_CLOSE_DIALOG finishes at once. The text update posted after it may be dropped
		// once the activity is closing.
		m_handle.removeMessages(HANDLE_TIMEOUT_DIALOG);
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("tipmess", sTipMess);
		msg.what = HANDLE_CLOSE_DIALOG;
		msg.setData(data);
		// No result is set here, so the caller receives whatever setResult stored last.
		m_handle.sendMessage(msg);
		SetTipMessByHandle(sTipMess);
	}

	// 在线程中弹出提示
	private void ShowThreadToast(String sMess) {
		// Toast is shown from the handler's thread because this is called from the timer thread.
		Message msg = new Message();
		msg.what = HANDLE_SHOW_TOAST;
		Bundle bundle = new Bundle();
		bundle.putString("data", sMess);
		msg.setData(bundle);
		m_handle.sendMessage(msg);
	}

	private void InitValite() {
		// Message codes: HANDLE_CLOSE_DIALOG finishes, HANDLE_TIMEOUT_DIALOG sets the result and
		// then finishes, HANDLE_REQ_WEB sends the web request after 500 ms, HANDLE_SET_TIPINFO
		// updates the tip text, HANDLE_SHOW_TOAST shows a toast, and HANDLE_PARA_HTTPDATA re-sends
		// HANDLE_REQ_WEB.
		m_handle = new Handler() {
			public void dispatchMessage(Message msg) {
				if (!m_bUiClose) {
					super.dispatchMessage(msg);
					int nWhat = msg.what;
					if (nWhat == HANDLE_CLOSE_DIALOG) {
						TipDialog.this.finish();
					} else if (nWhat == HANDLE_TIMEOUT_DIALOG) {
						// True when a tip was shown; the finish then waits 500 ms so the text
						// stays visible.
						Boolean bDealy = false;
						Bundle data = msg.getData();
						if (data != null) {
							String sTipMess = data.getString("tipmess");
							if (sTipMess != null && sTipMess.length() > 0) {
								bDealy = true;
								SetTipMess(sTipMess);
							}
							String sResultdata = data.getString("recvdata");
							// getInt yields 0 when "resultcode" is absent.
							int nResult = data.getInt("resultcode");
							if ((sResultdata != null) && (sResultdata.length() > 0)) {
								Intent intent = new Intent();
								Bundle value = new Bundle();
								value.putString("recvdata", sResultdata);
								value.putInt("cmdtype", m_nWebCmdType);
								intent.putExtra("recvdata", value);
								setResult(nResult, intent);
							} else {
								TipDialog.this.setResult(nResult);
							}
						}
						if (bDealy) {
							m_handle.sendEmptyMessageDelayed(HANDLE_CLOSE_DIALOG, 500);
						} else {
							m_handle.sendEmptyMessage(HANDLE_CLOSE_DIALOG);
						}
					} else if (nWhat == HANDLE_REQ_WEB) {
						if (mReqNetTimer == null) {
							mReqNetTimer = new Timer();
						}
						// Each HANDLE_REQ_WEB schedules one task 500 ms ahead, so the blocking
						// POST runs on the timer thread and polling rounds are at least 500 ms
						// apart.
						mReqNetTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								ParaHttpData();
							}

							private void ParaHttpData() {
								// m_sWebParam is read on each round, so a change made in the
								// API_SEND_NAVI branch applies to the next request.
								String sResult = HttpUtils.sendPostRequest(IfengstarUrlInfo.getHTTP_URL(), m_sWebParam);
								// A null response closes after 1500 ms with result CODE_FAILD_NODATA.
								if (sResult == null) {
									CloseDialogInTime("网络请求失败", 1500, CODE_FAILD_NODATA);
								} else {
									ParaHttpData2(sResult);
								}
							}

							private void ParaHttpData2(String sResult) {
								try {
									JSONObject jsonResult = m_webdownAPi.AnalyData(m_nWebCmdType, sResult);
									// A failed parse or a return code other than 1 closes with
									// result CODE_FAILD_NODATA. The exception is command
									// API_SEND_NAVI with return code 0, which records an empty
									// navigation status and closes with result CODE_SUCESS_HASDATA.
									if (jsonResult == null || m_webdownAPi.getRetCode() != 1) {
										if (m_nWebCmdType == IfengStarWebCmd.API_SEND_NAVI
												&& m_webdownAPi.getRetCode() == 0) {
											m_IfengStarDataApi.setMemoryInfo("send_navi_status",
													getTastResult(""));
											CloseDialogInTime(m_webdownAPi.getRetdescString(), 2000,
													CODE_SUCESS_HASDATA);
										} else {
											CloseDialogInTime(m_webdownAPi.getRetdescString(), 1500,
													CODE_FAILD_NODATA);
										}
									} else {
										ParaHttpData3(jsonResult);
									}
								} catch (final Exception e) {
									ShowThreadToast(e.toString());
									CloseDialogInTime(null, 1500, CODE_FAILD_NODATA);
								}
							}

							private void ParaHttpData3(JSONObject jsonResult) throws Exception {
								// With no success tip, the raw JSON is returned at once with
								// result CODE_SUCESS_HASDATA and no text is shown.
								if (m_sScuessTip == null) {
									CloseDialogInTime(null, jsonResult.toString(), 0, CODE_SUCESS_HASDATA);
								} else {
									ParaHttpData4(jsonResult);
								}
							}

							private void ParaHttpData4(JSONObject jsonResult) throws Exception {
								// Reached only with a non-null success tip; the check is
								// case-sensitive.
								if (m_sScuessTip.compareTo("X") == 0) {// 此值为X时显示接口返回的描述
									CloseDialogInTime(m_webdownAPi.getRetdescString(), jsonResult.toString(), 2000,
											CODE_SUCESS_HASDATA);
								} else {
									ParaHttpData5(jsonResult);
								}
							}

							private void ParaHttpData5(JSONObject jsonResult) throws Exception {
								if (m_nWebCmdType == IfengStarWebCmd.API_SEED_APP_VERSION
										|| m_nWebCmdType == IfengStarWebCmd.API_NOTSEED_APP_VERSION) {// 检查APK版本
									// When retCode is not 1, no close is scheduled here, so the
									// dialog ends only through an earlier timer or a button.
									int retCode = jsonResult.getInt("retCode");
									if (retCode == 1) {
										String sSerVer = m_IfengStarDataApi.getGlobalInfo("pApkVersion", "-1");
										String sLocaVer = VersionUtil.getVersionName(TipDialog.this);
										if (VersionUtil.compareVersion(sSerVer, sLocaVer)) {
											// A true result returns "download" as recvdata with no
											// text and no delay; otherwise update_tips is shown
											// and only the result code returns.
											CloseDialogInTime("", "download", 0, CODE_SUCESS_HASDATA);
										} else {
											CloseDialogInTime(getString(R.string.update_tips), "", 1500, CODE_SUCESS_HASDATA);
										}
									}
								} else if (m_nWebCmdType == IfengStarWebCmd.API_SHARE_EXCLU_APK_STATUS) {
									int retCode = jsonResult.getInt("retCode");
									if (retCode == 1) {
										String apkStatus = m_IfengStarDataApi
												.getGlobalInfo("apkCreateStatus", "0");
										String sPath = m_IfengStarDataApi.getGlobalInfo("excluApkPath", "");
										// Example: with m_nTimeoutClose 30000, after 12000 ms
										// elapsed it polls again; after 31000 ms it closes with
										// the failure text, yet still with CODE_SUCESS_HASDATA.
										if ("0".equals(apkStatus) || OtherUtil.isEmpty(sPath)) {
											if (m_nTimeoutClose >= (System.currentTimeMillis() - m_initTime)) {
												ShowDialogInTime(m_sTimeoutTipMess, m_nTimeoutClose);
												m_handle.sendEmptyMessage(HANDLE_REQ_WEB);
											} else {
												CloseDialogInTime("文件已生成失败,请重新请求", "",
														2000, CODE_SUCESS_HASDATA);
											}
										} else {
											CloseDialogInTime("文件已生成，开始下载", "",
													2000, CODE_SUCESS_HASDATA);
										}
									}
								} else if (m_nWebCmdType == IfengStarWebCmd.API_WITHDRAWALS_ORDER) {
									// A missing "retDesc" throws and takes the exception path.
									String sRetDesc = jsonResult.getString("retDesc");
									CloseDialogInTime(sRetDesc, sRetDesc, 1500, CODE_SUCESS_HASDATA);
								} else if (m_nWebCmdType == IfengStarWebCmd.API_CHECK_NAVIPOI) {
									int nRetCode = jsonResult.getInt("retCode");
									if (nRetCode == 1) {
										String sTaskStaus = jsonResult.optString("taskStatus");
										// optString returns "" when "taskStatus" is missing, and
										// parseInt("") throws, closing with CODE_FAILD_NODATA.
										int nSTaskStatus = Integer.parseInt(sTaskStaus);
										// Example: status 7 stores and shows its status text and
										// closes after 2000 ms; status 2 or 9 updates the text and
										// polls again.
										if (nSTaskStatus > 2 && nSTaskStatus != 9) {// 状态大于2且不为9则关闭，否则轮询处理
											m_IfengStarDataApi.setMemoryInfo("send_navi_status",
													getTastResult(sTaskStaus));
											CloseDialogInTime(getTastResult(sTaskStaus),
													getTastResult(sTaskStaus), 2000, CODE_SUCESS_HASDATA);
										} else {
											// 更新提示语
											SetTipMessByHandle(getTastResult(sTaskStaus));
											m_IfengStarDataApi.setMemoryInfo("send_navi_status",
													getTastResult(sTaskStaus));
											ShowDialogInTime(m_sTimeoutTipMess,
													m_nTimeoutClose);
											m_handle.sendEmptyMessage(HANDLE_REQ_WEB);
										}
									}
								} else if (m_nWebCmdType == IfengStarWebCmd.API_SEND_NAVI) {
									int nRetCode = jsonResult.getInt("retCode");
									String sRetDesc = jsonResult.getString("retDesc");
									if (nRetCode == 1) {
										// The task id comes from the memory store, not from this
										// response.
										String sTaskId = m_IfengStarDataApi.getMemoryInfo("taskId", "");
										// On success, the dialog switches to API_CHECK_NAVIPOI with a
										// new parameter, so the following rounds poll the task status.
										m_sWebParam = m_IfengStarWebApi.getWebUpdata()
												.getSendNaviState(sTaskId);
										m_nWebCmdType = IfengStarWebCmd.API_CHECK_NAVIPOI;
										ShowDialogInTime(m_sTimeoutTipMess, m_nTimeoutClose);
										m_handle.sendEmptyMessage(HANDLE_REQ_WEB);
									} else if (nRetCode == 0) {
										CloseDialogInTime(sRetDesc, jsonResult.toString(), 2000,
												CODE_SUCESS_HASDATA);
									}
								} else if (m_nWebCmdType == IfengStarWebCmd.API_NEW_UPDATE) {
									// A missing "length" leaves nCnt at 0, which selects the
									// up-to-date message.
									int nCnt = 0;
									try {
										nCnt = jsonResult.getInt("length");
									} catch (final JSONException e) {
										e.printStackTrace();
									}
									// Example: length 3 shows the success tip followed by a line
									// with the count 3.
									if (nCnt > 0) {
										CloseDialogInTime(m_sScuessTip + "\r\n[已更新" + nCnt + "条]",
												jsonResult.toString(), 2000, CODE_SUCESS_HASDATA);
									} else {
										CloseDialogInTime(m_sScuessTip + "\r\n[已更新至最新]",
												jsonResult.toString(), 2000, CODE_SUCESS_HASDATA);
									}
								} else if (m_nWebCmdType == IfengStarWebCmd.API_GETCARSTA && jsonResult != null && jsonResult.has("CarProtect")) {
									String sProcetState = jsonResult.getString("CarProtect");
									if (sProcetState == null) {
										CloseDialogInTime(m_sScuessTip, jsonResult.toString(), 1500,
												CODE_SUCESS_HASDATA);
									} else if (sProcetState.compareToIgnoreCase("1") == 0) {
										CloseDialogInTime("当前状态:设防状态", jsonResult.toString(), 2000,
												CODE_SUCESS_HASDATA);
									} else {
										CloseDialogInTime("当前状态:撤防状态", jsonResult.toString(), 2000,
												CODE_SUCESS_HASDATA);
									}
								} else if (m_nWebCmdType == IfengStarWebCmd.API_DOWN_LASTNAVI_BYUSER) {
									// Zero delay and an empty tip make the handler finish at once
									// after setting the result.
									TipDialog.this.CloseDialogInTime("", jsonResult.toString(), 0,
											CODE_SUCESS_HASDATA);
								} else if (m_nWebCmdType == IfengStarWebCmd.API_REG_SEMEN) {
									CloseDialogInTime(m_sScuessTip, jsonResult.toString(), 1500,
											CODE_SUCESS_HASDATA);
								} else {
									// Default for every other command: show the success tip and
									// return the raw JSON.
									CloseDialogInTime(m_sScuessTip, jsonResult.toString(), 1500,
											CODE_SUCESS_HASDATA);
								}
							}
						}, 500);
					} else if (nWhat == HANDLE_SET_TIPINFO) {
						final Bundle bundle = msg.getData();
						if (bundle != null) {
							String tipMess = bundle.getString("tipmess");
							SetTipMess(tipMess);
						}
					} else if (nWhat == HANDLE_SHOW_TOAST) {
						final Bundle bundle = msg.getData();
						if (bundle != null) {
							Toast.makeText(TipDialog.this, bundle.getString("data"), Toast.LENGTH_LONG).show();
						}
					} else if (nWhat == HANDLE_PARA_HTTPDATA) {
						// Only re-posts HANDLE_REQ_WEB, so it starts another request round after
						// 500 ms.
						m_handle.sendEmptyMessage(HANDLE_REQ_WEB);
					}

				}
			}
		};
	}

	/**
	 * 生成提示语
	 */
	private String getTastResult(String sTaskStaus) {
		// Maps "0" to "9" to fixed status texts; any other value, null or empty yields "", which
		// SetTipMessByHandle ignores and CloseDialogInTime treats as no text.
		String sResult = "";
		if (sTaskStaus != null && sTaskStaus.length() > 0) {
			if (sTaskStaus.compareToIgnoreCase("0") == 0) {
				sResult = "正在创建导航......";
			} else if (sTaskStaus.compareToIgnoreCase("1") == 0) {
				sResult = "导航创建成功，准备发送";
			} else if (sTaskStaus.compareToIgnoreCase("2") == 0) {
				sResult = "任务执行过程中...";
			} else if (sTaskStaus.compareToIgnoreCase("3") == 0) {
				sResult = "任务执行完毕";
			} else if (sTaskStaus.compareToIgnoreCase("4") == 0) {
				sResult = "接收终端不在线，上线后导航信息将自动发送。";
			} else if (sTaskStaus.compareToIgnoreCase("5") == 0) {
				sResult = "接收终端不在线，上线后导航信息将自动发送。";
			} else if (sTaskStaus.compareToIgnoreCase("6") == 0) {
				sResult = "发送导航到终端时出现网络问题，建议您确定终端联网后，重试一次。";
			} else if (sTaskStaus.compareToIgnoreCase("7") == 0) {
				sResult = "导航任务发送成功，终端已获取任务。";
			} else if (sTaskStaus.compareToIgnoreCase("8") == 0) {
				sResult = "发送不成功。";
			} else if (sTaskStaus.compareToIgnoreCase("9") == 0) {
				sResult = "导航已发送";
			}
		}
		return sResult;
	}
}
