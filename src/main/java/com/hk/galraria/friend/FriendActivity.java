/*
 * Shows the user's current friends from cached type-0 rows and refreshes them from the server when
 * the screen opens and after each delete. A delete starts from an adapter row callback: a
 * confirmation dialog is shown, the friend id is stored, and the delete request is sent once
 * CODE_YES arrives in onActivityResult. The delete reply then triggers a fresh friend-list
 * request. The top-right button and the new-friend row open the add screen and the new-friend
 * screen for a result.
 */
package com.hk.galraria.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.define.Define;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.util.List;
import java.util.Map;

public class FriendActivity extends PayCommActivity implements View.OnClickListener,ActivityResultListener,IFriendListener,Define{
	private ListView m_show_friend_lv;
	/**
	 * Friend id held between the delete dialog and its confirmation.
	 */
	private String sFriendId;
	
	private NewFriendAdapter m_newFriendAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_friend);
		super.setClickEvent();
		SetActyReltLinster(this);
		Init();
	}
	private void Init() {
		InitView();
		setTopView();
		InitData();
		InitEvent();
	}
   
	private void InitView() {
		m_show_friend_lv=(ListView)findViewById(R.id.show_friend_lv);
	}
	private void setTopView() {
		SetTopMiddleContent(R.string.icon_friend);
		ShowTopRightLayt(LAYOUT_LAYT, View.VISIBLE);
		ShowTopRightLayt(LAYOUT_IMAGEVIEW, View.GONE);
		ShowTopRightLayt(LAYOUT_TEXTVIEW, View.VISIBLE);
		SetTopRightContent(R.string.add);
	}
	private void InitData() {
		List<Map<String, String>> dataList=m_IfengStarDataApi.getFriendDatas(0);
		m_newFriendAdapter=new NewFriendAdapter(this, dataList);
		m_newFriendAdapter.setIFriendListener(this);
		m_show_friend_lv.setAdapter(m_newFriendAdapter);
		// This list uses friend type 2, while the search screen uses type 0.
		m_newFriendAdapter.setFriendType(2);
		m_newFriendAdapter.notifyDataSetChanged();
		doCheckUser();
		m_show_friend_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// A row tap opens the detail screen with that row's friendUserId.
				ViewUtil.startActy(FriendActivity.this, FriendDetailActivity.class, 0, m_newFriendAdapter.getItem(position).get("friendUserId"));
			}
		});
		
		
	}

	/**
	 * Every branch requests the friend list, so the list is refreshed on open whatever change_user
	 * or the cached count hold.
	 */
	private void doCheckUser() {
		if(m_IfengStarDataApi.getGlobalInfo("change_user", "0").equals("1"))
		{
			GetFriends();
		}else{
			if(m_IfengStarDataApi.getFriendCounts()==0)
			{
				GetFriends();
			}else{
				GetFriends();
			}
		}
	}
	private void InitEvent() {
		
		ViewUtil.setViewOnClick(this, R.id.show_search_layt, this);
		ViewUtil.setViewOnClick(this, R.id.new_friend_layt, this);
	}
	@Override
	protected void DoRightEvent() {
		startResultActivity(AddFriendActivity.class,1);
	}
	@Override
	protected void doBackEvent() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_friend_layt:
			
			startResultActivity(NewFriendActivity.class,2);
			break;
			
		
		default:
			break;
		}
		
	}
	/**
	 * Requests the full friend list; the reply arrives in onWebResult as API_FIND_FRIEND.
	 */
	private void GetFriends() {
			String sParam=m_IfengStarWebApi.getWebUpdata().getFriendListParam();
			ShowNetDialog(IfengStarWebCmd.API_FIND_FRIEND, "加载好友...", "加载好友完成","加载好友失败", sParam, 3);
			if (sParam == null) {
				showToast("未请求到数据", Toast.LENGTH_LONG);
			}
	}
	
	private void DelFriends() {
		String sParam=m_IfengStarWebApi.getWebUpdata().getDelFriendParam(sFriendId);
		// The delete's reply (command type API_Del_FRIEND) reloads the list in onWebResult.
		ShowNetDialog(IfengStarWebCmd.API_Del_FRIEND, "删除好友...", "删除好友完成","删除好友失败", sParam, 3);
		if (sParam == null) {
			showToast("未请求到数据", Toast.LENGTH_LONG);
		}
}
	
	@Override
	public void onNoWebResult(int nRelCode) {
		
	}
	@Override
	public void onWebResult(int nCmdType, String sRecData) {
		if(nCmdType==IfengStarWebCmd.API_FIND_FRIEND)
		{
			// If the reply contains "friendsList", the rows are read back from the type-0 cache;
			// any other reply empties the list.
			if(sRecData.contains("friendsList"))
			{
				List<Map<String, String>> listDatas=m_IfengStarDataApi.getFriendDatas(0);
				m_newFriendAdapter.setDatas(listDatas);
				m_newFriendAdapter.setFriendType(2);
				m_newFriendAdapter.notifyDataSetChanged();
				
			}else{
				m_newFriendAdapter.setDatas(null);
				m_newFriendAdapter.setFriendType(2);
				m_newFriendAdapter.notifyDataSetChanged();
			
			}
		}else if(nCmdType==IfengStarWebCmd.API_Del_FRIEND)
			GetFriends();
	}
	
	
	
	@Override
	public void doFriend(String FriendId,int nClickType) {
		// FriendId carries the display text and the friend id separated by "@$#&"
		if(FriendId.contains("@$#&"))
		{
			// Example: "Tom@$#&42" shows "Tom" in the dialog and keeps "42", because the +4 skips
			// the four-character separator. Text without the separator is ignored.
			String sShowContent=FriendId.substring(0, FriendId.indexOf("@$#&"));
			ShowDialog("是否删除好友\n\n"+sShowContent, -1 , 1);
			sFriendId=FriendId.substring(FriendId.indexOf("@$#&")+4);
		}
	}
	@Override
	public void doFriend(int nFriendType, String FriendId,int nClickType) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code CODE_YES is treated as confirmation of the delete dialog.
		if(resultCode==ACTIVITY_RESULT.CODE_YES)
			DelFriends();
	}
}
