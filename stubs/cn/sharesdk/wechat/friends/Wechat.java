package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Plain stand-in for the ShareSDK sharing library (not served): the WeChat chat share target.
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
