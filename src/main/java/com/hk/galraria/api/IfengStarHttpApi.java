/*
 * Turns each account, profile, friend, navigation, wallet and bank action into a web request, so
 * the rest of the app can call one method per action. Every request method follows the same path.
 * If the listener is null, it does nothing. Otherwise it checks IsConnectNet, asks the web API's
 * getWebUpdata helper for a parameter string, and passes that string to sendData2Web with a
 * command code, a failure text and the listener. The context, the web API, the data API and the
 * service action string are set once in the constructor and shared by every call. The outcome
 * reaches callers only through onRequstListener.onResult, except for logout and account
 * unregistering, which answer locally without sending anything.
 */
package com.hk.galraria.api;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.ifengstar.provider.FieldNameMemory;
import com.hk.galraria.inface.onRequstListener;
import com.hk.galraria.infengstar.api.IfengStarWebApi;
import com.hk.galraria.utils.LogUtil;

/**
 * One instance owns one IfengStarWebApi and one IfengStarDataApi, both built from the same
 * context, and every request method goes through that pair. Creating several instances for one
 * context therefore creates separate web and data API objects rather than sharing them.
 */
public class IfengStarHttpApi  implements FieldNameMemory{

	/**
	 * Uses the fully qualified class name, so log lines tagged with it show the package path as
	 * well as the class.
	 */
	private static final String TAG = IfengStarHttpApi.class.getName();
	/**
	 * Supplies the connectivity system service, the package name for the service action, and the
	 * target of startService and stopService. It is assigned once and never replaced.
	 */
	private Context m_context = null;
	/**
	 * Builds request parameters through getWebUpdata and sends them through sendData2Web; every
	 * method that reaches the server uses this field.
	 */
	private	IfengStarWebApi m_IfengStarWebApi = null;
	/**
	 * Only requestLogIn uses this field, to record the account name and password before the login
	 * request is sent.
	 */
	private IfengStarDataApi m_IfengStarDataApi = null;
	/**
	 * Computed once in the constructor and reused unchanged by both start and stop. This keeps
	 * stopService aimed at the same action that startService used.
	 */
	private String m_sAction_ifsservice;

	public IfengStarHttpApi(Context context) {
		m_context = context;
		m_IfengStarWebApi = new IfengStarWebApi(m_context);
		m_IfengStarDataApi = new IfengStarDataApi(m_context);
		// The action is the fixed prefix plus the app's package name. For example, the package
		// name com.example.app gives ifengstar.service.com.example.app, so each app that embeds
		// this code gets its own action string.
		m_sAction_ifsservice = String.format("ifengstar.service.%s", 
				m_context.getPackageName());
	}
	
	/**
	 * 启动服务
	 */
	public void startIfengStarService(){
		// The intent sets only an action and no explicit component, so the platform has to resolve
		// the target service from that action string alone.
		Intent service = new Intent(m_sAction_ifsservice);
		m_context.startService(service);
	}
	
	/**
	 * 停止服务
	 */
	public void stopIfengStarService(){
		// A fresh intent with the same action is built rather than keeping the one from the start
		// call; matching depends on the action string, not on the intent object.
		Intent service = new Intent(m_sAction_ifsservice);
		m_context.stopService(service);
	}
	
