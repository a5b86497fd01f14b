/*
 * Passes debug messages straight to Android's Log.d under the caller's tag.
 */
package com.android.splus.sdk.apiinterface;

import android.util.Log;

public class SDKLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
