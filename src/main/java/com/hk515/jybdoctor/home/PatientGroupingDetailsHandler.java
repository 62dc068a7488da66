/*
 * Main-thread handler for the network replies of PatientGroupingDetailsActivity, keyed by
 * msg.what. Every message first clears the loading indicators. Results then update the group name,
 * the patient lists or the adapter, and a successful group delete finishes the screen. An empty
 * patient list always ends in the no-data state.
 */
package com.hk515.jybdoctor.home;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.util.ToastUtils;

import java.util.List;

class PatientGroupingDetailsHandler extends Handler {
	final PatientGroupingDetailsActivity activity;
	
	PatientGroupingDetailsHandler(PatientGroupingDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
		HttpUtils.hideLoadState(activity);
		HttpUtils.dismissLoading();
		
        switch (msg.what) {
			case 7: //联网失败
				// A missing message becomes "", so saveGroupName always gets a string.
				String errorMsg = "";
				if (msg.obj != null) {
					errorMsg = (String) msg.obj;
				}
				// Failure passes false and the success cases pass true, along with the text to
				// show.
				activity.saveGroupName(errorMsg, false);
				break;
			case 88: //移出患者成功
				activity.saveGroupName("移出患者成功", true);
				break;
			case 321: //修改分组成功
				activity.saveGroupName("修改分组成功", true);
				break;
			case 999: //删除分组成功
				ToastUtils.show("删除分组成功");
				// Sets the static needsRefresh flag on PatientGroupingActivity before this screen
				// closes.
				PatientGroupingActivity.needsRefresh = true;
				activity.finish();
				break;
			
			case 1001: //分组患者查询完成
				// refreshing makes this reply replace both lists instead of appending to them, and
				// is then reset.
				if (activity.refreshing) {
					activity.patients.clear();
					activity.originalPatients.clear();
					activity.refreshing = false;
				}

				// msg.obj must be a List of PatientInfo, and both lists receive the same element
				// references. The loop assumes originalPatients is at least as long as patients.
				activity.patients.addAll((List<PatientInfo>) msg.obj);
				activity.originalPatients.addAll((List<PatientInfo>) msg.obj);
				for (int i = 0; i < activity.patients.size(); i++) {
					activity.patients.get(i).setIsChecked(true);
					activity.originalPatients.get(i).setIsChecked(true);
				}
				
				// The adapter, listeners and edit mode are set up only on the first result; later
				// results just redraw.
				if (activity.adapter == null) {
					activity.adapter = activity.new PatientListAdapter(activity.patients); 
					activity.listView.setAdapter(activity.adapter);
					activity.bindListeners();
					activity.updateEditMode();
				} else {
					activity.adapter.notifyDataSetChanged();
				}
				break;
				
			case 123: //获取分组名称动作完成
				// A null name keeps the previous groupName, but the title is set either way.
				if (msg.obj != null) {
					activity.groupName = (String) msg.obj;
				}
				activity.topBar.setTitle(activity.groupName);
				break;
			case 1002:
				if (msg.obj != null) {
					ToastUtils.show((String) msg.obj);
				}
				break;
		}
		
		// Runs after every message, so an empty list shows the no-data state even after a failure.
		if (activity.patients.size() == 0) {
			HttpUtils.showNoDataState(activity);
		}
	}
}
