/*
 * Builds GET request URLs for several account endpoints (three login variants, a GetID login,
 * registration, device-bound account lookup and a migration request), runs each on an AsyncTask
 * through GetConnect, and turns the JSON reply into a ResultEntity for the registered callback.
 * Each request method first writes the shared fields path, mType and isGetIDToLogin, then starts a
 * task. The task copies those fields when it is constructed, and onPostExecute uses the copied
 * type to pick a parser. Extra key/value pairs held in mExLoginMaps or mExRegisterMaps are
 * appended to login or register URLs. The migration request uses its own task, which passes the
 * raw reply to a BackJsonCallBack.
 */
package com.android.splus.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.splus.cb.imp.SplusLoginCallBack;
import com.android.splus.cb.imp.SplusRegisterCallBack;
import com.android.splus.http.imp.AccoutCallBack;
import com.android.splus.sdk.apiinterface.BackJsonCallBack;
import com.android.splus.sdk.apiinterface.MD5Util;
import com.android.splus.sdk.apiinterface.Phoneuitl;
import com.android.splus.value.ResultEntity;
import com.android.splus.value.SplusValue;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求
 *
 */
public class HttpManager {

	/**
	 * Full URL of the next request. Every request method overwrites it, and a task copies it when
	 * the task is constructed, so it must be set before execNetWork or before a
	 * MagrationCodeAsycTask is created.
	 */
	private String path;

	/**
	 * One GetConnect instance shared by every task this manager starts.
	 */
	private GetConnect getConnect = null;

	/**
	 * Extra parameters appended to every login URL, including the GetID login. setExMap replaces
	 * it, and clearEXLoginMap empties it and sets it to null.
	 */
	private HashMap<String, Object> mExLoginMaps = new HashMap<String, Object>();

	/**
	 * Extra parameters appended to the register URL, but only when the map is non-empty.
	 */
	private HashMap<String, Object> mExRegisterMaps = new HashMap<String, Object>();

	/**
	 * Replaced with a fresh object by each analyze method and handed to the matching callback.
	 */
	private ResultEntity resultEntity;

	/**
	 * Request kind (LOGIN_TYPE, REGISTER_TYPE or ACCOUT_TYPE) that a task copies to choose its
	 * reply parser.
	 */
	private int mType = 0;

	private SplusLoginCallBack mLoginCallBack = null;

	
	private SplusRegisterCallBack mRegisterCallBack = null;

	
	private AccoutCallBack mAccoutCallBack = null;
	
	private BackJsonCallBack mBackJsonCallBack = null;

	/**
	 * Values held in mType and compared in NetWorkAsycTask.onPostExecute. Only 0, 1 and 2 get a
	 * parser.
	 */
	public static int LOGIN_TYPE = 0;

	public static int REGISTER_TYPE = 1;

	public static int ACCOUT_TYPE = 2;
	
	public static int BACK_TYPE = 3;
	
	/**
	 * Values written to ResultEntity's type so the login callback can tell which reply shape it
	 * got. 2 marks a GetID reply (uid, username, ext) and 3 marks a partner login reply (session
	 * fields). They are separate from the mType values even where the numbers match.
	 */
	public static int LOGINGETID = 2;
	
	public static int CUSTOMLOGIN = 3;
	
	/**
	 * Chooses which branch of analyzeLoginJsonData parses a login reply.
	 */
	private boolean isGetIDToLogin = false;
	
	public HttpManager(){
		getConnect = new GetConnect();
	}

	
	/**
	 * 0拉起登录 事件
	 * @param url 
	 * @param uid
	 * @param token
	 * @param userName
	 * @param login_type
	 * @param partner
	 * @param referer
	 * @param deviceno
	 * @param debug
	 * @param gameid
	 * @param mode
	 * @param os
	 * @param osver
	 * @param sdkver
	 * @param gamever
	 * @param mac
	 * @param bundleName
	 * @param pext
	 * @param gameCode
	 * @param sign
	 * @param time
	 * @param partner_uid_new
	 */
	public void splusToLogin(String url,String uid, String token,String userName, String login_type, String partner,
			String referer, String deviceno, String debug,String gameid, String mode, String os,
			String osver, String sdkver, String gamever,String mac,String bundleName,String pext,
			String gameCode, String sign, String time,String partner_uid_new) {
		
		// Same as the other splusToLogin overload, except the caller supplies the endpoint instead
		// of SplusValue.SPLUSLOGIN.
		concordanceLoginParams(url,uid, token, userName, login_type, partner, referer, deviceno, debug,
				gameid, mode, os, osver, sdkver,gamever,mac,bundleName,pext, gameCode, sign, time,partner_uid_new);
	}

