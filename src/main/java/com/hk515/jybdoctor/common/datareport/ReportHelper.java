/*
 * Translates UI events into analytics parameter maps and passes them to
 * DataReportManager.reportParams; events that map to no action name are not reported. Both reports
 * include the current user's hkId, or an empty string when the user is logged out.
 */
package com.hk515.jybdoctor.common.datareport;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class ReportHelper {

    public static void reportBannerClick(int bannerSource, int bannerType, String itemId) {
        // A source of 0 is skipped. The branches keep 1, 2 and 3 as they are, and any other
        // nonzero source also passes through unchanged, so sourceType always equals bannerSource.
        if (bannerSource != 0) {
            int sourceType = bannerSource;
            if (bannerSource == 1) {
                sourceType = 1;
            } else if (bannerSource == 3) {
                sourceType = 3;
            } else if (bannerSource == 2) {
                sourceType = 2;
            }
            String action = null;
            // Only banner types 3, 4 and 127 are reported, as banner_3, banner_1 and banner_2
            // respectively; any other type leaves action null and nothing is sent.
            if (bannerType == 3) {
                action = "banner_3";
            } else if (bannerType == 4) {
                action = "banner_1";
            } else if (bannerType == 127) {
                action = "banner_2";
            }
            if (!StringUtils2.isEmpty(action)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("action", action);
                map.put("sourceType", sourceType);
                map.put("itemId", itemId);
                map.put("userId", UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().hkId : "");
                DataReportManager.getInstance().reportParams(map);
            }
        }
    }

    public static void reportShare(ShareInfo shareInfo, int shareResult) {
        if (shareInfo != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            String action = "";
            // Share data types 111, 112, 115, 116, 122 and 123 map to share_1, share_2, share_3,
            // share_5, share_6 and share_4; other types keep an empty action and return early.
            switch (shareInfo.getShareDataType()) {// 需要上报的分享类型
                case 111:
                    action = "share_1";
                    break;
                case 112:
                    action = "share_2";
                    break;
                case 115:
                    action = "share_3";
                    break;
                case 116:
                    action = "share_5";
                    break;
                case 122:
                    action = "share_6";
                    break;
                case 123:
                    action = "share_4";
                    break;
            }
            if (StringUtils2.isEmpty(action)) {
                return;
            }
            map.put("action", action);
            map.put("sharePlatform", shareInfo.getPlatformType());
            map.put("shareItemId", shareInfo.getId());
            map.put("shareResult", shareResult);
            // An empty share url is replaced by a fixed default address.
            map.put("shareItemUrl", StringUtils2.isEmpty(shareInfo.getShareUrl()) ? "http://share.example/" : shareInfo.getShareUrl());
            map.put("userId", UserSession.getInstance().isLogin() ? UserSession.getInstance().getUser().hkId : "");
            DataReportManager.getInstance().reportParams(map);
        }
    }
}
