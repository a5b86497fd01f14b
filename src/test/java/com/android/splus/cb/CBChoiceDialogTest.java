/*
 * Drives CBChoiceDialog through Robolectric against a server started with StandIn.start for each
 * test. CBLoginDialogTest.Calls records what reaches the game's callback. Each test taps a button
 * and waits with Async.until, because the callback arrives asynchronously. The tests cover a
 * visitor account that is made, saved and logged in, and a visitor request the server refuses.
 * They also cover the register and existing-account paths, each opening a dialog that completes a
 * login and closes everything.
 */
package com.android.splus.cb;

import static com.android.splus.cb.CBLoginDialogTest.register;
import static com.android.splus.cb.CBLoginDialogTest.tap;
import static com.android.splus.cb.CBLoginDialogTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.android.splus.http.HttpManager;
import com.android.splus.sdk.apiinterface.AppSdkInfoUtil;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.value.ResultEntity;
import com.android.splus.value.SplusValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Async;
import standin.StandIn;
import standin.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class CBChoiceDialogTest {

	VendorServer server;
	Activity activity;
	CBLoginDialogTest.Calls calls = new CBLoginDialogTest.Calls();
	CBChoiceDialog choice;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start("");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		choice = new CBChoiceDialog(activity, calls);
		InitBean initBean = new InitBean();
		initBean.setDeviceNo("device-2");
		choice.setmInitBean(initBean);
		choice.showDialog();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void visitorMakesSavesAndReportsAnAccount() {
		tap(choice, "btn_visitor_login");
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Two callbacks are expected: first the account just made, then the login with it.
		Async.until("the login of the new account", () -> calls.calls.size() == 2);

		assertEquals("[onSuccess, onSuccess]", calls.calls.toString());
		ResultEntity made = (ResultEntity) calls.entities.get(0);
		assertTrue(made.getUsername().startsWith("guest"));
		// The visitor account is also saved in the splus_data preferences under the key username.
		assertEquals(made.getUsername(), AppSdkInfoUtil.getSharedPreferences(activity, SplusValue.SPLUS_DATA_NAME)
				.getString("username", null));
		ResultEntity session = (ResultEntity) calls.entities.get(1);
		assertEquals(HttpManager.CUSTOMLOGIN, session.getType());
		// A matching uid shows that the login used the account just made.
		assertEquals(made.getUid(), session.getUid());
		assertFalse(session.getSessionID().isEmpty());
		assertFalse(loading.isShowing());
		assertFalse(choice.isShowing());
	}

	@Test
	public void visitorRefusedGetsTheServersMessage() {
		// With an empty GAMEID the server refuses, and the test expects its message to reach
		// onFailed unchanged. The field is static, so this value stays in place for later code in
		// the same process.
		SplusValue.GAMEID = "";
		tap(choice, "btn_visitor_login");
		Dialog loading = ShadowDialog.getLatestDialog();
		Async.until("the refusal", () -> !calls.calls.isEmpty());
		assertEquals("[onFailed:gameid is required]", calls.calls.toString());
		assertFalse(loading.isShowing());
	}

	@Test
	public void registerAndHaveAnAccountOpenWorkingDialogs() {
		tap(choice, "btn_register_login");
		Dialog reg = ShadowDialog.getLatestDialog();
		assertTrue(reg instanceof CBRegisterDialog && reg.isShowing());
		register(reg, "chooser1", "secret7", "secret7");
		Async.until("the register dialog's login", () -> !calls.calls.isEmpty());
		assertEquals("[onSuccess]", calls.calls.toString());
		assertFalse(reg.isShowing() || choice.isShowing());

		// Clears the record so the second login is checked on its own; showDialog reopens the
		// choice dialog that the first login closed.
		calls.calls.clear();
		choice.showDialog();
		tap(choice, "txt_had_account");
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login instanceof CBLoginDialog && login.isShowing());
		type(login, "et_login_username", "chooser1");
		type(login, "et_login_password", "secret7");
		tap(login, "btn_login");
		Async.until("the login dialog's login", () -> !calls.calls.isEmpty());
		assertEquals("[onSuccess]", calls.calls.toString());
		assertFalse(login.isShowing() || choice.isShowing());
	}
}
