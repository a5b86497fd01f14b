// Stand-in for Google Play in-app billing (not served by a registry here): the outcome of a
// billing call. Called members only.
package com.example.android.trivialdrivesample.util;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    /**
     * Unlike the sample's IabResult, which adds the response description to the message, this stub
     * keeps the message as given.
     */
    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
