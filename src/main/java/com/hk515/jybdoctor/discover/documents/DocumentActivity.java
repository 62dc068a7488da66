/*
 * Shows the literature library home screen: a scrolling advert strip and six entry views. Each
 * entry except download reports an action code and opens a list, a department picker or a
 * retrieval screen, passing the document_type value and title that screen reads. The adverts are
 * requested through HomeAndFollowUpApi with a DocumentHandler bound to this activity. The
 * AdvertView itself is built in initViews from the items list, which is still empty at that point
 * because loadAdverts runs afterwards. The download entry checks whether the cnbook package is
 * installed, then offers either to open it or to install it.
 */
package com.hk515.jybdoctor.discover.documents;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.hk515.framework.view.advertview.AdvertView;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.entity.Advertisement;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeAndFollowUpApi;
import com.hk515.jybdoctor.views.AdvertViewBuilder;
import com.hk515.util.AppUtils;
import com.hk515.util.ViewUtils;

import java.util.ArrayList;

public class DocumentActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;
    private final String cnBookPackage = "com.hk515.cnbook";
    private LinearLayout container;
    /**
     * The handler is created at field initialisation, before onCreate, so it already exists when
     * loadAdverts passes it to the request.
     */
    private android.os.Handler handler = new DocumentHandler(this);

    ArrayList<Advertisement> items = new ArrayList<>();
    AdvertView advertView;
    private View simpleView;
    private View newestIssueView;
    private View keshiSortView;
    private View magazineSortView;
    private View historyRetrievalView;
    private View downloadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        setPageName("yk3300");
        topBar.setTitle("文献库");

        initViews();
        loadAdverts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the strip's layout height is set to 34 dp, replacing the builder's
        // height, and then scrolling restarts. Scrolling stops again in onStop.
        advertView.getLayoutParams().height = ViewUtils.dp2px(this, 34);
        advertView.startAutoScroll();
    }

    @Override
    protected void onStop() {
        if (advertView != null) {
            advertView.stopAutoScroll();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (advertView != null) {
            advertView.refreshImages();
        }
    }

    private void initViews() {
        container = (LinearLayout) findViewById(R.id.ll);

        initAdvertView();

        simpleView = findViewById(R.id.simpleid);
        newestIssueView = findViewById(R.id.newest_issue);
        keshiSortView = findViewById(R.id.keshi_sort);
        magazineSortView = findViewById(R.id.magazine_sort);
        historyRetrievalView = findViewById(R.id.history_retrieval);
        downloadView = findViewById(R.id.download);

        simpleView.setOnClickListener(this);
        newestIssueView.setOnClickListener(this);
        keshiSortView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        magazineSortView.setOnClickListener(this);
        historyRetrievalView.setOnClickListener(this);

    }


    private void loadAdverts() {
        HomeAndFollowUpApi.loadHomeAdverts(this, null, handler,
                0, 3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simpleid:

                DataReportManager.getInstance().reportAction("yk3300B2");
                // The simple search opens the list screen with no document_type extra and a
                // bottom-to-top animation instead of the default transition.
                startActivityWithAnim(new Intent(this, DocumentListDetailsActivity.class), R.anim.activity_in_bottom_to_top);
                break;
            case R.id.newest_issue:
                DataReportManager.getInstance().reportAction("yk3300B3");
                intent = new Intent(this, DocumentListDetailsActivity.class);
                // 123 pairs with the title "最新发表". The retrieval entries below pass 125 for "期刊分类"
                // and 126 for "检索历史" under the "TITEL" key.
                intent.putExtra("document_type", 123);
                intent.putExtra("document_title", "最新发表");
                startActivity(intent);
                break;
            case R.id.keshi_sort:
                DataReportManager.getInstance().reportAction("yk3300B4");
                intent = new Intent(this, DocumentChooseDepartmentFirstActivity.class);
                startActivity(intent);
                break;
            case R.id.magazine_sort:
                DataReportManager.getInstance().reportAction("yk3300B5");
                intent = new Intent(this, RetrievalActivity.class);
                intent.putExtra("document_type", 125);
                intent.putExtra("TITEL","期刊分类");
                startActivity(intent);
                break;
            case R.id.history_retrieval:
                DataReportManager.getInstance().reportAction("yk3300B6");
                intent = new Intent(this, RetrievalActivity.class);
                intent.putExtra("document_type", 126);
                intent.putExtra("TITEL","检索历史");
                startActivity(intent);
                break;
            case R.id.download:
                // With the cnbook package installed the dialog offers to jump to it through
                // RateAppListener. Otherwise it offers an install through DownloadAppListener.
                // Both cases use the same dialog helper.
                if (AppUtils.isPackageInstalled(cnBookPackage)) {
                    DialogHelper.showConfirmDialog(this, 0, "立即跳转至应用“中华医学会系列杂志”？", new RateAppListener(this));
                } else {
                    DialogHelper.showConfirmDialog(this, 0, "您尚未安装应用“中华医学会系列杂志”。立即安装？", new DownloadAppListener(this));
                }
            default:
                break;
        }


    }

    private void initAdvertView() {
        AdvertClickListener adClickListener = new AdvertClickListener(this);
        // The strip is built from the URLs of the current items, which are empty on first
        // creation.
        advertView = new AdvertViewBuilder(this)
                .setHeight(42).setOnItemClickListener(adClickListener).build(getItemUrls(items));
        advertView.startAutoScroll();
        // The advert view is inserted at index 1, directly after the container's first child.
        container.addView(advertView, 1);
    }

    /**
     * 获取广告图片地址
     */
    ArrayList<String> getItemUrls(ArrayList<Advertisement> list) {
        // Keeps the advert order, one image URL per advert, and an empty list gives an empty
        // result.
        ArrayList<String> imageUrls = new ArrayList<String>();
        for (Advertisement info : list) {
            imageUrls.add(info.AdvertImg);
        }
        return imageUrls;
    }
}
