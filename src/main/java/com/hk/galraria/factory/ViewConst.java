package com.hk.galraria.factory;

/**
 * IDs passed to ViewFactory.create and to ViewEventLinster.onViewEvent; each value must stay
 * unique across all constants here.
 */
public interface ViewConst {
	/** 主页面窗口-导航*/
	int MAIN_NAVIGATION = 0x0101;
	/** 主页面窗口-线路跟踪*/
	int MAIN_TRACE = 0x0102;
	/** 主页面窗口-部落*/
	int MAIN_FRIEND = 0x0106;
	/** 主页面窗口-分享*/
	int MAIN_SHARE = 0x0104;
	/** 主页面窗口-概况*/
	int MAIN_HELP = 0x0105;
	/** 主页面窗口-我*/
	int MAIN_PHONE = 0x0103;
	/** 主页面窗口-关于软件*/
	int MAIN_SHARE_SOFT = 0x0107;
	/** 主页面-概况-用户手册*/
	int HELP_USER = 0x0301;
	/** 主页面-概况-聊城网*/
	int HELP_WEB = 0x0302;
	/** 主页面-概况-问题回馈*/
	int HELP_WECHAT = 0x0303;
	/** 主页面-概况-客服热线*/
	int HELP_SERVICE = 0x0304;
	/** 主页面-概况-当前版本*/
	int HELP_VERSION = 0x0305;
	/** 个人中心-注册窗口*/
	int SERVE_REGISTER = 0x0901;
	/** 个人中心-概况窗口*/
	int SERVE_HELP = 0x0902;
	/** 个人中心-绑定窗口*/
	int SERVE_BIND = 0x0903;
	/** 个人中心-软件管理*/
	int SERVE_SOFT_MANAGER = 0x0904;
	/**个人中心-软件分享*/
	int SERVE_SOFT_SHARE = 0x0912;
	/** 个人中心-软件下载*/
	int SERVE_SOFT_LOAD_DOWN = 0x0911;
	/** 离线、调起导航语音提示*/
	int NAV_HANDLE_UPDATE_TIMER =0x0501;
	/** 离线、调起导航语音提示*/
	int NAV_HANDLE_UPDATE_TIPS =0x0502;
	/** 离线、调起导航语音提示*/
	int NAV_HANDLE_START_CALLUP =0x0503;
	/** 服务条款-回退*/
	int VIEW_AGREE = 0x0016;
	/** 个人中心-注册窗口*/
	int VIEW_REG = 0x0012;
	/** 个人中心-设置窗口*/
	int VIEW_SERVE = 0x0009;
	/** 个人中心-打开软件管理*/
	int VIEW_SOFT_MANAGER = 0x0023;
	/**个人中心-通过手机浏览器分享软件*/
	int MV_SOFT_SHARE = 0x8009;
	/** 个人中心-修改窗口*/
	int VIEW_MODIFI= 0x0015;
	/** 个人中心-概况窗口*/
	int VIEW_HELP = 0x0003;
	/** 个人中心-绑定窗口*/
	int VIEW_BIND = 0x0014;
	/** 个人中心-忘记密码*/
	int VIEW_FORGET_PWD = 0x0002;
	/** 支付-支付流程界面*/
	int VIEW_PAYSTART = 0x0006;
	/** 支付-支付成功界面*/
	int VIEW_PAY_SUCCEED = 0x0007;
	/** 支付-支付取消界面*/
	int VIEW_PAY_CANCEL = 0x0020;
	/** 支付-支付失败界面*/
	int VIEW_PAY_FAIL = 0x0019;
	/** 导航窗口*/
	int VIEW_NAV = 0x0005;
	/** 分享窗口*/
	int VIEW_SHARE = 0x0010;
	/** 线路跟踪*/
	int VIEW_TRACE = 0x0011;
	/** 电话Tab*/
	int VIEW_PHONE = 0x0008;
	/**浏览器窗口*/
	int VIEW_BROWSER = 0x0013;
	/**修改密码*/
	int VIEW_MODIFI_PWD = 0x0018;
	/**开发者模式*/
	int VIEW_DEVELOPING = 0x0021;
	/**微信导航模式*/
	int VIEW_WECHATNAV = 0x0022;
	/**注册成功*/
	int VIEW_REG_SUCCESS = 0x0026;
	/**跳入充值界面*/
	int VIEW_RECHAGE = 0x0025;
	/** 新朋友*/
	int FRIENDS_NEW_FRIEND = 0x3001;
	/** 加好友*/
	int FRIEND_ADD_FRIEND = 0x3002;
	
