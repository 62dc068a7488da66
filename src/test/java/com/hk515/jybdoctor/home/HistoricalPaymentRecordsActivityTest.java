/*
 * Checks markDateHeaders on records already ordered newest first. The activity is only built, not
 * set up, so no lifecycle callbacks run before the method is called. The method is expected to
 * flag the first record of each year-month and write that month's label into its maxdate.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.entity.HistoricalpaymentrecordsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoricalPaymentRecordsActivityTest {

    private static HistoricalpaymentrecordsInfo record(String date) {
        HistoricalpaymentrecordsInfo info = new HistoricalpaymentrecordsInfo();
        info.setMindate(date);
        return info;
    }

    @Test
    public void eachMonthGetsOneHeaderOnItsFirstRecord() {
        List<HistoricalpaymentrecordsInfo> records = new ArrayList<>();
        for (String date : new String[]{"2016-05-20 10:00", "2016-05-02 09:00", "2016-04-30 08:00", "2015-12-01 07:00"}) {
            records.add(record(date));
        }
        HistoricalPaymentRecordsActivity activity = Robolectric.buildActivity(HistoricalPaymentRecordsActivity.class).get();
        activity.markDateHeaders(0, records);

        // Records 0 and 1 share May 2016, so only record 0 gets a header. April 2016 and December
        // 2015 each start a new month, and each label takes the form yyyy年MM月.
        boolean[] headers = {true, false, true, true};
        for (int i = 0; i < records.size(); i++) assertEquals("row " + i, headers[i], records.get(i).isIsdate());
        assertEquals("2016年05月", records.get(0).getMaxdate());
        assertEquals("2016年04月", records.get(2).getMaxdate());
        assertEquals("2015年12月", records.get(3).getMaxdate());
    }
}
