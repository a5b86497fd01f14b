/*
 * Registers a new account and then logs it in automatically. The register button checks the
 * fields, signs the request and sends it. The register callback then asks for the user id. The
 * login callback saves the account locally and sends the full login request. The HttpManager built
 * in the constructor sends both replies to the inner callbacks. Each step overwrites the shared
 * SplusValue.sign, and the final result goes to the supplied SplusCallBack.
 */
package com.android.splus.cb;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.splus.cb.imp.SplusCallBack;
import com.android.splus.cb.imp.SplusLoginCallBack;
import com.android.splus.cb.imp.SplusRegisterCallBack;
import com.android.splus.http.HttpManager;
import com.android.splus.sdk.apiinterface.AppSdkInfoUtil;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.sdk.apiinterface.MD5Util;
import com.android.splus.sdk.apiinterface.Phoneuitl;
import com.android.splus.tools.CharCheckTools;
import com.android.splus.tools.LoadingDialog;
import com.android.splus.value.BaseEntity;
import com.android.splus.value.ResultEntity;
import com.android.splus.value.SplusValue;
import com.peltarex.test.AccountUilts;

/**
 * 注册界面，包含注册过程，登录过程！
 * 
 * 
 */
public class CBRegisterDialog extends CBDialog {
	private EditText et_username, et_pw, et_repw;

	private Button btnRefister;
	
	private ImageView backImg;

	
	private InitBean mInitBean;

	/**
	 * Creates the HTTP manager and binds both callbacks before any request can be sent, so the
	 * register and login replies reach the inner classes below.
	 */
	public CBRegisterDialog(Context context, int resId) {
		super(context, resId);

		httpManager = new HttpManager();
		httpManager.setRegisterCallBack(new CBRegisterCallBack());
		httpManager.setLoginCallBack(new CBLoginCallBack());

	}

	/**
	 * Goes through the other constructor first, so the layout is inflated and httpManager exists
	 * before the views are found and the listeners attached.
	 */
	public CBRegisterDialog(Context context, SplusCallBack splusCallBack) {
		this(context, ResourceUtil.getLayoutId(context, "cb_register_activity"));

		this.mSplusCallBack = splusCallBack;

		findViewbyID();
		addListener();

	}

