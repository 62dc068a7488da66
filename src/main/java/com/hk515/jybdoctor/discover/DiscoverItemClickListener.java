/*
 * Handles taps on the discover list: marks the tapped article as clicked, adds its id to the
 * cached opened-ids string, then opens it. Items with isTurnUrl go to CommonWebActivity with their
 * turn-URL text; others go to DiscoverDetailActivity with the article id and type as extras.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.util.StringUtils2;

class DiscoverItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoverIndexFragment fragment;

    DiscoverItemClickListener(DiscoverIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiscoverInfo info = (DiscoverInfo) parent.getAdapter().getItem(position);
        if (info != null) {
            info.setIsSelectClick(true);
            //缓存已选中的发现Id
            String ids = DiscoverCache.getInstance().getDiscoverIds(MainActivity.class.getSimpleName(), true);
            String itemId = info.getDiscoveryPageId() != null ? info.getDiscoveryPageId() : String.valueOf(info.getId());
            if (StringUtils2.isEmpty(ids) || !("&&" + ids + "&&").contains("&&" + itemId + "&&")){
                // Only new ids are appended: "3&&8" plus id 5 becomes "3&&8&&5", and an empty
                // start gives "&&5", which the token match still finds.
                ids = ids + "&&";
                // The whole string is then saved again with a timeout of 30*24*60*60 = 2592000,
                // the number of seconds in 30 days.
                ids = ids + itemId;
                //缓存发现选中的文章id
                DiscoverCache.getInstance().saveDiscoverIds(MainActivity.class.getSimpleName(),
                        ids, true, 30 * 24 * 60 * 60);
            }
            Intent intent = null;
            if (info.isTurnUrl()) {
                intent = new Intent(fragment.getActivity(), CommonWebActivity.class);
                intent.putExtra("EXTRA_DATA",
                        info.getTurnUrlTxt());
            } else {
                intent = new Intent(fragment.getActivity(),
                        DiscoverDetailActivity.class);
                intent.putExtra("ID", info.getId());
                // 传递文章类型参数
                intent.putExtra("ACTIVITY_TYPE",
                        info.getPridedType());
            }

            fragment.startActivity(intent);


        }
    }

}
