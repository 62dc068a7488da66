package cn.sharesdk.wechat.utils;

/**
 * Plain stand-in for the ShareSDK sharing library (not served): a message that WeChat hands to
 * this app.
 */
public class WXMediaMessage {
    public Object mediaObject;
}
