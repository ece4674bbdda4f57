/*
 * Parses the JSON body of web API responses and stores its fields on the device through a lazily
 * created IfengStarDataApi. Analytical picks a handler by command type, and most handlers act only
 * when the return code is 1. Handlers write single values to two key-value stores, called memory
 * and global here, or write rows for friends, favourite POIs, news, bills, bank cards and recharge
 * orders. Login sets the change_user global and resets several *_do_once flags when the phone
 * number differs from the last login name; list handlers later flip their flag to "1" on the first
 * non-empty list. Some handlers also query the device contacts or send a broadcast.
 */
package com.hk.galraria.ifengstar.web;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.api.NewsMsgItem;
import com.hk.galraria.api.PoiItemInfo;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.ifengstar.provider.FieldNameMemory;
import com.hk.galraria.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * api返回包分析
 * */

public class WebDataAnalytical  implements FieldNameMemory {
	
	/**
	 * Log tag built from the fully qualified class name.
	 */
	private  String TAG = WebDataAnalytical.class.getName();
	/**
	 * Only keeps the context. The data API is created on first use by whichever helper runs first,
	 * so every helper that touches m_IfengStarDataApi repeats the null check.
	 */
	public WebDataAnalytical(Context context){
		m_context = context;
	}
	/**
	 * Logs each name and value pair at error level before writing it to the memory store.
	 */
	private void setMemoryInfo(String sName,String sValue) {
		LogUtil.e(TAG,"sName-->"+sName+"  sValue-->"+sValue);
		if(m_IfengStarDataApi == null)
			m_IfengStarDataApi = new IfengStarDataApi(m_context);
		m_IfengStarDataApi.setMemoryInfo(sName, sValue);
	}
	
	/**
	 * Passes the default straight through to the data API's memory lookup.
	 */
	private String getMemoryInfo(String sName,String sDefaultValue){
		if(m_IfengStarDataApi == null)
			m_IfengStarDataApi = new IfengStarDataApi(m_context);
		return m_IfengStarDataApi.getMemoryInfo(sName, sDefaultValue);
	}
	/**
	 * Global-store counterpart of setMemoryInfo; unlike it, this writes without logging.
	 */
	private void setGlobalInfo(String sName,String sValue) {
		if(m_IfengStarDataApi == null)
			m_IfengStarDataApi = new IfengStarDataApi(m_context);
		m_IfengStarDataApi.setGlobalInfo(sName, sValue);
	}

	private String getGlobalInfo(String sName, String sDefaultValue){
		if(m_IfengStarDataApi == null)
			m_IfengStarDataApi = new IfengStarDataApi(m_context);
		return m_IfengStarDataApi.getGlobalInfo(sName, sDefaultValue);

	}

	/**
	 * Copies the seven POI fields into a row for the favourites table. The PoiItemInfo is only
	 * read here, so paramFavNavLog can reset and reuse one instance for every entry.
	 */
	private void AddFavPoiInfo(PoiItemInfo info){
		if(m_IfengStarDataApi == null)
			m_IfengStarDataApi = new IfengStarDataApi(m_context);
		ContentValues values=new ContentValues();
		values.put("poiId", info.getPoiId());
		values.put("xyFlag", info.getXyFlag());
		values.put("lng", info.getLng());
		values.put("lat", info.getLat());
		values.put("address", info.getAddressName());
		values.put("content", info.getContent());
		values.put("bak", info.getBak());
		m_IfengStarDataApi.setFavPoi(values);	
	}

	/**
	 * Same row layout as AddFavPoiInfo, but the row goes to the history table, with two log lines.
	 */
	private void AddHisPoiInfo(PoiItemInfo info){
		LogUtil.e(TAG,"AddHisPoiInfo(PoiItemInfo info)");
		if(m_IfengStarDataApi == null)
			m_IfengStarDataApi = new IfengStarDataApi(m_context);
		LogUtil.e(TAG,"插入数据" + info.getAddressName());
		ContentValues values=new ContentValues();
		values.put("poiId", info.getPoiId());
		values.put("xyFlag", info.getXyFlag());
		values.put("lng", info.getLng());
		values.put("lat", info.getLat());
		values.put("address", info.getAddressName());
		values.put("content", info.getContent());
		values.put("bak", info.getBak());
		m_IfengStarDataApi.setHistoryPoi(values);	
	}

	/**
	 * Builds a news row from the item's public fields and sets read to 0, so every stored message
	 * starts unread, including one stored again by id.
	 */
	private void AddNewsItemInfo(NewsMsgItem info){
		if(m_IfengStarDataApi == null)
			m_IfengStarDataApi = new IfengStarDataApi(m_context);
		ContentValues values=new ContentValues();
		values.put("article_no", info.article_no);
		values.put("article_type", info.article_type);
		values.put("article_title", info.article_title);
		values.put("article_body", info.article_body);
		values.put("article_time", info.article_time);
		values.put("article_author", info.article_author);
		values.put("read", 0);
		m_IfengStarDataApi.setNewsMsg(values);	
		
	}
	
