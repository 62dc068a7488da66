/*
 * List adapter that shows one string per row. It paints the row at position Select_Date in the
 * selected colour and every other row in the normal colour.
 */
package com.hk515.jybdoctor.home.tools.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.util.ResourceUtils;

import java.util.List;

public class DateAdapter extends ListBaseAdapter<String> {
	/**
	 * Position to highlight; -1 matches no row, so nothing is highlighted until a caller sets it.
	 */
	public int Select_Date = -1;
	/**
	 * 0 marks the colours as not yet loaded: the first createView reads both from resources, and
	 * later holders reuse them because they are stored on the adapter.
	 */
	public int normalColor = 0;
	public int selectedColor = 0;

	public DateAdapter(Activity context, List<String> list) {
		super(context, list);
	}

	@Override
	public ItemHolder<String> getHolder() {
		return null;
	}

	@Override
	public ItemHolder<String> getHolder(Activity context) {
		return new DateHolder(context);
	}

	private class DateHolder extends ItemHolder<String> {
		TextView dateText;

		public DateHolder(Activity context) {
			super(context);
		}

		@Override
		public View createView(Activity context) {
			View converView = View.inflate(context, R.layout.item_visit_date, null);
			dateText = (TextView) converView.findViewById(R.id.text);
            if (normalColor == 0) {
                normalColor = ResourceUtils.getColor(R.color.text_main);
                selectedColor = ResourceUtils.getColor(R.color.text_blue);
            }
			return converView;
		}

		@Override
		public void bindView() {
			String item = getItem();
			dateText.setText(item);
			// Setting a colour in both branches means a holder bound again to another position
			// drops any earlier highlight.
			if (getPosition() == Select_Date) {
				dateText.setTextColor(selectedColor);
			} else {
				dateText.setTextColor(normalColor);
			}

		}

		@Override
		public View createDefaultView() {
			return null;
		}
	}
}
