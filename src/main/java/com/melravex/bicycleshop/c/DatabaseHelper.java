/*
 * Defines the local SQLite schema for bicycleShop.db: SQLiteOpenHelper calls onCreate on a fresh
 * install to build the user_info and im_user tables, and calls onUpgrade when the stored version
 * is below databaseVersion.
 */
package com.melravex.bicycleshop.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static String databaseName = "bicycleShop.db";
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open of an existing
	 * database, passing the old and new numbers.
	 */
	private static int databaseVersion = 2;

	public DatabaseHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user_info (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"userId VARCHAR,account VARCHAR,name VARCHAR,telephone VARCHAR,passwd VARCHAR,token VARCHAR," +
				"nickname VARCHAR,headPhoto VARCHAR,provinceCode VARCHAR,cityCode VARCHAR,birth LONG," +
				"gender INTEGER(1) DEFAULT 0,loginMode INTEGER(1) DEFAULT 0," +
				"age INTEGER(3),stature INTEGER(3) DEFAULT 0,weight INTEGER(3) DEFAULT 0,updateTime LONG," +
				"license VARCHAR,shopPhoto VARCHAR,address VARCHAR,brand VARCHAR,idCardPhoto VARCHAR,idCard VARCHAR," +
				"permission INTEGER DEFAULT 0,permissionList VARCHAR,role INTEGER DEFAULT 0,storeName VARCHAR,roleList VARCHAR)");

		db.execSQL("CREATE TABLE im_user (userId INTEGER PRIMARY KEY,nickname VARCHAR,headPhoto VARCHAR,cityCode VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only a database at version 1 is altered; the two ALTER statements add columns that
		// onCreate already creates on new installs.
		if (oldVersion == 1) {
			//增加了两个字段
			db.execSQL("ALTER TABLE user_info ADD permission INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE user_info ADD permissionList VARCHAR");
		}
	}
}
