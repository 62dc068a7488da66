/*
 * First stage of group creation. It runs the activity's validation, then emits the selected
 * members' hkIds as a JSONArray and completes, or fails with RxThrowable code 1 carrying the
 * validation message.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.RxThrowable;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import rx.Observable;
import rx.Subscriber;

class DoctorIdArraySource implements Observable.OnSubscribe {
	final CreateDoctorChatGroupActivity activity;

	DoctorIdArraySource(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public void call(Object o) {
		emitDoctorIds((Subscriber) o);
	}

	public void emitDoctorIds(Subscriber<? super JSONArray> subscriber) {
        String errorMsg = this.activity.validateGroupInfo();
        // An empty validateGroupInfo result means the input is valid; any text is the error that
        // ends the stream.
        if (StringUtils2.isEmpty(errorMsg)) {
            // Copying into a new list keeps the activity's members untouched while entries are
            // removed below.
            List doctorInfoList = new ArrayList<>();
            doctorInfoList.addAll(activity.members);
            // only the entries between the first one and the last two are sent as member ids
            doctorInfoList.remove(0);
            // Example: 5 entries become 4 after remove(0) and 2 after these two tail removals, so
            // entries 1 and 2 are sent. These removals need at least three entries in the list.
            doctorInfoList.remove(doctorInfoList.size() - 1);
            doctorInfoList.remove(doctorInfoList.size() - 1);

            JSONArray array = new JSONArray();
            for (DoctorInfo doctorInfo : (List<DoctorInfo>) doctorInfoList) {
                array.put(doctorInfo.hkId);
            }
            subscriber.onNext(array);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new RxThrowable(1, errorMsg));
        }
	}
}
