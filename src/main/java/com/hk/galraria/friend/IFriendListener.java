/*
 * Callbacks to answer a friend application or act on a friend entry.
 */
package com.hk.galraria.friend;

public interface IFriendListener {
	public void doFriend(String sApplyId, int nApplyStatus);
	public void doFriend(int nFriendType, String sFriendId, int nClickType);
}
