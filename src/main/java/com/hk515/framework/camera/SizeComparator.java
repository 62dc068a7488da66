/*
 * Orders Camera.Size values by pixel area, smaller first. The raw Comparator casts both arguments,
 * so any other type throws ClassCastException.
 */
package com.hk515.framework.camera;

import android.hardware.Camera;

import java.util.Comparator;

class SizeComparator implements Comparator {
    final CameraManager helper;

    SizeComparator(CameraManager helper) {
        this.helper = helper;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareArea((Camera.Size) o, (Camera.Size) o1);
    }

    public int compareArea(Camera.Size size1, Camera.Size size2) {
        int size1Area = size1.height * size1.width;
        int size2Area = size2.height * size2.width;
        // For example, 640x480 (307200) against 1280x720 (921600) gives -1, while 480x640 against
        // 640x480 gives 0.
        if (size2Area > size1Area) {
            return -1;
        }
        if (size2Area < size1Area) {
            return 1;
        }
        return 0;
    }
}
