/*
 * Reads and writes rows of the user_info table through DatabaseHelper, using ReflectionMapper to
 * turn UserInfo objects into column values and back. Rows are matched by the userId column.
 * Failures in insert, update and mapping go to ErrorReporter instead of being thrown, so callers
 * see only the sentinel results.
 */
package com.melravex.bicycleshop.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melravex.bicycleshop.entity.person.UserInfo;
import com.melravex.bicycleshop.util.ErrorReporter;

public class UserInfoDao {
	private String tableName = "user_info";
	private DatabaseHelper dbHelper;

	public UserInfoDao(Context context) {
		this.dbHelper = new DatabaseHelper(context);
	}

	public long insert(UserInfo userInfo) {
		// Stays -1 if mapping throws, the same value SQLiteDatabase.insert returns when the insert
		// fails.
		long id = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = ReflectionMapper.toContentValues(userInfo);
			id = db.insert(tableName, null, values);
		} catch (Exception e) {
			ErrorReporter.report(e);
		} finally {
			db.close();
		}

		return id;
	}

	public int update(UserInfo userInfo) {
		// Stays -1 if mapping or the update throws; otherwise it is the count of rows whose userId
		// matched, 0 when none did.
		int ret = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = ReflectionMapper.toContentValues(userInfo);
			// Every mapped field is written, userId included, so each matching row is overwritten
			// in full.
			ret = db.update(tableName, values, "userId=?", new String[] { String.valueOf(userInfo.getUserId()) });
		} catch (Exception e) {
			ErrorReporter.report(e);
		} finally {
			db.close();
		}

		return ret;
	}

	public boolean exists(String userId) {
		boolean isExist = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// String.valueOf on a null userId yields the text "null", so the query then looks for that
		// literal value.
		Cursor cursor = db.query(tableName, null, "userId=?", new String[] { String.valueOf(userId) }, null, null, null);

		// moveToNext is true when the query returned at least one row, and one row is enough to
		// answer.
		if (cursor != null && cursor.moveToNext()) {
			isExist = true;
			cursor.close();
			db.close();
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}

		return isExist;
	}

	public UserInfo findByUserId(String userId) {
		UserInfo obj = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(tableName, null, "userId=?", new String[] { String.valueOf(userId) }, null, null, null);

		if (cursor != null) {
			// If several rows share the userId, each is mapped in turn and the last one is kept; a
			// row that fails to map is reported and the earlier result stays.
			while (cursor.moveToNext()) {
				try {
					obj = ReflectionMapper.toEntity(UserInfo.class, cursor);
				} catch (Exception e) {
					ErrorReporter.report(e);
				}
			}

			cursor.close();
		}
		db.close();

		return obj;
	}

}
