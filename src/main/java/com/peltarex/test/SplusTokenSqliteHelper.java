/*
 * Opens the "splustoken" SQLite database at version 2 and wraps basic operations on the token
 * table. onCreate runs the statements from TokenManager.getSql. onUpgrade drops the table and
 * rebuilds it, discarding every stored order id and token. Each call gets the writable database,
 * which SQLiteOpenHelper opens once and keeps.
 */
package com.peltarex.test;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class SplusTokenSqliteHelper extends SQLiteOpenHelper {

	private static String dbName = "splustoken";
	private static int dbVersion = 2;

	/**
	 * The name, factory and version arguments are not used; the fixed database name and version 2
	 * always apply.
	 */
	public SplusTokenSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, null, dbVersion);
	}

	public SplusTokenSqliteHelper(Context context) {
		super(context, dbName, null, dbVersion);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		List<String> sqlList = new TokenManager().getSql();
		if (sqlList != null && sqlList.size() > 0) {
			for (String sql : sqlList) {
				db.execSQL(sql);
			}
		}
	}

	/**
	 * Returns a cursor over the whole table that the caller has to close.
	 */
	public Cursor query(String table) {
		SQLiteDatabase sqLiteDatabase = getWritableDatabaseS();
		return sqLiteDatabase.query(table, null, null, null, null, null, null);
	}

	public boolean insert(String table, ContentValues contentValues) {
		SQLiteDatabase sqLiteDatabase = getWritableDatabaseS();
		// A failed insert gives row id -1, so the result is false.
		return sqLiteDatabase.insert(table, null, contentValues) > 0;
	}
	
	/**
	 * True only when at least one row was deleted; a null whereClause deletes every row.
	 */
	public boolean delete(String table, String whereClause, String[] whereArgs){
		SQLiteDatabase sqLiteDatabase = getWritableDatabaseS();
		return sqLiteDatabase.delete(table, whereClause, whereArgs) > 0;
	}
	
	public boolean update(String table, ContentValues values, String whereClause, String[] whereArgs){
		SQLiteDatabase sqLiteDatabase = getWritableDatabaseS();
		return sqLiteDatabase.update(table, values, whereClause, whereArgs) > 0;
	}
	
	/**
	 * Passing null columns selects all columns of the rows matching selection and selectionArgs.
	 */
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

		List<String> sqlList = new TokenManager().getDelSql();
		if (sqlList != null && sqlList.size() > 0) {
			for (String sql : sqlList) {
				db.execSQL(sql);
			}
		}
		// Rebuilds the dropped table so the next insert has somewhere to go.
		onCreate(db);
	}
}
