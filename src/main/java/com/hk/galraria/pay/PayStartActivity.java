/*
 * Runs the pay flow as a series of body views, starting at VIEW_PAYSTART. Each view's event
 * chooses the next step. PAY_START shows the order view. PAY_ORDER sends command 37 with the
 * stored "ifengPayId" and "postTime", then shows the success or failure view depending on the
 * result. Login-related outcomes open LoginActivity and close this screen, and register-related
 * outcomes only close it.
 */
package com.hk.galraria.pay;

import android.os.Bundle;

import com.hk.galraria.app.PrentActivity;
import com.hk.galraria.command.CmdEventLinster;
import com.hk.galraria.command.CmdReceiver;
import com.hk.galraria.factory.ViewEventLinster;
import com.hk.galraria.login.LoginActivity;
import com.hk.galraria.title.TitleEventLinster;
import com.hk.galraria.title.TitleView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.voip.R;

//入口界面
public class PayStartActivity extends PrentActivity {	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initTitleView() {
		TitleView titleView = new TitleView(this);
		titleView.setTitle(OtherUtil.getString(this, R.string.wechat_pay));
		setTitleView(titleView);
		
		// Title event TITLE_LEFT closes the entry screen; all other types are ignored.
		titleView.setEventLinster(new TitleEventLinster() {
			public void onTitleEvent(int nType) {
				switch (nType) {
				case TITLE_LEFT:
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
		showStep(VIEW_PAYSTART);
	}

	/** 显示支付流程的一步，它的事件引向下一步 */
	private void showStep(int nView) {
		// Each step builds a new view and attaches a new listener to it, so the switch below
		// handles events from whichever view is showing.
		setBodyView(createView(nView)).setViewEventLinster(new ViewEventLinster() {
			public void onViewEvent(int nEventType) {
				switch (nEventType) {
				case PAY_START:
					showStep(PAY_ORDER);
					break;
				case PAY_ORDER:// 付款之后查询注册是否已支付
					// The result listener is set before the command is sent, so the outcome of
					// command 37 selects the next view.
					CmdReceiver.setEventLinster(new CmdEventLinster() {
						public void onCmdEvent(boolean bSucceed, Object obj) {
							showStep(bSucceed ? VIEW_PAY_SUCCEED : VIEW_PAY_FAIL);
						}
					});
					CmdReceiver.sendCmd(PayStartActivity.this, 37, m_IfengStarDataApi.getMemoryInfo("ifengPayId", ""),
							m_IfengStarDataApi.getMemoryInfo("postTime", ""));
					break;
				case PAY_SUCCEED_LOGIN:
				// All three login outcomes, whether paid, failed or cancelled, go to the same
				// login screen.
				case PAY_FAIL_LOGIN:
				case PAY_CANCEL_LOGIN:
					startActivity(LoginActivity.class);
					finish();
					break;
				case PAY_FAIL_REGISTER:
				case PAY_CANCEL_REGISTER:
					finish();// 回到注册界面
					break;
				default:
					break;
				}
			}
		});
	}
}
