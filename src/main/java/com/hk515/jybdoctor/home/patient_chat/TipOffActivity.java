/*
 * Report screen that lists four fixed reasons and lets the user check at most one. onCreate wraps
 * each reason string in a TipOffReason and hands the list to TipOffReasonAdapter. Item taps flip
 * the checked flags on those same objects and then ask the adapter to redraw. getView shows each
 * flag as the check mark's visibility, and the OK button is enabled only while a reason is
 * checked.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 举报界面
 */
public class TipOffActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	@Bind(R.id.listview)
	ListView listView;
	@Bind(R.id.btnOk)
	TextView btnOk;
	private final String[] reasons = new String[]{"不友善内容", "违法违规内容", "恶意行为", "其他"};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tipoff);
		ButterKnife.bind(this);

		topBar.setTitle("举报");

		List<TipOffReason> tipoffList = new ArrayList<>();
		for (String s : reasons) tipoffList.add(new TipOffReason(s));

		listView.setAdapter(new TipOffReasonAdapter(this, tipoffList));
		listView.setOnItemClickListener(this);

		btnOk.setText("确定");
		// The button starts disabled because no reason is checked yet.
		btnOk.setEnabled(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
	{
		// Returns early if the bound list or its adapter is not in place, since the selection
		// state lives in the adapter's items.
		if (listView == null)
		{
			return;
		}
		if (listView.getAdapter() == null || !(listView.getAdapter() instanceof TipOffReasonAdapter))
		{
			return;
		}
		List<TipOffReason> appointlines = ((TipOffReasonAdapter) listView.getAdapter()).items;
		try
		{
			if (appointlines != null)
			{
				TipOffReasonAdapter adapter = (TipOffReasonAdapter) listView.getAdapter();
				TipOffReason appointline = (TipOffReason) adapter.getItem(position);
				// Checking a new reason first clears every other flag, so at most one is ever
				// checked. For example, with reason 0 checked, tapping reason 2 clears 0, checks 2
				// and keeps OK enabled.
				if (!appointline.checked)
				{
					for (TipOffReason appointLine : adapter.items)
					{
						if (appointLine.checked)
						{
							appointLine.checked = false;
						}
					}
					appointline.checked = true;
					btnOk.setEnabled(true);
				}
				else
				{
					// Tapping the checked reason again unchecks it, leaving none checked, so OK is
					// disabled.
					appointline.checked = false;
					btnOk.setEnabled(false);
				}

				adapter.notifyDataSetChanged();
			}
		}
		catch (Exception e)
		{
		}

	}

	@OnClick(R.id.btnOk)
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnOk:
				ToastUtils.show("提交");
				break;
		}
	}

	private class TipOffReason
	{
		TipOffReason(String reason)
		{
			this.reason = reason;
		}

		String reason;
		boolean checked = false;
	}

	private class TipOffReasonAdapter extends BaseAdapter
	{
		Activity activity;
		List<TipOffReason> items = null;

		public TipOffReasonAdapter(Activity activity, List<TipOffReason> items)
		{
			super();
			this.activity = activity;
			this.items = items;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TipOffReason appointline = (TipOffReason) getItem(position);
			ViewHolder viewholder = null;
			// Rows are recycled. A new view gets its ViewHolder stored as the tag and a reused
			// view gets it back, so view binding runs once per row view.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(activity).inflate(R.layout.activity_free_times_item, null);
				viewholder = new ViewHolder(convertView);
				convertView.setTag(viewholder);
			}
			else
			{
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.tv_times.setText(appointline.reason);
			// INVISIBLE rather than GONE keeps the check mark's space, so rows do not shift when
			// the selection changes.
			viewholder.img_check.setVisibility(appointline.checked ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}

	class ViewHolder
	{
		@Bind(R.id.tv_times)
		TextView tv_times;
		@Bind(R.id.img_check)
		View img_check;

		public ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}
}
