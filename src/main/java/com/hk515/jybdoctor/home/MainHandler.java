/*
 * Handler for the home fragment that applies posted results to its views. what 401 stops the
 * pull-to-refresh spinner and, when arg1 is 1001, replaces the fragment's advert list with the
 * posted collection, or empties it on null. It then either builds the advert view or updates its
 * images and restarts auto-scroll. what 702 shows a floating window anchored on the header view.
 * Any exception is logged with the what code and not rethrown.
 */
package com.hk515.jybdoctor.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.Advertisement;
import com.hk515.jybdoctor.helper.DialogHelper;

import java.util.Collection;

class MainHandler extends Handler {
    final MainIndexFragment fragment;

    MainHandler(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 401:
                    // The spinner stops for every 401 message, whatever arg1 holds.
                    fragment.refreshLayout.setRefreshing(false);
                    if (msg.arg1 == 1001) {
                        fragment.isAdvertChanged = true; //广告条数已经变化
                        Collection<Advertisement> adverts = (Collection<Advertisement>) msg.obj;
                        if (adverts != null) {
                            // The list is cleared and refilled rather than replaced, so holders of
                            // fragment.advertisements, such as AdvertClickListener, which indexes
                            // into it, see the new entries.
                            fragment.advertisements.clear();
                            fragment.advertisements.addAll(adverts);
                            // With no advert view yet, showAdvert builds one; otherwise only its
                            // images are swapped and scrolling is restarted.
                            if (fragment.advertView == null) {
                                fragment.showAdvert();
                            } else {
                                fragment.advertView.setImages(fragment.getAdvertImageUrls(fragment.advertisements)).startAutoScroll();
                            }
                        } else {
                            fragment.advertisements.clear();
                            if (fragment.advertView == null) {
                                fragment.showAdvert();
                            } else {
                                fragment.advertView.setImages(fragment.getAdvertImageUrls(fragment.advertisements)).startAutoScroll();
                            }
                        }
                    }

                    break;
                case 702:

                    View rootView = fragment.rootView.findViewById(R.id.ll_main_fun_header);
                    // PopupDismissListener gets this handler so it can reach the fragment when the
                    // window closes.
                    DialogHelper.showFloatingWindow(fragment.getActivity(), 2, 0, 0, rootView, new PopupDismissListener(this));
                    break;
            }
        } catch (Exception ex) {
            Log.e("MainHandler", "handleMessage " + msg.what, ex);
        }
    }
}
