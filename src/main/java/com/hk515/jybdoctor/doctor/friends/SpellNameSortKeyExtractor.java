package com.hk515.jybdoctor.doctor.friends;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.helper.BaseSearchList;

/**
 * Search matches against the friend's spelled name, so typed letters also find friends.
 */
class SpellNameSortKeyExtractor implements BaseSearchList.TextExtractor<BaseFriendInfo> {
    final BaseFriendsActivity activity;

    SpellNameSortKeyExtractor(BaseFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public String extract(BaseFriendInfo info) {
        return info.getSpellName() == null ? "" : info.getSpellName();
    }
}
