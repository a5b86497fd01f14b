/*
 * Opens the "splusaccount" SQLite database at version 2 and wraps basic operations for
 * AccountUilts. onCreate runs the SplManager create statements. An upgrade from an older version
 * drops those tables and recreates them, so existing rows are lost. Each operation asks for the
 * writable database, which SQLiteOpenHelper opens once and then reuses.
 */
package com.peltarex.test;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class SplusSqliteHelper extends SQLiteOpenHelper {

	private static String dbName = "splusaccount";
	private static int dbVersion = 2;

	/**
	 * The name, factory and version arguments are ignored; the fixed name and version are always
	 * used.
	 */
	public SplusSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, null, dbVersion);
	}

	public SplusSqliteHelper(Context context) {
		super(context, dbName, null, dbVersion);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		List<String> sqlList = new SplManager().getSql();
		if (sqlList != null && sqlList.size() > 0) {
			for (String sql : sqlList) {
				db.execSQL(sql);
			}
		}
	}

	/**
	 * Returns all rows and columns; the caller must close the cursor.
	 */
	public Cursor query(String table) {
		SQLiteDatabase sqLiteDatabase = getWritableDatabaseS();
		return sqLiteDatabase.query(table, null, null, null, null, null, null);
	}

	public boolean insert(String table, ContentValues contentValues) {
		SQLiteDatabase sqLiteDatabase = getWritableDatabaseS();
		// SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
		// success.
		return sqLiteDatabase.insert(table, null, contentValues) > 0;
	}
	
	/**
	 * True only when at least one row was removed; a null whereClause removes every row.
	 */
	public boolean delete(String table, String whereClause, String[] whereArgs){
		SQLiteDatabase sqLiteDatabase = getWritableDatabaseS();
		return sqLiteDatabase.delete(table, whereClause, whereArgs) > 0;
	}
	
	public boolean update(String table, ContentValues values, String whereClause, String[] whereArgs){
		SQLiteDatabase sqLiteDatabase = getWritableDatabaseS();
		return sqLiteDatabase.update(table, values, whereClause, whereArgs) > 0;
	}
	
	public Cursor queryInfo(String table, String[] columns, String selection, String[] selectionArgs){
		SQLiteDatabase sqLiteDatabase = getWritableDatabaseS();
		return sqLiteDatabase.query(table, columns, selection, selectionArgs, null, null, null);
	}

	public SQLiteDatabase getWritableDatabaseS() {
		return getWritableDatabase();
	}

	public SQLiteDatabase getReadableDatabaseS() {
		return getReadableDatabase();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		List<String> sqlList = new SplManager().getDelSql();
		if (sqlList != null && sqlList.size() > 0) {
			for (String sql : sqlList) {
				db.execSQL(sql);
			}
		}
		// Recreates the empty tables after the drops so the database is usable again.
		onCreate(db);
	}
}
