/*
 * Integer command codes grouped under one action string, each naming an operation such as
 * registration, password changes, friends, wallet or navigation. The interface holds only
 * constants, and nothing here ties a code to a handler, so any class that implements it or reads
 * CmdConst values must supply its own dispatch.
 */
package com.hk.galraria.command;

/**
 * Command codes for the com.hk.galraria.command action. Values are not contiguous and mix decimal
 * and hex, so check the whole list for a clash before adding a code.
 */
public interface CmdConst {
	/**
	 * Action string the codes below are grouped under; the codes themselves are plain ints and
	 * hold no reference to it.
	 */
	public static final String ACTION_CMD = "com.hk.galraria.command";

	public static final int CMD_REGISTER = 1;
	public static final int CMD_VERICODE = 2;
	public static final int CMD_INPUT_LINSTER = 3;
	public static final int CMD_MODIFY_PWD = 5;
	public static final int CMD_FIND_PWD = 6;
	//开启爱丰信万能车宿输入
	public static final int CMD_START_IFENGSTAR = 7;
	public static final int CMD_STOP_IFENGSTAR = 8;
	public static final int CMD_UPDATE_APP = 9;
	/**
	 * 0x11 (17) is listed before 0x10 (16). Decimal 9 is followed directly by 16, so values 10 to
	 * 15 are free, as are 4 and 0x23.
	 */
	public static final int CMD_DEL_DOW_APK = 0x11;
	//取消通知
	public static final int CMD_CANCEL_NOTIFI = 0x10;
	
    public static final int CMD_GET_PRE_USER_INFO = 0x12;

	public static final int CMD_GET_MESS_FIND_PWD  = 0x13; 
	public static final int CMD_GET_MESS_MODIFY_PHONE = 0x14;
	public static final int CMD_MODIFY_PHONE = 0x15;
	public static final int CMD_LOGOUT = 0x16;
	public static final int CMD_LAST_NAVI_POI = 0x17;
	public static final int CMD_SHARE_SOFT = 0x18;
	public static final int CMD_CALL = 0x19; 
	public static final int CMD_EXIT_ACCOUNTS = 0x24; 
	public static final int CMD_MEN_NAV = 0x26; 
	public static final int CMD_GET_NAV_POI = 0x27; 
    public static final int CMD_TIPS_LOGIN = 0x28;//通知登陆接口
    /**
     * 0x51 (81) is listed among the 0x2x codes, but its value sits between
     * CMD_SHARE_EXCLU_APK_STATUS at 0x50 and CMD_SEED_APP_VERSION at 0x52.
     */
    public static final int CMD_NOTSEED_APP_VERSION = 0x51;//软件版本没有更新    
    public static final int CMD_CHECK_NAV_IS_EXIST = 0x29;//查询地图是否存在
    public static final int CMD_START_LINK = 0x20;  
    public static final int CMD_OBSERVE = 0x21; 
    public static final int CMD_SET_TEXT_DATA = 0x22; 
  //自动登录
  	public static final int CMD_AUTO_LOGIN = 0x30;

    /**
     * 0x25 fills the gap between 0x24 and 0x26 above.
     */
    public static final int CMD_QUERY_PAY_REG_INFO  = 0x25;

    //开始微信
    public static final int CMD_START_WECHAT = 0x31;
    //好友
  	public static final int CMD_ADD_FRIEND = 0x34;
  	public static final int CMD_FRIEND_INFO = 0x32;
  	public static final int CMD_RIDERS_INFO = 0x33;
  	public static final int CMD_DEL_FRIEND = 0x35;
  	public static final int CMD_LOGINVERICODE = 0x36;
  	//独占apk
  	public static final int CMD_DOWNLOAD_EXCLUAPK = 0x37;
    public static final int CMD_EXCLUAPK_FILE_NOT_EXISTS = 0x38;
    public static final int CMD_SHARE_EXCLU_APK_STATUS = 0x50;
    //独占APP更新
    public static final int CMD_SEED_APP_VERSION = 0x52;
    //独占APP更新下载
    public static final int CMD_SEED_APP_VERSION_DOWNLOAD = 0x53;
    //服务号
    public static final int CMD_CALL_SER_CENTER = 0x49;
    public static final int CMD_GET_APP_RECOMMEND_MONEY = 0x39;
    //银行账户信息
    public static final int CMD_GET_BANK_ACCOUNT_LIST = 0x44;
	//用户信息 
    public static final int CMD_USER_INFO = 0x48;
    //发送导航状态
    public static final int CMD_GET_SEND_NAVI_STATE= 0x46;
    /**
     * Codes 0x40 through 0x49 are all assigned across this block, so a new code needs 0x4A or
     * above, or one of the gaps noted earlier.
     */
    public static final int CMD_VOIP_APP_VERSION = 0x47;
    //发送导航
    public static final int CMD_SEND_NAVI = 0x45;
    //获取推荐注册人数
    public static final int CMD_GET_REC_USER = 0x42;
    //提现申请
    public static final int CMD_WITHDRAWALS_ORDER = 0x43;

    //获取单个的钱包信息
    public static final int CMD_WALLET_INFO = 0x41;
    //交易明细
    public static final int CMD_PAYMENT_DETAILS = 0x40;

}
