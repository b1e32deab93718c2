/*
 * Cursor factory passed to openOrCreateDatabase by DatabaseHelper; for each query it wraps the
 * driver, edit table and query in a plain SQLiteCursor.
 */
package com.cyvatro.sketchbook.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class DatabaseCursorFactory implements SQLiteDatabase.CursorFactory {
	final DatabaseHelper helper;
	
	public DatabaseCursorFactory(DatabaseHelper db) {
		this.helper = db;
	}
	
	@Override
	public Cursor newCursor(SQLiteDatabase db,
			SQLiteCursorDriver masterQuery, String editTable,
			SQLiteQuery query) {
		return new SQLiteCursor(db, masterQuery, editTable, query);
	}
}
