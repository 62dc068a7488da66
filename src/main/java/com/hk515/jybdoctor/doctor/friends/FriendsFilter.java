package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over the friend list. Results are shown by swapping the adapter's data; the full list
 * stays untouched and comes back when the search text is cleared.
 */
class FriendsFilter extends BaseSearchList<BaseFriendInfo> {
    final BaseFriendsActivity owner;

    FriendsFilter(BaseFriendsActivity owner, Activity activity, EditText input, View clearView, ListView listView,
                  List<BaseFriendInfo> friends, List<View> extraHeaders, List<TextExtractor<BaseFriendInfo>> extractors) {
        super(activity, input, clearView, listView, friends, extraHeaders, extractors);
        this.owner = owner;
    }

    @Override
    public void showResults(List<BaseFriendInfo> result) {
        if (owner.adapter != null) {
            owner.adapter.data = result instanceof ArrayList ? (ArrayList<BaseFriendInfo>) result : new ArrayList<>(result);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
