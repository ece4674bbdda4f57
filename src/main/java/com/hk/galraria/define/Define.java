/*
 * String constants and int codes grouped into nested interfaces by area: broadcast actions,
 * network endpoints, music control, activity results, web API operation ids, UDP up and down
 * commands, tip dialog layouts, handler messages and keys, top tips refresh, and page modes. Each
 * nested interface is its own namespace, so the same number, such as 0x01, means different things
 * in different groups. Code that reads an int must already know which group it came from.
 */
package com.hk.galraria.define;

public interface Define {
	public static final String TAG = "hfc";
	public static final String ACTION_OPEN_GPS = "com.hk.openGps";
	public static final String ACTION_SHOW_DIALOG = "com.hk.showDialog";
	//屏蔽home
	public static final int HOME_BTN = 4097;
	public static final String ACTION_CALL_CENTER = "com.hk.up.gpsinfo";
	public static final String ACTION_CHECK_EXCLU_APK_EXISTE = "com.hk.check_exclu_apk_existe";
	public static final String ACTION_CHECK_APK_VERSION = "com.hk.galraria.action.check_apk_version";
	/**
	 * Network endpoints: one UDP host and port pair and one HTTP URL. The UDP_CMD_UP and
	 * UDP_CMD_DOWN groups below only name commands and hold no address.
	 */
	public interface WEBIPINFO
	{
		public static final String UDP_IP = "203.0.113.10";
		public static final int UDP_PORT = 4755;
		public static final String HTTP_URL = "http://api.example/api.do";
	}
	//广播Action
	public interface BROAST 
	{
		/**
		 * Broadcast action strings; senders and receivers must match them character for character,
		 * so a renamed action is simply never delivered.
		 */
		public static final String ACTION_TIP_STATE = "com.android.update.logstate";
		public static final String ACTION_CLOSE_ACTIVITY = "com.android.close.activity";
		//天气
		public static final String ACTION_MAIN_WEARTH = "com.hk.mv31.broast.wearth";
	}

	/**
	 * One action string, two extra keys for a command and a file path, and five control values
	 * that run from 0 to 4 with no gaps.
	 */
	public interface MUSIC_CTRL 
	{
		public static final String ACTION_MUSIC_CTRL = "com.hk.music.ctrl";
		public static final String VALUE_CTRL_CMD = "music_ctrlcmd";
		public static final String VALUE_MUSIC_PATH = "music_path";
		
		public static final int PLAY = 0;
		public static final int PAUSE = 1;
		public static final int STOP = 2;
		public static final int PRE = 3;
		public static final int NEXT = 4;
	}
	
	/**
	 * Result codes 1 to 7: success and failure, each with and without data, then yes, no and call.
	 */
	public interface ACTIVITY_RESULT{
		public static final int CODE_SUCESS_NODATA = 1;
		public static final int CODE_FAILD_NODATA  = 2;
		public static final int CODE_SUCESS_HASDATA = 3;
		public static final int CODE_FAILD_HASDATA  = 4;
		public static final int CODE_YES		   = 5;
		public static final int CODE_NO 		   = 6;
		public static final int CODE_CALL          = 7;
	}
	
	/** WEB接口操作 */
	public interface UP_WEB_API {
		/**
		 * Web API operation ids. The values skip 0x11 and are listed out of numeric order, for
		 * example 0x25 before 0x20 and 0x41 before 0x39, so check the whole list before adding an
		 * id. 0x01 also equals CMD_REGISTER in CmdConst, so these ids must not be mixed with those
		 * codes.
		 */
		public static final int API_LOGIN = 0x01;
		// 车辆状态信息
		public static final int API_SHEFANG = 0x02;
		public static final int API_CHEFANG = 0x03;
		public static final int API_GETCARSTA = 0x04;
		//更新天气
		public static final int API_UPDATE_WEARTH = 0x05;
		//修改手机号
		public static final int API_MODIFY_PHONE = 0x06;
		// 路况和外勤状态
		public static final int API_WAIQIN_STATE = 0x07;
		public static final int API_LUKUANG_STATE = 0x08;
		// 充值护驾卡
		public static final int API_SERCARD_RECHARGE = 0x09;
		// 调度消息
		public static final int API_DIAODU_UPDATE_ID = 0x25;
		public static final int API_NEW_UPDATE_ID = 0x24;
		public static final int API_LK_UPDATE = 0x22;
		public static final int API_DIAODU_UPDATE = 0x23;
		public static final int API_NEW_UPDATE = 0x20;
		public static final int API_NOTIFY_MSG = 0x21;

		// 下载最后导航
		public static final int API_DOWN_LASTNAVI = 0x10;


		public static final int API_FRIEND_LIST = 0x26;
		public static final int API_FIND_FRIEND_LIST = 0x27;
		public static final int API_NEAR_FRIEND_LIST = 0x28;
		public static final int API_ADD_FRIEND_ID    = 0x30;

		/**
		 * The friend ids are 0x26, 0x27, 0x28, 0x29 and 0x30; 0x2A to 0x2F are unused in this
		 * group.
		 */
		public static final int API_DELETE_FRIEND_ID = 0x29;

		// JIHUO护驾卡
		public static final int API_JIHUO_SERCARD = 0x14;
		// 移除护驾卡
		public static final int API_SERVCARD_REMOVE = 0x19;
		// 更新护驾卡
		public static final int API_SERVCARD_UPDATE = 0x18;
		// 查找好友
		public static final int API_FIND_FRIEND = 0x17;
		// 注册信息
		public static final int API_MESS_REG_MESSCODE = 0x12;
		public static final int API_MESS_REG_USER = 0x13;

		// 找回信息
		public static final int API_MESS_PWD_MESSCODE = 0x15;
		public static final int API_MODIY_USER_PWD = 0x16;
		
