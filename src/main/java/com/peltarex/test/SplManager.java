/*
 * Supplies the account table's create statement and its drop statement, which SplusSqliteHelper
 * runs on create and on upgrade.
 */
package com.peltarex.test;

import java.util.ArrayList;
import java.util.List;

public class SplManager {
	public String drop = "DROP TABLE IF EXISTS ";

	public  List<String> getSql() {
		List<String> sql = new ArrayList<String>();
		sql.add(AccountUilts.sql);
		return sql;
	}

	public  List<String> getDelSql() {
		List<String> sql = new ArrayList<String>();
		sql.add(drop + AccountUilts.TABLE_NAME);
		return sql;
	}

}
