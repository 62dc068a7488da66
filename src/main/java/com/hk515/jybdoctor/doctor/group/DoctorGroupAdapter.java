/*
 * Supplies DoctorGroupHolder rows for the member grid from the Activity-taking getHolder, while
 * the no-argument getHolder returns null.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.entity.DoctorInfo;

import java.util.List;

public class DoctorGroupAdapter extends ListBaseAdapter<DoctorInfo>{

    public DoctorGroupAdapter(Activity context, List<DoctorInfo> list) {
        super(context, list);
    }

    @Override
    public ItemHolder<DoctorInfo> getHolder() {
        return null;
    }

    @Override
    public ItemHolder<DoctorInfo> getHolder(Activity activity) {
        return new DoctorGroupHolder(activity);
    }


}