	/**
	 * nType selects the source list: 0 reads friendsList (friend list and find-friend results) and
	 * 1 reads nearUserList (search results through ParamSearchRiders).
	 */
	private void AddSearchRiders(JSONObject object,int nType){
		if(m_IfengStarDataApi == null)
			m_IfengStarDataApi = new IfengStarDataApi(m_context);
		if(object !=null){
			// For type 0, every stored type-0 friend is deleted before the new list is read, so
			// those rows mirror the latest response. Type 1 rows are added without clearing.
			if(nType==0) m_IfengStarDataApi.DelFriendByType(0);
			// The count is optional. A missing or unreadable count leaves friend_count unchanged.
			try {
				if (object .has("count"))
					setGlobalInfo("friend_count", object
							.getString("count"));
			} catch (JSONException e1) {
			}
			JSONArray Jarray;
			// A missing array key throws here, and the method ends in the outer catch with only
			// the deletion and the count applied.
			try {
				if (nType == 0)
					Jarray = object
							.getJSONArray("friendsList");
				else
					Jarray = object .getJSONArray("nearUserList");
				if (Jarray!=null && Jarray
						.length() > 0) {	
					// After a user change (change_user "1"), the first non-empty list turns
					// f_do_once from "0" to "1". Later lists find it already "1" and leave it.
					String sChangeUser = m_IfengStarDataApi.getGlobalInfo("change_user", "0");
					if("1".equals(sChangeUser)){
						String doStatus = m_IfengStarDataApi.getGlobalInfo("f_do_once", "0");
						if("0".equals(doStatus))
							m_IfengStarDataApi.setGlobalInfo("f_do_once", "1");
					}
					// A JSONException inside the loop, for example an entry without friendUserId,
					// jumps to the outer catch. Entries before it stay stored and the rest are
					// dropped.
					for(int i = 0;i < Jarray
							.length();i++){
						JSONObject obj = Jarray.getJSONObject(i);
						if (obj!=null) {
							ContentValues values=new ContentValues();
							values.put("friendUserId", obj.getString("friendUserId"));
							// Friend-list names fall back from friendName to the phone stored
							// under the key spelled mobliePhone, then to "未知".
							if( nType==0 )
							values.put("name", obj.has("friendName")?obj.getString("friendName"):obj.has("mobliePhone")?obj.getString("mobliePhone"):"未知");
							else{
								// Search-result names combine the nickname with the contact name
								// found for the phone. Nickname "Tom" with contact "Ann" gives
								// "Tom(Ann)". A nickname alone stays "Tom". No nickname with
								// contact "Ann" gives "Ann". Neither gives the phone number.
								// getPeople returns null when no contact row matches, which lands
								// in the nickname-or-phone cases.
								String sPhoneNum = "";
								String name = "";
								if (obj.has("mobilePhone"))
									sPhoneNum = obj.getString("mobilePhone");
								if (obj.has("nickname"))
									name = obj.getString("nickname");
								if(!"".equals(sPhoneNum)){
									String sPeopleName = getPeople(sPhoneNum);
									if(!"".equals(name) && sPeopleName!=null && !"".equals(sPeopleName) && !"null".equals(sPeopleName))
										name = name+"("+sPeopleName+")";
									else if(!"".equals(name) && sPeopleName!=null && "".equals(sPeopleName) && !"null".equals(sPeopleName))
										name = name;
									else if(!"".equals(sPeopleName) && sPeopleName!=null && !"null".equals(sPeopleName))
										name = sPeopleName;
									else if("".equals(name))
										name = sPhoneNum;
									values.put("name", name);
								}else
									values.put("name", obj.has("nickname")?obj.getString("nickname"):sPhoneNum);
							}
							
							
							// The two list types read the phone from differently spelled keys,
							// mobliePhone and mobilePhone, and both store it under mobilePhone.
							if( nType==0 ){
							values.put("mobilePhone", obj.has("mobliePhone")?obj.getString("mobliePhone"):"");
							values.put("addressDisc", obj.has("addressDisc")?obj.getString("addressDisc"):"");
							}else {
								String sPhoneNum = "";
								if (obj.has("mobilePhone"))
									sPhoneNum = obj.getString("mobilePhone");
								values.put("mobilePhone", sPhoneNum);
								values.put("addressDisc", obj.has("addressDisc")?obj.getString("addressDisc"):"");
							}
							// Optional fields get defaults: "0" for friendId, 10 for iconId and ""
							// for the rest. iconId is read with getInt, so a non-numeric value
							// ends the loop the same way.
							values.put("friendId", obj.has("friendId")?obj.getString("friendId"):"0");
							values.put("vid", obj.has("vid")?obj.getString("vid"):"");
							values.put("iconId", obj.has("iconId")?obj.getInt("iconId"):10);
							values.put("y", obj.has("y")?obj.getString("y"):"");
							values.put("x", obj.has("x")?obj.getString("x"):"");
							values.put("gpstime", obj.has("gpstime")?obj.getString("gpstime"):"");
							values.put("macId", obj.has("macId")?obj.getString("macId"):"");
							values.put("macType", obj.has("macType")?obj.getString("macType"):"");
							// The row keeps nType so that DelFriendByType(0) removes only
							// friend-list rows.
							values.put("type", nType);
							m_IfengStarDataApi.setFriends(values);	
						}
					}
				}
			} catch (JSONException e) {
				
		}
	}

	}
	
	
	//api返回包分析
	//userJson 非空时返回 真，否则返回 假
	public boolean Analytical(int cmdType,int nRetCode,JSONObject userJson)  throws Exception
	{
		// Returns true for any non-empty response, whatever the command or return code and whether
		// a handler ran. It returns false only for null or empty JSON. Branches are tested in
		// order and the first match wins. Handlers declared to throw, such as login, the
		// favourites list, news and pre-user info, pass their exceptions out of this method; the
		// others swallow their own.
		if(userJson!=null && userJson.length()>0) {
			//登录

			if(cmdType==IfengStarWebCmd.API_LOGIN)
			{
				LogUtil.e(TAG, "用户登录");
				// Login receives the return code itself because it acts on code 0 as well as 1.
				paramLogin(nRetCode,userJson);
			}else
			if(cmdType==IfengStarWebCmd.API_MESS_REG_USER){
				// Most handlers run only on a return code of 1. Login (API_LOGIN) is the one that
				// also handles code 0.
				if(nRetCode==1){
					paramMessRegUser(userJson);
				}
			}else
			if(cmdType==87){//第三方支付
				if(nRetCode==1){
					paramPayRegUser(userJson);
					// the pre-user query (requestGetPreUserInfo) is answered under 87 too, so the
					// later 87 branch is never reached
					paramGetPreUserInfo(userJson);
				}
			}else
			if(cmdType==IfengStarWebCmd.API_JIHUO_SERCARD){//服务卡注册
				if(nRetCode==1){
					paramSerCardReg(userJson);
				}
			}else
			if(cmdType==9){//服务卡充值
				if(nRetCode==1){
					paramSerCardRecharge(userJson);
				}
			}else
			if(cmdType==IfengStarWebCmd.API_NEW_UPDATE){
			}else
			if(cmdType==IfengStarWebCmd.API_NOTIFY_MSG){//获取新闻消息
				if(nRetCode==1){
					paramNewsMSG(userJson);
				}
			}else
			if(cmdType==IfengStarWebCmd.API_NEW_UPDATE_ID){//按id获取新闻消息
				if(nRetCode==1){
					paramNewsMSGById(userJson);
				}
			}else
			if(cmdType==IfengStarWebCmd.API_UPDATE_WEARTH){
			}
			else if(cmdType==IfengStarWebCmd.API_FRIEND_LIST)//搜索
			{
				if(nRetCode==1){
					// Stored as type 0, which replaces the stored type-0 friends.
					AddSearchRiders(userJson,0);
				}
			}else if((cmdType==IfengStarWebCmd.API_NEW_UPDATE_ID) ||
					(cmdType==IfengStarWebCmd.API_DIAODU_UPDATE_ID) ||
					(cmdType==IfengStarWebCmd.API_DIAODU_UPDATE) ||
					(cmdType==IfengStarWebCmd.API_DELETE_FRIEND_ID) ||
					(cmdType==IfengStarWebCmd.API_UPDATE_SYS_MSG) ||
					(cmdType==IfengStarWebCmd.API_LK_UPDATE))
			{
				//没有要处理的数据
			}
			else if(cmdType==IfengStarWebCmd.API_UPDATE_USERADDINFO) //用户其它信息设置
			{
				if(nRetCode==1){
					paramUserAddInfo(userJson);
				}
			}
			else if(cmdType==IfengStarWebCmd.API_DOWN_FAV_LOG) //拉取收藏信息
			{
				if(nRetCode==1){
					paramFavNavLog(userJson);
				}
			}
			else if(cmdType==IfengStarWebCmd.API_DEL_FAV_LOG) //删除手机收藏/导航历史记录
			{
				if(nRetCode==1){
					paramDelFavNavLog(userJson);
				}
			}
			else if(cmdType==IfengStarWebCmd.API_CAR_INI_INFO) //汽车初始化信息
			{
				if(nRetCode==1){
					paramCarIniInfo(userJson);
				}
			}
			else if(cmdType==IfengStarWebCmd.API_DOWN_LASTNAVI_BYUSER) //下载最后一次下发的导航点
			{
				if(nRetCode==1){
					paramDownLastPoi(userJson);
				}
			}else if(cmdType==IfengStarWebCmd.API_FIND_FRIEND){
				if(nRetCode==1){
					// Find-friend results take the same type-0 path, so they also replace the
					// stored friend list.
					AddSearchRiders(userJson,0);
				}
            }else if(cmdType==IfengStarWebCmd.API_FIND_FRIEND_LIST){
				// Search results are stored as type 1 next to the existing rows.
				if(nRetCode==1) ParamSearchRiders(userJson);
            }else if(cmdType==IfengStarWebCmd.API_CHECK_NAVIPOI)//检查POI
			{
				if(nRetCode==1){
					paramCheckNavipoi(userJson);
				}
			}else if(cmdType==IfengStarWebCmd.API_SEND_NAVIPOI)//发送POI
			{
				if(nRetCode==1){
					paramSendNavipoi(userJson);
				}
			}else if(cmdType==87)
			{
				if(nRetCode==1){
					paramGetPreUserInfo(userJson);
				}
			}
			else if(cmdType==88)//获取用户注册信息
			{
				if(nRetCode==1){
					paramGetPayRegInfo(userJson);
				}
			}
			else if(cmdType==IfengStarWebCmd.API_GETCONFIGINFO)//获取config参数
			{
				if(nRetCode==1){
					paramGetConfigInfo(userJson);
				}
			}
			else if(cmdType==IfengStarWebCmd.API_GETAPP_RECOMMEND_MONEY)//获取app推荐收益
			{
				if(nRetCode==1){
					paramGetAppRecommendMoneyInfo(userJson);
				}
			} else if(cmdType==IfengStarWebCmd.API_PAYMENT_DETAILS) {//获取收益收支明细列表
				if (nRetCode == 1) {
					paramPayDetails(userJson);
				}
			} else if(cmdType==IfengStarWebCmd.API_GETWALLET_INFO) {//获取钱包信息
				if (nRetCode == 1) {
					paramGetWalletInfo(userJson);
				}
			} else if(cmdType==116) {//获取充值订单信息
				if (nRetCode == 1) {
					paramGetOrderInfo(userJson);
				}
			} else if(cmdType==119) {//验证充值订单
				if (nRetCode == 1) {
					paramCheckOrder(userJson);
				}
			} else if(cmdType==IfengStarWebCmd.API_GET_BANK_CARDS) {//获取已绑定的银行卡列表
				if (nRetCode == 1) {
					paramGetBankCards(userJson);
				}
			} else if(cmdType==IfengStarWebCmd.API_GET_RECHARGE_HISTORYS) {//查询充值记录
				if (nRetCode == 1) {
					paramGetRechargeHistorys(userJson);
				}
			} else if(cmdType==IfengStarWebCmd.API_SET_BANK) {//绑定银行卡
				if (nRetCode == 1) {
					paramSetBank(userJson);
				}
			} else if(cmdType==IfengStarWebCmd.API_DEL_BANK) {//删除用户银行卡信息
				if (nRetCode == 1) {
					paramDelBank(userJson);
				}
			}  else if(cmdType==99) {//获取充值PayId
				if (nRetCode == 1) {
					paramGetRechargeOrderId(userJson);
				}
			} else if(cmdType==IfengStarWebCmd.API_GET_SNSAPPLYLIST) {
				
			} else if(cmdType==IfengStarWebCmd.API_CHECK_APK_CREATE) {//检测apk创建状态
				if (nRetCode == 1)
					paramCheckApkCreate(userJson);
			} else if(cmdType==IfengStarWebCmd.API_GET_REC_USER) {//获取推荐人
				if (nRetCode == 1)
					paramGetRecUser(userJson);
			} else if(cmdType==IfengStarWebCmd.API_REG_SEMEN) {
				if (nRetCode == 1)
					paramRegSemen(userJson);
			} else if(cmdType==IfengStarWebCmd.API_QUERY_USER_INFO) {
				if (nRetCode == 1)
					paramQueryUserInfo(userJson);
			} else if(cmdType==IfengStarWebCmd.API_WITHDRAWALS_ORDER) {//提现订单
				if (nRetCode == 1)
					paramWithdrawalsOrder(userJson);
			} else if(cmdType==IfengStarWebCmd.API_SEND_NAVI) {//发送导航点
				if (nRetCode == 1)
					paramSendNavi(userJson);
			} else if(cmdType==IfengStarWebCmd.API_SHARE_EXCLU_APK_STATUS) {//单独定制apk创建成功
				if (nRetCode == 1)
					paramShareExcluApkStatus(userJson);
			} else if(cmdType==IfengStarWebCmd.API_NOTSEED_APP_VERSION) {//非种子用户的版本信息
				if (nRetCode == 1)
					paramNotSeedAppVersion(userJson);
			} else if(cmdType==IfengStarWebCmd.API_SEED_APP_VERSION) {//种子用户的版本信息
				if (nRetCode == 1)
					paramSeedAppVersion(userJson);
			} else if(cmdType==IfengStarWebCmd.API_MESS_CHANGEPHONE_MODIY) {
				if (nRetCode == 1)
					paramChangePhoneModiy(userJson);
			}
			
			return true;
			
		}
	
		return false;
	}
	
