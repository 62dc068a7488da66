/*
 * Advances the advert pager by one page when the auto-scroll message fires; the resulting page
 * change re-arms the next scroll.
 */
package com.hk515.framework.view.advertview;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler{
    final AdvertView advertView;
    AutoScrollHandler(AdvertView advertView){
        this.advertView = advertView;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: // auto scroll
                // Moving one past currentPosition fires onPageSelected, which calls
                // startAutoScroll again and keeps the loop going.
                advertView.viewPager.setCurrentItem(advertView.currentPosition + 1);
                break;
        }
    }
}
