/*
 * Builds the side index letters from the patients' first pinyin initials and pushes them to the
 * letter view for a redraw.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

class IndexLetterRefreshTask implements Runnable {

    final AddPatientActivity activity;

    IndexLetterRefreshTask(AddPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no patient list yet, the letter view keeps its current letters.
        if (activity.patientList != null) {
            List<String> indexStrings = new ArrayList<>();
            // "*" always comes first and "#" always comes last, with each patient initial found in
            // between in list order.
            indexStrings.add("*");
            for (BaseFriendInfo doctor : activity.patientList) {
                String index = doctor.getFirstPinYin();
                // The check runs against the list's printed form, such as "[*, A]", and not
                // against its separate entries.
                if (!StringUtils2.containsChars(indexStrings.toString(), index)) {
                    indexStrings.add(index);
                }
            }
            indexStrings.add("#");
            activity.letterView.letters = indexStrings.toArray(new String[indexStrings.size()]);
            // postInvalidate schedules a redraw and can be called off the UI thread.
            activity.letterView.postInvalidate();
        }
    }
}
