/*
 * Queries the Phone data table for display name and number, cleans each number with normalize,
 * skips empty and repeated numbers through a HashSet, and wraps the rest as DoctorInfo entries.
 * The cursor is closed in finally, and the list is posted to contactHandler after the try block,
 * so the handler gets a list even when the query fails.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the phone's contacts off the UI thread: one entry per distinct mobile number (spaces,
 * dashes and a leading +86 dropped), named after the contact, in state 3 (not a doctor yet, can
 * be invited). The list goes to the activity's handler under what 4.
 */
class PhoneContactLoader implements Runnable {
    final PhoneContactActivity activity;

    PhoneContactLoader(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<DoctorInfo> contacts = new ArrayList<>();
        Set<String> numbers = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            // ContentResolver.query can return null; the loop then ends at once and an empty list
            // is sent.
            while (cursor != null && cursor.moveToNext()) {
                String number = normalize(cursor.getString(1));
                // normalize makes formats match before the set check: "138-0013-8000" and "+86 138
                // 0013 8000" both give "13800138000", so only the first such row is kept.
                if (number.isEmpty() || !numbers.add(number)) {
                    continue;
                }
                DoctorInfo contact = new DoctorInfo();
                // Falls back to the number when the contact has no display name.
                contact.name = cursor.getString(0) == null ? number : cursor.getString(0);
                contact.setPhoneNumber(number);
                contact.setState(3);
                contacts.add(contact);
            }
        } catch (Exception e) {
            // Rows read before the failure stay in contacts and are still sent.
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        HttpUtils.sendDelayedMessage(activity.contactHandler, 4, true, contacts, 0);
    }

    /**
     * Strips whitespace, hyphens and parentheses, then one leading "+86"; null gives "". "(+86)
     * 138-0013-8000" becomes "+8613800138000", then "13800138000"; a "0086" or bare "86" prefix
     * stays.
     */
    static String normalize(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[\\s\\-()]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        }
        return digits;
    }
}
