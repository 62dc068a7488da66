/*
 * Opens IncomeDetailActivity for a tapped payment record and passes that record as the
 * serializable INCOM_DETAIL extra.
 */
package com.hk515.jybdoctor.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.mine.wallet.IncomeDetailActivity;

import java.io.Serializable;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoricalPaymentRecordsActivity activity;

    HistoryItemClickListener(HistoricalPaymentRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(
                activity,
                IncomeDetailActivity.class);
        // position is used directly as an index into records, so list rows and records must line
        // up one to one.
        intent.putExtra("INCOM_DETAIL", (Serializable) activity.records.get(position));
        activity.startActivity(intent);

    }
}
