/*
 * When a label item is clicked, it becomes editable and its edit box takes keyboard focus; editing
 * is switched on before focus is requested.
 */
package com.hk515.jybdoctor.views.lableview;

import android.view.View;

 class FocusOnClickListener implements View.OnClickListener{

     final LabelItemView lableItem;

     FocusOnClickListener(LabelItemView lableItem) {
        this.lableItem = lableItem;
    }

    @Override
    public void onClick(View view) {
        lableItem.enableEditing();
        lableItem.editText.requestFocus();
    }
}
