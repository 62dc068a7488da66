package com.netease.nimlib.sdk;

/**
 * In-process stand-in for the IM SDK (not served, its server cannot be had): the options given to
 * NIMClient.init. NimCore keeps them; it stores nothing on disk, downloads no attachments and posts
 * no notifications, so it reads none of them.
 */
public class SDKOptions {
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    public String appKey;
    /** The app's provider of names and avatars for notifications, which this client never posts. */
    public Object userInfoProvider;
}
