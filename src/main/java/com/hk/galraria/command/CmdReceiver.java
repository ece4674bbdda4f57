/*
 * Routes in-process command broadcasts to handlers for account, password, verification-code,
 * calling, navigation, sharing, wallet and update actions. sendCmd stamps each broadcast with a
 * per-process random token, an increasing sequence number and the sender's context, and onReceive
 * drops anything without the matching token. The first command group runs only in the registration
 * whose context sent the latest command. The second group runs only when its sequence number is
 * higher than the last one executed. Most handlers validate their string arguments, call
 * IfengStarHttpApi asynchronously, show results through TaskDialog and report outcomes to the
 * single static CmdEventLinster, while shared values go through IfengStarDataApi memory and global
 * keys.
 */
package com.hk.galraria.command;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.hk.galraria.api.DataObserver;
import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.api.IfengStarHttpApi;
import com.hk.galraria.app.MainApp;
import com.hk.galraria.dialog.AskDialog;
import com.hk.galraria.dialog.DialogConst;
import com.hk.galraria.dialog.DialogEventLinster;
import com.hk.galraria.dialog.TaskDialog;
import com.hk.galraria.dialog.ToastDialog;
import com.hk.galraria.inface.onRequstListener;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.main.MainActivity;
import com.hk.galraria.softshare.OneKeySoftShare;
import com.hk.galraria.softshare.SoftShareContentActivity;
import com.hk.galraria.utils.ClassUtil;
import com.hk.galraria.utils.LogUtil;
import com.hk.galraria.utils.MapApi;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.utils.TimeUtil;
import com.hk.galraria.utils.VersionUtil;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.security.SecureRandom;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 命令接收器
 */
public class CmdReceiver extends BroadcastReceiver implements CmdConst,DialogConst{
	/** 发送命令的Context */
	private static Context 			m_SendContext = null;
	/**
	 * Single receiver instance created lazily by register and reused for every registration and
	 * unregistration, so all contexts share one set of instance fields.
	 */
	private static CmdReceiver 		m_Command = null;
	/**
	 * Passed as the last argument to the LogUtil calls in this class; what it changes is decided
	 * inside LogUtil.
	 */
	private static boolean			bOpenLogSmallSwitch = true;
	/** 本进程发出命令的标识 */
	private static final String		CMD_TOKEN = Long.toHexString(new SecureRandom().nextLong());
	/**
	 * The one listener told about command outcomes; setEventLinster replaces it, so only the most
	 * recently set listener hears results, and handlers skip the callback while it is null.
	 */
	private static CmdEventLinster 	m_Linster = null;
	/** 最后发出的命令序号与其他界面最后执行的命令序号 */
	private static int				m_nSendSeq = 0, m_nDoneSeq = 0;
	/** 任务对话框 */
	private TaskDialog 				m_TaskDialog = null;
	/** 位图工具 */
	private BitmapUtils 			m_BitmapUtils = null;
	/**
	 * Created on first use by getBitmapDisplayConfig and then shared by both verification-code
	 * image loads.
	 */
	private BitmapDisplayConfig		m_DisplayConfig = null;
	/** HTTP工具 */
	private HttpUtils				m_HttpUtils = null;
	/** 网络命令API */
	private IfengStarHttpApi 		m_IfengStarHttpApi = null;
	/**
	 * Both API references are refreshed from the MainApp on every onReceive through initIfengStar,
	 * so handlers use the application's current instances.
	 */
	private IfengStarDataApi		m_IfengStarDataApi = null;
	
	/**
	 * Set by createNotification when a download starts and reset to null if building the
	 * notification throws; progress, success and failure updates are skipped while it is null.
	 */
	private NotificationManager     m_NotificationManager = null;
	private Notification            m_Notification = null;
	private RemoteViews             m_RemoteViews = null;
	/**
	 * Never reassigned, so every download progress, success, failure and cancel call targets the
	 * same notification id 0.
	 */
	private int						notification_id = 0;
	
	/** 是否注册呼叫状态 */
	private boolean m_bRegPhoneState = false;
	/** 呼叫的电话号码 */
	private String   m_sPhoneNmeber = null;
	/** 呼叫的电话是否已接通 */
	private boolean  m_bPhoneOffhook = false;
	/**
	 * pendingIntent is first built in createNotification to reopen MainActivity, replaced in
	 * successNotification by the install or share intent, and reused unchanged by
	 * failureNotification.
	 */
	private Intent updateIntent;
	private PendingIntent pendingIntent;
	boolean bShowDialog = false;
	
	/**
	 * 构造
	 */
	public CmdReceiver(){
		
	}
	
	/**
	 * 接收命令广播事件处理方法
	 */
	@Override	
	public void onReceive(final Context context, Intent intent) {
		// Runs before the token check, even for broadcasts that are then ignored; getMainApp casts
		// the context to Activity, so the receiver must be registered from an Activity.
		initIfengStar(context);
		LogUtil.i("VOIP", LogUtil.getLogHeadInfo()+"The Receiver Context:"+context.toString(),bOpenLogSmallSwitch);
		String sAction = intent.getAction();
		// The token is random per process and only sendCmd attaches it, so a broadcast carrying no
		// token or another process's token falls through without effect.
		if(ACTION_CMD.equals(sAction) && CMD_TOKEN.equals(intent.getStringExtra("token"))){
			m_TaskDialog = TaskDialog.getInstance(context);
			LogUtil.i("VOIP", "Receive intent:"+sAction,bOpenLogSmallSwitch);
			int nCmd = intent.getIntExtra("cmd", -1);
			// sendCmd attaches the data bundle only when the argument array is non-null, and
			// handlers receive the same String array the sender passed.
			Bundle bundle = intent.getBundleExtra("data");
			String[] args = bundle.getStringArray("args");
			// Reference comparison with the context recorded by the latest sendCmd call: only the
			// registration whose context sent the command runs this first group, which works on
			// that context's views, dialogs and activity.
			if(ACTION_CMD.equals(sAction) && m_SendContext == context){
				switch(nCmd){
					/** 注册账号类命令 */
					case CMD_REGISTER: 				cmdRegAccounts(context,args); 					break;
					/** 获取验证码 */
					case CMD_VERICODE:				cmdGetVeriCode(context,args);					break;					
					/** 获取登录验证码 */
					case CMD_LOGINVERICODE:       cmdGetLoginVeriCode(context,args);              break;
					/** 获取验证码输入监听 */
					case CMD_INPUT_LINSTER:				cmdInputLinster(context,args);					break;
					/** 修改密码 */
					case CMD_MODIFY_PWD:				cmdModifyPwd(context,args);						break;
					case CMD_FIND_PWD:					cmdFindPwd(context,args);						break;	
					/** 启动丰星通 */
					case CMD_START_IFENGSTAR:			cmdStartIfengstar(context,args);				break;	
					// Stops the service through the HTTP API; any arguments are ignored.
					case CMD_STOP_IFENGSTAR:			cmdStopIfengstar(context,args);					break;
					case CMD_MODIFY_PHONE:				cmdModifyPhone(context,args);					break;
					/** 软件更新 */
					case CMD_UPDATE_APP:				cmdUpdateApp(context,args);						break;
					/** 删除APK */
					case CMD_DEL_DOW_APK:				cmdDeleteApk(context, args);					break;
					/** 获取预开户用户信息 */
					case CMD_GET_PRE_USER_INFO:			cmdGetPreUserInfo(context, args);				break;
					/** 关闭通知 */
					case CMD_CANCEL_NOTIFI:				cmdCancelNotifi(context, args);					break;
					/** 获取找回密码短信验证码 */
					case CMD_GET_MESS_FIND_PWD:			cmdGetMessFindPwd(context, args);				break;	
					case CMD_GET_MESS_MODIFY_PHONE:		cmdGetMessModifyPhone(context, args);			break;
					/** 退出登录 */
					case CMD_LOGOUT:                    cmdLogout(context, args);                       break;
					/** 分享软件 */
					case CMD_SHARE_SOFT:                cmdShareSoft(context, args);                    break;
					// Dials args[0], or the configured customer line when no argument is given,
					// without registering the call-state listener first.
					case CMD_CALL:                      cmdCall(context, args);                         break;
					/** 合作方查询注册信息 */
					case CMD_QUERY_PAY_REG_INFO:        cmdQueryPayRegInfo(context, args);              break;
					/** 退出当前账号 */
					case CMD_EXIT_ACCOUNTS:             cmdExitAccounts(context, args);                 break;
					/** 显示相应的TextView值() */
					case CMD_SET_TEXT_DATA:             cmdSetTextData(context, args);                  break;
					/** 监听值改变 */
					case CMD_OBSERVE:                   cmdObserve(context, args);                      break;
					/** 打开链接 */
					case CMD_START_LINK:                cmsStartLink(context, args);                    break;
					/** 检测是否已安装导航 */
					case CMD_CHECK_NAV_IS_EXIST:       cmdCheckNavIsExist(context, args);              break;
					/** 导航提示登录 */
					case CMD_TIPS_LOGIN:				cmdTipsLogin(context, args);					break;                         				
					/** 获取导航 */
					case CMD_GET_NAV_POI:               cmdGetNavPoi(context, args);                    break;
					case CMD_MEN_NAV:                   cmdMenNav(context, args);                       break;
					case CMD_START_WECHAT:              cmdStartWechat(context, args);                  break;
					/** 判断是否需要自动重新登录 */
					case CMD_AUTO_LOGIN:                cmdAutoLogin(context, args);                    break;
					/** 查询骑手 */
					case CMD_RIDERS_INFO:             cmdWechatRiders(context, args);                 break;
					case CMD_FRIEND_INFO:            cmdWechatFriends(context, args);                break;
					/** 查询独家服务状态 */
					case CMD_SHARE_EXCLU_APK_STATUS:    cmdShareExcluApkStatus(context, args);          break;
					/** 下载独家服务 */
					case CMD_DOWNLOAD_EXCLUAPK:    downloadExclusiveApk(context, args);            break;
					/** 升级 */
					case CMD_NOTSEED_APP_VERSION:      cmdNotSeedAppVersion(context, args);            break;
					/** 种子app升级 */
					case CMD_SEED_APP_VERSION:       cmdSeedAppVersion(context, args);              break;
					/** 检查版本并下载 */
					case CMD_SEED_APP_VERSION_DOWNLOAD:    downLoadVersion(context, args);             break;
					case CMD_CALL_SER_CENTER:            doCallSerCenter(context); break;
					default:break;
				}
			}else if (ACTION_CMD.equals(sAction) && intent.getIntExtra("seq", 0) > m_nDoneSeq) {
				m_nDoneSeq = intent.getIntExtra("seq", 0);
				switch(nCmd){
					case CMD_ADD_FRIEND:                                                            cmdAddFriends(context, args);                                       break;
					case CMD_DEL_FRIEND:                                                            cmdDelFriends(context, args);                                      break;						
					case CMD_GET_APP_RECOMMEND_MONEY:                     GetAppRecommendMoney(context, args);                          break;
					/** 支付详情 */
					case CMD_PAYMENT_DETAILS:                                                  PaymentDetails(context, args);                           break;	
					/** 获取钱包信息 */
					case CMD_WALLET_INFO:                                                             WalletInfo(context, args);                                   break;
					/** 获取推荐人信息 */
					case CMD_GET_REC_USER:                                                        getRecUser(context, args);                                     break;
					/** 提现申请 */
					case CMD_WITHDRAWALS_ORDER:                            withdrawalsOrder(context, args);                              break;
					/** 获取银行账号列表 */
					case CMD_GET_BANK_ACCOUNT_LIST:                                   getBankAccountList(context, args);                            break;
					case CMD_SEND_NAVI:                                                              sendNavi(context, args);                                       break;
					/** 检查骑手任务状态 */
					case CMD_GET_SEND_NAVI_STATE:                                       getSendNaviState(context, args);                              break;					
					// Ignores both the context and the arguments.
					case CMD_USER_INFO:                                                       queryUserInfo();                                     			break;
					default:break;
				}
			}
		}
	}



