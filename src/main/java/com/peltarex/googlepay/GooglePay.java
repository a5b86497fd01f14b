/*
 * Runs a Google Play in-app purchase through IabHelper and then reports each stored purchase token
 * to a payment server. onCreate must run first: it starts helper setup, whose callback sets
 * isCanPay, and googlePay does nothing until that flag is true. googlePay queries the inventory,
 * consumes any leftover purchase of the same product, then launches the purchase flow. Both paths
 * end in mConsumeFinishedListener, which stores the order id and token and starts
 * GooglePayAsyncTask. That task sends every stored record to GOOGLE_PAY_URL, deletes the ones the
 * server answers with code 1, and on a final code of 1 reports revenue to Adjust.
 */
package com.peltarex.googlepay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.splus.http.GetConnect;
import com.android.splus.sdk.apiinterface.MD5Util;
import com.android.splus.value.SplusValue;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.peltarex.test.TokenMode;
import com.peltarex.test.TokenUilts;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay {
	/**
	 * Base of the GET request built in createHttpURL; it is public and not final, so other code
	 * can replace it before a payment.
	 */
	public static String GOOGLE_PAY_URL = "https://sdk.paygate.example/google/pay";
	
	IabHelper mHelper = null;
	Activity activity = null;
	private TokenUilts mTokenUilts = null;
	/**
	 * Set only by the setup callback in onCreate; while it is false, including before setup
	 * finishes, googlePay returns without doing anything.
	 */
	private boolean isCanPay = false;
 
	private String mPublicKey_R2;
	/**
	 * Amount from the latest googlePay call, read later in onPostExecute as the Adjust revenue; a
	 * second call before the task ends overwrites it.
	 */
	private float mMoney = 0;
	
	public GooglePay(Activity activity) {
		this.activity = activity;
		mTokenUilts = TokenUilts.getTokenUilts(activity);
	}
	
	/**
	 * Must be called before googlePay. The thread policy logs disk and network access on the
	 * calling thread, and the VM policy ends the process when a leaked SQLite object is found.
	 */
	@SuppressLint("NewApi")
	public void onCreate(String publicKey_R2) {
		mPublicKey_R2 = publicKey_R2;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		mHelper = new IabHelper(activity, publicKey_R2);
		mHelper.enableDebugLogging(true);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				System.out.println("result.msg():" + result.getMessage());
				System.out.println("result.isSuccess():" + result.isSuccess());
				// A failed setup leaves isCanPay false, so every later googlePay call is ignored;
				// setup is not retried.
				isCanPay = result.isSuccess();
				if (!result.isSuccess()) {
					
				}
			}
		});
	}

	/**
	 * Sends each stored record off the UI thread. code carries the last parsed server code across
	 * iterations and becomes the result; it stays -1 when no record exists. Example: two records
	 * answered with codes 1 then 0 delete the first record and return 0, so no Adjust event fires.
	 */
	private class GooglePayAsyncTask extends AsyncTask<Void, Void, Integer>{
		private String result = "";
		private int code = -1;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// An IOException ends the loop, leaving the remaining records unsent and code at its
			// value so far.
			try {
				List<TokenMode> tokenList = mTokenUilts.queryAccount();
				for (int i=0; i < tokenList.size(); i++) {
					String orderid = tokenList.get(i).getOutOrderid();
					String path = createHttpURL(tokenList.get(i));
					
					System.out.println("path path =" + path);
					result = new GetConnect().toRequestWithGet(path);
					System.out.println("result111 = " + result);
					
					// A null or empty body skips parsing, so code keeps its previous value and the
					// record stays stored.
					if (result != null && !result.equals("")) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							// optInt yields 0 when "code" is missing or not a number, so such a
							// record is kept.
							code = jsonObject.optInt("code");
							// The stored token is removed once the server has confirmed it
							if (code == 1) {
								System.out.print("deleteAccount");
								mTokenUilts.deleteAccount(orderid);
							}
							System.out.println("result =" + result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}

			return code;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			System.out.print("result = "+result);
			// Revenue is reported only when the final code is 1, using the current mMoney, with
			// the currency fixed to JPY.
			if (result == 1) {
				AdjustEvent aEvent = new AdjustEvent("YOUR_EVENT_TOKEN");
				aEvent.setRevenue(mMoney,"JPY");
				Adjust.trackEvent(aEvent);
				
			}
		}

	}

	/**
	 * Arguments of the latest googlePay call, read later by the listeners; createHttpURL uses this
	 * payCode for every stored record it sends.
	 */
	String payCode = "";
	String orderId = "";

	public void googlePay(String payCode,String orderId,float money) {
		this.payCode = payCode;
		this.orderId = orderId;
		mMoney = money;
		System.out.println("payCode:"+payCode);
		if (mHelper != null) {
			// Clears the helper's in-progress marker so a new asynchronous operation can start
			// even if an earlier one never reported its end.
			mHelper.flagEndAsync();
		}
		System.out.println("mHelper = " +mHelper);
		System.out.println("activity = "+activity);
		
		System.out.println("isCanPay11 = "+isCanPay);
		if (!isCanPay)
		{
			System.out.println("isCanPay22 = "+isCanPay);
			return;
		}
		mHelper.queryInventoryAsync(mGotInventoryListener);
	}
	
	/**
	 * Must be forwarded from the host Activity's onActivityResult so the helper can match request
	 * code 10001 and call the purchase-finished listener.
	 */
	public void toHandleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mHelper != null) {
			System.out.println("toHandleActivityResult");
			mHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * On success, the order id and token are inserted only if no record for that order id exists.
	 * The upload task starts either way and also resends older records that are still stored. On
	 * failure nothing is stored.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			System.out.println("Consumption finished. Purchase: " + purchase
					+ ", result: " + result);
			if (mHelper != null) {
				if (result.isSuccess()) {
					String pp = purchase.getOriginalJson();
					System.out.println("\u947e\u5cf0\u5f47Json pp ="+pp);
					String oo = purchase.getSignature();
					System.out.println("\u947e\u5cf0\u5f47Json oo ="+oo);
					System.out.println("\u93c0\ue219\u7caf\u93b4\u612c\u59db");
					String outOrderid = purchase.getOrderId();
					String token = purchase.getToken();
					if (!mTokenUilts.isAccount(outOrderid)) {
						mTokenUilts.insertAccount(outOrderid, token);
					}
					new GooglePayAsyncTask().execute();
				}
				else{
					System.out.println("\u93c0\ue219\u7caffail");
				}
			}
		}
	};

	/**
	 * On a failed query nothing is launched. On success, a still-owned purchase of payCode is
	 * consumed first, and the purchase flow is launched whether or not one was found.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (mHelper != null) {
				mHelper.flagEndAsync();
				System.out.println("Query inventory finished. isFailure : "
						+ result.isFailure());
				System.out.println("Query inventory finished.");
				if (!result.isFailure()) {
					System.out.println("Query inventory was successful."
							+ "payCode : " + payCode);
					if (inventory.hasPurchase(payCode)) {
						if (inventory.getPurchase(payCode) != null) {
							System.out.println("mGotInventoryListener consumeAsync --\u9286\u5a98ConsumeFinishedListener");
							mHelper.consumeAsync(
									inventory.getPurchase(payCode),
									mConsumeFinishedListener);
						}
					}
					// Cleared again so launchPurchaseFlow can start while the consumeAsync above
					// may still be running.
					mHelper.flagEndAsync();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							// 10001 is the request code later passed to toHandleActivityResult,
							// and orderId is sent as the purchase payload.
							mHelper.launchPurchaseFlow(activity, payCode, 10001,
									new IabHelper.OnIabPurchaseFinishedListener() {
										public void onIabPurchaseFinished(
												IabResult result,
												Purchase purchase) {
											System.out.println("onIabPurchaseFinished:"
															+ result
																	.isFailure());
											// A failed flow that still returned a purchase goes
											// through the same consume, store and upload path as a
											// success; without a purchase nothing more happens.
											if (result.isFailure()) {
												if (purchase != null) {
													mHelper.consumeAsync(purchase, mConsumeFinishedListener);
												}
												return;
											}
											System.out.println("Purchase successful.");
											mHelper.consumeAsync(purchase, mConsumeFinishedListener);
										}
									}, orderId);
						}
					});
				}
			}
		}
	};
	
	/**
	 * Builds the signed URL for one record. The signature is the MD5 of GAMEID, partner, userId,
	 * time and GAMEKEY joined with no separators, and it is also written to the static
	 * SplusValue.sign. Values are appended as they are, and amount is always 1.
	 */
	private String createHttpURL(TokenMode tokenMode) {
		String time = SplusValue.getTime();

		SplusValue.sign = MD5Util
				.getMd5(SplusValue.GAMEID + SplusValue.partner
						+ SplusValue.userId + time+SplusValue.GAMEKEY);
		String path = GOOGLE_PAY_URL + "?gameid=" + SplusValue.GAMEID
				+ "&partner=" + SplusValue.partner + "&uid="
				+ SplusValue.userId + "&packageName=" + activity.getPackageName() 
				+ "&productId=" + payCode + "&purchaseToken="+tokenMode.getToken() + "&type=google" 
				+ "&amount=1" + "&sign=" + SplusValue.sign 
				+ "&time=" + time + "&outOrderid=" + tokenMode.getOutOrderid();
		return path;
	}
}
