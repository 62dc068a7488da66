/*
 * Base PopupWindow that stores a title for subclasses. Its show and dismiss overrides only hand
 * straight to PopupWindow, giving subclasses one place to hook in.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow基类
 */
public class BasePopupWindow extends PopupWindow {

    /**
     * popwindow的标题
     */
    protected String title = "";

    /**
     * Creates a popup with no content view or size; these must be set before showing.
     */
    public BasePopupWindow() {
    }

    public BasePopupWindow(Context context, AttributeSet point) {
        super(context, point);
    }

    public BasePopupWindow(Context context, AttributeSet point, int semi) {
        super(context, point, semi);
    }

    public BasePopupWindow(View v, int w, int h) {
        super(v, w, h);
    }

    /**
     * 设置弹出窗的标题
     */
    public void setTitle(String Title) {
        // Only stores the title, which starts out empty; nothing here draws it.
        this.title = Title;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {


        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

}
