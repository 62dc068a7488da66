/*
 * List screen of patients who liked the current doctor, built on BaseListActivity. requestData
 * forwards the request id, start index and direction to PraiseHttpHelper. Its callback posts the
 * parsed PatientInfo list to the given Handler, and bindData wraps a received list in a
 * PraiseAdapter. Each row is a PatientHolder that inflates the doctor-friends item layout and
 * fills in the avatar and name. Refresh is enabled in both directions.
 */
package com.hk515.jybdoctor.mine.praise;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseListActivity;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PraiseActivity extends BaseListActivity
{
    @Override
    protected Activity getActivity()
    {
        return this;
    }

    @Override
    protected BaseAdapter createAdapter(Collection<? extends ToastUtils> objects)
    {
        return new PraiseAdapter((List<?>) objects);
    }

    @Override
    protected String getCacheKey()
    {
        return PraiseActivity.class.getSimpleName();
    }

    @Override
    protected void setupAdapterViews()
    {
        cacheExpireSeconds = 0;
        topBar.setTitle("赞我的");
        setPageName("yk4300");
    }

    @Override
    protected void bindData(Collection<? extends ToastUtils> datas)
    {
        // Each call builds a new adapter over the given list and installs it with setAdapter,
        // rather than updating the existing one.
        adapter = new PraiseAdapter((List<?>) datas);
        listView.setAdapter(adapter);
    }

    @Override
    protected void requestData(int requestId, int startNum, int direction, Handler handler)
    {
        // startNum is passed on as the page index; the helper fixes the page size at 20.
        PraiseHttpHelper.queryLikedPatients(this, handler, requestId, startNum, direction);
    }

    @Override
    protected SwipyRefreshLayoutDirection getRefreshDirection()
    {
        return SwipyRefreshLayoutDirection.BOTH;
    }

    @Override
    protected ArrayList<View> getHeaderViews()
    {
        // Returning null adds no header views to this list.
        return null;
    }

    private class PraiseAdapter extends ListBaseAdapter
    {

        public PraiseAdapter(List<?> list)
        {
            super(list);
        }

        @Override
        public ItemHolder getHolder()
        {
            return new PatientHolder();
        }
    }

    /**
     * Holds the views for one row. bindView depends on createDefaultView having assigned these
     * fields first.
     */
    class PatientHolder extends ItemHolder<PatientInfo>
    {
        ImageView photoView;
        TextView nameView;
        TextView alphaView;
        View dividerView;

        @Override
        public void bindView()
        {
            final PatientInfo patient = getItem();
            // A sex value of 1 selects the female placeholder. Any other value, including 0 when
            // patientSex was absent from the JSON, selects the male one.
            ImageLoaderHelper.displayImageDefault(patient.getPhotoUrl(), photoView, patient.getSex() == 1 ? R.drawable.icon_photo_default_patient_female : R.drawable.icon_photo_default_patient_male);
            nameView.setText(patient.name);
            // The letter header in the item layout is always hidden and the divider always shown.
            alphaView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
        }

        @Override
        public View createDefaultView()
        {
            View view = View.inflate(PraiseActivity.this, R.layout.item_doctor_friends, null);
            photoView = (ImageView) view.findViewById(R.id.image_photo);
            nameView = (TextView) view.findViewById(R.id.text_name);
            alphaView = (TextView) view.findViewById(R.id.text_alpha);
            dividerView = view.findViewById(R.id.diviver);
            return view;
        }
    }
}
