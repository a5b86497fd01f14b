/*
 * Declares notifications for a successful login, registration or payment.
 */
package com.android.splus.cb.imp;

public interface RetroactionCallBack {
    public abstract void onLoginSuccess();

    public abstract void onRegisterSuccess();

    public abstract void onPaySuccess();
}
