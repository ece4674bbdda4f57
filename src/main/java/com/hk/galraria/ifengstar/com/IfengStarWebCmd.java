/*
 * Integer codes that identify web API requests. Values are written in both decimal and hex, are
 * not in numeric order, and are not unique: 86 names three requests, while 87 and 89 each name
 * two. Java rejects two case labels with the same value in one switch, so names that share a value
 * cannot both be labels in one switch, and a receiver cannot tell them apart by the code alone.
 */
package com.hk.galraria.ifengstar.com;

public interface IfengStarWebCmd {
	public static final int API_LOGIN = 1;
	public static final int API_SHEFANG = 2;
	public static final int API_CHEFANG = 3;
	public static final int API_GETCARSTA = 4;
	public static final int API_UPDATE_WEARTH = 5;
	public static final int API_MODIFY_PHONE = 6;
	public static final int API_WAIQIN_STATE = 7;
	public static final int API_LUKUANG_STATE = 8;
	public static final int API_SERCARD_RECHARGE = 9;
	/**
	 * Jumps from 9 to 16; the codes skip numbers and are not grouped by value.
	 */
	public static final int API_DOWN_LASTNAVI = 16;
	public static final int API_JIHUO_SERCARD = 20;
	public static final int API_MESS_REG_MESSCODE = 18;
	public static final int API_MESS_REG_USER = 19;
	public static final int API_MESS_PWD_MESSCODE = 21;
	public static final int API_MODIY_USER_PWD = 22;
	public static final int API_FIND_FRIEND = 23;
	public static final int API_SERVCARD_UPDATE = 24;
	public static final int API_SERVCARD_REMOVE = 25;
	public static final int API_FRIEND_LIST = 38;
	public static final int API_MODLY_CARNUM = 50;
	public static final int API_MODLY_FDJNUM = 51;
	public static final int API_MODLY_CJHNUM = 52;
	public static final int API_MODLY_BDHNUM = 53;
	public static final int API_MODLY_CARCORLOR = 55;
	public static final int API_LK_UPDATE = 34;
	public static final int API_NEW_UPDATE = 32;
	public static final int API_NOTIFY_MSG = 33;
	public static final int API_DIAODU_UPDATE = 35;
	public static final int API_NEW_UPDATE_ID = 36;

	public static final int API_CHECK_NEWVERSION = 82;
	public static final int API_UPDATE_USERADDINFO = 54;	
	public static final int API_UPDATE_SYS_MSG = 49;
	public static final int API_DIAODU_UPDATE_ID = 37;
	
	public static final int API_AGREE_REFUSE_FRIEND = 118;
	public static final int API_DOWN_LASTNAVI_BYUSER = 56;
	public static final int API_DOWN_FAV_LOG = 57;
	public static final int API_ADD_FRIEND = 89;
	public static final int API_MODIY_PWD = 68;
	public static final int API_DEL_FAV_LOG = 64;
	public static final int API_ADD_FAV_LOG = 65;
	public static final int API_FIND_FRIEND_LIST = 39;
	public static final int API_AUTO_LAST_NAVI = 67;
	public static final int API_NEAR_FRIEND_LIST = 40;
	public static final int API_MODLY_CARTYPE = 86;
	
	public static final int API_CAR_INI_INFO = 66;
	/**
	 * Same value, 86, as API_MODLY_CARTYPE above and API_CHECK_NAVIPOI below.
	 */
	public static final int API_UNBIND_SERCARD = 86;
	public static final int API_CHECK_NAVIPOI = 86;
	public static final int API_ADD_FRIEND_ID = 48;
	public static final int API_DELETE_FRIEND_ID = 41;
	public static final int API_MODLY_HIDENEAR = 81;
	public static final int API_MODLY_GUIJI = 80;
	/**
	 * Same value, 89, as API_ADD_FRIEND.
	 */
	public static final int API_Del_FRIEND = 89;
	public static final int API_MESS_REG_USER2 = 69;
	public static final int API_UPDATE_USERINFO = 84;
	public static final int API_SEND_NAVIPOI = 85;
	public static final int API_CHECK_APK_CREATE = 120;
	public static final int API_FIND_FRIEND_CURR_LIST = 121;
	public static final int API_PAY_REG_USER = 87;	
	public static final int API_MESS_CHANGEPHONE_MESSCODE = 70;	
	public static final int API_MESS_CHANGEPHONE_MODIY = 71;	
	public static final int API_MESS_CHANGEPHONE_DEL = 72;
	public static final int API_MODLY_SEEME = 73;	
	public static final int API_GETAPP_RECOMMEND_MONEY = 97;	
	/**
	 * Same value, 87, as API_PAY_REG_USER.
	 */
	public static final int API_GET_PRE_USER_INFO = 87;	
	public static final int API_GET_PAY_REG_INFO = 88;	
	
	/**
	 * Start of the hex codes: 0x63 is 99; this group spans 0x60 (96) to 0x77 (119) and collides
	 * with none of the decimal codes, such as 97 and 118.
	 */
	public static final int API_GETRECHARGE_ORDERID = 0x63;
	/**
	 * 0x69 is 105.
	 */
	public static final int  API_WITHDRAWALS_ORDER    = 0x69;
	/**
	 * 0x73 is 115.
	 */
	public static final int  API_DEL_BANK    = 0x73;
	public static final int  API_SEND_NAVI    = 0x70;
	
	/**
	 * 0x64 is 100.
	 */
	public static final int  API_GETWALLET_INFO    = 0x64;
	
	public static final int  API_PAYMENT_DETAILS   = 0x62;
	
	/**
	 * 0x60 is 96, the lowest hex code, one below decimal 97 used by API_GETAPP_RECOMMEND_MONEY.
	 */
	public static final int  API_GETCONFIGINFO   = 0x60;
	/**
	 * 0x66 is 102, not the decimal 66 used by API_CAR_INI_INFO.
	 */
	public static final int  API_GET_RECHARGE_HISTORYS = 0x66;
	public static final int  API_GET_RECHARGE_HISTORY_INFO = 0x67;
	public static final int API_GET_REC_USER = 0x68;
	public static final int API_GET_BANK_CARDS = 0x65;
	public static final int API_SET_BANK = 0x72;
	public static final int API_GET_SNSAPPLYLIST = 0x75;
	/**
	 * 0x77 is 119, the highest hex code.
	 */
	public static final int API_CHECK_ORDER = 0x77;
	public static final int API_GET_ORDERINFO = 0x74;
	/**
	 * From here on the codes are decimal again, 128 to 132.
	 */
	public static final int API_SHARE_EXCLU_APK_STATUS = 130;
	public static final int API_REG_SEMEN = 128;
	public static final int API_QUERY_USER_INFO = 129;
	public static final int API_NOTSEED_APP_VERSION = 131;	
	public static final int API_SEED_APP_VERSION = 132;	
}
