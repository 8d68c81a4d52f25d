/*
 * Stores and reads history rows in the filehistory table through databases that DBOpenHelper
 * opens. Every method opens the database itself and closes it before returning, so no handle is
 * kept between calls. save and update wrap their statements in a transaction, while getData and
 * delete run without one. GetRecord_info objects carry column values in and out, and update and
 * delete pick rows by the thumpath column.
 */
package com.special.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.special.info.GetRecord_info;

import java.util.ArrayList;
import java.util.Map;

public class FileService {
	/**
	 * Created once per FileService; each method asks it for a fresh readable or writable database.
	 */
	private DBOpenHelper openHelper;

	public FileService(Context context) {
		openHelper = new DBOpenHelper(context);
	}

	/**
	 * 获取最近的10条记录
	 * 
	 * @return
	 */
	public ArrayList<GetRecord_info> getData() {
		SQLiteDatabase db = openHelper.getReadableDatabase();
		// Newest rows first by id, at most 10; select * means the column indexes below depend on
		// the table's column order.
		Cursor cursor = db.rawQuery("select * from filehistory order by id desc limit 10", new String[] {});
		ArrayList<GetRecord_info> infos = new ArrayList<GetRecord_info>();
		while (cursor.moveToNext()) {
			GetRecord_info info = new GetRecord_info();
			// Rows whose column 5 (contentid) is null are skipped, so fewer than 10 records can
			// come back.
			if (cursor.getString(5) != null) {
				Log.i("infi", "读取数据" + cursor.getString(1));
				info.setId(cursor.getInt(0));
				info.setThumb(cursor.getString(1));
				info.setTouxiang(cursor.getString(2));
				info.setDescription(cursor.getString(3));
				info.setCatname(cursor.getString(4));
				info.setContentid(cursor.getString(5));
				// Column 6 is read into privateId; save does not write this column.
				info.setprivateId(cursor.getInt(6));

				infos.add(info);
			}

		}
		cursor.close();
		db.close();
		return infos;
	}

	/**
	 * 保存一条记录
	 * 
	 * @param info
	 *            具体数据
	 */
	public void save(GetRecord_info info) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Only these five columns are written; id and any other columns are left for the table
			// to fill.
			db.execSQL("insert into filehistory(thumpath,touxiang,description,catname,contentid) values(?,?,?,?,?)",
					new Object[] { info.getThumb(), info.getTouxiang(), info.getDescription(), info.getCatname(), info.getContentid() });

			db.setTransactionSuccessful();
		} finally {
			// endTransaction in finally rolls the insert back if execSQL threw, since
			// setTransactionSuccessful is then never reached.
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 更新数据库中的下载信息
	 * 
	 * @param path
	 * @param map
	 */
	public void update(String path, Map<Integer, Integer> map) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Each entry sets downlength to its value on the row with this thumpath and the
			// entry's key as threadid; all entries commit together or, on an exception, none do.
			for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
				db.execSQL("update filehistory set downlength=? where thumpath=? and threadid=?",
						new Object[] { entry.getValue(), path, entry.getKey() });
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 删除数据库中的记录
	 * 
	 * @param path
	 */
	public void delete(String path) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// Removes every row with this thumpath, outside any transaction.
		db.execSQL("delete from filehistory where thumpath=?", new Object[] { path });
		db.close();
	}
}
