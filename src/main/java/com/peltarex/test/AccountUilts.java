/*
 * Stores and reads user name and password rows in the account table of the database opened by
 * SplusSqliteHelper. getAccountUilts returns one shared instance. The helper is static: it is
 * built from the first context given and reused by every instance. Delete, update and existence
 * checks all match rows by userName.
 */
package com.peltarex.test;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class AccountUilts {
	
	public static String TABLE_NAME = "account";

	public static String TABLE_KEY_USERUID = "userId";
	public static String TABLE_KEY_USERNAME = "userName";
	public static String TABLE_KEY_PWD = "userPwd";

	/**
	 * Run by SplusSqliteHelper.onCreate through SplManager. userName has no unique constraint, so
	 * duplicate names can be stored and each name match affects every copy.
	 */
	public static String sql = "CREATE TABLE " + TABLE_NAME
			+ "(_id INTEGER PRIMARY KEY,"
			+ TABLE_KEY_USERUID + " text NOT NULL," 
			+ TABLE_KEY_USERNAME + " text NOT NULL,"
			+ TABLE_KEY_PWD + " userPwd text)";

	static AccountUilts accountUilts = null;
	static SplusSqliteHelper splusSqliteHelper = null;

	public static AccountUilts getAccountUilts(Context context) {
		if (accountUilts == null) {
			accountUilts = new AccountUilts(context);
		}
		return accountUilts;
	}

	public AccountUilts(Context context) {
		if (splusSqliteHelper == null) {
			splusSqliteHelper = new SplusSqliteHelper(context);
		}
	}

	/**
	 * Any exception while reading stops the loop quietly and returns the rows read so far. The
	 * list is never null, and the cursor is always closed.
	 */
	public List<AccountMode> queryAccount() {
		List<AccountMode> accountModes = new ArrayList<AccountMode>();
		
		Cursor cursor = splusSqliteHelper.query(TABLE_NAME);
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					AccountMode accountMode = new AccountMode();
					
					accountMode.setUserUid(cursor.getString(cursor.getColumnIndex(TABLE_KEY_USERUID)));
					accountMode.setUserName(cursor.getString(cursor.getColumnIndex(TABLE_KEY_USERNAME)));
					accountMode.setUserPwd(cursor.getString(cursor.getColumnIndex(TABLE_KEY_PWD)));
					
					accountModes.add(accountMode);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return accountModes;
	}

	/**
	 * True when SQLite returns a positive row id; a failed insert returns -1.
	 */
	public boolean insertAccount(String userId, String userName, String userPwd) {
		ContentValues contentValues = new ContentValues();
		
		contentValues.put(TABLE_KEY_USERUID, userId);
		contentValues.put(TABLE_KEY_USERNAME, userName);
		contentValues.put(TABLE_KEY_PWD, userPwd);

		return splusSqliteHelper.insert(TABLE_NAME, contentValues);
	}

	public boolean deleteAccount(String userName) {
		String whereClause = TABLE_KEY_USERNAME + " = ?";
		String[] whereArgs = new String[] { userName };
		return splusSqliteHelper.delete(TABLE_NAME, whereClause, whereArgs);
	}

	/**
	 * Changes only the password of every row with a matching userName; returns false when no row
	 * matched.
	 */
	public boolean updateAccount(String userName, String userPwd) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(TABLE_KEY_PWD, userPwd);
		String whereClause = TABLE_KEY_USERNAME + " = ?";
		String[] whereArgs = new String[] { userName };
		return splusSqliteHelper.update(TABLE_NAME, contentValues, whereClause,
				whereArgs);
	}

	/**
	 * Opens a cursor over all columns of the matching rows only to count them, then closes it.
	 */
	public boolean isAccount(String userName) {
		boolean isAccount = false;
		String whereClause = TABLE_KEY_USERNAME + " = ?";
		String[] whereArgs = new String[] { userName };
		Cursor cursor = splusSqliteHelper.queryInfo(TABLE_NAME, null,
				whereClause, whereArgs);
		if (cursor != null) {
			isAccount = cursor.getCount() > 0;
			cursor.close();
		}
		return isAccount;
	}
}
