/*
 * A row view for one follow-up visit. It serves either as a model entry, holding a relative offset
 * made of a number plus a unit type, or as a plan entry, holding an absolute date and time. The
 * setters fill the row from a VisitItemInfo, the build methods read it back into a new
 * VisitItemInfo after a validity check, and the date dialogs write their choice straight into the
 * row's text views. The row can slide sideways to reveal a remove button, which is enabled only
 * while the row is slid out.
 */
package com.hk515.jybdoctor.home.tools.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.VisitItemInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class VisitModelItemView extends FrameLayout {

    public TextView pullText;
    public TextView contentText;
    public TextView dateText;
    public TextView removeButton;
    public TextView cancelButton;
    public TextView nyText;
    public TextView sfText;
    public View llLayout;
    public View slideLayout;
    public View imgView;
    public View nysfLayout;
    public EditText editText;
    private View dateClickView;
    private TextView numberText;
    private List<String> dayList;
    /**
     * Set only by the sequence constructor; the date dialog methods cast it to Activity, so they
     * need a row built that way.
     */
    private Context context;
    /**
     * Only stored and returned here; setPlanText applies the expired styling itself.
     */
    private boolean expired = false;
    int sequence;

    public VisitModelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VisitModelItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public VisitModelItemView(Context context, int sequence) {
        super(context);
        this.context = context;
        initViews(context);
        this.sequence = sequence;
    }

    private void initViews(Context context) {
        View root = View.inflate(context, R.layout.item_model, null);
        addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        removeButton = (TextView) findViewById(R.id.visit_remove);
        cancelButton = (TextView) findViewById(R.id.visit_cancel);
        contentText = (TextView) findViewById(R.id.visit_txt_content);
        pullText = (TextView) findViewById(R.id.visit_pull);
        dateText = (TextView) findViewById(R.id.visit_date);
        nyText = (TextView) findViewById(R.id.visit_txt_ny);
        sfText = (TextView) findViewById(R.id.visit_txt_sf);
        numberText = (TextView) findViewById(R.id.visit_number);
        slideLayout = findViewById(R.id.visit_ll);
        imgView = findViewById(R.id.visit_img);
        nysfLayout = findViewById(R.id.visit_txt_nysf);
        llLayout = findViewById(R.id.ll_ll);
        editText = (EditText) findViewById(R.id.visit_edit);
        removeButton.setEnabled(false);
        dateClickView = findViewById(R.id.visit_click_date);

        bindClickListeners();
    }

    private void bindClickListeners() {
        imgView.setOnClickListener(new ImageClickListener(this));
        cancelButton.setOnClickListener(new VisitCancelListener(this));
        dateClickView.setOnClickListener(new DateClickListener(this));
    }

    final void slideIn() {
        // Shifts the sliding part left by llLayout's full measured width, e.g. a 200 px llLayout
        // moves it to -200. The width is 0 before a measure pass, in which case nothing moves.
        ObjectAnimator.ofFloat(slideLayout, "translationX", new float[]{-llLayout
                .getMeasuredWidth()}).start();
        removeButton.setEnabled(true);
    }

    final void slideBack() {

        ObjectAnimator.ofFloat(slideLayout, "translationX", new float[]{0f}).start();
        removeButton.setEnabled(false);
    }

    // 初始化首次样式
    public void setFirstVisitStyle() {
        this.setVisitNumber(1);
        nysfLayout.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        ImageView iconImg = (ImageView) findViewById(R.id.visit_icon_img);
        iconImg.setBackgroundResource(R.drawable.icon_visit_gray);
        dateText.setText("首次");
        findViewById(R.id.didi).setVisibility(View.INVISIBLE);
        imgView.setEnabled(false);
    }

    /**
     * Shows the first visit read-only: number 1, a fixed label in place of a date, and no edit
     * box, image or date-time row.
     */
    public void showFirstVisitEdit() {
        this.setVisitNumber(1);
        nysfLayout.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        imgView.setVisibility(View.GONE);
        findViewById(R.id.didi).setVisibility(View.GONE);
        dateText.setText("首次");
    }

    public void hideContent() {
        nysfLayout.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
    }

    public void hideEditViews() {
        nysfLayout.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        imgView.setVisibility(View.GONE);
        findViewById(R.id.didi).setVisibility(View.GONE);
    }

    public void hideDateViews() {
        pullText.setVisibility(View.GONE);
        dateText.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
    }

    public void hideAllExtras() {
        pullText.setVisibility(View.GONE);
        dateText.setVisibility(View.GONE);
        imgView.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        findViewById(R.id.didi).setVisibility(View.GONE);
    }

    public void setModelText(VisitItemInfo data) {
        this.setVisitNumber(data.getSequnce());
        contentText.setText(data.getTitle());
        // Shows the offset followed by the unit for its type. The raw numbers are also stored as
        // tags, so buildModelInfo can read them back without parsing the text.
        dateText.setText(data.getEffectiveDate() + getDateUnit(data.getDateType()));
        dateText.setTag(R.id.TAG_VISIT_MODEL_TIME_TYPE, data.getDateType());
        dateText.setTag(R.id.TAG_VISIT_MODEL_LIST_SELECTED_INDEX, data.getEffectiveDate());
        editText.setText(data.getTitle());
    }

    public void setPlanText(VisitItemInfo data) {
        contentText.setText(data.getTitle());
        // A non-blank value must contain a space; the first part goes to the date view and the
        // second to the time view. The -1 limit yields an empty time instead of failing when the
        // value ends with the space.
        if (!TextUtils.isEmpty(data.getEffectiveDateTime().trim())) {
            nyText.setText(data.getEffectiveDateTime().split(" ")[0]);
            sfText.setText(data.getEffectiveDateTime().split(" ", -1)[1]);
        } else {
            nyText.setText(data.getVisitTxtNY());
            sfText.setText(data.getVisitTxtSF());
        }
        editText.setText(data.getTitle());
        this.setVisitNumber(data.getSequnce());
        // Expired plans are greyed and locked: the image, the date click area and the edit box are
        // all disabled.
        if (data.isExpired()) {
            this.setExpirationTime(true);
            ImageView iconImg = (ImageView) findViewById(R.id.visit_icon_img);
            iconImg.setBackgroundResource(R.drawable.icon_visit_gray);
            imgView.setEnabled(false);
            sfText.setTextColor(ResourceUtils.getColor(R.color.half_colorless_masking));
            nyText.setTextColor(ResourceUtils.getColor(R.color.half_colorless_masking));
            dateClickView.setEnabled(false);

            contentText.setTextColor(ResourceUtils.getColor(R.color.half_colorless_masking));
            editText.setTextColor(ResourceUtils.getColor(R.color.half_colorless_masking));
            editText.setEnabled(false);
        }
    }

    public VisitItemInfo buildModelInfo(int sequence) {
        VisitItemInfo info = null;
        // Returns null when validation fails, so callers must check the result.
        if (isModelValid()) {
            info = new VisitItemInfo();


            // hideEditViews and showFirstVisitEdit hide imgView together with the edit box, so in
            // that case the title comes from contentText.
            if (imgView.getVisibility() == View.GONE) {
                info.setTitle(contentText.getText().toString());
            } else {
                info.setTitle(editText.getText().toString());
            }


            info.setSequnce(sequence);
            // Sequence 1 stores no offset. The (int) casts need Integer tags, such as those set by
            // setModelText; a missing tag makes them throw.
            if (sequence > 1) {
                info.setEffectiveDate((int) dateText.getTag(R.id.TAG_VISIT_MODEL_LIST_SELECTED_INDEX));
                info.setDateType((int) dateText.getTag(R.id.TAG_VISIT_MODEL_TIME_TYPE));
            }
        }

        return info;
    }

    public VisitItemInfo buildPlanInfo(int sequence) {
        VisitItemInfo info = null;
        if (isPlanValid()) {
            info = new VisitItemInfo();
            info.setSequnce(sequence);
            if (imgView.getVisibility() == View.GONE) {
                info.setTitle(contentText.getText().toString());
            } else {
                info.setTitle(editText.getText().toString());
            }
            info.setVisitTxtNY(nyText.getText().toString());
            info.setVisitTxtSF(sfText.getText().toString());
            // Joined with one space to match the split in setPlanText, so a built value can be
            // passed back to it.
            info.setEffectiveDateTime(nyText.getText().toString() + " " + sfText.getText().toString());
            LogUtils.error("发起年月：" + info.getVisitTxtNY() + "---" + info.getVisitTxtSF());
        }
        return info;
    }

    public boolean isModelValid() {
        // Checks the edit box even when the title would be taken from contentText.
        if (StringUtils2.isEmpty(editText.getText().toString()))
            return false;
        if (StringUtils2.isEmpty(dateText.getText().toString()))
            return false;
        return true;
    }

    public boolean isPlanValid() {
        // A plan needs a date part; the time part may be empty.
        if (StringUtils2.isEmpty(nyText.getText().toString()))
            return false;
        if (StringUtils2.isEmpty(editText.getText().toString()))
            return false;
        return true;
    }

    final void getDayOrWeekDate() {
        dayList = new ArrayList<String>();
        // Offers the values 1 to 30 as strings.
        for (int i = 0; i < 30; i++) {
            dayList.add((i + 1) + "");
        }
        DialogHelper.showDateDialog((Activity) context, dayList, dateText, pullText);
    }

    final void getAllDate() {
        // Joins date and time with "~" as DateTimePicker expects. When both are empty this gives
        // "~", which the picker treats as no initial value.
        DateTimePicker picker = new DateTimePicker((Activity) context, nyText.getText().toString() + "~" + sfText.getText().toString());
        nysfLayout.setVisibility(View.VISIBLE);
        // On confirm the date and time views are filled and pullText is cleared.
        picker.show2(nyText, sfText, pullText);
    }

    public void setVisitNumber(int number) {
        // Shown as the number followed by a dot, e.g. 3 becomes "3.".
        numberText.setText(number + ".");
    }


    private String getDateUnit(int type) {
        // Types 2 and 3 pick other units; 1 and any unknown type keep this default.
        String unit = "天";
        switch (type) {
            case 1:
                break;
            case 2:
                unit = "周";
                break;
            case 3:
                unit = "月";
                break;
        }
        return unit;
    }

    public boolean getExpirationTime() {
        return expired;
    }

    public void setExpirationTime(boolean state) {
        expired = state;
    }
}
