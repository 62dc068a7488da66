/*
 * Builds one click-tracking event and turns it into a JSON object for upload. The private
 * constructor records the current time, the logged-in user's id (empty when no user is in session)
 * and the app version code at the moment the instance is made. The two factory methods differ only
 * in whether an ad id is passed. getEventJson then maps the fields to flat keys, adding the ad id
 * under Remark only when one is present.
 */
package com.hk515.jybdoctor.entity;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.util.AppUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传点击事件数据实体
 */
public class ClickTrack implements Serializable {
    private final String userid;// 用户id
    private final String eventNum;// 事件编码
    private final String eventName;// 事件名称
    private final String versionCode;// 版本号
    private final String operationTime;// 事件发生时间
    private final String viewUiCode;
    private final String viewUiTitle;
    private final String adId;// 广告id

    private ClickTrack(String num_suffix, String name_suffix, String view_ui_code, String view_ui_title, String ad_id) {
        adId = ad_id;
        operationTime = TimeUtils.format(TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);
        User user = UserSession.getInstance().getUser();
        userid = user == null ? "" : user.hkId;
        // The event number is the view code with the suffix appended directly, so code "A1" and
        // suffix "02" give "A102". The name instead joins title and suffix with an underscore.
        eventNum = view_ui_code + num_suffix;
        eventName = view_ui_title + "_" + name_suffix;
        viewUiCode = view_ui_code;
        viewUiTitle = view_ui_title;
        // Concatenating with "" turns the numeric version code into a string.
        versionCode = AppUtils.getVersionCode() + "";

    }

    public static ClickTrack newInstance(String num_suffix, String name_suffix, String view_ui_code, String view_ui_title) {
        return new ClickTrack(num_suffix, name_suffix, view_ui_code, view_ui_title, null);
    }

    public static ClickTrack newInstance(String num_suffix, String name_suffix, String view_ui_code, String view_ui_title, String ad_id) {
        return new ClickTrack(num_suffix, name_suffix, view_ui_code, view_ui_title, ad_id);
    }

    public JSONObject getEventJson() {
        Map<String, Object> mainMap = new HashMap<>();
        mainMap.put("OperationTime", operationTime);
        mainMap.put("UserId", userid);
        mainMap.put("ButtonName", eventNum);
        mainMap.put("AppsVersion", versionCode);

        // With a null or empty ad id, Remark is left out of the map entirely rather than sent
        // empty.
        if (!StringUtils2.isEmpty(adId)) {
            Map<String, Object> remarkMap = new HashMap<>();
            remarkMap.put("ADId", adId);
            JSONObject jsonObject1 = new JSONObject(remarkMap);
            // Remark holds the serialized text of the inner object, so the outer JSON carries it
            // as a string value, not as a nested object.
            mainMap.put("Remark", jsonObject1.toString());
        }

        return new JSONObject(mainMap);
    }
}
