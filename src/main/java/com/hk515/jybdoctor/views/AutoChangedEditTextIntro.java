/*
 * Text box with a "typed/limit" counter. It is built from an inflated layout of an EditText and a
 * count TextView, and a length filter caps input at maxLength. The watcher made in init feeds
 * updateCount. Callers can hear touches on the box through EditTouchListener. After
 * bindDoneAction, the keyboard's done key calls the TextChangedListener.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;

public class AutoChangedEditTextIntro extends RelativeLayout{

    public EditText contentEdit;
    private TextView countView;

    /**
     * Cap used until setLimitCount; init applies it as the first filter.
     */
    private int maxLength = 100;

    public AutoChangedEditTextIntro(Context context) {
        super(context);
        init();
    }

    public AutoChangedEditTextIntro(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public AutoChangedEditTextIntro(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    private void init(){

        LayoutInflater.from(getContext()).inflate(R.layout.widget_auto_changed_edit_intro_layout,this);
        contentEdit = (EditText)findViewById(R.id.et_content);
        countView = (TextView)findViewById(R.id.tv_left);

        contentEdit.addTextChangedListener(new AutoChangedIntroTextWatcher(this));
        applyLengthFilter();
    }

    /**
     * The listener fires once per tap, on finger lift. Returning false lets the EditText still
     * handle the touch, moving focus and the caret as usual.
     */
    public void setOnEditOnTouchListener(final EditTouchListener listener){
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // A null listener is still installed, and its taps do nothing.
                    if(listener != null){
                        listener.onEditTouch();
                    }
                }
                return false;
            }
        });
    }

    public void setHint(String hint){
        contentEdit.setHint(hint);
    }

    public void setLimitCount(int limit){

        maxLength = limit;
        // Counter restarts at 0 whatever text is present; the watcher corrects it on the next
        // edit.
        countView.setText("0/"+maxLength);
        applyLengthFilter();
    }

    private void applyLengthFilter(){
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        // Replaces any earlier filters, leaving this cap as the only one.
        contentEdit.setFilters(new InputFilter[]{lengthFilter});
    }

    /**
     * called by TextWatcher..
     * @param length the length of input
     */
    final void updateCount(int length){

        // Example: 30 characters against a limit of 100 shows 30/100.
        countView.setText(length + "/" + maxLength);
    }

    public void setEditText(String str){
        contentEdit.setText(str);
        // Puts the caret after the inserted text.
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

    public interface EditTouchListener{
        void onEditTouch();
    }

    final void clearListener(){
        // Drops the listener, so the done key no longer reports anything.
        textChangedListener = null;
    }

    /**
     * Must be called to enable the done-key hook; until then the done key keeps its default
     * behavior.
     */
    public void bindDoneAction(){

        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done is consumed by returning true even with no listener set; other actions
                // return false and keep their default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    if(textChangedListener != null){
                        textChangedListener.onTextChanged();
                    }
                    return true;
                }

                return false;
            }
        });
    }
}
