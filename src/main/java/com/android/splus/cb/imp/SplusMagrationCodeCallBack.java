/*
 * A single callback that delivers a result code and a message.
 */
package com.android.splus.cb.imp;

public interface SplusMagrationCodeCallBack {

	public void onBack(int res, String msg);
}
