/*
 * Callback that reports a request's ResultEntity on success, or an error code and message on
 * failure.
 */
package com.android.splus.http.imp;

import com.android.splus.value.ResultEntity;

public interface AccoutCallBack {
	public void onSuccess(ResultEntity result);
	public void onError(int code,String errMsg);
	
}
