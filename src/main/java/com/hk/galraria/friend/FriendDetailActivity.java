package com.hk.galraria.friend;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hk.galraria.api.IfengStarDataApi;
import com.hk.galraria.command.CmdConst;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.utils.ViewUtil;
import com.hk.galraria.voip.R;

import java.util.Map;

public class FriendDetailActivity extends Activity {

	private TextView m_friend_name_tv, m_friend_gpstime_tv, m_friend_vid_tv, m_friend_addr_tv;
	public IfengStarDataApi m_IfengStarDataApi = null;
	private int m_nFriendType;
	private String m_sFriendId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing type extra defaults to 0, which picks the friend_detail layout below.
		m_nFriendType = getIntent().getIntExtra(FriendConst.SHOW_FRIEND_TYPE, 0);
		m_sFriendId = getIntent().getStringExtra(FriendConst.SHOW_FRIEND_ARG);
		m_IfengStarDataApi = new IfengStarDataApi(this);
		// Layout must be set before InitView, since findViewById returns views only from the
		// inflated content.
		if(m_nFriendType == 0)
			setContentView(R.layout.friend_detail);
		else
			setContentView(R.layout.friend_add_detail);
		InitView();
		InitData();
	}

	private void InitView(){
		m_friend_name_tv = (TextView)findViewById(R.id.friend_name_tv);
		m_friend_gpstime_tv = (TextView)findViewById(R.id.friend_gpstime_tv);
		m_friend_vid_tv = (TextView)findViewById(R.id.friend_vid_tv);
		m_friend_addr_tv = (TextView)findViewById(R.id.friend_addr_tv);
	}

	private void InitData(){
		// Both gpstime and addressDisc are dereferenced below, so the returned map must hold
		// non-null values for them.
		Map<String, String> data = m_IfengStarDataApi.getFriendData(m_sFriendId, m_nFriendType);
		m_friend_name_tv.setText(data.get("name"));
		String sGpsTime = data.get("gpstime");
		String[] aGpsTime = null;
		// With a value like "2015-01-02 10:20", only the part before the first space is shown.
		if(sGpsTime.contains(" ")){
			aGpsTime = sGpsTime.split(" ");
		}
		// 只显示日期部分
		m_friend_gpstime_tv.setText(aGpsTime != null ? aGpsTime[0] : sGpsTime);
		String sAddr = data.get("addressDisc");
		StringBuilder sb = new StringBuilder();
		// The province text is appended, then the text after the province marker up to the city
		// marker; with no province marker the address shows empty.
		if(sAddr.contains("省")){
			sb.append(sAddr.substring(0, sAddr.indexOf("省")));
			if(sAddr.contains("市"))
				sb.append(sAddr.substring(sAddr.indexOf("省") + 1, sAddr.indexOf("市")));
		}
		m_friend_addr_tv.setText(sb.toString());
		m_friend_vid_tv.setText(data.get("vid"));
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.detail_state_layt:
				ViewUtil.startActy(this, FriendStateSetActivity.class, 0);
				break;
			case R.id.add_friend_btn:
				// Command CMD_ADD_FRIEND goes with the add button and carries the friend's user id
				// from the intent; command CMD_DEL_FRIEND goes with the delete button and carries that
				// friend's friendId.
				CmdReceiver.sendCmd(this, CmdConst.CMD_ADD_FRIEND, m_sFriendId);
				break;
			case R.id.friend_del_btn:
				CmdReceiver.sendCmd(this, CmdConst.CMD_DEL_FRIEND, m_IfengStarDataApi.getFriendData(m_sFriendId, m_nFriendType).get("friendId"));
				break;
		}
	}
}
