/*
 * Creates and opens newsmsg.db with one table, newsmsg, of articles made up of a number, type,
 * title, body, time, author and a read value. onCreate runs only for a new file and builds the
 * table. getTabName and isValidTable are static, so they need no open database.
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
public class DatabaseHelperNewsMsg extends SQLiteOpenHelper {

	protected static final String TAG = DatabaseHelperNewsMsg.class.getName();
	
	protected Context mContext;
	
	protected static final String DATABASE_NAME = "newsmsg.db";
	protected static final int DATABASE_VERSION = 1;
	protected static final String TABLE_NAME = "newsmsg"; //表明
	protected static final HashSet<String> mValidTables = new HashSet<String>();
	
	//合法的表名集合
	static {
		mValidTables.add(TABLE_NAME);
	}

	public DatabaseHelperNewsMsg(Context context, String name) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public DatabaseHelperNewsMsg(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * True only for the exact string "newsmsg".
	 */
	public static boolean isValidTable(String name) {
        return mValidTables.contains(name);
    }

	@Override
	public void onCreate(SQLiteDatabase db){
		createTable(db);
	}
	
	protected void createTable(SQLiteDatabase db){
		// No primary key or unique column is declared, so SQLite keys rows by its implicit rowid
		// and the same article_no may be stored more than once.
		db.execSQL(
				"create table  newsmsg ("
						+ "article_no"
						+ " int,"
						
						+ "article_type"
						+ " int,"
						
						+ "article_title"
						+ " text,"
						+ "article_body"
						+ " text,"
						+ "article_time"
						+ " text,"
						+ "article_author"
						+ " text,"
						+ "read"
						+ " int"
				+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//TODO不做处理
	}
	
	public static String getTabName(){
		// Same string that createTable uses, so queries built from it hit this table.
		return TABLE_NAME;
		
	}
}
