/*
 * Text box with a live counter of characters left, built from an inflated layout of an EditText
 * and a count TextView. A length filter caps input at maxLength, and the text watcher created in
 * init reports each change to updateCount. setLimitCount changes the cap and refreshes both the
 * counter and the filter.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

public class AutoChangedEditText extends RelativeLayout{

    public EditText contentEdit;
    private TextView countView;

    /**
     * Cap used until setLimitCount is called; init applies it as the first filter.
     */
    private int maxLength = 100;

    public AutoChangedEditText(Context context) {
        super(context);
        init();
    }

    public AutoChangedEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public AutoChangedEditText(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    private void init(){

        LayoutInflater.from(getContext()).inflate(R.layout.widget_auto_changed_edit_layout,this);
        contentEdit = (EditText)findViewById(R.id.et_content);
        countView = (TextView)findViewById(R.id.tv_left);

        contentEdit.addTextChangedListener(new AutoChangedTextWatcher(this));
        applyLengthFilter();
    }

    public void setHint(String hint){
        contentEdit.setHint(hint);
    }

    public void setLimitCount(int limit){

        // The counter shows the full limit, as if nothing were typed, even when the box already
        // holds text.
        maxLength = limit;
        countView.setText(maxLength + "");
        applyLengthFilter();
    }

    private void applyLengthFilter(){
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        // setFilters replaces the whole filter list, so this cap is the box's only filter.
        contentEdit.setFilters(new InputFilter[]{lengthFilter});
    }

    /**
     * called by TextWatcher..
     * @param length the length of input
     */
    final void updateCount(int length){

        // Example: limit 100 with 30 characters typed shows 70.
        countView.setText((maxLength - length) + "");
    }

    public void setEditText(String str){
        contentEdit.setText(str);
        // Moves the caret to the end of the new text.
        contentEdit.setSelection(str.length());
    }

    public String getEditContent(){
        return contentEdit.getText().toString();
    }

    public void setOnTextChangedListener(TextChangedListener textChangedListener){
        this.textChangedListener = textChangedListener;
    }

    TextChangedListener textChangedListener;

    public interface TextChangedListener{
        void onTextChanged();
    }

    /**
     * Drops the listener, so nothing is held or called after this.
     */
    final void clearListener(){
        textChangedListener = null;
    }
}
