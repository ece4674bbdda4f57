/*
 * Turns a list of string maps into list rows in one of three layouts picked by the friend type: 0
 * for a search result with an add button, 1 for an incoming request with accept and refuse buttons
 * or its settled status, and 2 for an existing friend. getView inflates a row once, caches its
 * child views in a FriendViewHolder stored as the row's tag, and then binds name, phone and click
 * handlers on every call. Clicks go through MyOnClickListener, which picks a key from the row's
 * map and an action code and passes both to IFriendListener.doFriend. The type is read both when a
 * row is inflated and when it is bound, so it should stay fixed once rows exist.
 */
package com.hk.galraria.friend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewFriendAdapter extends BaseAdapter{
	/**
	 * Never null after setDatas: a null argument becomes an empty list, so getCount returns 0.
	 */
	private List<Map<String,String>> m_dataList = null;
	private Context m_context;
	/**
	 * Reassigned at the start of each getView call, so it only refers to the row being bound
	 * during that call.
	 */
	private FriendViewHolder m_friendViewHolder;
	/**
	 * Selects the layout and binding: 0 search, 1 request, 2 friend; it defaults to 0 until
	 * setFriendType is called.
	 */
	private int m_nFriendType;
	private IFriendListener m_iFriendListener;
	public NewFriendAdapter(Context context,List<Map<String, String>> dataList){
		m_context = context;
		setDatas(dataList);
	}
	
	/**
	 * Keeps the caller's list reference as is, so changes to that list show up after
	 * notifyDataSetChanged.
	 */
	public void setDatas(List<Map<String,String>> dataList){
		if(null == dataList){
			m_dataList = new ArrayList<Map<String,String>>();
		}
		else{
			m_dataList = dataList;
		}
	}
	
	public void setFriendType(int nFriendType){
		m_nFriendType = nFriendType;
	}
	
	public void setIFriendListener(IFriendListener iFriendListener){
		m_iFriendListener = iFriendListener;
	}
	@Override
	public int getCount() {
		return m_dataList.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return m_dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View contentview, ViewGroup parent) {
		// A null view means a new row must be inflated for the current type; otherwise the holder
		// comes back from the recycled view's tag.
		if(null == contentview){
			m_friendViewHolder = new FriendViewHolder();
			if(0 == m_nFriendType){
				contentview = LayoutInflater.from(m_context).inflate(R.layout.friend_new_friend_search_item, null);
				m_friendViewHolder.m_add_friend_btn = (Button)contentview.findViewById(R.id.add_friend_btn);
				m_friendViewHolder.m_add_friend_layt = (LinearLayout)contentview.findViewById(R.id.item_add_friend_layt);
				m_friendViewHolder.m_friend_user_phone_tv = (TextView)contentview.findViewById(R.id.friend_user_phone_tv);

			}
			else if(1 == m_nFriendType){
				contentview = LayoutInflater.from(m_context).inflate(R.layout.friend_new_friend_resp_item, null);
				m_friendViewHolder.m_receive_friend_btn = (Button)contentview.findViewById(R.id.friend_receive_btn);
				m_friendViewHolder.m_refuse_friend_btn = (Button)contentview.findViewById(R.id.friend_refuse_btn);
				m_friendViewHolder.m_friend_user_phone_tv = (TextView)contentview.findViewById(R.id.friend_user_phone_tv);
				m_friendViewHolder.m_friend_user_status_des_tv = (TextView)contentview.findViewById(R.id.friend_user_status_des_tv);
				m_friendViewHolder.m_rec_ref_friend_layt = (LinearLayout)contentview.findViewById(R.id.item_ref_rec_friend_layt);

			}
			else if(2 == m_nFriendType){
				contentview = LayoutInflater.from(m_context).inflate(R.layout.friend_new_friend_show_item, null);
				m_friendViewHolder.m_item_friend_layt = (LinearLayout)contentview.findViewById(R.id.item_friend_layt);
				m_friendViewHolder.m_friend_user_phone_tv = (TextView)contentview.findViewById(R.id.friend_user_phone_tv);

			}
			// The name and logo views exist in all three layouts, so they are looked up after the
			// type-specific ones.
			m_friendViewHolder.m_user_name_tv = (TextView)contentview.findViewById(R.id.friend_user_name_tv);
			m_friendViewHolder.m_user_logo_iv = (ImageView)contentview.findViewById(R.id.friend_user_logo_iv);
			contentview.setTag(m_friendViewHolder);
		}
		else{
			m_friendViewHolder = (FriendViewHolder)contentview.getTag();
		}
		Map<String,String> map = getItem(position);
		if(!TextUtils.isEmpty(map.get("name"))){
			m_friendViewHolder.m_user_name_tv.setText(map.get("name"));
		}

		if(!TextUtils.isEmpty(map.get("iconId"))){
			
		}
		if(0 == m_nFriendType){
			m_friendViewHolder.m_friend_user_phone_tv.setText("手机号  " + map.get("mobilePhone"));
			// The whole row and the button both get a listener, but MyOnClickListener only acts on
			// the add button's id, so a tap elsewhere on the row falls to its default case.
			m_friendViewHolder.m_add_friend_layt.setOnClickListener(new MyOnClickListener(position));
			m_friendViewHolder.m_add_friend_btn.setOnClickListener(new MyOnClickListener(position));
			m_friendViewHolder.m_add_friend_btn.setVisibility(View.VISIBLE);
		}
		else if(1 == m_nFriendType){
			// "0" marks a pending request and shows the accept/refuse buttons; "2" shows the
			// accepted label, and any other value shows the refused label.
			String applyStatus = map.get("applyStatus");
			if("0".equals(applyStatus)){
				ViewUtil.setViewVisible(contentview, R.id.friend_status_btn_layt, true);
				ViewUtil.setViewVisible(contentview, R.id.friend_status_des_layt, false);
				m_friendViewHolder.m_receive_friend_btn.setOnClickListener(new MyOnClickListener(position));
				m_friendViewHolder.m_refuse_friend_btn.setOnClickListener(new MyOnClickListener(position));
			}
			else{
				ViewUtil.setViewVisible(contentview, R.id.friend_status_btn_layt, false);
				ViewUtil.setViewVisible(contentview, R.id.friend_status_des_layt, true);
				m_friendViewHolder.m_friend_user_status_des_tv.setText(("2".equals(applyStatus) ? "已同意" : "已拒绝"));
			}
			m_friendViewHolder.m_rec_ref_friend_layt.setOnClickListener(new MyOnClickListener(position));
			m_friendViewHolder.m_friend_user_phone_tv.setText("手机号  " + map.get("mobilePhone"));
		}
		else if(2 == m_nFriendType){
			m_friendViewHolder.m_friend_user_phone_tv.setText("手机号  " + map.get("mobilePhone"));
			m_friendViewHolder.m_item_friend_layt.setOnClickListener(new MyOnClickListener(position));
			// A long press passes the phone number and friendId joined by "@$#&" as one string,
			// with action code 1.
			m_friendViewHolder.m_item_friend_layt.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					Map<String,String> map = getItem(position);
					m_iFriendListener.doFriend(map.get("mobilePhone") + "@$#&" + map.get("friendId"), 1);
					// Returning true consumes the long press, so no click is delivered after it.
					return true;
				}
			});
		}
		return contentview;
	}
	
	/**
	 * Holds the row position captured at bind time; a new instance is made on each bind, so a
	 * recycled row never keeps an old position.
	 */
	class MyOnClickListener implements View.OnClickListener{
		private int nposition;
		MyOnClickListener(int position){
			nposition = position;
		}
		@Override
		public void onClick(View v) {
			// Maps the tapped view id to an action: add sends friendUserId with 1, accept sends
			// applyId with 2, refuse sends applyId with 4.
			switch (v.getId()) {
				case R.id.add_friend_btn:
					Map<String, String> map = getItem(nposition);
					m_iFriendListener.doFriend(map.get("friendUserId"), 1);
					break;
				case R.id.friend_receive_btn:
					Map<String, String> map1 = getItem(nposition);
					m_iFriendListener.doFriend(map1.get("applyId"), 2);
					break;
				case R.id.friend_refuse_btn:
					Map<String, String> map2 = getItem(nposition);
					m_iFriendListener.doFriend(map2.get("applyId"), 4);
					break;
				// Forwards the tap to the ListView's item-click listener, using the position as
				// both position and id; the cast needs the row's direct parent to be a ListView.
				case R.id.item_friend_layt:
					((ListView)v.getParent()).performItemClick(v, nposition, nposition);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * This overload ignores its argument and returns 0; the list count comes from getCount().
	 */
	public int getCount(int nType) {
		return 0;
	}

}
