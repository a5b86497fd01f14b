/*
 * Base for the SDK's dialogs: it holds the context, loading dialog, HTTP manager and game callback
 * that subclasses share. Given a layout id, it builds a window with no title, sized 450 by 320
 * density-independent units and centered. ClosingCallBack lets a dialog give a child dialog a
 * callback that forwards to its own.
 */
package com.android.splus.cb;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.android.splus.cb.imp.SplusCallBack;
import com.android.splus.http.HttpManager;
import com.android.splus.tools.LoadingDialog;
import com.android.splus.value.BaseEntity;

public class CBDialog extends Dialog {

	protected Context mContext;
	protected LoadingDialog loadingDialog;
	protected HttpManager httpManager;
	protected int m_ResId = 0;
	/**
	 * In dp; multiplied by screen density, so at density 2.0 the window is 900 by 640 pixels.
	 */
	private static int default_width = 450;
	private static int default_height = 320;
	/**
	 * Package-private and null until set; every ClosingCallBack method forwards to it.
	 */
	SplusCallBack mSplusCallBack=null;

	public CBDialog(Context context, int resId) {
		// Chains first so that mContext is set before getDensity reads it.
		this(context);
		m_ResId = resId;
		// Must run before setContentView, since Android refuses window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(resId);

		Window dialogWindow = this.getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		float density = getDensity(context);
		lp.width = (int) (default_width * density);
		lp.height = (int) (default_height * density);
		lp.gravity = Gravity.CENTER;

		// Clearing the decor padding lets the layout fill the whole sized window.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setAttributes(lp);
	}

	public CBDialog(Context context) {
		super(context);
		mContext = context;
	}

	public void hideDialog() {
		// Dismisses only a showing dialog, so a second call does nothing.
		if (this.isShowing()) {
			this.dismiss();
			System.out.println("isShow ==== " + this.isShowing());
		}
	}

	public void showDialog() {
		this.show();
	}
	
	public void setSplusCallBack(SplusCallBack mSplusCallBack){
		this.mSplusCallBack=mSplusCallBack;
	}

	/**
	 * Handed to a dialog that this one opens: passes each call on to the
	 * game's callback, and a login made there closes this dialog too.
	 */
	protected class ClosingCallBack implements SplusCallBack {

		public void onSuccess(BaseEntity baseEntity) {
			mSplusCallBack.onSuccess(baseEntity);
			hideDialog();
		}

		public void onFailed(int type, String msg) {
			mSplusCallBack.onFailed(type, msg);
		}

		public void onError(int type, String msg) {
			mSplusCallBack.onError(type, msg);
		}

		public void onCancel(int type, String msg) {
			mSplusCallBack.onCancel(type, msg);
		}
	}

	/**
	 * Reads the density from mContext's resources rather than from the argument.
	 */
	private float getDensity(Context act) {
		Resources res = mContext.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		float density = dm.density;
		return density;
	}
}
