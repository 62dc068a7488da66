/*
 * UI-thread runnable created by VcardUpdateFunc. It sets the top bar title to the new name and,
 * once chatAdapter exists, gives the adapter the new avatar URL and redraws the chat.
 */
package com.hk515.jybdoctor.home;

class UpdateVcardRunnable implements Runnable {
    final VcardUpdateFunc ownerFunc;
    final String name;
    final String avatarUrl;

    UpdateVcardRunnable(VcardUpdateFunc ownerFunc, String name, String avatarUrl) {
        this.ownerFunc = ownerFunc;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void run() {
        ownerFunc.activity.topBar.setTitle(name);
        if (ownerFunc.activity.chatAdapter != null) {
            ownerFunc.activity.chatAdapter.setOppositePhotoUrl(avatarUrl);
            ownerFunc.activity.chatAdapter.notifyDataSetChanged();
        }
    }
}
