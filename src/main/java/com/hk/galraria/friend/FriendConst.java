/*
 * Intent extra keys for the friend detail screen: display type and argument.
 */
package com.hk.galraria.friend;

public interface FriendConst {
	/****好友列表子显示类型****/
	public static final String SHOW_FRIEND_TYPE = "show_friend_type";
	public static final String SHOW_FRIEND_ARG = "arg";
}
