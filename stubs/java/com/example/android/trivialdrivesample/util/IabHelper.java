// Stand-in for Google Play in-app billing (not served by a registry here). Called members only.
// Setup succeeds; nothing is bought until handleActivityResult receives, for the request code of
// the flow launched, the result Play would return: RESULT_OK with INAPP_PURCHASE_DATA (the
// purchase JSON) and INAPP_DATA_SIGNATURE. A purchase stays in the inventory until consumed.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private final Inventory mInventory = new Inventory();
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;
    private boolean mDebugLog = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * The stub ignores the public key; the Play sample's helper keeps it to verify each purchase's
     * signature.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Reports success at once, where the real helper first binds to the billing service.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void flagEndAsync() {
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), mInventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        logDebug("Purchase flow for " + sku + " waits for Play's result, request code " + requestCode);
        mRequestCode = requestCode;
        mPurchaseListener = listener;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        String json = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        if (resultCode != Activity.RESULT_OK || json == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            return true;
        }
        try {
            // The stub does no signature check and accepts any parseable JSON, unlike the real
            // helper, which verifies it against the public key.
            Purchase purchase = new Purchase(json, data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
            mInventory.mPurchaseMap.put(purchase.getSku(), purchase);
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } catch (Exception e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
        }
        return true;
    }

    /**
     * Consumes and calls back on the caller's thread, where the real helper does this on a
     * background thread.
     */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        mInventory.mPurchaseMap.remove(purchase.getSku());
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            System.out.println("IabHelper: " + msg);
        }
    }
}
