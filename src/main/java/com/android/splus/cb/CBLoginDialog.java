/*
 * Presents the SDK's account login screen and drives its network login and registration flows. The
 * constructor inflates the layout and wires one HttpManager with a login callback and a register
 * callback. It then prefills the fields from stored accounts and binds one click listener per
 * control, each chosen by a numeric flag. A login first calls splusToLoginGetId; a LOGINGETID
 * success stores the account and sends splusToLogin, and a CUSTOMLOGIN success reports to the
 * caller's SplusCallBack and closes the dialog. A quick registration feeds the returned
 * credentials into that same first login step, and each request first writes its signature into
 * the shared static SplusValue.sign.
 */
package com.android.splus.cb;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.android.splus.tools.CBPopupWindow;
import com.android.splus.tools.CharCheckTools;
import com.android.splus.tools.LoadingDialog;
import com.android.splus.value.BaseEntity;
import com.android.splus.value.ResultEntity;
import com.android.splus.value.SplusValue;
import com.peltarex.test.AccountMode;
import com.peltarex.test.AccountUilts;

import java.util.List;

/**
 * Implements OnPromptLinstener so the fast-register prompt can call onPrompt and onRegister on
 * this dialog.
 */
public class CBLoginDialog extends CBDialog implements CBFastRegisterPromptDialog.OnPromptLinstener{
	/**
	 * Receives LOGIN_FACEBOOK when the facebook image is tapped; it is set through
	 * setOnThirdLoginListener.
	 */
	private OnThirdLoginListener thirdLoginListener;
	/**
	 * Supplies the device number for the second login request and is handed to the register
	 * dialog; it stays null until setmInitBean is called.
	 */
	private InitBean mInitBean; 
	/**
	 * Created on the first tap and reused on later taps.
	 */
	private CBFastRegisterPromptDialog promptDialog = null;
	private CBRegisterDialog cbRegisterDialog = null;
	/**
	 * Codes passed to OnThirdLoginListener.onLogin to say which external login was chosen.
	 */
	public static int LOGIN_FACEBOOK=1;
	public static int LOGIN_GOOGLE=2;
	private EditText et_username;
	private EditText et_pw;
	private Button btnLogin;
	private Button btnRegister;
	private ImageView google;
	private ImageView facebook;
	/**
	 * These hold the credentials returned by registration, because the Runnable posted to the UI
	 * thread reads them; the login callback overwrites them from the text fields.
	 */
	private String username;
	private String password;
	private TextView txtFind;
	private RelativeLayout relDownImg;
	private ImageView deleteImg;
	/**
	 * Account drop-down anchored to the two fields; it is created on the first tap of relDownImg
	 * and toggled on later taps.
	 */
	private CBPopupWindow pw;

	private int windowWidth=0;

	private CBHelpDialog cbHelpDialog;
	public CBLoginDialog(Context context, int resId) {
		super(context, resId);
	}

	public CBLoginDialog(Context context,
			SplusCallBack splusCallBack) {
		// The layout name is resolved to an id at run time, so the inflated view must contain
		// every id looked up in findViewbyID.
		this(context, ResourceUtil.getLayoutId(context, "cb_login_activity"));
		System.out.println("CBLoginDialog....");
		// Together with onKeyDown consuming the back key, this keeps the back button from
		// cancelling the login screen.
		this.setCancelable(false);
		this.mSplusCallBack = splusCallBack;
		httpManager = new HttpManager();
		// Both callbacks share this one HttpManager, so a register success can chain straight into
		// a login request.
		httpManager.setLoginCallBack(new CBLoginCallBack());
		httpManager.setRegisterCallBack(new CBRegisterCallBack());
		findViewbyID();
		addListener();
	}
 
	
	
