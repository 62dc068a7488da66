/*
 * Shows the user's payment accounts in a list and returns the tapped one to the calling screen as
 * an AccountType under "EXTRA_DATA" with RESULT_OK. On start it asks WalletApi for the account
 * list. It also replays any cached list into the same handler with the same message code 0, so
 * cached and fresh data arrive by one path. ListViewAdapter reads the shared accounts list
 * directly, and onDestroy writes that list back to CacheManager under a fixed key.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.data.cache.CacheManager;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.AccountType;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;

/**
 * 账户选择页面
 * 
 * @Title: ChooseAccountActivity.java
 * @Package com.hk515.jybdoctor.mine.wallet
 */
public class ChooseAccountActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ListView listView;

	ListViewAdapter adapter;

	/**
	 * Fixed key under which onDestroy saves the account list and loadCache reads it, so both must
	 * use the same string.
	 */
	private final String cacheKey = "BankAccount_list_3256465545";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		
		initView();

		loadAccounts();
		loadCache();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.list);
		// The pull-to-refresh container from the shared list layout is disabled, so a reload comes
		// from the btn_refresh click in onClick instead.
		findViewById(R.id.refreshLayout).setEnabled(false);
		
		topBar.setTitle("账户选择");
		
		//列表点击事件监听
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_refresh:
			loadAccounts();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the item through the list's adapter, so this cast holds only while that adapter
		// serves AccountType objects; the caller gets the object back in its onActivityResult.
		AccountType accountType = (AccountType) listView.getAdapter().getItem(
				position);
		Intent intent = new Intent();
		intent.putExtra("EXTRA_DATA", accountType);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Set by loadAccounts; onDestroy saves the list to the cache only when this is true.
	 */
	private boolean dataRequested  = false;

	int pageIndex = 0;
	private void loadAccounts() {
		dataRequested = true;
		HttpUtils.showLoading(this);
		WalletApi.getAccountList(this, handler, 0,
				pageIndex);
	}

	/**
	 * Backing list shared by ListViewAdapter and the cache save in onDestroy; an empty list is
	 * never written to the cache.
	 */
	ArrayList<AccountType> accounts = new ArrayList<>();

	@Override
	protected void onDestroy() {
		//存储本页面数据
		if (dataRequested && accounts.size() > 0) {
			CacheManager.getInstance(MApplication.getContext()).save(cacheKey,
					accounts);
		}
		super.onDestroy();
	}
	
	/**
	 * A cache hit is posted to the handler with code 0, the same code loadAccounts passes, so it
	 * is handled like a network reply; a miss falls back to a network load.
	 */
	private void loadCache() {
		Object cache = CacheManager.getInstance(MApplication.getContext())
				.load(cacheKey, false);
		if (cache != null) {
			HttpUtils.sendDelayedMessage(handler, 0,
					true, cache, 0);
		} else {
			loadAccounts();
		}
	}
	
	private Handler handler = new ChooseAccountHandler(this);
	
	public class ListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return accounts.size();
		}

		@Override
		public Object getItem(int position) {
			return accounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row only when the list has none to recycle, and keeps its two TextViews
			// in a ViewHolder tag so that recycled rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater
						.from(getApplicationContext())
						.inflate(R.layout.item_double_select_account, null);
				viewHolder = new ViewHolder();
				viewHolder.accountName = (TextView) convertView
						.findViewById(R.id.tv_accountname);
				viewHolder.accountNumber = (TextView) convertView
						.findViewById(R.id.tv_account);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.accountName.setText(accounts.get(position)
					.getPaymentAccountName().toString());
			// 支付宝账号与银行账号按不同格式显示
			if (accounts.get(position).getPaymentAccountName().toString()
					.equals("支付宝")) {
				viewHolder.accountNumber.setText(StringUtils2
						.formatAlipayAccount(accounts.get(position)
								.getAccountId().toString()));
			} else {
				viewHolder.accountNumber.setText(StringUtils2
						.formatBankAccount(null, accounts.get(position)
								.getAccountId().toString()));
			}

			return convertView;
		}
	}

	public class ViewHolder {
		public TextView accountName;

		public TextView accountNumber;
	}
}
