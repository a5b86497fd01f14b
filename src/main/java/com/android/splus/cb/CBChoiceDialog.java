/*
 * Shows the first login screen with three choices and drives a visitor sign-up from it. A visitor
 * click signs a request, shows a loading dialog and asks HttpManager to register.
 * CBRegisterCallBack then saves the returned username and password, reports to the game's callback
 * and logs in with a fresh signature, and CBLoginCallBack closes the loading dialog and this one.
 * The other two choices open register and login sub-dialogs, built once and kept, whose successes
 * also close this dialog through ClosingCallBack; the back key cannot dismiss it.
 */
package com.android.splus.cb;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.splus.cb.imp.SplusCallBack;
import com.android.splus.cb.imp.SplusLoginCallBack;
import com.android.splus.cb.imp.SplusRegisterCallBack;
import com.android.splus.http.HttpManager;
import com.android.splus.sdk.apiinterface.AppSdkInfoUtil;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.sdk.apiinterface.MD5Util;
import com.android.splus.sdk.apiinterface.Phoneuitl;
import com.android.splus.tools.LoadingDialog;
import com.android.splus.value.BaseEntity;
import com.android.splus.value.ResultEntity;
import com.android.splus.value.SplusValue;

import java.util.HashMap;
import java.util.Map;

public class CBChoiceDialog extends CBDialog {
	private Button btnVisitor;
	private Button btnRegister;
	private TextView txtAccount;
	/**
	 * Built on the first register click and reused afterwards; null until then.
	 */
	private CBRegisterDialog cbRegisterDialog;
	private CBLoginDialog cbLoginDialog;
	/**
	 * Passed to a sub-dialog only when that sub-dialog is first built, so it must be set before
	 * the first register or login click to reach them.
	 */
	private InitBean mInitBean;

	public CBChoiceDialog(Context context, int resId) {
		super(context, resId);
	}

	/**
	 * The chained constructor has already set the layout, so the view lookups below succeed;
	 * httpManager and its two result callbacks are set up before the clicks are wired because the
	 * visitor click uses them.
	 */
	public CBChoiceDialog(Context context) {
		this(context, ResourceUtil.getLayoutId(context, "cb_login_choice"));

		httpManager = new HttpManager();
		httpManager.setRegisterCallBack(new CBRegisterCallBack());
		httpManager.setLoginCallBack(new CBLoginCallBack());

		findViewbyID();
		addListener();
	}

	/**
	 * The game's callback must be set before any click or network result arrives, as every handler
	 * in this class calls it.
	 */
	public CBChoiceDialog(Context context, SplusCallBack splusCallBack) {
		this(context);
		mSplusCallBack = splusCallBack;
	}

	private void findViewbyID() {
		btnVisitor = (Button) findViewById(ResourceUtil.getId(mContext,
				"btn_visitor_login"));
		btnRegister = (Button) findViewById(ResourceUtil.getId(mContext,
				"btn_register_login"));
		txtAccount = (TextView) findViewById(ResourceUtil.getId(mContext,
				"txt_had_account"));
	}

	private void addListener() {
		// The number picks the branch in onClick: 1 is visitor sign-up, 2 opens registration, 3
		// opens login with an existing account.
		btnVisitor.setOnClickListener(new DialogOnClickListener(1));
		btnRegister.setOnClickListener(new DialogOnClickListener(2));
		txtAccount.setOnClickListener(new DialogOnClickListener(3));

	}

	private class DialogOnClickListener implements View.OnClickListener {
		int flag = 0;

		public DialogOnClickListener(int flag) {
			this.flag = flag;
		}

		@Override
		public void onClick(View view) {
			if (flag == 1) {
				// 游客登陆
				System.out.println("flag == 1");

				// The signature is the MD5 of game id, time, partner and game key joined in that
				// order; it is stored in the shared SplusValue.sign field and sent with the same
				// time string.
				String timeMD = SplusValue.getTime();
				SplusValue.sign = MD5Util.getMd5(SplusValue.GAMEID + timeMD
						+ SplusValue.partner + SplusValue.GAMEKEY);
				// A new loading dialog is made per visitor click; the register and login callbacks
				// hide it.
				loadingDialog = new LoadingDialog(mContext);
				loadingDialog.showDialog();
				// Registration goes out with type 2 and empty account fields, plus the device MAC
				// address and IMEI; its result arrives in CBRegisterCallBack.
				httpManager.splusToRegister(SplusValue.GAMEID, 2, "", "",
						SplusValue.sign, timeMD, "cb", SplusValue.partner, "",
						Phoneuitl.getLocalMacAddress(mContext),
						Phoneuitl.getIMEI(mContext));
			} else if (flag == 2) {
				System.out.println("娉ㄥ唽");
				if (cbRegisterDialog == null) {
					System.out.println("娉ㄥ唽null");
					// The sub-dialog first gets the game's callback, which is then replaced by a
					// ClosingCallBack bound to this dialog: it forwards to the same game callback
					// and on success also hides this dialog.
					cbRegisterDialog = new CBRegisterDialog(mContext, mSplusCallBack);
					cbRegisterDialog.setSplusCallBack(new ClosingCallBack());
					cbRegisterDialog.setmInitBean(mInitBean);
				}
				System.out.println("isShow=" + cbRegisterDialog.isShowing());
				cbRegisterDialog.showDialog();
			} else if (flag == 3) {
				if (cbLoginDialog == null) {
					cbLoginDialog = new CBLoginDialog(mContext, mSplusCallBack);
					cbLoginDialog.setSplusCallBack(new ClosingCallBack());
					cbLoginDialog.setmInitBean(mInitBean);
				}
				cbLoginDialog.showDialog();

			}

		}

	}

