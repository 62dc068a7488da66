/*
 * Shows the members of one doctor studio as rows inside a scroll view on a studio main page tab.
 * loadMembers requests the list, and memberHandler receives the reply. sortMembers moves the
 * studio master to the front and then builds one row per doctor in showMembers. Each scroll change
 * or refresh call syncs the host activity's drag-top layout with the scroll view, so the host must
 * be a StudioMainPageActivity.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.ObservableScrollView;
import com.hk515.jybdoctor.views.draptoplayout.DragTopLayoutUtils;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;

import java.util.ArrayList;
import java.util.Collections;

public class StudioMemberFragment extends BaseIndexStudioFragment implements ObservableScrollView.ScrollViewListener {
    private ObservableScrollView scrollView;
    private LinearLayout memberContainer;
    private LableViewGroup goodAtLableGroup;
    private TextView noGoodAtText;

    /**
     * Package-visible so the response handler and the comparator can fill and read it; it is null
     * until the first load.
     */
    ArrayList<DoctorInfo> members;
    /**
     * Stays null when the fragment is built through the no-argument constructor, as the system
     * does when it recreates fragments; requests then carry a null id.
     */
    private String studioId;
    public StudioMemberFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public StudioMemberFragment(String studioId) {
        super();
        this.studioId = studioId;
    }

    /**
     * Registered in both onCreate and onCreateView, so the base fragment dispatches to it whether
     * or not the view has been rebuilt.
     */
    private Handler memberHandler = new MemberListHandler(this);

    @Override
    protected int getTabIndex2() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHandler(memberHandler);
    }

    /**
     * Skips the request when members already holds data, so selecting the tab again does not
     * reload; the reply arrives on memberHandler with request code 1001.
     */
    public void loadMembers() {
        if (members == null || members.size() <= 0) {
            HttpUtils.showLoading(getActivity());
            StudioRequests.queryStudioMembers((Context) getActivity(), memberHandler, 1001, studioId);
        }
    }

    final void sortMembers() {
        // The master check comes before each sort, so a list already led by a master is left
        // untouched; the loop ends as soon as index 0 holds a master.
        for (int i = 0; i < members.size(); i++) {
            if (members.get(0).isMaster()) {
                break;
            }
            //把创建者放到集合开头
            Collections.sort(members, new MasterFirstComparator(this));
        }
        // Rows are built only while the fragment is attached to an activity, because inflation
        // needs its context.
        if (getActivity() != null) {
            showMembers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHandler(memberHandler);

        rootView = inflater.inflate(R.layout.fragment_studio_detail_member, null);
        findViews();
        return rootView;
    }

    private void findViews() {
        memberContainer = (LinearLayout) rootView.findViewById(R.id.ll_member_contain);
        scrollView = (ObservableScrollView) rootView.findViewById(R.id.svStudioDetailMember);
        scrollView.setScrollViewListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 显示成员
     */
    private void showMembers() {
        // goodAtLableGroup and noGoodAtText are reassigned for each row, so after the loop they
        // point at the last row's views.
        for (int i = 0; i < members.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.item_studio_member, null);
            ImageView imgPhoto = (ImageView) view.findViewById(R.id.image_photo);
            ImageView imgCreater = (ImageView) view.findViewById(R.id.image_creater);
            TextView txtName = (TextView) view.findViewById(R.id.text_name);
            TextView txtProfessional = (TextView) view.findViewById(R.id.text_professional);//职称
            TextView txtDepartment = (TextView) view.findViewById(R.id.text_department);//科室
            TextView txtHospital = (TextView) view.findViewById(R.id.text_hospital);//医院
            goodAtLableGroup = (LableViewGroup) view.findViewById(R.id.layout_lables);
            noGoodAtText = (TextView) view.findViewById(R.id.text_has_no_goodat);

            final DoctorInfo doctor = members.get(i);
            // A null entry still gets an inflated row with empty views and a click listener
            // holding null.
            if (doctor != null) {
                ImageLoaderHelper.displayImageDefault(doctor.getPhotoUrl(), imgPhoto, R.drawable.icon_photo_doctor_default);
                if (doctor.isMaster()) {
                    imgCreater.setVisibility(View.VISIBLE);
                } else {
                    imgCreater.setVisibility(View.GONE);
                }
                txtName.setText(doctor.name);
                txtProfessional.setText(doctor.getProfessional());
                txtDepartment.setText(doctor.getDepartment());
                txtHospital.setText(doctor.getHospital());
                // Doctors with no specialty labels show the placeholder text instead; otherwise
                // the labels render at size 14.
                if (doctor.getGoodAtLables() == null || doctor.getGoodAtLables().size() <= 0) {
                    goodAtLableGroup.setVisibility(View.GONE);
                    noGoodAtText.setVisibility(View.VISIBLE);
                } else {
                    goodAtLableGroup.setLables(doctor.getGoodAtLables(), false, 14);
                    noGoodAtText.setVisibility(View.GONE);
                }

            }

            view.setOnClickListener(new MemberClickListener(this, doctor));
            memberContainer.addView(view);
        }
    }

    private void updateDragTopLayout() {
        if (getActivity() != null) {
            DragTopLayoutUtils.syncDragTop(((StudioMainPageActivity) getActivity()).getDragLayout(), scrollView);
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        updateDragTopLayout();
    }

    @Override
    public void refresh() {
        updateDragTopLayout();
    }
}
