package com.hk515.jybdoctor.home.tools.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.hk515.jybdoctor.entity.VisitItemInfo;
import com.hk515.util.StringUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lays out the items of a follow-up template or plan, one VisitModelItemView each, as the first
 * children of one vertical layout; the header (an add button) follows them and callers append
 * their footer. Mode 0 edits a template, 1 shows a template, 2 edits a plan, 3 shows a plan.
 */
public class VisitListManager implements View.OnClickListener {
    private final List<VisitItemInfo> items;
    private final Activity activity;
    private final View header;
    private final int mode;
    private final LinearLayout root;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd~HH:mm");

    public VisitListManager(List<VisitItemInfo> items, Activity activity, View header, int mode) {
        this.items = items == null ? new ArrayList<VisitItemInfo>() : items;
        this.activity = activity;
        this.header = header;
        this.mode = mode;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Only the editing modes can add items.
        if (header != null && (mode == 0 || mode == 2)) {
            header.setOnClickListener(this);
            root.addView(header);
        }
        refresh();
    }

    public LinearLayout getView() {
        return root;
    }

    public LinearLayout getRootLayout() {
        return root;
    }

    private int rowCount() {
        int n = 0;
        while (n < root.getChildCount() && root.getChildAt(n) instanceof VisitModelItemView) n++;
        return n;
    }

    private VisitModelItemView row(int index) {
        return (VisitModelItemView) root.getChildAt(index);
    }

    /** Rebuilds every row from the items. */
    public void refresh() {
        for (int i = rowCount() - 1; i >= 0; i--) root.removeViewAt(i);
        for (int i = 0; i < items.size(); i++) root.addView(createRow(items.get(i), i), i);
    }

    private VisitModelItemView createRow(VisitItemInfo item, int index) {
        VisitModelItemView row = new VisitModelItemView(activity, index + 1);
        if (mode == 0 || mode == 1) {
            row.setModelText(item);
            if (mode == 0) {
                row.hideContent();
                if (index == 0) row.setFirstVisitStyle();
                else if (item.getEffectiveDate() <= 0) row.dateText.setText("");
            } else if (index == 0) {
                row.showFirstVisitEdit();
            } else {
                row.hideEditViews();
            }
        } else {
            row.setPlanText(item);
            if (mode == 2) row.hideDateViews();
            else row.hideAllExtras();
        }
        row.setVisitNumber(index + 1);
        row.removeButton.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View v) {
        if (v == header) {
            int index = rowCount();
            VisitItemInfo item = new VisitItemInfo();
            items.add(item);
            root.addView(createRow(item, index), index);
            return;
        }
        for (int i = 0; i < rowCount(); i++) {
            if (row(i).removeButton == v) {
                root.removeViewAt(i);
                if (i < items.size()) items.remove(i);
                onWindowFocus();
                return;
            }
        }
    }

    /** Numbers the rows again, 1 to n, after rows came or went. */
    public void onWindowFocus() {
        for (int i = 0; i < rowCount(); i++) row(i).setVisitNumber(i + 1);
    }

    public void refreshDates() {
        onWindowFocus();
    }

    /** Template items as the rows show them; null when a row misses its content or interval. */
    public List<VisitItemInfo> getVisitItems() {
        List<VisitItemInfo> list = new ArrayList<>();
        for (int i = 0; i < rowCount(); i++) {
            VisitItemInfo info = row(i).buildModelInfo(i + 1);
            if (info == null) return null;
            list.add(info);
        }
        return list.isEmpty() ? null : list;
    }

    /** Plan items as the rows show them; null when a row misses its content or date. */
    public List<VisitItemInfo> getVisitList() {
        List<VisitItemInfo> list = new ArrayList<>();
        for (int i = 0; i < rowCount(); i++) {
            VisitItemInfo info = row(i).buildPlanInfo(i + 1);
            if (info == null) return null;
            list.add(info);
        }
        return list.isEmpty() ? null : list;
    }

    private Date rowTime(VisitModelItemView row) {
        try {
            return timeFormat.parse(row.nyText.getText() + "~" + row.sfText.getText());
        } catch (ParseException e) {
            return null;
        }
    }

    /** True when a row that is not marked expired holds a time that is not after now. */
    public boolean hasExpired() {
        Date now = new Date();
        for (int i = 0; i < rowCount(); i++) {
            Date time = rowTime(row(i));
            if (!row(i).getExpirationTime() && time != null && !time.after(now)) return true;
        }
        return false;
    }

    /** The earliest row time after now, as "yyyy-MM-dd HH:mm", or "" when there is none. */
    public String getNextRemindTime() {
        Date now = new Date();
        Date next = null;
        for (int i = 0; i < rowCount(); i++) {
            Date time = rowTime(row(i));
            if (time != null && time.after(now) && (next == null || time.before(next))) next = time;
        }
        return next == null ? "" : timeFormat.format(next).replace("~", " ");
    }

    /** Each item's interval after the item before it, in row order. */
    public List<TimeSimple> getTimeList() {
        ArrayList<TimeSimple> list = new ArrayList<>();
        for (VisitItemInfo item : items) list.add(new TimeSimple(item.getEffectiveDate(), item.getDateType()));
        return list;
    }

    /**
     * Dates the rows after the first from firstDate ("yyyy-MM-dd"): row i falls the interval of
     * timelist's item i after row i-1, at the first row's time of day.
     */
    public void filterItems(List timelist, String firstDate) {
        if (timelist == null || StringUtils2.isEmpty(firstDate)) return;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dayFormat.parse(firstDate));
        } catch (ParseException e) {
            return;
        }
        String time = row(0).sfText.getText().toString();
        for (int i = 1; i < rowCount() && i < timelist.size(); i++) {
            TimeSimple interval = (TimeSimple) timelist.get(i);
            int field = interval.dateType == 2 ? Calendar.WEEK_OF_YEAR
                    : interval.dateType == 3 ? Calendar.MONTH : Calendar.DATE;
            calendar.add(field, interval.effectiveDate);
            row(i).nyText.setText(dayFormat.format(calendar.getTime()));
            row(i).sfText.setText(time);
            row(i).pullText.setText("");
        }
    }
}
