/*
 * Asks a yes-or-no question in a dialog that cannot be cancelled, reports the answer to an
 * optional OnPromptLinstener and then closes. Yes calls onPrompt and no calls onRegister.
 */
package com.android.splus.cb;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class CBFastRegisterPromptDialog extends CBDialog {

	public CBFastRegisterPromptDialog(Context context) {
		super(context, ResourceUtil.getLayoutId(context,
				"layout_fast_register_prompt"));

		System.out.println("CBFastRegisterPromptDialog....");

		// Without this the back key could close the prompt with neither listener method called.
		this.setCancelable(false);
		findViewbyID();

	}

	private void findViewbyID() {
		yesBtn = (Button) findViewById(ResourceUtil.getId(mContext,
				"btn_fast_yes"));
		noBtn = (Button) findViewById(ResourceUtil.getId(mContext, "btn_fast_no"));

		yesBtn.setOnClickListener(new LoginBtnOnClickListener(1));

		noBtn.setOnClickListener(new LoginBtnOnClickListener(2));

	}

	private class LoginBtnOnClickListener implements View.OnClickListener {

		private int mFlag = 0;

		public LoginBtnOnClickListener(int flag) {
			mFlag = flag;
		}

		@Override
		public void onClick(View view) {
			switch (mFlag) {

			case 1:
				System.out.println("yes");

				// The listener is optional; with none set, a click only closes the dialog.
				if(onPromptLinstener != null)
					onPromptLinstener.onPrompt();
				
				// The listener runs while this dialog is still showing, and the dialog closes
				// after it returns.
				if (isShowing()){
					hideDialog();
				}

				break;

			case 2:
				System.out.println("no");

				if(onPromptLinstener != null)
					onPromptLinstener.onRegister();
				
				if (isShowing()){
					hideDialog();
				}

				break;
			}
		}
	}

	private Button yesBtn, noBtn;
	private OnPromptLinstener onPromptLinstener = null;

	/**
	 * Clicks read this field each time, so a listener set after the dialog is shown still takes
	 * effect.
	 */
	public void setPromptLinstener(OnPromptLinstener onPromptLinstener) {
		this.onPromptLinstener = onPromptLinstener;
	}

	public interface OnPromptLinstener {
		public void onPrompt();
		public void onRegister();
	}
}
