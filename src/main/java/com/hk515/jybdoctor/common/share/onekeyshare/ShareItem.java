/*
 * Holds one custom share entry: the icon shown, its label and its click handler.
 */
package com.hk515.jybdoctor.common.share.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class ShareItem
{
    // 分享的icon
    public Bitmap icon;
    // 分享的title
    public String title;
    // 分享的ClickListener
    public View.OnClickListener clickListener;
}
