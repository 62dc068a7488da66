/*
 * Row for one withdraw method, built from the widget_cash_mode layout. It holds a check box that
 * only code can change, an account label, an edit link and a bind-name label. An item type and a
 * tag stored on the edit link let a click handler tell which account was tapped.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.util.ViewUtils;

public class CashModeView extends LinearLayout {
    private TextView accountView;
    private TextView editView;
    private LinearLayout container;
    private CheckBox checkBox;
    /**已初始化？*/
    private boolean initialized = true;
    /**标记是哪一个账户*/
    private int itemType;

    private LinearLayout bindContainer;
    private TextView bindNameView;

    /**
     * Every constructor chains to the three-argument one, so initViews runs exactly once.
     */
    public CashModeView(Context context) {
        this(context, null);
    }

    public CashModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CashModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflates with this view as parent, so the lookups below search the inflated children.
        inflate(getContext(), R.layout.widget_cash_mode, this);


        container = (LinearLayout) ViewUtils.findView(this, R.id.llCashMode);
        bindContainer = (LinearLayout) ViewUtils.findView(this, R.id.llBindCashMode);
        checkBox = (CheckBox) ViewUtils.findView(this, R.id.cbCashMode);
        // Taps do not toggle the box; it changes only through setChecked.
        checkBox.setClickable(false);
        accountView = (TextView) ViewUtils.findView(this,R.id.tvCashAccount);
        editView = (TextView) ViewUtils.findView(this,R.id.tvCashModeEdit);
        bindNameView = (TextView) ViewUtils.findView(this,R.id.tvBindModeName);
    }

    /**
     * A null listener is ignored, and any earlier one stays.
     */
    public void setOnEditClickListener(OnClickListener listener) {
        if (listener != null) {
            editView.setOnClickListener(listener);
        }
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    public void setItemTag(Object tag) {
        // The tag lives on the edit link, so its click listener can read it from the clicked view.
        editView.setTag(tag);
    }

    public Object getItemTag() {
        return editView.getTag();
    }
}