	/**
	 * 1普通方式 登录 
	 * 
	 * @param uid
	 * @param token
	 * @param userName
	 * @param login_type
	 * @param partner
	 * @param referer
	 * @param deviceno
	 * @param debug
	 * @param gameid
	 * @param mode
	 * @param os
	 * @param osver
	 * @param sdkver
	 * @param gamever
	 * @param mac
	 * @param bundleName
	 * @param pext
	 * @param gameCode
	 * @param sign
	 * @param time
	 */
	public void splusToLogin(String uid, String token,String userName, String login_type, String partner,
			String referer, String deviceno, String debug,String gameid, String mode, String os,
			String osver, String sdkver, String gamever,String mac,String bundleName,String pext,
			String gameCode, String sign, String time,String partner_uid_new) {
		
		concordanceLoginParams(SplusValue.SPLUSLOGIN,uid, token, userName, login_type, partner, referer, deviceno, debug,
				gameid, mode, os, osver, sdkver,gamever,mac,bundleName,pext, gameCode, sign, time,partner_uid_new);
	}
	
	/**
	 * 3日本方式登录  注明 日本登录方式 参数不完全 参数固定
	 * 
	 * @param uid
	 * @param debug
	 * @param pext
	 * @param mac
	 * @param bundleName
	 * @param time
	 * @param sign
	 */
	public void splusToLoginJspan(String uid,String debug, String pext ,String deviceno,
								 String mac,String bundleName, String time,String sign,String partner_uid_new) {
		// Fills the fixed values for this login: empty token and user name, login_type "1",
		// referer "japan", debug "0", gamever "1" and a fixed gameCode. Empty strings still
		// produce keys with empty values, such as "partner_token=&".
		concordanceLoginParams(SplusValue.SPLUSJSPANLOGIN,uid,"","",
				"1",SplusValue.partner, "japan",
				deviceno,"0",SplusValue.GAMEID,Phoneuitl.MODE,
				"android",Phoneuitl.OSVER,SplusValue.SDKVERSION,
				"1",mac,bundleName,pext,"mlsd",
				sign,time,partner_uid_new);
	}
	
	
	
	/**
	 * 2 GETID 方式登录
	 * @param username
	 * @param password
	 * @param referer
	 * @param serviceid
	 * @param gameid
	 * @param partner
	 * @param sign
	 * @param time
	 */
	public void splusToLoginGetId(String username, String password,String referer, String serviceid,String gameid, String partner,
			String sign, String time) {
		System.out.println("splusToLoginGetId partner = " + partner);
		// Argument order differs from this method's own signature: gameid comes before username.
		concordanceLoginParamsGetId(SplusValue.SPLUSLOGINGETID,gameid,username, password, sign,
				time, partner, referer);
	}
	
	
	

