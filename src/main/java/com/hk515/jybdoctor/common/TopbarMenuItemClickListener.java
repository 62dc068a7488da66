/*
 * Handles a tap on a row of the top-bar popup menu by reporting the row's index to the menu
 * listener and then closing the popup.
 */
package com.hk515.jybdoctor.common;

import android.view.View;

/**
 * Listener for menu item click
 */
class TopbarMenuItemClickListener implements View.OnClickListener {

    final TopBarUtils.TopbarView topbarView;
    final TopBarUtils.MenuItemListener listener;

    TopbarMenuItemClickListener(TopBarUtils.TopbarView topbarView, TopBarUtils.MenuItemListener listener) {
        this.topbarView = topbarView;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        Object obj = view.getTag();

        // The row's tag is cast to Integer as the selected index; rows without a tag only close
        // the menu.
        if (null != obj) {
            listener.onMenuItemSelected((Integer) obj);
        }

        // Closing the window triggers its dismiss listener, which for top-bar items deselects the
        // item.
        if (null != topbarView.menuWindow && topbarView.menuWindow.isShowing()) {
            topbarView.menuWindow.dismiss();
        }
    }

}
