package com.hk.galraria.bind;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.modifiPhone.ModifiActivity;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

/**
 * 绑定手机号码的界面
 *
 */
public class BindActivity extends PrentActivity {

	
	@Override
	public void initTitleView() {
		// The title's back event (TITLE_LEFT) closes this screen; other title events are ignored.
		TitleView titleView = new TitleView(this);
		titleView.setTitle(OtherUtil.getString(this, R.string.bind_phone));
		setTitleView(titleView);
		
		setTitleView(titleView);
		titleView.setEventLinster(new TitleEventLinster() {

			@Override
			public void onTitleEvent(int nType) {
				switch (nType) {
				case TITLE_LEFT: // 返回
					finish();
					break;

				default:
					break;
				}

			}
		});
		
	}
	
	@Override
	public void initBodyView() {
		// VIEW_BIND is built by createView; its events MODIFI_PHONE0 to MODIFI_PHONE4 map to slot
		// indexes 0 to 4 in the same order as the five phone rows.
		setBodyView(createView(VIEW_BIND)).setViewEventLinster(new ViewEventLinster() {

			@Override
			public void onViewEvent(int nType) {
				switch (nType) {
				case MODIFI_PHONE0:
				{ // 修改手机号码1
					startModifi(0);
				}
					break;
				case MODIFI_PHONE1:
				{ // 修改手机号码2
					startModifi(1);
				}
					break;
				case MODIFI_PHONE2:
				{ // 修改手机号码3
					startModifi(2);
				}
					break;
				case MODIFI_PHONE3:
				{ // 修改手机号码4
					startModifi(3);
				}
					break;
				case MODIFI_PHONE4:
				{ // 修改手机号码5
					startModifi(4);
				}
					break;
					
					
				default:
					break;
				}
				
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The body is rebuilt on every resume, so returning from the modify screen re-sends the
		// query and shows the updated numbers.
		initBodyView();
	}
	
	/**
	 * The slot index goes into memory as a string under "phoneType" before the modify screen
	 * starts, so that screen can read which number to change, e.g. 2 becomes "2".
	 */
	private void startModifi(int nType) {
		m_IfengStarDataApi.setMemoryInfo("phoneType", nType + "");
		startActivity(ModifiActivity.class);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// CMD_OBSERVE is sent again with "0" and the same five keys once the screen is gone; the
		// query in BindView sends "1".
		CmdReceiver.sendCmd(getContext(), 
				CMD_OBSERVE, "0", 
				"mobilePhone", 
				"phone1", 
				"phone2", 
				"phone3", 
				"phone4");
	}
}
