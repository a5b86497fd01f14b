/*
 * Receives registration replies: the result entity on success, or a message on failure or
 * cancellation.
 */
package com.android.splus.cb.imp;

import com.android.splus.value.BaseEntity;

public interface SplusRegisterCallBack {
    public void onSuccess(BaseEntity baseEntity);

    public void onFail(String msg);

    public void onCancel(String msg);
}
