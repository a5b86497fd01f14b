package com.android.splus.http.imp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

/**
 * Base for HTTP helpers; fields are protected so subclasses can hold their connection and
 * response. The base request methods return null.
 */
public class HttpConnectAbs {
	protected URL Url;
	protected HttpURLConnection httpURLConnection = null;
	protected HttpResponse httpResponse = null;

	/**
	 * Timeout in milliseconds: 5 * 1000 = 5000 ms.
	 */
	protected int TIME_OUT = 5 * 1000;// 超时时间设置5s

	public HttpConnectAbs() {
	}

	/**
	 * 提交路径
	 * 
	 * @param url
	 * @param param
	 * @return
	 * @throws IOException
	 */
	public String toRequestWithPost(String url, List<NameValuePair> param)
			throws IOException {
		return null;
	}

	/**
	 * 提交路径
	 * 
	 * @param url
	 * @return
	 * @throws IOException
	 */
	public String toRequestWithGet(String url) throws IOException {
		return null;

	}

}
