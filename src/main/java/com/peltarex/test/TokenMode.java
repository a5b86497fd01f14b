/*
 * Holds one stored purchase: the order id and purchase token that createHttpURL in GooglePay sends
 * to the server.
 */
package com.peltarex.test;

public class TokenMode {
	
	private String outOrderid;
	private String token;
	public String getOutOrderid() {
		return outOrderid;
	}
	public void setOutOrderid(String outOrderid) {
		this.outOrderid = outOrderid;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
}
