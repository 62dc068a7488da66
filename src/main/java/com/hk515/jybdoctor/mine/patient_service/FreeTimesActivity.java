/*
 * Lets the user pick one free-question count from a list of options and sends the chosen value to
 * PatientServiceApi.updateServiceItem. onCreate reads the current count from the EXTRA_DATA extra,
 * starts fetching the options through the shared handler, and then binds the list. The activity
 * and its adapter share freeTimesList and selectedTimes. The adapter draws one row per option and
 * shows the check mark only on the row whose value equals selectedTimes, while a row tap
 * overwrites selectedTimes and submits it.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientSelectCount;

import java.util.List;

public class FreeTimesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private ListView listView;	
	/**
	 * Current choice; each row's value is compared against it to decide where the check mark goes.
	 */
	private int selectedTimes = 0;
	/**
	 * Passed as the type argument of updateServiceItem in submitFreeTimes.
	 */
	int requestType = 1;
	
	/**
	 * Built at field initialisation so it already exists when onCreate hands it to setHandler and
	 * the API calls.
	 */
	private Handler handler = new FreeTimesHandler(this) ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_times);

		this.setHandler(handler);
		this.setPageName("yk4410");
		Intent intent = getIntent();
		selectedTimes = intent.getIntExtra("EXTRA_DATA", 3);// 获取传过来值， 并给定默认值

		// Loading starts before the list is bound; getCount returns 0 while freeTimesList is null,
		// so binding the empty adapter first is harmless.
		loadFreeTimes();

		initListView();
	}

	private void initListView() {
		topBar.setTitle("免费提问次数").setBackVisible(true);
		listView = (ListView) findViewById(R.id.listview_free_items);// ListView
		// Reuses an existing adapter instead of creating a second one if this method runs again.
		if (adapter == null) {
			adapter = new FreeTimesAdapter();
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	FreeTimesAdapter adapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row's PatientSelectCount supplies the new count, which is stored before
		// submitting so the request carries it; tapping a row with value 5 sets selectedTimes to 5
		// and sends "5".
		this.selectedTimes = ((PatientSelectCount) listView.getAdapter().getItem(
				position)).getValue();
		this.submitFreeTimes();
	}

	List<PatientSelectCount> freeTimesList;

	private void loadFreeTimes() {
		HttpUtils.showLoadingState(this);
		PatientServiceApi.fetchQuestionCountOptions(this, handler, 0);
	}

	private void submitFreeTimes() {
		HttpUtils.showLoading(this);
		PatientServiceApi.updateServiceItem(this, handler, 66, true, requestType, selectedTimes + "");
	}
	
	@Override
	public void onClick(View view) {
		// Only the refresh button is handled here, and it repeats the initial load.
		switch (view.getId()) {
			case R.id.btn_refresh:
				loadFreeTimes();
				break;
			default:
				break;
		}
	}

	class FreeTimesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView asks for no rows before data is
			// assigned.
			return freeTimesList == null ? 0 : freeTimesList.size();
		}

		@Override
		public Object getItem(int position) {
			return this.getEntry(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public PatientSelectCount getEntry(int position) {
			// Requires freeTimesList to be non-null, which holds whenever getCount has reported a
			// position.
			return freeTimesList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder itemViewHolder;
			PatientSelectCount item = this.getEntry(position);

			// A view is inflated and its child lookups are cached in the tag only once; recycled
			// views reuse the cached holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(FreeTimesActivity.this)
						.inflate(R.layout.activity_free_times_item, null);
				itemViewHolder = new ItemViewHolder();
				itemViewHolder.timesText = (TextView) convertView.findViewById(R.id.tv_times);

				itemViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.img_check);
				convertView.setTag(itemViewHolder);
			} else {
				itemViewHolder = (ItemViewHolder) convertView.getTag();
			}
			itemViewHolder.timesText.setText(freeTimesList.get(position).getDescription());
			// The check mark is shown only when this row's value equals selectedTimes, and hidden
			// otherwise so recycled rows do not keep an old mark.
			if (selectedTimes == item.getValue()) {
				itemViewHolder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				itemViewHolder.checkIcon.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ItemViewHolder {
			private TextView timesText;
			private ImageView checkIcon;
		}
	}

}