	private void paramRegSemen(JSONObject userJson) {
		try {
			// Copies the memory-store reg_user_name into the global reg_name before anything else
			// runs.
			setGlobalInfo("reg_name", getMemoryInfo("reg_user_name", ""));
			
			// Clearing the last login name makes the next paramLogin compare the phone against "",
			// so it sets change_user to "1" whenever a non-empty phone is returned.
			setGlobalInfo("LastLoginName", "");
			setGlobalInfo("LastLoginPwd", "");
			
			// Each field is written only when present and not JSON null; absent fields keep their
			// previous values. The payment keys match those written by paramPayRegUser.
			if(userJson.has("preUserId") && !userJson.isNull("preUserId"))
				setMemoryInfo("preUserId", userJson.getString("preUserId"));
			if(userJson.has("ifengPayId") && !userJson.isNull("ifengPayId"))
				setMemoryInfo("ifengPayId", userJson.getString("ifengPayId"));
			if(userJson.has("thirdPrePayId") && !userJson.isNull("thirdPrePayId"))	
				setMemoryInfo("thirdPrePayId", userJson.getString("thirdPrePayId"));
			if(userJson.has("payExpireTime") && !userJson.isNull("payExpireTime"))
				setMemoryInfo("payExpireTime", userJson.getString("payExpireTime"));
			if(userJson.has("ip") && !userJson.isNull("ip"))
				setMemoryInfo("ip", userJson.getString("ip"));
			if(userJson.has("orderTitle") && !userJson.isNull("orderTitle"))
				setMemoryInfo("orderTitle", userJson.getString("orderTitle"));
			if(userJson.has("orderMemo") && !userJson.isNull("orderMemo"))
				setMemoryInfo("orderMemo", userJson.getString("orderMemo"));
			if(userJson.has("orderFee") && !userJson.isNull("orderFee"))
				setMemoryInfo("orderFee", userJson.getString("orderFee"));
			
			// reg_name is cleared first, so it ends as the response's mobilePhone, or "" when that
			// is absent.
			setMemoryInfo("reg_name", "");
			
			if(userJson.has("nickName") && !userJson.isNull("nickName"))
				setMemoryInfo("nickName", userJson.getString("nickName"));
			// Service card values go under the keys paramSerCardReg uses. Here an absent field
			// leaves the old value instead of writing "".
			if(userJson.has("SrvCardStartDate") && !userJson.isNull("SrvCardStartDate"))
				setMemoryInfo("servdatestart", userJson.getString("SrvCardStartDate"));
			if(userJson.has("SrvCardEndDate") && !userJson.isNull("SrvCardEndDate"))
				setMemoryInfo("servdateend", userJson.getString("SrvCardEndDate"));
			if(userJson.has("remainingDays") && !userJson.isNull("remainingDays"))
				setMemoryInfo("servcardremanday", userJson.getString("remainingDays"));
			if(userJson.has("userId") && !userJson.isNull("userId"))
				setMemoryInfo("userId", userJson.getString("userId"));
			// macId is stored under the lowercase key macid, the same key paramLogin writes.
			if(userJson.has("macId") && !userJson.isNull("macId"))
				setMemoryInfo("macid", userJson.getString("macId"));
			if(userJson.has("mobilePhone") && !userJson.isNull("mobilePhone")){
				setMemoryInfo("mobilePhone", userJson.getString("mobilePhone"));
				setMemoryInfo("reg_name", userJson.getString("mobilePhone"));
			}
			if(userJson.has("phone1") && !userJson.isNull("phone1"))
				setMemoryInfo("phone1", userJson.getString("phone1"));
			if(userJson.has("phone1") && !userJson.isNull("phone1"))
				setMemoryInfo("phone1", userJson.getString("phone1"));
		}catch (JSONException e) {}
		
	}
	
	
	/**
	 * Updates only the service end date and skips an absent or JSON-null value.
	 */
	private void paramQueryUserInfo(JSONObject userJson) {
		try {
			if(userJson.has("SrvCardEndDate") && !userJson.isNull("SrvCardEndDate"))
				setMemoryInfo("servdateend", userJson.getString("SrvCardEndDate"));
		}catch (JSONException e) {}
	}
	
	/**
	 * Each of the five phone keys is always overwritten, with "未知" when the key is missing. A JSON
	 * null reaches getString and is stored as the text "null".
	 */
	private void paramChangePhoneModiy(JSONObject userJson) {
		try {
			String tempResult = "";
			if(userJson.has("mobilePhone"))
				tempResult = userJson.getString("mobilePhone");
			else
				tempResult = "未知";
			setMemoryInfo("mobilePhone", tempResult);
			
			if(userJson.has("phone1"))
				tempResult = userJson.getString("phone1");
			else
				tempResult = "未知";
			setMemoryInfo("phone1", tempResult);
			
			if(userJson.has("phone2"))
				tempResult = userJson.getString("phone2");
			else
				tempResult = "未知";
			setMemoryInfo("phone2", tempResult);
			
			if(userJson.has("phone3"))
				tempResult = userJson.getString("phone3");
			else
				tempResult = "未知";
			setMemoryInfo("phone3", tempResult);
			
			if(userJson.has("phone4"))
				tempResult = userJson.getString("phone4");
			else
				tempResult = "未知";
			setMemoryInfo("phone4", tempResult);
		} catch (Exception e) {}
	}
	
	
	/**
	 * All four globals are overwritten on every call. getJsonValue turns a missing, JSON-null or
	 * "null" field into "".
	 */
	private void paramShareExcluApkStatus(JSONObject userJson) {
		try {
			setGlobalInfo("apkCreateStatus", getJsonValue(userJson,"apkCreateStatus"));
			setGlobalInfo("excluApkPath", getJsonValue(userJson,"apkPath"));
			setGlobalInfo("excluApkVersion", getJsonValue(userJson,"apkVersion"));
			setGlobalInfo("excluApkUrlPath", getJsonValue(userJson,"apkUrlPath"));
		} catch (Exception e) {}
	}
	
	/**
	 * Returns the field as text, or "" when the object is null, the key is missing, the value is
	 * JSON null, or the text equals "null" in any letter case, so "NULL" also gives "".
	 */
	public String getJsonValue(JSONObject userJson, String name) throws JSONException {
		if (userJson != null && userJson.has(name) && !userJson.isNull(name)) {
			String string = userJson.getString(name);
			if("null".equalsIgnoreCase(string))
				string = "";
			return string;
		}
		return "";
	}
	
	/**
	 * Each entry is matched against the stored userId. A match is written to the exclu* globals
	 * and any other entry to the p* globals. With one entry, only path, version and create status
	 * are written. With two or more entries, only the first two are read and the URL path is
	 * written too. Example: stored userId "42" and entries "42" then "7" send the first entry to
	 * exclu* and the second to p*.
	 */
	private void paramNotSeedAppVersion(JSONObject userJson) {
		if(userJson.has("versionInfo"))
		try {
			JSONArray jsonArray = userJson.getJSONArray("versionInfo");
			if(jsonArray != null && jsonArray.length() > 0){
				if(jsonArray.length() == 1){
					JSONObject obj = jsonArray.getJSONObject(0);
					String sUserId = "";
					// An entry without userId compares "" with the stored id, so it counts as a
					// match only when no userId is stored.
					if (obj.has("userId"))
						sUserId = getJsonValue(obj, "userId");
					String userId = getMemoryInfo("userId", "");
					if(sUserId.equals(userId)){
						setGlobalInfo("excluApkPath", getJsonValue(obj, "apkPath"));
						setGlobalInfo("excluApkVersion", getJsonValue(obj, "apkVersion"));
						setGlobalInfo("excluApkCreateStatus", getJsonValue(obj, "apkCreateStatus"));
					}else{
						setGlobalInfo("pApkPath", getJsonValue(obj, "apkPath"));
						setGlobalInfo("pApkVersion", getJsonValue(obj, "apkVersion"));
						setGlobalInfo("pApkCreateStatus", getJsonValue(obj, "apkCreateStatus"));
					}
				}else{
					JSONObject obj = jsonArray.getJSONObject(0);
					String sUserId = "";
					if (obj.has("userId"))
						sUserId = getJsonValue(obj, "userId");
					String userId = getMemoryInfo("userId", "");
					if(sUserId.equals(userId)){
						setGlobalInfo("excluApkPath", getJsonValue(obj, "apkPath"));
						setGlobalInfo("excluApkVersion", getJsonValue(obj, "apkVersion"));
						setGlobalInfo("excluApkCreateStatus", getJsonValue(obj, "apkCreateStatus"));
						setGlobalInfo("excluApkUrlPath", getJsonValue(obj, "apkUrlPath"));
					}else{
						setGlobalInfo("pApkPath", getJsonValue(obj, "apkPath"));
						setGlobalInfo("pApkVersion", getJsonValue(obj, "apkVersion"));
						setGlobalInfo("pApkCreateStatus", getJsonValue(obj, "apkCreateStatus"));
						setGlobalInfo("pApkUrlPath", getJsonValue(obj, "apkUrlPath"));
					}
					
					obj = jsonArray.getJSONObject(1);
					if (obj.has("userId"))
						sUserId = getJsonValue(obj, "userId");
					if(sUserId.equals(userId)){
						setGlobalInfo("excluApkPath",getJsonValue(obj, "apkPath"));
						setGlobalInfo("excluApkVersion", getJsonValue(obj, "apkVersion"));
						setGlobalInfo("excluApkCreateStatus", getJsonValue(obj, "apkCreateStatus"));
						setGlobalInfo("excluApkUrlPath", getJsonValue(obj, "apkUrlPath"));
					}else{
						setGlobalInfo("pApkPath", getJsonValue(obj, "apkPath"));
						setGlobalInfo("pApkVersion", getJsonValue(obj, "apkVersion"));
						setGlobalInfo("pApkCreateStatus", getJsonValue(obj, "apkCreateStatus"));
						setGlobalInfo("pApkUrlPath", getJsonValue(obj, "apkUrlPath"));
					}
				}
			}
		} catch (JSONException e) {}
	}

