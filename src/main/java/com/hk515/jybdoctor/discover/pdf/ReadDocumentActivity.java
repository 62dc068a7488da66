/*
 * PDF reader built on MuPDFActivity with a button layout that binds only the page number view; the
 * show and hide overrides just toggle mButtonsVisible, and both require isComplete.
 */
package com.hk515.jybdoctor.discover.pdf;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.hk515.jybdoctor.R;

public class ReadDocumentActivity extends MuPDFActivity {

    @Override
    public View makeButtonsView() {
        View buttonsView = getLayoutInflater().inflate(R.layout.buttons,
                null);
        mPageNumberView = (TextView) buttonsView
                .findViewById(R.id.pageNumber);
        return buttonsView;
    }

    @Override
    public void showButtons() {
        // With no core, showButtons returns before touching the document view.
        if (core == null) {
            return;
        }
        if (!mButtonsVisible && isComplete) {
            mButtonsVisible = true;
            // Update page number text
            int index = mDocView.getDisplayedViewIndex();
            updatePageNumView(index);

        }
    }

    @Override
    public void hideButtons() {
        if (mButtonsVisible && isComplete) {
            mButtonsVisible = false;
        }
    }


    @Override
    public void finish() {
        // On API 21 and above, the activity finishes only once isComplete is set, so a finish call
        // before then does nothing; older versions always finish.
        if (Build.VERSION.SDK_INT >= 21) {
            if (isComplete) {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

}
