/*
 * Shows the signed-in doctor's certification state from UserSession: whether it is under review or
 * already certified, and which way it was certified. setupPage finds the views before the two show
 * methods run, because both write straight into those views. For code certification the page shows
 * the certificate number. For officer certification it shows two thumbnails and collects their
 * full-size URLs, so tapping a thumbnail opens the pager at index 0 or 1.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.gallery.ImagePagerActivity;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 当前的认证状态
 */
public class AuthenticationStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built only for licenseType 2. Index 0 is the officer certificate and index 1 the chest card,
     * matching the indexes passed by onClick. For other license types it stays null.
     */
    private ArrayList<String> imageUrls;
    private TextView authenStatusView, checkTipsView, certificateCodeView;
    private TextView authenWayView;
    private LinearLayout certificateCodeLayout, certificateImageLayout;
    private ImageView officersImageView, chestCardImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_status_layout);
        setHandler(handler);
        // The page name starts empty and is replaced by showAuthStatus once the status has been
        // read.
        setPageName("");
        setupPage();
    }


    private void setupPage() {
        topBar.setTitle("认证状态").setBackVisible(true);
        findViews();
        showAuthStatus();
        showLicenseInfo();
    }

    private void showAuthStatus() {
        // Status 2 shows the under-review text together with the check tips. Every other status
        // value is shown as certified, with the tips hidden.
        if (UserSession.getInstance().getUser().doctorStatus == 2) {
            checkTipsView.setVisibility(View.VISIBLE);
            authenStatusView.setText("审核中");
            setPageName("yk4113");
        } else {
            checkTipsView.setVisibility(View.GONE);
            authenStatusView.setText("已认证");
            setPageName("yk4112");
        }
    }

    private void showLicenseInfo() {
        // Type 1 shows the number layout and type 2 shows the image layout. Any other type leaves
        // both layouts and the way label as the XML defined them.
        if (UserSession.getInstance().getUser().licenseType == 1) {
            authenWayView.setText("编码认证");
            certificateCodeLayout.setVisibility(View.VISIBLE);
            certificateImageLayout.setVisibility(View.GONE);
            certificateCodeView.setText(UserSession.getInstance().getUser().occupationalPhysicianNumber);
        } else if (UserSession.getInstance().getUser().licenseType == 2) {
            authenWayView.setText("军官认证");
            certificateCodeLayout.setVisibility(View.GONE);
            certificateImageLayout.setVisibility(View.VISIBLE);
            // The thumbnails use the Min URLs, while collectImageUrls gives the pager the Max URLs
            // of the same two images.
            ImageLoaderHelper.displayImage2(UserSession.getInstance().getUser().militaryidImageMinUrl, officersImageView, R.drawable.ic_default_image);
            ImageLoaderHelper.displayImage2(UserSession.getInstance().getUser().workcardImagMinUrl, chestCardImageView, R.drawable.ic_default_image);
            collectImageUrls();
        }
    }

    private void collectImageUrls() {
        imageUrls = new ArrayList<>();
        imageUrls.add(UserSession.getInstance().getUser().militaryidImageMaxUrl);
        imageUrls.add(UserSession.getInstance().getUser().workcardImageMaxUrl);
    }

    private void findViews() {
        certificateCodeLayout = (LinearLayout) findViewById(R.id.layout_certificate_code);
        certificateImageLayout = (LinearLayout) findViewById(R.id.layout_certificate_image);

        authenStatusView = (TextView) findViewById(R.id.tv_authen_status);
        checkTipsView = (TextView) findViewById(R.id.tv_check_tips);
        authenWayView = (TextView) findViewById(R.id.tv_authen_way);
        certificateCodeView = (TextView) findViewById(R.id.tv_certificate_code);
        officersImageView = (ImageView) findViewById(R.id.image_certificate_of_officers);
        chestCardImageView = (ImageView) findViewById(R.id.image_chest_card);

        officersImageView.setOnClickListener(this);
        chestCardImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_certificate_of_officers:
                openImagePager(0);
                break;
            case R.id.image_chest_card:
                openImagePager(1);
                break;
        }
    }

    /**
     * The extra keys image_urls, image_index and can_save must match the ones ImagePagerActivity
     * reads.
     */
    private void openImagePager(int imageIndex) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", imageUrls);
        intent.putExtra("image_index", imageIndex);
        intent.putExtra("can_save",true);
        startActivity(intent);
    }

    /**
     * Field initializers run when the object is constructed, so this handler is already set when
     * onCreate passes it to setHandler, even though it is declared last.
     */
    private Handler handler = new AuthenticationStatusHandler(this);
}
