/*
 * Taps the activity's insert, query, delete and update buttons in turn and compares the text view
 * with the expected account list after each of the last three.
 */
package com.peltarex.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.splus_split.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplusActivityTest {

	@Test
	public void buttonsInsertQueryDeleteAndUpdateTheAccountStore() {
		// This drops any earlier test's store singletons so the new activity opens its own
		// database.
		Stores.reset();
		Splus_Activity activity = Robolectric.buildActivity(Splus_Activity.class).setup().get();
		TextView text = (TextView) activity.findViewById(R.id.text);

		activity.findViewById(R.id.insert).performClick();
		activity.findViewById(R.id.query).performClick();
		// After insert and query all eight accounts show. Delete then removes user_4, and update
		// sets user_1's password to update_pwd.
		assertEquals(list(-1, null), text.getText().toString());

		activity.findViewById(R.id.delete).performClick();
		assertEquals(list(4, null), text.getText().toString());

		activity.findViewById(R.id.update).performClick();
		assertEquals(list(4, "update_pwd"), text.getText().toString());
	}

	/**
	 * Builds lines "user_i - pwd_i" for i from 0 to 7, skipping index without (-1 skips none),
	 * with user1Pwd for user_1 when it is not null. For example, list(4, null) has seven lines and
	 * no user_4.
	 */
	private static String list(int without, String user1Pwd) {
		StringBuilder expected = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			if (i != without) {
				expected.append("user_" + i + " - " + (i == 1 && user1Pwd != null ? user1Pwd : "pwd_" + i) + "\n");
			}
		}
		return expected.toString();
	}
}
