/*
 * Opens memory.db with one name/value table named Memory. It is built by the same
 * createNameValueTable as the global database, so it follows the same rule that a new value
 * replaces the old one under the same name.
 */
package com.hk.galraria.ifengstar.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 会话数据，每次启动时清空：name/value 键值表
 * 
 */
public class DatabaseHelperMemory extends SQLiteOpenHelper {

	protected static final String DATABASE_NAME = "memory.db";
	protected static final int DATABASE_VERSION = 1;
	protected static final String TABLE_NAME = "Memory"; //表名

	public DatabaseHelperMemory(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The comparison is case-sensitive, so "memory" is not accepted.
	 */
	public static boolean isValidTable(String name) {
		return TABLE_NAME.equals(name);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DatabaseHelperGlobal.createNameValueTable(db, TABLE_NAME);
	}

	/**
	 * An upgrade leaves the table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static String getTabName() {
		return TABLE_NAME;
	}
}
