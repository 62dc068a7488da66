/*
 * Edits a doctor's strengths as free text, limited to 100 by the editor, plus a set of labels,
 * both filled from the starting intent. The incoming text and labels are copied into originalText
 * and originalLabels. When back is tapped, the current text and de-duplicated labels are compared
 * with those copies to decide whether to close at once or ask whether to discard the edits. Saving
 * goes through GoodAtSkillSaveListener on the top bar's right text, and the keyboard is brought up
 * through the handler after 500 ms.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.views.AutoChangedEditTextIntro;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;
import com.hk515.jybdoctor.views.lableview.LabelItemView;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 擅长疾病编辑的页面
 */
public class GoodAtSkillActivity extends BaseActivity implements View.OnClickListener {

    AutoChangedEditTextIntro editView;
    LableViewGroup labelGroup;
    ImageView sendLabelButton;
    private FrameLayout labelFrame;
    private TextView labelCountView;
    /**
     * Replaced by the intent's list, which may be null when that key is missing; the later checks
     * allow for null.
     */
    ArrayList<String> skillLabels = new ArrayList<>();
    String skillText = "";
    /**
     * Stays empty when no labels were passed in, so adding any label afterwards counts as a
     * change.
     */
    private List<String> originalLabels = new ArrayList<>();
    private String originalText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_at_skill);
        setHandler(handler);
        setPageName("");
        initPage();
    }

    private void initPage() {
        topBar.setTitle("擅长疾病").setRightText("确定", new GoodAtSkillSaveListener(this)).setBackVisible(true).setBackListener(this);
        initViews();
        // The handler field is already set at construction, so posting here in onCreate is valid.
        handler.postDelayed(new ShowKeyboardRunnable(this), 500);
    }

    /**
     * 除去集合当中的重复元素
     */
    @NonNull
    ArrayList<String> removeDuplicates(ArrayList<String> arrayList) {
        ArrayList<String> tmp = new ArrayList<>();
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (!tmp.contains(arrayList.get(i))) {
                    tmp.add(arrayList.get(i));
                }
            }
        }
        return tmp;
    }

    private void initViews() {
        editView = (AutoChangedEditTextIntro) findViewById(R.id.widget_auto_edit);
        editView.setLimitCount(100);
        editView.bindDoneAction();
        sendLabelButton = (ImageView) findViewById(R.id.send_lable);
        labelFrame = (FrameLayout) findViewById(R.id.fl_lable);
        labelGroup = (LableViewGroup) findViewById(R.id.lable_group);
        labelCountView = (TextView) findViewById(R.id.lable_count);
        sendLabelButton.setOnClickListener(this);
        labelGroup.setLable_Count(labelCountView);
        //设置标签框最多容纳的显示汉字数目
        labelGroup.setMaxWordCount(7);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            skillLabels = bundle.getStringArrayList("EXTRA_KEY_GOOD_AT_SKILL_LABLE");
            labelGroup.setLables(skillLabels, true, 14);
            skillText = bundle.getString("EXTRA_KEY_GOOD_AT_SKILL");
            if (skillText != null) {
                editView.setEditText(skillText);
            }
            // addAll copies the elements, so later changes to the skillLabels list do not alter
            // this baseline.
            if (skillLabels != null && skillLabels.size() > 0) {
                originalLabels.addAll(skillLabels);
            }
            if (!StringUtils2.isEmpty(skillText)) {
                originalText = skillText;
            }
        }
        // The label group is shown only when there are starting labels; otherwise the send button
        // is shown in its place.
        if (skillLabels != null && skillLabels.size() > 0) {
            sendLabelButton.setVisibility(View.GONE);
            labelGroup.setVisibility(View.VISIBLE);
        } else {
            sendLabelButton.setVisibility(View.VISIBLE);
            labelGroup.setVisibility(View.GONE);
        }


        labelGroup.setOnTouchListener(new GoodAtSkillTouchListener(this));
        editView.setOnEditOnTouchListener(new GoodAtSkillChangeListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                //内容有改动时，先确认是否放弃编辑
                skillText = editView.getEditContent();
                // The current labels have duplicates removed before the comparison below.
                ArrayList<String> nowLabels = removeDuplicates(labelGroup.getLables());
                boolean isModified = false;
                // Text counts as changed whenever old and new differ; a missing text counts as empty.
                // Clearing the text, or typing into an empty one, also counts.
                if (!(StringUtils2.isEmpty(skillText) ? "" : skillText).equals(originalText)) {
                    isModified = true;
                }
                // List equality compares element by element in order, so reordering the same
                // labels also counts as a change.
                if (originalLabels != null && nowLabels != null && !originalLabels.equals(nowLabels)) {
                    isModified = true;
                }
                if (isModified) {
                    DialogHelper.showTwoButtonDialog(this, 0, "是否放弃此次编辑？", "取消", "确定", new GoodAtSkillDialogListener(this));
                } else {
                    finish();
                }
                break;
            case R.id.send_lable:
                // Shows the label group, then simulates a tap on its first child's button. If
                // there is no child, or the child is not a LabelItemView, the exception is ignored
                // and only the visibility change remains.
                sendLabelButton.setVisibility(View.GONE);
                labelGroup.setVisibility(View.VISIBLE);
                try {
                    LabelItemView label = (LabelItemView) labelGroup.getChildAt(0);
                    label.button.performClick();
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * Initialized at construction, before onCreate passes it to setHandler and initPage posts the
     * keyboard task through it.
     */
    private Handler handler = new GoodAtSkillHandler(this);
}
