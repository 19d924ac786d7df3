package com.melravex.bicycleshop.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melravex.bicycleshop.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityCodeDatabase {

	/**
	 * Returns the bundled city-code database, copying it out of the raw resources on first use.
	 * Returns null if the copy or the open fails with an IOException.
	 */
	public static SQLiteDatabase open(Context context) {
		SQLiteDatabase db = null;
		try {
			String dbDirPath = context.getDatabasePath("citycode.db").getParent() + "/";

			File dbDir = new File(dbDirPath);
			if (!dbDir.exists()) {
				dbDir.mkdirs();
			}

			String dbPath = dbDirPath + "citycode.db";

			// copy the bundled database out of the raw resources on first use
			File file = new File(dbPath);
			// An existing file is kept as it is, so the raw resource is copied only when no file
			// exists yet.
			if (!file.exists()) {
				InputStream is = context.getResources().openRawResource(R.raw.citycode);
				// Written under a temporary name and renamed once complete, so an interrupted copy
				// is never taken for the database and is made again on the next open.
				FileOutputStream fos = new FileOutputStream(dbPath + ".tmp");

				// Copy buffer of 50,000 bytes; read returns -1 at end of stream, which ends the
				// loop.
				byte[] buffer = new byte[50 * 1000];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				new File(dbPath + ".tmp").renameTo(file);
			}

			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return db;
	}
}