	/**
	 * Getid登列接口
	 * 
	 * @param splusValue
	 * @param gameId
	 * @param username
	 * @param password
	 * @param sign
	 * @param time
	 * @param partner
	 * @param referer
	 */
	private void concordanceLoginParamsGetId(String splusValue,String gameId, String username, String password, String sign,
			String time, String partner, String referer) {

		// A GetID reply is parsed by the login parser, so the type is LOGIN_TYPE and the flag set
		// just below selects the GetID branch.
		mType = LOGIN_TYPE;

		isGetIDToLogin = true;
		
		// Each value is URL-encoded in UTF-8. For example, username "a b" is sent as "a+b".
		path = splusValue + "?" + "gameid=" + encode(gameId) + "&username="
				+ encode(username) + "&password=" + encode(password) + "&sign=" + encode(sign)
				+ "&time=" + encode(time) + "&referer=" + encode(referer) + "&partner="
				+ encode(partner);

		// The path already contains "?", so hashMapTOgetParams adds each extra pair as
		// "&key=value".
		if (mExLoginMaps != null && !mExLoginMaps.isEmpty()) {
			path = hashMapTOgetParams(mExLoginMaps, path);
		}
		// The new task takes its snapshot of path, mType and isGetIDToLogin here, so these must be
		// final by this point.
		execNetWork();
	}
	
	
	/**
	 * 
	 * 参数拼接
	 * 
	 * @param splusValue
	 * @param uid
	 * @param token
	 * @param userName
	 * @param login_type
	 * @param partner
	 * @param referer
	 * @param deviceno
	 * @param debug
	 * @param gameid
	 * @param mode
	 * @param os
	 * @param osver
	 * @param sdkver
	 * @param gamever
	 * @param mac
	 * @param bundleName
	 * @param pext
	 * @param gameCode
	 * @param sign
	 * @param time
	 * @param partner_uid_new
	 */
	private void concordanceLoginParams(String splusValue,String uid, String token,String userName, String login_type, String partner,
			String referer, String deviceno, String debug,String gameid, String mode, String os,
			String osver, String sdkver, String gamever,String mac,String bundleName,String pext,
			String gameCode, String sign, String time,String partner_uid_new) {
		
		mType = LOGIN_TYPE;
		
		// False routes the reply to the partner-login branch, which reads sessionID and the
		// partner fields.
		isGetIDToLogin = false;

		// A null argument is not skipped: encode turns it into the text "null", so for example uid
		// null yields "partner_uid=null".
		path = splusValue + "?" + "partner_uid=" + encode(uid)
				+ "&partner_token=" + encode(token) + "&gameid=" + encode(gameid) 
				+ "&partner_username=" + encode(userName)
				+ "&partner_login_type=" + encode(login_type)
				+ "&sign=" + encode(sign)
				+ "&time=" + encode(time)
				+ "&mac=" + encode(mac)
				+ "&referer=" + encode(referer)
				+ "&mode="+ encode(mode)
				+ "&os="+ encode(os)
				+ "&osver="+ encode(osver)
				+ "&partner=" + encode(partner) 
				+ "&sdkver=" + encode(sdkver)
				+ "&gamever=" + encode(gamever)
				+ "&bundleName=" + encode(bundleName)
				+ "&pext=" + encode(pext)
				+ "&gameCode=" + encode(gameCode)
				+ "&deviceno=" + encode(deviceno)
				+ "&debug=" + encode(debug)
				+ "&partner_uid_new=" + encode(partner_uid_new);


		if (mExLoginMaps != null && !mExLoginMaps.isEmpty()) {
			path = hashMapTOgetParams(mExLoginMaps, path);
		}
		execNetWork();
	}
	

	/**
	 * 
	 * GETID 注册接口
	 * 
	 * @param gameId
	 * @param doType
	 * @param username
	 * @param password
	 * @param sign
	 * @param time
	 * @param referer
	 * @param partner
	 * @param serviceid
	 * @param mac
	 * @param imei
	 */
	public void splusToRegister(String gameId,int doType, String username, String password, 
			String sign,String time, String referer,String partner,String serviceid,String mac,String imei) {

		// Set before the URL is built because execNetWork, reached from the call below, snapshots
		// mType.
		mType = REGISTER_TYPE;
		
		concordanceRegisterParams(SplusValue.SPLUSREGISTER,doType, gameId, username,password,sign, time, referer,
				partner,serviceid,mac,imei);
	}

