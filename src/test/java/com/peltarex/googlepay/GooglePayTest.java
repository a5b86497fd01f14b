package com.peltarex.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.StrictMode;

import com.adjust.sdk.Adjust;
import com.android.splus.value.SplusValue;
import com.peltarex.test.TokenMode;
import com.peltarex.test.TokenUilts;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Async;
import standin.StandIn;
import standin.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

	VendorServer server;
	Activity activity;
	GooglePay pay;
	TokenUilts tokens;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start("");
		SplusValue.userId = "10001";
		// trackedEvents is a static list and would keep events from earlier tests unless cleared.
		Adjust.trackedEvents.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		tokens = TokenUilts.getTokenUilts(activity);
		pay = new GooglePay(activity);
		pay.onCreate("public-key");
	}

	@After
	public void tearDown() {
		server.stop();
		// GooglePay.onCreate's policy would end the test JVM at any later test's leak.
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
	}

	/** The result Play returns to onActivityResult for a purchase made. */
	static Intent playResult(String orderId, String token) {
		// A null token leaves purchaseToken out of the JSON, and the server then refuses the
		// report, as the refused-report test shows.
		String json = "{\"orderId\":\"" + orderId + "\",\"productId\":\"gem_100\""
				+ (token == null ? "" : ",\"purchaseToken\":\"" + token + "\"") + ",\"developerPayload\":\"o\"}";
		return new Intent().putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", "sig");
	}

	List<String> storedOrders() {
		List<String> orders = new ArrayList<String>();
		for (TokenMode t : tokens.queryAccount()) {
			orders.add(t.getOutOrderid());
		}
		return orders;
	}

	@Test
	public void paidPurchaseIsReportedThenForgottenAndTracked() {
		pay.googlePay("gem_100", "game-order-1", 500f);
		// Request code 10001 must equal the one googlePay launched its flow with, or the helper
		// ignores the result.
		pay.toHandleActivityResult(10001, Activity.RESULT_OK, playResult("GPA.1", "tok-1"));
		Async.until("the Adjust event", () -> !Adjust.trackedEvents.isEmpty());

		// Each report is recorded as the order id, a space and the token. The token store is empty
		// once the report is accepted.
		assertEquals("[GPA.1 tok-1]", server.purchaseReports.toString());
		assertTrue(storedOrders().isEmpty());
		// The tracked revenue is the amount given to googlePay, in JPY.
		assertTrue(Adjust.trackedEvents.get(0).toString().endsWith("revenue 500.0 JPY"));
	}

	@Test
	public void unpaidOrCancelledLeavesNothing() {
		pay.googlePay("gem_100", "game-order-2", 500f);
		// A cancelled result, an OK result with no data, and a flow never answered each leave no
		// stored order, no report and no event.
		pay.toHandleActivityResult(10001, Activity.RESULT_CANCELED, null);
		pay.googlePay("gem_100", "game-order-3", 500f);
		pay.toHandleActivityResult(10001, Activity.RESULT_OK, null);
		pay.googlePay("gem_100", "game-order-4", 500f);

		assertTrue(storedOrders().isEmpty());
		assertTrue(server.purchaseReports.isEmpty());
		assertTrue(Adjust.trackedEvents.isEmpty());
	}

	@Test
	public void refusedReportKeepsTheTokenForTheNextPurchase() {
		pay.googlePay("gem_100", "game-order-5", 500f);
		pay.toHandleActivityResult(10001, Activity.RESULT_OK, playResult("GPA.2", null));
		Async.until("the refused report", () -> server.purchaseReports.size() == 1);
		Async.until("the kept token", () -> storedOrders().toString().equals("[GPA.2]"));
		assertTrue(Adjust.trackedEvents.isEmpty());

		pay.googlePay("gem_100", "game-order-6", 300f);
		pay.toHandleActivityResult(10001, Activity.RESULT_OK, playResult("GPA.3", "tok-3"));
		Async.until("the Adjust event", () -> !Adjust.trackedEvents.isEmpty());
		// GPA.2 appears twice with an empty token: refused on its own, then sent again from the
		// store alongside GPA.3. GPA.3 is accepted with its token, while GPA.2 stays stored after
		// its second refusal.
		assertEquals("[GPA.2 , GPA.2 , GPA.3 tok-3]", server.purchaseReports.toString());
		assertEquals("[GPA.2]", storedOrders().toString());
	}
}
