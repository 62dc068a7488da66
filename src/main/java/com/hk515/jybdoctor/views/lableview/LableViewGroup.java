/*
 * Shows string labels as LabelItemView children that flow left to right and wrap into rows with a
 * fixed gap. setLables copies the non-empty strings into lables and, for an editable group below
 * maxCount, adds one empty entry for typing; refreshLables then rebuilds every child from that
 * list, and onLabelsChanged renumbers the children's tags, updates the count text and asks for a
 * new layout. Editable children all report to one callback object that holds this group. getLables
 * reads the children rather than the list, so it includes text being typed. onMeasure and onLayout
 * apply the same wrapping rule, so the placed rows match the measured size.
 */
package com.hk515.jybdoctor.views.lableview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk515.util.KeyboardUtils;

import java.util.ArrayList;

/**
 * Labels laid out in wrapping rows. An editable group ends with an empty label where new ones are
 * typed; lables holds one entry per child, in the same order.
 */
public class LableViewGroup extends ViewGroup {

    /**
     * The source refreshLables builds children from; in an editable group it may end with an ""
     * entry, and it is not updated by typing in a child.
     */
    ArrayList<String> lables = new ArrayList<String>();
    /**
     * When lables reaches this count no empty typing entry is added; the count text shows labels
     * over this number.
     */
    int maxCount = 10;
    TextView countView;
    /**
     * Text size of the labels, in sp.
     */
    int itemStyle = 14;
    private boolean editable;
    private int maxWordCount = 10;
    /**
     * 8dp in pixels, used both between labels in a row and between rows: density 2 gives 16px.
     */
    private final int spacing;
    /**
     * One instance for every editable child, built with this group.
     */
    private final LableGroupCallback callback = new LableGroupCallback(this);

    public LableViewGroup(Context context) {
        this(context, null);
    }

    public LableViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the labels at the given text size; an editable group gets the empty label for typing
     * as long as it is not full.
     */
    public void setLables(ArrayList<String> labels, boolean editable, int textSizeSp) {
        this.editable = editable;
        itemStyle = textSizeSp;
        lables.clear();
        if (labels != null) {
            for (String label : labels) {
                // Null and empty strings are skipped, so only the typing entry can be empty.
                if (!TextUtils.isEmpty(label)) lables.add(label);
            }
        }
        // With maxCount 10, nine labels get a tenth empty entry and ten labels get none.
        if (editable && lables.size() < maxCount) {
            lables.add("");
        }
        refreshLables();
    }

    public void setLables(ArrayList<String> labels, boolean editable) {
        // Keeps the current text size.
        setLables(labels, editable, itemStyle);
    }

    public void setLabels(ArrayList<String> labels, boolean editable, int textSizeSp) {
        setLables(labels, editable, textSizeSp);
    }

    public void showLables(ArrayList<String> labels, boolean editable, int textSizeSp) {
        setLables(labels, editable, textSizeSp);
    }

    /**
     * Rebuilds the label views from lables.
     */
    public void refreshLables() {
        // Children are thrown away and rebuilt from lables, so text typed into a child but not yet
        // stored in lables is lost.
        removeAllViews();
        for (String label : lables) {
            LabelItemView item = createItemView(itemStyle);
            item.setLableTxt(label);
            addView(item);
        }
        onLabelsChanged();
    }

    LabelItemView createItemView(int textSizeSp) {
        LabelItemView item = new LabelItemView(getContext());
        // A non-editable group passes no listener, which makes each item display-only with no
        // delete button.
        item.setup(textSizeSp, maxWordCount, editable ? callback : null);
        return item;
    }

    /**
     * Renumbers the labels and updates the count.
     */
    void onLabelsChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child's tag is its index, which the item sends back in its callbacks; this has
            // to run after any child is added or removed.
            getChildAt(i).setTag(i);
        }
        if (countView != null) {
            // Counts non-empty labels only, so three labels plus the typing entry show "3/10".
            countView.setText(getLables().size() + "/" + maxCount);
        }
        requestLayout();
    }

    /**
     * The labels as now shown or typed, empty ones left out.
     */
    public ArrayList<String> getLables() {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < getChildCount(); i++) {
            // getLableTxt reads the edit box while it is visible and trims, so whitespace-only
            // text counts as empty.
            String text = ((LabelItemView) getChildAt(i)).getLableTxt();
            if (!TextUtils.isEmpty(text)) result.add(text);
        }
        return result;
    }

    public void setLable_Count(TextView countView) {
        this.countView = countView;
        onLabelsChanged();
    }

    /**
     * Longest label, in characters.
     */
    public void setMaxWordCount(int maxWordCount) {
        this.maxWordCount = maxWordCount;
    }

    /**
     * Ends editing on every label and hides the keyboard.
     */
    public void clearLabelFocus() {
        for (int i = 0; i < getChildCount(); i++) {
            ((LabelItemView) getChildAt(i)).disableEditing();
        }
        // The keyboard can only be hidden through an Activity; other contexts just end editing.
        if (getContext() instanceof Activity) {
            KeyboardUtils.hideKeyboard((Activity) getContext());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width inside the padding; with an UNSPECIFIED width there is no limit, so everything
        // stays in one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child may be at most the row width and any height.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A child wraps only if it is not first in its row, so one wider than the row still
            // gets a row of its own: width 300, x 200, child 120 gives 320 > 300, new row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // Subtracting the trailing gap keeps the widest row's width exact.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize keeps the wanted size within what the parent allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same wrapping as onMeasure, but against the bounds actually given.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
