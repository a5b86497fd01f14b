package com.peltarex.test;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.splus_split.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Splus_Activity under Robolectric; taps Insert, Query, Delete and Update
 * and prints what the screen shows after each.
 */
@RunWith(RobolectricTestRunner.class)
public class RunSplusActivity {

	@Test
	public void start() {
		Splus_Activity activity = Robolectric.buildActivity(Splus_Activity.class).setup().get();
		TextView text = (TextView) activity.findViewById(R.id.text);
		for (int id : new int[] { R.id.insert, R.id.query, R.id.delete, R.id.update }) {
			// performClick is true only when the view has a click listener.
			assertTrue(activity.findViewById(id).performClick());
			// getResourceEntryName gives the id's name, e.g. insert.
			System.out.println("== after " + activity.getResources().getResourceEntryName(id) + ":\n" + text.getText());
		}
	}
}
