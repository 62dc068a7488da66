/*
 * Lists quick-reply templates, taken from the launching intent's EXTRA_DATA list or else loaded
 * through PatientChatApi. A tap returns the chosen template and the whole list. A long press
 * offers use/edit/delete through QuickResponseActionListener. Add and edit results update the list
 * in place, and Back also hands the list back, so the caller always receives the current copy.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.views.ChooseListAdapter;
import com.hk515.util.LogUtils;
import com.hk515.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class QuickResponseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Request codes checked in onActivityResult: 113 for the add screen opened from top_right, 114
     * for edit results.
     */
    private final int newRequestCode = 113;
    private final int editRequestCode = 114;
    private final int listRequestCode = 301;

    ListView listView;
    ChooseListAdapter adapter;

    ArrayList<BaseEntity> quickResponses = new ArrayList<>();

    /**
     * Target of a pending edit. onActivityResult copies the result onto it and then clears it;
     * edit results that arrive while it is null are ignored.
     */
    BaseEntity editingEntity = null;

    Handler handler = new QuickResponseHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setPageName("yk1621");
        setHandler(handler);
        initData();
    }

    private void initData() {
        initViews();
        topBar.setTitle("快捷回复模板").setRightText("新增", this);
        // Pull-to-refresh is off; a reload only happens through btn_refresh in onClick.
        findViewById(R.id.refreshLayout).setEnabled(false);
        boolean isLoadSuccessed = false;
        Intent intent = getIntent();
        if (intent != null) {

            Serializable serializable = intent.getSerializableExtra("EXTRA_DATA");
            if (serializable != null) {
                // The passed list becomes the working list, so later inserts and edits change it
                // before it is returned to the caller.
                quickResponses = (ArrayList<BaseEntity>) serializable;
                adapter = new ChooseListAdapter(this, quickResponses);
                listView.setAdapter(adapter);
                isLoadSuccessed = true;
            }
        }
        // Loads over the network only when no list came with the intent.
        if (!isLoadSuccessed) {
            loadQuickResponses();
        }
    }

    private void loadQuickResponses() {
        HttpUtils.showLoadingState(this);
        PatientChatApi.getQuickResponseList(this, handler, 0);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.top_back});
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Both the chosen entity and the full list are returned, so changes made on this screen
        // reach the caller.
        BaseEntity response = (BaseEntity) adapterView.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DATA", response);
        intent.putExtra("EXTRA_NEW_QUICK_RESPONSE_LIST", quickResponses);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // Returning true consumes the long press so the item-click handler does not also fire. On
        // any exception it logs and returns false.
        try {
            final BaseEntity item = (BaseEntity) adapterView.getAdapter().getItem(position);
            DialogHelper.showItemListDialog(this, "操作", new String[]{"使用", "编辑", "删除"},
                    new QuickResponseActionListener(this, position, item));
            return true;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.top_right:
                startActivityForResult(new Intent(this, NewQuickResponseActivity.class), newRequestCode);
                break;
            case R.id.btn_refresh:
                loadQuickResponses();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A new template goes in at index 0 so it shows first. This relies on adapter having
            // been created by then.
            case newRequestCode:
                if (resultCode == RESULT_OK && data != null) {
                    Serializable serializable = data.getSerializableExtra("EXTRA_DATA");
                    if (serializable != null) {
                        quickResponses.add(0, (BaseEntity) serializable);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case editRequestCode:
                if (resultCode == RESULT_OK) {
                    Serializable serializable = data.getSerializableExtra("EXTRA_DATA");
                    if (serializable != null) {
                        BaseEntity response = (BaseEntity) serializable;
                        if (editingEntity != null) {
                            // Copies id and name onto the existing object instead of replacing it,
                            // so the list keeps the same reference.
                            editingEntity.setId(response.getId());
                            editingEntity.setName(response.getName());
                            adapter.notifyDataSetChanged();
                            editingEntity = null;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK with the list, so additions and edits reach the caller
        // without a pick. The result must be set before super.onBackPressed finishes the activity.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_NEW_QUICK_RESPONSE_LIST", quickResponses);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
