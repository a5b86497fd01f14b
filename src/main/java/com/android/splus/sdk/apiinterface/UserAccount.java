package com.android.splus.sdk.apiinterface;

import com.android.splus.value.BaseEntity;

/**
 * An account as a reply hands it to BackJsonCallBack.
 */
public class UserAccount extends BaseEntity {
	/**
	 * Public fields with no accessors; both are null unless set.
	 */
	public String username;
	public String password;
}