	/**
	 * verCode is reduced to its digits by getVersion, and the same number goes to both the exclu
	 * and p version keys. For example, "2.1.0" is stored as "210", and a code with no digits is
	 * stored as "-1". downloadUrl is always written, as "" when absent.
	 */
	private void paramSeedAppVersion(JSONObject userJson) {
		try {
			if(userJson.has("verCode")){
				String verCode = userJson.getString("verCode");
				verCode = getVersion(verCode) + "";
				setGlobalInfo("excluApkVersion", verCode);
				setGlobalInfo("pApkVersion", verCode);
			}
			String sTemp ="";
			if(userJson.has("downloadUrl"))
				sTemp = userJson.getString("downloadUrl");
			setMemoryInfo("downloadUrl", sTemp);
		} catch (JSONException e) {}
		
	}

	private void paramSendNavi(JSONObject userJson) {
		try {
			// Stores taskId, or "" when it is absent; any exception is ignored.
			doSetMemoryInfo(userJson, "taskId", "");
		} catch (Exception e) {}
	}
	
	private void paramWithdrawalsOrder(JSONObject userJson) {
	}
	
	private void paramGetRecUser(JSONObject userJson) {
		try {
			// Stores recName, or "" when it is absent.
			doSetMemoryInfo(userJson, "recName", "");
		} catch (Exception e) {}
	}
	
	
	//第三方数据解析 支付注册
	private void paramGetPayRegInfo(JSONObject userJson) throws JSONException{
		// Fields that are absent or JSON null keep their previous values. Only payStatus is
		// translated before it is stored.
		if(userJson.has("userId") && !userJson.isNull("userId"))
			setMemoryInfo("userId", userJson.getString("userId"));//用户id
		if(userJson.has("ifengPayId") && !userJson.isNull("ifengPayId"))
			setMemoryInfo("ifengPayId", userJson.getString("ifengPayId"));//自由星支付id
		if(userJson.has("thirdPayId") && !userJson.isNull("thirdPayId"))
			setMemoryInfo("thirdPayId", userJson.getString("thirdPayId"));//三方平台支付id
		if(userJson.has("payStatus") && !userJson.isNull("payStatus"))
			setMemoryInfo("payStatus", "6".equals(userJson.getString("payStatus"))?"支付成功":"支付失败"); //Status 6支付成功   其他为支付失败	
		if(userJson.has("srvStartTime") && !userJson.isNull("srvStartTime"))
			setMemoryInfo("srvStartTime", userJson.getString("srvStartTime"));//业务开始时间
		if(userJson.has("srvEndTime") && !userJson.isNull("srvEndTime"))
			setMemoryInfo("srvEndTime", userJson.getString("srvEndTime"));//业务结束时间
	}
	
	private void paramGetPreUserInfo(JSONObject userJson) throws JSONException
	{
		// Under command 87 this runs after paramPayRegUser on the same response, adding
		// registerStatus and userId to the payment fields. preUserId may be written by both.
		if(userJson.has("preUserId") && !userJson.isNull("preUserId"))
			setMemoryInfo("preUserId", userJson.getString("preUserId"));//用户id
		if(userJson.has("registerStatus") && !userJson.isNull("registerStatus"))
			setMemoryInfo("registerStatus", userJson.getString("registerStatus"));//注册状态
		if(userJson.has("userId") && !userJson.isNull("userId"))
			setMemoryInfo("userId", userJson.getString("userId"));
	}
	
	private void paramSendNavipoi(JSONObject userJson) throws JSONException
	{
		// taskId is always written, as "" when absent, so a response without it clears the earlier
		// task id.
		String sTemp = "";
		if(userJson.has("taskId"))
			 sTemp = userJson.getString("taskId");
		setMemoryInfo("taskId", sTemp);
	}
	
	private void paramCheckNavipoi(JSONObject userJson) throws JSONException
	{
		// Unlike paramSendNavipoi, an absent key leaves the earlier taskStatus or taskResult in
		// place.
		if(userJson.has("taskStatus"))
		{
			String sTemp = userJson.getString("taskStatus");
			setMemoryInfo("taskStatus", sTemp);
		}
		
		if(userJson.has("taskResult"))
		{
			String sTemp = userJson.getString("taskResult");
			setMemoryInfo("taskResult", sTemp);
		}
		

	}
	
	private String getTastResult(String sTaskStaus)
	{
		
		// Maps a task status code to display text and sets contCheckPoi: "1" for codes 0, 1 and 2,
		// and "0" for 3 through 7. Null or empty input returns "" without writing. Any other code
		// also returns "" and leaves contCheckPoi as it was.
		if((sTaskStaus == null) || (sTaskStaus.length() <= 0))
		{
			return "";
		}
		String s = "";
		if(sTaskStaus.compareToIgnoreCase("0") == 0)
		{
			s = "任务提交中";
			setMemoryInfo("contCheckPoi", "1");
			LogUtil.e(TAG,"--任务提交中--");
		}
		else if(sTaskStaus.compareToIgnoreCase("1") == 0)
		{
			setMemoryInfo("contCheckPoi", "1");
			s = "任务提交成功,等待接收中";
			LogUtil.e(TAG,"--任务提交成功,等待接收中--");
		}
		else if(sTaskStaus.compareToIgnoreCase("2") == 0)
		{
			s = "等待对方接收中";
			setMemoryInfo("contCheckPoi", "1");
			LogUtil.e(TAG,"--等待对方接收中--");
		}
		else if((sTaskStaus.compareToIgnoreCase("3") == 0) ||
				(sTaskStaus.compareToIgnoreCase("7") == 0)
				)
		{
			s = "任务执行完毕";
			setMemoryInfo("contCheckPoi", "0");
			LogUtil.e(TAG,"--任务执行完毕--");
		}
		else if(sTaskStaus.compareToIgnoreCase("4") == 0)
		{
			s = "任务取消或失败(任务非正常结束状态)";
			setMemoryInfo("contCheckPoi", "0");
			LogUtil.e(TAG,"--任务取消或失败(任务非正常结束状态)--");
		}
		else if(sTaskStaus.compareToIgnoreCase("5") == 0)
		{
			s = "对方不在线,上线后立即下发";
			setMemoryInfo("contCheckPoi", "0");
			LogUtil.e(TAG,"--对方不在线,上线后立即下发--");
		}
		else if(sTaskStaus.compareToIgnoreCase("6") == 0)
		{
			s = "任务已发送，但对方响应超时";
			setMemoryInfo("contCheckPoi", "0");
			LogUtil.e(TAG,"--任务已发送，但对方响应超时--");
		}
		return s;
	}
	
	private void paramMessRegUser(JSONObject userJson) throws JSONException{
		// Stores the login name under the lowercase key loginname, only when present and not JSON
		// null. paramLogin later copies it into LastLoginName.
		if(userJson.has("loginName") && !userJson.isNull("loginName"))
			setMemoryInfo("loginname", userJson.getString("loginName"));//用户登录名	
	}
	
