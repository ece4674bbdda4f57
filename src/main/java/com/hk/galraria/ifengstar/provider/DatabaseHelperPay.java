/*
 * Opens pay.db, or a database held only in memory, with three tables: bill records, bank cards and
 * orders. When the database is new, onCreate builds all three in one pass. The static getters
 * return each table name, and isValidTable checks a name against those three, so code that picks a
 * table by string can reject others. Column names match the BILLIS_, BANK_CARD_ and ORDER_ keys in
 * FieldNameMemory.
 */
package com.hk.galraria.ifengstar.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;

/**
 * 
 * 创建用户的数据文件
 * 
 */
public class DatabaseHelperPay extends SQLiteOpenHelper {

	protected static final String TAG = DatabaseHelperPay.class.getName();

	protected Context mContext;

	protected static final String DATABASE_NAME = "pay.db";
	protected static final int DATABASE_VERSION = 1;
	protected static final String TABLE_NAME = "pay_bills_info"; // 表明
	protected static final String TABLE_NAME_BANK_CARD = "pay_bank_card"; 
	protected static final String TABLE_NAME_ORDER_INFO = "order_info"; 
	protected static final HashSet<String> mValidTables = new HashSet<String>();

	// 合法的表名集合
	static {
		mValidTables.add(TABLE_NAME);
		mValidTables.add(TABLE_NAME_BANK_CARD);
		mValidTables.add(TABLE_NAME_ORDER_INFO);
	}

	// 未指定文件名，数据库只存在于内存中
	public DatabaseHelperPay(Context context, String name) {
		// With no file name, each instance made this way gets its own fresh database, so onCreate
		// runs on first open and its rows are gone once it is closed.
		super(context, null, null, DATABASE_VERSION);
	}

	public DatabaseHelperPay(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Case-sensitive check against the three names; "PAY_BILLS_INFO" or null give false.
	 */
	public static boolean isValidTable(String name) {
		return mValidTables.contains(name);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside one transaction, so if any of the three statements
		// throws, none of the tables is kept.
		createTable(db);
		createBankCardTable(db);
		createOrderInfoTable(db);
	}

	protected void createTable(SQLiteDatabase db) {
		// Declared types set SQLite affinity: balanceBefore and acceptUserId ("int") store the
		// text "12" as integer 12, while balanceAfter and incomeUserId ("text") keep 12 as the
		// string "12".
		db.execSQL("create table  pay_bills_info("
				+ " _ID "
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "id"
				+ " text,"

				+ "inOutType"
				+ " int,"

				+ "billingType"
				+ " int,"
				+ "billingId"
				+ " text,"

				+ "billingFee"
				+ " text," 
				+ "balanceBefore"
				+ " int,"
				+ "balanceAfter"
				+ " text,"
				+ "billingTime"
				+ " text,"
				+ "platformType"
				+ " int," 
				+ "incomeUserId"
				+ " text,"
				+ "acceptUserId"
				+ " int" + ");");
	}
	
	protected void createBankCardTable(SQLiteDatabase db) {
		// isDefaut is an int column and carries no constraint, so any number of cards may hold the
		// same value.
		db.execSQL("create table  pay_bank_card("
				+ " _ID "
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "bankAccId"
				+ " text,"

				+ "bankCode"
				+ " text,"

				+ "bankName"
				+ " text,"
				+ "bankAccount"
				+ " text,"

				+ "isDefaut"
				+ " int" + ");");
	}

	protected void createOrderInfoTable(SQLiteDatabase db) {
		// Every column besides _ID is text, so fees such as "10.50" and times come back as the
		// exact strings that were stored.
		db.execSQL("create table  order_info(" + " _ID "
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + "orderTitle"
				+ " text," + "id" + " text,"
				+ "totalFee" + " text,"
				+ "orderFee" + " text,"
				+ "feeType" + " text,"
				+ "payTime" + " text,"
				+ "payType" + " text,"
				+ "payStatus" + " text,"
				+ "expireTime" + " text,"
				+ "createTime" + " text" +

				");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// TODO不做处理
	}

	public static String getTabName() {
		return TABLE_NAME;

	}

	/**
	 * Static accessor for the bank card table.
	 */
	public static String getBankCardTabName() {
		return TABLE_NAME_BANK_CARD;

	}

	/**
	 * Static accessor for the order table.
	 */
	public static String getOrderInfoTabName() {
		return TABLE_NAME_ORDER_INFO;
	}
}
