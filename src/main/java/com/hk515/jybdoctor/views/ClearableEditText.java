/*
 * Builds a single-line input row from three children laid out horizontally: an EditText that takes
 * the remaining width and accepts numbers by default, a clear icon shown only while the trimmed
 * text is non-empty, and an edit button that starts hidden. Styled attributes are read before the
 * children are created, so the size, hint and length limit apply when they are built. Text
 * changes, clicks and editor actions from the children all come back to this object, which toggles
 * the icon and forwards events to an optional ClearContentListener.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.util.DisplayUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;

/**
 * 可清空的EditText
 * 支持最大长度，提示和icon，提示颜色，文字大小
 *
 * 支持编辑字段
 */

public class ClearableEditText extends LinearLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Only values above zero install a LengthFilter in initViews; the default -1, and also 0,
     * leave the length unlimited.
     */
    private int maxLength=-1;//最大支持长度 -1=不限制长度
    private EditText editText;//输入框
    private ImageView clearIcon;//清空
    private TextView editButton;//编辑按钮

    /**
     * Held in sp, because EditText.setTextSize(float) reads its argument as sp.
     */
    private float textSize;//字号
    private String hint;//提示语
    private int hintColor;//提示语的颜色
    /**
     * Tracks whether the trimmed text is empty; it starts as true when the views are built and is
     * updated on every text change.
     */
    private boolean empty;//输入框是否为空

    private ClearContentListener clearListener;

    /**
     * Each child gets one of these tags, so the shared onClick can tell which child sent the
     * click.
     */
    private static final String TAG_EDIT_TEXT = "edit_text_tag";
    private static final String TAG_CLEAR = "clear_tag";
    private static final String TAG_EDIT_BTN = "edit_btn_tag";

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The child views are built only inside initAttributes. This happens for every constructor,
     * with styled defaults when attrs is null. Every method that touches editText, clearIcon or
     * editButton depends on that.
     */
    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ClearableEditText, defStyle, 0);
        if (typedArray != null) {
            // 属性下标：0 最大长度，1 字号，2 提示语，3 提示语颜色
            maxLength = typedArray.getInt(0, -1);
            // The dimension is read in pixels and converted back to sp for setTextSize; the
            // fallback is 16sp turned into pixels, so an unset attribute ends up at about 16sp.
            textSize = DisplayUtils.px2sp(typedArray.getDimension(1, DisplayUtils.sp2px(16)));
            hint = typedArray.getString(2);
            hintColor = typedArray.getColor(3, ResourceUtils.getColor(R.color.text_hint));
            typedArray.recycle();
        } else
            return;

        // An empty or missing hint attribute falls back to a fixed default hint.
        if (StringUtils2.isEmpty(hint))
            hint = "请输入手机号码";
        setOrientation(LinearLayout.HORIZONTAL);//设置方向为水平
        setGravity(Gravity.CENTER_VERTICAL);//设置为垂直居中
        initViews(getContext());
    }

    /**
     * 初始化View
     */
    private void initViews(Context context) {
        //（1）创建并添加edittext
        editText = new EditText(context);
        //设置为单行
        editText.setSingleLine();
        // Zero width with weight 1 makes the EditText take whatever width the clear icon and edit
        // button leave over.
        LayoutParams params = new LayoutParams(
                0,
                LayoutParams.MATCH_PARENT);//填充父窗体
        params.weight = 1;//填充剩余宽度
        editText.setLayoutParams(params);//设置布局参数
        editText.setBackgroundResource(0);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);//输入法为数字

        editText.setTextSize(textSize);//设置文字大小
        editText.setTextColor(ResourceUtils.getColor(R.color.text_main));//设置文字颜色

        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    maxLength)});//限制最大长度
        }
        editText.setPadding(0, 0, 0, 0);//去除padding
        editText.setTag(TAG_EDIT_TEXT);//设置tag
        addView(editText);//添加进父布局
        // From here on afterTextChanged drives the clear icon; the icon's starting state is set
        // below by hand because no text change has happened yet.
        editText.addTextChangedListener(this);//添加文本改变监听器
        editText.setOnClickListener(this);
        editText.setOnEditorActionListener(this);
        editText.setHint(hint);
        editText.setHintTextColor(hintColor);

        //（2）创建清空icon
        clearIcon = new ImageView(context);
        clearIcon.setImageResource(R.drawable.icon_remove);
        LayoutParams paramsIcon = new LayoutParams(
                LayoutParams.WRAP_CONTENT,//仅填充图标大小
                LayoutParams.WRAP_CONTENT);
        clearIcon.setLayoutParams(paramsIcon);//设置布局
        int padding = DisplayUtils.dp2px(10);
        clearIcon.setPadding(padding, padding, padding, padding);//设置padding
        clearIcon.setTag(TAG_CLEAR);
        addView(clearIcon);//添加进父布局
        clearIcon.setOnClickListener(this);//设置监听器
        clearIcon.setVisibility(View.GONE);//初始为空，隐藏清空标志
        empty = true;

        //（3）创建edt按钮
        editButton=new TextView(context);
        editButton.setTextColor(ResourceUtils.getColor(R.color.my_wallet_title_bg));
        editButton.setTextSize(16);
        LayoutParams paramsBtn= new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        editButton.setLayoutParams(paramsBtn);
        editButton.setGravity(Gravity.CENTER);
        editButton.setText("编辑");
        editButton.setTag(TAG_EDIT_BTN);
        editButton.setOnClickListener(this);
        editButton.setVisibility(View.GONE);
        addView(editButton);

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means text made only of spaces counts as empty, so the icon is hidden and
        // listeners receive an empty string. For example, " 12 " shows the icon and reports "12".
        String content = editText.getText().toString().trim();//获取文字
        if (!TextUtils.isEmpty(content)) {
            empty = false;
            clearIcon.setVisibility(View.VISIBLE);//显示清空标志
        } else {
            empty = true;
            clearIcon.setVisibility(View.GONE);//隐藏清空标志
        }
        // Fires on every change, including the one caused by the clear icon setting empty text.
        if (clearListener != null)
            clearListener.onContentChanged(content);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search IME action is consumed: it moves the cursor to the trimmed length, so
        // "123  " puts it after position 3. Other actions return false and get the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = editText.getText().toString().trim();
            editText.setSelection(content.length());
            return true;
        }
        return false;

    }

    public void setEditHint(String hintText) {
        hint = hintText;
        editText.setHint(hint);
    }

    /**
     * Returns the trimmed text, or an empty string if the view or its text is null.
     */
    public String getEditTextContent() {
        if (editText != null && editText.getText() != null) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    public EditText getEditText() {
        return editText;
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    @Override
    public void onClick(View v) {
        // Each of the three children registered with this listener carries one of the tags, so the
        // cast and switch see a set string.
        switch ((String) v.getTag()) {
            case TAG_CLEAR:
                // Setting empty text triggers afterTextChanged first, so listeners get
                // onContentChanged with an empty string before onClearContent.
                clearIcon.setVisibility(View.GONE);
                editText.setText("");
                if (clearListener != null)
                    clearListener.onClearContent();
                break;
            // Switches back to editing: re-enables the EditText, shows the clear icon, hides the
            // button and passes this view to the listener.
            case TAG_EDIT_BTN:
                clearIcon.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                editText.setEnabled(true);
                if (clearListener != null)
                    clearListener.onEditContent(this);
                break;
            case TAG_EDIT_TEXT:
                break;
        }
    }

    public void setIClearContentListener(ClearContentListener listener) {
        clearListener = listener;
    }

    /**
     * Receives the trimmed content on each change, a notice after the clear icon empties the text,
     * and this view when the edit button is tapped.
     */
    public interface ClearContentListener {
        void onContentChanged(String content);
        void onClearContent();
        void onEditContent(ClearableEditText editText);
    }
}