	/**
	 * 
	 * GetID注册接口
	 * 
	 * @param splusValue
	 * @param doType
	 * @param gameId
	 * @param username
	 * @param password
	 * @param sign
	 * @param time
	 * @param referer
	 * @param partner
	 * @param serviceid
	 * @param mac
	 * @param imei
	 */
	private void concordanceRegisterParams(String splusValue,int doType, String gameId,
			String username,String password, String sign, String time, String referer,
			String partner,String serviceid,String mac,String imei) {
		
		path = splusValue+ "?" + "gameid=" + encode(gameId) 
								+ "&username=" + encode(username)
								+ "&password=" + encode(password) 
								+ "&sign=" + encode(sign) 
								+ "&time=" + encode(time)
								+ "&referer=" + encode(referer)
								+ "&partner=" + encode(partner)
								+ "&serviceid=" + encode(serviceid)
								+ "&mac=" + encode(mac)
								+ "&imei=" + encode(imei);
		// 0 means "send no do parameter". For example, doType 2 appends "&do=2", while doType 0
		// leaves the URL unchanged.
		if (doType != 0) {
			path =  path + "&do=" + doType;
		}
		if (mExRegisterMaps != null && !mExRegisterMaps.isEmpty()) {
			path = hashMapTOgetParams(mExRegisterMaps, path);
		}
		execNetWork();
	}





	/**
	 * 
	 * SPLUS账号绑定接口
	 * 
	 * @param gameId
	 * @param partner
	 * @param mac
	 * @param imei
	 * @param sign
	 * @param time
	 */
	public void splusToAccouts(String gameId,String partner,String mac,String imei,
			String sign ,String time){
		
        mType = ACCOUT_TYPE;
        
        // A null or empty gameId, partner, time or sign falls back to a default, so callers may
        // pass blanks.
        if (gameId == null || gameId.equals("")) {
			gameId = SplusValue.GAMEID;
		}
        if (partner == null || partner.equals("")) {
			partner = SplusValue.partner;
		}
        if (time == null || time.equals("")) {
			time = SplusValue.getTime();
		}
        // Time is defaulted before this step, so the MD5 always covers a concrete time. The signed
        // string is gameId, then time, then SplusValue.GAMEKEY, joined with no separator.
        if (sign == null || sign.equals("")) {
            String key = gameId + time +SplusValue.GAMEKEY;
			sign = MD5Util.getMd5(key);
		}
		// The endpoint is fixed here. mac and imei get no default and are encoded as given.
		path = "https://api.example/splus/devicenoBandAccount?" + "gameid=" + encode(gameId) 
				+"&sign=" + encode(sign) 
				+"&time=" + encode(time) 
				+"&partner=" + encode(partner) 
				+ "&mac=" + encode(mac)
				+ "&imei=" + encode(imei);
		
		execNetWork();
	}
	
	
	
	
	
	/**
	 * 迁服请求方法
	 * @param url
	 * @param params
	 * @param backJsonCallBack
	 */
	public void getMovePwd(String url, HashMap<String, Object> params, BackJsonCallBack backJsonCallBack){
		// Stored before the task is created because MagrationCodeAsycTask copies mBackJsonCallBack
		// in its field initializer.
		mBackJsonCallBack = backJsonCallBack;
        // The URL is rebuilt from scratch with its own "?". The result is null when params is null
        // or empty, or when url is empty.
        path = hashMapTOgetParams2(params,url);
        System.out.println("getMovePwd url = " + url);
        new MagrationCodeAsycTask().execute();
	}


		/**
		 * 
		 * 执行异步任务加载数据 ,这里把HTTP请求放入到异步中
		 * 
		 */
		private void execNetWork() {
			// A new task is created on every call, because an AsyncTask instance can only be
			// executed once.
			new NetWorkAsycTask().execute();
		}


	/**
	 * 将Hashmap 参数合并成一个带 ? 的URL String 2
	 * 
	 * @param params
	 * @param url
	 * @return
	 */
	private synchronized String hashMapTOgetParams2(
			HashMap<String, Object> params, String url) {
		
		if (params != null && params.size() > 0
				&& !TextUtils.isEmpty(url)) {
			StringBuilder buf = new StringBuilder(url);
			buf.append("?");
			Iterator<String> iterators = params.keySet().iterator();
			while (iterators.hasNext()) {
				String key = iterators.next();
				buf.append(key).append("=").append(encode(String.valueOf(params.get(key))))
				.append("&");
			}
			// Drops the trailing "&". For example, url "u" with {a=1, b=2} becomes "u?a=1&b=2&"
			// and then "u?a=1&b=2". Pair order follows HashMap iteration order, not insertion
			// order.
			buf.deleteCharAt(buf.length() - 1);
			return buf.toString();
		}
		return null;
	}

