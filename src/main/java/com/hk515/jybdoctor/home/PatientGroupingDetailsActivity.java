/*
 * Shows the patients of one group, taken from the "GroupInfo" intent extra, and switches the page
 * between a browse layout and an edit layout where rows get checkboxes, the group name can be
 * edited and the group can be deleted. loadGroupPatients resets both patient lists and sends the
 * group query with groupingDetailsHandler as the response target. patients backs the adapter, and
 * originalPatients is the baseline that hasChanges compares against and that setEditMode restores
 * from. The package-visible final methods and fields are the surface that the handler and listener
 * objects work on, and each of those objects is built with a reference to this activity.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.GroupingInfo;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.views.MLetterView;
import com.hk515.util.DisplayUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupingDetailsActivity extends BaseActivity {

    ListView listView;
    private View headerView, footerView;
    EditText nameEdit;
    private View footButtonView, footTextView, headRemoveView, footRemoveView;

    PatientListAdapter adapter;
    /**
     * List the adapter shows; appendSelected adds picked patients to it, and setEditMode(…, false)
     * resets it to a copy of originalPatients.
     */
    List<PatientInfo> patients;
    /**
     * Baseline list: hasChanges compares the checked rows against it, and setEditMode copies it
     * back into patients.
     */
    List<PatientInfo> originalPatients;
    /**
     * Created lazily by hasChanges and refilled there with the currently checked patients on every
     * call.
     */
    List<PatientInfo> selectedPatients;

    String groupName;

    /**
     * When true the page uses the browse layout: no checkboxes, no name header, and the top bar
     * offers "编辑". When false the edit layout shows the header, the checkboxes and the delete
     * footer.
     */
    boolean editMode = true;
    GroupingInfo groupingInfo = null;
    /**
     * Set to true by setEditMode before a reload; nothing in this class resets it.
     */
    boolean refreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_friends);
        setPageName("yk1221");
        setHandler(groupingDetailsHandler);
        // The pull gesture is switched off, so this page reloads only through requestGroupDetails.
        findViewById(R.id.refreshLayout).setEnabled(false);
        initViews();
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so setHandler
     * already receives this handler.
     */
    Handler groupingDetailsHandler = new PatientGroupingDetailsHandler(this);

    class PatientViewHolder extends ItemHolder<PatientInfo> {
        View checkLayout;
        CheckBox checkBox;
        ImageView photoView;
        TextView nameView;
        TextView alphaView;
        View dividerView;

        @Override
        public View createDefaultView() {
            View view = View.inflate(PatientGroupingDetailsActivity.this, R.layout.item_doctor_friends, null);
            checkLayout = view.findViewById(R.id.ll_checkbox);
            checkBox = (CheckBox) view.findViewById(R.id.patient_checkbox);
            photoView = (ImageView) view.findViewById(R.id.image_photo);
            nameView = (TextView) view.findViewById(R.id.text_name);
            alphaView = (TextView) view.findViewById(R.id.text_alpha);
            dividerView = view.findViewById(R.id.diviver);
            return view;
        }

        @Override
        public void bindView() {
            PatientInfo item = getItem();
            // Checkboxes appear only in the edit layout. Making them non-focusable lets the
            // ListView row keep its item clicks instead of the checkbox taking them.
            if (!editMode) {
                checkLayout.setVisibility(View.VISIBLE);
                checkBox.setChecked(item.isChecked());
                checkBox.setFocusable(false);
            } else {
                checkLayout.setVisibility(View.GONE);
            }
            // A sex value of 1 picks the female placeholder, and any other value picks the male
            // one.
            ImageLoaderHelper.displayImageDefault(item.getPhotoUrl(), photoView, item.getSex() == 1 ? R.drawable.icon_photo_default_patient_female : R.drawable.icon_photo_default_patient_male);
            nameView.setText(item.name);
            // The letter heading is always hidden, and initViews also hides the letter side bar.
            alphaView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    class PatientListAdapter extends ListBaseAdapter<PatientInfo> {
        public PatientListAdapter(List<PatientInfo> items) {
            super(items);
        }

        @Override
        public ItemHolder<PatientInfo> getHolder() {
            return new PatientViewHolder();
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);

        // The header holds the group-name field and its clear button and is visible only in the
        // edit layout.
        headerView = View.inflate(this, R.layout.head_compile_grouping_name, null);
        headRemoveView = headerView.findViewById(R.id.remove);
        nameEdit = (EditText) headerView.findViewById(R.id.edt_name);
        listView.addHeaderView(headerView);

        footerView = View.inflate(this, R.layout.foot_patient_grouping, null);
        footButtonView = footerView.findViewById(R.id.foot_bt);
        footTextView = footerView.findViewById(R.id.foot_txt);
        footRemoveView = footerView.findViewById(R.id.foot_remove);
        // The footer is added as non-selectable, so tapping it does not reach the list's
        // item-click listener.
        listView.addFooterView(footerView, null, false);

        MLetterView appView = (MLetterView) findViewById(R.id.letter_view);
        appView.setVisibility(View.GONE);

        // Precondition: the activity must be started with a GroupingInfo under "GroupInfo",
        // because getGroupName is called on it without a check.
        groupingInfo = (GroupingInfo) getIntent().getSerializableExtra("GroupInfo");
        groupName = groupingInfo.getGroupName();
        topBar.setTitle(StringUtils2.nullToEmpty(groupName));
        loadGroupPatients();
    }

    final void bindListeners() {
        footButtonView.setOnClickListener(new MassTextingClickListener(this));
        headRemoveView.setOnClickListener(new ClearKeywordClickListener(this));
        footRemoveView.setOnClickListener(new DeleteGroupClickListener(this));
        footTextView.setOnClickListener(new AddGroupPatientClickListener(this));
        listView.setOnItemLongClickListener(new PatientGroupingLongClickListener(this));
        listView.setOnItemClickListener(new PatientGroupingItemClickListener(this));
    }

    final void updateEditMode() {
        footerView.setVisibility(View.VISIBLE);
        if (editMode) {//浏览模式
            footRemoveView.setVisibility(View.GONE);
            topBar.setRightText("编辑", new ExitEditModeClickListener(this));
            headerView.setVisibility(View.GONE);
            // While the header is hidden, this 50dp negative top padding pulls the list up. The
            // edit branch sets the padding back to zero.
            listView.setPadding(0, -DisplayUtils.dp2px(50.0F), 0, 0);
            footTextView.setVisibility(View.GONE);
            footButtonView.setVisibility(View.VISIBLE);
            // An empty or null patient list hides the whole footer in browse layout, so the button
            // is not offered for an empty group.
            if (patients == null || patients.size() < 1) {
                footerView.setVisibility(View.GONE);
            }
        } else {//编辑模式
            headerView.setVisibility(View.VISIBLE);
            footRemoveView.setVisibility(View.VISIBLE);
            listView.setPadding(0, 0, 0, 0);
            // The name field is refilled from groupName each time the edit layout is shown, which
            // drops any unsaved typing.
            nameEdit.setText(groupName);
            nameEdit.requestFocus();
            topBar.setRightText("保存", new SaveGroupNameClickListener(this));
            footButtonView.setVisibility(View.GONE);
            footTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both lists start empty here and are filled later by the response that groupingDetailsHandler handles.
     */
    private void loadGroupPatients() {
        patients = new ArrayList<>();
        originalPatients = new ArrayList<>();
        requestGroupDetails();
    }

    private void requestGroupDetails() {
        HttpUtils.showLoadingState(this);
        if (groupingInfo != null) {
            HomeRequests.queryPatientsByGroup(this, groupingDetailsHandler, groupingInfo.getGroupId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Only an OK result is read, and its "SELECT_GROUP_LIST"
        // extra is expected to be an Object[] of PatientInfo.
        if (resultCode == RESULT_OK) {
            Object[] objs = (Object[]) data.getSerializableExtra("SELECT_GROUP_LIST");
            appendSelected(patients, objs);
        }
    }

    /**
     * Collects the checked patients into selectedPatients and reports whether they differ from
     * originalPatients, subtracting with PatientInfo.equals. For example, with originals {A,B,C}
     * and checked {A,B}, 3 > 2, so {A,B} is removed from a copy of the originals, {C} remains, and
     * the result is true. With checked equal to {A,B,C}, the originals are removed from the
     * checked list, nothing remains, and the result is false.
     */
    final boolean hasChanges() {
        List<PatientInfo> selected = new ArrayList<>();
        for (PatientInfo patient : patients) {
            if (patient.isChecked()) {
                selected.add(patient);
            }
        }

        if (selectedPatients == null) {
            selectedPatients = new ArrayList<>();
        } else {
            selectedPatients.clear();
        }
        selectedPatients.addAll(selected);

        List<PatientInfo> checkSelected = new ArrayList<>();
        checkSelected.addAll(originalPatients);

        if (selected != null) {
            int oldSize = checkSelected.size();
            int newSize = selected.size();
            if (oldSize > newSize) {
                checkSelected.removeAll(selected);
            } else {
                selected.removeAll(checkSelected);
            }
            return (oldSize > newSize ? checkSelected.size() : selected.size()) > 0;
        }
        return false;
    }

    /**
     * Each element is cast to PatientInfo, so any other type throws ClassCastException. A null
     * list or null array returns without changes.
     */
    private void appendSelected(List<PatientInfo> total, Object[] selected) {

        if (total == null || selected == null) {
            return;
        }
        List<PatientInfo> objectEntityList = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            PatientInfo entity = (PatientInfo) selected[i];
            objectEntityList.add(entity);
        }
        total.addAll(objectEntityList);
        // The list gets a fresh adapter over total only when an adapter already exists.
        if (adapter != null) {
            adapter = new PatientListAdapter(total);
            listView.setAdapter(adapter);
        }
    }

    /**
     * A true refresh replaces both lists with new empty ones and queries the server again. A false
     * refresh rebuilds the adapter from originalPatients, which discards rows added through
     * appendSelected. Both paths finish by re-laying out the page for the new mode.
     */
    final void setEditMode(boolean editMode, boolean refresh) {

        this.editMode = editMode;
        // The adapter is cleared first, so on the refresh path appendSelected does not rebuild it
        // until the else branch here runs again.
        adapter = null;
        if (refresh) {
            refreshing = true;
            loadGroupPatients();
        } else {
            if (patients != null && originalPatients != null) {
                patients.clear();
                patients.addAll(originalPatients);

                adapter = new PatientListAdapter(patients);
                listView.setAdapter(adapter);
            }
        }
        updateEditMode();
    }

    /**
     * saveName is shown as the confirmation dialog's text, and loadPatients is passed through to
     * GroupingConfirmDialogListener.
     */
    final void saveGroupName(String saveName, boolean loadPatients) {
        DialogHelper.showConfirmDialog(this, 0, saveName, new GroupingConfirmDialogListener(this, loadPatients));
    }
}
