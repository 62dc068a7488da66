/*
 * Handles a tap on one slide of the fragment's advert carousel by looking up that advertisement,
 * reporting the click, and opening the target described by its type, item id and link.
 */
package com.hk515.jybdoctor.home;

import com.hk515.framework.view.advertview.AdvertView;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.Advertisement;
import com.hk515.jybdoctor.helper.AppUtils;

class AdvertClickListener implements AdvertView.OnAdvertClickListener {
    final MainIndexFragment fragment;

    AdvertClickListener(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Advertisement adv = fragment.advertisements.get(position);
        DataReportManager.getInstance().reportAction(
                "yk1000B4-" + (position + 1));
        AppUtils.buildJumpIntent(fragment.getActivity(), 1, adv.Type,
                adv.ItemID, adv.ItemURL, null);
    }
}
