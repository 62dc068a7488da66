/*
 * Filters the doctor list as the search box changes. An empty box brings back the list headers and
 * the full selectedDoctors list. Any text hides the headers and shows only doctors whose name
 * passes the activity's containsAllChars test, or whose upper-cased spelling does. The clear icon
 * and the no-data label follow the same state.
 */
package com.hk515.jybdoctor.doctor.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hk515.jybdoctor.entity.BaseFriendInfo;

import java.util.ArrayList;
import java.util.List;

class AddMembersSearchWatcher implements TextWatcher {
	final AddRoomMembersActivity activity;

	AddMembersSearchWatcher(AddRoomMembersActivity addRoomMembersActivity) {
		this.activity = addRoomMembersActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() == 0) {
			this.activity.deleteIcon.setVisibility(View.GONE);
			// Headers return only when the box is cleared, so they never appear above filtered
			// results.
			for (View header : this.activity.headers) {
                this.activity.listView.addHeaderView(header);
            }
			this.activity.adapter.setData(this.activity.selectedDoctors);
            this.activity.adapter.notifyDataSetChanged();
			this.activity.searchInput.requestFocus();
			this.activity.searchNoData.setVisibility(View.GONE);
		} else {
			this.activity.deleteIcon.setVisibility(View.VISIBLE);
			for (View header : this.activity.headers) {
                this.activity.listView.removeHeaderView(header);
            }
			ArrayList arrayList = new ArrayList();
			String keyword = editable.toString();
			// Both the keyword and the spelling are upper-cased for the second test, so case does
			// not affect spelling matches; the name test uses the keyword as typed.
			String upperKeyword = keyword.toUpperCase();
			for (BaseFriendInfo baseFriendInfo : this.activity.selectedDoctors) {
				// A doctor is added once if either test passes, so matching on both name and
				// spelling does not duplicate the entry.
				if (this.activity.containsAllChars(keyword, baseFriendInfo.name) || this.activity.containsAllChars(upperKeyword, baseFriendInfo.getSpellName().toUpperCase())) {
					arrayList.add(baseFriendInfo);
				}
			}
			this.activity.adapter.setData(arrayList);
			this.activity.adapter.notifyDataSetChanged();
			this.activity.searchInput.requestFocus();
			// The no-data label shows only when a non-empty keyword leaves the filtered list
			// empty.
			if (arrayList.isEmpty()) {
				this.activity.searchNoData.setVisibility(View.VISIBLE);
            } else {
                this.activity.searchNoData.setVisibility(View.GONE);
            }
		}
	}
}
