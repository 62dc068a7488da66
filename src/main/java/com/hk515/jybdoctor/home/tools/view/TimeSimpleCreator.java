/*
 * Parcelable creator that rebuilds TimeSimple objects through TimeSimple's Parcel constructor and
 * allocates TimeSimple arrays of the requested size. The untyped interface methods delegate to the
 * typed helpers.
 */
package com.hk515.jybdoctor.home.tools.view;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeSimpleCreator implements Parcelable.Creator {

  public TimeSimple createTimeSimple(Parcel parcel) {
    return new TimeSimple(parcel);
  }

  public TimeSimple[] newTimeSimpleArray(int count) {
    return new TimeSimple[count];
  }

  @Override
  public Object createFromParcel(Parcel source)
  {
    return createTimeSimple(source);
  }

  @Override
  public Object[] newArray(int size) {
    return newTimeSimpleArray(size);
  }

}
