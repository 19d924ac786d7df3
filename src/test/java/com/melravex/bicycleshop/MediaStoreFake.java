/*
 * Content provider registered under the media authority that keeps images in an in-memory SQLite
 * table. Tests call install() first, then add() for each picture file. insert stores the row and
 * returns the uri with its new id, and query passes its arguments straight to the table. call
 * answers with a file uri for its arg, while delete and update change nothing.
 */
package com.melravex.bicycleshop;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The device's media store as the photo picker reads it: the pictures a test puts on mounted
 * storage, and the file scan that a camera intent asks for.
 */
public class MediaStoreFake extends ContentProvider {
	private SQLiteDatabase db;

	/** Mounted storage and an empty media store. */
	public static void install() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered under MediaStore.AUTHORITY, so resolver calls on media uris reach this
		// provider instead of the framework's.
		Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
	}

	/** Lists a picture file the test wrote. */
	public static void add(File file, String mimeType, long added) {
		ContentValues v = new ContentValues();
		// The column names match the table made in onCreate: _data, mime_type and date_added.
		v.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		v.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		// Stored as given; queries that order by date_added sort pictures by this value.
		v.put(MediaStore.Images.Media.DATE_ADDED, added);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
	}

	@Override
	public boolean onCreate() {
		// create(null) makes a memory-only database, so each provider starts with no pictures.
		db = SQLiteDatabase.create(null);
		db.execSQL("create table images(_id integer primary key, _data text, mime_type text, date_added integer)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
		// The uri is ignored: every query reads the one images table, with no grouping.
		return db.query("images", columns, where, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row id is appended to the uri, so the first picture yields an uri ending in /1.
		return ContentUris.withAppendedId(uri, db.insert("images", null, values));
	}

	/** The scan a camera intent asks for: the file's own uri comes back. */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		// method is not checked: any call returns a file uri for arg under EXTRA_STREAM.
		out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String where, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] args) {
		return 0;
	}
}
