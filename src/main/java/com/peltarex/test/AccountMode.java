/*
 * Holds one saved account's uid, name and password as plain fields; CBPopupWindow reads the name
 * and password to fill the login form.
 */
package com.peltarex.test;

/**
 * A stored account: its uid, name and password.
 */
public class AccountMode {

	private String userUid;
	private String userName;
	private String userPwd;
	public String getUserUid() {
		return userUid;
	}
	public void setUserUid(String userUid) {
		this.userUid = userUid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPwd() {
		return userPwd;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
}
