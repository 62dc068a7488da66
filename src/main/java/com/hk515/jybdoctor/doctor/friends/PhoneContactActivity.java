/*
 * Lists phone contacts matched against doctor accounts and offers one action per row. onCreate
 * first shows any cached list, then checks READ_CONTACTS. With the permission it starts a
 * PhoneContactLoader thread; without it, it posts message 5 to contactHandler. refreshContacts
 * sends phoneDoctors to queryDoctorsByPhoneNumbers, with the reply going to contactHandler. Row
 * buttons either send an SMS invite or open SendValidateMessageActivity. When needCacheSave is
 * true, onDestroy stores the displayed list for 12 hours.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hk515.framework.data.cache.CacheEntry;
import com.hk515.framework.data.cache.CacheManager;
import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.IntentUtils;
import com.hk515.util.PermissionUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView listView;
    SwipyRefreshLayout refreshLayout;
    AddDoctorAdapter adapter;

    private final int pageSize = 5;

    /**
     * doctors backs the adapter and is what onDestroy caches; phoneDoctors holds the contacts that
     * refreshContacts sends to the server.
     */
    ArrayList<DoctorInfo> doctors;
    List<DoctorInfo> phoneDoctors;

    public PhoneContactActivity() {
        doctors = new ArrayList<DoctorInfo>();
        phoneDoctors = new ArrayList<DoctorInfo>();
        cacheManager = null;
        needCacheSave = false;
        // Built in the constructor, so the handler exists before onCreate registers it and before
        // the loader thread starts.
        contactHandler = new PhoneContactHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);
        setHandler(contactHandler);
        setPageName("yk2120");

        setupViews();

        // The cached list goes on screen before the permission check, so rows can show while fresh
        // data loads.
        loadCachedContacts();

        checkPermissionAndLoad();
    }

    private CacheManager cacheManager = null;
    private void loadCachedContacts() {
        if (cacheManager == null) {
            // Created lazily with the application context; onDestroy repeats the same check
            // because this path may not have run.
            cacheManager = CacheManager.getInstance(MApplication.getContext());
        }
        // The key is built from this class's simple name, matching the key that onDestroy uses for
        // put.
        CacheEntry entry = cacheManager.get(
                AppUtils.getPageName(null, PhoneContactActivity.class.getSimpleName(), true));
        if (entry != null && entry.getData() != null) {
            doctors.clear();
            // The unchecked cast expects a list of DoctorInfo, which is the type onDestroy stores
            // under this key.
            doctors.addAll((List<DoctorInfo>) entry.getData());

            adapter = new AddDoctorAdapter(this, doctors, false);
            listView.setAdapter(adapter);
        }
        // The layout listener is attached whether or not a cache entry was found.
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PhoneContactRefreshListener(this));
    }

    private void setupViews() {
        findViews();
        topBar.setTitle("手机通讯录");
        refreshLayout.d();
        listView.setDividerHeight(0);

        // Turns off the refresh layout by id, so the list cannot be pulled to refresh.
        findViewById(R.id.refreshLayout).setEnabled(false);
    }

    private void findViews() {
        listView = (ListView) findViewById(R.id.list);
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.refreshLayout);

        listView.setOnItemClickListener(this);
    }

    private void checkPermissionAndLoad() {
        final boolean hasPermission = PermissionUtils.hasPermission(PermissionUtils.PermissionType.READ_CONTACTS);
        if (!hasPermission) {
            // Without contact permission, message 5 is posted to contactHandler and no contacts are
            // read.
            HttpUtils.sendDelayedMessage(contactHandler, 5, false, null, 0);
        }
        else {
            // The loading state appears only when no cached rows are showing.
            if (doctors.size() == 0) {
                HttpUtils.showLoadingState(this);
            }
            // 无论如何，还是要请求最新的数据的
            new Thread(new PhoneContactLoader(this)).start();
        }
    }

    final void refreshContacts() {
        DoctorFriendApi.queryDoctorsByPhoneNumbers(this, contactHandler, 0, phoneDoctors);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                Object object = v.getTag(R.id.tag_click_content);
                if (object != null) {
                    DoctorInfo info = (DoctorInfo) object;
                    // A state of 3 sends an SMS invite to the contact's number; otherwise a
                    // non-empty hkId opens the validation request screen, and an empty one does
                    // nothing.
                    if (info.getState() == 3) {
                        IntentUtils.sendSms(this, info.getPhoneNumber(), ResourceUtils.getString(R.string.sms_invite_doctor));
                    }
                    else if (!StringUtils2.isEmpty(info.hkId)) {
                        Intent intent = new Intent(this, SendValidateMessageActivity.class);
                        intent.putExtra("EXTRA_DATA", info.hkId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_refresh:
                // Once contacts have been read, a refresh only queries the server again; before
                // that, it repeats the permission check and the contact read.
                if (phoneDoctors.size() > 0) {
                    refreshContacts();
                }
                else {
                    checkPermissionAndLoad();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DoctorInfo info = (DoctorInfo) parent.getAdapter().getItem(position);
        // Only rows in state 4 or 1 open the doctor page; taps on other rows are ignored.
        if (info.getState() == 4 ||
                info.getState() == 1) {
            Intent intent = new Intent(this, DoctorPageActivity.class);
            intent.putExtra("EXTRA_DATA", info.hkId);
            startActivity(intent);
        }
    }

    /**
     * onDestroy writes the cache only while this is true.
     */
    boolean needCacheSave = false;
    Handler contactHandler;

    @Override
    protected void onDestroy() {
        if (needCacheSave) {
            if (cacheManager == null) {
                cacheManager = CacheManager.getInstance(MApplication.getContext());
            }
            cacheManager.put(AppUtils.getPageName(null, PhoneContactActivity.class.getSimpleName(), true),
                    doctors, 60 * 60 * 12);
        }
        // The cache is written before super.onDestroy runs.
        super.onDestroy();
    }
}
