/*
 * Screen with one text field whose text is returned to the caller. The title, starting text and
 * optional length limit come from the intent, and the top-right confirm text returns the input as
 * EXTRA_DATA with RESULT_OK. A message with id 101 is sent to SingleInputHandler 100 ms after
 * setup.
 */
package com.hk515.jybdoctor.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.hk515.jybdoctor.R;
import com.hk515.util.ActivityUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.util.ViewUtils;

public class SingleTextInputActivity extends BaseActivity implements View.OnClickListener {

    EditText inputEdit;
    private final int focusMessageId = 101;
    private Handler inputHandler = new SingleInputHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_text_input);
        setHandler(inputHandler);
        setPageName("");
        initContent();

    }

    private void initContent() {
        bindViews();
        String title=getIntent().getStringExtra("EXTRA_TITLE");
        topBar.setTitle(StringUtils2.isEmpty(title) ? "" : title)
                .setRightText("确定", this);
        String content = getIntent().getStringExtra("EXTRA_DATA");
        if (!StringUtils2.isEmpty(content)) {
            inputEdit.setText(content);
            // Places the cursor after the existing text.
            inputEdit.setSelection(content.length());
        }
        int limit = getIntent().getIntExtra("EXTRA_TEXT_LIMIT", 0);
        // A limit of 0, the default when the extra is missing, means no length filter.
        if (limit != 0) {
            inputEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(limit) });
        }
        inputHandler.sendEmptyMessageDelayed(focusMessageId, 100);

    }

    private void bindViews() {
        inputEdit = (EditText) findViewById(R.id.edit);
        // Binds this activity as click listener for the clear icon; the confirm text gets the
        // listener through setRightText.
        ViewUtils.bindClickListeners(this,this, new int[]{R.id.image_remove});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_remove:
                inputEdit.setText("");
                break;
            case R.id.top_right:
                String data = inputEdit.getText().toString();
                // Empty input only shows a toast and the page stays open; otherwise the text is
                // returned and the page finishes.
                if (!StringUtils2.isEmpty(data)) {
                    ActivityUtils.setResultWithExtra(this, Activity.RESULT_OK, "EXTRA_DATA", data);
                    finish();
                } else {
                    ToastUtils.showText("请输入内容");
                }
                break;
        }
    }
}
