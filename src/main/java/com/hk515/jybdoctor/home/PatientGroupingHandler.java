/*
 * Main-thread handler for the network replies of PatientGroupingActivity, keyed by msg.what. It
 * adds and removes groups, fills the list on query results, reports failures, and returns results
 * to the caller before finishing. On every message, loading indicators are cleared first and the
 * group count label is refreshed last.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.GroupingInfo;
import com.hk515.util.ToastUtils;

import java.util.List;

class PatientGroupingHandler extends Handler {
	final PatientGroupingActivity activity;
	
	PatientGroupingHandler(PatientGroupingActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
		HttpUtils.hideLoadState(activity);
		HttpUtils.dismissLoading();
		
        switch (msg.what) {
			case 998: //添加分组完成
				if (msg.obj != null && activity.groupings != null) {
					// New groups go to index 0, so they appear at the top, and the new-group
					// button is hidden.
					activity.groupings.add(0,(GroupingInfo) msg.obj);
					activity.btn_new_group.setVisibility(View.GONE);
					if (activity.groupAdapter != null) {
						activity.groupAdapter.notifyDataSetChanged();
						// The success toast shows only when the adapter already exists.
						ToastUtils.show("添加分组成功");
					}
				}
				break;
			case 999: //删除分组完成
				if (activity.selectedIndex >= 0 && activity.groupings != null) {
					// selectedIndex comes from GroupDeleteConfirmListener; a negative index skips
					// the removal.
					activity.groupings.remove(activity.selectedIndex);
					if (activity.groupAdapter != null) {
						activity.groupAdapter.notifyDataSetChanged();
						ToastUtils.show("删除分组成功");
						// Removing the last group brings back the no-data state and the new-group
						// button.
						if (activity.groupings.size() == 0) {
							HttpUtils.showNoDataState(activity);
							activity.btn_new_group.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 1001: //分组查询完成
				// pendingRefresh makes this reply replace the list instead of appending, and is
				// reset at once.
				if (activity.pendingRefresh) {
					activity.groupings.clear();
					activity.pendingRefresh = false;
				}
				if (msg.obj != null) {
					activity.groupings.addAll((List<GroupingInfo>) msg.obj);
				}

				// The adapter is created on the first result only, and the menu is set up then,
				// either the select menu or the grouping menu depending on selectMode.
				if (activity.groupAdapter == null) {
					activity.groupAdapter = activity.new GroupingListAdapter(activity.groupings);
            		activity.listView.setAdapter(activity.groupAdapter);

            		if (activity.selectMode) {
            			activity.setupSelectMenu();
            		} else {
            			activity.setupGroupingMenu();
            		}
				}
				else {
					activity.groupAdapter.notifyDataSetChanged();
				}
				
				if (activity.groupings.size() == 0) {
					HttpUtils.showNoDataState(activity);
				}
				break;
			case 1002: //分组模块联网失败
				if (msg.obj != null) {
					ToastUtils.show((String) msg.obj);
				}
				// The retry page appears only over an empty list; when groups exist they stay
				// visible and only the toast shows.
				if (activity.groupings.size() == 0) {
					HttpUtils.showFailureState(activity, new RetryClickListener2(this));
				}
				break;
			case 1003: //分组模块请求无结果
				if (activity.groupings.size() == 0) {
					HttpUtils.showNoDataState(activity);
				}
				break;

			case 1457: // 分组患者设置请求成功后
				ToastUtils.show("设置分组成功");
				activity.finish();
				break;

			case 1451: //分组患者数据查询完成
				if (msg.obj != null) { //有分组患者
					Intent intent = new Intent(activity, AddPatientActivity.class);
					List<String> ids = (List<String>) msg.obj;
					// msg.obj must be a List of String; its ids go back as an Object array under
					// GroupingList.
					intent.putExtra("GroupingList",ids.toArray());
					
					// The intent is used only as result data for the caller and is never started.
					activity.setResult(Activity.RESULT_OK,intent);
					activity.finish();
				} else { 
					ToastUtils.show("错误信息");
				}
				break;
			}
		
		//显示分组数
		if (activity.groupings != null) {
			// E.g. three groups show "3个分组".
			activity.groupCountView.setText(activity.groupings.size() + "个分组");
		}
	}
}
