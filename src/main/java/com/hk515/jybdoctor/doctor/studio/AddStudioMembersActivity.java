/*
 * Replaces the member picker's loading step with a doctor friend list request. Position 0 shows
 * the loading state and clears the selection and adapter for a fresh load, position 1 shows the
 * refresh spinner, and any other value sends the request with no UI change.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.friends.DoctorFriendApi;
import com.hk515.jybdoctor.doctor.group.AddRoomMembersActivity;

public class AddStudioMembersActivity extends AddRoomMembersActivity {

    @Override
    protected void loadDoctors(int position) {
        switch (position) {
            case 0:
                HttpUtils.showLoadingState(this);
                selectedDoctors.clear();
                listView.setAdapter(null);
                adapter = null;
                break;
            case 1:
                refreshLayout.setRefreshing(true);
                break;
        }
        DoctorFriendApi.loadDoctorFriendList(this, handler, position);
    }
}