		/**
		 * 将Hashmap 参数追加到URL String 
		 * 
		 * @param params
		 * @param url
		 * @return
		 */
		private synchronized String hashMapTOgetParams(
				HashMap<String, Object> params, String url) {
			
			// Keys are appended unencoded. Values pass through String.valueOf and encode, so a
			// null value is sent as "null". Callers in this class only call it with a non-empty
			// map and a non-empty path.
			if (params != null && params.size() > 0
					&& !TextUtils.isEmpty(url)) {
				StringBuilder buf = new StringBuilder(url);
				Iterator<String> iterators = params.keySet().iterator();
				while (iterators.hasNext()) {
					String key = iterators.next();
					buf.append("&").append(key).append("=").append(encode(String.valueOf(params.get(key))));
				}
				return buf.toString();
			}
			return null;
		}
		
		
	/**
	 * URL 编码一个参数值
	 * 
	 * @param value
	 * @return
	 */
	private static String encode(String value) {
		try {
			// UTF-8 is a charset Java is required to support, so the catch branch, which returns
			// the value unencoded, is a fallback only.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 设置扩展登录参数的 HashMap
	 * 
	 * @param maps
	 */
	public void setExMap(HashMap<String, Object> maps) {
		// A null or empty map is ignored, so the previous extras stay. When a different map
		// replaces the old one, the old map is cleared first. The new map is kept by reference, so
		// later edits the caller makes to it appear in later login URLs.
		if (maps != null && !maps.isEmpty()) {
			if (mExLoginMaps != null && mExLoginMaps != maps) {
				mExLoginMaps.clear();
			}
			mExLoginMaps = maps;
		}
	}
	
	/**
	 * 清空扩展登录参数
	 */
	public void clearEXLoginMap(){
		// Leaves the field null. The login builders check for null before appending, and setExMap
		// assigns any later non-empty map.
		if (mExLoginMaps != null && !mExLoginMaps.isEmpty()) {
			mExLoginMaps.clear();
			mExLoginMaps = null;
		}
	}

	/**
	 * LoginCallBack 回调
	 * 
	 * @param loginCallBack
	 */
	public void setLoginCallBack(SplusLoginCallBack loginCallBack) {
		// The callback is read when the reply is parsed on the main thread, not when the request
		// starts, so setting it while a request is in flight still delivers that reply.
		mLoginCallBack = loginCallBack;
	}

	/**
	 * 注册回调
	 * 
	 * @param registerCallBack
	 */
	public void setRegisterCallBack(SplusRegisterCallBack registerCallBack) {
		mRegisterCallBack = registerCallBack;
	}
	
	/**
	 * 账号绑定回调
	 * 
	 * @param accoutCallBack
	 */
	public void setAccoutCallBack(AccoutCallBack accoutCallBack) {
		mAccoutCallBack = accoutCallBack;
	}
	
	
	/**
	 * Only requests started after this call use the new callback, because MagrationCodeAsycTask
	 * copies it at construction. getMovePwd overwrites it anyway.
	 */
	public void setBackJsonCallBack(BackJsonCallBack backJsonCallBack){
		mBackJsonCallBack = backJsonCallBack;
	}

	/**
	 * 
	 * 网络请求分装
	 * 
	 * 
	 */
	private class NetWorkAsycTask extends AsyncTask<Void, Void, String> {

		/**
		 * The field initializers run when the task is constructed on the calling thread. A later
		 * request started before this one finishes therefore cannot change this task's URL, parser
		 * or login branch.
		 */
		private final String mPath = path;

		private final int mTaskType = mType;

		private final boolean mGetIdTask = isGetIDToLogin;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// On IOException the result stays "". In the analyze methods, new JSONObject("") then
			// throws, which sends the failure path to onFail or onError.
			String result = "";

			try {
				result = getConnect.toRequestWithGet(mPath);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Restores the flag because analyzeLoginJsonData reads the field, not the snapshot,
			// and another request may have changed it in the meantime.
			isGetIDToLogin = mGetIdTask;
			// A type other than these three gets no parsing and no callback.
			if (mTaskType == LOGIN_TYPE) {
				analyzeLoginJsonData(result);
			} else if (mTaskType == REGISTER_TYPE) {
				analyzeRegisterJsonData(result);
			} else if (mTaskType ==ACCOUT_TYPE){
				analyzeAccoutJsonData(result);
			}
		}
	}

	/**
	 * 分析登录返回json对象数据
	 * 
	 * @param jsonData
	 */
	private synchronized void analyzeLoginJsonData(String jsonData) {

		resultEntity = new ResultEntity();

		// In the GetID branch, code is not checked: onSuccess fires whenever the JSON parses and
		// has a "data" object, and the caller reads code from the entity. Without "data", data is
		// null and the NullPointerException goes to onFail with an empty entity.
		if(isGetIDToLogin){
			System.out.println("isGetIDToLogin");
            try {
            	JSONObject jsonObject = new JSONObject(jsonData);

    			int code = jsonObject.optInt("code");
    			String msg = jsonObject.optString("msg");
    			JSONObject data = jsonObject.optJSONObject("data");
    			String uid =  data.optString("uid");
    			String username = data.optString("username");
    			String ext = data.optString("ext");
    			resultEntity.setType(LOGINGETID);
    			resultEntity.setCode(code);
    			resultEntity.setMsg(msg);
    			resultEntity.setUid(uid);
    			resultEntity.setUsername(username);
    			resultEntity.setExt(ext);
    			
		
    			if (mLoginCallBack != null) {
    					mLoginCallBack.onSuccess(resultEntity);
    			} 
            	
			} catch (Exception e) {
				e.printStackTrace();
				if (mLoginCallBack != null) {
					mLoginCallBack.onFail(resultEntity);
				}
			}
		}else {
          try {
              JSONObject jsonObject = new JSONObject(jsonData);

  			int code = jsonObject.optInt("code");
  			String msg = jsonObject.optString("msg");

  			// Type, code and msg are set before the data check, so an onFail caller still sees
  			// them.
  			resultEntity.setType(CUSTOMLOGIN);
  			resultEntity.setCode(code);
  			resultEntity.setMsg(msg);

  			System.out.println("code = " + code);
  			System.out.println("msg = " + msg);

  			// Only code 1 counts as success. Any other code, including a missing code read as 0,
  			// goes to onFail.
  			if (code == 1) {

  				JSONObject data = jsonObject.optJSONObject("data");

  				String sessionID = data.optString("sessionID");
  				String uid = data.optString("uid");
  				String timestamp = data.optString("timestamp");
  				String sign = data.optString("sign");
  				String ext = data.optString("ext");
  				String partner_uid = data.optString("partner_uid");
  				int partner = data.optInt("partner");
  				String partnerName = data.optString("partnerName");
  				String partnerCode = data.optString("partnerCode");
  				String partnerUserName = data.optString("partnerUserName");

  				resultEntity.setSessionID(sessionID);
  				resultEntity.setUid(uid);
  				resultEntity.setTimestamp(timestamp);
  				resultEntity.setSign(sign);
  				resultEntity.setExt(ext);
  				resultEntity.setPartner_uid(partner_uid);
  				resultEntity.setPartner(partner);
  				resultEntity.setPartnerName(partnerName);
  				resultEntity.setPartnerCode(partnerCode);
  				resultEntity.setPartnerUserName(partnerUserName);

  				System.out.println("code 111= " + resultEntity.getCode());

  				if (mLoginCallBack != null) {
  					mLoginCallBack.onSuccess(resultEntity);
  				}

  			} else {
  				if (mLoginCallBack != null) {
  					System.out.println("else resultEntity code = "
  							+ resultEntity.getCode());
  					mLoginCallBack.onFail(resultEntity);
  				}
  			}

  		} catch (Exception e) {
  			if (mLoginCallBack != null) {
  				System.out.println("resultEntity code = "
  						+ resultEntity.getCode());
  				mLoginCallBack.onFail(resultEntity);
  			}

  		}
		}

	}

	/**
	 * 分析注册返回json对象数据
	 * 
	 * @param jsonData
	 */
	private synchronized void analyzeRegisterJsonData(String jsonData) {
		// As in the GetID login, success depends only on parsing and a present "data" object, not
		// on code. onFail gets only the message, which is "" if parsing failed before msg was
		// read.
		resultEntity = new ResultEntity();
		String msg = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonData);

			int code = jsonObject.optInt("code");
			msg = jsonObject.optString("msg");
			JSONObject data = jsonObject.optJSONObject("data");
			String uid = data.optString("uid");
			String username = data.optString("username");
			String password = data.optString("password");

			resultEntity.setCode(code);
			resultEntity.setMsg(msg);
			resultEntity.setUid(uid);
			resultEntity.setUsername(username);
			resultEntity.setPassword(password);

			if (mRegisterCallBack != null) {
				mRegisterCallBack.onSuccess(resultEntity);
			}

		} catch (Exception e) {

			if (mRegisterCallBack != null) {
				mRegisterCallBack.onFail(msg);
			}
			e.printStackTrace();
		}

	}
	

