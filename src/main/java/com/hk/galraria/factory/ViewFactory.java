/*
 * Turns a view ID from ViewConst into a new instance of the matching view class, built with the
 * given context. Each call builds a new view, and nothing is cached. The result is null when the
 * context check fails or when the ID has no case. Not every ViewConst constant has a case; for
 * example, MAIN_NAVIGATION falls through to default.
 */
package com.hk.galraria.factory;

import android.content.Context;
import android.view.View;

import com.hk.quadadex.wallet.SoftShareMyMoneyView;
import com.hk.galraria.agree.AgreeView;
import com.hk.galraria.bind.BindView;
import com.hk.galraria.browser.BrowserView;
import com.hk.galraria.developing.DevelopingView;
import com.hk.galraria.forgetPwd.ForgetView;
import com.hk.galraria.friend.AddFriendView;
import com.hk.galraria.friend.FriendView;
import com.hk.galraria.friend.NewFriendView;
import com.hk.galraria.help.HelpView;
import com.hk.galraria.modifiPhone.ModifiView;
import com.hk.galraria.modifiPwd.ModifiPwdView;
import com.hk.galraria.nav.NavView;
import com.hk.galraria.pay.PayCancelView;
import com.hk.galraria.pay.PayCheckOrderView;
import com.hk.galraria.pay.PayFailView;
import com.hk.galraria.pay.PayOrderView;
import com.hk.galraria.pay.PayRechargeNoteView;
import com.hk.galraria.pay.PayServRechargeView;
import com.hk.galraria.pay.PayStartView;
import com.hk.galraria.pay.PaySucceedView;
import com.hk.galraria.pay.PaymentDetailListsView;
import com.hk.galraria.phone.PhoneView;
import com.hk.galraria.register.RegSuccessView;
import com.hk.galraria.register.RegView;
import com.hk.galraria.serve.ServeView;
import com.hk.galraria.share.MapSendNaviView;
import com.hk.galraria.share.ShareView;
import com.hk.galraria.softmanager.SoftManagerView;
import com.hk.galraria.softshare.SoftShareContentView;
import com.hk.galraria.trace.TraceView;
import com.hk.galraria.userCentre.UserRechargeView;
import com.hk.galraria.utils.OtherUtil;
import com.hk.galraria.wechatnavi.WeChatNaviView;

/**
 * View Factory
 * @package com.hk.galraria.factory
 * @ClassName: ViewFactory
 */
public class ViewFactory implements ViewConst{
	/**
	 * Passed to OtherUtil.isEmpty as its log flag.
	 */
	private static boolean bOpenLogSmallSwitch = true;
	/**
	 * 获取对应视图
	 * @param context
	 * @param nViewID
	 * @return 未知视图ID时返回null
	 */
	public static View create(Context context, int nViewID) {
		// Stays null unless a case below assigns it.
		View view = null;
		// The switch runs only when OtherUtil.isEmpty reports the context as not empty; otherwise
		// null is returned.
		if(!OtherUtil.isEmpty(context, "Context", bOpenLogSmallSwitch)){
			// Matching is on the numeric value, so each case constant needs a distinct value. For
			// example, create(ctx, 0x0010) matches VIEW_SHARE and returns a new ShareView.
			switch (nViewID) {
			// MAIN_FRIEND (0x0106) is the only MAIN_ constant handled here.
			case MAIN_FRIEND:
				view = new FriendView(context);
				break;
			case VIEW_BIND:
				view = new BindView(context);
				break;
			case VIEW_REG:
				view = new RegView(context);
				break;
			case VIEW_AGREE:
				view = new AgreeView(context);
				break;
			case VIEW_REG_SUCCESS:
				view = new RegSuccessView(context);
				break;
			case VIEW_HELP:
				view = new HelpView(context);
				break;
			case VIEW_PHONE:
				view = new PhoneView(context);
				break;
			case VIEW_TRACE:
				view = new TraceView(context);
				break;
			case VIEW_NAV:
				view = new NavView(context);
				break;
			case VIEW_SHARE:
				view = new ShareView(context);
				break;
			case FRIENDS_NEW_FRIEND:
				view = new NewFriendView(context);
				break;
			case FRIEND_ADD_FRIEND:
				view = new AddFriendView(context);
				break;
			case VIEW_PAYSTART:
				view = new PayStartView(context);
				break;
			// PAY_ORDER and RECHARGE_ONLINE are written in decimal, 32774 and 32773, unlike the
			// hex IDs above.
			case PAY_ORDER:
				view = new PayOrderView(context);
				break;
		  // RECHARGE_ONLINE builds a PayCheckOrderView.
		  case  RECHARGE_ONLINE  :
					view = new PayCheckOrderView(context);
				break;
			// Only PAYMENT_DETAILS2 (524306) has a case. PAYMENT_DETAILS (32770) reaches default
			// and gives null.
			case PAYMENT_DETAILS2:
				view = new PaymentDetailListsView(context);
				break;
			case SOFT_SHARE_CONTENT :
				view = new SoftShareContentView(context);
				break;
			case SOFT_SHARE_MY_MONEY :
				// The only view here imported from the com.hk.quadadex.wallet package.
				view = new SoftShareMyMoneyView(context);
				break;
			case PAY_SERV_RECHARGE :
				view = new PayServRechargeView(context);
				break;
			case PAY_RECHARGE_NOTE :
				view = new PayRechargeNoteView(context);
				break;
			
			// MV_SEND_NAVI (32784) has a case; SEND_NAVI_BACK (32785) does not.
			case MV_SEND_NAVI :
				view = new MapSendNaviView(context);
				break;
			case VIEW_SOFT_MANAGER :
				view = new SoftManagerView(context);
				break;
			case VIEW_BROWSER :
				view = new BrowserView(context);
				break;
			case VIEW_MODIFI :
				view = new ModifiView(context);
				break;
			case VIEW_MODIFI_PWD :
				view = new ModifiPwdView(context);
				break;
			case VIEW_PAY_SUCCEED:
				view = new PaySucceedView(context);
				break;
			case VIEW_PAY_CANCEL:
				view = new PayCancelView(context);
				break;
			case VIEW_PAY_FAIL:
				view = new PayFailView(context);
				break;
			case VIEW_SERVE:
				view = new ServeView(context);
				break;
			case VIEW_FORGET_PWD:
				view = new ForgetView(context);
				break;
			case VIEW_DEVELOPING:
				view = new DevelopingView(context);
				break;
			case VIEW_WECHATNAV:
				view = new WeChatNaviView(context);
				break;
			case VIEW_RECHAGE:
				view = new UserRechargeView(context);
				break;
			// Unlisted IDs leave view null, so callers must check the result.
			default:
				break;
			}
		}
		// Either a newly built view or null; the caller gets no other sign of failure.
		return view;
	}
}
