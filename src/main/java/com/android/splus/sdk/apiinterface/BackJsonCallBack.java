/*
 * Callback that receives either a raw result string or a parsed UserAccount.
 */
package com.android.splus.sdk.apiinterface;

public interface BackJsonCallBack {
    void onCallBack(String result);

    void onCallBack(UserAccount userAccount);



}
