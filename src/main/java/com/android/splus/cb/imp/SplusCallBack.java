/*
 * Reports an operation's outcome to the caller: a result entity on success, or a type code and
 * message.
 */
package com.android.splus.cb.imp;

import com.android.splus.value.BaseEntity;

/**
 * 公用回调接口
 * 
 */
public interface SplusCallBack {

	public void onSuccess(BaseEntity baseEntity);

	public void onFailed(int type, String msg);

	public void onError(int type, String msg);

	public void onCancel(int type, String msg);
}
