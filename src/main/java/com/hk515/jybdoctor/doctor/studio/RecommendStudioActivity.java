/*
 * Hosts the recommended-studio list by setting the title and placing an AllSudioFragment into the
 * common container layout.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Bundle;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;

public class RecommendStudioActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        setupTitle();
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showAllStudios();
        }
    }

    private void setupTitle() {
        topBar.setTitle("推荐工作室");
    }

    private void showAllStudios() {
        getSupportFragmentManager().beginTransaction().add(R.id.layout_container, new AllSudioFragment()).commit();
    }
}
