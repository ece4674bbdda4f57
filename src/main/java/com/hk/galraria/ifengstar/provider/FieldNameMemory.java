/*
 * Holds string key names as interface constants, which Java makes public static final, for user
 * profile, service dates, login, vehicle, app version, navigation tasks, orders, payments, share
 * rewards, recharges, bills and bank cards. Nothing here stores values; code reads and writes
 * under these names. Several constants share one string and so address the same key. The bill,
 * bank card and order keys are the same strings as the column names that DatabaseHelperPay
 * creates, so a change to either side must be mirrored.
 */
package com.hk.galraria.ifengstar.provider;

/**
 * 
 * 定义共用 Memory 属性名
 * 
 */
public interface FieldNameMemory {

	/** 用户资料与登陆状态 */
	String Sex = "sex";
	String Birthday = "birthday";
	String NickName = "nickName";
	String FreindSeeMe = "FreindSeeMe";
	String TrackReport = "trackreport";
	String LoginStatus = "loginstatus";
	/**
	 * Four separate keys; "phone1" to "phone4" do not collide with MOBILE_PHONE.
	 */
	String PHONE1 = "phone1";
	String PHONE2 = "phone2";
	String PHONE3 = "phone3";
	String PHONE4 = "phone4";
	String NearInvisible = "nearinvisible";
	/**
	 * Same string as the mobilePhone column of friend_info.
	 */
	String MOBILE_PHONE = "mobilePhone";

	/** 服务到期状态 */
	String ServCard = "servcard";
	String ServCardRemanDay = "servcardremanday";
	String ServState = "servstate";
	String ServDateStart = "servdatestart";
	String ServDateEnd = "servdateend";

	/** 用户名密码 */
	String LoginName = "loginname";
	String LoginPwd = "loginpwd";
	String REG_USER_NAME = "reg_user_name";
	String REG_USER_PASS = "reg_user_pass";

	/*** 车辆信息 */
	String CarVin = "carvin";
	/**
	 * Compared as the exact string "CarVid", unlike the lower-case "carvin" above.
	 */
	String CarVid = "CarVid";
	String EngineNum = "EngineNum";
	String CarPolicyNum = "carpolicynum";
	String CarType = "cartype";
	String CarCorlor = "carcorlor";

	/** 向导航请求入网 */
	String SEND_NAVI_TASKID = "taskId";
	/** mac硬件地址 */
	String MacId = "macid";

	String APK_NAME = "apkname";
	String APK_SIZE = "apkSize";
	String APP_NAME = "appname";
	String APP_DESCR = "appDescr";

	/** APK最新版本信息 */
	String VER_NAME = "verName";
	String VER_CODE = "verCode";
	String DOWNLOAD_URL = "downloadUrl";
	String DOWNLOAD_URL_EXCLUSIVE = "downloadUrlByExclusive";

	/** 心跳使用的 appcookie */
	String AppCookie = "appcookie";

	/** 移动地图的地址 */
	String Address = "address";

	/** 是否能酷车宝付款 */
	String PAY_FLAG = "pay_flag";

	/** 酷车宝付款到期时间 */
	String PAY_EXPIRE_TIME = "payExpireTime";

	/** 酷车宝付款状态 */
	String PAY_STATUS = "payStatus";

	String IP = "ip";

	/** 平台类型 */
	String PHONE_TYPE = "phoneType";
	
	/**
	 * UDP 状态
	 */
	String UDP_CONET_STATUS = "udpconetstatus";

	/** 导航任务及结果 */
	String contCheckPoi = "contCheckPoi";
	String startNaviError = "startNaviError";
	String downNaviError = "downNaviError";
	String taskStatus = "taskStatus";
	/**
	 * Same value as SEND_NAVI_TASKID, so both constants name one key and writing through either
	 * overwrites the other.
	 */
	String taskId = "taskId";
	String taskResult = "taskResult";
	String loginOut = "loginOut";
	
