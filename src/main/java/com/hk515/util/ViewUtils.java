/*
 * Null-tolerant helpers for common view chores. They attach one click listener to many views by id
 * or by reference, find views, switch an EditText between editable and read-only, set backgrounds
 * across API levels and convert dp to pixels. The Activity variant resolves ids from the window's
 * decor view and then delegates to the root-based variant, which skips ids it cannot find. Most
 * other setOnClickListener-style names are aliases for the three setClickListeners overloads, so
 * those overloads hold the only logic.
 */
package com.hk515.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

/**
 * 视图工具：批量设置点击监听、查找视图、可编辑状态等。
 */
public class ViewUtils {

    /** 为 activity 中这些 id 的视图设置同一个监听；找不到的 id 跳过 */
    public static void setClickListeners(Activity activity, View.OnClickListener listener, int... ids) {
        if (activity == null) {
            return;
        }
        // Searching from the decor view covers the whole window, not only the content layout.
        setClickListeners(activity.getWindow().getDecorView(), listener, ids);
    }

    /** 为 root 之下这些 id 的视图设置同一个监听；找不到的 id 跳过 */
    public static void setClickListeners(View root, View.OnClickListener listener, int... ids) {
        if (root == null || ids == null) {
            return;
        }
        // findViewById returns the first match, so when two views share an id only the first gets
        // the listener; a repeated id is simply looked up again.
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                // A null listener removes the click handler from every view found.
                view.setOnClickListener(listener);
            }
        }
    }

    /** 为这些视图设置同一个监听；null 项跳过 */
    public static void setClickListeners(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setOnClickListeners(Activity activity, View.OnClickListener listener, int... ids) {
        setClickListeners(activity, listener, ids);
    }

    public static void setOnClickListeners(View root, View.OnClickListener listener, int... ids) {
        setClickListeners(root, listener, ids);
    }

    public static void setOnClickListeners(View.OnClickListener listener, View... views) {
        setClickListeners(listener, views);
    }

    public static void setOnClickListenerByIds(Activity activity, View.OnClickListener listener, int... ids) {
        setClickListeners(activity, listener, ids);
    }

    public static void bindClickListeners(Activity activity, View.OnClickListener listener, int... ids) {
        setClickListeners(activity, listener, ids);
    }

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        setClickListeners(listener, views);
    }

    public static void setClickListener(View.OnClickListener listener, View... views) {
        setClickListeners(listener, views);
    }

    public static void setClickListenersForViews(View.OnClickListener listener, View... views) {
        setClickListeners(listener, views);
    }

    public static View findView(View root, int id) {
        // Returns null both when root is null and when no view carries the id.
        return root == null ? null : root.findViewById(id);
    }

    public static View findView(Activity activity, int id) {
        return activity == null ? null : activity.findViewById(id);
    }

    /** 输入框可否编辑：不可编辑时不能获得焦点，也不能输入 */
    public static void setEditable(EditText editText, boolean editable) {
        if (editText == null) {
            return;
        }
        // All four calls take the same value, so passing true restores everything that false
        // switched off.
        editText.setEnabled(editable);
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable background) {
        if (view == null) {
            return;
        }
        // View.setBackground exists from API 16; older releases need the deprecated
        // setBackgroundDrawable, hence the suppressed warning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /** dp 转像素，四舍五入 */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5, and 10 dp gives 15.5, cast to 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
