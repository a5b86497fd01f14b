/*
 * Receives login replies; on failure it gets the reply entity instead of a message.
 */
package com.android.splus.cb.imp;

import com.android.splus.value.BaseEntity;

public interface SplusLoginCallBack {
    public void onSuccess(BaseEntity baseEntity);
    
    public void onFail(BaseEntity baseEntity);
    
    public void onCancel(String msg);
}
