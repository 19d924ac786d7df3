/*
 * Looks up city data in the table map of the database that CityCodeDatabase opens. Each call opens
 * the database and closes it again.
 */
package com.melravex.bicycleshop.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melravex.bicycleshop.c.CityCodeDatabase;

import java.util.ArrayList;

public class CityDao {
	public static String queryCityCode(Context ctx, String cityName) {
		String cityCode = null;
		String sql = "select code from map where city=?";
		SQLiteDatabase db = CityCodeDatabase.open(ctx);
		// String.valueOf turns a null name into the text null.
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(cityName)});
		if(cursor!=null){
			// The result is null when no row matches; with several matches, the last row's code
			// wins.
			while(cursor.moveToNext()) {
				cityCode = cursor.getString(0);
			}
			cursor.close();
		}
		db.close();
		return cityCode;
	}
	
	public static ArrayList<String> queryCitiesByProvince(Context ctx, String provinceName) {
		ArrayList<String> cities = new ArrayList<String>();
		// A null or empty province returns an empty list without opening the database.
		if(!TextUtils.isEmpty(provinceName)) {
			if(provinceName.contains("省")) {
				// When the name contains 省, its last character is dropped, so a name ending in 省
				// matches rows stored without it.
				provinceName = provinceName.substring(0,provinceName.length()-1);
			}
			// LIKE with no wildcard in the bound value matches the whole value, ignoring ASCII
			// case in SQLite.
			String sql = "select city from map where pr like ?";
			SQLiteDatabase db = CityCodeDatabase.open(ctx);
			Cursor cursor = db.rawQuery(sql, new String[]{provinceName});
			if(cursor!=null){
				while(cursor.moveToNext()) {
					cities.add(cursor.getString(0));
				}
				cursor.close();
			}
			db.close();
		}
		return cities;
	}
}