	/**
	 * 拨打客服电话
	 * @param context
	 */
	private void doCallSerCenter(Context context) {
		// The call-state listener is registered at most once per receiver instance; the flag stays
		// true afterwards.
		if (!m_bRegPhoneState ) {
			// 监听呼叫状态
			readPhoneState(context);
		}
		// The configured customer-service number is read from global data, falling back to the
		// built-in default string when unset, and passed as the single argument so cmdCall records
		// it for the call-state listener to match.
		String sResNaviAddr = m_IfengStarDataApi.getGlobalInfo("menNaviPhone","075500000000");
		cmdCall(context, sResNaviAddr);
	}



	/**
	 * 查询用户信息
	 */
	private void queryUserInfo() {
		 // Only the server's message text is shown; neither the success flag nor the JSON data
		 // reaches the listener.
		 m_IfengStarHttpApi.requestUserInfo( new onRequstListener() {		    	
					@Override
					public void onStartRequst() { }
					@Override
					public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
						m_TaskDialog.showDialog(sRequstString, false, 2);
					}
			});
	}
	
	/**
	 * 查询收支明细列表
	 * @param context
	 * @param args
	 */
	private void PaymentDetails(final Context context, String[] args){
		 // Only a non-empty argument array is required; the request itself always sends the fixed
		 // values "1" and "10".
		 if (args.length > 0) {
		 m_IfengStarHttpApi.requestPaymentDetails("1", "10", new onRequstListener() {		    	
					@Override
					public void onStartRequst() { }
					@Override
					public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
						m_TaskDialog.showDialog(sRequstString, false, 2);
						// Success reaches the listener with a null payload; a failure only shows
						// the message.
						if (bSucess && m_Linster != null) m_Linster.onCmdEvent(true, null);
						
					}
			});
		 }
	}
	/**
	 * 
	 * 查询骑手任务状态
	 * @param context
	 * @param args
	 * 
	 */
   private void getSendNaviState(final Context context,String[] args){
	   // Requires at least one argument, passed unchanged to requestCheckPoiTaskState; only
	   // success is forwarded to the listener, with a null payload.
	   m_IfengStarHttpApi.requestCheckPoiTaskState(args[0], new onRequstListener() {		    	
				@Override
				public void onStartRequst() { }
				@Override
				public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
					if (bSucess) {							
						if (m_Linster != null) {
							m_Linster.onCmdEvent(bSucess, null);
						}
					}
				}
		});
   }
  
   /**
    * 请骑手送蜂鸟红包
    * @param context
    * @param args
    */
   private void sendNavi(final Context context,String[] args){
	   // Expects six arguments in the order x, y, receiver phone, content, address name, address
	   // detail; the phone and address name are checked for emptiness before the request, the
	   // other values are sent as given.
	   String sX = args[0];
	   String sY = args[1];
	   final String sPhoneNum = args[2];
	   if (OtherUtil.isEmpty(sPhoneNum)) {
		   String sTips=" 接收人手机号不能为空";
		   m_TaskDialog.showDialog(sTips, false, 2);
		   return;
	   }
	   String sContent = args[3];
	   String sAddName = args[4];
	   if (OtherUtil.isEmpty(sAddName)) {
		   String sTips="发送地址不能为空";
		   m_TaskDialog.showDialog(sTips, false, 2);
		   return;
	   }
	   String sAddDetail = args[5];	   
       m_IfengStarHttpApi.requestsendNavi(sX, sY, sPhoneNum, sContent, sAddName, sAddDetail,new onRequstListener() {		    	
				@Override
				public void onStartRequst() { }
				@Override
				public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
					if (bSucess) {
						// The response text and receiver phone are stored only when a listener is
						// set, so without a listener a successful send leaves nothing in the data
						// API.
						if (m_Linster != null) {
							/**
							 * 保存数据而已
							 */
							m_IfengStarDataApi.setMemoryInfo("show_content", sRequstString);
						    m_IfengStarDataApi.setGlobalInfo("phone_Num", sPhoneNum);
							m_Linster.onCmdEvent(bSucess, null);
						}
					}
				}
		});
   }
   
   /**
    * 提现申请
    * @param context
    * @param args
    */
   private void withdrawalsOrder(final Context context,String[] args){
	   // Reads the bank account id from args[0] and the withdrawal fee from args[1].
	   if (args.length > 0) {
		   String sBankAccId = args[0];		
		   String sWithdrawFee = args[1];
		   m_IfengStarHttpApi.requestwithdrawalsOrder(sBankAccId, sWithdrawFee, new onRequstListener() {		    	
				@Override
				public void onStartRequst() {
					
					m_TaskDialog.showDialog("", true, 5);
				}
				@Override
				public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
					// The progress dialog opened in onStartRequst is closed only after a
					// successful result with a listener present.
					if (bSucess) {
						if (m_Linster != null) {
							m_Linster.onCmdEvent(bSucess, null);
							m_TaskDialog.closeDialog(0);
						}
					}
				}
		});
      
	   }
   }
   
   /**
    * 获取银行卡列表
    * @param context
    * @param args
    */
   private void getBankAccountList(final Context context,String[] args){
	   // Arguments are ignored; the progress dialog from onStartRequst is closed only after a
	   // successful result with a listener present.
	   m_IfengStarHttpApi.requestgetBankAccountList(new onRequstListener() {		    	
			@Override
			public void onStartRequst() { 
				m_TaskDialog.showDialog("查询银行卡信息", true, 5);
			}
			@Override
			public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
				if (bSucess) {
					if (m_Linster != null) {
						m_Linster.onCmdEvent(bSucess, null);
						m_TaskDialog.closeDialog(0);
					}
				}
			}
	});
   }
   
   /**
    * 获取推荐人信息
    * @param context
    * @param args
    */
   private void getRecUser(final Context context,String[] args){
	   // Sends args[0] as the recommendation code; with an empty array the method does nothing.
	   if (args.length > 0) {
		 String sRecCode = args[0];
		 m_IfengStarHttpApi.requestGetRegUser(sRecCode, new onRequstListener() {		    	
					@Override
					public void onStartRequst() { 
						m_TaskDialog.showDialog("加载推荐人", true, 5);
					}
					@Override
					public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
						if (bSucess) {
							if (m_Linster != null) {
								m_Linster.onCmdEvent(bSucess, null);
								m_TaskDialog.closeDialog(0);
							}
						}
					}
			});
	   }
   }
   
   /**
    * 获取钱包信息
    * @param context
    * @param args
    */
    private void WalletInfo(Context context,String[] args){
    	// Arguments are ignored and the result text is shown whatever the outcome; the listener is
    	// not notified.
    	m_IfengStarHttpApi.requestMyWalletInfo(new onRequstListener() {		    	
				@Override
				public void onStartRequst() { }
				@Override
				public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
					m_TaskDialog.showDialog(sRequstString, false, 2);
				}
		});
    }
    
    /**
     * 删除好友
     * @param context
     * @param args
     */
	private void cmdDelFriends(Context context,String... args){
		// args[0] is passed unchanged to requestDelFriend; the server message is shown and the
		// listener is not notified.
		m_IfengStarHttpApi.requestDelFriend(args[0], new onRequstListener() {		    	
			@Override
			public void onStartRequst() { }
			@Override
			public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
				m_TaskDialog.showDialog(sRequstString, false, 2);
				}
			});
	}
   
	/**
	 * 添加好友
	 * @param context
	 * @param args
	 */
	private void cmdAddFriends(Context context,String... args){
		// args[0] is passed unchanged to requestAddFriend; the server message is shown and the
		// listener is not notified.
		m_IfengStarHttpApi.requestAddFriend(args[0], new onRequstListener() {		    	
			@Override
			public void onStartRequst() { }
			@Override
			public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
				m_TaskDialog.showDialog(sRequstString, false, 2);
				}
			});
	}
	
	/**
	 * 查询骑手
	 * @param context
	 * @param args
	 */
	private void cmdWechatRiders(Context context,String... args){
		// args[0] is passed to requestQueryRiders; the result text is shown first, and on success
		// with a listener the dialog is closed right after the listener is notified.
		m_IfengStarHttpApi.requestQueryRiders(args[0], new onRequstListener() {		    	
			@Override
			public void onStartRequst() { }
			@Override
			public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
				m_TaskDialog.showDialog(sRequstString, false, 2);
				if (bSucess) {
					if (m_Linster != null) {
						m_Linster.onCmdEvent(bSucess, null);
						m_TaskDialog.closeDialog(0);
					}
				}
				}
			});
	}
	
	/**
	 * 查询好友
	 * @param context
	 * @param args
	 */
	private void cmdWechatFriends(Context context,String... args){
		// Arguments are ignored; the result text is shown, and success also reaches the listener
		// with a null payload.
		m_IfengStarHttpApi.requestQueryFriendLists( new onRequstListener() {		    	
			@Override
			public void onStartRequst() { }
			@Override
			public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
				m_TaskDialog.showDialog(sRequstString, false, 2);
				if (bSucess && m_Linster != null) m_Linster.onCmdEvent(bSucess, null);
				}
			});
	}
	
	/**
	 * 查询独家服务状态
	 * @param context
	 * @param args
	 */
	private void cmdShareExcluApkStatus(Context context,String... args){
		// Arguments are ignored and only the result text is shown.
		m_IfengStarHttpApi.requestShareExcluApkStatus( new onRequstListener() {		    	
			@Override
			public void onStartRequst() { }
			@Override
			public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
				m_TaskDialog.showDialog(sRequstString, false, 2);
				}
			});
	}
	
	/**
	 * 非种子app检查升级
	 * @param context
	 * @param args
	 */
	private void cmdNotSeedAppVersion(final Context context,String... args){
		// args[0] is the flag handed to compareVersion, where "1" makes an up-to-date result
		// visible to the user.
		final String showDialog = args[0];
		// compareVersion runs only after a successful request; on failure nothing is shown.
		m_IfengStarHttpApi.requestNotSeedAppVersion(new onRequstListener() {
			
			@Override
			public void onStartRequst() {
				
			}
			
			@Override
			public void onResult(boolean bSucess, int nRequstCode,
					String sRequstString, String sJsonData) {
				if (bSucess) {
					compareVersion(context,showDialog);
				}
			}
		});
	}
	
	/**
	 * 种子app检查升级
	 * @param context
	 * @param args
	 */
	private void cmdSeedAppVersion(final Context context,String... args){
		// Same flow as cmdNotSeedAppVersion but through requestSeedAppVersion; both end in
		// compareVersion.
		final String showDialog = args[0];
		m_IfengStarHttpApi.requestSeedAppVersion(new onRequstListener() {
			
			@Override
			public void onStartRequst() {
				
			}
			
			@Override
			public void onResult(boolean bSucess, int nRequstCode,
					String sRequstString, String sJsonData) {
				if (bSucess) {
					compareVersion(context,showDialog);
				}
			}
		});
	}
	
	/**
	 * 检查版本并弹窗提示下载apk文件
	 * @param context
	 * @param args
	 */
	private void downLoadVersion(final Context context,String... args){
		// Passes an empty flag, so when no newer version exists nothing is shown; arguments are
		// ignored.
		compareVersion(context,"");
	}
		
	
	/**
	 * 检查版本操作
	 * @param context 
	 * @param showDialog 是否弹窗，1为手动检查更新则弹窗
	 */
	private void compareVersion(final Context context, String showDialog) {
		m_IfengStarDataApi.getMemoryInfo("verCode", "-1");
		//服务器版本
		String sSerVer = m_IfengStarDataApi.getGlobalInfo("pApkVersion", "-1");
		// sLocaVer is the installed app's version name; sLocalApkVer is the version read from the
		// APK file at the download path given by getFilePath.
		String sLocaVer = VersionUtil.getVersionName(context);
		String sLocalApkVer = VersionUtil.getApkFileVersion(context, getFilePath(context));
		// The dialogs below appear only when VersionUtil.compareVersion returns true for the
		// server version against the installed one; which dialog appears then depends on the
		// downloaded file.
		if (VersionUtil.compareVersion(sSerVer, sLocaVer)) {
			// When getVersion gives the same value for the downloaded file and the server version,
			// the file is offered for install instead of being downloaded again.
			if (VersionUtil.getVersion(sLocalApkVer) == VersionUtil
					.getVersion(sSerVer)) {
				AskDialog dialog = new AskDialog(context);
				dialog.showDialog(
						OtherUtil.getString(context,
								R.string.local_new_version),
						15,
						OtherUtil.getString(context, R.string.confirm),
						OtherUtil.getString(context, R.string.cancel));
				dialog.setEventLinster(new DialogEventLinster() {

					@Override
					public void onDialogEvent(int nType) {
						switch (nType) {
						// Confirm opens the installer only if the file still exists at the
						// download path; cancel and other events do nothing.
						case DIALOG_CONFIRM:
							File file = new File(getFilePath(context));
							if (file.exists()) {
								openFile(context, file);
							}
							break;

						default:
							break;
						}
					}
				});
			} else if (VersionUtil.getVersion(sLocalApkVer) < VersionUtil
					.getVersion(sSerVer)) {
				// 提示升级
				final AskDialog dailog = new AskDialog(context);
				// Reached when the downloaded file's version is lower than the server's; a file
				// newer than the server version gets no prompt at all.
				dailog.showDialog(
						OtherUtil.getString(context, R.string.new_version),
						15,
						OtherUtil.getString(context, R.string.confirm),
						OtherUtil.getString(context, R.string.cancel));
				dailog.setEventLinster(new DialogEventLinster() {

					@Override
					public void onDialogEvent(int nType) {
						switch (nType) {
						case DIALOG_CONFIRM:
							/**
							 * 删除存在同名apk，下载apk
							 */
							cmdDeleteApk(context);
							// Runs after cmdDeleteApk(context), whose empty varargs pass its
							// zero-argument check, so the old file is removed before the new
							// download starts.
							downloadApk(context);
							break;

						default:
							break;
						}
					}
				});
			}
		}else {
			if ("1".equals(showDialog)) {
				// 只在用户手动检测更新的时候才弹出提示
				m_TaskDialog.showDialog(
						OtherUtil.getString(context, R.string.update_tips),
						false, 3);
			}
			
		}
	}
	
	/**
	 * 启动微信
	 * @param context
	 * @param args
	 */
	private void cmdStartWechat(Context context,String... args){
		// Accepts only an empty argument list; anything else shows the argument-error toast.
		if(0!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		ToastDialog toast = ToastDialog.getInstance(context);
		/**
		 * 先判断微信是否安装
		 */
		String m_WeChatPackageName = "com.tencent.mm";
		// A package counts as installed when the package manager can give a launch intent for the
		// hard-coded package name.
		if (isInstall(context, m_WeChatPackageName)) {
			PackageManager packageManager = context.getPackageManager();  
		    Intent intent = packageManager.getLaunchIntentForPackage(m_WeChatPackageName);  
		    // Any exception from starting the activity is caught and turned into a toast asking
		    // the user to open the app manually.
		    try {  
		    	context.startActivity(intent);
		    } catch (Exception e) {  
		    	e.printStackTrace();  
		    	toast.showToast("打开微信失败，请手动打开");
		    }  
		}else{
			toast.showToast("请先安装微信");
		}

	}
	
	/**
	 * 判断应用是否安装
	 * @param context
	 * @param packageName
	 * @return
	 */
	private boolean isInstall(Context context, String packageName) {  
	    // A package without a launcher entry counts as not installed, since only the launch intent
	    // is checked.
	    return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;  
	} 
	
	/**
	 * 判断是否需要自动登录
	 * 要登录，则先判断密码和用户名是否有存入数据库，若有，直接传递调用登录接口登录
	 */
	private void cmdAutoLogin(Context context,String... args){
		// Does nothing while the data API reference is not set.
		if (m_IfengStarDataApi != null) {
			String sAutoLogin = m_IfengStarDataApi.getGlobalInfo("autoLogin", "-1");
			// Global "autoLogin" of "-1" is the default returned when the key is unset; only a
			// stored "1" leads to the login request below.
			if ("-1".equals(sAutoLogin)) {
				Log.e("cmdRecv", "sAutoLogin" + "="	+ sAutoLogin);
			}else {
				String sAccountName = m_IfengStarDataApi.getGlobalInfo("LastLoginName", "");
				String sAccountPwd = m_IfengStarDataApi.getGlobalInfo("LastLoginPwd","");
				Log.e("cmdRecv", "sAccountName" + "="	+ sAutoLogin);
				// Name and password default to the empty string, so the "-1" checks exclude only
				// values actually stored as "-1".
				if ("1".equals(sAutoLogin) && !"-1".equals(sAccountName) && !"-1".equals(sAccountPwd)) {
					m_IfengStarHttpApi.requestLogIn(sAccountName, sAccountPwd, new onRequstListener() {
						@Override
						public void onStartRequst() {
							Log.e("cmdRecv", "requestLogIn:onStartRequst");
						}
						@Override
						public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {
							// A failed login opens the login screen only when the code is non-zero
							// and at least one stored credential is non-empty; a failure with code
							// 0 stays on the current screen.
							Log.e("cmdRecv", "requestLogIn:onResult"+bSucess);
							/**
							 * 如不成功 则退出到登录界面
							 */
                            if (!bSucess && nRequstCode!=0&&(!OtherUtil.isEmpty(sAccountName)||!OtherUtil.isEmpty(sAccountPwd))) {
									startActivity(context, LoginActivity.class);// 模块登录页面
							}
							if (bSucess && m_Linster != null) m_Linster.onCmdEvent(true, null);
						}
					});
				}
			}
			
		}
		
	}
	
	/**
	 * 检查导航类型，得到用户设备可以导航工具
	 * @param context
	 * @param args
	 * @return
	 */
	private boolean bNavi = false;
	/**
	 * Only an empty argument list is accepted. Returns true when the navigation app is found;
	 * otherwise it returns bNavi, which is reset to false just before and changed only later by
	 * the dialog callback. onReceive ignores the result.
	 */
	private boolean cmdCheckNavIsExist(final Context context,String... args){
		if(0!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return false;
		}
		bNavi = false;
		MapApi m_MapApi = MapApi.getInstance(context);
		// When the app is missing the listener hears false at once, before the user answers the
		// dialog.
		if (!m_MapApi.GdNaviIsExist()) {
			if (m_Linster!= null) {
				m_Linster.onCmdEvent(false, null);
			}
			AskDialog dialog = new AskDialog(context);
			dialog.setEventLinster(new DialogEventLinster() {
				@Override
				public void onDialogEvent(int nType) {
					switch(nType){				
						// Confirm opens the configured website through cmsStartLink with a single
						// argument.
						case DIALOG_CONFIRM :
							/**
							 * 下载高德
							 */
							String sLinkAddr = m_IfengStarDataApi.getGlobalInfo("anvaWebsite", "http://www.anav.com");
							cmsStartLink(context, sLinkAddr);
							bNavi = false;
							break;
						// Cancel registers the call-state listener if needed and dials the
						// configured customer line, the same steps as doCallSerCenter.
						case DIALOG_CANCEL:
							if (!m_bRegPhoneState ) {
								// 监听呼叫状态
								readPhoneState(context);
							}
							String sResNaviAddr = m_IfengStarDataApi.getGlobalInfo("menNaviPhone","075500000000");
							cmdCall(context, sResNaviAddr);
							//继续拨打客服电话
							bNavi = true;
							break;
					}
				}
			});
			dialog.showDialog("你还没有安装高德导航，是否前往官网下载?", -1, "去下载", "继续呼叫");
		}else{
			if (m_Linster != null) {
				m_Linster.onCmdEvent(true, null);
			}
			// Records the navigation app to use in global "navi_type": "0" for the one checked by
			// GdNaviIsExist, "1" for the one checked by BaiduMapIsExist.
			boolean bGdNaviExist = m_MapApi.GdNaviIsExist();
			if (bGdNaviExist) {
				m_IfengStarDataApi.setGlobalInfo("navi_type", "0");
			}else if(m_MapApi.BaiduMapIsExist()){
				/**
				 * 检测地图安装
				 */
				m_IfengStarDataApi.setGlobalInfo("navi_type", "1");
			}
			return true;
		}
		return bNavi;
	}
	
	/**
	 * 用户登录前 ，点击图标需要登录提示，为了方便用户快速登录
	 * @param context
	 * @param args
	 */
	private void cmdTipsLogin(final Context context,String... args){
		// Also called directly with no arguments by cmdGetNavPoi and cmdMenNav, which passes this
		// zero-argument check.
		if(0!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		AskDialog dialog = new AskDialog(context);
		dialog.setEventLinster(new DialogEventLinster() {
			@Override
			public void onDialogEvent(int nType) {
				// Only confirm opens the login screen; any other answer does nothing here.
				switch(nType){
				case DIALOG_CONFIRM :
					/**
					 * 跳转登录界面
					 */
					startActivity(context, LoginActivity.class);
					break;
				}
			}
		});
		dialog.showDialog("您还未登录，是否现在登录", 5, "登录", "取消");
	}
	
	/**
	 * 网络获取终点
	 * @param context
	 * @param args
	 */
	private void cmdGetNavPoi(Context context,String... args){
		// Expects exactly two arguments: a flag turned into bMaul, true only for "1", and a task
		// id passed to the request. readPhoneState calls it with "1" and "-1" when a customer call
		// ends.
		if (2!=args.length) {
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		boolean bMaul = false;
		if ("1".equals(args[0])) {
			bMaul = true;
		}else{
			bMaul = false;
		}
		String sTaskId = args[1];
		String m_sLoginstatus = m_IfengStarDataApi.getMemoryInfo("loginstatus", "0");
		// A memory "loginstatus" of "0", which is also the default when unset, shows the login
		// prompt instead of sending the request.
		if ("0".equals(m_sLoginstatus)) {
			cmdTipsLogin(context);
		}else{
			// Both callbacks are empty, so the outcome reaches neither the dialog nor the
			// listener.
			m_IfengStarHttpApi.requestLastNaviPoi(bMaul,sTaskId,new onRequstListener(){
				@Override
				public void onStartRequst() {
					
				}
				@Override
				public void onResult(boolean bSucess, int nRequstCode, String sRequstString, String sJsonData) {

				}
			});
		}
	}
	
	/**
	 * 用户连续拨打企业端语音或电话按钮：触发判断操作
	 * @param context
	 * @param args
	 */
	private void cmdMenNav(Context context,String... args){
		/**
		 * 先判断是否登录，没有登录则提示登录
		 */
		String m_sLoginstatus = m_IfengStarDataApi.getMemoryInfo("loginstatus", "0");
		// A "loginstatus" of "0" or unset shows the login prompt; otherwise the call-state
		// listener is registered first so the end of the call to the configured line can be seen.
		if ("0".equals(m_sLoginstatus)) {
			cmdTipsLogin(context);
		}else{
			if (!m_bRegPhoneState) {
				// 监听呼叫状态
				readPhoneState(context);
			}
			String sResNaviAddr = m_IfengStarDataApi.getGlobalInfo("menNaviPhone","075500000000");
			cmdCall(context, sResNaviAddr);
		}
	}
	
	/**
	 * 判断有SimCard是否存在
	 * @param context
	 * @return
	 */
	private boolean checkSimCardExist(Context context){
		return false;
	}
	
	/**
	 * 读取呼叫状态
	 */
	private void readPhoneState(final Context context) {
		// Registers an anonymous PhoneStateListener that tracks the customer-service call placed
		// by cmdCall: OFFHOOK marks the call connected when the recorded number matches the
		// configured one, and the next IDLE with that mark set requests the navigation point and
		// clears both fields.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) {
				// Example: cmdCall records the configured number, the phone goes OFFHOOK so
				// m_bPhoneOffhook becomes true, and on hang-up IDLE calls cmdGetNavPoi with "1"
				// and "-1". An IDLE without a prior OFFHOOK, or for another number, only logs.
				case TelephonyManager.CALL_STATE_IDLE:
					Log.e("VOIP", "无任何状态" + incomingNumber);
					Log.e("VOIP",
							"----1--MEN_NAVI_PHONE="
									+ m_IfengStarDataApi
											.getGlobalInfo("menNaviPhone",
													"075500000000"));
					Log.e("VOIP", "----2--m_bPhoneOffhook="
							+ m_bPhoneOffhook);
					Log.e("VOIP", "----2--m_sPhoneNmeber="
							+ m_sPhoneNmeber);
					if (m_IfengStarDataApi.getGlobalInfo(
							"menNaviPhone", "075500000000").equals(
							m_sPhoneNmeber)
							&& m_bPhoneOffhook) {
						// 挂断
						cmdGetNavPoi(context, "1" , "-1");
						// Clearing both fields stops a later IDLE from requesting the point again
						// for the same call.
						m_sPhoneNmeber = null;
						m_bPhoneOffhook = false;

					} else {
						Log.e("VOIP", "无任何状态-----sResNaviAddr-222--");
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					// 接起电话
					Log.e("VOIP", "接起电话 " + incomingNumber);
					// Matches against the number recorded by cmdCall rather than incomingNumber,
					// so an outgoing call to the configured line is recognised.
					if (m_IfengStarDataApi.getGlobalInfo(
							"menNaviPhone", "075500000000").equals(
							m_sPhoneNmeber)) {
						Log.e("VOIP", "呼叫的为凤凰星通电话 ");
						m_bPhoneOffhook = true;
					}
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					Log.e("VOIP", "来电话" + incomingNumber);
					break;
				}
			}
		}, PhoneStateListener.LISTEN_CALL_STATE);
		// The listener is never removed; the flag only stops the same receiver instance from
		// adding a second one.
		m_bRegPhoneState = true;
	}
	
	/**
	 * 合作方查询注册信息
	 * @param context
	 * @param args
	 */
	private void cmdQueryPayRegInfo(final Context context,String... args){
		// Expects exactly two arguments, an id and a post time, passed unchanged to
		// requestGetPayRegInfo.
		if (2!=args.length) {
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		String sIfengPayId = args[0];
		String sPostTime = args[1];
		m_IfengStarHttpApi.requestGetPayRegInfo(sIfengPayId, sPostTime, new onRequstListener(){
			@Override
			public void onStartRequst() {
				m_TaskDialog.showDialog("获取注册信息...", true, -1);
			}
			@Override
			public void onResult(boolean bSucess, int nRequstCode, String sRequstString, String sJsonData) {
				// With no listener even a successful result takes this branch, showing the server
				// message instead of the success text.
				if(!bSucess||m_Linster== null){
					Log.e("VOIP", "---获取注册信息--失败-:"+sRequstString);
					m_TaskDialog.showDialog(sRequstString, false, 5);
					if (m_Linster != null) m_Linster.onCmdEvent(false, null);
					return;
				}else{
					m_TaskDialog.showDialog("获取注册信息成功！", false, 2);
					m_Linster.onCmdEvent(true,null);
				}
			}
		});
	}
	
	/**
	 * 退出当前账号 
	 * 关闭当前界面并返回登录界面
	 * @param context
	 * @param args
	 */
	private void cmdExitAccounts(Context context,String... args){
		if(0!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		// Marks the session logged out in memory before leaving, so later "loginstatus" checks
		// prompt for login again.
		if (m_IfengStarDataApi != null) {
			m_IfengStarDataApi.setMemoryInfo("loginstatus", "0");
		}
		/**
		 * 关闭当前界面
		 */
		getActivity(context).finish();
		/**
		 * 跳转到登录界面
		 */
		startActivity(context, LoginActivity.class);
	}
	
	/**
	 * finish当前界面
	 * @param context
	 * @param args
	 */
	private void cmdFinishActivity(Context context,String... args){
		// Requires an empty argument list and a context that is an Activity.
		if(0!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		getActivity(context).finish();
	}
	
	/**
	 * 命令接口-设置TextView值
	 * @param context
	 * @param args
	 */
	private void cmdSetTextData(Context context,String... args){
		// Expects two arguments: a view id parsed as an integer, which must name a TextView in the
		// context's activity, and a data key.
		if(2!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		if (m_IfengStarDataApi != null) {
			int nViewId = Integer.parseInt(args[0]);
			String sName =args[1];
			TextView textView = (TextView) ViewUtil.findViewById(getActivity(context), nViewId);
			// The memory value wins and "-1" is the not-found marker, so a key stored as "-1" in
			// memory also falls back to global data, and if both are missing the TextView shows
			// "-1".
			String sValue = m_IfengStarDataApi.getMemoryInfo(sName,"-1");
			if ("-1".equals(sValue)) {
				sValue = m_IfengStarDataApi.getGlobalInfo(sName,"-1");
			}
			textView.setText(sValue);
		}
	}
	
	/**
	 * 监听其值改变
	 * @param context
	 * @param args
	 */
	private void cmdObserve(Context context,String... args){
		// args[0] chooses register ("1") or unregister (anything else); each later argument is a
		// memory-data key, so at least one key is required.
		int nCount = args.length;
		if(nCount<2){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		if (m_IfengStarDataApi != null) {
			boolean bReg = false;
			// One Handler is created per call on the thread running onReceive and shared by that
			// call's observers; it relays msg.what to the listener as the payload.
			Handler m_Handler = new Handler(){
				
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (m_Linster != null) {
						m_Linster.onCmdEvent(true, msg.what);
					}
				}
				
			};
			if ("1".equals(args[0])) {
				bReg = true;
			}
			// Each key gets its own DataObserver and SetHandleMess receives the key's hashCode;
			// for example args {"1","a","b"} registers two observers, given 97 and 98.
			for(int i=1;i<nCount;i++){
				String sData = args[i];
			DataObserver dataObserver = new DataObserver(m_Handler);
			m_IfengStarDataApi.RegMemoryDataObserver(bReg, dataObserver, sData);
			dataObserver.SetHandleMess(sData.hashCode());
			}
		}
	}
	
	/**
	 * 打开链接
	 * @param context
	 * @param args
	 */
	private void cmsStartLink(Context context,String... args){
		// Accepts exactly one argument, the URL; ACTION_VIEW lets the system choose an app, and if
		// none can handle it startActivity throws ActivityNotFoundException.
		if (1 != args.length) {
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		String sUrl = args[0];
		Intent intent =new Intent(Intent.ACTION_VIEW);  
		intent.setData(Uri.parse(sUrl));  
		context.startActivity(intent);
	}
	
	/**
	 * 呼叫电话
	 * @param context
	 * @param args
	 */
	private void cmdCall(Context context,String... args){
		// Zero arguments dial the configured "menNaviPhone" with its own default string, one
		// argument dials it as given, and two or more show the argument-error toast.
		String sPhone = "";
		switch(args.length){
			case 0 : 	sPhone = m_IfengStarDataApi.getGlobalInfo("menNaviPhone","4000000000");	break;
			case 1 :	sPhone = args[0];					break;
			default:
				ToastDialog toast = ToastDialog.getInstance(context);
				toast.showToast(ViewUtil.getString(context, R.string.args_error));
				return;
				}
		// Recorded before dialling so the call-state listener from readPhoneState can recognise
		// this call when it goes OFFHOOK.
		m_sPhoneNmeber = sPhone;
		// ACTION_CALL places the call directly instead of opening the dialer, which requires the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+sPhone));
		context.startActivity(intent);
	}
	
	/**
	 * 分享软件
	 * @param context
	 * @param args
	 */
	private void cmdShareSoft(Context context,String... args){
		// Expects exactly three arguments: message, image URI and share type.
		if (3 != args.length) {
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		String sMsg = args[0];
		String sImgUri = args[1];
		String sShareType = args[2];
		/**
		 * 分享类型为0时需先存在独家apk包，不存在则通知监听者
		 */
        if ("0".equals(sShareType)) {
        	if (!ExcluAppFileExists(context)) {
        		if (m_Linster != null) {
        			// The listener receives false with CMD_EXCLUAPK_FILE_NOT_EXISTS as payload,
        			// and no share dialog is shown.
        			m_Linster.onCmdEvent(false, CMD_EXCLUAPK_FILE_NOT_EXISTS);
        		}
			}else{
				OneKeySoftShare softShare = new OneKeySoftShare(context, sMsg, sImgUri, sShareType);
				softShare.show();
			}
		}else{
			OneKeySoftShare softShare = new OneKeySoftShare(context, sMsg, sImgUri, sShareType);
			softShare.show();
		}
	}
	
	/**
	 * 判断该app存在
	 * @param context
	 * @return
	 */
	private boolean ExcluAppFileExists(Context context){
		// getFilePathByExcluApp also creates the exclu directory when it is missing, so this check
		// can leave an empty directory behind.
		String filePath = getFilePathByExcluApp(context);
		File file = new File(filePath);
		if (file.exists()) {
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 退出登录
	 * @param context
	 * @param args
	 */
	private void cmdLogout(Context context,String... args){
		/**
		 * 网络退出
		 */
		m_IfengStarHttpApi.requestLogOut(new onRequstListener() {
			// Both callbacks are empty, so the memory "loginstatus" is not changed here, unlike in
			// cmdExitAccounts.
			@Override
			public void onStartRequst() {
			}
			@Override
			public void onResult(boolean bSucess, int nRequstCode,
					String sRequstString, String sJsonData) {
			}
		});
	}
	
	/**
	 * 命令接口-修改绑定手机号
	 * @param context
	 * @param args
	 */
	private void cmdModifyPhone(Context context,String... args){
		// Expects three arguments: an integer index in args[0], the new phone and the SMS code;
		// the code is checked before the phone.
		if(3!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		// A non-numeric args[0] throws NumberFormatException before any of the checks below.
		int nIndex = Integer.parseInt(args[0]);
		String sPhone = args[1];
		String sMessCode = args[2];
		if (OtherUtil.isEmpty(sMessCode)) {
			String sTips = OtherUtil.getString(context,
					R.string.phone_verifi_code)
					+ OtherUtil.getString(context, R.string.cannot_empty);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}	
		if (OtherUtil.isEmpty(sPhone)) {
			String sTips = OtherUtil.getString(context,
					R.string.phone_number)
					+ OtherUtil.getString(context, R.string.cannot_empty);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		if (!OtherUtil.isPhone(sPhone)){
			String sTips = OtherUtil.getString(context,
					R.string.phone_error);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		m_IfengStarHttpApi.requestChangePhoneParam(nIndex, sPhone, sMessCode,new onRequstListener(){
			@Override
			public void onStartRequst() {
				String sModifiPhone = OtherUtil.getString(context,
						R.string.modifi_bind_phone);
				m_TaskDialog.showDialog(sModifiPhone, true, 10);
			}
			@Override
			public void onResult(boolean bSucess, int nRequstCode, String sRequstString, String sJsonData) {
				m_TaskDialog.showDialog(sRequstString, false, 3);
				// On success the screen that sent the command is finished after the result text is
				// shown.
				if (bSucess) getActivity(context).finish();
			}
		});		
	}
	
	/**
	 * 命令接口-获取短信验证码修改绑定手机号
	 * @param context
	 * @param args
	 */
	private void cmdGetMessModifyPhone(Context context,String... args){
		// Takes no arguments, and no phone number is sent with the request.
		if(0!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		m_IfengStarHttpApi.requestModifyPhoneMessCode(new onRequstListener(){
			@Override
			public void onStartRequst() {
				m_TaskDialog.showDialog("获取短信...", true, 10);
			}
			@Override
			public void onResult(boolean bSucess, int nRequstCode, String sRequstString, String sJsonData) {
				m_TaskDialog.showDialog(sRequstString, false, 2);
			}
		});
	}
	
	/**
	 * 命令接口-获取短信验证码找回密码
	 * @param context
	 * @param args
	 */
	private void cmdGetMessFindPwd(Context context,String... args){
		// Expects one argument, the phone number, checked only by length through checkPhoneNum
		// rather than by OtherUtil.isPhone.
		if(1!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		String sPhoneNum = args[0];
		if (!checkPhoneNum(sPhoneNum)) {
			String sTips = OtherUtil.getString(context,
					R.string.phone_error);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		m_IfengStarHttpApi.requestFindPwdMessCode(sPhoneNum, new onRequstListener(){	    	
			@Override
			public void onStartRequst() {
				m_TaskDialog.showDialog("获取短信...", true, 45);
			}
			@Override
			public void onResult(boolean bSucess, int nRequstCode, String sRequstString, String sJsonData) {
				m_TaskDialog.showDialog(sRequstString, false, 2);
			}
		});
	}
	
	/**
	 * 校验手机号码
	 * @param sPhoneNum
	 * @return
	 */
	private boolean checkPhoneNum(String sPhoneNum){
		// Only the length is checked: any 11-character string, such as "abcdefghijk", passes, and
		// a null argument throws NullPointerException.
		boolean bFit = false;
		if (sPhoneNum.length()==11) {
			bFit = true;
		}
		return bFit;
	}
	
	/**
	 * 命令接口-获取预开户用户信息
	 * @param context
	 * @param args
	 */
	private void cmdGetPreUserInfo(Context context,String... args){
		// Expects one argument; the post time is the current time formatted yyyyMMddHHmmss. Both
		// callbacks are empty, so the result is not used.
		if(1!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		String sPayUserId = args[0];
		//获取当前时间 yyyyMMddHHmmss格式
		String sPostTime = TimeUtil.getSysDate("yyyyMMddHHmmss");
		m_IfengStarHttpApi.requestGetPreUserInfo(sPayUserId, sPostTime, new onRequstListener(){

			@Override
			public void onStartRequst() {
				
			}

			@Override
			public void onResult(boolean bSucess, int nRequstCode,
					String sRequstString, String sJsonData) {
				
			}
		});
	}
	
	/**
	 * 命令接口-删除APK
	 * @param context
	 * @param args
	 */
	private void cmdDeleteApk(Context context,String... args){		
		if (0 != args.length) {
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		// Deletes the path saved by successNotification under "localApkPath", falling back to the
		// default download path; deleteFile handles both a file and a directory.
		String sFilePath = m_IfengStarDataApi.getGlobalInfo("localApkPath", getFilePath(context));
    	Log.e("VOIP", "下载"+sFilePath);
		File file = new File(sFilePath);
		deleteFile(file);
	}
	/**
	 * Recursively removes a file or directory tree: files at once, directories after their
	 * children, and an empty or unlistable directory directly; a path that does not exist is
	 * neither file nor directory and is left alone.
	 */
	private static void deleteFile(File file) {
	       if (file.isFile()) {
	            deleteFileSafely(file);
	            return;
	        }
	       
	        if (file.isDirectory()) {
	            File[] childFiles = file.listFiles();
	            if (childFiles == null || childFiles.length == 0) {
	                deleteFileSafely(file);
	                return;
	            }
	        
	            for (int i = 0; i < childFiles.length; i++) {
	                deleteFile(childFiles[i]);
	            }
	            deleteFileSafely(file);
	        }
	}
	/**
	 * Description 安全删除文件, 首先对文件重命名, 重命名后再删除
	 *
	 * @param file {@link File}
	 *
	 * @return 删除成功返回true；否则返回false
	 */
	public static boolean deleteFileSafely(File file) {
		if (file != null) {
			// The temporary name is the current time in milliseconds in the same directory, as
			// parent/<millis>; if the rename fails the temporary file does not exist and the
			// method returns false.
			String tmpPath = file.getParent() + File.separator + System.currentTimeMillis();
			File tmp = new File(tmpPath);
			file.renameTo(tmp);
			return tmp.delete();
		}
		return false;
	}

	/**
	 * 命令接口-关闭通知
	 * @param context
	 * @param args
	 */
	private void cmdCancelNotifi(Context context,String... args){
		if(0!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		// The manager exists only once a download has created its notification; before that the
		// call does nothing.
		if(m_NotificationManager!=null)
		m_NotificationManager.cancel(notification_id);
	}
	
	/**
	 * 命令接口-软件更新
	 * @param context
	 * @param args
	 */
	private void cmdUpdateApp(Context context,String... args){
		
	}

	/**
	 * Builds the download target in an ifengstar directory on external storage, named from the
	 * app_apk string resource plus ".apk"; mkdirs runs on every call and its result is ignored.
	 */
	private String getFilePath(Context context){
		String sAppName = OtherUtil.getString(context, R.string.app_apk);
		String sDir = Environment.getExternalStorageDirectory().getPath();
		File file = new File(sDir + "/ifengstar/");
		file.mkdirs();
		return sDir + "/ifengstar/" + sAppName + ".apk";
	}
	
	/**
	 * Same layout as getFilePath but under ifengstar/exclu and named after the app_name resource.
	 */
	private String getFilePathByExcluApp(Context context){
		String sAppName = OtherUtil.getString(context, R.string.app_name);
		String sDir = Environment.getExternalStorageDirectory().getPath();
		File file = new File(sDir + "/ifengstar/exclu/");
		if (!file.exists()) {
			file.mkdirs();
		}
		return sDir + "/ifengstar/exclu/" + sAppName + ".apk";
	}
	
	/**
	 * Starts a resumable download of the app APK only when the memory counters show no download in
	 * progress, and drives the progress notification from the callbacks.
	 */
	private void downloadApk(final Context context){
		String myApkCount = m_IfengStarDataApi.getMemoryInfo("update_MyApk", "0");
		String myApkSize  = m_IfengStarDataApi.getMemoryInfo("totalSize_MyApk", "0");
		// Both counters default to "0", so with no earlier download 0 equals 0 and the download
		// starts; mid-download, for example at 500000 of 2000000 bytes, the call returns without
		// doing anything.
		final int nMyApkCount = Integer.parseInt(myApkCount);
		final int nMyApkSize  = Integer.parseInt(myApkSize);
		// 已下载量等于总大小时表示当前没有下载在进行
		if (nMyApkCount == nMyApkSize) {
			// The URL is the share_soft_link_addr resource plus global "pApkPath"; when no
			// recommending user is stored ("0" or "-1") the memory "downloadUrl" is used instead,
			// which is null if unset.
			String sDownloadUrl = context.getResources().getString(R.string.share_soft_link_addr)+m_IfengStarDataApi.getGlobalInfo("pApkPath","");
			String sRecommUserId = m_IfengStarDataApi.getGlobalInfo("recommUserId","0");
			if ("0".equals(sRecommUserId)||"-1".equals(sRecommUserId)) {
				sDownloadUrl = m_IfengStarDataApi.getMemoryInfo("downloadUrl", null);
			}
			String sFilePath = getFilePath(context);
			m_HttpUtils = new HttpUtils();
			// The two true flags are xUtils' autoResume and autoRename, so a partial file at the
			// target path is continued.
			m_HttpUtils.download(sDownloadUrl, sFilePath, true,
					true,
					new RequestCallBack<File>() {

						@Override
						public void onStart() {
							super.onStart();
							LogUtil.e("VOIP", "开始下载");
							// Both counters are reset to "0" at start; onLoading then overwrites
							// them with the real sizes.
							m_IfengStarDataApi.setMemoryInfo("update_MyApk", "0");							
							m_IfengStarDataApi.setMemoryInfo("totalSize_MyApk", "0");
							createNotification(context);
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
							m_IfengStarDataApi.setMemoryInfo("totalSize_MyApk", total+ "");
							m_IfengStarDataApi.setMemoryInfo("update_MyApk", current+ "");
							LogUtil.e("VOIP", "正在下载" + current + "/"+ total);
							if (m_NotificationManager != null&&m_RemoteViews!=null) {
								NumberFormat nf = NumberFormat.getNumberInstance();
								nf.setMaximumFractionDigits(2);
								// Percent is current/total times 100 with at most two fraction
								// digits, for example 512000 of 2048000 bytes shows "25%"; the
								// progress bar takes the same values cast to int.
								m_RemoteViews.setTextViewText(
										R.id.notificationPercent, nf
												.format(((float) current / total) * 100) + "%");
								m_RemoteViews.setProgressBar(
										R.id.notificationProgress, (int) total,
										(int) current, false);
								// Posting again with the same id updates the existing notification
								// instead of adding a new one.
								m_NotificationManager.notify(notification_id,
										m_Notification);
							}
							
						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							LogUtil.e("VOIP", "下载成功"
									+ responseInfo.result.getPath());
							String sFilePath = responseInfo.result.getPath();
							File file = new File(sFilePath);							
							if (file.exists()) {
								// The installer opens as soon as the file arrives, and the
								// notification also turns into a tap-to-install entry.
								openFile(context, file);
							}
							successNotification(context, sFilePath, "下载成功，点击安装", true);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							int nECode = error.getExceptionCode();
							LogUtil.e("VOIP", "下载错误" + msg + " 错误代码："
									+ nECode);
							// Setting both counters to the same value marks no download in
							// progress, so downloadApk can start again.
							m_IfengStarDataApi.setMemoryInfo("totalSize_MyApk", 100 + "");
							m_IfengStarDataApi.setMemoryInfo("update_MyApk", 100 + "");
							switch (nECode) {
							// Exception code 0 is reported to the user as a permission failure.
							case 0:
								failureNotification(context, "权限拒绝，下载失败");
								break;
							// HTTP 416 (range not satisfiable) is handled as an already complete
							// file, so the saved or default path is offered for install.
							case 416:
								String sFilePath = m_IfengStarDataApi
										.getGlobalInfo(
												"localApkPath", getFilePath(context));
								successNotification(context, sFilePath,
										"已存在更新文件，点击安装", true);
								break;
							default:
								failureNotification(context, "下载失败");
								break;
							}

						}
					});
		}
	}
	
	/**
	 * 独家服务下载
	 * @param context
	 * @param args
	 */
	private void downloadExclusiveApk(final Context context,String... args){
		// Builds the URL from the same link resource plus global "excluApkPath" and hands URL,
		// save path, fromType 1 and the app name to a service started by action; on JSONException
		// nothing is started.
		String sDownloadUrl = context.getResources().getString(R.string.share_soft_link_addr)+m_IfengStarDataApi.getGlobalInfo("excluApkPath","");
		String sFilePath = getFilePathByExcluApp(context);
		// 交给UpdataService下载，它同时打出文件分享所发的zip
		try {
			JSONObject param = new JSONObject();
			param.put("downloadUrl", sDownloadUrl);
			param.put("savePath", sFilePath);
			param.put("fromType", 1);
			param.put("verName", OtherUtil.getString(context, R.string.app_name));
			context.startService(new Intent("com.hk.galraria.action.updateapk").putExtra("webvalue", param.toString()));
		} catch (JSONException e) {
		}
	}
	
	/**
	 * 下载成功通知,可以跳转到安装操作，或跳转到分享操作
	 * @param context
	 * @param sFilePath
	 * @param sTips
	 * @param bInstall
	 */
	private void successNotification(Context context,String sFilePath,
			String sTips, boolean bInstall) {
		// Runs only after createNotification succeeded. It tells the listener true with payload 2,
		// stores the path as "localApkPath" for cmdDeleteApk and the 416 case, and points the tap
		// at the installer or the share screen depending on bInstall.
		if (m_NotificationManager != null) {
			if (m_Linster != null) {
				m_Linster.onCmdEvent(true, 2);
			}
			m_IfengStarDataApi.setGlobalInfo("localApkPath",sFilePath);
			Uri uri = Uri.fromFile(new File(sFilePath));
			Intent intent;
			if (bInstall) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri,"application/vnd.android.package-archive");			
			} else {
				intent = new Intent(context, SoftShareContentActivity.class);
			}
			pendingIntent = PendingIntent.getActivity(context, 0, intent,0);
			m_Notification.setLatestEventInfo(context, OtherUtil.getString(context, R.string.app_name), sTips, pendingIntent);
			m_NotificationManager.notify(notification_id, m_Notification);
		}
	}
	private void failureNotification(Context context,String sTips) {
		if (m_NotificationManager != null) {
			// Reuses the last pendingIntent, which after createNotification alone reopens
			// MainActivity.
			m_Notification.setLatestEventInfo(context,OtherUtil.getString(context, R.string.app_name), sTips,pendingIntent);
			m_NotificationManager.notify(notification_id, m_Notification);
		}
	}
	/**
	 * Builds the custom progress notification at 0% with a 100-step bar, tapping it brings
	 * MainActivity back with FLAG_ACTIVITY_SINGLE_TOP, and any exception nulls the manager and
	 * views so later updates are skipped.
	 */
	private void createNotification(Context context) {
		try {
			m_NotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			m_Notification = new Notification();
			m_Notification.icon = R.drawable.ic_launcher;
			m_Notification.tickerText = "开始下载";
			m_RemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
			m_RemoteViews.setTextViewText(R.id.notificationTitle, "正在下载");
			m_RemoteViews.setTextViewText(R.id.notificationPercent, "0%");
			m_RemoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
			m_Notification.contentView = m_RemoteViews;
			updateIntent = new Intent(context, MainActivity.class);
			updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			pendingIntent = PendingIntent.getActivity(context, 0,updateIntent, 0);
			m_Notification.contentIntent = pendingIntent;
			m_NotificationManager.notify(notification_id, m_Notification);
		} catch (Exception e) {
			m_NotificationManager = null;
			m_RemoteViews = null;
		}
	}	
	
	/**
	 * 命令接口-停止丰星通
	 * @param context
	 * @param args
	 */
	private void cmdStopIfengstar(Context context,String... args){
		// Arguments are ignored; nothing happens while the API reference is not set.
		if(m_IfengStarHttpApi != null){
			m_IfengStarHttpApi.stopIfengStarService();
		}
	}
	
	/**
	 * 命令接口-启动丰星通
	 * @param context
	 * @param args
	 */
	private void cmdStartIfengstar(Context context,String... args){
		// Accepts zero or one argument, and the argument is not used.
		if(args.length>1){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		// Refreshes the API references again before starting the service.
		initIfengStar(context);
		if(m_IfengStarHttpApi != null){
			m_IfengStarHttpApi.startIfengStarService();
		}
	}
	
	/**
	 * 命令接口-找回密码
	 * @param context
	 * @param args
	 */
	private void cmdFindPwd(final Context context,String... args){
		// Expects four arguments: phone, SMS code, new password and confirmation, validated in
		// that order and stopping at the first failure with its own message.
		if(4!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		String sPhone = args[0];	
		if(OtherUtil.isEmpty(sPhone)){
			String sTips = OtherUtil.getString(context,R.string.phone_number)+OtherUtil.getString(context,R.string.cannot_empty);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		if(!OtherUtil.isPhone(sPhone)){
			String sTips = OtherUtil.getString(context,R.string.phone_error);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		String sMessCode = args[1];
		if(OtherUtil.isEmpty(sMessCode)){
			String sTips = OtherUtil.getString(context,R.string.phone_verifi_code)+OtherUtil.getString(context,R.string.cannot_empty);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		String sPwd1 = args[2];	
		if(OtherUtil.isEmpty(sPwd1)){
			String sTips = "设置新密码不为空";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		// Passwords must be 6 to 15 characters inclusive: a 5-character one fails here and a
		// 16-character one fails the next check.
		if (sPwd1.length()<6) {
			String sTips = "您输入的密码少于6位，请重新输入";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		if (sPwd1.length()>15) {
			String sTips = "您输入的密码过长，请重新输入";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		String sPwd2 = args[3];
		if(OtherUtil.isEmpty(sPwd2)){
			String sTips = " 确定新密码不为空";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
	    if(!OtherUtil.isEquals(sPwd1, sPwd2)){
	    	String sTips = "两次密码不一致";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
	    }
	    m_IfengStarHttpApi.requestFindPwd(sPhone,sMessCode,sPwd1,new onRequstListener(){	    	
			@Override
			public void onStartRequst() {
				m_TaskDialog.showDialog("找回密码...", true, 10);
			}
			@Override
			public void onResult(boolean bSucess, int nRequstCode, String sRequstString, String sJsonData) {
				m_TaskDialog.showDialog(sRequstString, false, -1);
				// Success posts message 0 after 2000 ms; m_Handler then tells the listener true
				// and closes the dialog.
				if (bSucess) m_Handler.sendEmptyMessageDelayed(0, 2000);
			}
		});
	}
	
	/**
	 * 命令接口-修改密码
	 * @param context
	 * @param args
	 */
	private void cmdModifyPwd(final Context context,String... args){
		// Expects three arguments: old password, new password and confirmation.
		if(3!=args.length){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}
		String sOldPwd = args[0];
		if(OtherUtil.isEmpty(sOldPwd)){
			String sTips = OtherUtil.getString(context,R.string.password)+OtherUtil.getString(context,R.string.cannot_empty);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		// The old password is compared locally with the stored "LastLoginPwd" before any request
		// is sent.
		String sLastPwd = m_IfengStarDataApi.getGlobalInfo("LastLoginPwd","");
		if(!OtherUtil.isEquals(sOldPwd, sLastPwd)){
			String sTips = "旧密码不正确";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		String sNewPwd1 = args[1];
		if(OtherUtil.isEmpty(sNewPwd1)){
			String sTips = "设置新密码不为空";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		if (sNewPwd1.length()<6) {
			String sTips = "您输入的密码少于6位，请重新输入";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		if (sNewPwd1.length()>15) {
			String sTips = "您输入的密码过长，请重新输入";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		String sNewPwd2 = args[2];
		if(OtherUtil.isEmpty(sNewPwd2)){
			String sTips = " 确定新密码不为空";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
	    if(!OtherUtil.isEquals(sNewPwd1, sNewPwd2)){
	    	String sTips = "两次密码不一致";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
	    }
	    m_IfengStarHttpApi.requestModifyPwd(sNewPwd1,new onRequstListener(){	    	
			@Override
			public void onStartRequst() {
				m_TaskDialog.showDialog("修改密码...", true, 10);
			}
			@Override
			public void onResult(boolean bSucess, int nRequstCode, String sRequstString, String sJsonData) {
				m_TaskDialog.showDialog(sRequstString, false, -1);
				// The stored password is updated only on success, so cmdAutoLogin and later
				// old-password checks use the new one.
				if (bSucess) {
					// Message 0 after 3000 ms notifies the listener and closes the dialog through
					// m_Handler.
					m_Handler.sendEmptyMessageDelayed(0, 3000);
					//修改好密码，重新存入文件
					m_IfengStarDataApi.setGlobalInfo("LastLoginPwd",sNewPwd1);
				}
			}
		});
	}
	
	/**
	 * 命令接口-监听输入框内容
	 * @param context
	 * @param args
	 */
	private void cmdInputLinster(final Context context,String... args){
		// Expects at least three arguments: the EditText id, the ImageView id kept as a string,
		// and 1 for login or 0 for registration; extra arguments are ignored.
		if(args.length<3){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}	
		int nEtId = Integer.parseInt(args[0]);	
		final int loginOrReg =Integer.parseInt(args[2]);
		final String sIvId = args[1];	
		EditText text = (EditText) ViewUtil.findViewById(getActivity(context), nEtId);
		// A new watcher is added on each call, so sending this command twice for the same field
		// makes each valid phone entry request two codes.
		text.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String sPhone = s.toString();
				// Each edit that leaves a valid phone number sends a new command through sendCmd,
				// which passes through the broadcast and makes this context the latest sender;
				// values of loginOrReg other than 0 and 1 send nothing.
				if(OtherUtil.isPhone(sPhone)){
					if (loginOrReg == 1) {
						sendCmd(context,CMD_LOGINVERICODE, sPhone, sIvId);
					}else if (loginOrReg ==0) {
						sendCmd(context,CMD_VERICODE, sPhone, sIvId);
					}
				}
			}
			
		});
	}
	
	/**
	 * 获取登录界面验证码
	 * @param context
	 * @param args
	 */
	private void cmdGetLoginVeriCode(Context context,String... args){
		// Expects the phone and the ImageView id; the phone must be non-empty and pass
		// OtherUtil.isPhone.
		if(args.length<2){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}	
		String sPhone = args[0];	
		if(OtherUtil.isEmpty(sPhone)){
			String sTips = OtherUtil.getString(context,R.string.phone_number)+OtherUtil.getString(context,R.string.cannot_empty);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		if(!OtherUtil.isPhone(sPhone)){
			String sTips = OtherUtil.getString(context,R.string.phone_error);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;			
		}		
		// A new BitmapUtils is created on each request and kept in m_BitmapUtils.
		m_BitmapUtils = new BitmapUtils(context);
		String sPostTime = TimeUtil.getSysDate("yyyyMMddHHmmss");
		// The phone and the current yyyyMMddHHmmss time go into the query, so requests in
		// different seconds use different URLs.
		String sRegCodeUrl = String.format("http://www.vendor.example/loginVeriCode.do?no=%s&postTime=%s",sPhone,sPostTime);
		LogUtil.i("VOIP", "The RegCodeUrl is "+sRegCodeUrl,bOpenLogSmallSwitch);
		m_TaskDialog.showDialog(OtherUtil.getString(context,R.string.get_verifi_code), true, 10);
		int nIvId = Integer.parseInt(args[1]);
		ImageView image = (ImageView) ViewUtil.findViewById(getActivity(context), nIvId);
		// On load the dialog closes and the image is stretched with FIT_XY; on failure the
		// fallback drawable is shown with an error message.
		m_BitmapUtils.display(image, sRegCodeUrl,getBitmapDisplayConfig(), new BitmapLoadCallBack<ImageView>(){

			@Override
			public void onLoadCompleted(ImageView imageView, String uri,
					Bitmap bitmap, com.lidroid.xutils.bitmap.BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				m_TaskDialog.closeDialog(0);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadFailed(ImageView imageView, String uri,
					Drawable drawable) {
				imageView.setImageDrawable(drawable);
				m_TaskDialog.showDialog(OtherUtil.getString(context,R.string.verifi_code_fail), false, 2);
			}
			
		});
	}
	
	/**
	 * 获取验证码 
	 * @param context
	 * @param args phone,ImageViewID
	 */
	private void cmdGetVeriCode(Context context,String... args){
		// Same flow as cmdGetLoginVeriCode but against the registration code endpoint.
		if(args.length<2){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}	
		String sPhone = args[0];	
		if(OtherUtil.isEmpty(sPhone)){
			String sTips = OtherUtil.getString(context,R.string.phone_number)+OtherUtil.getString(context,R.string.cannot_empty);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		if(!OtherUtil.isPhone(sPhone)){
			String sTips = OtherUtil.getString(context,R.string.phone_error);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;			
		}		
		m_BitmapUtils = new BitmapUtils(context);
		String sPostTime = TimeUtil.getSysDate("yyyyMMddHHmmss");
		String sRegCodeUrl = String.format("http://www.vendor.example/registerVeriCode.do?no=%s&postTime=%s",sPhone,sPostTime);
		LogUtil.i("VOIP", "The RegCodeUrl is "+sRegCodeUrl,bOpenLogSmallSwitch);
		m_TaskDialog.showDialog(OtherUtil.getString(context,R.string.get_verifi_code), true, 10);
		int nIvId = Integer.parseInt(args[1]);
		ImageView image = (ImageView) ViewUtil.findViewById(getActivity(context), nIvId);
		m_BitmapUtils.display(image, sRegCodeUrl,getBitmapDisplayConfig(), new BitmapLoadCallBack<ImageView>(){

			@Override
			public void onLoadCompleted(ImageView imageView, String uri,
					Bitmap bitmap, com.lidroid.xutils.bitmap.BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				m_TaskDialog.closeDialog(0);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadFailed(ImageView imageView, String uri,
					Drawable drawable) {
				imageView.setImageDrawable(drawable);
				m_TaskDialog.showDialog(OtherUtil.getString(context,R.string.verifi_code_fail), false, 2);
			}
			
		});
	}

	/**
	 * Lazily creates one default config and reuses it for every load.
	 */
	private BitmapDisplayConfig getBitmapDisplayConfig(){
		if(m_DisplayConfig == null){
			m_DisplayConfig = new BitmapDisplayConfig();
		}
		return m_DisplayConfig;
	}
	
	/**
	 * 注册账号
	 * @param context
	 * @param args phone,imgvericode,name,referral,setpwd,cnfmpwd,agreement
	 */
	private void cmdRegAccounts(final Context context,String... args){
		// Expects at least seven arguments in the order phone, image code, name, recommender id,
		// password, confirmation, agreement flag; validation stops at the first failing field.
		if(args.length<7){
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(ViewUtil.getString(context, R.string.args_error));
			return;
		}	
		String sMobilePhone = args[0];	
		if(OtherUtil.isEmpty(sMobilePhone)){
			String sTips = OtherUtil.getString(context,R.string.phone_number)+OtherUtil.getString(context,R.string.cannot_empty);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		if(!OtherUtil.isPhone(sMobilePhone)){
			String sTips = OtherUtil.getString(context,R.string.phone_error);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		String sImgVeriCode = args[1];
		if(OtherUtil.isEmpty(sImgVeriCode)){
			String sTips = OtherUtil.getString(context,R.string.phone_verifi_code)+OtherUtil.getString(context,R.string.cannot_empty);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		// Name and recommender id are sent without checks.
		String sName = args[2];
		String sRecomUserId = args[3];		
		String sPwd = args[4];
		if(OtherUtil.isEmpty(sPwd)){
			String sTips = OtherUtil.getString(context,R.string.set_password)+OtherUtil.getString(context,R.string.cannot_empty);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		// Same 6 to 15 character range as the other password commands.
		if (sPwd.length()<6) {
			String sTips = "第一次输入的密码少于6位，请重新输入";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		if (sPwd.length()>15) {
			String sTips = "第一次输入的密码过长，请重新输入";
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
		String sConfirmPwd = args[5];
		if(OtherUtil.isEmpty(sConfirmPwd)){
			String sTips = OtherUtil.getString(context,R.string.confirmation_password)+OtherUtil.getString(context,R.string.cannot_empty);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
		}
	    if(!OtherUtil.isEquals(sPwd, sConfirmPwd)){
	    	String sTips = OtherUtil.getString(context,R.string.password_disaccord);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
	    }
	    String sIsAccepteSrv =args[6];
	    // Only the exact value "0" counts as not accepting; any other value, including an empty
	    // one, passes.
	    if("0".equals(sIsAccepteSrv)){
	    	String sTips = OtherUtil.getString(context,R.string.accept_agreement);
			m_TaskDialog.showDialog(sTips, false, 2);
			return;
	    }
		// The post time is TimeUtil.getTimeStamp as a string, saved on success under memory
		// "postTime".
		String sPostTime = new StringBuilder().append(TimeUtil.getTimeStamp()).toString();
		LogUtil.e("VOIP", "预存手机号码:"+sMobilePhone+"图片验证码:"+sImgVeriCode+"姓名:"+sName+"邀请人:"+sRecomUserId+"时间戳:"+sPostTime+"协议"+sIsAccepteSrv,bOpenLogSmallSwitch);
		m_IfengStarHttpApi.requestPayRegister(sMobilePhone, sImgVeriCode, sName, sPwd, sConfirmPwd, sRecomUserId, sPostTime, sIsAccepteSrv,new onRequstListener(){

			@Override
			public void onStartRequst() {
				m_TaskDialog.showDialog(OtherUtil.getString(context,R.string.register), true, -1);
			}

			@Override
			public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {
				/**
				 * 弹出注册结果提示，注册成功则把账号和密码存入内存数据，再给登录界面获取
				 */
				m_TaskDialog.showDialog(sRequstString, false, -1);
				if (bSucess) {
					m_IfengStarDataApi.setMemoryInfo("prepareRegPhone", sMobilePhone);
					m_IfengStarDataApi.setMemoryInfo("prepareRegPwd", sPwd);
					m_IfengStarDataApi.setMemoryInfo("postTime", sPostTime);// 查询注册的支付(37)用
				}
				// Message 1 is posted after 2000 ms whether or not registration succeeded,
				// carrying the Boolean result for m_Handler to close the dialog and pass it on.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = bSucess;
				m_Handler.sendMessageDelayed(msg, 2000);							
			}

		});
	}
	
	/**
	 * Created with the receiver, so it binds to the Looper of the constructing thread; message 0
	 * follows a password change or recovery and 1 follows registration with a Boolean in obj, and
	 * each case acts only when a listener is set.
	 */
	Handler m_Handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if(m_Linster!=null){
					m_Linster.onCmdEvent(true,msg.what);
					m_TaskDialog.closeDialog(0);
				}
				break;
			case 1:
				if(m_Linster!=null){
					boolean bResult = (Boolean) msg.obj;
					m_TaskDialog.closeDialog(0);
					// The Boolean goes to the listener both as success flag and as payload.
					m_Linster.onCmdEvent(bResult, bResult);
				}
				break;
			case 2:
				if(m_Linster!=null){
					m_Linster.onCmdEvent(true,msg.what);					
				}
				break;
			default:break;
			}
		}
	};
	
	/**
	 * Returns null when OtherUtil.isEmpty reports the context missing; otherwise the context must
	 * be an Activity whose Application is a MainApp, or the casts throw ClassCastException.
	 */
	private MainApp getMainApp(Context context){
		if(OtherUtil.isEmpty(context, "Context",bOpenLogSmallSwitch)){
			return null;
		}else{
			return (MainApp)((Activity) context).getApplication();
		}
	}
	
	/**
	 * Returns null when OtherUtil.isEmpty reports the context missing; otherwise casts it, so a
	 * non-Activity context throws ClassCastException.
	 */
	private Activity getActivity(Context context){
		if(OtherUtil.isEmpty(context, "Context",bOpenLogSmallSwitch)){
			return null;
		}else{
			return (Activity)context;
		}
	}
	
	/**
	 * 启动Activity
	 * @param activity
	 *            包名 类名
	 */
	public void startActivity(Context context,Class<?> activity) {
		// Starts only classes that ClassUtil.hasRegManifest finds declared, otherwise a toast
		// names the class; the slide-up transition needs an Activity context, and any exception is
		// logged, not rethrown.
		if (!ClassUtil.hasRegManifest(context, activity)) {
			ToastDialog toast = ToastDialog.getInstance(context);
			toast.showToast(activity + OtherUtil.getString(context, R.string.unreg_manifest));
		} else {
			try {				
				Intent intent = new Intent();
				intent.setClass(context, activity);
				context.startActivity(intent);
				getActivity(context).overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
				LogUtil.i("VOIP", "start-" + activity.getSimpleName() + "-Activity",bOpenLogSmallSwitch);
			} catch (Exception e) {
				LogUtil.e("VOIP", LogUtil.getLogHeadInfo()+ "Try catch:" + e.getMessage());
			}
		}
	}
	
	/**
	 * 结束当前Activity
	 */
	public void finishActivity(Context context){
		// Finishes and then overrides the exit animation; both calls cast the context to Activity.
		getActivity(context).finish();
		getActivity(context).overridePendingTransition(0, R.anim.slide_out);
	}
	
	/**
	 * 注册广播
	 * @param bReg
	 */
	public static void register(Context context,boolean bReg){
		// Every registration shares the same m_Command, so registering with several contexts
		// delivers each broadcast once per registration, and onReceive tells them apart by sender
		// context and sequence number.
		LogUtil.e("VOIP", LogUtil.getLogHeadInfo()+"The register Context:"+context.toString(),bOpenLogSmallSwitch);
		if(m_Command == null){
			m_Command = new CmdReceiver();
		}
		try{
		if (bReg) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_CMD);
	        context.registerReceiver(m_Command, filter);
	        LogUtil.e("VOIP","registerReceiver:"+CmdReceiver.class.getName(),bOpenLogSmallSwitch);        
	    }else{
	        context.unregisterReceiver(m_Command);
	        LogUtil.e("VOIP","unregisterReceiver:"+CmdReceiver. class.getName(),bOpenLogSmallSwitch);
	    }
		}catch (Exception e) {
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo()+ "Try catch:" + e.getMessage());
		}
	}
	
	/**
	 * 获取分享打车小助手的奖金
	 * @param context
	 * @param args
	 */
    private void GetAppRecommendMoney(Context context,String[] args){
    	// The progress text appends global "openid", or "-1" when unset; only success with a
    	// listener is reported.
    	m_IfengStarHttpApi.requestGetAppRecommendMoney(new onRequstListener() {		    	
			@Override
			public void onStartRequst() { m_TaskDialog.showDialog("获取我的分享奖金...:"+m_IfengStarDataApi.getGlobalInfo("openid","-1"), true, 5);}
			@Override
			public void onResult(boolean bSucess, int nRequstCode,String sRequstString, String sJsonData) {							
				if (bSucess) {
					if (m_Linster != null) {
						m_Linster.onCmdEvent(bSucess, null);
					}
				}
			}
		});
    }
	
	/**
	 * 发送命令
	 * @param context
	 * @param nCmd 命令
	 * @param sArgs 参数
	 */
	public synchronized static void sendCmd(Context context,int nCmd,String... sArgs){
		// Synchronized on the class, so the sequence increment and the m_SendContext update of
		// concurrent callers do not interleave.
		LogUtil.i("VOIP", LogUtil.getLogHeadInfo()+"The sendCmd Context:"+context.toString(),bOpenLogSmallSwitch);
		// The latest sender's context decides which registration runs the first command group in
		// onReceive.
		m_SendContext = context;
		try{
			Intent intent = new Intent();
			intent.putExtra("cmd", nCmd);
			intent.putExtra("token", CMD_TOKEN);
			// Pre-increment gives the first command seq 1, above the initial m_nDoneSeq of 0.
			intent.putExtra("seq", ++m_nSendSeq);
			intent.setAction(ACTION_CMD);
			// Limiting the broadcast to this package keeps it inside the app.
			intent.setPackage(context.getPackageName());
			// Calling with no arguments gives an empty array, not null, so only an explicit null
			// array leaves out the bundle.
			if(sArgs != null){
				Bundle bundle = new Bundle();
				bundle.putStringArray("args", sArgs);
				intent.putExtra("data", bundle);
			}			 
			context.sendBroadcast(intent);
		}catch(Exception e){
			LogUtil.e("VOIP", LogUtil.getLogHeadInfo()+ "Try catch:" + e.getMessage());
		}
	}
	
	/**
	 * Replaces any earlier listener; passing null turns off all listener callbacks.
	 */
	public static void setEventLinster(CmdEventLinster linster){
		m_Linster = linster;
	}

	/**
	 * Calls getMainApp twice; both calls need the context to be an Activity of this application.
	 */
	private void initIfengStar(Context context){
		m_IfengStarHttpApi = getMainApp(context).getIfengStarHttp();
		m_IfengStarDataApi = getMainApp(context).getIfengStarData();
	}
	
	/**
	 * Opens the system package installer for the file; FLAG_ACTIVITY_NEW_TASK allows the start
	 * from any context.
	 */
	private void openFile(Context context,File file){
		Log.e("OpenFile", file.getName());
	       Intent intent = new Intent();
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    
	       //设置intent的Action属性  
	       intent.setAction(Intent.ACTION_VIEW);

	        //设置intent的data和Type属性。
	        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
	        //跳转
	        context.startActivity(intent);   
	}
	
}