	private void findViewbyID()
	{
		et_username = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_login_username"));
		et_pw = (EditText) findViewById(ResourceUtil.getId(mContext,
				"et_login_password"));
		btnLogin = (Button)findViewById(ResourceUtil.getId(mContext, "btn_login"));
		btnRegister = (Button)findViewById(ResourceUtil.getId(mContext, "btn_register"));
		
		google = (ImageView)findViewById(ResourceUtil.getId(mContext, "img_login_google"));
		facebook = (ImageView)findViewById(ResourceUtil.getId(mContext, "img_login_facebook"));
		
		relDownImg = (RelativeLayout)findViewById(ResourceUtil.getId(mContext, "img_login_down"));
		deleteImg = (ImageView)findViewById(ResourceUtil.getId(mContext, "img_title_delete"));
		// The title close icon is hidden, so the login screen offers no close button.
		deleteImg.setVisibility(View.INVISIBLE);
		txtFind = (TextView)findViewById(ResourceUtil.getId(mContext, "txt_find_pw"));
		
		// prefill with the most recently stored account
		List<AccountMode> accountModes= AccountUilts.getAccountUilts(mContext).queryAccount();
		if(accountModes!=null && accountModes.size()>0)
		{
			// With no stored accounts both fields stay empty.
			AccountMode am = accountModes.get(accountModes.size()-1);
			String userName = am.getUserName();
			String passWord = am.getUserPwd();
			
			et_username.setText(userName);
			et_pw.setText(passWord);
			
		}
	}

	private void addListener()
	{
		// Flags map to actions in LoginBtnOnClickListener.onClick: 1 login, 2 register dialog, 3
		// fast-register prompt, 4 third-party listener, 5 help dialog, 6 account drop-down.
		btnLogin.setOnClickListener(new LoginBtnOnClickListener(1));
		btnRegister.setOnClickListener(new LoginBtnOnClickListener(2));
		google.setOnClickListener(new LoginBtnOnClickListener(3));
		facebook.setOnClickListener(new LoginBtnOnClickListener(4));
		txtFind.setOnClickListener(new LoginBtnOnClickListener(5));
		relDownImg.setOnClickListener(new LoginBtnOnClickListener(6));
		
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the dialog stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Handles quick-registration results: success fills the form with the issued credentials and
	 * logs in with them at once, while the loading dialog shown by fastToRegister stays up.
	 */
	private class CBRegisterCallBack implements SplusRegisterCallBack {
		@Override
		public void onSuccess(BaseEntity baseEntity) {
			ResultEntity resultEntity = (ResultEntity) baseEntity;
			username = resultEntity.getUsername();
			password = resultEntity.getPassword();
			System.out.println("username = "+username);
			((Activity)mContext).runOnUiThread(new Runnable(){


				@Override
				public void run() {
				 	// Views may only be touched on the UI thread, which is why this is posted
				 	// through runOnUiThread; the cast requires mContext to be an Activity.
				 	et_username.setText(username); 
				 	et_pw.setText(password); 
				}
				
			});
			
			// Signed like toLogin, as MD5 of username + time + GAMEKEY, so the server receives the
			// same request as a typed-in login.
			String time = SplusValue.getTime();
			SplusValue.sign = MD5Util.getMd5(username + time
					+ SplusValue.GAMEKEY);
			System.out.println("partner = "+SplusValue.partner);
			httpManager.splusToLoginGetId(username, password,
					"cb", "1", SplusValue.GAMEID, SplusValue.partner,
					SplusValue.sign, time);
		}

		/**
		 * On failure the caller is told with code 0 and the loading dialog from fastToRegister is
		 * closed.
		 */
		@Override
		public void onFail(String Msg) {
			System.out.println("msg = "+Msg);
			Toast.makeText(mContext, Msg, Toast.LENGTH_SHORT).show();
			mSplusCallBack.onFailed(0, Msg);
			loadingDialog.hideDialog();
		}

		@Override
		public void onCancel(String msg) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			mSplusCallBack.onCancel(0, msg);
			loadingDialog.hideDialog();

		}

	}

