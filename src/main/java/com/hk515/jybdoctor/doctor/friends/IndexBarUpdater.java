package com.hk515.jybdoctor.doctor.friends;

import com.hk515.jybdoctor.entity.BaseFriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the index bar letters from the friend list: "*", each first letter once in list order,
 * then "#". For initials A, A, B the bar becomes [*, A, B, #].
 */
class IndexBarUpdater implements Runnable {
    final BaseFriendsActivity activity;

    IndexBarUpdater(BaseFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<String> letters = new ArrayList<>();
        letters.add("*");
        for (BaseFriendInfo friend : new ArrayList<>(activity.friends)) {
            String letter = friend.getFirstPinYin();
            if (!letter.isEmpty() && !letters.contains(letter)) {
                letters.add(letter);
            }
        }
        if (!letters.get(letters.size() - 1).equals("#")) {
            letters.add("#");
        }
        activity.letterView.letters = letters.toArray(new String[letters.size()]);
        // postInvalidate lets this run off the UI thread.
        activity.letterView.postInvalidate();
    }
}
