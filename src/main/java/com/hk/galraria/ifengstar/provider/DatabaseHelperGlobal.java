/*
 * Opens global.db, whose only table holds name/value pairs. onCreate builds that table through
 * createNameValueTable, which the memory database helper also uses, so both databases share one
 * schema.
 */
package com.hk.galraria.ifengstar.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 持久保存的全局数据：name/value 键值表
 * 
 */
public class DatabaseHelperGlobal extends SQLiteOpenHelper {

	protected static final String DATABASE_NAME = "global.db";
	protected static final int DATABASE_VERSION = 1;
	protected static final String TABLE_NAME = "global"; //表名

	public DatabaseHelperGlobal(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Matches only the exact, case-sensitive table name.
	 */
	public static boolean isValidTable(String name) {
		return TABLE_NAME.equals(name);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createNameValueTable(db, TABLE_NAME);
	}

	/** name/value 键值表：每次设置都是 insert，同名的旧值被替换 */
	static void createNameValueTable(SQLiteDatabase db, String sTable) {
		// ON CONFLICT REPLACE on the unique name deletes the old row and inserts the new one, so a
		// replaced name gets a new ID.
		db.execSQL("create table " + sTable + " ("
				+ "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "name text UNIQUE ON CONFLICT REPLACE,"
				+ "value text"
				+ ");");
	}

	/**
	 * Empty: an upgrade leaves the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static String getTabName() {
		return TABLE_NAME;
	}
}
