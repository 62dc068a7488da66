/*
 * Receives the share-setting response for MyQrCodeActivity, builds a SyncShare from its doctor and
 * patient sections, caches it, and starts the share. On a missing data object or a failed request,
 * it falls back to the last cached SyncShare, marked isFromCache, unless the activity already
 * holds one. Both paths dismiss the loading dialog and call buildAndShare with the source fields
 * captured at construction. Sharing therefore proceeds even when no setting could be obtained.
 */
package com.hk515.jybdoctor.mine.personal_data;

import com.hk515.framework.data.cache.CacheEntry;
import com.hk515.framework.data.cache.CacheManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.SyncShare;

import org.json.JSONObject;

class ShareSettingCallback extends ResponseSubscriber
{
    private final String sourceName;
    private final String sourceId;
    private final int sourceType;
    private final int sourceFlag;
    private final MyQrCodeActivity activity;

    /**
     * The four source values are only held so they can be passed back unchanged to buildAndShare
     * once the setting is resolved.
     */
    ShareSettingCallback(MyQrCodeActivity activity, String sourceName, String sourceId, int sourceType, int sourceFlag)
    {
        this.activity = activity;
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.sourceFlag = sourceFlag;
    }

    @Override
    public void onSuccess(Response response)
    {
        // A response without a data object is handled exactly like a failed request.
        JSONObject dataObj = response.jsonObject.optJSONObject("data");
        if (dataObj != null)
        {
            // A fresh SyncShare replaces any earlier one. A missing doctorSetting or
            // patientSetting leaves that side's fields at their defaults, and optString turns
            // absent keys into empty strings.
            activity.syncShare = new SyncShare();
            JSONObject doctorSet = dataObj.optJSONObject("doctorSetting");
            JSONObject patientSet = dataObj.optJSONObject("patientSetting");
            if (doctorSet != null)
            {
                activity.syncShare.dTitle = doctorSet.optString("title");
                activity.syncShare.dContent = doctorSet.optString("summary");
                activity.syncShare.dImgUrl = doctorSet.optString("thumbnailUrl");
                activity.syncShare.dLinkUrl = doctorSet.optString("shareUrl");
            }
            if (patientSet != null)
            {
                activity.syncShare.pTitle = patientSet.optString("title");
                activity.syncShare.pContent = patientSet.optString("summary");
                activity.syncShare.pImgUrl = patientSet.optString("thumbnailUrl");
                activity.syncShare.pLinkUrl = patientSet.optString("shareUrl");
            }
            activity.syncShare.isFromCache = false;
            // This write overwrites the cache entry that onFailure reads back when a later request
            // fails.
            CacheManager.of(activity).put("qr_code_share_cache_key", activity.syncShare);
            HttpUtils.dismissLoading();

            activity.buildAndShare(sourceName, sourceId, sourceType, sourceFlag);
        } else
            onFailure(null);
    }

    @Override
    public void onFailure(Response response)
    {
        // A setting already in memory from an earlier call takes precedence over the cache. When
        // neither exists, syncShare stays null and buildAndShare still runs.
        if (activity.syncShare == null)
        {
            //read shareSetting from cache.
            CacheEntry entry = CacheManager.of(activity).getEntry("qr_code_share_cache_key");
            if (entry != null && entry.getValue() != null)
            {
                activity.syncShare = (SyncShare) entry.getValue();
                activity.syncShare.isFromCache = true;
            }
        }
        HttpUtils.dismissLoading();

        activity.buildAndShare(sourceName, sourceId, sourceType, sourceFlag);
    }
}
