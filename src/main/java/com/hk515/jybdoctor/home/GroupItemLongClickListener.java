/*
 * Long-pressing a group row opens a delete confirmation; the row's list view and position go to
 * GroupDeleteConfirmListener.
 */
package com.hk515.jybdoctor.home;

import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.helper.DialogHelper;

class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PatientGroupingActivity activity;
	
	GroupItemLongClickListener(PatientGroupingActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, 
    		final int position, long id) {
		
		DialogHelper.showConfirmDialog(activity, 0, "是否确定删除此分组?", new GroupDeleteConfirmListener(this, parent, position));
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}
}
