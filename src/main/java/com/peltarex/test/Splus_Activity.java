/*
 * Test screen that drives AccountUilts from four buttons (insert, query, delete and update) and
 * shows the table in a TextView. Every database call runs on the UI thread.
 */
package com.peltarex.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.splus_split.R;

import java.util.List;

public class Splus_Activity extends Activity {
	TextView textView = null;
	Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		textView = (TextView) findViewById(R.id.text);

		findViewById(R.id.insert).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Adds userIds "0" to "7", named "user_0" to "user_7" with passwords "pwd_0" to
				// "pwd_7". Each click adds another eight rows, because names are not unique.
				for (int i = 0; i < 8; i++) {
					AccountUilts.getAccountUilts(context).insertAccount("" + i, "user_" + i,
							"pwd_" + i);
				}
			}
		});
		findViewById(R.id.query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				query();
			}
		});
		findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Removes every row named user_4; the list is refreshed only when something was
				// deleted.
				if(AccountUilts.getAccountUilts(context).deleteAccount("user_4")){
					query();
				}
			}
		});
		findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(AccountUilts.getAccountUilts(context).updateAccount("user_1","update_pwd")){
					query();
				}
			}
		});
	}

	/**
	 * Shows one "name - password" line per row, for example "user_1 - update_pwd" after the update
	 * button has run.
	 */
	public void query() {
		List<AccountMode> accountModes = AccountUilts.getAccountUilts(context).queryAccount();
		if (accountModes != null) {
			StringBuffer buffer = new StringBuffer();
			for (AccountMode accountMode : accountModes) {
				buffer.append(accountMode.getUserName() + " - " + accountMode.getUserPwd());
				buffer.append("\n");
			}
			textView.setText(buffer.toString());
		}
	}
}
