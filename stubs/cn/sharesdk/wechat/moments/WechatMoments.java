package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Plain stand-in for the ShareSDK sharing library (not served): the WeChat Moments share target.
 */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";
}
