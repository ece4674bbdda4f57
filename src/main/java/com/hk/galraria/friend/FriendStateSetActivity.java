/*
 * Lets the user mark one of three friend-state rows: tapping a row shows its check image and hides
 * the other two.
 */
package com.hk.galraria.friend;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.hk.galraria.voip.R;

public class FriendStateSetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_state_setting);
	}

	public void onClick(View v) {
		int nValue = v.getId();
		// Any other view id is ignored.
		switch (nValue) {
			case R.id.friend_state_no_layt:
			case R.id.friend_state_only_online_layt:
			case R.id.friend_state_only_hidden_layt:
				setChooseState(nValue);
				break;
		}
	}

	private void setChooseState(int nState){
		// Each image is tested against the tapped row's id, so exactly one of the three is VISIBLE
		// and the rest are GONE.
		getView(R.id.friend_state_no_iv).setVisibility(nState == R.id.friend_state_no_layt?View.VISIBLE:View.GONE);
		getView(R.id.friend_state_only_online_iv).setVisibility(nState == R.id.friend_state_only_online_layt?View.VISIBLE:View.GONE);
		getView(R.id.friend_state_only_hidden_iv).setVisibility(nState == R.id.friend_state_only_hidden_layt?View.VISIBLE:View.GONE);
	}

	private View getView(int nViewId){
		return findViewById(nViewId);
	}
}
