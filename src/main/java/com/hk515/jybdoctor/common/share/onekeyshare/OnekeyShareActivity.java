/*
 * Lets a FakeActivity-based share screen read its settings from one ShareConfig and pass share
 * actions on to it. The getters hand back the config's fields as they stand, so changes made to
 * the config later are still seen here.
 */
package com.hk515.jybdoctor.common.share.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.tools.FakeActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class OnekeyShareActivity extends FakeActivity
{
    private ShareConfig config;

    /**
     * The config is needed by every method, so it must not be null.
     */
    public OnekeyShareActivity(ShareConfig config)
    {
        super();
        this.config = config;
    }

    protected final boolean isDirectShare()
    {
        return config.directShare;
    }

    public final boolean isCustomized()
    {
        return config.customized;
    }

    protected final ArrayList<ShareItem> getItems()
    {
        return config.items;
    }

    protected final HashMap<String, String> getExtraParams()
    {
        return config.extraParams;
    }

    protected final PlatformActionListener getActionListener()
    {
        return config.actionListener;
    }

    public final ShareParamsCustomizer getCustomizer()
    {
        return config.customizer;
    }

    protected final boolean isSilent()
    {
        return config.silent;
    }


    public final void performShare(Platform platform)
    {
        config.performShare(platform);
    }


    /**
     * Returns null when the config has no parameters for this platform, so callers must check for
     * null before using the result.
     */
    public final Platform.ShareParams getShareParams(Platform platform)
    {
        return config.hasParams(platform) ? config.buildShareParams(platform) : null;
    }

    public final boolean isPlatformEnabled(Platform platform)
    {
        return config.isEnabledFor(platform);
    }

}