	private void findViewbyID() {
		et_username = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_register_username"));
		et_pw = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_register_pw"));
		et_repw = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_register_repw"));

		btnRefister = (Button) findViewById(ResourceUtil.getId(mContext,
				"btn_refister"));
		backImg = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"img_back"));

	}

	private void addListener() {
		btnRefister.setOnClickListener(new CBRegisterListener(1));
	
        backImg.setOnClickListener(new CBRegisterListener(2));

	}

	/**
	 * Both buttons share one listener class and mFlag picks the action; a flag other than 1 or 2
	 * does nothing.
	 */
	private class CBRegisterListener implements View.OnClickListener {
		private int mFlag = 0;

		/**
		 * @param flag
		 * 1 注册
		 * 2 返回
		 */
		public CBRegisterListener(int flag) {
			mFlag = flag;
		}

		@Override
		public void onClick(View v) {
			if (mFlag == 1) {
				toRegister();
			} else if (mFlag == 2) {
				hideDialog();
			}
		}

	}

	private void toRegister() {
		String username = et_username.getText().toString();
		String pw = et_pw.getText().toString();
		String repw = et_repw.getText().toString();

		// A failed check reports through onError with type 0 and returns before the loading dialog
		// is shown, so there is nothing to hide.
		if (!CharCheckTools.isLegal(username)) {
			mSplusCallBack.onError(0,
					mContext.getString(ResourceUtil.getStringId(mContext,
							"prompt_username_error")));
			return;
		}

		if (!CharCheckTools.isLegal(pw, repw)) {
			mSplusCallBack.onError(0,
					mContext.getString(ResourceUtil.getStringId(mContext,
							"prompt_pw_error")));
			return;
		}

		String time = SplusValue.getTime();
		// Signs the register request with the MD5 of the timestamp followed by the game key.
		SplusValue.sign = MD5Util.getMd5(time + SplusValue.GAMEKEY);

		// The loading dialog stays up until a callback hides it after the reply.
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.showDialog();
		
		System.out.println("mInitBean=" + mInitBean);
		System.out.println("DeviceNo = "+ mInitBean.getDeviceNo());
		// Reads the device number from mInitBean, so setmInitBean must be called before the
		// register button is used.
		httpManager.splusToRegister(SplusValue.GAMEID, 1, username, pw,
				SplusValue.sign, time, "cb", SplusValue.partner, "",
				Phoneuitl.getLocalMacAddress(mContext), mInitBean.getDeviceNo());

	}

	private class CBRegisterCallBack implements SplusRegisterCallBack {

		@Override
		public void onSuccess(BaseEntity baseEntity) {
			ResultEntity resultEntity = (ResultEntity) baseEntity;
			// The id lookup uses the username and password from the register reply, not from the
			// edit fields.
			String username = resultEntity.getUsername();
			String password = resultEntity.getPassword();
			
			// 调用获取id的接口
			String keytime = SplusValue.getTime();
			SplusValue.sign = MD5Util.getMd5(username + keytime + SplusValue.GAMEKEY);
			System.out.println("partner = " + SplusValue.partner);
			httpManager.splusToLoginGetId(username, password, "cb", "1", SplusValue.GAMEID, SplusValue.partner, SplusValue.sign, keytime);

		}

		@Override
		public void onFail(String msg) {
			System.out.println("msg = " + msg);
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			
			mSplusCallBack.onFailed(0, msg);
			loadingDialog.hideDialog();
		}

		@Override
		public void onCancel(String msg) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			mSplusCallBack.onCancel(0, msg);
			loadingDialog.hideDialog();
		}

	}

	private class CBLoginCallBack implements SplusLoginCallBack {

		@Override
		public void onSuccess(BaseEntity baseEntity) {

			System.out.println("baseEntity = " + baseEntity);
			ResultEntity resultEntity = (ResultEntity) baseEntity;
			// The uid is stored in SplusValue.userId before the branch, so it is set for both
			// reply types.
			String userId = resultEntity.getUid();
			int type = resultEntity.getType();
			SplusValue.userId = userId;
			System.out.println("type = " + type);
			// The saved credentials come from the edit fields, not from the reply.
			String userName = et_username.getText().toString();
			String userPwd = et_pw.getText().toString();
			// LOGINGETID marks the reply to the id lookup, which goes on to the full login.
			// CUSTOMLOGIN marks the reply to that login, which ends the flow.
			if (type == HttpManager.LOGINGETID) { // 登录
				// 需要判断这个account是否存在，如果在数据库中存在就更新，不在就插入
				if (AccountUilts.getAccountUilts(mContext).isAccount(userName)) {
					AccountUilts.getAccountUilts(mContext).updateAccount(
							userName, userPwd);
				} else {
					AccountUilts.getAccountUilts(mContext).insertAccount(userId,
							userName, userPwd);
				}

				String time = SplusValue.getTime();
				SplusValue.sign = MD5Util.getMd5(mInitBean.getDeviceNo() + SplusValue.GAMEID + SplusValue.partner + "cb"
						+ time + SplusValue.GAMEKEY);

				
				// Casts mContext to Activity to get the bundle id, so the dialog must be built
				// with an Activity context. The loading dialog stays visible through this second
				// request.
				httpManager.splusToLogin(userId, "", userName, "1",
						SplusValue.partner, "cb", mInitBean.getDeviceNo(), "0",
						SplusValue.GAMEID, Phoneuitl.MODE, "android",
						Phoneuitl.OSVER, SplusValue.SDKVERSION, "1",
						Phoneuitl.getLocalMacAddress(mContext),
						AppSdkInfoUtil.getBundleId((Activity) mContext), "",
						"mlsd", SplusValue.sign, time, "");


			} else if (type == HttpManager.CUSTOMLOGIN) {
				if(loadingDialog != null){
					loadingDialog.hideDialog();
				}
				
				
				// Only this branch passes the final result to the caller and closes the dialog.
				mSplusCallBack.onSuccess(baseEntity);
				hideDialog();
			}

		}

		@Override
		public void onFail(BaseEntity baseEntity) {

			// Reports failure with an empty message and does not read the reply entity.
			mSplusCallBack.onFailed(0, "");
			loadingDialog.hideDialog();

		}

		@Override
		public void onCancel(String msg) {

			// A cancelled login only hides the loading dialog; mSplusCallBack is not told.
			loadingDialog.hideDialog();

		}

	}
	
	public InitBean getmInitBean() {
		return mInitBean;
	}

	public void setmInitBean(InitBean mInitBean) {
		System.out.println("mInitBean222");
		this.mInitBean = mInitBean;
	}

}
