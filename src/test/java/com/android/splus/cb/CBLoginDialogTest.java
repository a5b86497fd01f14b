/*
 * Exercises the login dialog that CBManager shows, through Robolectric, against a server started
 * with StandIn.start for each test. Calls records every SplusCallBack call in order as a string
 * and keeps the entities passed to onSuccess. Static helpers type into fields, read them, tap
 * views by resource name and fill in the register dialog; CBChoiceDialogTest reuses them. The
 * tests cover login and its local and server-side errors, registration and the one-tap register
 * prompt. They also cover saved accounts in the drop-down, help, the Facebook hand-off and logout.
 */
package com.android.splus.cb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.splus.cb.imp.SplusCallBack;
import com.android.splus.http.GetConnect;
import com.android.splus.http.HttpManager;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.value.BaseEntity;
import com.android.splus.value.ResultEntity;
import com.android.splus.value.SplusValue;
import com.peltarex.test.AccountUilts;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Async;
import standin.StandIn;
import standin.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class CBLoginDialogTest {

	/** What the game's SplusCallBack received. */
	static class Calls implements SplusCallBack {
		/**
		 * Strings such as onFailed:msg let one assertEquals check both the order of the calls and
		 * their messages.
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * Only onSuccess adds here, so an index counts onSuccess calls, not positions in calls.
		 */
		final List<BaseEntity> entities = new ArrayList<BaseEntity>();
		public void onSuccess(BaseEntity baseEntity) { entities.add(baseEntity); calls.add("onSuccess"); }
		public void onFailed(int type, String msg) { calls.add("onFailed:" + msg); }
		public void onError(int type, String msg) { calls.add("onError:" + msg); }
		public void onCancel(int type, String msg) { calls.add("onCancel:" + msg); }
	}

	VendorServer server;
	Activity activity;
	Calls calls = new Calls();
	CBLoginDialog dialog;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start("");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// getInstance builds the login dialog and CBManager.login shows it; the device number is
		// set between the two steps.
		dialog = CBManager.getInstance(activity, calls);
		InitBean initBean = new InitBean();
		initBean.setDeviceNo("device-1");
		dialog.setmInitBean(initBean);
		CBManager.login();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void type(Dialog d, String field, String text) {
		((EditText) d.findViewById(ResourceUtil.getId(d.getContext(), field))).setText(text);
	}

	static String text(Dialog d, String field) {
		return ((TextView) d.findViewById(ResourceUtil.getId(d.getContext(), field))).getText().toString();
	}

	static void tap(Dialog d, String view) {
		// performClick returns false when the view has no click listener, so the assert catches a
		// view left unwired.
		assertTrue(d.findViewById(ResourceUtil.getId(d.getContext(), view)).performClick());
	}

	static void accountOnServer(String name, String pw) throws Exception {
		// Registers the account on the server directly with a GET, outside the dialogs, so a test
		// can log into an account that already exists. The name and password go into the query
		// unencoded.
		new GetConnect().toRequestWithGet(SplusValue.SPLUSREGISTER + "?gameid=1&do=1&username=" + name + "&password=" + pw);
	}

	/** Fills the register dialog and taps its button. */
	static void register(Dialog reg, String name, String pw, String repw) {
		type(reg, "et_register_username", name);
		type(reg, "et_register_pw", pw);
		type(reg, "et_register_repw", repw);
		tap(reg, "btn_refister");
	}

	String prompt(String name) {
		// Looks up the string resource by name, so the expected error text follows the app's own
		// strings.
		return activity.getString(ResourceUtil.getStringId(activity, name));
	}

	void awaitCall() {
		Async.until("the SplusCallBack", () -> !calls.calls.isEmpty());
	}

	@Test
	public void loginStoresTheAccountAndReportsTheSession() throws Exception {
		accountOnServer("player1", "secret1");
		assertTrue(dialog.isShowing());
		type(dialog, "et_login_username", "player1");
		type(dialog, "et_login_password", "secret1");
		tap(dialog, "btn_login");
		awaitCall();

		assertEquals("[onSuccess]", calls.calls.toString());
		ResultEntity result = (ResultEntity) calls.entities.get(0);
		assertEquals(HttpManager.CUSTOMLOGIN, result.getType());
		assertFalse(result.getUid().isEmpty());
		assertFalse(result.getSessionID().isEmpty());
		assertFalse(dialog.isShowing());
		assertTrue(AccountUilts.getAccountUilts(activity).isAccount("player1"));

		// A second getInstance fills the fields from the stored account, which shows the account
		// was saved together with its password.
		CBLoginDialog next = CBManager.getInstance(activity, calls);
		assertEquals("player1", text(next, "et_login_username"));
		assertEquals("secret1", text(next, "et_login_password"));
	}

	@Test
	public void loginMistakes() throws Exception {
		// "a b" breaks the name rule, with a space and only three characters, and "12" is too
		// short for a password. Each mistake gives onError with its prompt before any request, so
		// no wait is needed.
		type(dialog, "et_login_username", "a b");
		type(dialog, "et_login_password", "secret1");
		tap(dialog, "btn_login");
		type(dialog, "et_login_username", "player2");
		type(dialog, "et_login_password", "12");
		tap(dialog, "btn_login");
		assertEquals("[onError:" + prompt("prompt_username_error") + ", onError:" + prompt("prompt_pw_error") + "]",
				calls.calls.toString());

		calls.calls.clear();
		accountOnServer("player2", "secret2");
		// The name player2 is still in the field from above. The wrong password reaches the
		// server, whose refusal arrives as onFailed with an empty message, and the account is not
		// stored.
		type(dialog, "et_login_password", "wrong22");
		tap(dialog, "btn_login");
		awaitCall();
		assertEquals("[onFailed:]", calls.calls.toString());
		assertFalse(AccountUilts.getAccountUilts(activity).isAccount("player2"));
	}

	@Test
	public void registerCreatesTheAccountAndLogsIn() throws Exception {
		tap(dialog, "btn_register");
		Dialog reg = ShadowDialog.getLatestDialog();
		assertTrue(reg instanceof CBRegisterDialog && reg.isShowing());
		register(reg, "newcomer", "secret3", "secret3");
		awaitCall();

		assertEquals("[onSuccess]", calls.calls.toString());
		assertFalse(((ResultEntity) calls.entities.get(0)).getSessionID().isEmpty());
		assertTrue(AccountUilts.getAccountUilts(activity).isAccount("newcomer"));
		assertFalse(reg.isShowing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void registerMistakesAndBack() throws Exception {
		accountOnServer("taken1", "secret4");
		tap(dialog, "btn_register");
		Dialog reg = ShadowDialog.getLatestDialog();
		// A repeat that doesn't match counts as a password error and is reported locally with the
		// password prompt.
		register(reg, "taken1", "secret4", "secret5");
		assertEquals("[onError:" + prompt("prompt_pw_error") + "]", calls.calls.toString());

		calls.calls.clear();
		type(reg, "et_register_repw", "secret4");
		tap(reg, "btn_refister");
		// The loading dialog is the latest one shown after the tap, and it must close once the
		// server refuses the taken name.
		Dialog loading = ShadowDialog.getLatestDialog();
		awaitCall();
		assertEquals("[onFailed:The account taken1 is already taken]", calls.calls.toString());
		assertFalse(loading.isShowing());

		// img_back only hides the register dialog; tapping register again shows the same instance.
		tap(reg, "img_back");
		assertFalse(reg.isShowing());
		tap(dialog, "btn_register");
		assertTrue(reg.isShowing());
	}

	@Test
	public void oneTapRegisterYesMakesAnAccountAndLogsIn() {
		tap(dialog, "img_login_google");
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof CBFastRegisterPromptDialog && prompt.isShowing());
		tap(prompt, "btn_fast_yes");
		assertFalse(prompt.isShowing());
		awaitCall();

		assertEquals("[onSuccess]", calls.calls.toString());
		// The new guest name is written into the login field, so the test reads it from there.
		String name = text(dialog, "et_login_username");
		assertTrue(name, name.startsWith("guest"));
		assertTrue(AccountUilts.getAccountUilts(activity).isAccount(name));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void oneTapRegisterNoOpensAWorkingRegisterDialog() {
		tap(dialog, "img_login_google");
		tap(ShadowDialog.getLatestDialog(), "btn_fast_no");
		Dialog reg = ShadowDialog.getLatestDialog();
		assertTrue(reg instanceof CBRegisterDialog && reg.isShowing());
		register(reg, "declined1", "secret6", "secret6");
		awaitCall();
		assertEquals("[onSuccess]", calls.calls.toString());
		assertFalse(reg.isShowing() || dialog.isShowing());
	}

	@Test
	public void savedAccountsFillTheFieldsAndCanBeDeleted() {
		AccountUilts store = AccountUilts.getAccountUilts(activity);
		store.insertAccount("1", "saved_a", "pwd_aaa");
		store.insertAccount("2", "saved_b", "pwd_bbb");

		tap(dialog, "img_login_down");
		// A PopupWindow is not a Dialog, so it is found through the application's shadow instead.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(ResourceUtil.getId(activity, "lv_pw"));
		assertEquals(2, list.getAdapter().getCount());
		// performItemClick reaches the listener set in CBPopupWindow, which fills both fields and
		// dismisses the popup.
		list.performItemClick(null, 0, 0);
		assertEquals("saved_a", text(dialog, "et_login_username"));
		assertEquals("pwd_aaa", text(dialog, "et_login_password"));
		assertFalse(popup.isShowing());

		// Reopening reloads both accounts from the store before the delete.
		tap(dialog, "img_login_down");
		// getView builds a fresh row for position 1 so its delete icon can be clicked directly.
		// The count drops at once, and the store loses only that name.
		list.getAdapter().getView(1, null, list).findViewById(ResourceUtil.getId(activity, "img_pw_delete")).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(store.isAccount("saved_b"));
		assertTrue(store.isAccount("saved_a"));
	}

	@Test
	public void helpClosesWithBackOrIKnow() {
		tap(dialog, "txt_find_pw");
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help instanceof CBHelpDialog && help.isShowing());
		tap(help, "img_back");
		assertFalse(help.isShowing());
		// The same help instance is shown again rather than a new one.
		tap(dialog, "txt_find_pw");
		assertTrue(help.isShowing());
		tap(help, "btn_i_know");
		assertFalse(help.isShowing());
	}

	@Test
	public void facebookIconHandsOffToTheGame() {
		final List<Integer> logins = new ArrayList<Integer>();
		dialog.setOnThirdLoginListener(new CBLoginDialog.OnThirdLoginListener() {
			public void onLogin(int mFlag) { logins.add(mFlag); }
		});
		// The Facebook icon reports LOGIN_FACEBOOK to the listener set on the dialog.
		tap(dialog, "img_login_facebook");
		assertEquals("[" + CBLoginDialog.LOGIN_FACEBOOK + "]", logins.toString());
	}

	@Test
	public void logoutCallsBackAndTheXOnlyCloses() {
		final List<String> logouts = new ArrayList<String>();
		CBLogoutDialog.OnLogoutCallBack onLogout = new CBLogoutDialog.OnLogoutCallBack() {
			public void onLogout() { logouts.add("logout"); }
		};
		CBLogoutDialog closed = new CBLogoutDialog(activity, onLogout);
		closed.showDialog();
		// The title's close icon dismisses without calling back; only btn_logout_current reports a
		// logout.
		tap(closed, "img_title_delete");
		assertFalse(closed.isShowing());
		assertTrue(logouts.isEmpty());

		CBLogoutDialog logout = new CBLogoutDialog(activity, onLogout);
		logout.showDialog();
		tap(logout, "btn_logout_current");
		assertFalse(logout.isShowing());
		assertEquals("[logout]", logouts.toString());
	}
}
