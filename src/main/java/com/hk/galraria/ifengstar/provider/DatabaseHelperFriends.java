/*
 * Creates and opens wv_friends.db with one table, friend_info, in which each row holds a friend's
 * ids, name, phone, address and a position with gps time and device fields. onCreate runs only
 * when the file is first made, and it issues the single CREATE statement. The static getTabName
 * and isValidTable expose the table name for callers that choose a table by string.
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
public class DatabaseHelperFriends extends SQLiteOpenHelper {

	protected static final String TAG = DatabaseHelperFriends.class.getName();
	
	protected Context mContext;
	
	protected static final String DATABASE_NAME = "wv_friends.db";
	protected static final int DATABASE_VERSION = 1;
	protected static final String TABLE_NAME = "friend_info"; //表明
	protected static final HashSet<String> mValidTables = new HashSet<String>();
	
	//合法的表名集合
	static {
		mValidTables.add(TABLE_NAME);
	}

	public DatabaseHelperFriends(Context context, String name) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public DatabaseHelperFriends(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Returns true only for "friend_info" exactly; any other case, spelling or null gives false.
	 */
	public static boolean isValidTable(String name) {
        return mValidTables.contains(name);
    }

	@Override
	public void onCreate(SQLiteDatabase db){
		createTable(db);
	}
	
	protected void createTable(SQLiteDatabase db){
		// _ID is the only key, and no column is unique, so inserting the same friendUserId twice
		// keeps two rows; SQLite names are case-insensitive, so queries on "_id" match this
		// column.
		db.execSQL(
				"create table  friend_info("
						+ " _ID  INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "friendUserId text,"
						+ "name text,"
						+ "mobilePhone text,"
						+ "addressDisc text,"
						+ "friendId text,"

						+ "vid text,"
						+ "iconId int,"
						+ "count int,"

						+ "y text,"
						+ "x text,"
						+ "gpstime text,"
						+ "macId text,"
						+ "macType text,"
						+ "type int"
						+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//TODO不做处理
	}
	
	/**
	 * Static, so callers can build queries without opening the database.
	 */
	public static String getTabName(){
		return TABLE_NAME;
		
	}
}
