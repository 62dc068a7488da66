/*
 * A Handler tied to one NameActivity; it overrides no message handling.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.os.Handler;

class NameActivityHandler extends Handler
{
    final NameActivity activity;

    NameActivityHandler(NameActivity activity)
    {
        this.activity = activity;
    }
}
