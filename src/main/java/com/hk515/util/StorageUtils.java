package com.hk515.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

/**
 * 存储工具
 */

public class StorageUtils {

    /**
     * Call this before using any storage!
     *
     * @return True if external storage is available.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * @return True if it's available and we can use it
     */
    public static boolean isExternalStorageUsable() {
        // Usable means mounted, writable, and more than 20 * 1024 * 1024 = 20,971,520 bytes free.
        return isExternalStorageAvailable()
                && !isExternalStorageReadOnly()
                && getAvailableExternalBytes() > 20 * 1024 * 1024;
    }

    public static boolean isExternalStorageReadOnly() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    /**
     * @return Number of bytes available on external storage
     */
    public static long getAvailableExternalBytes() {

        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long availableBlocks;
        // The long getters exist only above JELLY_BEAN_MR1. Older devices use the int getters.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }

        // Both values are longs before the multiply. For example, 4096 bytes times 1,000,000
        // blocks is 4,096,000,000, which would overflow an int.
        return availableBlocks * blockSize;
    }

}
