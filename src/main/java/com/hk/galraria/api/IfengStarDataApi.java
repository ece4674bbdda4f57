/*
 * Wraps the app's own content provider so that callers can read and write name/value settings,
 * address lists, messages, friends, bills, bank cards and orders without building URIs. The
 * constructor derives one content URI per table from the package name, and each accessor runs a
 * ContentResolver query, insert or delete against that URI. Name/value pairs in the global and
 * memory tables go through getStringValueFromTable and setStringValue2Table, and observers
 * registered per name receive change callbacks, for example a DataObserver that hands them to a
 * Handler. List readers copy each cursor row into a map of column name to string and close the
 * cursor, while raw Cursor getters leave closing to the caller.
 */
package com.hk.galraria.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.hk.galraria.ifengstar.provider.DatabaseHelperFavPoi;
import com.hk.galraria.ifengstar.provider.DatabaseHelperFriends;
import com.hk.galraria.ifengstar.provider.DatabaseHelperGlobal;
import com.hk.galraria.ifengstar.provider.DatabaseHelperHistoryPoi;
import com.hk.galraria.ifengstar.provider.DatabaseHelperMemory;
import com.hk.galraria.ifengstar.provider.DatabaseHelperNewsMsg;
import com.hk.galraria.ifengstar.provider.DatabaseHelperPay;
import com.hk.galraria.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IfengStarDataApi
{
	/**
	 * Log tag, the fully qualified class name, used by setMemoryInfo and setStringValue2Table.
	 */
	private String TAG=IfengStarDataApi.class.getName();
	
	/**
	 * Context whose ContentResolver serves every call and whose package name forms the authority
	 * of every URI built here.
	 */
	private Context m_context;
	private String contprovider = null;
	
	private final String TABLE_GLOBAL = DatabaseHelperGlobal.getTabName();
	/**
	 * Each URI field stays null until the constructor joins the base with its table name.
	 */
	private Uri URI_GLOBAL = null;
	
	private final String TABLE_MEMORY = DatabaseHelperMemory.getTabName();
	private Uri URI_MEMORY = null;
	
	// 常用地址表
	private final String TABLE_NAME_FAV_POI = DatabaseHelperFavPoi.getTabName();
	private Uri URI_FAV_POI = null;
	
	// 历史地址表
	private final String TABLE_NAME_HISTORY_POI = DatabaseHelperHistoryPoi.getTabName();
	private Uri URI_HISTORY_POI = null;
	
	// 消息表
	private final String TABLE_NAME_NEWS_MSG = DatabaseHelperNewsMsg.getTabName();
	private Uri URI_NEWS_MSG = null;
	
	// 好友表
	private final String TABLE_NAME_FRIENDS = DatabaseHelperFriends.getTabName();
	private Uri URI_FRIENDS = null;
	//交易和银行卡
	// 账单表
	private final String TABLE_NAME_PAY_BILLS = DatabaseHelperPay.getTabName();
	private Uri URI_PAY_BILLS = null;
	// 银行卡表
	private final String TABLE_NAME_BANK_CARD = DatabaseHelperPay.getBankCardTabName();
	private Uri URI_BANK_CARD = null;
	// 订单信息表
	private final String TABLE_NAME_ORDER_INFO = DatabaseHelperPay.getOrderInfoTabName();
	private Uri URI_ORDER_INFO = null;
	
	public IfengStarDataApi(Context context)
	{
		m_context = context;
		contprovider = String.format("content://%s/", m_context.getPackageName());
		
		URI_GLOBAL = Uri.parse(contprovider + TABLE_GLOBAL);
		URI_MEMORY = Uri.parse(contprovider + TABLE_MEMORY);
		
		URI_FAV_POI = Uri.parse(contprovider + TABLE_NAME_FAV_POI);
		URI_HISTORY_POI = Uri.parse(contprovider + TABLE_NAME_HISTORY_POI);
		
		// The bill, bank card and order table names all come from the same helper class.
		URI_PAY_BILLS = Uri.parse(contprovider+TABLE_NAME_PAY_BILLS);
		URI_BANK_CARD = Uri.parse(contprovider+TABLE_NAME_BANK_CARD);
		URI_ORDER_INFO = Uri.parse(contprovider+ TABLE_NAME_ORDER_INFO);
		
		URI_FRIENDS = Uri.parse(contprovider + TABLE_NAME_FRIENDS);
		URI_NEWS_MSG = Uri.parse(contprovider + TABLE_NAME_NEWS_MSG);
	}
	
	/**
	 * 得到全局信息
	 */
	public String getGlobalInfo(String name, String defaultValue)
	{
		// Gives defaultValue when no row has this name or when the stored value is null.
		return getStringValueFromTable(TABLE_GLOBAL, name, defaultValue);
	}
	
	/**
	 * 设置全局信息
	 */
	public boolean setGlobalInfo(String name, String Value)
	{
		// Issues only an insert, never an update, so whether an existing name is replaced is left
		// to the provider.
		return setStringValue2Table(TABLE_GLOBAL, name, Value);
	}
	
	/**
	 * 注册或注销全局信息变化的监听
	 */
	public boolean RegGlobalDataObserver(boolean bReg, DataObserver dataobserver, String sName){
		// A null observer is rejected with false; every other case returns true, because register
		// and unregister give no result.
		if(dataobserver == null){
			return false;
		}else{
			if(bReg){
				m_context.getContentResolver().registerContentObserver(getGlobalUriFor(sName),
	                    false, dataobserver);
			}else{
				// Unregistering ignores sName and removes the observer from every URI it was
				// registered on, including names registered through RegMemoryDataObserver.
				m_context.getContentResolver().unregisterContentObserver(dataobserver);
			}
		}
		return true;
	}
	
	/**
	 * 得到要注册的Uri
	 */
	private Uri getGlobalUriFor(String name){
		return getUriFor(URI_GLOBAL, name);
	}
	
	/**
	 * 得到要注册的Uri
	 */
	private Uri getUriFor(Uri uri, String name){
        return Uri.withAppendedPath(uri, name);
	}
	
	// 私有函数
	// 从表读取KeyName的Value
	private String getStringValueFromTable(String table, String name, String defaultValue)
	{
		Cursor c = null;
		try
		{
			// Builds the URI from the table argument rather than using the stored URI fields.
			Uri mUrl=Uri.parse(contprovider + table);
			// Selects only the value column of rows whose name column equals name; the name is
			// bound as a selection argument rather than spliced into the clause.
			c = m_context.getContentResolver().query(mUrl, new String[] { "value" }, "name=?", new String[] { name }, null);
			// Only the first matching row is read; if several rows share a name, the provider's
			// row order decides which one.
			if (c != null && c.moveToFirst())
			{
				// Index 0 is the value column, the only column in the projection.
				String val = c.getString(0);
				return (val == null ? defaultValue : val);
			}
		}
		finally
		{
			// The finally block closes the cursor on every path, including the early return from
			// inside the if.
			if (c != null)
			{
				c.close();
			}
		}
		// Reached when the cursor is null or has no rows.
		return defaultValue;
	}
	
	
	// 持久记忆性数据存储
	public String getMemoryInfo(String name, String defaultValue)
	{
		// Same lookup and default rules as getGlobalInfo, on the memory table.
		return getStringValueFromTable(TABLE_MEMORY, name, defaultValue);
	}
	public boolean setMemoryInfo(String name, String Value)
	{
		// Logs the name and value at error level on each write.
		LogUtil.e(TAG, "设置Memory信息name-->"+name+"Value-->"+Value);
		return setStringValue2Table(TABLE_MEMORY, name, Value);
	}
	public boolean RegMemoryDataObserver(boolean bReg, DataObserver dataobserver, String sName){
		if(dataobserver == null){
			return false;
		}else{
			if(bReg)
			{
				// Registration URI is the memory table URI plus sName, with the same exact-URI
				// matching as the global observer.
				m_context.getContentResolver().registerContentObserver(getMemoryUriFor(sName),false, dataobserver);
			}
			else
			{
				m_context.getContentResolver().unregisterContentObserver(dataobserver);
			}
		}
		return true;
	}
	private Uri getMemoryUriFor(String name){
		return getUriFor(URI_MEMORY, name);
	}
	
	// 常用地址信息接口
	public void deleteFavPoi(String where, String[] selectionArgs)
	{
		// Selection and arguments pass through unchanged; the deleted row count is dropped.
		m_context.getContentResolver().delete(URI_FAV_POI, where, selectionArgs);
	}
	
	public Cursor getFavPoi(String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// The returned cursor may be null, and the caller owns it and must close it.
		return m_context.getContentResolver().query(URI_FAV_POI, projection, selection, selectionArgs, sortOrder);
	}
	
	public boolean setFavPoi(ContentValues values)
	{
		// The insert result is discarded, so true comes back whatever the provider stored.
		m_context.getContentResolver().insert(URI_FAV_POI, values);
		return true;
	}
	
	//历史地址信息接口
	public void deleteHistoryPoi(String where, String[] selectionArgs)
	{
		m_context.getContentResolver().delete(URI_HISTORY_POI, where, selectionArgs);
	}
	
	public Cursor getHistoryoi(String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// Same cursor ownership as getFavPoi, on the history address table.
		return m_context.getContentResolver().query(URI_HISTORY_POI, projection, selection, selectionArgs, sortOrder);
	}
	
	public boolean setHistoryPoi(ContentValues values)
	{
		// Returns true whatever the insert did, as setFavPoi does.
		m_context.getContentResolver().insert(URI_HISTORY_POI, values);
		return true;
	}
	
	//消息信息接口
	public void deleteNewsMsg(String where, String[] selectionArgs){
		m_context.getContentResolver().delete(URI_NEWS_MSG, where, selectionArgs);
	} 
	
	public Cursor getNewsMsg(String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// The caller closes the returned cursor.
		return m_context.getContentResolver().query(URI_NEWS_MSG, projection, selection, selectionArgs, sortOrder);
	}
	
	public boolean setNewsMsg(ContentValues values)
	{
		m_context.getContentResolver().insert(URI_NEWS_MSG, values);
		return true;
	}
	
	
	//好友信息接口
	public void deleteFriends(String where, String[] selectionArgs){
		m_context.getContentResolver().delete(URI_FRIENDS, where, selectionArgs);
	} 
	
	public Cursor getFriends(String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return m_context.getContentResolver().query(URI_FRIENDS, projection, selection, selectionArgs, sortOrder);
	}
	
	public boolean setFriends(ContentValues values)
	{
		m_context.getContentResolver().insert(URI_FRIENDS, values);
		return true;
	}
	/**
	 * 按类型删除好友
	 * */
	public void DelFriendByType(int nType)
	{
		// The type is written into the clause as a quoted literal, e.g. nType 2 gives " type =
		// '2'".
		String where = " type = '" + nType + "'";
		deleteFriends(where, null);
	}
	/**
	 * 按类型获取好友
	 */
	public List<Map<String, String>> getFriendDatas(int nType)
	{
		// The result is an empty list, not null, when the cursor is null or has no rows.
		List<Map<String, String>> friendDatas= new ArrayList<Map<String, String>>();
		String where = " type = '" + nType + "'";
		Cursor c = getFriends(null, where, null, null);
		if (c != null){
			// Starting before the first row, moveToNext visits each row once and stops after the
			// last.
			while (c.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("friendUserId", c.getString(c.getColumnIndex("friendUserId")));
				map.put("friendId", c.getString(c.getColumnIndex("friendId")));
				map.put("name", c.getString(c.getColumnIndex("name")));
				map.put("mobilePhone", c.getString(c.getColumnIndex("mobilePhone")));
				map.put("addressDisc", c.getString(c.getColumnIndex("addressDisc")));
				map.put("vid", c.getString(c.getColumnIndex("vid")));
				// iconId is read as an int and stored as its decimal text, e.g. 7 becomes "7".
				map.put("iconId", c.getInt(c.getColumnIndex("iconId"))+"");
				map.put("y", c.getString(c.getColumnIndex("y")));
				map.put("x", c.getString(c.getColumnIndex("x")));
				map.put("gpstime", c.getString(c.getColumnIndex("gpstime")));
				map.put("macId", c.getString(c.getColumnIndex("macId")));
				map.put("macType", c.getString(c.getColumnIndex("macType")));
				// nType is copied from the argument rather than read from the row, so every map
				// carries the requested type.
				map.put("nType", nType+"");
				friendDatas.add(map);
			}
			c.close();
		}
		return friendDatas;
	}
	public int getFriendCounts() {
		// Counts only rows of type 0, written as the quoted literal '0'.
		String where = " type = '" + 0 + "' ";
		Cursor c = getFriends(null, where, null, null);
		// A null cursor counts as zero friends.
		if (c == null) {
			return 0;
		}
		int nCount = c.getCount();
		c.close();
		return nCount;
	}
	/**
	 * 获取单个好友
	 */
	public Map<String, String> getFriendData(String friendId, int nType) {
		// The result is an empty map, not null, when nothing matches.
		Map<String, String> map = new HashMap<String, String>();
		// Here the type goes in unquoted, e.g. nType 1 gives " type = 1"; with a friendId the
		// clause becomes " type = 1 AND friendUserId = ?" and the id is bound as the argument.
		String where = " type = " + nType;
		String[] whereArgs = null;
		// With friendId null, the filter is by type alone and the first row of that type is
		// returned.
		if (friendId != null) {
			where += " AND friendUserId = ?";
			whereArgs = new String[] { friendId };
		}
		Cursor c = getFriends(null, where, whereArgs, null);
		if (c != null) {
			// Only the first matching row is copied into the map.
			if (c.moveToFirst()) {
				map.put("friendUserId", c.getString(c.getColumnIndex("friendUserId")));
				map.put("friendId", c.getString(c.getColumnIndex("friendId")));
				map.put("name", c.getString(c.getColumnIndex("name")));
				map.put("mobilePhone", c.getString(c.getColumnIndex("mobilePhone")));
				map.put("addressDisc", c.getString(c.getColumnIndex("addressDisc")));
				map.put("vid", c.getString(c.getColumnIndex("vid")));
				// iconId is read as text here, while getFriendDatas reads it as an int.
				map.put("iconId", c.getString(c.getColumnIndex("iconId")));
				map.put("y", c.getString(c.getColumnIndex("y")));
				map.put("x", c.getString(c.getColumnIndex("x")));
				map.put("gpstime", c.getString(c.getColumnIndex("gpstime")));
				map.put("macId", c.getString(c.getColumnIndex("macId")));
				map.put("macType", c.getString(c.getColumnIndex("macType")));
				map.put("nType", nType+"");
				
			}
			c.close();
		}
		return map;
	}	
	//账单信息
	private void deletePayBills(String where, String[] selectionArgs){
		m_context.getContentResolver().delete(URI_PAY_BILLS, where, selectionArgs);
	} 
	
	private Cursor getPayBills(String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return m_context.getContentResolver().query(URI_PAY_BILLS, projection, selection, selectionArgs, sortOrder);
	}
	
	public boolean setPayBills(ContentValues values)
	{
		m_context.getContentResolver().insert(URI_PAY_BILLS, values);
		return true;
	}
	public List<Map<String, String>> getPayBillis()
	{
		List<Map<String, String>> payBillis= new ArrayList<Map<String, String>>();
		// No projection, selection or sort order, so all columns of all rows come back in the
		// provider's default order.
		Cursor c = getPayBills(null, null, null, null);
		if (c != null){
			while (c.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", c.getString(c.getColumnIndex("id")));
				map.put("inOutType", c.getString(c.getColumnIndex("inOutType")));
				map.put("billingType", c.getString(c.getColumnIndex("billingType")));
				map.put("billingId", c.getString(c.getColumnIndex("billingId")));
				map.put("billingFee", c.getString(c.getColumnIndex("billingFee")));
				map.put("balanceBefore", c.getString(c.getColumnIndex("balanceBefore")));
				map.put("balanceAfter", c.getString(c.getColumnIndex("balanceAfter")));
				map.put("billingTime", c.getString(c.getColumnIndex("billingTime")));
				map.put("platformType", c.getString(c.getColumnIndex("platformType")));
				map.put("incomeUserId", c.getString(c.getColumnIndex("incomeUserId")));
				map.put("acceptUserId", c.getString(c.getColumnIndex("acceptUserId")));				
				payBillis.add(map);
			}
			c.close();
		}
		return payBillis;
	}
	public void deleteAllPayBills()
	{
		// Passes no selection or arguments, so the provider receives no row filter.
		deletePayBills(null, null);
	}
	
	//银行卡信息
	public void deleteBankCard(String where, String[] selectionArgs){
		m_context.getContentResolver().delete(URI_BANK_CARD, where, selectionArgs);
	} 
	
	public Cursor getBankCard(String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return m_context.getContentResolver().query(URI_BANK_CARD, projection, selection, selectionArgs, sortOrder);
	}
	
	public boolean setBankCard(ContentValues values)
	{
		m_context.getContentResolver().insert(URI_BANK_CARD, values);
		return true;
	}
	public List<Map<String, String>> BankCards()
	{
		List<Map<String, String>> BankCards= new ArrayList<Map<String, String>>();
		// Reads every column of every bank card row and keeps five of them per map.
		Cursor c = getBankCard(null, null, null, null);
		if (c != null){
			while (c.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("bankAccId", c.getString(c.getColumnIndex("bankAccId")));
				map.put("bankCode", c.getString(c.getColumnIndex("bankCode")));
				map.put("bankName", c.getString(c.getColumnIndex("bankName")));
				map.put("bankAccount", c.getString(c.getColumnIndex("bankAccount")));
				map.put("isDefaut", c.getString(c.getColumnIndex("isDefaut")));				
				BankCards.add(map);
			}
			c.close();
		}
		return BankCards;
	}
	public void DelBankCardAll(){
		// Passes no selection, so the provider receives no row filter, as with deleteAllPayBills.
		deleteBankCard(null, null);
	}
	//订单信息
	private void deleteOrderInfo(String where, String[] selectionArgs){
		m_context.getContentResolver().delete(URI_ORDER_INFO, where, selectionArgs);
	} 
	
	/**
	 * This private four-argument overload returns the raw cursor; the public no-argument
	 * getOrderInfo below turns it into maps.
	 */
	private Cursor getOrderInfo(String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return m_context.getContentResolver().query(URI_ORDER_INFO, projection, selection, selectionArgs, sortOrder);
	}
	
	public boolean setOrderInfo(ContentValues values)
	{
		m_context.getContentResolver().insert(URI_ORDER_INFO, values);
		return true;
	}
	public List<Map<String, String>> getOrderInfo()
	{
		List<Map<String, String>> OrderInfos= new ArrayList<Map<String, String>>();
		Cursor c = getOrderInfo(null, null, null, null);
		if (c != null){
			while (c.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("orderTitle", c.getString(c.getColumnIndex("orderTitle")));
				map.put("id", c.getString(c.getColumnIndex("id")));
				map.put("totalFee", c.getString(c.getColumnIndex("totalFee")));
				map.put("orderFee", c.getString(c.getColumnIndex("orderFee")));
				map.put("feeType", c.getString(c.getColumnIndex("feeType")));
				map.put("payTime", c.getString(c.getColumnIndex("payTime")));
				// The value of column payType is stored under the key "payTtpe", so readers of
				// these maps must use that key.
				map.put("payTtpe", c.getString(c.getColumnIndex("payType")));
				map.put("payStatus", c.getString(c.getColumnIndex("payStatus")));
				map.put("expireTime", c.getString(c.getColumnIndex("expireTime")));
				map.put("createTime", c.getString(c.getColumnIndex("createTime")));				
				OrderInfos.add(map);
			}
			c.close();
		}
		return OrderInfos;
	}
	public void deleteAllOrderInfo()
	{
		// Passes no selection, so the provider receives no row filter.
		deleteOrderInfo(null, null);
	}
	
	// 把Name:Value存入表table
	private boolean setStringValue2Table(String table, String name, String sValue)
	{
		// Rejects, with false and a log line and before any write, any table name that none of the
		// helper checks accepts.
		if(!isValidTable(table)){
			LogUtil.e(TAG, "bValidTableName(table) == false");
			return false;
		}
		// The written row holds only the name and value columns.
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("value", sValue);
		// The table name decides which of the two stored URIs receives the insert.
		if(TABLE_GLOBAL.equals(table)){
			m_context.getContentResolver().insert(URI_GLOBAL, values);
		}else if(TABLE_MEMORY.equals(table)){
			m_context.getContentResolver().insert(URI_MEMORY, values);
		}
		
		return true;
	}
	
	// 是否是效的可以操作的表
	public boolean isValidTable(String table)
	{
		// A table name passes if any of the three helper checks (global, memory, favourite
		// address) returns true.
		return DatabaseHelperGlobal.isValidTable(table) 
			|| DatabaseHelperMemory.isValidTable(table)
			|| DatabaseHelperFavPoi.isValidTable(table);
	}
}
