/*
 * Patient consultation screen with two pages, unread and history, shown in a ViewPager and
 * mirrored by a radio group. Selecting a page checks the matching radio button, and checking a
 * button sets the matching page, so the two stay in step. Scrolling also moves the indicator. The
 * starting page comes from the INTENT_POSITION extra and defaults to 0.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.fragments.BaseListFragment;
import com.hk515.jybdoctor.views.BaseViewPager;
import com.hk515.jybdoctor.views.ViewPagerIndicator;

/**
 * Function:患者咨询
 */
public class PatientConsultActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rbUnRead)
    RadioButton rbUnRead;
    @Bind(R.id.rbHistory)
    RadioButton rbHistory;
    @Bind(R.id.rgPatientConsult)
    RadioGroup rgPatientConsult;
    @Bind(R.id.viewPagerIndicator)
    ViewPagerIndicator viewPagerIndicator;
    @Bind(R.id.viewPager)
    BaseViewPager viewPager;

    /**
     * One fragment per page, indexed like the tabs: 0 is ToReplyFragment and 1 is HistoryFragment.
     * The pager adapter reads this array directly, so its order must match the radio-button cases
     * below.
     */
    BaseListFragment[] fragments = {new ToReplyFragment(), new HistoryFragment()};
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_consult);
        // Binding must run before initViews, which uses rgPatientConsult, topBar's views and
        // viewPager.
        ButterKnife.bind(this);
        initViews();
        // The current item is set only after initViews has installed the adapter and page
        // listener, so a starting position of 1 also checks rbHistory through onPageSelected.
        currentPosition = getIntent().getIntExtra("INTENT_POSITION",0);
        viewPager.setCurrentItem(currentPosition);

    }

    private void initViews() {
        topBar.setTitle("患者咨询");
        rgPatientConsult.setOnCheckedChangeListener(this);

        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new PatientConsultPagerAdapter(this, getSupportFragmentManager()));
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        viewPagerIndicator.setPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                rbUnRead.setChecked(true);
                break;
            case 1:
                rbHistory.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbUnRead:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rbHistory:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
