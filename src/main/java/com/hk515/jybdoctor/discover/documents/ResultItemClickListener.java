/*
 * Opens DocumentListDetailsActivity for the tapped category, passing its name, its id and the
 * activity's document type as extras.
 */
package com.hk515.jybdoctor.discover.documents;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final RetrievalActivity activity;

    ResultItemClickListener(RetrievalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The switch has only a default branch, so every document type takes the same path.
        switch (activity.documentType) {
            default:
                Intent intent = new Intent(activity, DocumentListDetailsActivity.class);
                // position indexes straight into activity.categories, so the adapter must show
                // that list in the same order; the name is sent both as the title and as
                // SEARCH_KEY.
                intent.putExtra("document_title", activity.categories.get(position).getCategoryName());
                intent.putExtra("ID", activity.categories.get(position).getMedicalDocumentCategoryId());
                intent.putExtra("document_type", activity.documentType);
                intent.putExtra("SEARCH_KEY", activity.categories.get(position).getCategoryName());//检索关键字
                activity.startActivity(intent);
                break;
        }
    }
}
