/*
 * Opens an information item from the list and records that it was viewed. The item's id is added
 * to a history string that DiscoverCache keeps under this activity's simple name. Then either a
 * web page or the detail screen is started, depending on the item.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.util.StringUtils2;

class InformationItemClickListener implements AdapterView.OnItemClickListener {

    final InformationActivity activity;

    InformationItemClickListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiscoverInfo info = (DiscoverInfo) parent.getAdapter().getItem(position);
        // The flag is set on the object held by the adapter itself.
        info.setIsSelectClick(true);
        String historyId = DiscoverCache.getInstance().getDiscoverIds(
                InformationActivity.class.getSimpleName(), true);
        // History is ids joined by &&, and wrapping it in && on both sides makes the match exact:
        // with history &&5&&19, id 5 matches but id 1 does not.
        if (StringUtils2.isEmpty(historyId)
                || !("&&" + historyId + "&&").contains("&&" + info.getId() + "&&")) {
            historyId += "&&";
            historyId += info.getId();
            // Saved with a lifetime argument of 30 * 24 * 3600 = 2,592,000, the number of seconds
            // in thirty days.
            DiscoverCache.getInstance().saveDiscoverIds(
                    InformationActivity.class.getSimpleName(), historyId, true
                    , 30 * 24 * 3600);
        }
        Intent intent;
        // Items flagged as redirects open their URL in CommonWebActivity instead of the detail
        // screen.
        if (info.isTurnUrl()) {
            intent = new Intent(activity,
                    CommonWebActivity.class);
            intent.putExtra("EXTRA_DATA", info.getTurnUrlTxt());
        } else {
            intent = new Intent(activity,
                    DiscoverDetailActivity.class);
            intent.putExtra("ID", info.getId());
            // The list's own ACTIVITY_TYPE, which defaults to 0, is forwarded to the detail
            // screen.
            intent.putExtra("ACTIVITY_TYPE", activity.getIntent().getIntExtra("ACTIVITY_TYPE", 0));
        }
        activity.startActivity(intent);
    }
}
