/*
 * Turns server JSON into lists of string maps for the friend screens. getSnsApplys flattens an
 * application array and fills optional fields with defaults. getCurrFriends parses a friend reply
 * and builds each display name from the server nickname and, through getPeople, the name the
 * phone's contacts hold for that number.
 */
package com.hk.galraria.friend;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.hk.galraria.utils.OtherUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FriendUtils {


	public FriendUtils(){
		
	}
	
	/**
	 * 得到好友申请列表数据
	 * @param jarray
	 * @return
	 * @throws JSONException
	 */
	public static List<Map<String, String>> getSnsApplys(JSONArray jarray) throws JSONException{
		// A null array gives an empty list rather than null.
		if(jarray == null) return new ArrayList<Map<String, String>>();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		JSONObject obj;
		for (int i = 0; i < jarray.length(); i++) {
			obj = jarray.getJSONObject(i);
			if (obj != null) {
				Map<String, String> map = new HashMap<String, String>();
				// applyStatus, applyId and friendUserId are required: if one is missing, getString
				// throws JSONException and the whole list is lost.
				map.put("applyStatus", obj.getString("applyStatus"));
				map.put("applyId", obj.getString("applyId"));
				map.put("friendUserId", obj.getString("friendUserId"));
				map.put("mobilePhone", !obj.has("applyUserPhone") ? ""
						: obj.getString("applyUserPhone"));
				// The name falls back from applyUserNick to applyUserPhone to the literal 未知.
				map.put("name", obj.has("applyUserNick") ? obj
						.getString("applyUserNick")
						: (!obj.has("applyUserPhone") ? "未知" : obj
								.getString("applyUserPhone")));
				map.put("agreePs",
						!obj.has("agreePs") ? "" : obj.getString("agreePs"));
				list.add(map);
			}
		}
		return list;
	}
	
	/**
	 * 得到好友列表数据
	 * @param acty
	 * @param value
	 * @return
	 * @throws JSONException
	 */
	public static List<Map<String, String>> getCurrFriends(Activity acty, String value) throws JSONException{
		// An empty reply returns null, not an empty list, so callers must check for null.
		if(OtherUtil.isEmpty(value)) return null;
		JSONObject object = new JSONObject(value);
		List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
		// getJSONArray throws JSONException when nearUserList is absent.
		JSONArray Jarray = object.getJSONArray("nearUserList");
		if (Jarray != null && Jarray.length() > 0) {
			for (int i = 0; i < Jarray.length(); i++) {
				Map<String, String> data = new HashMap<String, String>();
				JSONObject obj = Jarray.getJSONObject(i);
				if (obj != null) {
					data.put("friendUserId",
							obj.getString("friendUserId"));
					String sMobilePhone, sNick;
					if(obj.has("mobilePhone")){
						sMobilePhone = obj.getString("mobilePhone");
					}else
						sMobilePhone = "";
					if(obj.has("nickname"))
						sNick = obj.getString("nickname");
					else
						sNick = "";
					if (!"".equals(sMobilePhone)) {

						// The contact lookup runs only when a phone number is present.
						String sPeopleName = FriendUtils.getPeople(acty, sMobilePhone);
						// Example: nickname Tom with contact Tommy gives Tom(Tommy); nickname Tom
						// with no contact gives Tom; no nickname but contact Tommy gives Tommy;
						// neither gives the phone number.
						if(!"".equals(sNick) && sPeopleName != null && !"".equals(sPeopleName) && !"null".equals(sPeopleName))
							data.put("name",sNick + "(" + sPeopleName + ")");
						else if (!"".equals(sNick)
								&&  (sPeopleName != null && "".equals(sPeopleName)
								|| "null".equals(sPeopleName)))
							data.put("name", sNick);
						else if(!"".equals(sPeopleName) && sPeopleName != null && !"null".equals(sPeopleName))
							data.put("name", sPeopleName);
						else if("".equals(sNick))
							data.put("name", sMobilePhone);
						else
							data.put("name", sNick);
					}else{
						// Without a phone, the name is the nickname, or empty when that is missing
						// too.
						data.put("name", obj.has("nickname") ? obj.getString("nickname") : sMobilePhone);
					}
					data.put("mobilePhone", sMobilePhone);
					data.put("addressDisc", obj.has("addressDisc") ? obj.getString("addressDisc") : "");
					data.put("vid", obj.has("vid") ? obj.getString("vid") : "");
					data.put("iconId",
							obj.has("iconId") ? String.valueOf(obj.getInt("iconId")) : "10");
					data.put("y", obj.has("y") ? obj.getString("y") : "");
					data.put("x", obj.has("x") ? obj.getString("x") : "");
					data.put("gpstime", obj.has("gpstime") ? obj.getString("gpstime") : "");
					data.put("macId", obj.has("macId") ? obj.getString("macId") : "");
					data.put("macType", obj.has("macType") ? obj.getString("macType") : "");
					datas.add(data);
				}
			}
		}else{
			datas = new ArrayList<Map<String,String>>();
		}
		return datas;
	}

	public static String getPeople(Activity acty, String number) {
		  String name = null;
		  // 查询的字段  
		  String[] projection = { Phone.DISPLAY_NAME, Phone.NUMBER };
		  // 按照电话号码查询  
		  String selection = Phone.NUMBER + " = ?";
		  // Matches rows whose stored number equals the given string exactly.
		  Cursor cursor = acty.getContentResolver().query(Phone.CONTENT_URI,projection, selection, new String[] { number }, null);  
		  if (cursor == null) {
		   return "";
		  }
		  // Each row overwrites name, so the last match wins; with no rows the result stays null,
		  // while a null cursor gives an empty string.
		  for(int i = 0; i < cursor.getCount(); i++){  
		   cursor.moveToPosition(i);  
		   int nameFieldColumnIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);   
		   name = cursor.getString(nameFieldColumnIndex);  
		  }  
		  cursor.close();
		  return name;  
	}
	
}
