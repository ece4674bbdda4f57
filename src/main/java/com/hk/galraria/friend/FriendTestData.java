/*
 * Builds a fixed list of five fake friend maps, each holding a name and a logo string.
 */
package com.hk.galraria.friend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [好友测试数据]
 */
public class FriendTestData {
	public static final String FRIEND_USER_NAME = "user_name";
	public static final String FRIEND_USER_LOGO = "user_logo";
	public static List<Map<String, String>> getFriendDatas(){
		List<Map<String, String>> listDatas = new ArrayList<Map<String,String>>();
		Map<String, String> data = null;
		// Suffixes are i + 1, giving user_name1 to user_name5 and user_logo1 to user_logo5.
		for (int i = 0; i < 5; i++) {
			data = new HashMap<String, String>();
			data.put(FRIEND_USER_NAME, FRIEND_USER_NAME + (i + 1));
			data.put(FRIEND_USER_LOGO, FRIEND_USER_LOGO + (i + 1));
			listDatas.add(data);
		}
		return listDatas;
	}
}
