package com.hk.galraria.ifengstar.provider;

/**
 * 
 * 定义共用的 SharedPreferences 属性名
 * 
 */
public interface FieldNameGlobal {
	
	/**
	 * 程序是否首次加载
	 */
	String AppFirstRun = "AppFirstRun";

	
	/**
	 * 上次登陆账号
	 */
	String LAST_LOGIN_NAME = "LastLoginName";

	/**
	 * 上次登陆密码
	 */
	String LAST_LOGIN_PWD = "LastLoginPwd";

	/**
	 * 自动登陆
	 */
	String AUTOLOGIN = "autoLogin";
	
	/**
	 * localPoi 本地搜索
	 */
	String LastPoiTaskId = "LastPoiTaskId";
	/**
	 * The stored key string is "updPoiTaskId". Existing saved values can only be read back under
	 * that exact spelling.
	 */
	String udpPoiTaskId = "updPoiTaskId";
	
	/**
	 * 车导APK最新版本信息
	 */
	String APP_CREATE_STATUS = "apkCreateStatus";
	
	/**
	 * This key and the next hold separate paths. One is for the normal download, the other for the
	 * exclusive download.
	 */
	String LOCAL_APK_PATH = "localApkPath";
	
	String LOCAL_EXCLU_APK_PATH = "localExcluApkPath";
	
	/**
	 * udp 的 ip 和 端口
	 */
	String UDP_IP = "udp_ip";
	/**
	 * This is read together with UDP_IP, and both keys must stay unchanged for saved settings to
	 * load.
	 */
	String UDP_PORT = "udp_port";

	/**推荐人**/
	String RECOMMUSERID = "recommUserId";
	
	/**
	 * The longitude, latitude and state keys are written and read as a group.
	 */
	String GAODE_SDK_NET_LOCA_LON = "net_loca_lon";  //网络定位 - 经度
	String GAODE_SDK_NET_LOCA_LAT = "net_loca_lat";  //网络定位 - 纬度
	String GAODE_SDK_NET_LOCA_STATE = "net_loca_state";  //网络定位 - 状态
	
	
	String NAVI_TYPE = "navi_type"; //API导航还是精简导航 
	String MAP_NAVI_PKG_NAME = "map_navi_pkg_name"; //地图导航程序包名
	
	String CALL_CENTER_PHONE = "callCenterPhone";	//呼叫中心热线
	String EMOTIONAL_HOTLINE = "hotline";	//声通情感陪护热线
	String MEN_NAVI_PHONE = "menNaviPhone";	//人工导航热线
	String TRANSFER_PHONE = "transferPhone";	//呼叫转移对方电话
	String BaiDuMapWebsite = "baidumapWebsite";	//百度首页网址
	String anvaWebsite = "anvaWebsite";	//酷车导航警用地图下载网址
	/**
	 * The key string is the same as CALL_CENTER_PHONE, so both constants read and write one entry.
	 */
	String callCenterPhone = "callCenterPhone";	//呼叫中心电话
}
