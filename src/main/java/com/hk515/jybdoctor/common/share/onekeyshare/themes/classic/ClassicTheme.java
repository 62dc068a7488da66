package com.hk515.jybdoctor.common.share.onekeyshare.themes.classic;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.hk515.jybdoctor.common.share.onekeyshare.OnekeyShareActivity;
import com.hk515.jybdoctor.common.share.onekeyshare.ShareConfig;

/**
 * The classic theme: a share with a chosen platform goes straight to it through the share page.
 */
public class ClassicTheme extends ShareConfig {

    @Override
    protected void show() {
        OnekeyShareActivity page = new OnekeyShareActivity(this);
        String name = getPlatformName();
        Platform platform = name == null ? null : ShareSDK.getPlatform(name);
        if (!page.isPlatformEnabled(platform)) {
            toast("分享失败");
            return;
        }
        page.performShare(platform);
    }
}
