package com.peltarex.test;

/**
 * Robolectric gives each test a new app, but the stores' singletons would keep the database of
 * the first: close and drop them so the next use opens the new app's.
 */
public final class Stores {

	public static void reset() {
		// Closed before being dropped, so no connection to the old app's database stays open.
		if (AccountUilts.splusSqliteHelper != null) {
			AccountUilts.splusSqliteHelper.close();
		}
		if (TokenUilts.splusTokenSqliteHelper != null) {
			TokenUilts.splusTokenSqliteHelper.close();
		}
		AccountUilts.accountUilts = null;
		AccountUilts.splusSqliteHelper = null;
		TokenUilts.tokenUilts = null;
		TokenUilts.splusTokenSqliteHelper = null;
	}
}
