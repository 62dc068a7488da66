/*
 * Specializes the doctor group chat for studios. It sets the page name, opens StudioSetActivity
 * from the top-right button, and loads the studio's info through StudioRequests.requestStudioInfo.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.doctor.group.DoctorGroupChatActivity;
import com.hk515.util.ActivityUtils;

import rx.android.schedulers.AndroidSchedulers;

public class StudioChatActivity extends DoctorGroupChatActivity {

    @Override
    protected void onSetupChat() {
        super.onSetupChat();
        setPageName("yk2702");
    }

    @Override
    protected void onClickHandled(View v) {
        switch (v.getId()) {
            case R.id.btn_spread:
                // Consumes the spread button so the parent's handling of it never runs.
                break;
            case R.id.top_right2:
                // Passes the studio's hkId as EXTRA_DATA under request code 101.
                ActivityUtils.startActivityForResult(this, StudioSetActivity.class, "EXTRA_DATA", currentConversation.getOppositeVcard().hkId, 101);
                break;
            default:
                super.onClickHandled(v);
                break;
        }
    }

    @Override
    protected void loadGroupInfo() {
        // Results are observed on the main thread so StudioChatCallback can touch views, and the
        // subscription joins the activity's others in subscriptions.
        subscriptions.add(StudioRequests.requestStudioInfo(this, currentConversation.getOppositeVcard().hkId).observeOn(AndroidSchedulers.mainThread()).subscribe(new StudioChatCallback(this)));
    }
}
