package com.android.splus.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.splus.cb.imp.SplusLoginCallBack;
import com.android.splus.cb.imp.SplusRegisterCallBack;
import com.android.splus.http.imp.AccoutCallBack;
import com.android.splus.sdk.apiinterface.BackJsonCallBack;
import com.android.splus.sdk.apiinterface.UserAccount;
import com.android.splus.value.BaseEntity;
import com.android.splus.value.ResultEntity;
import com.android.splus.value.SplusValue;

import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Async;
import standin.StandIn;
import standin.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

	private VendorServer server;

	/** What the callback a request ends in received. */
	private static class Reply implements SplusLoginCallBack, SplusRegisterCallBack, AccoutCallBack, BackJsonCallBack {
		/**
		 * These fields are volatile because the result may be written off the test thread while
		 * await polls done. end writes done last, so the other fields are visible once done reads
		 * true.
		 */
		volatile boolean done, ok;
		volatile ResultEntity entity;
		volatile String msg;

		/**
		 * Every recording callback funnels into here. The entity is cast to ResultEntity, so a
		 * callback carrying any other BaseEntity type would throw ClassCastException here.
		 */
		private void end(boolean ok, BaseEntity entity, String msg) {
			this.ok = ok;
			this.entity = (ResultEntity) entity;
			this.msg = msg;
			done = true;
		}

		public void onSuccess(BaseEntity entity) {
			end(true, entity, null);
		}

		public void onSuccess(ResultEntity entity) {
			end(true, entity, null);
		}

		public void onFail(BaseEntity entity) {
			end(false, entity, null);
		}

		public void onFail(String msg) {
			end(false, null, msg);
		}

		public void onError(int code, String msg) {
			end(false, null, code + ": " + msg);
		}

		/**
		 * A JSON callback counts as success and keeps the raw text in msg, which movePwd returns
		 * for the test to parse.
		 */
		public void onCallBack(String json) {
			end(true, null, json);
		}

		/**
		 * These two leave done false, so a request that ends here makes await time out after 20
		 * seconds.
		 */
		public void onCallBack(UserAccount account) {
		}

		public void onCancel(String msg) {
		}

		/**
		 * Returning this lets a call chain the wait onto the reply, as in register(...).entity.
		 */
		Reply await(String what) {
			Async.until(what, () -> done);
			return this;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = StandIn.start("");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void deviceAccountsListTheAccountsMadeWithThisMacOrImei() {
		// bob shares alice's IMEI with another MAC, and carol shares neither. So the query for
		// mac-a/imei-a must list exactly alice and bob.
		register("alice", "pw1", "mac-a", "imei-a");
		register("bob", "pw2", "mac-b", "imei-a");
		register("carol", "pw3", "mac-c", "imei-c");

		Reply reply = accounts("1", "mac-a", "imei-a").await("device accounts");

		assertTrue(reply.ok);
		// The TreeSet sorts the pairs, so the check does not depend on the order in which the
		// server lists the accounts.
		Set<String> listed = new TreeSet<String>();
		for (ResultEntity.AccountInfo info : reply.entity.getListA()) {
			listed.add(info.username + "/" + info.password);
		}
		assertEquals("[alice/pw1, bob/pw2]", listed.toString());
	}

	@Test
	public void deviceAccountsRefusedGiveOnError() {
		// StandIn.start sets GAMEID back to 1 in the next test's setUp, so this empty value does
		// not leak.
		SplusValue.GAMEID = "";

		Reply reply = accounts("", "mac-a", "imei-a").await("refused device accounts");

		assertFalse(reply.ok);
		// The refusal arrives through onError, which Reply formats as code, colon, message. Code 0
		// therefore reads "0: gameid is required".
		assertEquals("0: gameid is required", reply.msg);
	}

	@Test
	public void migrationCodeForAKnownUidAndRefusalForAnUnknownOne() throws Exception {
		String uid = register("alice", "pw1", "mac-a", "imei-a").entity.getUid();

		JSONObject known = new JSONObject(movePwd(uid));
		assertEquals(1, known.getInt("code"));
		// A known uid gets an eight-character code under data.movePwd, while the never-registered
		// uid 99999 gets code 0.
		assertEquals(8, known.getJSONObject("data").getString("movePwd").length());

		assertEquals(0, new JSONObject(movePwd("99999")).getInt("code"));
	}

	@Test
	public void partnerLoginsGiveASessionAndEchoTheExtra() {
		String uid = register("alice", "pw1", "mac-a", "imei-a").entity.getUid();

		HttpManager japan = new HttpManager();
		// login only sets the ext extra and the callback. The request starts on the next line, and
		// the session's entity must echo that ext unchanged.
		Reply jp = login(japan, "zone=2&role=7");
		japan.splusToLoginJspan(uid, "0", "pext", "dev-1", "mac-a", "com.example", SplusValue.getTime(), "sign", "");
		checkSession(jp.await("japan login"), uid, "zone=2&role=7");

		HttpManager partner = new HttpManager();
		Reply pl = login(partner, "server-9");
		partner.splusToLogin(SplusValue.SPLUSLOGIN, uid, "token", "alice", "1", "81", "ref", "dev-1", "0", "1",
				"model", "android", "15", "1.0.0", "1.0", "mac-a", "com.example", "pext", "code", "sign",
				SplusValue.getTime(), "");
		checkSession(pl.await("partner login"), uid, "server-9");
	}

	@Test
	public void refusedLoginsGiveOnFail() {
		register("alice", "pw1", "mac-a", "imei-a");

		HttpManager partner = new HttpManager();
		Reply unknown = login(partner, "");
		// Uid 99999 was never registered. The refusal comes through onFail with an entity, so its
		// message is read from the entity rather than from msg.
		partner.splusToLoginJspan("99999", "0", "pext", "dev-1", "mac-a", "com.example", SplusValue.getTime(), "sign", "");
		unknown.await("login of an unknown uid");
		assertFalse(unknown.ok);
		assertEquals("Unknown account", unknown.entity.getMsg());

		HttpManager getId = new HttpManager();
		Reply wrong = login(getId, "");
		// A wrong password for an existing name also ends in a failure callback.
		getId.splusToLoginGetId("alice", "wrong", "ref", "s1", "1", "81", "sign", SplusValue.getTime());
		assertFalse(wrong.await("getid with a wrong password").ok);
	}

	@Test
	public void registerOfATakenNameFailsWithTheServersMessage() {
		register("alice", "pw1", "mac-a", "imei-a");

		Reply reply = register("alice", "other", "mac-b", "imei-b");

		assertFalse(reply.ok);
		assertEquals("The account alice is already taken", reply.msg);
	}

	@Test
	public void reservedCharactersInANameOrPasswordArriveWhole() {
		// '&', '+' and '=' are characters a form body or query string would split or change. The
		// entity must echo them exactly as registered, and the same pair must then log in.
		Reply registered = register("a&b", "p&ss+1=2", "mac-a", "imei-a");
		assertEquals("a&b", registered.entity.getUsername());
		assertEquals("p&ss+1=2", registered.entity.getPassword());

		HttpManager getId = new HttpManager();
		Reply login = login(getId, "");
		getId.splusToLoginGetId("a&b", "p&ss+1=2", "ref", "s1", "1", "81", "sign", SplusValue.getTime());
		assertTrue(login.await("getid with reserved characters").ok);
	}

	@Test
	public void aLoginAndARegisterStartedTogetherEachGetTheirOwnReply() {
		String uid = register("alice", "pw1", "mac-a", "imei-a").entity.getUid();

		HttpManager manager = new HttpManager();
		// One manager holds both callbacks, and the getid login and the register start back to
		// back without waiting in between. Each reply must still get its own result: the login a
		// LOGINGETID entity with alice's uid, the register bob's name.
		Reply login = login(manager, "");
		Reply register = new Reply();
		manager.setRegisterCallBack(register);
		manager.splusToLoginGetId("alice", "pw1", "ref", "s1", "1", "81", "sign", SplusValue.getTime());
		manager.splusToRegister("1", 1, "bob", "pw2", "sign", SplusValue.getTime(), "ref", "81", "s1", "mac-b", "imei-b");

		assertEquals(HttpManager.LOGINGETID, login.await("getid started first").entity.getType());
		assertEquals(uid, login.entity.getUid());
		assertEquals("bob", register.await("register started second").entity.getUsername());
	}

	/**
	 * A session login must report type CUSTOMLOGIN, the registered uid, a non-empty session id and
	 * the ext extra as it was sent.
	 */
	private static void checkSession(Reply reply, String uid, String ext) {
		assertTrue(reply.ok);
		assertEquals(HttpManager.CUSTOMLOGIN, reply.entity.getType());
		assertEquals(uid, reply.entity.getUid());
		assertTrue(reply.entity.getSessionID().length() > 0);
		assertEquals(ext, reply.entity.getExt());
	}

	/**
	 * The extras map is set before the callback, and no request is started here.
	 */
	private static Reply login(HttpManager manager, String ext) {
		Reply reply = new Reply();
		HashMap<String, Object> extras = new HashMap<String, Object>();
		extras.put("ext", ext);
		manager.setExMap(extras);
		manager.setLoginCallBack(reply);
		return reply;
	}

	/**
	 * This uses a fresh manager per call and blocks until the server answers, so callers can read
	 * the entity at once.
	 */
	private static Reply register(String name, String password, String mac, String imei) {
		Reply reply = new Reply();
		HttpManager manager = new HttpManager();
		manager.setRegisterCallBack(reply);
		manager.splusToRegister("1", 1, name, password, "sign", SplusValue.getTime(), "ref", "81", "s1", mac, imei);
		return reply.await("register of " + name);
	}

	/**
	 * Returns before the answer arrives; callers await the reply themselves.
	 */
	private static Reply accounts(String gameId, String mac, String imei) {
		Reply reply = new Reply();
		HttpManager manager = new HttpManager();
		manager.setAccoutCallBack(reply);
		manager.splusToAccouts(gameId, "81", mac, imei, "", "");
		return reply;
	}

	private static String movePwd(String uid) {
		Reply reply = new Reply();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("gameid", "1");
		new HttpManager().getMovePwd("http://api.example/splus/movePwd", params, reply);
		return reply.await("migration code for " + uid).msg;
	}
}
