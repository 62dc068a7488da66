package com.artifex.mupdfdemo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Plain stand-in for the MuPDF renderer (not served; a renderer is not rebuilt). It opens the file
 * named by the intent's data and shows its name in place of the pages, under the buttons view that
 * the subclass makes. A tap on the name shows or hides the buttons.
 */
public class MuPDFActivity extends Activity {
    /** The opened file, or null when it cannot be read. */
    protected File core;
    protected DocView mDocView;
    protected TextView mPageNumberView;
    protected boolean mButtonsVisible;
    /** Set once opening has ended, whether or not the file could be read. */
    protected boolean isComplete;

    /** Where the pages would be drawn; it shows the file name and stays on the first page. */
    public static class DocView extends TextView {
        public DocView(Context context) {
            super(context);
        }

        public int getDisplayedViewIndex() {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String path = uri == null ? null : uri.getPath();
        File file = path == null ? null : new File(path);
        core = file != null && file.isFile() && file.canRead() ? file : null;

        mDocView = new DocView(this);
        mDocView.setText(core != null ? core.getName() : "无法打开文件 " + (path == null ? "" : path));
        mDocView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonsVisible) {
                    hideButtons();
                } else {
                    showButtons();
                }
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        View buttons = makeButtonsView();
        if (buttons != null) {
            layout.addView(buttons);
        }
        layout.addView(mDocView);
        setContentView(layout);
        isComplete = true;
        showButtons();
    }

    public View makeButtonsView() {
        mPageNumberView = new TextView(this);
        return mPageNumberView;
    }

    public void showButtons() {
        if (core != null && !mButtonsVisible) {
            mButtonsVisible = true;
            updatePageNumView(mDocView.getDisplayedViewIndex());
        }
    }

    public void hideButtons() {
        mButtonsVisible = false;
    }

    public void updatePageNumView(int index) {
        if (mPageNumberView != null) {
            mPageNumberView.setText(String.valueOf(index + 1));
        }
    }
}
