/*
 * Lists banks fetched through WalletApi.getBankList and hands the tapped one back to its caller as
 * a PaymentAccountType under "EXTRA_DATA" with RESULT_OK. EditingBankAccountActivity starts this
 * screen for a result and reads that extra to fill its bank name and bank identifier.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Bank;
import com.hk515.jybdoctor.entity.PaymentAccountType;
import com.hk515.jybdoctor.views.ChooseListAdapter;

import java.util.ArrayList;

/**
 * 选择银行页面
 * 
 * @Title: ChooseBankActivity.java
 * @Package com.hk515.jybdoctor.mine.wallet
 */
public class ChooseBankActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ListView listView;

	ChooseListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setHandler(handler);
		setPageName("");

		initView();

		loadBanks();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.list);
		findViewById(R.id.refreshLayout).setEnabled(false);
		topBar.setTitle("选择银行");
	
		//列表点击事件监听
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_refresh:
			loadBanks();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This cast must match the receiver: EditingBankAccountActivity casts the same extra to
		// PaymentAccountType in its onActivityResult.
		PaymentAccountType bank = (PaymentAccountType) listView.getAdapter()
				.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("EXTRA_DATA", bank);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Page number sent with each bank list request; no code here changes it, so every load asks
	 * for page 1.
	 */
	int pageIndex = 1;

	ArrayList<Bank> banks = new ArrayList<Bank>();

	private void loadBanks() {
		HttpUtils.showLoading(this);
		WalletApi.getBankList(this, handler, 0,
				pageIndex);
	}

	private Handler handler = new ChooseBankHandler(this);

}
