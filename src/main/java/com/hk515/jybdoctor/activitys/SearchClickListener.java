/*
 * Handles the clear icon and the search button of a BaseSearchActivity. A search with non-empty
 * input stores the keyword and hides the keyboard. It then re-saves the keyword in the category's
 * stored input history and rebuilds the drop-down suggestions. Finally it starts the search, whose
 * results go to searchHandler.
 */
package com.hk515.jybdoctor.activitys;

import android.view.View;
import android.widget.ArrayAdapter;

import com.hk515.framework.history.InputHistory;
import com.hk515.framework.database.DatabaseProvider;
import com.hk515.jybdoctor.R;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import org.xutils.db.sqlite.WhereBuilder;

class SearchClickListener implements View.OnClickListener {

    final BaseSearchActivity activity;

    SearchClickListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Remove the text content
            case R.id.icon_delete:
                activity.searchInput.setText("");
                // Show soft keyboard
                KeyboardUtils.showKeyboard(activity, activity.searchInput);
                break;

            case R.id.btn_ok:
                String key = activity.searchInput.getText().toString();
                if (!StringUtils2.isEmpty(key)) {
                    activity.keyword = key;
                    KeyboardUtils.hideKeyboard(activity);

                    try {
                        // Deleting any row with the same category and text before saving leaves
                        // only one history entry per keyword.
                        DatabaseProvider.getDatabase().delete(InputHistory.class,
                            WhereBuilder.b("belongTo", "=", activity.category).and("content", "=", activity.keyword));
                        DatabaseProvider.getDatabase().save(InputHistory.create(activity.category, "", activity.keyword));

                        // The new adapter is set after loadHistory, so the suggestions use
                        // activity.history as it stands after the save.
                        activity.loadHistory();
                        activity.searchInput.setAdapter(
                            new ArrayAdapter<>(activity, R.layout.item_drop_down, R.id.text, activity.history));
                    } catch (Exception ex) {
                        // A database failure is only logged; the search below still runs.
                        LogUtils.logException(ex);
                    }

                    activity.requestSearch(activity.keyword, activity.searchHandler, 0, 0, 19);
                } else {
                    // Empty input shows a toast and skips both the history update and the search.
                    ToastUtils.show("请输入搜索关键字");
                }
                break;
        }
    }
}
