/*
 * Static helpers for the soft keyboard through InputMethodManager. Showing and toggling first give
 * the view focus through requestFocus, since the input method acts on the focused view. Hiding
 * uses the window token of the focused view, or of the decor view when nothing has focus. The
 * extra show and hide methods only forward to showKeyboard or hideKeyboard, and every method does
 * nothing when handed a null activity or view.
 */
package com.hk515.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class KeyboardUtils {

    /**
     * 让输入框获得焦点（光标移到末尾）并弹出软键盘。
     */
    public static void showKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // Focus must come first; the input method shows for the view that has it.
        requestFocus(activity, view);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the input method may
            // decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Activity activity, View view) {
        showKeyboard(activity, view);
    }

    public static void showSoftKeyboard(Activity activity, View view) {
        showKeyboard(activity, view);
    }

    public static void showKeyboardFor(Activity activity, View view) {
        showKeyboard(activity, view);
    }

    public static void focusAndShowKeyboard(Activity activity, View view) {
        showKeyboard(activity, view);
    }

    public static void focusEditText(Activity activity, View view) {
        showKeyboard(activity, view);
    }

    /**
     * 只让输入框获得焦点，光标移到文字末尾，不弹键盘。
     */
    public static void requestFocus(Activity activity, View view) {
        if (view == null) {
            return;
        }
        // Makes views that are not focusable by default, or not in touch mode, able to take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // Puts the cursor after the last character: for "abc" at position 3.
            edit.setSelection(edit.getText().length());
        }
    }

    /** 键盘显示时隐藏，隐藏时对该输入框弹出 */
    public static void toggleSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        requestFocus(activity, view);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED opens the keyboard if closed; HIDE_IMPLICIT_ONLY closes it only if it
            // was opened implicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 隐藏当前窗口的软键盘。
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused the decor view's token still names the same window.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    /** 清空输入框并让它获得焦点、弹出键盘 */
    public static void clearEditText(Activity activity, EditText editText) {
        if (editText == null) {
            return;
        }
        // Cleared before showing, so the keyboard opens on an empty box with the cursor at 0.
        editText.setText("");
        showKeyboard(activity, editText);
    }
}
