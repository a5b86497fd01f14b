/*
 * Shows a help page whose back image and confirm button both simply close the dialog.
 */
package com.android.splus.cb;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class CBHelpDialog extends CBDialog {

	public CBHelpDialog(Context context) {
		this(context, ResourceUtil.getLayoutId(context,
				"cb_find_password_activity"));
	}

	/**
	 * findViewbyID runs after super has set the layout, so the view lookups find their views.
	 */
	public CBHelpDialog(Context context, int resId) {
		super(context, resId);
		findViewbyID();
	}

	private void findViewbyID() {
		backImg = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"img_back"));
		kownBtn = (Button) findViewById(ResourceUtil.getId(mContext,
				"btn_i_know"));
		
		// Two separate listener instances, each only calling hideDialog.
		backImg.setOnClickListener(new CBHelpOnClickListener());
		kownBtn.setOnClickListener(new CBHelpOnClickListener());
	}

	private class CBHelpOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			hideDialog();
		}
	}

	private ImageView backImg;
	private Button kownBtn;
}
