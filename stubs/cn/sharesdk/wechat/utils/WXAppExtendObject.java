package cn.sharesdk.wechat.utils;

/**
 * Plain stand-in for the ShareSDK sharing library (not served): the app data that a WeChat message
 * carries back to this app.
 */
public class WXAppExtendObject {
    public String extInfo;
}
