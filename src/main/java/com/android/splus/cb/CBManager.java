/*
 * Holds one static login dialog; getInstance builds a new one on each call, replacing the last,
 * and login shows it, so getInstance must come first.
 */
package com.android.splus.cb;

import android.content.Context;

import com.android.splus.cb.imp.SplusCallBack;

public class CBManager {

	
	public static CBLoginDialog cbLoginDialog = null;
	public static CBLoginDialog getInstance(Context context,
			SplusCallBack splusCallBack) {
		cbLoginDialog = new CBLoginDialog(context, splusCallBack);
		return cbLoginDialog;
	}
	public static void login(){
		cbLoginDialog.showDialog();

	}
	
}
