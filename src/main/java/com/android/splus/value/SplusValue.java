package com.android.splus.value;

import com.android.splus.sdk.apiinterface.APIConstants;
import com.android.splus.sdk.apiinterface.AppSdkInfoUtil;

/**
 * The game's settings and the account server's addresses, shared by the whole SDK.
 */
public class SplusValue {

	/** Set by the game before the first request. */
	public static String GAMEID = "";
	public static String GAMEKEY = "";
	public static String partner = "";

	/** Signature of the latest request. */
	public static String sign = "";

	/** Uid of the player logged in. */
	public static String userId = "";

	public static String SDKVERSION = AppSdkInfoUtil.sdkVersion;

	/** SharedPreferences file of the account made by a one-tap registration. */
	public static String SPLUS_DATA_NAME = "splus_data";
	public static String SPLUS_REGISTER = "1";

	/**
	 * Built once when the class loads, so a later change to APIConstants.SPLUS_URL doesn't reach
	 * these addresses.
	 */
	public static String SPLUSLOGIN = APIConstants.SPLUS_URL + "/sdk/login.php";
	public static String SPLUSLOGINGETID = APIConstants.SPLUS_URL + "/sdk/getid.php";
	public static String SPLUSREGISTER = APIConstants.SPLUS_URL + "/sdk/register.php";
	public static String SPLUSJSPANLOGIN = APIConstants.SPLUS_URL + "/sdk/japan/login.php";

	/**
	 * Seconds since the epoch, as the signatures use it.
	 */
	public static String getTime() {
		// Integer division drops the milliseconds, e.g. 12345 ms gives "12".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
