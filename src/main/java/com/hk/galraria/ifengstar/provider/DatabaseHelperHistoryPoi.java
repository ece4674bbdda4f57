/*
 * Creates and opens hispoi.db, whose one table hispoi_poi has the same columns as the
 * favourite-point table but sits in a separate file. onCreate runs once, on first creation, and
 * calls createHistoryPoiTable. The static helpers give the table name and check candidate names
 * against it.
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
public class DatabaseHelperHistoryPoi extends SQLiteOpenHelper {

	protected static final String TAG = DatabaseHelperHistoryPoi.class.getName();
	
	protected Context mContext;
	
	protected static final String DATABASE_NAME = "hispoi.db";
	protected static final int DATABASE_VERSION = 1;
	protected static final String TABLE_NAME = "hispoi_poi"; //表明
	protected static final HashSet<String> mValidTables = new HashSet<String>();
	
	//合法的表名集合
	static {
		// The only valid name is hispoi_poi, not the file name hispoi.db.
		mValidTables.add(TABLE_NAME);
	}

	public DatabaseHelperHistoryPoi(Context context, String name) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public DatabaseHelperHistoryPoi(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Case-sensitive set lookup; null returns false.
	 */
	public static boolean isValidTable(String name) {
        return mValidTables.contains(name);
    }

	@Override
	public void onCreate(SQLiteDatabase db){
		createHistoryPoiTable(db);
	}

	
	protected void createHistoryPoiTable(SQLiteDatabase db) {
		db.execSQL(
				"create table hispoi_poi ("
				+ "ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT NULL,"
				+ "poiId text UNIQUE ON CONFLICT REPLACE,"
				+ "xyFlag INTEGER,"
				+ "lng text,"
				+ "lat text,"
				+ "address text,"
				+ "bak text,"
				+ "content text"
				+ ");");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//TODO不做处理
	}
	
	public static String getTabName(){
		return TABLE_NAME;
		
	}
}
