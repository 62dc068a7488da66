/*
 * Settings screen that shows the bound mobile number and a new-version badge, and routes each
 * settings row to its screen, dialog or task. Rebinding the phone, changing the password, CA
 * management and the update check pass AppUtils.checkNotExperience first; text size, cache
 * clearing, logout, feature introduction and about do not. Cache clearing and logout ask for
 * confirmation through ClearCacheListener and LogoutListener, which are given this activity.
 * onStart closes the screen when no user is logged in, and onDestroy releases the CaSigner used by
 * the CA row.
 */
package com.hk515.jybdoctor.mine.set;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.activitys.StationaryWebActivity;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.ca.CaSigner;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.upgrade.UpgradeManager;
import com.hk515.jybdoctor.config.ApiUrls;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.ActivityUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ViewUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView versionImage;
    private TextView mobileText;   // 绑定的手机号码
    private final int requestCode = 101;

    /**
     * Parallel arrays for the text-size dialog: a label and the size at the same index belong
     * together, so the middle label pairs with 14.
     */
    private String[] textSizeLabels = {"小", "标准", "大"};
    private float[] textSizes = {12, 14, 16};

    // Activity hander
    Handler handler = new SettingHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setHandler(handler);
        setPageName("yk4600");

        refreshView();
    }

    @Override
    protected void onStart() {
        // Checked on every start, not only at creation, so returning to this screen after logging
        // out closes it.
        if (!UserSession.getInstance().isLogin()) {
            finish();
        }
        super.onStart();
    }

    private void refreshView() {
        topBar.setTitle("设置").setBackVisible(true);
        bindViews();

        // Read only when a user is logged in. Otherwise the field keeps its layout text, and
        // onStart closes the screen anyway.
        if (UserSession.getInstance().isLogin()) {
            mobileText.setText(StringUtils2.formatMobilePhone(UserSession.getInstance().getUser().mobilePhone));
        }

        // INVISIBLE rather than GONE keeps the badge's space in the row when there is no new
        // version.
        versionImage.setVisibility(HomeInfoManager.hasNewVersion ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindViews() {
        versionImage = (ImageView) findViewById(R.id.image_version_new);
        mobileText = (TextView) findViewById(R.id.text_bind_phone);
        // This activity handles clicks for all nine rows, dispatched by view id in onClick.
        ViewUtils.setOnClickListeners(this, this, new int[]{
                R.id.rl_rebind_mobile_phone,
                R.id.bar_change_password,
                R.id.bar_change_txt_size,
                R.id.bar_ca_manager,
                R.id.rl_check_update,
                R.id.bar_function_introduction,
                R.id.bar_about,
                R.id.bar_clear_cache,
                R.id.bt_login_off
        });
    }


    @Override
    public void onClick(View v) {
        // Declared once because all cases share one switch scope; the two web-page cases both fill
        // it.
        Bundle bundle;
        switch (v.getId()) {
            case R.id.rl_rebind_mobile_phone:
                // 更改绑定手机号码
                if (AppUtils.checkNotExperience(this)) {
                    DataReportManager.getInstance().reportAction("yk4600B1");
                    ActivityUtils.startActivity(this, RebindMobilePhoneActivity.class, null);
                }
                break;
            case R.id.bar_change_password:
                // 修改密码
                if (AppUtils.checkNotExperience(this)) {
                    ActivityUtils.startActivity(this, ChangePasswordActivity.class, null);
                }
                break;
            case R.id.bar_change_txt_size:
                DialogHelper.showTextSizeDialog(this, textSizeLabels, textSizes);
                break;
            case R.id.bar_ca_manager:
                if (AppUtils.checkNotExperience(this)) {
                    CaSigner.getInstance(this).startCA();
                }
                break;
            case R.id.bar_clear_cache:
                String cacheDesc = "清理缓存之后所有的数据将丢失，是否执行清理操作？";
                DialogHelper.showCancelConfirm(this, 0, cacheDesc, new ClearCacheListener(this));
                break;
            case R.id.rl_check_update:
                if (AppUtils.checkNotExperience(this)) {
                    checkUpdate();
                }
                break;
            case R.id.bar_function_introduction:
                bundle = new Bundle();
                bundle.putString("EXTRA_DATA", ApiUrls.appInfoUrl);
                bundle.putString(StationaryWebActivity.TITLE_KEY, "功能介绍");
                // Unlike the about page, this one sets EXTRA_IS_BACK_PRESS_FINISH and no page
                // code.
                bundle.putBoolean("EXTRA_IS_BACK_PRESS_FINISH", true);
                ActivityUtils.startActivity(this, StationaryWebActivity.class, bundle);
                break;
            case R.id.bar_about:
                bundle = new Bundle();
                bundle.putString("EXTRA_DATA", "http://site.example/appweb/about.html");
                bundle.putString(StationaryWebActivity.TITLE_KEY, "关于我们");
                bundle.putString(StationaryWebActivity.PAGE_CODE_KEY, "yk4640");
                ActivityUtils.startActivity(this, StationaryWebActivity.class, bundle);
                break;
            case R.id.bt_login_off:
                DialogHelper.showCancelConfirm(this, 0, "确定退出登录？", new LogoutListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * Loading is shown before the background thread starts. ClearCacheTask receives this activity.
     */
    final void clearCache() {
        HttpUtils.showLoading(this);
        new Thread(new ClearCacheTask(this)).start();
    }

    private void checkUpdate() {
        HttpUtils.showLoading(this);
        // Loading is shown first. UpgradeCheckListener receives this activity to handle the
        // result.
        UpgradeManager.getInstance().checkUpgrade2(true, new UpgradeCheckListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the CaSigner instance obtained for this activity, after the base teardown has
        // run.
        CaSigner.getInstance(this).finish();
    }
}
