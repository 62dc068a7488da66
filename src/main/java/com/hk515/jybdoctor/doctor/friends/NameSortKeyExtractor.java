/*
 * Supplies, for each friend, the text that the search compares against.
 */
package com.hk515.jybdoctor.doctor.friends;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;

/**
 * Search matches against the friend's display name.
 */
class NameSortKeyExtractor implements BaseSearchList.TextExtractor<BaseFriendInfo> {
    final BaseFriendsActivity activity;

    NameSortKeyExtractor(BaseFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public String extract(BaseFriendInfo info) {
        // A null name yields empty text, so the search always gets a string.
        return info.name == null ? "" : info.name;
    }
}
