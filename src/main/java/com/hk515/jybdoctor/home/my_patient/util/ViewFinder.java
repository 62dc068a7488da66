/*
 * Caches child-view lookups on a parent view. A SparseArray kept as the parent's tag maps ids to
 * views, so findViewById runs once per found id. A null parent returns null.
 */
package com.hk515.jybdoctor.home.my_patient.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {


    public static <T extends View> T findView(View parentView, int id) {
        if (parentView == null) {
            return null;
        }
        // The parent's tag must hold nothing but this map, since it is cast to SparseArray.
        SparseArray<View> viewMap = (SparseArray<View>) parentView.getTag();

        if (viewMap == null) {
            viewMap = new SparseArray<>();
            parentView.setTag(viewMap);
        }

        View subView = viewMap.get(id);

        if (subView == null) {
            subView = parentView.findViewById(id);
            viewMap.put(id, subView);
        }

        return (T) subView;
    }


}
