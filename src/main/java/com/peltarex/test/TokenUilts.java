/*
 * Stores order id and token pairs in the token table through SplusTokenSqliteHelper, and reads,
 * deletes and checks them by order id. One helper is held statically and shared by every instance;
 * it is created with the context of the first instance. getTokenUilts likewise keeps its first
 * instance. sql holds the table's create statement.
 */
package com.peltarex.test;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Token table in the splustoken database: purchases not yet confirmed by the server. Rows are
 * found by order id.
 */
public class TokenUilts {

	public static String TABLE_NAME = "token";

	public static String TABLE_KEY_ORDERID = "outOrderid";
	public static String TABLE_KEY_TOKEN = "token";

	/**
	 * Both columns are NOT NULL, so the database refuses a row with a null order id or token.
	 */
	public static String sql = "CREATE TABLE " + TABLE_NAME
			+ "(_id INTEGER PRIMARY KEY,"
			+ TABLE_KEY_ORDERID + " text NOT NULL,"
			+ TABLE_KEY_TOKEN + " text NOT NULL)";

	static TokenUilts tokenUilts = null;
	static SplusTokenSqliteHelper splusTokenSqliteHelper = null;

	/**
	 * Later calls return the cached instance and ignore the context they pass.
	 */
	public static TokenUilts getTokenUilts(Context context) {
		if (tokenUilts == null) {
			tokenUilts = new TokenUilts(context);
		}
		return tokenUilts;
	}

	/**
	 * The constructor is public, but a new instance still reuses the static helper once it exists.
	 */
	public TokenUilts(Context context) {
		if (splusTokenSqliteHelper == null) {
			splusTokenSqliteHelper = new SplusTokenSqliteHelper(context);
		}
	}

	public List<TokenMode> queryAccount() {
		List<TokenMode> tokenModes = new ArrayList<TokenMode>();
		Cursor cursor = splusTokenSqliteHelper.query(TABLE_NAME);
		try {
			while (cursor.moveToNext()) {
				TokenMode tokenMode = new TokenMode();
				tokenMode.setOutOrderid(cursor.getString(cursor.getColumnIndex(TABLE_KEY_ORDERID)));
				tokenMode.setToken(cursor.getString(cursor.getColumnIndex(TABLE_KEY_TOKEN)));
				tokenModes.add(tokenMode);
			}
		} finally {
			// Closed in finally, so the cursor is released even if reading a row throws.
			cursor.close();
		}
		return tokenModes;
	}

	public boolean insertAccount(String outOrderid, String token) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(TABLE_KEY_ORDERID, outOrderid);
		contentValues.put(TABLE_KEY_TOKEN, token);
		return splusTokenSqliteHelper.insert(TABLE_NAME, contentValues);
	}

	public boolean deleteAccount(String outOrderid) {
		return splusTokenSqliteHelper.delete(TABLE_NAME, TABLE_KEY_ORDERID + " = ?",
				new String[] { outOrderid });
	}

	/**
	 * True when at least one row has this order id. The column has no UNIQUE constraint, so
	 * several rows may share an order id, and deleteAccount's where clause matches them all.
	 */
	public boolean isAccount(String outOrderid) {
		Cursor cursor = splusTokenSqliteHelper.queryInfo(TABLE_NAME, null,
				TABLE_KEY_ORDERID + " = ?", new String[] { outOrderid });
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}
}
