/*
 * Lists professional titles under a fixed cache key, returns the tapped Professional as the
 * EXTRA_DATA result, then finishes.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.entity.Professional;

public class ChooseProfessionalActivity extends BaseChooseListActivity {
    private final String cacheKey="Professional_list_3254353545";

    @Override
    protected void handleMessage(Message message) {
    }

    @Override
    protected String getCacheKey() {
        return cacheKey;
    }

    protected void initTitle() {
        // No highlight is set here, so only the HIGH_LIGHT_ID extra can mark one.
        topBar.setTitle("选择职称");
    }

    @Override
    protected void requestItems(Activity activity, Handler handler, int pageIndex) {
        RegisterApi.queryProfessionalTitles(this,handler, pageIndex);
    }

    @Override
    protected void onExtraViewClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes every adapter item is a Professional; any other type would throw
        // ClassCastException.
        Professional entity = (Professional) listView.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DATA", entity);
        setResult(RESULT_OK, intent);
        finish();
    }
}