	/**
	 * Handles both login steps, told apart by the type carried in the response.
	 */
	private class CBLoginCallBack implements SplusLoginCallBack {

		@Override
		public void onSuccess(BaseEntity baseEntity) {
			ResultEntity resultEntity = (ResultEntity) baseEntity;
			String userId = resultEntity.getUid();
			int type = resultEntity.getType();
			SplusValue.userId = userId;
			// Read from the text fields, so the stored account is whatever the form shows when the
			// response arrives.
			username = et_username.getText().toString();
			password = et_pw.getText().toString();
			System.out.println("userName="+username);
			if (type == HttpManager.LOGINGETID) {
				System.out.println("LOGINGETID=");
				// Deleting before inserting keeps one record per username; findViewbyID prefills
				// the last entry queryAccount returns.
				if (AccountUilts.getAccountUilts(mContext).isAccount(username)) {
					AccountUilts.getAccountUilts(mContext).deleteAccount(
							username);
					AccountUilts.getAccountUilts(mContext).insertAccount(userId,
							username, password);
				} else {
					AccountUilts.getAccountUilts(mContext).insertAccount(userId,
							username, password);
				}
				String time = SplusValue.getTime();
				// Second-step signature: MD5 of device number + GAMEID + partner + "cb" + time +
				// GAMEKEY; mInitBean must be non-null here.
				SplusValue.sign = MD5Util.getMd5(mInitBean.getDeviceNo()
						+ SplusValue.GAMEID + SplusValue.partner + "cb" + time
						+ SplusValue.GAMEKEY);
				System.out.println("DeviceNo...="+mInitBean.getDeviceNo());
				httpManager.splusToLogin(
						userId,
						"",
						username,
						"1",
						SplusValue.partner,
						"cb",
						mInitBean.getDeviceNo(),
						"0",
						SplusValue.GAMEID,
						Phoneuitl.MODE,
						"android",
						Phoneuitl.OSVER,
						SplusValue.SDKVERSION,
						"1",
						Phoneuitl.getLocalMacAddress(mContext),
						AppSdkInfoUtil.getBundleId((Activity) mContext), "",
						"mlsd", SplusValue.sign, time, "");

			} else if (type == HttpManager.CUSTOMLOGIN) {
				// Final step: close the loading dialog, pass the response to the caller and close
				// the login screen.
				System.out.println("CUSTOMLOGIN=");
				if(loadingDialog!=null){
					loadingDialog.hideDialog();
				}
				mSplusCallBack.onSuccess(baseEntity);
				hideDialog();
			}

		}

		/**
		 * A failure in either step reports code 0 with an empty message and closes the loading
		 * dialog.
		 */
		@Override
		public void onFail(BaseEntity baseEntity) {
			mSplusCallBack.onFailed(0,"");
			loadingDialog.hideDialog();

		}

		@Override
		public void onCancel(String msg) {
			loadingDialog.hideDialog();
		}

	}
	/**
	 * Validates the typed credentials; if either is rejected it reports through onError and sends
	 * no request.
	 */
	private void toLogin(){
		String username = et_username.getText().toString();
		String pw = et_pw.getText().toString();
		// 判断合法输入
		if (!CharCheckTools.isLegal(username)) {
			mSplusCallBack
					.onError(0, mContext.getString(ResourceUtil.getStringId(
							mContext, "prompt_username_error")));
			return;
		}
		if (!CharCheckTools.isLegal(pw, pw)) {
			mSplusCallBack.onError(0, mContext.getString(ResourceUtil
					.getStringId(mContext, "prompt_pw_error")));
			return;
		}

		// For example, username "abc" at time t is signed as MD5("abc" + t + GAMEKEY).
		String time = SplusValue.getTime();
		SplusValue.sign = MD5Util.getMd5(username + time + SplusValue.GAMEKEY);
		// Each login replaces the field with a new LoadingDialog, and the callbacks hide whichever
		// one is current.
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.showDialog();
		httpManager.splusToLoginGetId(username, pw, "cb", "1",
				SplusValue.GAMEID, SplusValue.partner, SplusValue.sign, time);
	
	}
	/**
	 * One instance is bound per control, and mFlag selects its action.
	 */
	private class LoginBtnOnClickListener implements View.OnClickListener{

