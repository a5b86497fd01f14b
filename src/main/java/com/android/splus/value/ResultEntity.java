/*
 * Holds one reply of the account server. It carries the kind of request answered, a result code
 * and message, and the account's uid, name and password. It also holds session data with its
 * timestamp and sign, partner account details, and a list of accounts. Every field is private
 * behind a plain getter and setter, and nothing here checks or derives values.
 */
package com.android.splus.value;

import java.util.List;

/**
 * A reply of the account server, as HttpManager parses it.
 */
public class ResultEntity extends BaseEntity {

	/**
	 * Which request this reply answers; the tests compare it with HttpManager.CUSTOMLOGIN for a
	 * login.
	 */
	private int type;
	private int code;
	private String msg;
	private String uid;
	private String username;
	private String password;
	private String ext;
	/**
	 * The tests expect this to be non-empty after each successful login or registration.
	 */
	private String sessionID;
	private String timestamp;
	private String sign;
	private String partner_uid;
	private int partner;
	private String partnerName;
	private String partnerCode;
	private String partnerUserName;
	/**
	 * Accounts as AccountInfo objects; null until setListA is called.
	 */
	private List<AccountInfo> listA;

	/**
	 * An account bound to this device.
	 */
	public class AccountInfo {
		/**
		 * AccountInfo is an inner, non-static class, so each instance must be created through an
		 * enclosing ResultEntity.
		 */
		public String username;
		public String password;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getExt() {
		return ext;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getPartner_uid() {
		return partner_uid;
	}
	public void setPartner_uid(String partner_uid) {
		this.partner_uid = partner_uid;
	}
	public int getPartner() {
		return partner;
	}
	public void setPartner(int partner) {
		this.partner = partner;
	}
	public String getPartnerName() {
		return partnerName;
	}
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
	public String getPartnerCode() {
		return partnerCode;
	}
	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}
	public String getPartnerUserName() {
		return partnerUserName;
	}
	public void setPartnerUserName(String partnerUserName) {
		this.partnerUserName = partnerUserName;
	}
	public List<AccountInfo> getListA() {
		return listA;
	}
	public void setListA(List<AccountInfo> listA) {
		this.listA = listA;
	}
}
