package com.android.splus.sdk.apiinterface;

/**
 * What the game tells the SDK at start: the device number its requests carry.
 */
public class InitBean {

	/**
	 * Null until setDeviceNo is called.
	 */
	private String deviceNo;

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
}