		private int mFlag = 0;
		public LoginBtnOnClickListener(int flag)
		{
			mFlag = flag;
		}
		@Override
		public void onClick(View view) {
			if(mFlag==1){
				toLogin();
			}
			else if(mFlag==2){
				if(cbRegisterDialog==null){
					cbRegisterDialog = new CBRegisterDialog(mContext,new ClosingCallBack());
					
					System.out.println("mInitBean111");
					System.out.println("mInitBean="+mInitBean);
					cbRegisterDialog.setmInitBean(mInitBean);
				}
				cbRegisterDialog.showDialog();
			}
			else if(mFlag==3){
				if(promptDialog==null){
					promptDialog = new CBFastRegisterPromptDialog(mContext);}
				promptDialog.showDialog();
				// Set after showing, so each tap registers this dialog again for onPrompt and
				// onRegister.
				promptDialog.setPromptLinstener(CBLoginDialog.this);
			}else if(mFlag==4){
				System.out.println("facebook..login");
				thirdLoginListener.onLogin(LOGIN_FACEBOOK);
			}else if(mFlag==5){
				if(cbHelpDialog==null){
					cbHelpDialog = new CBHelpDialog(mContext);
				}
				cbHelpDialog.showDialog();
			}else if(mFlag==6){
				System.out.println("width = "+windowWidth);
				// Here pw is the popup field, not a password.
				if(pw==null){
					pw = new CBPopupWindow(mContext,et_username,et_pw);
				} 
				if(pw.isShowingNow()){
					pw.hidePupopWindow();
				} else {
					pw.showPupopWindow();
				}
			}
		}
		
	}
	public void setOnThirdLoginListener( OnThirdLoginListener thirdLoginListener)
	{
		this.thirdLoginListener = thirdLoginListener;
	}
	public interface OnThirdLoginListener {
		public void onLogin(int mFlag);
	}
	/**
	 * Requests an automatic registration with type 2 and an empty name and password, signed as
	 * MD5(time + GAMEKEY); the result arrives in CBRegisterCallBack.
	 */
	private void fastToRegister(){
		String time = SplusValue.getTime();
		SplusValue.sign = MD5Util.getMd5(time
				+ SplusValue.GAMEKEY);
		loadingDialog = new LoadingDialog(mContext);
		loadingDialog.showDialog();
		httpManager.splusToRegister(SplusValue.GAMEID,
				2, "", "", SplusValue.sign,
				time, "cb", SplusValue.partner, "",
				Phoneuitl.getLocalMacAddress(mContext),
				Phoneuitl.getIMEI(mContext));
	}
	@Override
	public void onPrompt() {
		fastToRegister();
	}
	/**
	 * Opens the full register dialog on the UI thread, reusing the instance created by flag 2 if
	 * there is one.
	 */
	@Override
	public void onRegister() {
		((Activity)mContext).runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(cbRegisterDialog==null){
					cbRegisterDialog =  new CBRegisterDialog(mContext,new ClosingCallBack());
					cbRegisterDialog.setmInitBean(mInitBean);
				}
				cbRegisterDialog.showDialog();
			}
			
		});

	}
	public InitBean getmInitBean() {
		return mInitBean;
	}
	/**
	 * Must be called before a login reaches its second step and before the register dialog is
	 * first created, since that dialog gets the value held at creation.
	 */
	public void setmInitBean(InitBean mInitBean) {
		System.out.println("CBLoginDialog ====");
		this.mInitBean = mInitBean;
	}
	
	 
}