	/**
	 * Receives the result of the login sent after a visitor registration, and relies on the
	 * loading dialog from that visitor click.
	 */
	private class CBLoginCallBack implements SplusLoginCallBack {

		@Override
		public void onCancel(String msg) {
			loadingDialog.hideDialog();
		}

		@Override
		public void onFail(BaseEntity baseEntity) {
			// Type 0 marks a login failure, while the register callback reports 1 for failure and
			// 2 for cancel.
			mSplusCallBack.onFailed(0, "");
			loadingDialog.hideDialog();
		}

		@Override
		public void onSuccess(BaseEntity baseEntity) {
			loadingDialog.hideDialog();

			mSplusCallBack.onSuccess(baseEntity);

			// Closes this choice dialog only after the game has been told of the login.
			hideDialog();

		}

	}

	private class CBRegisterCallBack implements SplusRegisterCallBack {
		// 用户注册成功
		@Override
		public void onSuccess(BaseEntity baseEntity) {
			/*
			 * 保存用户名密码
			 */
			ResultEntity resultEntity = (ResultEntity) baseEntity;
			// These values are stored for later logins: the returned credentials plus the register
			// type.
			Map<String, Object> valueMap = new HashMap<String, Object>();
			String username = resultEntity.getUsername();
			String password = resultEntity.getPassword();
			valueMap.put("username", username);
			valueMap.put("password", password);
			valueMap.put("register_type", SplusValue.SPLUS_REGISTER);

			// The game hears of the registration before the login is sent; the loading dialog
			// stays up until a login result or failure hides it.
			mSplusCallBack.onSuccess(baseEntity);

			// Casts the context to Activity, so this dialog has to be built with an Activity
			// context.
			AppSdkInfoUtil.saveSharedPreferences((Activity) mContext,
					SplusValue.SPLUS_DATA_NAME, valueMap);

			System.out.println("DeviceNo = "
					+ Phoneuitl.getIMEI(mContext));
			String timeMD = SplusValue.getTime();
			// The login signature puts the username in front: MD5 of username, game id, time,
			// partner and game key.
			SplusValue.sign = MD5Util.getMd5(username
					+ SplusValue.GAMEID + timeMD + SplusValue.partner
					+ SplusValue.GAMEKEY);
			httpManager.splusToLogin(resultEntity.getUid(), "", username, "1",
					SplusValue.partner, "cb", Phoneuitl.getIMEI(mContext), "0",
					SplusValue.GAMEID, Phoneuitl.MODE, "android",
					Phoneuitl.OSVER, SplusValue.SDKVERSION, "1",
					Phoneuitl.getLocalMacAddress(mContext),
					AppSdkInfoUtil.getBundleId((Activity) mContext), "",
					"mlsd", SplusValue.sign, timeMD, "");
		}

		@Override
		public void onFail(String msg) {
			// Shows the message and reports type 1; onCancel below does the same with type 2, and
			// both hide the loading dialog last.
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			mSplusCallBack.onFailed(1, msg);
			loadingDialog.hideDialog();
		}

		@Override
		public void onCancel(String msg) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			mSplusCallBack.onCancel(2, msg);
			loadingDialog.hideDialog();
		}
	}

	public void setmInitBean(InitBean mInitBean) {
		this.mInitBean = mInitBean;
	}

	/**
	 * Returns the register sub-dialog, null before the first register click.
	 */
	public CBRegisterDialog getCBLoginDialog() {
		return cbRegisterDialog;
	}

	/**
	 * Returns the login sub-dialog, null before the first existing-account click.
	 */
	public CBLoginDialog getCBRegisterDialog() {
		return cbLoginDialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps it from dismissing the dialog; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