	private void paramPayRegUser(JSONObject userJson) throws JSONException{
		// Payment preparation fields, each written only when present and not JSON null, so absent
		// ones keep earlier values.
		if(userJson.has("preUserId") && !userJson.isNull("preUserId"))
			setMemoryInfo("preUserId", userJson.getString("preUserId"));//用户id
		if(userJson.has("ifengPayId") && !userJson.isNull("ifengPayId"))
			setMemoryInfo("ifengPayId", userJson.getString("ifengPayId"));//自由星支付id
		if(userJson.has("thirdPrePayId") && !userJson.isNull("thirdPrePayId"))	
			setMemoryInfo("thirdPrePayId", userJson.getString("thirdPrePayId"));//预支付id
		if(userJson.has("payExpireTime") && !userJson.isNull("payExpireTime"))
			setMemoryInfo("payExpireTime", userJson.getString("payExpireTime"));//付款过期时间
		if(userJson.has("ip") && !userJson.isNull("ip"))
			setMemoryInfo("ip", userJson.getString("ip"));
		if(userJson.has("orderTitle") && !userJson.isNull("orderTitle"))
			setMemoryInfo("orderTitle", userJson.getString("orderTitle"));//付款标题
		if(userJson.has("orderMemo") && !userJson.isNull("orderMemo"))
			setMemoryInfo("orderMemo", userJson.getString("orderMemo"));//付款描述
		if(userJson.has("orderFee") && !userJson.isNull("orderFee"))
			setMemoryInfo("orderFee", userJson.getString("orderFee"));//订单金额
	}
	
	
	
	
	
	
	//最后一次下发的导航点，新的 poiTaskId 才弹出对话框
	private void paramDownLastPoi(JSONObject jsTemObject){
		// Deduplicates by poiTaskId: the received id is compared numerically with the global
		// LastPoiTaskId, and an equal id returns at once. With "105" stored, receiving 105 does
		// nothing, while 106 is stored and processed.
		if(jsTemObject.has("poiTaskId") && !jsTemObject.isNull("poiTaskId")){
			String sLastPoiTaskId = getGlobalInfo("LastPoiTaskId", null);
			try {
				long nPoiTastId = jsTemObject.getLong("poiTaskId");
				LogUtil.e(TAG,"recv LastPoi poiTaskId="+nPoiTastId);
				// An empty or missing stored id skips the comparison. A non-numeric stored id
				// makes parseLong throw, and the exception is caught below.
				if(sLastPoiTaskId!=null && sLastPoiTaskId.length()>0){
					long nLastPoiTastId = Long.parseLong(sLastPoiTaskId);
					if(nLastPoiTastId == nPoiTastId){
						LogUtil.e(TAG,"recv LastPoi =cur poI Id");
						return;
					}
				}
				// The id is recorded before the rest is parsed. If a later step throws, this id is
				// still treated as already seen next time.
				setGlobalInfo("LastPoiTaskId", String.valueOf(nPoiTastId));
				LogUtil.e(TAG,"recv LastPoi poiTaskId is rember");
				boolean bInsertXyInfo = false;
						PoiItemInfo stuPoiFav = new PoiItemInfo();
						
						if(!bInsertXyInfo ){  //有导航信息
							
							// Top-level x and y are required here. getDouble throws when either is
							// missing or not numeric, which ends the method in the catch.
							stuPoiFav.setLng(String.valueOf(jsTemObject.getDouble("x")));
							stuPoiFav.setLat(String.valueOf(jsTemObject.getDouble("y")));
							if(jsTemObject.has("xyFlag"))
								stuPoiFav.setXyFlag(Integer.parseInt(jsTemObject.getString("xyFlag")));
						}
						
						if(jsTemObject.has("addName"))
							stuPoiFav.setAddressName(jsTemObject.getString("addName"));
						else if(jsTemObject.has("addDetail"))
							stuPoiFav.setAddressName(jsTemObject.getString("addDetail"));
						else
							stuPoiFav.setAddressName("未知");
						if(jsTemObject.has("sendTime")) 
							stuPoiFav.setBak(jsTemObject.getString("sendTime")); //bak为作为发送给其它用户的时间
						if(jsTemObject.has("poiTaskId"))
							stuPoiFav.setPoiId(jsTemObject.getString("poiTaskId")); // poi 为作为poi标志
						if(jsTemObject.has("content"))
							stuPoiFav.setContent(jsTemObject.getString("content"));

						
								// m_IfengStarDataApi is non-null here because getGlobalInfo above
								// created it. res_navi_addr is reset to "0" and becomes "1" only
								// when a dialog broadcast is sent below.
								m_IfengStarDataApi.setMemoryInfo("res_navi_addr","0");
						
						/////取x，y，addName，askTime，后弹出对话框
						if(jsTemObject.has("lngLatList")){
							// Entries without directions, or with a type other than "1", are
							// skipped. The first entry of type "1" ends the scan, and if it lacks
							// x or y the method returns.
							JSONArray js2 =jsTemObject.getJSONArray("lngLatList"); 
							int n = js2.length();
							for(int i=0;i<n;i++){
								JSONObject jsTemp =  js2.getJSONObject(i);
								if( !jsTemp.has("directions") )
									continue;
								if( jsTemp.has("type") ){
									if( jsTemp.getString("type").compareToIgnoreCase("1")!=0 )// 1为当前的实际点
										continue;
									
									if( !jsTemp.has("x") ||!jsTemp.has("y"))
										return ;
									
									// The broadcast is sent only when the top-level response has
									// addName and askTime. Coordinates come from the list entry,
									// and xyFlag is fixed to "1".
									if( jsTemObject.has("addName") && jsTemObject.has("askTime") ){
										Bundle bundle = new Bundle();
										if(jsTemObject.has("expiredstate"))
											bundle.putString("expiredstate", jsTemObject.getString("expiredstate"));
										else
											bundle.putString("expiredstate", "0");
										bundle.putString("xyFlag", "1");
										bundle.putString("x", String.valueOf(jsTemp.getDouble("x")));
										bundle.putString("y", String.valueOf(jsTemp.getDouble("y")));
										bundle.putString("addName", jsTemObject.getString("addName"));
										bundle.putString("askTime", jsTemObject.getString("askTime"));
										if( jsTemObject.has("content") ){
											String sContent = jsTemObject.getString("content");
											bundle.putString("content", sContent);
										}
										Intent intent = new Intent();
										intent.putExtras(bundle);
										// Both memory values are stored before sendBroadcast,
										// which delivers asynchronously, so receivers of
										// com.hk.showDialog already see them.
										setMemoryInfo("recv_navi", "1");//正在接收导航点
										intent.setAction("com.hk.showDialog");
										setMemoryInfo("res_navi_addr","1");
										m_context.sendBroadcast(intent);
									}
									break;
								}
							}
							
							
						}else{
							// Without lngLatList, the point comes from top-level x and y. y,
							// askTime and addName must all be present, or the method returns
							// silently. Without x, nothing is sent.
							if(jsTemObject.has("x") ){
							if(!jsTemObject.has("y") )
								return;
							if( !jsTemObject.has("askTime") )
									return;
							if( !jsTemObject.has("addName") )
								return;
							Bundle bundle = new Bundle();
							// xyFlag defaults to "0" here, and the content comes from poiForm
							// instead of content.
							if( jsTemObject.has("xyFlag") )
								bundle.putString("xyFlag", jsTemObject.getString("xyFlag"));
							else
								bundle.putString("xyFlag", "0");
							bundle.putString("x", jsTemObject.getString("x"));
							bundle.putString("y", jsTemObject.getString("y"));
							bundle.putString("addName", jsTemObject.getString("addName"));
									bundle.putString("askTime", jsTemObject.getString("askTime"));
									if( jsTemObject.has("poiForm") ){
										String sContent = jsTemObject.getString("poiForm");
										bundle.putString("content", sContent);
									}
									if(jsTemObject.has("expiredstate"))
									bundle.putString("expiredstate", jsTemObject.getString("expiredstate"));
									else
										bundle.putString("expiredstate", "0");
								
									Intent intent = new Intent();
									intent.putExtras(bundle);
									setMemoryInfo("recv_navi", "1");//正在接收导航点
									intent.setAction("com.hk.showDialog");
									setMemoryInfo("res_navi_addr","1");
									m_context.sendBroadcast(intent);
								
						}
							}
					} catch (Exception e) {
						// Any failure is printed and swallowed, so Analytical still returns true
						// for this command.
						e.printStackTrace();
					}
		}

		
	}
	

	private void paramCarIniInfo(JSONObject userJson){
	}
	
	

	private void paramDelFavNavLog(JSONObject userJson){
	
	}
	
