/*
 * Marks the tapped row as selected in the adapter and redraws it. It stores position + 1 in
 * DialogHelper.selectedDate, so row 0 becomes 1 and 0 stays free to mean that nothing was picked.
 */
package com.hk515.jybdoctor.helper;

import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.home.tools.view.DateAdapter;

final class DateItemClickListener implements AdapterView.OnItemClickListener {
    final DateAdapter adapter;

    DateItemClickListener(DateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.Select_Date = position;
        adapter.notifyDataSetChanged();
        DialogHelper.selectedDate = position + 1;
    }
}
