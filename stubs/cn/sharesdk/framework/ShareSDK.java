package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the ShareSDK sharing library (not served): keeps the context that shares are
 * started from and one Platform per target name.
 */
public class ShareSDK {
    static Context context;
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    public static synchronized void initSDK(Context c) {
        context = c.getApplicationContext();
    }

    public static synchronized void stopSDK(Context c) {
        context = null;
        platforms.clear();
    }

    /** The stand-in writes no log, so there is no debug output to close. */
    public static void closeDebug() {
    }

    /** The target of that name, or null for a name the stand-in does not know. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}
