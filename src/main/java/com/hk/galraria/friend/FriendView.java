/*
 * Shows the current friend list. Construction asks for friend data with CMD_FRIEND_INFO; a
 * successful reply fills the list from stored friend data, and tapping a row opens a detail
 * screen.
 */
package com.hk.galraria.friend;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

public class FriendView extends FriendCommView implements CommView, View.OnClickListener, AdapterView.OnItemClickListener{
	private Context m_context;
	private NewFriendAdapter m_newFriendAdapter;
	private ListView m_show_friend_lv;
	public FriendView(Context context) {
		super(context);
		m_context = context;
		inflate(context, R.layout.main_friend, this);
		// InitView must run before SendCmd, since a reply calls InitData, which uses the list
		// view.
		InitView();
		SendCmd();
		initBtnClickEnvent();
	}

	private void SendCmd() {
		CmdReceiver.sendCmd(getContext(), CMD_FRIEND_INFO, "", "");
		CmdReceiver.setEventLinster(new CmdEventLinster() {
			@Override
			public void onCmdEvent(boolean bSucceed, Object obj) {
				// A failed reply leaves the list without an adapter.
				if(bSucceed)
					InitData();
			}
		});
	}

	private void InitView() {
		m_show_friend_lv = (ListView) findViewById(R.id.show_friend_lv);
	}
	
	private void InitData(){
		// The list shows the friends the command CMD_FRIEND_INFO reply stored (type-0 rows).
		m_newFriendAdapter = new NewFriendAdapter(m_context, m_IfengStarDataApi.getFriendDatas(0));
		m_show_friend_lv.setAdapter(m_newFriendAdapter);
		m_newFriendAdapter.notifyDataSetChanged();
		m_newFriendAdapter.setFriendType(2);
		// The context must implement IFriendListener, or this cast throws ClassCastException.
		m_newFriendAdapter.setIFriendListener((IFriendListener) m_context);
		m_show_friend_lv.setOnItemClickListener(this);
	}
	
	@Override
	public void initBtnClickEnvent() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This also needs the context to be a FriendActivity; it passes type 0 and the tapped
		// row's friendUserId.
		ViewUtil.startActy((FriendActivity)m_context, FriendDetailActivity.class, 0, m_newFriendAdapter.getItem(position).get("friendUserId"));
	}
	
	
}
