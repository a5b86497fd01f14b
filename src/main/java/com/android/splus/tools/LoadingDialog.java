/*
 * A dialog built from layout_loading_dialog that the back key can't cancel, so it stays until the
 * code running the request closes it.
 */
package com.android.splus.tools;

import android.content.Context;

import com.android.splus.cb.CBDialog;
import com.android.splus.cb.ResourceUtil;

/**
 * Shown while a request runs.
 */
public class LoadingDialog extends CBDialog {

	public LoadingDialog(Context context) {
		super(context, ResourceUtil.getLayoutId(context, "layout_loading_dialog"));
		this.setCancelable(false);
	}
}
