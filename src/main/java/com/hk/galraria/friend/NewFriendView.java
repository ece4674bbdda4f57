/*
 * Inflates the new-friend layout into this view and fills its ListView with a NewFriendAdapter
 * over getFriendDatas(2), set to type 1 so rows show incoming requests. Data is loaded once, at
 * construction.
 */
package com.hk.galraria.friend;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hk.galraria.interfase.CommView;
import com.hk.galraria.voip.R;

public class NewFriendView extends FriendCommView implements CommView,View.OnClickListener,AdapterView.OnItemClickListener{
	private Context m_context;
	private NewFriendAdapter m_newFriendAdapter;
	private ListView m_new_fiend_lv;
	public NewFriendView(Context context){
		super(context);
		m_context = context;
		View.inflate(context, R.layout.friend_new_friend, this);
		InitView();
		InitData();
		initBtnClickEnvent();
	}
	

	private void InitView() {
		m_new_fiend_lv = (ListView)findViewById(R.id.new_fiend_lv);
	}
	private void InitData() {
		m_newFriendAdapter = new NewFriendAdapter(m_context, m_IfengStarDataApi.getFriendDatas(2));
		m_new_fiend_lv.setAdapter(m_newFriendAdapter);
		m_newFriendAdapter.notifyDataSetChanged();
		m_newFriendAdapter.setFriendType(1);
		// Throws ClassCastException unless the Context given to the constructor implements
		// IFriendListener; that Context receives every accept and refuse action.
		m_newFriendAdapter.setIFriendListener((IFriendListener) m_context);
		m_new_fiend_lv.setOnItemClickListener(this);
	}


	@Override
	public void initBtnClickEnvent() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
