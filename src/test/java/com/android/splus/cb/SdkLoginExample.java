package com.android.splus.cb;

import android.app.Activity;
import android.widget.EditText;

import com.android.splus.cb.imp.SplusCallBack;
import com.android.splus.http.GetConnect;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.value.BaseEntity;
import com.android.splus.value.ResultEntity;
import com.android.splus.value.SplusValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Async;
import standin.VendorServer;

/**
 * The README's example: the game's part of a login. Run it with mvn test -Dtest=SdkLoginExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginExample {

	@Test
	public void login() throws Exception {
		// The vendor stand-in, with the JVM's proxy setting pointed at it, and one account on it.
		VendorServer server = new VendorServer(0, "").useAsProxy();
		SplusValue.GAMEID = "1";
		SplusValue.GAMEKEY = "game-key";
		SplusValue.partner = "81";
		// The account is made with a plain GET to the register URL so that the dialog's login has
		// a known name and password to find.
		new GetConnect().toRequestWithGet(SplusValue.SPLUSREGISTER + "?gameid=1&do=1&username=player1&password=secret1");

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The anonymous callback can only capture effectively final locals, so it appends to this
		// buffer. An empty buffer means no outcome has arrived yet.
		final StringBuilder received = new StringBuilder();
		CBLoginDialog dialog = CBManager.getInstance(activity, new SplusCallBack() {
			public void onSuccess(BaseEntity baseEntity) {
				ResultEntity r = (ResultEntity) baseEntity;
				received.append("onSuccess uid=" + r.getUid() + " sessionID=" + r.getSessionID());
			}
			public void onFailed(int type, String msg) { received.append("onFailed " + msg); }
			public void onError(int type, String msg) { received.append("onError " + msg); }
			public void onCancel(int type, String msg) { received.append("onCancel " + msg); }
		});
		InitBean initBean = new InitBean();
		initBean.setDeviceNo("device-1");
		dialog.setmInitBean(initBean);
		CBManager.login();

		((EditText) dialog.findViewById(ResourceUtil.getId(activity, "et_login_username"))).setText("player1");
		((EditText) dialog.findViewById(ResourceUtil.getId(activity, "et_login_password"))).setText("secret1");
		// The click's result reaches the callback only when the main looper runs. Async.until
		// idles that looper for up to 20 seconds until some text has been appended.
		dialog.findViewById(ResourceUtil.getId(activity, "btn_login")).performClick();

		Async.until("the SplusCallBack", () -> received.length() > 0);
		System.out.println("SplusCallBack received: " + received);
		server.stop();
	}
}
