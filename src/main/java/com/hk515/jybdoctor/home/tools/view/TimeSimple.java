package com.hk515.jybdoctor.home.tools.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The interval of one template item after the item before it: effectiveDate units of dateType
 * (1 day, 2 week, 3 month). A plan started from a template dates its items with these.
 */
public class TimeSimple implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TimeSimpleCreator();
    public int effectiveDate;
    public int dateType;

    public TimeSimple(int effectiveDate, int dateType) {
        this.effectiveDate = effectiveDate;
        this.dateType = dateType;
    }

    TimeSimple(Parcel parcel) {
        this(parcel.readInt(), parcel.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(effectiveDate);
        dest.writeInt(dateType);
    }
}
