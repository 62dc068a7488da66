/*
 * A suggestion pick posts message 747 to searchHandler with a 200 ms delay; the handler then
 * clicks btnOk.
 */
package com.hk515.jybdoctor.activitys;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final BaseSearchActivity activity;

    SearchItemClickListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
        activity.searchHandler.sendEmptyMessageDelayed(747, 200);
    }
}
