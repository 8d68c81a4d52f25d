/*
 * Creates history.db at version 1, and creates its single table on first open. SQLiteOpenHelper
 * calls onCreate at that point, and calls onUpgrade only when VERSION is raised above the stored
 * version.
 */
package com.special.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database that holds table filehistory for FileService. Column order matters:
 * FileService reads `select *` by index (0 id, 1 thumpath, 2 touxiang, 3 description, 4 catname,
 * 5 contentid, 6 threadid).
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	private static final String DBNAME = "history.db";
	private static final int VERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	/**
	 * downlength comes last, at index 7, so adding a column before it would shift every index
	 * listed above.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 观看记录表
		db.execSQL("CREATE TABLE IF NOT EXISTS filehistory (id integer primary key autoincrement, thumpath varchar(100), touxiang varchar(100), description varchar(100), catname varchar(100), contentid varchar(100), threadid INTEGER, downlength INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops every stored record before it recreates the empty table.
		db.execSQL("DROP TABLE IF EXISTS filehistory");
		onCreate(db);
	}
}
