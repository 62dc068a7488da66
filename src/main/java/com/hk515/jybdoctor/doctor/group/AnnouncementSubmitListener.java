/*
 * Gates the announcement submit click: text that is too short gets a toast, and anything else goes
 * to updateNote.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.View;

class AnnouncementSubmitListener implements View.OnClickListener {
    final GroupAnnouncementEidtActivity activity;
    AnnouncementSubmitListener(GroupAnnouncementEidtActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Five characters is the minimum, so a 4-character notice gets the toast and a 5-character
        // one is submitted.
        if(activity.etNotice.getText().toString().length()<5){
            activity.showToast("公告内容太少了，再说点什么吧");
        }else{
            activity.updateNote();
        }
    }
}