	private void paramFavNavLog(JSONObject userJson)  throws Exception{
		// An empty response returns before anything is deleted.
		if(userJson==null || userJson.length()<=0){
			return;
		}
		if(m_IfengStarDataApi == null)
			m_IfengStarDataApi = new IfengStarDataApi(m_context);
		// All favourites are deleted before the list is checked. A response with no userPoiList,
		// or an empty one, therefore leaves the table empty.
		m_IfengStarDataApi.deleteFavPoi(null, null);//全删

		if( !userJson.has("userPoiList")  )
			return ;
		JSONArray jsonArray = userJson.getJSONArray("userPoiList");
		if(jsonArray!=null && jsonArray.length()>0){
			// One PoiItemInfo is reused, and reset() is called on it before each accepted entry.
			PoiItemInfo stuPoiFav = new PoiItemInfo();
			int j = jsonArray.length();
			for(int i = 0;i < j;i++){
				JSONObject jsTemObject = jsonArray.getJSONObject(i);
				if(jsTemObject !=null && jsTemObject.length()>0){
					// Entries missing any of the five required keys are skipped, as are entries
					// whose syncStatus is not "1".
					if( !jsTemObject.has("poiId") ||
						!jsTemObject.has("syncStatus") ||
						!jsTemObject.has("x") ||
						!jsTemObject.has("y") ||
						!jsTemObject.has("xyFlag")
						)
							continue;
					if(jsTemObject.getString("syncStatus").compareToIgnoreCase("1")!=0)//只取正式的poi
							continue;
					stuPoiFav.reset();
					stuPoiFav.setLng(String.valueOf(jsTemObject.getDouble("x")));
					stuPoiFav.setLat(String.valueOf(jsTemObject.getDouble("y")));
					// A non-numeric xyFlag makes parseInt throw NumberFormatException. It leaves
					// through the throws clause and stops the remaining entries; those already
					// added stay.
					stuPoiFav.setXyFlag(Integer.parseInt(jsTemObject.getString("xyFlag")));
					// The address name falls back from addressName to addressDetail to "未知", and
					// askTime goes into bak.
					if(jsTemObject.has("addressName"))
						stuPoiFav.setAddressName(jsTemObject.getString("addressName"));
					else if(jsTemObject.has("addressDetail"))
						stuPoiFav.setAddressName(jsTemObject.getString("addressDetail"));
					else
						stuPoiFav.setAddressName("未知");
					if(jsTemObject.has("askTime")) 
						stuPoiFav.setBak(jsTemObject.getString("askTime")); //bak为作为发送给其它用户的时间
					if(jsTemObject.has("poiId"))
						stuPoiFav.setPoiId(jsTemObject.getString("poiId")); // poi 为作为poi标志
					if(jsTemObject.has("content"))
						stuPoiFav.setContent(jsTemObject.getString("content"));
					
					AddFavPoiInfo(stuPoiFav);
					
				}
			}
		}
	}
	
	private void paramUserAddInfo(JSONObject userJson) throws JSONException {
		if(userJson == null || userJson.length() <= 0){
			return;
		}
		// A response without settingList returns without touching any stored setting.
		if( !userJson.has("settingList") ){
			return ;
		}
		JSONArray jsonArray = userJson.getJSONArray("settingList");
		if(jsonArray!=null && jsonArray.length()>0){
			// The four car fields are cleared only when the list has entries, so a setting missing
			// from the list ends as "". cartype and the other keys keep their earlier values.
			setMemoryInfo("carvin", "");
			setMemoryInfo("EngineNum", "");		
			setMemoryInfo("carpolicynum", "");	
			setMemoryInfo("carcorlor", "");	
			int j = jsonArray.length();
			for(int i = 0;i < j;i++){
				JSONObject jsTemObject = jsonArray.getJSONObject(i);
				if(jsTemObject !=null && jsTemObject.length()>0){
							
					if( !jsTemObject.has("setType") )
						continue;
					String sSetType = jsTemObject.getString("setType");
					if( sSetType == null )
						continue;
					if(sSetType.length()<=0)
						continue;
					String sValue;
					// The first present of value1, value2 and value3 is used. An entry with none
					// of them is skipped.
					if(jsTemObject.has("value1"))
						sValue = jsTemObject.getString("value1");
					else if(jsTemObject.has("value2"))
						sValue = jsTemObject.getString("value2");
					else if(jsTemObject.has("value3"))
						sValue = jsTemObject.getString("value3");
					else
						continue;
					// Maps setType to a memory key. For example, {"setType":"3","value1":"ABC"}
					// stores carvin "ABC". Unlisted types are ignored.
					if(sSetType.compareToIgnoreCase("3") == 0)
						setMemoryInfo("carvin", sValue);
					else if(sSetType.compareToIgnoreCase("4") == 0)
						setMemoryInfo("cartype", sValue);
					else if(sSetType.compareToIgnoreCase("6") == 0)
						setMemoryInfo("EngineNum", sValue);
					else if(sSetType.compareToIgnoreCase("7") == 0)
						setMemoryInfo("carpolicynum", sValue);
					else if(sSetType.compareToIgnoreCase("9") == 0)
						setMemoryInfo("carcorlor", sValue);
					else if(sSetType.compareToIgnoreCase("10") == 0)
						setMemoryInfo("FreindSeeMe", sValue);
					else if(sSetType.compareToIgnoreCase("11") == 0)
						setMemoryInfo("nearinvisible", sValue);
					else if(sSetType.compareToIgnoreCase("12") == 0)
						setMemoryInfo("trackreport", sValue);
				}
			}
		}
	}
	
	private void paramLogin(int nRetCode,JSONObject userJson) throws JSONException{
		String sTemp;
		// Only codes 1 and 0 are handled; any other code changes nothing.
		if(nRetCode==1){
				LogUtil.e(TAG,"======ParamLogin=JSONObject=====" + userJson.toString());

				sTemp="";
				// userId is first written as "" and then as the id. Because getLong throws on a
				// non-numeric id, such a response leaves userId empty and the JSONException
				// propagates out of Analytical.
				if( userJson.has("userId") ){
					setMemoryInfo("userId", sTemp);
					sTemp = String.valueOf(userJson.getLong("userId"));
				}
				setMemoryInfo("userId", sTemp);
				
				sTemp="";
				// appcookie and macid follow the same pattern: they are cleared, then set to the
				// response value, or left as "" when the key is absent.
				if( userJson.has("appCookie") ){
					setMemoryInfo("appcookie", sTemp);
					sTemp = userJson.getString("appCookie");
				}
				setMemoryInfo("appcookie", sTemp);
				
				sTemp="";
				if( userJson.has("macId") ){
					setMemoryInfo("macid", sTemp);
					sTemp = userJson.getString("macId");
				}
				setMemoryInfo("macid", sTemp);//macid
				
				// hotline falls back to a fixed number when missing.
				if( userJson.has("hotline") )
					sTemp = userJson.getString("hotline");
				else
					sTemp = "075500000000";
				setGlobalInfo("hotline", sTemp);//客服电话
				
				// paramSerCardReg writes all five service card keys, including servstate, which is
				// written again just below from the same field.
				paramSerCardReg(userJson);//登录返回包中也带有服务卡信息
				
				if( userJson.has("SrvCardStatus") )
					sTemp = userJson.getString("SrvCardStatus");
				else
					sTemp="";
				setMemoryInfo("servstate", sTemp);//服务卡状态

				if( userJson.has("mobilePhone") )
					sTemp = userJson.getString("mobilePhone");
				else
					sTemp="";//手机号
				setMemoryInfo("mobilePhone", sTemp);
				
				if( userJson.has("phone1") )
					sTemp = userJson.getString("phone1");
				else
					sTemp="";//备用1
				setMemoryInfo("phone1", sTemp);
				
				if( userJson.has("phone2") )
					sTemp = userJson.getString("phone2");
				else
					sTemp="";//备用2
				setMemoryInfo("phone2", sTemp);
				
				if( userJson.has("phone3") )
					sTemp = userJson.getString("phone3");
				else
					sTemp="";//备用3
				setMemoryInfo("phone3", sTemp);
				
				if( userJson.has("phone4") )
					sTemp = userJson.getString("phone4");
				else
					sTemp="";//备用4
				setMemoryInfo("phone4", sTemp);
				
				if( userJson.has("vid") )
					sTemp = userJson.getString("vid");
				else
					sTemp="";//车vid
				setMemoryInfo("CarVid", sTemp);
				
				if( userJson.has("isReportGprs") )
					sTemp = userJson.getString("isReportGprs");
				else
					sTemp="";//是否允许被跟踪
				setMemoryInfo("trackreport", sTemp);
				
				if( userJson.has("nickName") )
					sTemp = userJson.getString("nickName");
				else
					sTemp="";//昵称
				setMemoryInfo("nickName", sTemp);

				if( userJson.has("sex") )
					sTemp = userJson.getString("sex");
				else
					sTemp="";//性别
				setMemoryInfo("sex", sTemp);

				if( userJson.has("address") )
					sTemp = userJson.getString("address");
				else
					sTemp="";//地址
				setMemoryInfo("address", sTemp);

				if( userJson.has("birthday") )
					sTemp = userJson.getString("birthday");
				else
					sTemp="";//生日
				setMemoryInfo("birthday", sTemp);
				
				// apkCreateStatus is reset to "0" on every successful login.
				setGlobalInfo("apkCreateStatus", "0");
				
				// This check runs only when mobilePhone is present. A phone that differs from
				// LastLoginName sets change_user to "1" and resets the hotline check and the
				// *_do_once and warn flags to "0". Example: last login name "A" and phone "B" mark
				// a user change, while a matching phone sets change_user to "0".
				if( userJson.has("mobilePhone") ){
					String sPhone = userJson.getString("mobilePhone");
					if( !getGlobalInfo("LastLoginName", "").equals(sPhone) ){
						setGlobalInfo("change_user", "1");
						setGlobalInfo("hot_line_check", "0");
						setGlobalInfo("f_do_once", "0");
						setGlobalInfo("rec_do_once", "0");
						setGlobalInfo("pm_do_once", "0");
						setGlobalInfo("money_do_once", "0");
						setGlobalInfo("bank_do_once", "0");
						setGlobalInfo("ifengstar_warn", "0");
					} else
						setGlobalInfo("change_user", "0");
					// A recommUserId of "0" or "-1" after a user change clears the stored exclu
					// and p APK path and status. When the key is absent, "1" is stored.
					if( userJson.has("recommUserId") ){
						sTemp = userJson.getString("recommUserId");
						String change_user = getGlobalInfo("change_user", "0");
						if(("0".equals(sTemp) || "-1".equals(sTemp)) && "1".equals(change_user)){
							setGlobalInfo("excluApkPath", "");
							setGlobalInfo("excluApkCreateStatus", "");
							setGlobalInfo("pApkPath", "");
							setGlobalInfo("pApkCreateStatus", "");
						}
					}else
						sTemp = "1";
					setGlobalInfo("recommUserId", sTemp);
				}
				
				// LastLoginName comes from the memory loginname, not from the phone, so the next
				// login's user-change check compares against that name.
				setGlobalInfo("LastLoginName", getMemoryInfo("loginname", ""));
				setGlobalInfo("LastLoginPwd", getMemoryInfo("loginpwd", ""));
				
				// Marks the session as logged in and not logged out.
				setMemoryInfo("loginOut", "0");
				setMemoryInfo("loginstatus", "1");
			
		}else if(nRetCode==0){
			// A failed login clears the session, the cookie and the stored login name and
			// password.
			setMemoryInfo("loginstatus", "0");
			
			setMemoryInfo("userId", "");
			setMemoryInfo("appcookie", "");
			
			setMemoryInfo("loginname", "");
			setMemoryInfo("loginpwd", "");

		}
	}
	
