/*
 * Toggles a top-bar item between selected and unselected. Selecting it runs the primary action and
 * opens a menu popup. When that popup closes, PopupDismissListener clicks the same view again,
 * which takes the selected branch: deselect and run the secondary action. Each instance fixes the
 * item list, menu listener and position.
 */
package com.hk515.jybdoctor.common;

import android.view.View;

import java.util.ArrayList;

/**
 * Listener for top bar item click
 */
class TopbarItemClickListener implements View.OnClickListener{

    final TopBarUtils.TopbarView topbarView;
    final ArrayList items;
    final TopBarUtils.MenuItemListener listener;
    final int position;

    TopbarItemClickListener(TopBarUtils.TopbarView topbarView, ArrayList items, TopBarUtils.MenuItemListener listener, int position) {
        this.topbarView = topbarView;
        this.items = items;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // A selected view reaches this branch on a second click or through the click
        // PopupDismissListener fires when the menu closes.
        if (view.isSelected()) {
            view.setSelected(false);

            if (null != topbarView.actionListener) {
                topbarView.actionListener.onSecondaryAction();
            }
        } else {
            // set selected status for the clicked item
            view.setSelected(true);

            // Runs before showMenu, so the action happens before the popup appears.
            if (null != topbarView.actionListener) {
                topbarView.actionListener.onPrimaryAction();
            }

            // add listener on menu window dismiss
            topbarView.showMenu(topbarView.holder.container_top_bar.getContext(), view, items, listener, new PopupDismissListener(this, view), position);
        }
    }

}
