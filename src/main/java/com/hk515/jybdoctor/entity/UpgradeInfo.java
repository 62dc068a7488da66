/*
 * Describes the result of a version check: the version code, the upgrade mode, a message, the APK
 * download URL and whether a newer version exists. The int upgradeMode is marked deprecated in
 * favour of upgradeModeEnum. The two fields are stored independently, so setting one never updates
 * the other.
 */
package com.hk515.jybdoctor.entity;

import com.hk515.jybdoctor.common.upgrade.IUpgradeManager;

import java.io.Serializable;

public class UpgradeInfo implements Serializable{
    private String versionCode = "";
    @Deprecated //请用upgradeModeEnum
    private int upgradeMode = 0;
    /**
     * Defaults to UpgradeMode.NOUPGRADEVERSION. Every String field defaults to an empty string, so
     * a new instance holds no null references.
     */
    private IUpgradeManager.UpgradeMode upgradeModeEnum = IUpgradeManager.UpgradeMode.NOUPGRADEVERSION;
    private String upgradeMessage = "";
    private String apkDownLoadUrl = "";
    private boolean isHasNewVersion = false; //判断是否有新版本

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Returns only the deprecated int, which getUpgradeModeEnum neither reads nor sets.
     */
    public int getUpgradeMode() {
        return upgradeMode;
    }

    public void setUpgradeMode(int upgradeMode) {
        this.upgradeMode = upgradeMode;
    }

    public IUpgradeManager.UpgradeMode getUpgradeModeEnum() {
        return upgradeModeEnum;
    }

    public void setUpgradeModeEnum(IUpgradeManager.UpgradeMode upgradeModeEnum) {
        this.upgradeModeEnum = upgradeModeEnum;
    }

    public String getUpgradeMessage() {
        return upgradeMessage;
    }

    public void setUpgradeMessage(String upgradeMessage) {
        this.upgradeMessage = upgradeMessage;
    }

    public String getApkDownLoadUrl() {
        return apkDownLoadUrl;
    }

    public void setApkDownLoadUrl(String apkDownLoadUrl) {
        this.apkDownLoadUrl = apkDownLoadUrl;
    }

    public boolean isHasNewVersion() {
        return isHasNewVersion;
    }

    /**
     * The setter name adds "Is" (setIsHasNewVersion) to pair with the getter isHasNewVersion.
     */
    public void setIsHasNewVersion(boolean isHasNewVersion) {
        this.isHasNewVersion = isHasNewVersion;
    }
}
