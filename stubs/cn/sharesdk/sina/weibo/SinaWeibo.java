package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Plain stand-in for the ShareSDK sharing library (not served): the Sina Weibo share target.
 */
public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }
}
