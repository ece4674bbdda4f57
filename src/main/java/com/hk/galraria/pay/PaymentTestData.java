/*
 * Builds five placeholder rows for display before real bills arrive. Each map holds a title from
 * pay_detail_title1 to pay_detail_title5, one fixed time and the amount "100.00".
 */
package com.hk.galraria.pay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentTestData {
	/**
	 * These keys differ from the billingType, billingTime and balance keys that
	 * PaymentDetailsAdapter reads.
	 */
	public static final String PAY_DETAIL_TITLE = "pay_detail_title";
	public static final String PAY_DETAIL_TIME = "pay_detail_time";
	public static final String PAY_DETAIL_MONEY = "pay_detail_money";
	
	public static List<Map<String, String>> getFriendDatas() {
		List<Map<String, String>> dataLists = new ArrayList<Map<String,String>>();
		for (int i = 0; i < 5; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(PAY_DETAIL_TITLE, PAY_DETAIL_TITLE + (i+1));
			map.put(PAY_DETAIL_TIME, "2015-11-23 15:19:56");
			map.put(PAY_DETAIL_MONEY, "100.00");
			dataLists.add(map);
		}
		return dataLists;
	}
	
}
