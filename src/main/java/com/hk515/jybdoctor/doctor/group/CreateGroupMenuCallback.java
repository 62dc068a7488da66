/*
 * Handles actions from the create-group member grid. Invite opens AddRoomMembersActivity, the
 * remove action toggles selection mode, and a member click either removes that entry or opens the
 * doctor's page. The handlers read and change the activity's shared members list and selectionMode
 * flag, which decide what the grid shows.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.ActivityUtils;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

class CreateGroupMenuCallback extends MemberClickListener{
	final CreateDoctorChatGroupActivity activity;

	CreateGroupMenuCallback(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public void onInvite() {
		// While selecting, invite only leaves selection mode and does not open the picker.
		if (this.activity.selectionMode) {
			this.activity.setSelectionMode(false);
        } else {
            Intent intent = new Intent(this.activity, AddRoomMembersActivity.class);
            intent.putExtra("EXTRA_IS_CURRENTMASTER", true);
            // Every current entry's hkId goes into EXTRA_REMOVE_LIST, but only when the list holds
            // more than 3 entries; with 3 or fewer the extra is left out.
            if (this.activity.members != null && this.activity.members.size() > 3) {
                ArrayList removeList = new ArrayList<>();
                for (Iterator iterator = this.activity.members.iterator(); iterator.hasNext();) {
                    BaseFriendInfo temp = (BaseFriendInfo) iterator.next();
                    removeList.add(temp.hkId);
                }
                intent.putExtra("EXTRA_REMOVE_LIST", removeList);
            }
			// The picker's result returns to the activity under request code 102.
			this.activity.startActivityForResult(intent, 102);
		}
	}

	@Override
	public void onRemoveMode() {
		// With 3 or fewer entries, a toast appears and the mode stays as it is. With 5 entries,
		// for example, each call flips selection mode.
		if (this.activity.members.size() <= 3) {
			ToastUtils.show("没有可移除的成员");
        } else {
            this.activity.setSelectionMode(!this.activity.selectionMode);
        }
	}

	@Override
	public void onRemoveMember(int i) {
		if (this.activity.members != null && this.activity.adapter != null) {
			DoctorInfo doctorInfo = this.activity.members.get(i);
			// Only entries flagged isRemove are dropped. The member manager is then refreshed, the
			// adapter is set again to rebuild the grid, and the count label is updated.
			if (doctorInfo.isRemove()) {
				this.activity.members.remove(doctorInfo);
				this.activity.memberManager.refresh();
				this.activity.gridView.setAdapter(this.activity.adapter);
				this.activity.updateMemberCount();
			}
		}
	}

	@Override
	public void onMemberClick(int i) {
        if (this.activity.members != null && this.activity.adapter != null) {
            DoctorInfo doctorInfo = this.activity.members.get(i);
            // Entries flagged isRemove open nothing. The user's own entry opens the page through
            // ActivityUtils with the session hkId; other entries use a plain Intent with their own
            // hkId.
            if (!doctorInfo.isRemove()) {
                if (UserSession.getInstance().getUser().hkId.equals(doctorInfo.hkId)) {
                    ActivityUtils.startActivity(this.activity, DoctorPageActivity.class, "EXTRA_DATA", UserSession.getInstance().getUser().hkId);
                } else {
                    Intent intent = new Intent(this.activity, DoctorPageActivity.class);
                    intent.putExtra("EXTRA_DATA", doctorInfo.hkId);
                    this.activity.startActivity(intent);
                }
            }
        }
    }
}
