/*
 * Routes member-grid clicks by the DoctorInfo at the clicked position. Placeholder entries named
 * "GROUP_INVITE" and "GROUP_REMOVE" trigger invite and remove mode, a member flagged for removal
 * triggers removal, and anything else is a normal member click. Subclasses supply the four
 * actions.
 */
package com.hk515.jybdoctor.doctor.group;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.DoctorInfo;

public abstract class MemberClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		if (adapter != null) {
			// The cast assumes every adapter item is a DoctorInfo with a non-null name.
			DoctorInfo member = (DoctorInfo) adapter.getItem(position);
			if (member.name.equals("GROUP_INVITE")) {
				onInvite();
			} else if (member.name.equals("GROUP_REMOVE")) {
				onRemoveMode();
			} else if (member.isRemove() && position != 0) {
				onRemoveMember(position);
			} else {
				onMemberClick(position);
			}
		}
	}

	public abstract void onInvite();

	public abstract void onRemoveMode();

	public abstract void onRemoveMember(int position);

	public abstract void onMemberClick(int position);
}