		//模块基本信息
		//车牌号
		public static final int API_MODLY_CARNUM = 0x32;
		//发动机号
		public static final int API_MODLY_FDJNUM = 0x33;
		//车架号
		public static final int API_MODLY_CJHNUM = 0x34;
		public static final int API_MODLY_BDHNUM = 0x35;
		//车牌颜色
		public static final int API_MODLY_CARCORLOR = 0x37;
		//更新用户基本详情信息
		public static final int API_UPDATE_USERADDINFO = 0x36;
		//同步系统消息
		public static final int API_UPDATE_SYS_MSG = 0x31;
		
		
		//添加收藏地址
		public static final int API_ADD_FAV_LOG = 0x41;
		//下载收藏地址
		public static final int API_DOWN_FAV_LOG = 0x39;
		//下载最后导航
		public static final int API_DOWN_LASTNAVI_BYUSER = 0x38;
		//车辆初始化信息
		public static final int API_CAR_INI_INFO = 0x42;
		
		public static final int API_AUTO_LAST_NAVI	    = 0x43;
		
		public static final int API_DEL_FAV_LOG	    = 0x40;
		
		//修改密码
		public static final int API_MODIY_PWD	    = 0x44;
		
		//用户注册接口2
		public static final int API_MESS_REG_USER2	    = 0x45;
		//修改手机号获取验证码
		public static final int API_MESS_CHANGEPHONE_MESSCODE	    = 0x46;
		public static final int API_MESS_CHANGEPHONE_MODIY	    = 0x47;
		public static final int API_MESS_CHANGEPHONE_DEL         = 0x48;

		//被围观
		public static final int API_MODLY_SEEME         = 0x49;
		//轨迹
		public static final int API_MODLY_GUIJI         = 0x50;
		//隐藏附近的车
		public static final int API_MODLY_HIDENEAR         = 0x51;
		//检查新版本
		public static final int API_CHECK_NEWVERSION       = 0x52;
	}

	/** 上行操作 */
	public interface UDP_CMD_UP {
		// GPS坐标
		public static final int CMD_GPS = 0x00;
		public static final int CMD_Link = 0x01;
	}

	/** 下行操作 */
	public interface UDP_CMD_DOWN {
		// 导航信息
		public static final int CMD_NAVI = 0x01;
		// 新闻提示
		public static final int CMD_NEWS = 0x02;
		// 注销
		public static final int CMD_LOGOUT = 0x03;
		/**
		 * Down codes run from 0x01 to 0x04, then the weather code jumps to 0x103 (259). It is the
		 * only value in either UDP group that needs more than 8 bits.
		 */
		public static final int CMD_UPDATE_BRO = 0x04;
		//更新天气
		public static final int CMD_WEARTH = 0x103;
	}

	/** 提示对话框 */
	public interface TIP_DIALOG {
		// 界面切换
		public static final int LAYOUT_YESNO = 0x01;
		/**
		 * Layout ids 0x01 to 0x05 and the HANDLE_ ids 0x01 to 0x06 below reuse the same numbers,
		 * so one switch cannot tell a layout id from a handler id.
		 */
		public static final int LAYOUT_NO = 0x02;
		public static final int LAYOUT_LOADING = 0x03;
		public static final int LAYOUT_TIPS = 0x04;
		public static final int LAYOUT_INVISIABLE = 0x05;
		// 关闭弹出窗口
		public static final int HANDLE_CLOSE_DIALOG = 0x01;
		public static final int HANDLE_TIMEOUT_DIALOG = 0x02;
		public static final int HANDLE_REQ_WEB = 0x03;
		public static final int HANDLE_SET_TIPINFO = 0x04;
		// Toast消息显示
		public static final int HANDLE_SHOW_TOAST = 0x05;
		public static final int HANDLE_PARA_HTTPDATA = 0x06;
		public static final int TIME_AOUTO_VALUE = 1500;
		/**
		 * Key strings that readers and writers must use exactly as written, including spellings
		 * such as mestpye and sscuessmess.
		 */
		public static final String INTENT_KEY_BUNDLE = "bundle";
		public static final String BUNDLE_KEY_CMD = "cmdtype";
		public static final String BUNDLE_KEY_NET = "net";
		public static final String BUNDLE_KEY_WEBPARAM = "webparam";
		public static final String BUNDLE_KEY_MESTYPE = "mestpye";
		public static final String BUNDLE_KEY_TIMEOUTTIP = "timeoutTips";
		public static final String BUNDLE_KEY_LEFT_DESCRI = "left_descri";
		public static final String BUNDLE_KEY_RIGHT_DESCRI = "right_descri";
		public static final String BUNDLE_KEY_TIMEOUTVALUE = "timeoutValue";
		public static final String BUNDLE_KEY_SUCESSTIP = "sscuessmess";
		public static final String BUNDLE_KEY_TIPS = "mestips";
	}

	/** TOPTIPS更新信息 */

	public interface TOPINFO {
		/**
		 * 5 * 1000 evaluates to 5000; no unit is stated here.
		 */
		public static final int UPDATE_SINAGEL = 5 * 1000;

		public static final int HANDLE_UPDATE_SINGALE = 0x01;
	}

	public interface PAGEMODE {
		/**
		 * Page modes run from 0x01 to 0x07 with no gaps.
		 */
		public static final int PAGEMODE_NORMAL = 0x01;
		public static final int PAGEMODE_FRIEND = 0x02;
		public static final int PAGEMODE_HISADDR = 0x03;
		public static final int PAGEMODE_FAVADDR = 0x04;
		public static final int PAGEMODE_NEWS = 0x05;
		public static final int PAGEMODE_SYSINFO = 0x06;
		public static final int PAGEMODE_NESBODY = 0x07;
	}
}
