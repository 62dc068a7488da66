/*
 * Orders friends by first pinyin letter with the # bucket last, for AppUtils.sortByPinYin.
 */
package com.hk515.jybdoctor.helper;

import com.hk515.jybdoctor.entity.BaseFriendInfo;

import java.util.Comparator;

final class FriendInfoComparator implements Comparator {
    FriendInfoComparator() {
    }

    @Override
    public int compare(Object v1, Object v2) {
        int result = 0;
        // Any failure, such as a null or non-BaseFriendInfo element, counts as equal.
        try {
            BaseFriendInfo con1 = (BaseFriendInfo) v1;
            BaseFriendInfo con2 = (BaseFriendInfo) v2;
            // E.g. A sorts before Z and Z before #; two # entries tie.
            if (con2.getFirstPinYin().equals("#")) {
                return con1.getFirstPinYin().equals("#") ? 0 : -1;
            } else if (con1.getFirstPinYin().equals("#")) {
                return 1;
            } else {
                return con1.getFirstPinYin().compareTo(con2.getFirstPinYin());
            }
        } catch (Exception e) {

        }
        return result;
    }
}
