/*
 * Shows a logout confirmation with a logout button and a close icon. The logout button calls the
 * OnLogoutCallBack given to the constructor and then hides the dialog; the close icon only hides
 * it.
 */
package com.android.splus.cb;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class CBLogoutDialog extends CBDialog {
	private Button btnLogout;
	private ImageView imgDelete;
	private OnLogoutCallBack onLogoutCallBack;

	public CBLogoutDialog(Context context, int resId) {
		super(context, resId);
	}

	public CBLogoutDialog(Context context, OnLogoutCallBack onLogoutCallBack) {
		this(context, ResourceUtil.getLayoutId(context, "layout_cb_logout"));
		this.onLogoutCallBack = onLogoutCallBack;
		findViewbyID();
		addListener();
	}
 
	private void findViewbyID() {
		btnLogout = (Button) findViewById(ResourceUtil.getId(mContext,
				"btn_logout_current"));
		imgDelete =  (ImageView) findViewById(ResourceUtil.getId(mContext,
				"img_title_delete"));

	}

	private void addListener() {
		btnLogout.setOnClickListener(new CBLogoutListener(0));
		imgDelete.setOnClickListener(new CBLogoutListener(1));
	}

	/**
	 * Flag 0 is the logout button and flag 1 the close icon; any other flag does nothing.
	 */
	private class CBLogoutListener implements View.OnClickListener {
		private int mFlag = 0;

		public CBLogoutListener(int flag) {
			mFlag = flag;
		}

		@Override
		public void onClick(View view) {
			if (mFlag ==0) {
				// The callback given to the constructor must be non-null, and it runs before the
				// dialog hides.
				onLogoutCallBack.onLogout();
				hideDialog();
			}
			else  if(mFlag==1){
				hideDialog();
			}
			
		}

	}

	public interface OnLogoutCallBack {
		public void onLogout();
	}
}
