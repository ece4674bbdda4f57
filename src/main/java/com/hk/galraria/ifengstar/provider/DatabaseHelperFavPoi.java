/*
 * Creates and opens the favPoi.db SQLite file, which holds one table, fav_poi, of saved points
 * with coordinates and text fields. SQLiteOpenHelper calls onCreate only when the file does not
 * exist yet, and onCreate builds the table there. The static getTabName and isValidTable let other
 * code name or check the table without an instance.
 */
package com.hk.galraria.ifengstar.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hk.galraria.utils.LogUtil;

import java.util.HashSet;

/**
 * 
 * 创建用户的数据文件
 * 
 */
public class DatabaseHelperFavPoi extends SQLiteOpenHelper {

	protected static final String TAG = DatabaseHelperFavPoi.class.getName();
	
	protected Context mContext;
	
	protected static final String DATABASE_NAME = "favPoi.db";
	protected static final int DATABASE_VERSION = 1;
	protected static final String TABLE_NAME = "fav_poi"; //表明
	/**
	 * Static and shared by all instances; the static block fills it once when the class loads,
	 * before any isValidTable call.
	 */
	protected static final HashSet<String> mValidTables = new HashSet<String>();
	
	//合法的表名集合
	static {
		mValidTables.add(TABLE_NAME);
	}

	public DatabaseHelperFavPoi(Context context, String name) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public DatabaseHelperFavPoi(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		LogUtil.e(TAG, "创建用户数据库");
	}
	
	/**
	 * Exact, case-sensitive lookup: "fav_poi" gives true, while "FAV_POI" or null give false.
	 */
	public static boolean isValidTable(String name) {
        return mValidTables.contains(name);
    }

	@Override
	public void onCreate(SQLiteDatabase db){
		LogUtil.e(TAG,"fav poi db");
		createFavPoiTable(db);
	}

	
	protected void createFavPoiTable(SQLiteDatabase db) {
		db.execSQL(
				"create table fav_poi ("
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
