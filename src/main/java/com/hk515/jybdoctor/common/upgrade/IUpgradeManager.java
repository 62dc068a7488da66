/*
 * Declares the callbacks that report upgrade-check results and the upgrade modes the server sends
 * as integers. UpgradeMode maps each integer back to a constant through valueOf(int), and any
 * integer without a match becomes NOUPGRADEVERSION.
 */
package com.hk515.jybdoctor.common.upgrade;

import android.support.annotation.Nullable;

import com.hk515.jybdoctor.entity.UpgradeInfo;

import java.io.Serializable;

public interface IUpgradeManager {
    /**
     * 检查结果回调
     */
    interface UpgradeCheckCallback {
        /**
         * 检查完成后回调
         *
         * @param hasNewVersion 是否有新版
         * @param upgradeInfo   版本信息
         */
        void onCheckResult(boolean hasNewVersion, @Nullable UpgradeInfo upgradeInfo);
    }

    /**
     * 强制更新检查结果回调
     */
    interface ForceUpgradeCallback {
        /**
         * 检查完成后回调
         *
         * @param canUse     是否可以使用app
         * @param isForce    是否强制更新
         */
        void onCheckFinished(boolean canUse, boolean isForce);
    }

    /**
     * 版本更新模式
     */
    enum UpgradeMode implements Serializable{
        //强制更新
        FORCE(1),
        //同一版本新版本用户只看见一次
        SHOWONE(0),
        //同一版本新版本用户每天只看见一次
        SHOWEVERYDAY(99),
        //同一版本不主动提示用户
        JUSTBUBBLE(100),
        NOUPGRADEVERSION(-1);

        private int value = -1;

        private UpgradeMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Scans the constants in declaration order: 99 gives SHOWEVERYDAY, 0 gives SHOWONE, and an
         * unlisted 2 falls through to NOUPGRADEVERSION. This overloads the enum's built-in
         * valueOf(String) and does not replace it.
         */
        public static UpgradeMode valueOf(int value) {
            UpgradeMode[] modes = values();
            int length = modes.length;

            for (int index = 0; index < length; ++index) {
                UpgradeMode mode = modes[index];
                if (value == mode.getValue()) {
                    return mode;
                }
            }
            return NOUPGRADEVERSION;
        }
    }
}