	//处理充值卡的注册，和服务卡注册
	private void paramSerCardReg(JSONObject userJson) throws JSONException{

		// All five keys are always written, as "" when missing, so a response without card data
		// clears the stored card. remainingDays is read with getInt: 30 becomes "30", and a
		// non-integer throws out to the caller.
		String sTemp;

		if(userJson.has("SrvCardNo")) 
			sTemp = userJson.getString("SrvCardNo");//SrvCardNo服务卡号
		else
			sTemp="";
		setMemoryInfo("servcard", sTemp);

		if(userJson.has("SrvCardStartDate")) 
			sTemp = userJson.getString("SrvCardStartDate");//SrvCardStartDate服务卡开始时间
		else
			sTemp="";
		setMemoryInfo("servdatestart", sTemp);

		if(userJson.has("SrvCardEndDate")) 
			sTemp = userJson.getString("SrvCardEndDate");//SrvCardEndDate服务卡结束时间
		else
			sTemp="";
		setMemoryInfo("servdateend", sTemp);

		if(userJson.has("remainingDays")) 
			sTemp = String.valueOf(userJson.getInt("remainingDays"));//remainingDays 剩余天数
		else
			sTemp="";
		setMemoryInfo("servcardremanday", sTemp);

		if(userJson.has("SrvCardStatus")) 
			sTemp = userJson.getString("SrvCardStatus");//SrvCardStatus 服务卡状态
		else
			sTemp="";
		setMemoryInfo("servstate", sTemp);

	}
	
	//充值
	private void paramSerCardRecharge(JSONObject userJson) throws JSONException{
		// Guards direct calls; Analytical never passes a null object.
		if(userJson==null){
			return;
		}
		paramSerCardReg(userJson);
	}
	
		
	
	
	
	
		//新闻消息
		private void paramNewsMSG(JSONObject jsobject) throws JSONException{
			// Returns without changes when there is no messageList.
			if(jsobject==null || !jsobject.has("messageList"))
				return;
			JSONArray jsArray = jsobject.getJSONArray("messageList");
			if(jsArray!=null && jsArray.length()>0){
				if(m_IfengStarDataApi == null)
					m_IfengStarDataApi = new IfengStarDataApi(m_context);
				// Stored news is deleted only when the new list is non-empty; an empty list keeps
				// the old messages.
				m_IfengStarDataApi.deleteNewsMsg(null, null);//全删
				
				NewsMsgItem m_stu_article = new NewsMsgItem();// 当前项
				
				int j = jsArray.length();
				JSONObject jsTempObject;
				for(int i = 0;i < j;i++){
					jsTempObject = jsArray.getJSONObject(i);
					if(jsTempObject !=null){
						// The single item is cleared before each entry, and AddNewsItemInfo reads
						// its fields right away, so one instance serves the whole list.
						m_stu_article.Clear();
						JSONObject  js= jsTempObject;
						if( js.has("messageId"))
							m_stu_article.article_no = js.getString("messageId");
						if( js.has("messageCode"))
							m_stu_article.article_type = js.getString("messageCode");
						if( js.has("publisher"))
							m_stu_article.article_author  = js.getString("publisher");
						if( js.has("title"))
							m_stu_article.article_title = js.getString("title").replace("\r\n", "");
						if( js.has("contents"))
							m_stu_article.article_body = js.getString("contents");
						if( js.has("createTime"))
							m_stu_article.article_time = js.getString("createTime"); //消息附带时间
						AddNewsItemInfo(m_stu_article);
						
					}
				}
			}
			
		}
		
		private void paramGetConfigInfo(JSONObject userJson)
		{
			
		}
		
		//邀请码总收益信息
		private void paramGetAppRecommendMoneyInfo(JSONObject userJson){
			try {
				// After a user change, the first call turns money_do_once from "0" to "1". Unlike
				// the list handlers, this happens even when the response carries no values.
				String sChangeUser = getGlobalInfo("change_user", "0");
				if("1".equals(sChangeUser)){
					String doStatus = getGlobalInfo("money_do_once", "0");
					if("0".equals(doStatus))
						setGlobalInfo("money_do_once", "1");
				}
				// All seven keys are always written, defaulting to "0" when absent.
				doSetMemoryInfo(userJson, "totalProfit", "0");
				doSetMemoryInfo(userJson, "Lv1ManTime", "0");
				doSetMemoryInfo(userJson, "Lv2ManTime", "0");
				doSetMemoryInfo(userJson, "Lv3ManTime", "0");
				doSetMemoryInfo(userJson, "Lv1Profit", "0");
				doSetMemoryInfo(userJson, "Lv2Profit", "0");
				doSetMemoryInfo(userJson, "Lv3Profit", "0");
			} catch (Exception e) {
			}
		}

