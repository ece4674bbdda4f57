/*
 * A friend search panel built as an embeddable view. Its search button clears cached type-1 rows,
 * sends the typed keyword, and registers a command listener. The adapter is only created inside
 * that listener's success path, so the list stays empty until a search succeeds.
 */
package com.hk.galraria.friend;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.interfase.CommView;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

/**
 * View form of the friend search; the list is reloaded from cached type-1 rows after command
 * CMD_RIDERS_INFO succeeds.
 */
public class AddFriendView  extends FriendCommView implements CommView,View.OnClickListener{
	
	private ListView m_show_friend_lv;
	public IfengStarDataApi m_IfengStarDataApi=null;
	private NewFriendAdapter m_newFriendAdapter;
	private Context m_context;
	
	public AddFriendView(Context context) {
		super(context);    
        m_context=context;
        m_IfengStarDataApi=new IfengStarDataApi(m_context);
		View.inflate(context, R.layout.main_add_friend, this);
		InitView();
		initBtnClickEnvent();
	}

	private void InitView() {
		m_show_friend_lv=(ListView)findViewById(R.id.add_friend_show_lv);
	}

	private void InitData() {
		m_newFriendAdapter=new NewFriendAdapter(m_context, m_IfengStarDataApi.getFriendDatas(1));
		m_show_friend_lv.setAdapter(m_newFriendAdapter);
		m_newFriendAdapter.notifyDataSetChanged();
		m_newFriendAdapter.setFriendType(0);
		// The host context must implement IFriendListener, or this cast throws ClassCastException;
		// row actions are forwarded to it.
		m_newFriendAdapter.setIFriendListener((IFriendListener) m_context);
	}

	
	@Override
	public void initBtnClickEnvent() {
		ViewUtil.setViewOnClick(this, R.id.add_friend_search_btn, this);
	}

	
	@Override
	public void onClick(View v) {
		int nKey=v.getId();
		switch (nKey) {
		
		case R.id.add_friend_search_btn:
			String keystr=ViewUtil.getEditTextString(this, R.id.add_friend_search_keystr_et);
			m_IfengStarDataApi.DelFriendByType(1);
			CmdReceiver.sendCmd(getContext(), CMD_RIDERS_INFO, keystr);
			// The listener is registered after the command is sent, and each successful reply
			// creates a new adapter.
			CmdReceiver.setEventLinster(new CmdEventLinster() {
				
				@Override
				public void onCmdEvent(boolean bSucceed, Object object) {
					if (bSucceed) {
						InitData();
						
	            	}
				}
			});
			break;

		default:
			break;
		}
	}
	
}