	/**
	 * 分析账号绑定返回json对象数据
	 * 
	 * @param jsonData
	 */
	private synchronized void analyzeAccoutJsonData(String jsonData) {
		resultEntity = new ResultEntity();
        // Pre-set so that onError reports 0 and "" when parsing fails before these fields are
        // read.
        String msg = "";
        int code = 0;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);

			code = jsonObject.optInt("code");
			msg = jsonObject.optString("msg");
			// The "data" object is required, but "accountList" is optional. A missing or empty
			// list leaves listA unset while onSuccess still fires.
			JSONArray array =jsonObject.optJSONObject("data").optJSONArray("accountList");	
			if (array != null && array.length()>0) {
				List<ResultEntity.AccountInfo> listA = new ArrayList<ResultEntity.AccountInfo>();	
				for (int i = 0; i < array.length(); i++) {
					JSONObject temp = array.optJSONObject(i);
					// AccountInfo is an inner class of ResultEntity, so each entry is created
					// through the current resultEntity instance.
					ResultEntity.AccountInfo accout = resultEntity.new AccountInfo();
					accout.username =temp.optString("account");
					accout.password =temp.optString("passwd");
					listA.add(accout);
				}
				resultEntity.setListA(listA);
			}
			resultEntity.setCode(code);
			resultEntity.setMsg(msg);
			
			if (mAccoutCallBack != null) {
				mAccoutCallBack.onSuccess(resultEntity);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (mAccoutCallBack != null) {
				mAccoutCallBack.onError(code,msg);
			}
		}
		
	}
	
	/**
	 * 
	 * 迁服工具类
	 *
	 */
	private class MagrationCodeAsycTask extends AsyncTask<Void, Void, String>{

	    /**
	     * Path and callback are copied at construction, so a later getMovePwd call does not
	     * redirect this task's reply.
	     */
	    private final String mPath = path;

	    private final BackJsonCallBack mCallBack = mBackJsonCallBack;

	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }

	    @Override
	    protected String doInBackground(Void... param) {

	        String result = "";
	        try {
	        	System.out.println(" MagrationCodeAsycTask path = " + mPath);
	            result = getConnect.toRequestWithGet(mPath);

	        } catch (IOException e) {
	            e.printStackTrace();
	        }

	        return result;
	    }

	    @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	        System.out.println(" onPostExecute result= " + result);
	        // The raw reply text is passed on without JSON parsing. It is "" when the request
	        // threw IOException.
	        if(mCallBack != null){
	        	mCallBack.onCallBack(result);
	        }
	    }
	}
	

}
