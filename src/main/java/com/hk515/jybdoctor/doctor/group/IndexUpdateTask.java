/*
 * Rebuilds the letter index for the selected doctors: '*' first, then each distinct first pinyin
 * letter in the order the doctors appear, and '#' last unless a doctor already contributed it. The
 * letters are assigned to the activity's letterView, and postInvalidate requests the redraw, which
 * also works from a non-UI thread.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

class IndexUpdateTask implements Runnable {
    final AddRoomMembersActivity activity;

    IndexUpdateTask(AddRoomMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no selected-doctor list, the index view is left as it is.
        if (activity.selectedDoctors != null) {
            List<String> tempIndexArr = new ArrayList<>();
            tempIndexArr.add("*");
            for (BaseFriendInfo info : activity.selectedDoctors) {
                String letter = info.getFirstPinYin();
                // Membership is tested by substring search in the list's toString form, such as
                // "[*, A]", not by element equality; a letter already present is skipped.
                if (!StringUtils2.contains(tempIndexArr.toString(), letter)) {
                    tempIndexArr.add(letter);
                }
            }
            if (!StringUtils2.contains(tempIndexArr.toString(), "#")) {
                tempIndexArr.add("#");
            }
            // For doctors with letters A, C, A, the array becomes *, A, C, #.
            activity.letterView.letters = tempIndexArr.toArray(new String[tempIndexArr.size()]);
            activity.letterView.postInvalidate();
        }
    }
}
