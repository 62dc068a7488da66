package com.hk515.jybdoctor.views.lableview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

/**
 * One label of a LableViewGroup. It shows its text on a button; once editing is enabled the text
 * goes into an edit box, where a comma, a space or the Done key ends the label. Its tag holds its
 * position in the group.
 */
public class LabelItemView extends LinearLayout {

    /**
     * Characters that end a label while typing.
     */
    static final String SEPARATORS = ",，、 \n";

    public TextView button;
    EditText editText;
    private View deleteView;
    int backspaceCount;
    ItemActionListener actionListener;
    private boolean splitting;

    public LabelItemView(Context context) {
        this(context, null);
    }

    public LabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.views_label_item, this);
        button = (TextView) findViewById(R.id.label_text);
        editText = (EditText) findViewById(R.id.label_edit);
        deleteView = findViewById(R.id.label_delete);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDelete((Integer) getTag());
            }
        });
        editText.setOnKeyListener(new BackspaceKeyListener(this));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                for (int i = 0; i < text.length(); i++) {
                    if (SEPARATORS.indexOf(text.charAt(i)) >= 0) {
                        finishInput(text);
                        return;
                    }
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    finishInput(editText.getText().toString() + "\n");
                    return true;
                }
                return false;
            }
        });
        disableEditing();
    }

    /**
     * Without a listener the label is shown only and cannot be edited or deleted.
     */
    void setup(float textSizeSp, int maxWordCount, ItemActionListener listener) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWordCount + 1)});
        actionListener = listener;
        if (listener != null) {
            button.setOnClickListener(new FocusOnClickListener(this));
        } else {
            button.setClickable(false);
        }
        disableEditing();
    }

    /**
     * Splits the typed text at the separators; the part after the last separator becomes the
     * next (editable) label. At the group's limit the typed text is dropped.
     */
    private void finishInput(String text) {
        if (splitting || actionListener == null) {
            return;
        }
        splitting = true;
        String[] parts = splitLabels(text);
        boolean rejected = actionListener.onTextInput(parts, (Integer) getTag());
        if (rejected) {
            setLableTxt("");
        }
        splitting = false;
    }

    /**
     * "a,b," gives ["a", "b", ""]: empty labels between separators are dropped, the last part
     * is always kept.
     */
    static String[] splitLabels(String text) {
        java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (SEPARATORS.indexOf(c) >= 0) {
                if (current.length() > 0) {
                    parts.add(current.toString());
                }
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        parts.add(current.toString());
        return parts.toArray(new String[parts.size()]);
    }

    public void setLableTxt(String text) {
        editText.setText(text);
        disableEditing();
    }

    /**
     * The label's text, also while it is being typed.
     */
    String getLableTxt() {
        return (editText.getVisibility() == VISIBLE ? editText.getText() : button.getText()).toString().trim();
    }

    /**
     * Shows the edit box in place of the button.
     */
    void enableEditing() {
        button.setVisibility(GONE);
        deleteView.setVisibility(GONE);
        editText.setVisibility(VISIBLE);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        backspaceCount = 0;
    }

    /**
     * Keeps the typed text and shows it on the button; an empty label shows the add hint.
     */
    void disableEditing() {
        String text = editText.getText().toString().trim();
        button.setText(text);
        button.setHint(TextUtils.isEmpty(text) ? "+ 添加" : null);
        editText.setVisibility(GONE);
        button.setVisibility(VISIBLE);
        deleteView.setVisibility(actionListener != null && !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    public interface ItemActionListener {
        /**
         * Returns true when the labels were not taken (the group is full).
         */
        boolean onTextInput(String[] newLabels, int index);

        void onDeleteAndFocusPrevious(int index);

        void onDelete(int index);
    }
}
