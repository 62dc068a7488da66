/*
 * Shows a short toast, reading the text as a string resource name first and using it literally if
 * no such resource exists.
 */
package com.hk515.jybdoctor.common.share.onekeyshare;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mob.tools.utils.R;

class ToastHandler implements Handler.Callback
{
    final ShareConfig config;
    final String text;

    ToastHandler(ShareConfig config, String text)
    {
        this.config = config;
        this.text = text;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        // An id above 0 means the resource was found, so the localized string is shown; otherwise
        // the raw text is.
        int id = R.getStringRes(config.context, text);
        if (id > 0)
        {
            Toast.makeText(config.context, id, Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(config.context, text, Toast.LENGTH_SHORT).show();
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }
}