		/** 收益收支明细列表 */
		private void paramPayDetails(JSONObject userJson){
			if(m_IfengStarDataApi == null)
				m_IfengStarDataApi = new IfengStarDataApi(m_context);
			try {
				// The paging keys are written with defaults 1, 10, 0 and 0, even when billsList is
				// missing.
				doSetMemoryInfo(userJson, "pageNo", "1");
				doSetMemoryInfo(userJson, "pageSize", "10");
				doSetMemoryInfo(userJson, "pageCount", "0");
				doSetMemoryInfo(userJson, "count", "0");

				if(userJson.has("billsList")){
					JSONArray jsonArra = userJson.getJSONArray("billsList");
					if(jsonArra!=null && jsonArra.length()>0){
						// After a user change, the first non-empty bill list turns pm_do_once from
						// "0" to "1".
						String sChangeUser = getGlobalInfo("change_user", "0");
						if("1".equals(sChangeUser)){
							String doStatus = getGlobalInfo("pm_do_once", "0");
							if("0".equals(doStatus))
								setGlobalInfo("pm_do_once", "1");
						}
						// Each row needs all eleven fields. A missing one, or a non-numeric
						// inOutType, billingType or billingId, throws and stops the loop, keeping
						// the rows added before it. Stored bills are not deleted here.
						for(int i = 0;i < jsonArra.length();i++){
							JSONObject obj = jsonArra.getJSONObject(i);
							if (obj!=null) {
								ContentValues values=new ContentValues();
								values.put("id", obj.getString("id"));
								values.put("inOutType", obj.getInt("inOutType"));
								values.put("billingType", obj.getInt("billingType"));
								values.put("billingId", obj.getLong("billingId"));
								values.put("billingFee", obj.getString("billingFee"));
								values.put("balanceBefore", obj.getString("balanceBefore"));
								values.put("balanceAfter", obj.getString("balanceAfter"));
								values.put("billingTime", obj.getString("billingTime"));
								values.put("platformType", obj.getString("platformType"));
								values.put("incomeUserId", obj.getString("incomeUserId"));
								values.put("acceptUserId", obj.getString("acceptUserId"));
								m_IfengStarDataApi.setPayBills(values);
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
		
		/** 获取钱包信息 */
		private void paramGetWalletInfo(JSONObject userJson) throws Exception{
			// Stores balance, defaulting to "0". Exceptions propagate to Analytical.
			doSetMemoryInfo(userJson, "balance", "0");
		}
		
		/** 获取充值订单信息 */
		private void paramGetOrderInfo(JSONObject userJson){
			try {
				// The product fields sit in the nested voipRechargeProduct object. When it is
				// absent, nothing is written.
				if(userJson.has("voipRechargeProduct")){
					JSONObject obj = userJson.getJSONObject("voipRechargeProduct");
					if(obj!=null){
						doSetMemoryInfo(obj, "productName", "");
						doSetMemoryInfo(obj, "productPrice", "0");
						doSetMemoryInfo(obj, "salePrice", "0");
					}
				}
			} catch (Exception e) {
			}
		}
		
		/** 验证订单 */
		private void paramCheckOrder(JSONObject userJson){
			try {
				// The order fields sit in the nested payOrder object. orderFee and orderTitle
				// share their keys with paramPayRegUser, so each response overwrites the other's
				// values.
				if(userJson.has("payOrder")){
					JSONObject obj = userJson.getJSONObject("payOrder");
					if(obj!=null){
						doSetMemoryInfo(obj, "id", "0");
						doSetMemoryInfo(obj, "orderFee", "0");
						doSetMemoryInfo(obj, "totalFee", "0");
						doSetMemoryInfo(obj, "orderTitle", "");
					}
				}
			} catch (Exception e) {
			}
		}
		
		/** 获取已绑定的银行卡列表 */
		private void paramGetBankCards(JSONObject userJson){
			if(m_IfengStarDataApi == null)
				m_IfengStarDataApi = new IfengStarDataApi(m_context);
			try {
				// Stored cards are not deleted here. paramSetBank and paramDelBank are the
				// handlers that clear them.
				if(userJson.has("bankAccountList")){
					JSONArray array = userJson.getJSONArray("bankAccountList");
					if(array.length()>0){
						// After a user change, the first non-empty card list turns bank_do_once
						// from "0" to "1".
						String sChangeUser = m_IfengStarDataApi.getGlobalInfo("change_user", "0");
						if("1".equals(sChangeUser)){
							String doStatus = m_IfengStarDataApi.getGlobalInfo("bank_do_once", "0");
							if("0".equals(doStatus))
								m_IfengStarDataApi.setGlobalInfo("bank_do_once", "1");
						}
						for(int i = 0;i < array.length();i++){
							JSONObject obj = array.getJSONObject(i);
							if(obj!=null){
								ContentValues values = new ContentValues();
								// All five fields are required, including the key spelled
								// isDefaut. A missing field throws and stops the loop, keeping the
								// earlier rows.
								values.put("bankAccId", obj.getString("bankAccId"));
								values.put("bankCode", obj.getString("bankCode"));
								values.put("bankName", obj.getString("bankName"));
								values.put("bankAccount", obj.getString("bankAccount"));
								values.put("isDefaut", obj.getString("isDefaut"));
								m_IfengStarDataApi.setBankCard(values);
							}
						}
					}
				}
			} catch (JSONException e) {
			}
		}
		
		/** 查询充值记录 */
		private void paramGetRechargeHistorys(JSONObject userJson){
			if(userJson.has("payOrderList")){
				if(m_IfengStarDataApi == null)
					m_IfengStarDataApi = new IfengStarDataApi(m_context);
				try {
					JSONArray jsonArray = userJson.getJSONArray("payOrderList");
					if(jsonArray!=null && jsonArray.length()>0){
						// After a user change, the first non-empty history turns rec_do_once from
						// "0" to "1".
						String sChangeUser = m_IfengStarDataApi.getGlobalInfo("change_user", "0");
						if("1".equals(sChangeUser)){
							String doStatus = m_IfengStarDataApi.getGlobalInfo("rec_do_once", "0");
							if("0".equals(doStatus))
								m_IfengStarDataApi.setGlobalInfo("rec_do_once", "1");
						}
						for(int i = 0;i < jsonArray.length();i++){
							JSONObject obj = jsonArray.getJSONObject(i);
							if(obj!=null){
								ContentValues values = new ContentValues();
								values.put("orderTitle", obj.getString("orderTitle"));
								// id is read with getInt and every other field with getString. A
								// missing field ends the loop, keeping the rows already added.
								values.put("id", obj.getInt("id"));
								values.put("totalFee", obj.getString("totalFee"));
								values.put("orderFee", obj.getString("orderFee"));
								values.put("feeType", obj.getString("feeType"));
								values.put("payTime", obj.getString("payTime"));
								values.put("payType", obj.getString("payType"));
								values.put("payStatus", obj.getString("payStatus"));
								values.put("expireTime", obj.getString("expireTime"));
								values.put("createTime", obj.getString("createTime"));
								m_IfengStarDataApi.setOrderInfo(values);
							}
						}
					}
				} catch (JSONException e) {
				}
			}
		}
		
		/** 绑定银行卡 */
		private void paramSetBank(JSONObject userJson){
			if(m_IfengStarDataApi == null)
				m_IfengStarDataApi = new IfengStarDataApi(m_context);
			// The response is not read; the whole stored card list is deleted.
			m_IfengStarDataApi.deleteBankCard(null, null);//全删
		}

		/** 删除用户银行卡信息 */
		private void paramDelBank(JSONObject userJson){
			if(m_IfengStarDataApi == null)
				m_IfengStarDataApi = new IfengStarDataApi(m_context);
			// Same as paramSetBank: the whole stored card list is deleted without reading the
			// response.
			m_IfengStarDataApi.deleteBankCard(null, null);//全删
		}
		private void paramGetRechargeOrderId(JSONObject userJson){
			try {
				// payId defaults to "" and orderFee to "365" when absent.
				doSetMemoryInfo(userJson, "payId", "");
				doSetMemoryInfo(userJson, "orderFee","365");
			} catch (Exception e) {}
		}
		
		private void paramCheckApkCreate(JSONObject userJson){
			try {
				// getString throws when apkCreateStatus is missing, which skips every later write
				// in this method.
				setGlobalInfo("apkCreateStatus", userJson.getString("apkCreateStatus"));
				setGlobalInfo("excluApkPath", "null".equals(getJsonValue(userJson, "apkPath"))? "": getJsonValue(userJson,"apkPath"));
				setGlobalInfo("excluApkVersion", getJsonValue(userJson, "apkVersion"));
				// excluApkUrlPath is overwritten only when the key is present, unlike the path and
				// version, which become "" when absent.
				if(userJson.has("apkUrlPath"))
					setGlobalInfo("excluApkUrlPath", getJsonValue(userJson, "apkUrlPath"));
			} catch (Exception e) {}
		}
		
		private void ParamSearchRiders(JSONObject object){//搜索返回过来的数据
			// Search results are stored as type 1, so the friend-list deletion in AddSearchRiders
			// does not run for them.
			AddSearchRiders(object , 1);
		}
		private void doSetMemoryInfo(JSONObject userJson, String sKey, String sDefValues) throws Exception{
			// Always writes the key, using the field's text when present and the default
			// otherwise. A JSON null is stored as the text "null", because getJsonValue's
			// filtering is not used here.
			String sTemp = sDefValues ;
			if (userJson.has(sKey)) 
				sTemp = userJson.getString(sKey);
			setMemoryInfo(sKey, sTemp);
		}
		private void paramNewsMSGById(JSONObject jsObject)throws JSONException
		{
			if(jsObject==null)
				return;
			// Both messageCode and messageId must be present, or nothing is stored.
			if(jsObject.has("messageCode") && jsObject.has("messageId"))
			{
				String sMessCode = jsObject.getString("messageCode");
				if(sMessCode != null)
				{
					// Any code that contains MSGE anywhere qualifies, and the stored type is set
					// to exactly "MSGE". Existing messages are not deleted.
					if(sMessCode.indexOf("MSGE") != -1)
					{
						NewsMsgItem m_stu_article = new NewsMsgItem();
						m_stu_article.Clear();
						if(jsObject.has("messageId"))
							m_stu_article.article_no = jsObject.getString("messageId");
						m_stu_article.article_type = "MSGE";
						if(jsObject.has("publisher"))
							m_stu_article.article_author = jsObject.getString("publisher");
						if(jsObject.has("title"))
						{
							m_stu_article.article_title = jsObject.getString("title");
							if((m_stu_article.article_title != null) && (m_stu_article.article_title.length() > 0))
								m_stu_article.article_title = m_stu_article.article_title.replace("\r\n", "");
						}
						if(jsObject.has("contents"))
							m_stu_article.article_body = jsObject.getString("contents");
						if(jsObject.has("createTime"))
							m_stu_article.article_time = jsObject.getString("createTime");
						AddNewsItemInfo(m_stu_article);
					}
				}
			}
		}
		
		private static int getVersion(String sVersion){
			// Keeps only the decimal digits, in order, and reads them as one number. "2.1.0" gives
			// 210, while null, empty or digit-free input gives -1.
			if(sVersion==null || sVersion.length()<=0)
				return -1;
			int sum=0;
			int temp;
			int j = sVersion.length();
			for(int i = 0;i < j;i++){
				temp = sVersion.charAt(i) - '0';
				if(temp > 9 || temp < 0)
					continue;
				sum = sum * 10 + temp;
			}
			// A digit string of all zeros, such as "0.0", also gives -1, the same as no digits.
			if(sum == 0)
				sum = -1;
			return sum;
		}
		
		public String getPeople(String sNumber) {
			Cursor cursor = null;
			String name = null;
			String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME , ContactsContract.CommonDataKinds.Phone.NUMBER };
			// Looks up contact phone rows whose number matches exactly. The query needs the app's
			// contacts read permission.
			cursor = m_context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection ,
					ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { String.valueOf(sNumber) }, null);
			if ( cursor != null ) {
				// The loop keeps the display name of the last matching row. With no rows, name
				// stays null.
				for ( int i = 0; i < cursor.getCount(); i++ ) {
					cursor.moveToPosition(i);
					int nameFieldColumnIndex = cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
					name = cursor.getString(nameFieldColumnIndex);
				}
				cursor.close();
			} else {
				// A null cursor gives "", which callers treat differently from null.
				return "";
			}
			return name;
		}
		
		
	/**
	 * Created lazily by the helpers above and shared by every handler.
	 */
	private IfengStarDataApi m_IfengStarDataApi;                          //平台接口数据源
	/**
	 * Used to create the data API, to query contacts in getPeople and to send the dialog
	 * broadcast.
	 */
	private Context m_context;

}
