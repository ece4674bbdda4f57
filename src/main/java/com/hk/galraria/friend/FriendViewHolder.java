/*
 * Holds public references to one friend row's logo, texts, accept, refuse and add buttons, and
 * their layouts.
 */
package com.hk.galraria.friend;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FriendViewHolder{
	public ImageView m_user_logo_iv;
	public TextView m_user_name_tv, m_friend_user_status_des_tv, m_friend_user_phone_tv;
	public Button m_receive_friend_btn, m_refuse_friend_btn,m_add_friend_btn;
	public LinearLayout m_rec_ref_friend_layt, m_add_friend_layt, m_item_friend_layt;
}
