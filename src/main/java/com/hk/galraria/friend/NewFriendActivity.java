/*
 * Lists incoming friend applications and lets the user accept or refuse them. The list first shows
 * locally stored data, which the server's API_GET_SNSAPPLYLIST reply then replaces. A row action
 * reaches doFriend, which sends API_AGREE_REFUSE_FRIEND, and that reply starts a fresh query, so
 * the list reflects each decision. Going back sets result code 2 before finishing.
 */
package com.hk.galraria.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.hk.galraria.define.ActivityResultListener;
import com.hk.galraria.ifengstar.com.IfengStarWebCmd;
import com.hk.galraria.main.PayCommActivity;
import com.hk.galraria.voip.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendActivity extends PayCommActivity implements ActivityResultListener, View.OnClickListener, IFriendListener{
	private ListView m_new_fiend_lv;
	private NewFriendAdapter m_newFriendAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_new_friend);
		super.setClickEvent();
		// Registers this activity as the ActivityResultListener whose onWebResult receives the
		// request replies.
		SetActyReltLinster(this);
		Init();
	}

	private void Init() {
		InitView();
		setTopView();
		InitData();
		// The adapter must exist before the request, because the reply for API_GET_SNSAPPLYLIST
		// writes into it.
		GetSnsApplyList();
		InitEvent();
	}

	private void InitView() {
		m_new_fiend_lv = (ListView) findViewById(R.id.new_fiend_lv);
	}

	private void setTopView() {
		SetTopMiddleContent(R.string.icon_new_friend);
	}

	private void InitData() {
		// Shows locally cached applications first; the server list replaces them when command
		// API_GET_SNSAPPLYLIST returns.
		m_newFriendAdapter = new NewFriendAdapter(this, m_IfengStarDataApi.getFriendDatas(2));
		m_newFriendAdapter.setIFriendListener(this);
		m_new_fiend_lv.setAdapter(m_newFriendAdapter);
		m_newFriendAdapter.setFriendType(1);
		m_newFriendAdapter.notifyDataSetChanged();
	}

	private void InitEvent() {
		
	}

	@Override
	protected void DoRightEvent() {

	}

	@Override
	protected void doBackEvent() {
		setResult(2);
		finish();
	}

	@Override
	public void onNoWebResult(int nRelCode) {

	}

	@Override
	public void onWebResult(int nCmdType, String sRecData) {
		// API_GET_SNSAPPLYLIST is the application list query; API_AGREE_REFUSE_FRIEND is an accept or
		// refuse, after which the list is fetched again.
		if(nCmdType == IfengStarWebCmd.API_GET_SNSAPPLYLIST){
			try {
				JSONObject obj = new JSONObject(sRecData);
				// A reply without snsApplyList keeps the list already shown.
				if(obj.has("snsApplyList")){
					// If parsing throws, setDatas is skipped and the old rows stay.
					List<Map<String, String>> listDatas = FriendUtils.getSnsApplys(obj.getJSONArray("snsApplyList"));
					m_newFriendAdapter.setDatas(listDatas);
					// Type 1 is set again with the new data, the same as in InitData.
					m_newFriendAdapter.setFriendType(1);
					m_newFriendAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(nCmdType == IfengStarWebCmd.API_AGREE_REFUSE_FRIEND){
			GetSnsApplyList();
		}
	}

	@Override
	public void onClick(View v) {
		 
	}
	
	/**
	 * 获取好友申请列表
	 */
	private void GetSnsApplyList(){
		String sParam = m_IfengStarWebApi.getWebUpdata().getSnsApplyList();
		// The request goes out through ShowNetDialog with its progress, done and failure texts
		// even when sParam is null; the null case also shows a toast.
		ShowNetDialog(IfengStarWebCmd.API_GET_SNSAPPLYLIST, "查询好友申请...", "查询好友申请完成", "查询好友申请失败", sParam, 3);
		if(sParam == null) showToast("未请求到数据", Toast.LENGTH_LONG);
	}
	
	/**
	 * 同意或拒绝好友申请
	 * @param sApplyId 申请ID
	 * @param nApplyStatus 申请状态（同意或拒绝）
	 */
	private void DoAgreeOrRefuseFriend(String sApplyId, int nApplyStatus){
		String sParam = m_IfengStarWebApi.getWebUpdata().doAgreeOrRefuseFriend(sApplyId, nApplyStatus);
		ShowNetDialog(IfengStarWebCmd.API_AGREE_REFUSE_FRIEND, "好友申请处理中...", "好友申请处理完成",
				"好友申请处理失败", sParam, 3);
		if(sParam == null) showToast("未请求到数据", Toast.LENGTH_LONG);
	}
	
	@Override
	public void doFriend(String sApplyId, int nApplyStatus) {
		// Adapter rows call this overload to accept or refuse; the result arrives in onWebResult.
		DoAgreeOrRefuseFriend(sApplyId, nApplyStatus);
		
	}

	@Override
	public void doFriend(int nFriendType, String sFriendId, int nClickType) {
		
	}
}
