/*
 * Displays one income record passed in the launching intent under "INCOM_DETAIL" as a
 * HistoricalpaymentrecordsInfo: name, amount with a yuan sign, consultation type, time and order
 * number.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.entity.HistoricalpaymentrecordsInfo;

/**
 * 收入详情页面
 * 
 * @Title: IncomeDetailActivity.java
 * @Package com.hk515.jybdoctor.mine.wallet
 */
public class IncomeDetailActivity extends BaseActivity{
	private TextView nameView;
	private TextView moneyView;
	private TextView numberView;
	private TextView timeView;
	private TextView typeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_times_income_detail);
		
		setPageName("yk4561");
		initData();
	}
	/** 初始化数据*/
	private void initData() {
		//设置标题
		topBar.setTitle("收入详情");
		bindViews();
		
		// The extra is required; if it is missing, info is null and the first setText call throws.
		Object bean = getIntent().getSerializableExtra("INCOM_DETAIL");
		HistoricalpaymentrecordsInfo info = (HistoricalpaymentrecordsInfo) bean;
		// 设置内容
		nameView.setText(info.getName().toString());
		moneyView.setText("¥"+info.getMoney());
		typeView.setText(info.getConsultmodel().toString());
		timeView.setText(info.getMindate().toString());
		// Appending an empty string turns the order number into text, so setText receives a
		// String.
		numberView.setText(info.getOrdernumber()+"");
	}
	
	/**
	 * 初始化组件
	 */
	private void bindViews() {
		moneyView = (TextView) findViewById(R.id.tv_money);
		nameView = (TextView) findViewById(R.id.tv_name);
		typeView = (TextView) findViewById(R.id.tv_type);
		timeView = (TextView) findViewById(R.id.tv_time);
		numberView = (TextView) findViewById(R.id.tv_number);
	}
}