	String REGISTER_STATUS = "registerStatus";//注册流程使用
	String PRE_USER_ID="preUserId";//注册完后的登录记录userid
	String PREPARE_REG_PHONE="prepareRegPhone";//待注册的车辆绑定手机号码
	String PREPARE_REG_PWD="prepareRegPwd";//待注册的车辆绑定密码
	/**
	 * "id" is also the value of BILLIS_ID and RECHARGE_ORDER_ID, and it is a column name in both
	 * order_info and pay_bills_info.
	 */
	String ORDER_ID="id";              					   //订单ID
	String ORDER_TITLE="orderTitle";                       //商品名称
	String ORDER_MEMO="orderMemo";                         //订单说明
	/**
	 * From here through ORDER_PAY_TIME, each value equals a column name in order_info.
	 */
	String ORDER_TOTAL_FEE="totalFee";                     //订单总金额
	String ORDER_ORDER_FEE="orderFee";                     //订单金额
	/**
	 * Same "orderFee" as ORDER_ORDER_FEE and RECHARGE_ORDERFEE, so all three read one value.
	 */
	String ORDER_FEE="orderFee";                           //订单金额
	String ORDER_FEE_TYPE="feeType";                       //币种
	String ORDER_CREATE_TIME="createTime";                 //创建时间
	String ORDER_EXPIRE_TIME="expireTime";                 //过期时间
	String ORDER_PAY_TYPE="payType";					   //支付方式
	String ORDER_PAY_STATUS="payStatus";			       //订单支付状态
	String ORDER_PAY_TIME="payTime";                       //支付时间	
	/**
	 * Same value as ORDER_TITLE and RECHARGE_ORDERTITLE.
	 */
	String ORDER_ORDER_TITLE="orderTitle";                 //商品名称
	String THIRD_PAY_ID="thirdPayId";                      //第三支付接返回的ID
	String THIRD_PRE_PAY_ID="thirdPrePayId";               //第三支付接返回的第三方支付平台的交易号
	String USER_ID="userId";							   //用户ID
	String IFENG_PAY_ID="ifengPayId";                      //本次支付ID
	String TOTAL_WITHDRAWALS="totalWithdrawals";           //总提现金额
	String SHARE_TOTAL_PROFIT="totalProfit";              //总分享奖金
	/**
	 * SHARE_MONEY_ONE to THREE equal SHARE_LV1_PROFIT to LV3_PROFIT, and SHARE_MONEY_TOTAL equals
	 * SHARE_TOTAL_PROFIT, so each pair is one key.
	 */
	String SHARE_MONEY_ONE="Lv1Profit";
	String SHARE_MONEY_TWO="Lv2Profit";
	String SHARE_MONEY_THREE="Lv3Profit";
	String SHARE_MONEY_TOTAL="totalProfit";
	/**
	 * Each equals the matching SHARE_LVn_MANTIME value.
	 */
	String SHARE_PEOP_COUNT_ONE="Lv1ManTime";
	String SHARE_PEOP_COUNT_TWO="Lv2ManTime";
	String SHARE_PEOP_COUNT_THREE="Lv3ManTime";
	String SHARE_LV1_PROFIT="Lv1Profit"; 				//一级奖金
	String SHARE_LV1_MANTIME="Lv1ManTime";				//一级邀请人数
	String SHARE_LV2_PROFIT="Lv2Profit"; 				//二级奖金
	String SHARE_LV2_MANTIME="Lv2ManTime";				//二级邀请人数
	String SHARE_LV3_PROFIT="Lv3Profit"; 				//三级奖金
	String SHARE_LV3_MANTIME="Lv3ManTime";				//三级邀请人数
	String WITHDRAWAL_BALANCE="withdrawalBalance";         //可提现金额
	
	/**导航充值***/
	String BALANCE="balance";         
	String SRV_START_TIME="srvStartTime";
	String SRV_END_TIME="srvEndTime";
	String RECHARGE_FOR_OTHER="rechargeForOther";
	String RECNAME="recName";
	String RECHARGE_PRODUCT_NAME="productName";
	String RECHARGE_PRODUCT_PRICE="productPrice";
	String RECHARGE_SALE_PRICE="salePrice";
    /**充值成功返回***/
	String RECHARGE_ORDER_ID="id";         
	/**
	 * These reuse the order_info column strings orderTitle, orderFee and totalFee; only payId is
	 * new.
	 */
	String RECHARGE_ORDERTITLE="orderTitle";
	String RECHARGE_ORDERFEE="orderFee";
	String RECHARGE_TOTALFEE="totalFee";
	String RECHARGE_PAYID="payId";
	
	
	String BILLIS_LIST="billsList"; //账单信息集合
	/**
	 * count, pageCount, pageNo and pageSize are not columns of pay_bills_info, unlike the BILLIS_
	 * keys that follow.
	 */
	String BILLIS_COUNT="count"; 
	String BILLIS_PAGECOUNT="pageCount"; 
	String BILLIS_PAGENO="pageNo"; 
	String BILLIS_PAGESIZE="pageSize"; 
	/**
	 * From here through BILLIS_ACCEPT_USERID, each value matches a pay_bills_info column name
	 * character for character.
	 */
	String BILLIS_ID="id"; 
	String BILLIS_INOUT_TYPE="inOutType"; 
	String BILLIS_BILLING_TYPE="billingType"; 
	String BILLIS_BILLING_ID="billingId"; 
	String BILLIS_BILLING_FEE="billingFee"; 
	String BILLIS_BALANCE_BEFORE="balanceBefore"; 
	String BILLIS_BALANCE_AFTER="balanceAfter"; 
	String BILLIS_BILLING_TIME="billingTime"; 
	String BILLIS_PLATFORM_TYPE="platformType"; 
	String BILLIS_INCOME_USERID="incomeUserId"; 
	String BILLIS_ACCEPT_USERID="acceptUserId"; 
	
	
	/**
	 * Each BANK_CARD_ value matches a pay_bank_card column exactly, including "isDefaut", so
	 * renaming either breaks the pairing.
	 */
	String BANK_CARD_BANKACCID="bankAccId"; 
	String BANK_CARD_BANKCODE="bankCode"; 
	String BANK_CARD_BANKNAME="bankName"; 
	String BANK_CARD_BANKACCOUNT="bankAccount"; 
	String BANK_CARD_ISDEFAUT="isDefaut"; 
}
