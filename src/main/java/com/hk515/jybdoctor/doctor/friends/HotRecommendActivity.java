/*
 * Builds a hot-recommendation screen with two sections: a ViewPager of recommended studios that
 * has a row of indicator dots, and a horizontal strip of recommended doctor cards. onCreate binds
 * the views and then calls loadData, which asks DoctorFriendApi for both lists in a single request
 * whose reply goes to HotRecommendHandler. showData fills each section from its list, or switches
 * that section to its no-data view. Page changes move the enabled dot, and the two header bars
 * open the full studio and doctor lists.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.doctor.studio.RecommendStudioActivity;
import com.hk515.jybdoctor.doctor.studio.StudioPagerFragment;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.ScreenUtils;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private ViewPager viewPager;
    private LinearLayout doctorContainer;
    private View doctorScrollView, studioNoData, doctorNoData;
    private LinearLayout pointGroup;
    /**
     * Index of the page selected last; onPageSelected disables that page's dot before enabling the
     * new one.
     */
    private int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_recommend);

        initViews();
        loadData();
    }

    /**
     * Holds one fragment per studio; its size is the modulus that onPageSelected uses to map a
     * page to a dot.
     */
    List<StudioPagerFragment> fragments;

    private void initViews() {
        topBar.setTitle("热门推荐");

        viewPager = (ViewPager) findViewById(R.id.pager_recommend_status);
        doctorContainer = (LinearLayout) findViewById(R.id.container_recommend_doctor);
        doctorScrollView = findViewById(R.id.horizontal_scroll_recommend_doctor);
        studioNoData = findViewById(R.id.layout_studio_no_data);
        doctorNoData = findViewById(R.id.layout_doctor_no_data);

        pointGroup = (LinearLayout) findViewById(R.id.ll_point_group);

        // Keeps up to three pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        // Converts 10 dp to pixels for the gap between pages; at a density of 2.0 this gives 20
        // px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        viewPager.setOnPageChangeListener(this);

        ViewUtils.setClickListeners(this, this, new int[]{R.id.bar_recommend_doctor, R.id.bar_recommend_studio});
    }

    final void loadData() {
        HttpUtils.showLoadingState(this);
        // The combined studios-and-doctors result is delivered to recommendHandler with message code
        // 0x1001.
        DoctorFriendApi.loadRecommendStudiosAndDoctors(this, recommendHandler, 0x1001);
    }

    void showData(List<DoctorInfo> doctorInfos, List<Studio> studios) {
        HttpUtils.hideLoadState(this);
        // When both lists are empty, the whole screen shows the no-data state, and each section
        // below still switches to its own no-data view.
        if (doctorInfos.size() == 0 && studios.size() == 0) {
            HttpUtils.showNoDataState(this);
        }
        // 显示 Studio：
        if (studios.size() > 0) {
            fragments = new ArrayList<StudioPagerFragment>();
            for (Studio s : studios) {
                fragments.add(StudioPagerFragment.newInstance(s));
            }

            // The pager adapter is built from the studio list, while the fragments list built
            // above supplies the dot count for onPageSelected.
            StudioPagerAdapter adapter = new StudioPagerAdapter(this, getSupportFragmentManager(), studios);
            viewPager.setAdapter(adapter);
            updatePoints(studios);
        }
        else {
            viewPager.setVisibility(View.GONE);
            studioNoData.setVisibility(View.VISIBLE);
        }

        // 显示 Doctor：
        if (doctorInfos.size() > 0) {
            LayoutInflater inflate = LayoutInflater.from(this);
            for (DoctorInfo doctor : doctorInfos) {
                // The view is inflated without a parent, so its size comes from the LayoutParams
                // given to addView below.
                View view = inflate.inflate(R.layout.item_hot_recommend_doctor, null);
                view.setTag(doctor);

                ImageView photo = (ImageView) view.findViewById(R.id.image_doctor_icon);
                TextView name = (TextView) view.findViewById(R.id.text_doctor_name);
                TextView department = (TextView) view.findViewById(R.id.text_doctor_department);
                TextView professional = (TextView) view.findViewById(R.id.text_professionaltitle);
                // Shows the doctor's photo, falling back to the default doctor icon.
                ImageLoaderHelper.displayImageDefault(doctor.getPhotoUrl(), photo, R.drawable.icon_photo_doctor_default);
                name.setText(doctor.name);
                department.setText(doctor.getDepartment());
                professional.setText(doctor.getProfessional());
                // The click listener carries this doctor, so tapping the card opens the matching
                // doctor page.
                view.setOnClickListener(new DoctorPageClickListener(this, doctor));

                // Each card gets a third of the screen width, so a 1080 px screen gives 360 px
                // cards and three fit across before the strip scrolls.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / 3,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                doctorContainer.addView(view, params);
            }
        }
        else {
            doctorScrollView.setVisibility(View.GONE);
            doctorNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Display the current page on the View,
     * with "current page" highlighted.
     */
    private void updatePoints(List<Studio> studios) {
        // One dimension sets the dot's width, its height and the gap between dots.
        int point_size = (int) getResources().getDimension(R.dimen.point_size);
        for (int i = 0; i < studios.size(); i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.selector_hot_studio_point);
            // Every dot starts disabled, and the selector background draws the enabled state as
            // the highlighted one.
            point.setEnabled(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(point_size, point_size);
            if (i > 0) {
                // Dots after the first are offset by one dot size; with a size of 8 px they start
                // at 0, 16 and 32 px.
                params.leftMargin = point_size;
            }
            point.setLayoutParams(params);
            pointGroup.addView(point);
        }
        // Highlights the first dot to match page 0; showData calls this only when at least one
        // studio exists.
        pointGroup.getChildAt(0).setEnabled(true);
    }

    /**
     * Created when the activity object is built, so loadData can hand it to the API as soon as
     * onCreate runs.
     */
    private Handler recommendHandler = new HotRecommendHandler(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 查看推荐的工作室：
            case R.id.bar_recommend_studio:
                Intent intent_studio = new Intent(this, RecommendStudioActivity.class);
                startActivity(intent_studio);
                break;
            // 查看推荐的医生：
            case R.id.bar_recommend_doctor:
                Intent intent_doctor = new Intent(this, RecommendDoctorActivity.class);
                startActivity(intent_doctor);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        if (pointGroup != null) {
            // The modulo keeps the index within the dot count: with 3 fragments, position 4 maps
            // to dot 1.
            pointGroup.getChildAt(currentPage % fragments.size()).setEnabled(false);
            pointGroup.getChildAt(position % fragments.size()).setEnabled(true);
            currentPage = position;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
