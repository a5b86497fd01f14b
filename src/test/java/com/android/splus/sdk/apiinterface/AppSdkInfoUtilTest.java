/*
 * Checks AppSdkInfoUtil and APIConstants under Robolectric, with a fresh activity per test. It
 * covers the configured endpoint URLs and the partner with its own active URL, and the SDK version
 * read from a properties file. It also checks the bundle id, game version and IP taken from the
 * app and the network, and that saving preferences replaces the whole earlier set.
 */
package com.android.splus.sdk.apiinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSdkInfoUtilTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void activeUrlIsTheConfiguredOneUnlessThePartnerHasItsOwn() {
		assertEquals("https://api.vendor.example/sdk/active.php", APIConstants.getActiveUrl(activity, APIConstants.SPLUS_CB));
		assertEquals("https://api.vendor.example/sdk/login.php", APIConstants.LOGIN_URL);
		assertEquals("https://api.vendor.example/sdk/payIndex.php", APIConstants.PAY_URL);
		assertEquals("https://log.vendor.example/log/client", APIConstants.LOG_URL);

		// SPLUS_TW gets its own active URL constant instead of the configured one returned for
		// SPLUS_CB.
		assertEquals(APIConstants.TW_ACTIVE_URL, APIConstants.getActiveUrl(activity, APIConstants.SPLUS_TW));
	}

	@Test
	public void sdkVersionComesFromItsFileAndAMissingFileGivesNull() {
		// Partner 81's version file gives 1.0.0, and a path with no file gives null rather than an
		// exception.
		assertEquals("1.0.0", AppSdkInfoUtil.getSDKVersion(activity, "81"));
		assertNull(AppSdkInfoUtil.getProperties(activity, "missing/file.properties"));
	}

	@Test
	public void appInfoComesFromTheManifestAndTheWifi() {
		assertEquals("com.example.splus_split", AppSdkInfoUtil.getBundleId(activity));
		assertEquals("1.0", AppSdkInfoUtil.getGameVersion(activity));
		// Only the dotted-quad shape is checked, since the address comes from the emulated Wi-Fi.
		assertTrue(AppSdkInfoUtil.getIp(activity).matches("\\d{1,3}(\\.\\d{1,3}){3}"));
	}

	@Test
	public void savedPreferencesReplaceWhatWasSavedBefore() {
		Map<String, Object> saved = new HashMap<String, Object>();
		saved.put("user", "alice");
		saved.put("pwd", "pw1");
		AppSdkInfoUtil.saveSharedPreferences(activity, "splus_test", saved);
		SharedPreferences first = AppSdkInfoUtil.getSharedPreferences(activity, "splus_test");
		assertEquals("alice", first.getString("user", null));
		assertEquals("pw1", first.getString("pwd", null));

		// The second save holds only user. pwd being gone afterwards shows that saving replaces
		// the stored set rather than merging into it.
		AppSdkInfoUtil.saveSharedPreferences(activity, "splus_test", Collections.<String, Object>singletonMap("user", "bob"));
		SharedPreferences second = AppSdkInfoUtil.getSharedPreferences(activity, "splus_test");
		assertEquals("bob", second.getString("user", null));
		assertFalse(second.contains("pwd"));
	}
}
