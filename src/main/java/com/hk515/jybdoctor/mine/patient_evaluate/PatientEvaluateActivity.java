/*
 * List screen of patient evaluations built on BaseListActivity hooks. The base class calls
 * requestData with a request code, an offset, a page size and a handler. EvaluateApi.queryPage
 * sends the request, and ListCallback posts the parsed items back. Tapping a row passes that
 * evaluation to the detail screen, and returning to this screen reloads the list.
 */
package com.hk515.jybdoctor.mine.patient_evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseListActivity;
import com.hk515.jybdoctor.entity.PatientEvaluate;
import com.hk515.jybdoctor.views.RatingBarView;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 患者评价列表界面
 */
public class PatientEvaluateActivity extends BaseListActivity implements
		AdapterView.OnItemClickListener {

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected BaseAdapter createAdapter(Collection<? extends ToastUtils> items) {
		return new PatientEvaluateAdapter((List) items);
	}

	@Override
	protected String getCacheKey() {
		return PatientEvaluateActivity.class.getSimpleName();
	}

	@Override
	protected void setupAdapterViews() {
		setPageName("yk4200");
		cacheExpireSeconds = 0;
		topBar.setTitle("患者评价");
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void bindData(Collection<? extends ToastUtils> itms) {
		adapter = new PatientEvaluateAdapter((List) itms);
		listView.setAdapter(adapter);
	}

	@Override
	protected void requestData(int requestCode, int offset, int pageSize,
			Handler handler) {
		EvaluateApi.queryPage(this, handler, requestCode, offset, pageSize);
	}

	@Override
	protected SwipyRefreshLayoutDirection getRefreshDirection() {
		return SwipyRefreshLayoutDirection.BOTH;
	}

	@Override
	protected ArrayList<View> getHeaderViews() {
		return null;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads when the user returns from the detail or appeal screen, so the list reflects
		// changes made there.
		loadData(1);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		switch (adapterView.getId()) {
			case R.id.list :
				Intent intent = new Intent(this, EvaluateDetailActivity.class);
				Bundle bundle = new Bundle();
				// The row is passed as a Serializable under EVALUATE_DETAIL, the key loadDetail
				// reads; the detail screen uses only its id.
				bundle.putSerializable("EVALUATE_DETAIL",
						(Serializable) createAdapter(items).getItem(position));
				intent.putExtras(bundle);
				startActivity(intent);
				break;

			default :
				break;
		}
	}

	/**
	 * Reads its rows from the activity's items field for the count, the items and each view.
	 */
	class PatientEvaluateAdapter extends BaseAdapter {

		public PatientEvaluateAdapter(List items) {
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PatientEvaluate p = (PatientEvaluate) getItem(position);
			EvaluateViewHolder holder;
			// A new row inflates its layout and caches its four views in a holder; a recycled row
			// reuses the holder stored in its tag.
			if (convertView == null) {
				holder = new EvaluateViewHolder();
				convertView = LayoutInflater.from(
						PatientEvaluateActivity.this).inflate(
						R.layout.item_patient_evaluate, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.ratingBar = (RatingBarView) convertView
						.findViewById(R.id.rb_bar);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.evaluateText = (TextView) convertView
						.findViewById(R.id.tv_evaluate);
				convertView.setTag(holder);
			} else {
				holder = (EvaluateViewHolder) convertView.getTag();
			}

			// Name, time and content come from optString in parseListItem, so a missing value is
			// empty, not null.
			holder.nameText.setText(p.getPatientShowName().toString());
			holder.ratingBar
					.setStar(Float.parseFloat(StringUtils2.isEmpty(p.getTotalStar())
							? "0"
							: p.getTotalStar()));
			holder.timeText.setText(p.getTime().toString());
			holder.evaluateText.setText(p.getEvaluate().toString());

			return convertView;
		}

	}

	// Item Holder类
	static class EvaluateViewHolder {
		private TextView	nameText;
		private RatingBarView	ratingBar;
		private TextView	timeText;
		private TextView	evaluateText;
	}

}
