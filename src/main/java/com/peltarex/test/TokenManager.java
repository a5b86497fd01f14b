/*
 * Supplies the create statement held in TokenUilts.sql and a drop statement for
 * TokenUilts.TABLE_NAME, both run by SplusTokenSqliteHelper.
 */
package com.peltarex.test;

import java.util.ArrayList;
import java.util.List;

public class TokenManager {
	public String drop = "DROP TABLE IF EXISTS ";

	public  List<String> getSql() {
		List<String> sql = new ArrayList<String>();
		sql.add(TokenUilts.sql);
		return sql;
	}

	public  List<String> getDelSql() {
		List<String> sql = new ArrayList<String>();
		sql.add(drop + TokenUilts.TABLE_NAME);
		return sql;
	}

}
