package com.android.splus.sdk.apiinterface;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * What the requests tell the server about the phone.
 */
public class Phoneuitl {

	public static String MODE = Build.MODEL;

	public static String OSVER = Build.VERSION.RELEASE;

	/**
	 * The phone's IMEI, or its Android id where the IMEI can't be read.
	 */
	public static String getIMEI(Context context) {
		// Any failure here, such as a missing permission or no telephony service, falls through to
		// the Android id.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (imei != null && !imei.equals("")) {
				return imei;
			}
		} catch (Exception e) {
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getLocalMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}
}