	/**
	 * 登录
	 * @param sAccountName  				账号名
	 * @param sAccountPwd					密码
	 * @param onLinster						登录回调
	 * @return	FALSE 						参数异常
	 */
	public boolean requestLogIn(final String sAccountName,final String sAccountPwd, onRequstListener onLinster){
		// Like every method below, this returns false only when the listener is null. True means
		// the listener has been called or will be called; it does not mean the login succeeded.
		boolean bResult = false;
		if (onLinster != null){
			// Connectivity is checked before anything is stored, so an offline attempt leaves the
			// remembered credentials as they were.
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				// The offline answer is delivered synchronously on the calling thread: success
				// false, code 0, the no-network text, and an empty last argument. Nothing is sent.
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// The name and password go to setMemoryInfo under the keys loginname and loginpwd
			// before the request is even built. This happens whatever the server later answers.
			m_IfengStarDataApi.setMemoryInfo("loginname",sAccountName);
			m_IfengStarDataApi.setMemoryInfo("loginpwd",sAccountPwd);
			// The parameter string is built from the raw name and password. Unlike most methods
			// here, this one does not log the string.
			String sParam = m_IfengStarWebApi.getWebUpdata().getLoginParam(sAccountName,sAccountPwd);
			// The server's verdict reaches the caller only through the listener. The failure text
			// passed here is handed to sendData2Web along with the listener.
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_LOGIN,sParam, "登录失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 退出登录
	 * @param onLinster
	 * @return FALSE 						参数异常
	 */
	public boolean requestLogOut(onRequstListener onLinster){
		// Logout never contacts the server. With a connection it reports success with code 1 and a
		// success text. Without one it reports failure with code 0. Neither branch touches the
		// values stored by requestLogIn.
		boolean bResult = false;
		if (onLinster != null){
			if (!IsConnectNet()){
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
			}else{
				onLinster.onResult(true, 1, "退出登录成功","");
				bResult = true;
			}
		}
		return bResult;
	}
	
	/**
	 * 手机服务密码注册用户
	 * @param sPhoneNum							手机号码
	 * @param sPwd								设置密码
	 * @param sMessCheckCode					短信验证码
	 * @param onLinster
	 * @return FALSE 							参数异常
	 */
	public boolean requestRegisterAccount(String sPhoneNum,String sPwd,String sMessCheckCode,onRequstListener onLinster){
		// The request methods from here on return early when the listener is null. The friend and
		// wallet methods further down nest their work inside a non-null check instead. Both forms
		// give false with no side effects.
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		// The check runs once per call, before the parameters are built, so a connection lost
		// afterwards is left for sendData2Web and the listener to deal with.
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// Uses the three-argument overload of getRegAccountParam (phone, password, SMS code).
		// requestPayRegister uses an eight-argument overload with the same name.
		String sParam = m_IfengStarWebApi.getWebUpdata().getRegAccountParam(sPhoneNum, sPwd, sMessCheckCode);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MESS_REG_USER,sParam, "注册失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 服务密码注册，修改用户
	 * @param sMobilePhone							手机号码
	 * @param sImgVeriCode							图片验证码
	 * @param sName									真实姓名
	 * @param sPwd									服务密码
	 * @param sConfirmPwd							确认密码
	 * @param sRecomUserId							推荐人ID
	 * @param sPostTime								提交时间
	 * @param sIsAccepteSrv							是否接受服务
	 * @param onLinster
	 * @return FALSE 								参数异常
	 */
	public boolean requestPayRegister(String sMobilePhone,String sImgVeriCode,
			String sName,String sPwd,String sConfirmPwd,String sRecomUserId,
			String sPostTime,String sIsAccepteSrv,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// All eight strings are forwarded in declaration order and none are checked here. Nulls
		// and mismatched password confirmations are left to the builder and the server.
		String sParam = m_IfengStarWebApi.getWebUpdata().getRegAccountParam(sMobilePhone, 
				sImgVeriCode, sName, sPwd, sConfirmPwd,sRecomUserId,sPostTime,sIsAccepteSrv);
		// The command is the literal 87, not a named constant. requestGetPreUserInfo also sends
		// under 87, so the two differ only by their parameter strings.
		m_IfengStarWebApi.sendData2Web(87,sParam, "注册失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 注销帐户信息
	 * @param onLinster
	 * @return FALSE 参数异常
	 */
	public boolean requestUnRegisterAccount(onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// No request is sent. When the network is up, success with code 1 is reported locally and
		// immediately.
		onLinster.onResult(true, 1, "账号注销成功","");
		bResult = true;
		return bResult;
	}
	
	/**
	 * 注册短信验证码
	 * @param onLinster
	 * @return FALSE 参数异常
	 */
	public boolean requestRegMessCode(String sPhoneNum,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The phone number is the only input, so a null or badly formed number passes straight
		// through to the builder.
		String sParam = m_IfengStarWebApi.getWebUpdata().getRegMessCodeParam(sPhoneNum);
		// Most methods below pass their full parameter string to LogUtil.e before sending, which
		// puts the request contents into that log call.
		LogUtil.e(TAG,"sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MESS_REG_MESSCODE,sParam, "短信验证码获取失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 找回密码短信验证码
	 * @param onLinster
	 * @return FALSE 参数异常
	 */
	public boolean requestFindPwdMessCode(String sPhoneNum,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// Same shape as the registration code request, but with a different builder and command,
		// so the two SMS code flows stay separate on the server side.
		String sParam = m_IfengStarWebApi.getWebUpdata().getFindPwdMessCodeParam(sPhoneNum);
		LogUtil.e(TAG,"sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MESS_PWD_MESSCODE,sParam, "短信验证码获取失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 修改手机号码短信验证码
	 * @param onLinster
	 * @return FALSE 参数异常
	 */
	public boolean requestModifyPhoneMessCode(onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The builder takes no arguments, so whatever this parameter string holds comes from the
		// helper itself, not from this method's caller.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifyPhoneMessCodeParam();
		LogUtil.e(TAG,"sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MESS_CHANGEPHONE_MESSCODE,sParam, "短信验证码获取失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 找回密码
	 * @param sPhone							绑定手机号
	 * @param sMessCode							短信验证码
	 * @param sPwd								重置密码
	 * @param onLinster
	 * @return FALSE 参数异常
	 */
	public boolean requestFindPwd(String sPhone,String sMessCode,String sPwd,
			onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// requestFindPwd and requestModifyPwd both send API_MODIY_USER_PWD. The only difference is
		// which overload of getModiyAccountPwdParam builds the parameters: three arguments here,
		// one in requestModifyPwd.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModiyAccountPwdParam(sPhone, sMessCode, sPwd);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MODIY_USER_PWD,sParam, "找回密码失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 修改密码
	 * @param sNewPwd						新密码
	 * @param onLinster						
	 * @return FALSE						参数异常
	 */
	public boolean requestModifyPwd(String sNewPwd,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// Only the new password is passed in. Any other field the request needs has to come from
		// the builder.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModiyAccountPwdParam(sNewPwd);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MODIY_USER_PWD,sParam, "修改密码失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 请求导航软件安装标记
	 * @param onLinster
	 * @return  FALSE 参数异常
	 */
	public boolean requestShareExcluApkStatus(onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The builder takes no arguments, so the request content is fixed by the builder and not
		// by this method's caller.
		String sParam = m_IfengStarWebApi.getWebUpdata().getShareExcluApkStatus();
		LogUtil.e(TAG,"sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_SHARE_EXCLU_APK_STATUS,sParam, "请求导航失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 请求不播种时应用版本
	 * @param onLinster
	 * @return  FALSE 参数异常
	 */
	public boolean requestNotSeedAppVersion(onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		String sParam = m_IfengStarWebApi.getWebUpdata().getNotSeedAppVersion();
		LogUtil.e(TAG,"sParam="+ sParam);
		// An empty failure text is passed here, unlike most methods. requestSeedAppVersion and
		// requestGetConfigInfo do the same.
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_NOTSEED_APP_VERSION,sParam, "",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 请求播种后应用版本
	 * @param onLinster
	 * @return   FALSE		参数异常
	 */
	public boolean requestSeedAppVersion(onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// Mirrors requestNotSeedAppVersion except for the builder and the command constant.
		String sParam = m_IfengStarWebApi.getWebUpdata().getSeedAppVersion();
		LogUtil.e(TAG,"sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_SEED_APP_VERSION,sParam, "",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 请求最新的历史导航记录:bIsMaul:是否忽略taskid
	 * @param bIsMaul
	 * @param sTaskid
	 * @param onLinster
	 * @return   FALSE  参数异常
	 */
	public boolean requestLastNaviPoi(boolean bIsMaul,String sTaskid,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			// The offline code here is -1, while every other method uses 0. A listener that tests
			// for code 0 to detect the offline case will not see it from this method.
			onLinster.onResult(false, -1, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// bIsMaul and sTaskid are forwarded unchanged; a null task id is not rejected here.
		String sParam = m_IfengStarWebApi.getWebUpdata().getLastNaviParam(bIsMaul,sTaskid);
		LogUtil.e(TAG,"sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_DOWN_LASTNAVI_BYUSER,sParam, "请求导航失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	
	/**
	 *请求数据
	 * @param onLinster
	 * @return   FALSE  参数异常
	 */
	public boolean requestHistoryNaviPoi(onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The builder always gets the fixed value true, and the command is API_DOWN_FAV_LOG.
		// Callers cannot choose the other builder mode through this method.
		String sParam = m_IfengStarWebApi.getWebUpdata().getFavPoiLogParam(true);
		LogUtil.e(TAG,"请求数据sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_DOWN_FAV_LOG,sParam, "请求数据失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 *上传收藏POI
	 * @param onLinster
	 * @return   FALSE  参数异常
	 */
	public boolean requestUploadNaviPoi(PoiItemInfo FavLog,int syncStatus,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// FavLog and syncStatus are forwarded without a null or range check. The upload uses
		// API_ADD_FAV_LOG.
		String sParam = m_IfengStarWebApi.getWebUpdata().getUpFavPoiLog(FavLog,syncStatus);
		LogUtil.e(TAG,"请求上传POIsParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_ADD_FAV_LOG,sParam, "请求上传POI失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	
	/**
	 * 发送导航
	 * @param receiNum
	 * @param addressName
	 * @param addressDetail
	 * @param content
	 * @param latitude
	 * @param longitude
	 * @param onLinster
	 * @return  FALSE 参数异常
	 */
	public boolean requestSendNavPoi(String receiNum,String addressName,
			String addressDetail,String content,String latitude,
			String longitude,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// Latitude and longitude travel as strings and are not parsed or range-checked here. The
		// argument order is receiver, name, detail, content, latitude, longitude, which differs
		// from requestsendNavi.
		String sParam = m_IfengStarWebApi.getWebUpdata().getSendNavPoiParam(receiNum,addressName
				, addressDetail, content, latitude, longitude);
		LogUtil.e(TAG,"发送导航sParam="+sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_SEND_NAVIPOI,sParam, "发送导航失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 *修改用户信息
	 * @param nickName
	 * @param sex
	 * @param address
	 * @param birthday
	 * @param onLinster
	 * @return  FALSE 参数异常
	 */
	public boolean requestSaveUserInfo(String nickName,String sex,String address,
			String birthday,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// All four profile fields go in one request. The single-field methods below (area,
		// birthday, nickname, sex) send the same API_UPDATE_USERINFO command and differ only in
		// which builder they use.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifyUserInfo(nickName,sex,address,birthday);
		LogUtil.e(TAG,"请求修改用户信息sParam="+sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_UPDATE_USERINFO,sParam, "请求修改用户信息失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 请求修改地区信息
	 * @param area
	 * @param onLinster
	 * @return  FALSE 参数异常
	 */
	public boolean requestModifyArea(String area,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// Shares API_UPDATE_USERINFO with the other profile methods; only the area value is
		// supplied.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifyArea(area);
		LogUtil.e(TAG,"请求修改修改地区Param="+sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_UPDATE_USERINFO,sParam, "请求修改地区失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 4.请求修改生日
	 * @param birthday
	 * @param onLinster
	 * @return  FALSE  参数异常
	 */
	public boolean requestModifyBirthday(String birthday,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The birthday string is passed as given; its format is not checked here.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifyBirthday(birthday);
		LogUtil.e(TAG,"请求修改生日sParam="+sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_UPDATE_USERINFO,sParam, "请求修改生日失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 5.修改请求昵称
	 * @param nickName
	 * @param onLinster
	 * @return  FALSE  参数异常
	 */
	public boolean requestModifyNickName(String nickName,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// An empty or null nickname is not rejected before the request is built.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifyNickName(nickName);
		LogUtil.e(TAG,"修改昵称sParam="+sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_UPDATE_USERINFO,sParam, "修改昵称失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 6.修改请求性别
	 * @param sex
	 * @param onLinster
	 * @return  FALSE  参数异常
	 */
	public boolean requestModifySex(String sex,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The sex value is forwarded as a free string with no check against allowed values.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifySex(sex);
		LogUtil.e(TAG,"修改性别sParam="+sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_UPDATE_USERINFO,sParam, "修改性别失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 7.修改车牌号
	 * @param carNum
	 * @param onLinster
	 * @return  FALSE  参数异常
	 */
	public boolean requestModifyCarNum(String carNum,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// Vehicle fields each have their own command constant, unlike the profile fields, which
		// share one.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifyCarNum(carNum);
		LogUtil.e(TAG,"修改车牌号sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MODLY_CARNUM,sParam, "请求修改车牌号失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 8.请求修改车架号
	 * @param carVinNum
	 * @param onLinster
	 * @return  FALSE  参数异常
	 */
	public boolean requestModifyCarVinNum(String carVinNum,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The builder is named getModifyVidNumParam, and the command is API_MODLY_CJHNUM.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifyVidNumParam(carVinNum);
		LogUtil.e(TAG,"修改车架号sParam="+sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MODLY_CJHNUM,sParam, "请求修改车架号失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 9.请求修改车身颜色
	 * @param carCorlor
	 * @param onLinster
	 * @return  FALSE  参数异常
	 */
	public boolean requestModifyCarCorlor(String carCorlor,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The colour value goes out as a free string under API_MODLY_CARCORLOR.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifyCarCorlor(carCorlor);
		LogUtil.e(TAG,"修改车身颜色sParam="+sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MODLY_CARCORLOR,sParam, "请求修改车身颜色失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 10.请求上报轨迹
	 * @param track
	 * @param onLinster
	 * @return  FALSE  参数异常
	 */
	public boolean requestModifyTrack(String track,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The whole track string is forwarded as one value under API_MODLY_GUIJI. Its size is not
		// limited here.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifyTrack(track);
		LogUtil.e(TAG,"上报轨迹sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MODLY_GUIJI,sParam, "请求上报轨迹失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 11.请求设置在线 隐藏
	 * @param sState
	 * @param onLinster
	 * @return  FALSE  参数异常
	 */
	public boolean requestModifyState(String sState,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// sState is forwarded unchecked, so the values the builder accepts decide what is valid.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifyState(sState);
		LogUtil.e(TAG,"在线、隐身状态sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MODLY_HIDENEAR,sParam, "状态设置失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 12.请求修改车型
	 * @param value1
	 * @param value2
	 * @param onLinster
	 * @return  FALSE  参数异常
	 */
	public boolean requestModifyCarType(String value1,String value2,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// value1 and value2 are forwarded in order. Swapping them at the call site would not be
		// caught here.
		String sParam = m_IfengStarWebApi.getWebUpdata().getModifyCarTypeParam(value1,value2);
		LogUtil.e(TAG,"修改车型sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MODLY_CARTYPE,sParam, "修改车型失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 13.请求用户扩展信息
	 * @param onLinster
	 * @return  FALSE  参数异常
	 */
	public boolean requestUserAddInfo(onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// No input, so the request content comes only from the builder.
		String sParam = m_IfengStarWebApi.getWebUpdata().getUserAddInfoParam();
		LogUtil.e(TAG,"用户扩展sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_UPDATE_USERADDINFO,sParam, "请求用户扩展信息失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 14.请求绑定服务卡
	 * @param onLinster
	 * @return  FALSE  参数异常
	 */
	public boolean requestAcvServCard(String sSerNum,String sSerPwd,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The card number and password go to getAcvServCardParam and are sent under
		// API_JIHUO_SERCARD. This method does not log the parameter string.
		String sParam = m_IfengStarWebApi.getWebUpdata().getAcvServCardParam(sSerNum, sSerPwd);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_JIHUO_SERCARD,sParam, "请求绑定服务卡失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 15.解绑服务卡接口
	 * @param sSerNum
	 * @param sSerPwd
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestUnbindServCard(String sSerNum,String sSerPwd,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// Takes the same two inputs as binding, but uses a different builder and
		// API_UNBIND_SERCARD. The parameter string is not logged.
		String sParam = m_IfengStarWebApi.getWebUpdata().getUnregServCardParam(sSerNum, sSerPwd);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_UNBIND_SERCARD,sParam, "请求服务卡解绑失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 16.充值服务卡
	 * @param sSerNum
	 * @param sSerPwd
	 * @param onLinster
	 * @return FALSE  参数错误
	 */
	public boolean requestRechargeServCard(String sSerNum,String sSerPwd,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The parameters come from getSevCarRechargeParam and go out under the literal command 86
		// rather than a named constant.
		String sParam = m_IfengStarWebApi.getWebUpdata().getSevCarRechargeParam(sSerNum, sSerPwd);
		m_IfengStarWebApi.sendData2Web(86,sParam, "请求服务卡充值失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 17.请求系统消息
	 * @param sNewsId
	 * @param onLinster
	 * @return  FALSE 参数错误
	 */
	public boolean requestSysMsgParam(String sNewsId,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// sNewsId is forwarded unchanged, including null, and sent under API_NOTIFY_MSG.
		String sParam = m_IfengStarWebApi.getWebUpdata().getSysMsgParam(sNewsId);
		LogUtil.e(TAG,"系统消息sParam="+sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_NOTIFY_MSG,sParam, "更新系统消息失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 18.修改手机号码
	 * @param sPhone
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestChangePhoneParam(int nIndex,String sPhone,String sMessCode,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// nIndex is forwarded with the phone and code. What each index value means is decided by
		// getChangePhoneParam.
		String sParam = m_IfengStarWebApi.getWebUpdata().getChangePhoneParam(nIndex,sPhone,sMessCode);
		LogUtil.e(TAG,"修改手机号码sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_MESS_CHANGEPHONE_MODIY,sParam, "修改手机号码失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 19.查询导航状态:发送导航后的服务器反回信息
	 * @param sTaskId
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestCheckPoiTaskState(String sTaskId,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// Takes the task id of an earlier navigation send and queries it under API_CHECK_NAVIPOI.
		// requestgetSendNaviState does a similar query under the literal 112.
		String sParam = m_IfengStarWebApi.getWebUpdata().getSendPOIState(sTaskId);
		LogUtil.e(TAG,"查询导航状态sParam="+sParam);
		m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_CHECK_NAVIPOI,sParam, "查询导航状态失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 20.请求查询用户信息
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestGetPayRegInfo(String sIfengPayId,String sPostTime,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The pay id and post time are forwarded together and sent under the literal command 88.
		String sParam = m_IfengStarWebApi.getWebUpdata().getPayUserInfo(sIfengPayId,sPostTime);
		LogUtil.e(TAG,"注册支付成功后用户查询sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(88,sParam, "用户信息查询失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	/**
	 * 21.请求预备用户信息
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestGetPreUserInfo(String sPayUserId,String sPostTime,onRequstListener onLinster){
		boolean bResult = false;
		if (onLinster == null){
			return bResult;
		}
		
		if (!IsConnectNet()){
			onLinster.onResult(false, 0, "网络未连接","");
			bResult = true;
			return bResult;
		}
		// The parameters are sent under 87, the same literal command requestPayRegister uses, so
		// only the parameter string tells the two requests apart.
		String sParam = m_IfengStarWebApi.getWebUpdata().getPreUserInfo(sPayUserId,sPostTime);
		LogUtil.e(TAG,"预备用户查询sParam="+ sParam);
		m_IfengStarWebApi.sendData2Web(87,sParam, "预备用户查询失败",onLinster);
		bResult = true;
		return bResult;
	}
	
	
	/**
	 * 查询好友
	 * @param onLinster
	 * @return   FALSE        参数不匹配
	 */
	public boolean requestQueryFriends(onRequstListener onLinster) {
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// requestQueryFriends and requestQueryFriendLists build identical parameters with
			// getFriendListParam. They differ only by command: API_FIND_FRIEND_LIST here,
			// API_FRIEND_LIST there.
			String sParam = m_IfengStarWebApi.getWebUpdata().getFriendListParam();
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_FIND_FRIEND_LIST,sParam, "查询好友失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	/**
	 * 获取好友列表
	 * @param onLinster
	 * @return   FALSE        参数不匹配
	 */
	public boolean requestQueryFriendLists(onRequstListener onLinster) {
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// Same parameter builder as requestQueryFriends, sent under API_FRIEND_LIST.
			String sParam = m_IfengStarWebApi.getWebUpdata().getFriendListParam();
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_FRIEND_LIST,sParam, "获取好友列表失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	/**
	 * 查询指定车友
	 * @param onLinster
	 * @return   FALSE        参数不匹配
	 */
	public boolean requestQueryRiders(String sKeyword, onRequstListener onLinster) {
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// The keyword goes to getRidersInfo, but the command is API_FIND_FRIEND_LIST, the same
			// one requestQueryFriends uses.
			String sParam = m_IfengStarWebApi.getWebUpdata().getRidersInfo(sKeyword);
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_FIND_FRIEND_LIST,sParam, "查询好友失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 获取APP分享金额信息
	 * @param onLinster
	 * @return   FALSE        参数不匹配
	 */
	public boolean requestGetAppRecommendMoney(onRequstListener onLinster) {
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// No input; the request content comes from getGetAppRecommendMoneyParam and goes out
			// under API_GETAPP_RECOMMEND_MONEY.
			String sParam = m_IfengStarWebApi.getWebUpdata().getGetAppRecommendMoneyParam();
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_GETAPP_RECOMMEND_MONEY,sParam, "获取分享金额信息失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 删除好友
	 * @param sFriendId
	 * @param onLinster
	 * @return   FALSE        参数不匹配
	 */
	public boolean requestDelFriend(String sFriendId, onRequstListener onLinster) {
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// sFriendId is forwarded without a null check and sent under API_Del_FRIEND.
			String sParam = m_IfengStarWebApi.getWebUpdata().getDelFriendParam(sFriendId);
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_Del_FRIEND,sParam, "添加好友失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	/**
	 * 添加好友
	 * @param sFriendId
	 * @param onLinster
	 * @return   FALSE        参数不匹配
	 */
	public boolean requestAddFriend(String sFriendId, onRequstListener onLinster) {
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// Same shape as deletion, with getAddFriendParam and API_ADD_FRIEND.
			String sParam = m_IfengStarWebApi.getWebUpdata().getAddFriendParam(sFriendId);
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_ADD_FRIEND,sParam, "添加好友失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 请求获取配置信息
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestGetConfigInfo(onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			String sParam = m_IfengStarWebApi.getWebUpdata().getGetConfigInfoParam();
			LogUtil.e(TAG,"sParam="+ sParam);
			// Sent under the literal command 66 with an empty failure text.
			m_IfengStarWebApi.sendData2Web(66,sParam, "",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 请求获取账户信息
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	@Deprecated
	public boolean requestUserInfo(onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// The method is marked deprecated but still builds and sends a full
			// API_QUERY_USER_INFO request.
			String sParam = m_IfengStarWebApi.getWebUpdata().getUserInfoParam();
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_QUERY_USER_INFO,sParam, "加载数据失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 请求获取收支明细
	 * @param spageNo
	 * @param spageSize
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestPaymentDetails(String spageNo,String spageSize,onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// The page number and page size stay strings and are not parsed or range-checked here;
			// the builder receives them as given.
			String sParam = m_IfengStarWebApi.getWebUpdata().getPaymentDetailsParam(spageNo,spageSize);
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_PAYMENT_DETAILS,sParam, "收支明细获取失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 请求获取订单ID
	 * @param rechargeUserId  充值用户ID
	 * @return FALSE 参数错误
	 */
	public boolean requestGetOrderId(String rechargeUserId, onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// rechargeUserId goes to GetOrderIdParam, and the request is sent under the literal
			// command 99.
			String sParam = m_IfengStarWebApi.getWebUpdata().GetOrderIdParam(rechargeUserId);
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(99,sParam, "获取充值订单ID失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 请求获取我的钱包信息
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestMyWalletInfo(onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// No input; the request content comes from GetMyWalletInfo and goes out under
			// API_GETWALLET_INFO.
			String sParam = m_IfengStarWebApi.getWebUpdata().GetMyWalletInfo();
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_GETWALLET_INFO,sParam, "获取我的钱包信息失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 绑定银行卡
	 * @param sBankUserName
	 * @param sBankCard
	 * @param sBankName
	 * @param sBankCode
	 * @param sDefCard
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestSetBankInfo(String sBankUserName, String sBankCard, 
			String sBankName, String sBankCode, String sDefCard, 
			onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// The five bank fields are forwarded in declaration order. The request is sent under
			// the literal command 100 rather than a constant.
			String sParam = m_IfengStarWebApi.getWebUpdata().SetBankInfo(sBankUserName, sBankCard, 
					sBankName, sBankCode, sDefCard);
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(100,sParam, "绑定银行卡失败",onLinster);
			bResult = true;
		}
		return bResult;
	}

	/**
	 * 查询已经绑定的银行卡
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestGetBinderBanks(onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// GetBinderBanks here and GetBankAccountList in requestgetBankAccountList build the
			// parameters differently, but both requests go out under API_GET_BANK_CARDS.
			String sParam = m_IfengStarWebApi.getWebUpdata().GetBinderBanks();
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_GET_BANK_CARDS,sParam, "获取绑定的银行卡失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 充值历史记录列表
	 * @param sPageNo
	 * @param sPageSize
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestRechargeHistorys(String sPageNo,String sPageSize,onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// Paging values arrive as strings, as in requestPaymentDetails, and are passed through
			// unchanged.
			String sParam = m_IfengStarWebApi.getWebUpdata().GetRechargeHistorys(sPageNo,sPageSize);
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_GET_RECHARGE_HISTORYS,sParam, "获取充值历史记录列表失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 获取推荐人用户信息
	 * @param sRecCoder
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestGetRegUser(String sRecCoder,onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// The referral code is forwarded unchanged; an empty code is not rejected here.
			String sParam = m_IfengStarWebApi.getWebUpdata().GetRegUser(sRecCoder);
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_GET_REC_USER,sParam, "获取推荐人失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 提现申请
	 * @param sBankAccId
	 * @param sWithdrawFee
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestwithdrawalsOrder(String sBankAccId,String sWithdrawFee,onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// The withdrawal amount is a string and gets no numeric or sign check before it
			// reaches the builder.
			String sParam = m_IfengStarWebApi.getWebUpdata().GetwithdrawalsOrder(sBankAccId, sWithdrawFee);
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_WITHDRAWALS_ORDER,sParam, "提现申请失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 *获取银行卡列表信息
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestgetBankAccountList(onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// Shares API_GET_BANK_CARDS with requestGetBinderBanks but uses a different parameter
			// builder.
			String sParam = m_IfengStarWebApi.getWebUpdata().GetBankAccountList();
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_GET_BANK_CARDS,sParam, "获取银行卡列表信息失败",onLinster);
			bResult = true;
		}
		return bResult;
	}

	/**
	 * 发送导航信息
	 * @param sX						目的地x轴
	 * @param sY						目的地y轴
	 * @param sPhoneNum					手机号码
	 * @param sContent					文本内容
	 * @param sAddName					地点名称
	 * @param sAddDetail				地点明细
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestsendNavi(String sX,String sY,String sPhoneNum,
			String sContent,String sAddName,String sAddDetail,onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			// The argument order is coordinates first, then phone, content, name and detail. This
			// differs from requestSendNavPoi, and this method sends API_SEND_NAVI rather than
			// API_SEND_NAVIPOI.
			String sParam = m_IfengStarWebApi.getWebUpdata().sendNavi(sX, sY, sPhoneNum, sContent, 
					sAddName, sAddDetail);
			LogUtil.e(TAG,"sParam="+ sParam);
			m_IfengStarWebApi.sendData2Web(IfengStarWebCmd.API_SEND_NAVI,sParam, "发送导航失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 获取发送导航信息的状态
	 * @param sKey
	 * @param onLinster
	 * @return FALSE 参数错误
	 */
	public boolean requestgetSendNaviState(String sKey,onRequstListener onLinster){
		boolean bResult = false;
		if(null != onLinster) {
			if (!IsConnectNet()){
				LogUtil.e(TAG, "网络未连接");
				onLinster.onResult(false, 0, "网络未连接","");
				bResult = true;
				return bResult;
			}
			String sParam = m_IfengStarWebApi.getWebUpdata().getSendNaviState(sKey);
			LogUtil.e(TAG,"sParam="+ sParam);
			// The key from an earlier send is checked under the literal command 112.
			m_IfengStarWebApi.sendData2Web(112,sParam, "发送导航失败",onLinster);
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * 网络状态是否正常
	 * @return  TRUE   网络已连接
	 */
	public boolean IsConnectNet(){
		// Every request method calls this first. It returns true as soon as any network entry
		// reports CONNECTED. It returns false when the connectivity service is missing, when the
		// entry array is null, or when no entry is connected. A true result says nothing about
		// whether the server can be reached.
		boolean bConnected = false;
		ConnectivityManager connMgr = (ConnectivityManager) m_context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if(null != connMgr){
			NetworkInfo[] nifos = connMgr.getAllNetworkInfo();
			if(null != nifos) {
				// Scans the entries in array order and stops at the first match. For example, with
				// Wi-Fi DISCONNECTED and mobile CONNECTED, the loop passes Wi-Fi, reaches mobile,
				// sets the flag and breaks. A non-null but empty array leaves the result false.
				for(int i = 0; i < nifos.length; ++i) {
					if(nifos[i].getState() == NetworkInfo.State.CONNECTED) {
						bConnected =  true;
						break;
					}
				}
			}
		}
		return bConnected;
	}

}
