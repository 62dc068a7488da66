/*
 * Callback that changes a platform's ShareParams before that platform shares.
 */
package com.hk515.jybdoctor.common.share.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareParamsCustomizer
{
    void customizeParams(Platform platform, Platform.ShareParams shareParams);
}
