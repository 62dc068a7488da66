/*
 * Lists doctors from the same hospital and department by filling BaseListActivity's hooks.
 * requestData fetches through DoctorFriendApi.loadSameHospitalDoctors, createAdapter and bindData
 * wrap the data in DoctorListAdapter, and handleMessage shows failure states. The adapter mixes
 * pinned header rows with doctor rows, and each doctor row's button carries its DoctorInfo as a
 * tag. Tapping a row opens DoctorPageActivity and tapping an active button opens
 * SendValidateMessageActivity; both pass the doctor's hkId under EXTRA_DATA.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseListActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.jybdoctor.views.PinnedSectionListView;
import com.hk515.util.DisplayUtils;
import com.hk515.util.NetworkUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 同院同科
 */
public class TheSameHospitalDepartmentActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BaseAdapter createAdapter(Collection<? extends ToastUtils> data) {
        // This is an unchecked raw List cast. Every element must be a DoctorInfo, or the adapter
        // fails when it reads that row.
        return new DoctorListAdapter(this, (List) data);
    }

    @Override
    protected String getCacheKey() {
        return TheSameHospitalDepartmentActivity.class.getSimpleName();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pinned_list);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // arg1 1001 is passed over here. Any other arg1 on what 0 shows a failure state:
                // the network-unavailable state when offline, otherwise the resting text with the
                // load-failed icon. Both retry through retryClickListener.
                if (msg.arg1 != 1001) {
                    if (NetworkUtils.isNetworkUnavailable()) {
                        HttpUtils.showFailureState(this, retryClickListener);
                    } else {
                        String text = "有时候，朋友也会需要一个独立空间，\n小医休息一会，待会就好！";
                        HttpUtils.setLoadState(this, null, text, ResourceUtils.getDrawable(R.drawable.icon_load_failed), retryClickListener, false, true);
                    }
                }
                break;
        }
    }

    @Override
    protected void setupAdapterViews() {
        setPageName("yk2300");
        topBar.setTitle("同院同科");
        cacheExpireSeconds = 0;
        listView.setDividerHeight(0);
        // Row taps go to onItemClick. The adapter makes the button in each row unfocusable so that
        // these taps still reach the list.
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void bindData(Collection<? extends ToastUtils> data) {
        // Unlike createAdapter, this also attaches the new adapter to listView, replacing any
        // earlier one.
        adapter = new DoctorListAdapter(this, (List) data);
        listView.setAdapter(adapter);
    }

    @Override
    protected void requestData(int what, int pageIndex, int status, Handler handler) {
        // pageIndex and status are ignored, so every call makes the same request under the given
        // what.
        DoctorFriendApi.loadSameHospitalDoctors(this, handler, what);
    }

    @Override
    protected SwipyRefreshLayoutDirection getRefreshDirection() {
        return SwipyRefreshLayoutDirection.TOP;
    }

    @Override
    protected ArrayList<View> getHeaderViews() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn://添加
                // The tag is the DoctorInfo that getView stored on this button. Only buttons in
                // the action style have this activity as their listener.
                Object target = v.getTag(R.id.tag_click_content);
                if (target != null) {
                    DoctorInfo doctor = (DoctorInfo) target;
                    // An empty hkId makes the tap do nothing; SendValidateMessageActivity would
                    // close on an empty EXTRA_DATA anyway.
                    if (!StringUtils2.isEmpty(doctor.hkId)) {
                        Intent intent = new Intent(this, SendValidateMessageActivity.class);
                        intent.putExtra("EXTRA_DATA", doctor.hkId);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is the DoctorInfo at that position, header rows included. A row with an empty
        // hkId opens nothing.
        DoctorInfo doctor = (DoctorInfo) parent.getAdapter().getItem(position);
        if (!StringUtils2.isEmpty(doctor.hkId)) {
            Intent intent = new Intent(this, DoctorPageActivity.class);
            intent.putExtra("EXTRA_DATA", doctor.hkId);
            startActivity(intent);
        }
    }

    /**
     * Adapter over a DoctorInfo list. An empty first pinyin marks a pinned section header that
     * shows the name as its date text. Any other value marks a doctor row with a photo, title,
     * hospital, department and an action button.
     */
    private class DoctorListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
        private Context context;
        private List<DoctorInfo> doctors;

        /**
         * getViewTypeCount must equal the number of distinct values getItemViewType can return (0
         * and 1 here). Otherwise ListView recycling hands back views of the wrong type.
         */
        private final int viewTypeTotal = 2;
        private final int viewTypeTime = 0;
        private final int viewTypeDoctor = 1;

        public DoctorListAdapter(Context context, List<DoctorInfo> doctors) {
            this.context = context;
            this.doctors = doctors;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only viewTypeTime rows report as pinned to PinnedSectionListView.
            return viewType == viewTypeTime;
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeTotal;
        }

        @Override
        public int getItemViewType(int position) {
            // For example, DoctorListCallback sets the first pinyin to a non-empty marker, so its
            // rows come out as viewTypeDoctor (1). An item with an empty first pinyin becomes
            // viewTypeTime (0).
            return StringUtils2.isEmpty(doctors.get(position).getFirstPinYin()) ? viewTypeTime : viewTypeDoctor;
        }

        @Override
        public int getCount() {
            return doctors.size();
        }

        @Override
        public Object getItem(int position) {
            return doctors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            DoctorInfo doctor = doctors.get(position);

            DoctorViewHolder doctorViewHolder = null;
            DateViewHolder dateViewHolder = null;
            // A new row is inflated with the layout for its view type, and its holder is stored as
            // the tag. A recycled convertView is reused through its tag, which holds the right
            // holder class because ListView recycles views only within the same type.
            if (convertView == null) {
                switch (viewType) {
                    case viewTypeDoctor:
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_info_add, null);
                        doctorViewHolder = new DoctorViewHolder(convertView);
                        convertView.setTag(doctorViewHolder);
                        break;
                    case viewTypeTime:
                        convertView = LayoutInflater.from(context).inflate(R.layout.layout_diagnosis_record_item_time, null);
                        dateViewHolder = new DateViewHolder(convertView);
                        convertView.setTag(dateViewHolder);
                        break;
                }
            } else {
                switch (viewType) {
                    case viewTypeDoctor:
                        doctorViewHolder = (DoctorViewHolder) convertView.getTag();
                        break;
                    case viewTypeTime:
                        dateViewHolder = (DateViewHolder) convertView.getTag();
                        break;
                }
            }

            switch (viewType) {
                case viewTypeDoctor:
                    ImageLoaderHelper.displayImageDefault(doctor.getPhotoUrl(), doctorViewHolder.photoView, R.drawable.icon_photo_doctor_default);
                    doctorViewHolder.nameView.setText(doctor.name);
                    doctorViewHolder.professionalView.setText(doctor.getProfessional());
                    doctorViewHolder.hospitalView.setText(doctor.getHospital());
                    doctorViewHolder.departmentView.setText(doctor.getDepartment());
                    // The tag is set on every bind, so a recycled button always carries the
                    // current row's doctor, which onClick reads.
                    doctorViewHolder.actionButton.setTag(R.id.tag_click_content, doctor);
                    // State 1 shows a plain 已添加 label with no click listener. Other states get the
                    // blue action style with this activity as the listener. The label is 邀请 for
                    // state 3 and 添加 for anything else, such as state 4 from DoctorListCallback.
                    if (doctor.getState() == 1) {//已添加
                        applyAddedStyle(context, doctorViewHolder.actionButton);
                        doctorViewHolder.actionButton.setOnClickListener(null);
                        doctorViewHolder.actionButton.setText("已添加");
                    } else {
                        applyActionStyle(context, doctorViewHolder.actionButton);
                        if (doctor.getState() == 3) {
                            doctorViewHolder.actionButton.setText("邀请");
                          doctorViewHolder.actionButton.setFocusable(false);
                        } else {
                            doctorViewHolder.actionButton.setText("添加");
                        }
                    }
                    break;
                case viewTypeTime:
                    dateViewHolder.dateView.setText(doctor.name);
                    break;
            }
            return convertView;
        }

        /**
         * 应用已添加的界面
         */
        private void applyAddedStyle(Context context, TextView actionButton) {
            // Passive look: colorless background, main text color, a 3 dp right padding instead of
            // 10, no listener, and not focusable.
            actionButton.setBackgroundColor(ResourceUtils.getColor(R.color.colorless));
            actionButton.setTextColor(ResourceUtils.getColor(R.color.text_main));
            actionButton.setPadding(DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(5.0f), DisplayUtils.dp2px(3.0f), DisplayUtils.dp2px(5.0f));
            actionButton.setOnClickListener(null);
          actionButton.setFocusable(false);
        }

        /**
         * 应用有操作的界面
         */
        private void applyActionStyle(Context context, TextView actionButton) {
            actionButton.setBackgroundResource(R.drawable.selector_bg_btn_blue_oval);
            actionButton.setTextColor(ResourceUtils.getColor(R.color.text_blue));
            actionButton.setPadding(DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(5.0f), DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(5.0f));
            // The context is cast to OnClickListener. This works because the adapter is built only
            // with this activity, which implements it, so clicks land in onClick above.
            actionButton.setOnClickListener((View.OnClickListener) context);
          // A focusable button inside a ListView row stops the row from receiving onItemClick, so
          // the button is made unfocusable.
          actionButton.setFocusable(false);
        }
    }

    /**
     * Caches a doctor row's child views so that getView skips repeated findViewById calls; it is
     * stored as the row's tag.
     */
    static class DoctorViewHolder {
        ImageView photoView;//照片
        TextView nameView;//姓名
        TextView alphaView;//字母
        TextView hospitalView;//医院
        TextView departmentView;//科室
        TextView professionalView;//职称
        TextView actionButton;//操作按钮

        public DoctorViewHolder(View view) {
            photoView = (ImageView) view.findViewById(R.id.image_photo);
            nameView = (TextView) view.findViewById(R.id.text_name);
            alphaView = (TextView) view.findViewById(R.id.text_alpha);
            hospitalView = (TextView) view.findViewById(R.id.text_hospital);
            departmentView = (TextView) view.findViewById(R.id.text_department);
            professionalView = (TextView) view.findViewById(R.id.text_professional);
            actionButton = (TextView) view.findViewById(R.id.btn);
        }
    }

    static class DateViewHolder {
        TextView dateView;//日期

        public DateViewHolder(View view) {
            dateView = (TextView) view.findViewById(R.id.text_date);
        }
    }
}
