/*
 * Shows the accounts from AccountUilts in a list anchored below the name field. Each
 * showPupopWindow call reloads that list from the store before showing it. Tapping a row copies
 * its name and password into the two fields given at construction and dismisses the window.
 * Tapping a row's delete icon removes that account from the store and from the loaded list
 * together. The adapter reads the shared accountModes field, which stays null until the first
 * show, so it counts zero rows until then.
 */
package com.android.splus.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.splus.cb.ResourceUtil;
import com.peltarex.test.AccountMode;
import com.peltarex.test.AccountUilts;

import java.util.List;

/**
 * The stored accounts, dropped down under the name field: choosing one fills the name and
 * password fields, its delete icon removes it from the store.
 */
public class CBPopupWindow extends PopupWindow {
	private Context mContext;
	private EditText et_username;
	private EditText et_pw;
	private ListView listView;
	private List<AccountMode> accountModes;
	private AccountAdapter adapter = new AccountAdapter();

	public CBPopupWindow(Context context, EditText et_username, EditText et_pw) {
		super(LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "layout_cb_pupopwindow"), null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mContext = context;
		this.et_username = et_username;
		this.et_pw = et_pw;
		// The field's width is 0 until it has been laid out, so a popup built before layout wraps
		// its content instead of taking zero width.
		setWidth(et_username.getWidth() > 0 ? et_username.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		listView = (ListView) getContentView().findViewById(ResourceUtil.getId(context, "lv_pw"));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes accountModes, the same list the adapter draws, so it matches
				// the tapped row.
				AccountMode accountMode = accountModes.get(position);
				CBPopupWindow.this.et_username.setText(accountMode.getUserName());
				CBPopupWindow.this.et_pw.setText(accountMode.getUserPwd());
				hidePupopWindow();
			}
		});
	}

	public void showPupopWindow() {
		// queryAccount returns a new list, and notifyDataSetChanged makes the list view redraw
		// from it before the popup appears.
		accountModes = AccountUilts.getAccountUilts(mContext).queryAccount();
		adapter.notifyDataSetChanged();
		showAsDropDown(et_username);
	}

	public void hidePupopWindow() {
		dismiss();
	}

	public boolean isShowingNow() {
		return isShowing();
	}

	private class AccountAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns zero while the list is null before the first show, so the list is empty
			// rather than failing.
			return accountModes == null ? 0 : accountModes.size();
		}

		@Override
		public Object getItem(int position) {
			return accountModes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A reused row gets its delete listener set again below, so it deletes the account it
			// now shows, not the one it showed before.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						ResourceUtil.getLayoutId(mContext, "lv_pw_items"), parent, false);
			}
			final AccountMode accountMode = accountModes.get(position);
			((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "txt_pw_name")))
					.setText(accountMode.getUserName());
			convertView.findViewById(ResourceUtil.getId(mContext, "img_pw_delete"))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Removes the account from the store by name, then this same object
							// from the loaded list. The rows shrink at once without a reload, and
							// notifyDataSetChanged redraws them.
							AccountUilts.getAccountUilts(mContext).deleteAccount(accountMode.getUserName());
							accountModes.remove(accountMode);
							notifyDataSetChanged();
						}
					});
			return convertView;
		}
	}
}
