/*
 * Works on the activity's shared lists: phoneDoctors holds the raw contacts from message 4 and
 * doctors the merged rows on screen. Message 0 merges by walking phoneDoctors, so it must follow a
 * 4. Every branch ends the refresh spinner, except a 4 with contacts, which continues to the
 * server match.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 4: contacts read, sent on to the server match; 0: the doctors found for those numbers, merged
 * into the contact list (a contact who is a doctor shows as that doctor, added or not, the others
 * keep the invite state); 5: no permission to read contacts.
 */
class PhoneContactHandler extends Handler {
    final PhoneContactActivity activity;

    PhoneContactHandler(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                activity.phoneDoctors.clear();
                // msg.obj must be a List<DoctorInfo>; it replaces the earlier contacts instead of
                // adding to them.
                activity.phoneDoctors.addAll((List<DoctorInfo>) msg.obj);
                if (activity.phoneDoctors.size() > 0) {
                    // The spinner stays on here; the what-0 reply turns it off.
                    activity.refreshContacts();
                } else {
                    activity.refreshLayout.setRefreshing(false);
                    HttpUtils.setLoadState(activity, null, "通讯录中没有联系人", ResourceUtils.getDrawable(R.drawable.icon_load_no_data), activity, false, true);
                }
                break;
            case 0:
                activity.refreshLayout.setRefreshing(false);
                if (msg.arg1 == 1001) {
                    // Maps normalized numbers to doctors; when two doctors share a normalized
                    // number, the later one wins.
                    Map<String, DoctorInfo> found = new HashMap<>();
                    for (DoctorInfo doctor : (List<DoctorInfo>) msg.obj) {
                        found.put(PhoneContactLoader.normalize(doctor.getPhoneNumber()), doctor);
                    }
                    activity.doctors.clear();
                    // One row per contact, in contact order: the doctor's entry replaces a matched
                    // contact.
                    for (DoctorInfo contact : activity.phoneDoctors) {
                        // The lookup uses the contact's number as stored, so a match needs it in
                        // the same form normalize produces.
                        DoctorInfo doctor = found.get(contact.getPhoneNumber());
                        activity.doctors.add(doctor != null ? doctor : contact);
                    }
                    activity.needCacheSave = true;
                    // The adapter is built once on the doctors list; later replies only notify it.
                    if (activity.adapter == null) {
                        activity.adapter = new AddDoctorAdapter(activity, activity.doctors, false);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                    HttpUtils.hideLoadState(activity);
                } else if (activity.doctors.size() == 0) {
                    HttpUtils.showFailureState(activity, activity);
                }
                break;
            case 5:
                activity.refreshLayout.setRefreshing(false);
                HttpUtils.setLoadState(activity, null, "请在系统设置中允许读取通讯录", ResourceUtils.getDrawable(R.drawable.icon_load_failed), activity, false, true);
                break;
        }
    }
}
