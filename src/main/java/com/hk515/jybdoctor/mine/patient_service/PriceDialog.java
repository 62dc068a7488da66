/*
 * A bottom-anchored price picker. Three check boxes show preset prices from an int-array resource,
 * a text field holds a typed price, and NumberKeyboardView edits that field in place of the system
 * keyboard. The constructor stores the current price and preset array, builds the view, and checks
 * the preset equal to the price; if none matches, it writes the price into the field. Tapping a
 * preset or confirm passes the price and the caller's type to OnPriceChangedListener and closes
 * the dialog.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.views.NumberKeyboardView;

import java.lang.reflect.Method;

public class PriceDialog extends Dialog implements NumberKeyboardView.OnNumberKeyListener {

    @Bind(R.id.keyboard) NumberKeyboardView keyboard;
    @Bind(R.id.tvLabelOne)
    CheckBox tvLabelOne;
    @Bind(R.id.tvLabelTwo)
    CheckBox tvLabelTwo;
    @Bind(R.id.tvLabelThr)
    CheckBox tvLabelThr;
    @Bind(R.id.etPrice)
    EditText etPrice;
    @Bind(R.id.btnConfirm)
    Button btnConfirm;
    private OnPriceChangedListener listener;
    /**
     * Index 0–2 of the preset equal to price, or -1 when none matched.
     */
    int selectedIndex = -1;
    private boolean presetMatched;
    private int price;
    int arrayId;
    /**
     * Tag from setType, only echoed back to the listener.
     */
    private int type;
    Activity activity;

    public void setPrice(int price, LabelId id) {
        this.price = price;
        this.arrayId = id.getArrayId();
    }

    /**
     * activity and setPrice must come before setupView, which reads activity and arrayId and
     * compares the presets against price.
     */
    public PriceDialog(BaseActivity context, int price, LabelId id) {
        super(context, R.style.customdialog);
        activity = context;
        setPrice(price, id);
        setupView(context);
    }

    private void setupView(BaseActivity context) {
        View view = View.inflate(context, R.layout.ppw_setting_price, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); //设置窗口弹出动画
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Binding must come first, because the keyboard, watcher and preset steps all use bound
        // fields.
        ButterKnife.bind(this, view);
        keyboard.setListener(this);
        etPrice.addTextChangedListener(new PriceTextWatcher(this));
        disableSoftKeyboard(etPrice);
        showPresets(activity.getResources().getIntArray(arrayId));
    }

    /**
     * Uses only the first three presets and needs at least three. Example: with {10, 20, 30} and
     * price 20, the second box is checked and the field stays empty; with price 25, no box is
     * checked and the field gets "25". With fewer than three presets, the price always goes into
     * the field.
     */
    private void showPresets(int[] presets) {
        if (presets != null && presets.length > 2) {
            for (int i = 0; i < 3; i ++) {
                final String priceStr = presets[i] + "元";
                updatePresetBox(i, presets, false).setText(priceStr);
            }
        }
        if (!presetMatched) {
            //如果不是预设，则显示
            Editable editable = etPrice.getText();
            editable.insert(getCursorPos(etPrice), price + "");
        }
    }

    /**
     * Checks box i only when its preset equals price, and records the match. isChecked=true
     * inverts this, leaving even the matching box unchecked. An i outside 0–2 leaves checkBox
     * null.
     */
    final CheckBox updatePresetBox(int i, int[] presets, boolean isChecked) {
        CheckBox checkBox = null;
        switch (i) {
            case 0:
                checkBox = tvLabelOne;
                break;
            case 1:
                checkBox = tvLabelTwo;
                break;
            case 2:
                checkBox = tvLabelThr;
                break;
        }
        if (price == presets[i]) {
            presetMatched = true;
            selectedIndex = i;
            if (isChecked) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        } else {
            checkBox.setChecked(false);
        }
        return checkBox;
    }

    @OnClick({R.id.tvLabelOne, R.id.tvLabelTwo, R.id.tvLabelThr, R.id.btnConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLabelOne:
            case R.id.tvLabelTwo:
            case R.id.tvLabelThr:
                final CompoundButton checkBox = (CompoundButton) view;
                final String text = checkBox.getText().toString();
                if (listener != null) {
                    listener.onPriceChanged(
                            Integer.parseInt(
                                    text.substring(0,
                                            text.indexOf("元")))
                            , type);
                }
                break;
            case R.id.btnConfirm:
                if (listener != null && !TextUtils.isEmpty(etPrice.getText())) {
                    listener.onPriceChanged(Integer.parseInt(etPrice.getText().toString()), type);
                }
                break;
            default:
                break;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public void setListener(OnPriceChangedListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int getCursorPos(EditText textView) {
        return textView.getSelectionStart();
    }

    @Override
    public void onNumberKey(int keyValue) {
        String s = etPrice.getText().toString();
        if (TextUtils.isEmpty(s)) {
            if (keyValue != 0 && keyValue != -1) {
                etPrice.getText().insert(getCursorPos(etPrice), keyValue + "");
            }
            return;
        }
        if (!TextUtils.isEmpty(s) && keyValue == -1) {
            final int cursorPos = getCursorPos(etPrice);
            if (cursorPos > 0) {
                etPrice.getText().delete(cursorPos - 1, cursorPos);
            }
        } else {
            etPrice.getText().insert(getCursorPos(etPrice), keyValue + "");
        }
    }

    /**
     * Keeps the system keyboard away. SDK 10 and below uses TYPE_NULL. Newer versions keep the
     * window's soft input hidden and call setShowSoftInputOnFocus(false) by reflection; any
     * failure there is only printed.
     */
    private void disableSoftKeyboard(EditText editText) {
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                final Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public interface OnPriceChangedListener {
        void onPriceChanged(int newPrice, int type);
    }

    /**
     * Ties each price kind to the int-array resource that lists its presets.
     */
    public enum LabelId {

        ONES(R.array.patient_price_one_time),
        WEEK(R.array.patient_price_one_week),
        MONTH(R.array.patient_price_one_month);

        private int arrayId;

        LabelId(int arrayId) {
            this.arrayId = arrayId;
        }

        public int getArrayId() {
            return this.arrayId;
        }

    }
}