	/** 注册-验证码*/
	int REG_CODE = 0x1201;
	/** 注册-注册*/
	int REG_START = 0x1202;
	/** 注册-服务条款*/
	int REG_AGREE = 0x1203;
	/**注册成功*/
	int REG_SUCCESS = 0x1204;
	/** 忘记密码-获取验证码*/
	int FORGET_PWD_CODE = 0x0201;
	/** 忘记密码-修改密码*/
	int FORGET_PWD_MODIFI = 0x0202;
	/** 支付-开始*/
	int PAY_START = 0x0601;
	/** 支付-注册&修改密码成功*/
	int PAY_SUCCEED_LOGIN = 0x0701;
	/** 支付-注册&修改密码失败*/
	int PAY_FAIL_LOGIN = 0x1902;
	/** 支付-注册&修改密码失败*/
	int PAY_FAIL_REGISTER = 0x1901;
	/** 支付-取消*/
	int PAY_CANCEL_LOGIN = 0x2002;
	/** 支付-取消*/
	int PAY_CANCEL_REGISTER = 0x2001;

	/** 登陆-QQ*/
	int LOGIN_QQ = 0x0401;
	/** 登陆-微信*/
	int LOGIN_WECHAT = 0x0402;
	/** 登陆-新浪微博*/
	int LOGIN_SINA = 0x0403;
	/** 登陆-启动界面*/
	int LOGIN_START = 0x0404;
	/** 登陆-忘记密码*/
	int LOGIN_FORGET = 0x0405;
	/** 登陆-消息弹出登陆*/
	int MSG_LOGIN = 0x0406;
	/** 登陆-注 注意：登录界面消息点击处理*/
	int LOGIN_REG = 0x0407;
	/** 登陆界面-注册*/
	int LOGIN_NORMAL_REG = 0x0408;
	
	/**
	 * A string, not a view or event ID, kept here alongside them.
	 */
	String NAV_PHONE = "0755";
	/** 个人中心*/
	int PAY_ORDER = 32774;
	/** 个人中心*/
	int RECHARGE_ONLINE = 32773;
	/** 个人中心*/
	int SHOW_BANK_CARD_INFO = 32771;
	/** 个人中心-充值明细列表*/
	int PAYMENT_DETAILS = 32770;
	/** 软件分享--内容*/
	int  SOFT_SHARE_CONTENT = 32775;
	/** 软件分享--我的赚钱*/
	int  SOFT_SHARE_MY_MONEY = 32776;
	/** 个人中心-充值明细列表*/
	int PAYMENT_DETAILS2 = 524306;
	/** 个人中心-返回主界面路线*/
	int MV_SEND_NAVI = 32784;
	/** 个人中心-返回主界面路线*/
	int SEND_NAVI_BACK = 32785;
	/** 个人中心-钱包*/
	int MV_WALLET  = 36865;
	
	/** 个人中心-修改用户名*/
	int  USER_MODIFI_NAME = 5889;
	/** 个人中心-充值*/
	int  USER_RECHARGE= 5890;
	/** 个人中心-完成*/
	int  USER_FINISH= 5891;
	/** 个人中心-退出*/
	int  USER_EXIT= 5892;
	/** 个人中心-修改密码*/
	int  USER_MODIFI_PWD= 5893;
	
	/**服务充值*/
	int PAY_SERV_RECHARGE = 5894;
	/**充值须知*/
	int PAY_RECHARGE_NOTE = 5895;
	
	/**第一次修改手机 get-验证码(没有注册)*/
	int MODIFI_PHONE0 = 0x1500;
	/**第一次修改手机 check-验证码(认证)*/
	int MODIFI_PHONE1 = 0x1501;
	/**第一次修改手机 get-验证码(设置)*/
	int MODIFI_PHONE2 = 0x1502;
	/**第二次修改手机 check-验证码(认证)*/
	int MODIFI_PHONE3 = 0x1503;
	/**第二次修改手机 get-验证码(设置)*/
	int MODIFI_PHONE4 = 0x1504;
	
	/**修改密码*/
	int MODIFI_PWD_START = 0x1801;
}
