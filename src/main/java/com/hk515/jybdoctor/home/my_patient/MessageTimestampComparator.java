/*
 * Orders ChatMessage objects by ascending timestamp for DiagnosisRecordsActivity. The stored
 * activity is never read by the comparison.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.entity.ChatMessage;

import java.util.Comparator;

class MessageTimestampComparator implements Comparator {
    final DiagnosisRecordsActivity activity;

    MessageTimestampComparator(final DiagnosisRecordsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override // java.util.Comparator
    public int compare(final Object messageA, final Object messageB) {
        return compareTimestamp((ChatMessage) messageA, (ChatMessage) messageB);
    }

    public int compareTimestamp(final ChatMessage messageA, final ChatMessage messageB) {
        // Relies on the timestamp field's own compareTo, so a null timestamp on messageA throws.
        // The casts in compare throw for items that are not ChatMessage.
        return messageA.timestamp.compareTo(messageB.timestamp);
    }
}
