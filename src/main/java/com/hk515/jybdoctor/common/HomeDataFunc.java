/*
 * Copies the home-page response's data object into HomeInfoManager's static fields and starts an
 * upgrade check when the server reports a newer version. It runs on the computation scheduler
 * inside requestHomeData, before SaveUrlsFunc persists two of the URLs it sets.
 */
package com.hk515.jybdoctor.common;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.upgrade.UpgradeManager;
import com.hk515.util.StringUtils2;

import org.json.JSONObject;

import rx.functions.Func1;

final class HomeDataFunc implements Func1<Response, Response> {
    @Override
    public Response call(Response response) {
        // The time is recorded before parsing. So even a response without a data object, where
        // jsonData is null and the next line throws, still counts for the 30-second throttle in
        // refresh.
        HomeInfoManager.lastRefreshTime = System.currentTimeMillis();
        JSONObject jsonData = response.jsonObject.optJSONObject("data");
        HomeInfoManager.doctorCount = jsonData.optInt("doctorCount");
        HomeInfoManager.patientCount = jsonData.optInt("patientCount");
        HomeInfoManager.scheduleCount = jsonData.optInt("scheduleCount");
        HomeInfoManager.activeCount = jsonData.optInt("activeCount");
        HomeInfoManager.praiseCount = jsonData.optInt("praiseCount");
        HomeInfoManager.appraiseCount = jsonData.optInt("appraiseCount");
        HomeInfoManager.questionnaireCount = jsonData.optInt("questionnaireCount");
        HomeInfoManager.hasNewVersion = jsonData.optBoolean("hasNewVersion");
        HomeInfoManager.versionCode = HttpUtils.optStringOrEmpty(jsonData, "versionCode");
        HomeInfoManager.forceUpdateVersion = jsonData.optBoolean("forceUpdateVersion");

        // An upgrade check needs both hasNewVersion and a non-empty versionCode.
        // forceUpdateVersion chooses checkUpgrade2 over the version-specific check.
        if (HomeInfoManager.hasNewVersion && !StringUtils2.isEmpty(HomeInfoManager.versionCode)) { //有新版本
            if (HomeInfoManager.forceUpdateVersion) { //强制更新
                UpgradeManager.getInstance().checkUpgrade2(false, null);
            } else {
                UpgradeManager.getInstance().checkUpgradeByVersion(HomeInfoManager.versionCode);
            }
        }

        HomeInfoManager.bpToolUrl = jsonData.optString("bpToolUrl");
        HomeInfoManager.bpChatUrl = jsonData.optString("bpChatUrl");
        HomeInfoManager.pointMallUrl = jsonData.optString("pointMallUrl");
        // Set last, only after every field above has been written.
        HomeInfoManager.dataLoaded = true;
        return response;
    }
}
