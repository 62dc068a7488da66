/*
 * Adds nothing to ViewHolder; subclasses hand their item view straight to its constructor.
 */
package com.hk515.framework.view.multy_type_adapter;

import android.view.View;

/**
 * {@link ViewHolder}的简称，供ViewProvider的子类继承
 */
public class Holder extends ViewHolder {
    public Holder(View itemView) {
        super(itemView);
    }
}
