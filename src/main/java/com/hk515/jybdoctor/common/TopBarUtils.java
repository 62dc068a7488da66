/*
 * Wraps the shared top bar layout in a TopbarView whose setters change one or more of the bar's
 * views and return the same instance, so calls can be chained. The TopbarView constructor builds a
 * ViewHolder that binds the bar's views once, and every setter works through those holder fields.
 * fromView and fromActivity find the bar by its container id. setMenu turns the second right
 * button into a menu trigger, and showMenu builds a popup list from TopMenu entries and keeps it
 * in menuWindow. The two interfaces let callers receive bar actions and the index of a picked menu
 * item.
 */
package com.hk515.jybdoctor.common;

import android.view.WindowManager;
import android.content.res.Resources;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.TopMenu;
import com.hk515.util.DisplayUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;

/**
 * 通用的topbar的view
 */
public class TopBarUtils {
    /**
     * The caller must pass a view that contains R.id.container_top_bar; unlike fromActivity, the
     * found result goes to the constructor without a null check.
     */
    public static TopbarView fromView(View view) {
        return new TopbarView(view.findViewById(R.id.container_top_bar));
    }

    /**
     * Returns null when the activity's layout has no container_top_bar, so a caller has to check
     * the result before chaining setters onto it.
     */
    public static TopbarView fromActivity(Activity activity) {
        View topbar = activity.findViewById(R.id.container_top_bar);
        if (topbar != null) {
            return new TopbarView(topbar);
        }
        return null;
    }

    public static class TopbarView {
        /**
         * Bound views of this bar; every setter reads its targets from here.
         */
        public ViewHolder holder;
        /**
         * Popup built by the latest showMenu call, replaced on each call and null until the first
         * one.
         */
        public PopupWindow menuWindow;
        /**
         * Whether makeTransparent's colours are in effect; it lets makeTransparent and makeOpaque
         * skip their work when the bar is already in the requested state.
         */
        private boolean transparent = false;
        /**
         * Set by setActionListener; setting it does not change any view.
         */
        TopbarListener actionListener;

        public TopbarView(View view) {
            this.holder = new ViewHolder(view);
        }

        /**
         * Only top_bar, top_back and top_right get the colorless colour; top_right2, top_right3
         * and top_cancel keep their own backgrounds.
         */
        public TopbarView makeTransparent() {
            if (!transparent) {
                int color = ResourceUtils.getColor(R.color.colorless);
                this.holder.top_bar.setBackgroundColor(color);
                this.holder.top_back.setBackgroundColor(color);
                this.holder.top_right.setBackgroundColor(color);
                this.holder.diviver_top_bar.setVisibility(View.GONE);

                transparent = true;
            }
            return this;
        }

        /**
         * Acts only after makeTransparent has run, because transparent starts false; it then
         * paints the same three views with the white colour resource and shows the divider again.
         */
        public TopbarView makeOpaque() {
            if (transparent) {
                int color = ResourceUtils.getColor(R.color.white);
                this.holder.top_bar.setBackgroundColor(color);
                this.holder.top_back.setBackgroundColor(color);
                this.holder.top_right.setBackgroundColor(color);
                this.holder.diviver_top_bar.setVisibility(View.VISIBLE);

                transparent = false;
            }
            return this;
        }


        /**
         * A null or empty title leaves the current text as it is, so this call cannot clear the
         * title.
         */
        public TopbarView setTitle(String title) {
            if (!StringUtils2.isEmpty(title)) {
                // Titles over 11 characters keep their first 10 plus an ellipsis: a 12-character
                // title shows as 11 characters (10 + "…"), while an 11-character title is shown
                // whole.
                if (title.length() > 11) {
                    title = title.substring(0, 10) + "…";
                }
                holder.top_title.setText(title);
            }
            return this;
        }

        /**
         * colorId is a colour resource id, resolved through ResourceUtils.getColor, the same way
         * makeTransparent resolves R.color.colorless.
         */
        public TopbarView setTitleColor(int colorId) {
            holder.top_title.setTextColor(ResourceUtils.getColor(colorId));
            return this;
        }

        public TopbarView setTitleVisible(boolean visible) {
            holder.top_title.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Showing the text button hides top_right2 so the two do not overlap; top_right3 is left
         * as it is.
         */
        public TopbarView setRightText(String text, View.OnClickListener listener) {
            Button top_right = holder.top_right;
            top_right.setVisibility(View.VISIBLE);
            top_right.setText(text);
            top_right.setOnClickListener(listener);
            holder.top_right2.setVisibility(View.GONE);
            return this;
        }

        /**
         * color is a colour resource id, resolved through ResourceUtils like the title colour.
         */
        public TopbarView setRightTextColor(int color) {
            holder.top_right.setTextColor(ResourceUtils.getColor(color));
            return this;
        }

        public TopbarView setRight2Background(int color) {
            holder.top_right2.setBackgroundColor(ResourceUtils.getColor(color));
            return this;
        }

        public TopbarView setBarVisible(boolean visible) {
            holder.top_bar.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Swaps the back arrow for the cancel button; only setBackVisible(true) shows top_back
         * again.
         */
        public TopbarView setCancelListener(View.OnClickListener listener) {
            holder.top_back.setVisibility(View.GONE);
            Button top_cancel = holder.top_cancel;
            top_cancel.setVisibility(View.VISIBLE);
            top_cancel.setOnClickListener(listener);
            return this;
        }

        /**
         * A null listener keeps whatever click listener top_right2 already had; the text button is
         * hidden in either case.
         */
        public TopbarView setRight2Icon(int iconId, View.OnClickListener listener) {
            ImageButton top_right2 = holder.top_right2;
            top_right2.setVisibility(View.VISIBLE);
            top_right2.setImageResource(iconId);
            if (listener != null) {
                top_right2.setOnClickListener(listener);
            }
            holder.top_right.setVisibility(View.GONE);
            return this;
        }

        /**
         * Same pattern as setRight2Icon, for the third slot; a null listener keeps the existing
         * one, and top_right is hidden.
         */
        public TopbarView setRight3Icon(int iconId, View.OnClickListener listener) {
            ImageButton top_right3 = holder.top_right3;
            top_right3.setVisibility(View.VISIBLE);
            top_right3.setImageResource(iconId);
            if (listener != null) {
                top_right3.setOnClickListener(listener);
            }
            holder.top_right.setVisibility(View.GONE);
            return this;
        }

        public TopbarView setRightEnabled(boolean enabled) {
            holder.top_right.setEnabled(enabled);
            return this;
        }

        public TopbarView setDividerVisible(boolean visible) {
            holder.diviver_top_bar.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Toggles top_right and top_right2 together, so showing one also shows the other;
         * top_right3 is not affected.
         */
        public TopbarView setRightVisible(boolean visible) {
            holder.top_right.setVisibility(visible ? View.VISIBLE : View.GONE);
            holder.top_right2.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public TopbarView setBackVisible(boolean visible) {
            holder.top_back.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Makes room for the status bar above the bar (its height as top padding) or removes it.
         */
        public TopbarView setStatusBarPadding(boolean padding) {
            // The platform's status bar height is looked up by name; getIdentifier returns 0 when
            // that dimension is missing, and the padding then falls back to 0.
            Resources res = holder.container_top_bar.getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            int height = padding && id > 0 ? res.getDimensionPixelSize(id) : 0;
            // This also sets left, right and bottom padding to 0, overriding any padding the
            // layout gave the container.
            holder.container_top_bar.setPadding(0, height, 0, 0);
            return this;
        }

        /** Lets the window draw under a translucent status bar, or not. */
        public TopbarView setTranslucentStatus(boolean translucent) {
            // Only an Activity context owns a window; for any other context this call changes
            // nothing and still returns this.
            Context context = holder.container_top_bar.getContext();
            if (context instanceof Activity) {
                if (translucent) {
                    ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
            return this;
        }

        /** With a translucent status bar, keeps the bar below it. */
        public TopbarView setFitStatusBar(boolean fit) {
            holder.container_top_bar.setFitsSystemWindows(fit);
            return this;
        }

        public TopbarView setTranslucent(boolean translucent) {
            return translucent ? makeTransparent() : makeOpaque();
        }

        public TopbarView setBackIcon(int iconId) {
            holder.top_back.setImageResource(iconId);
            return this;
        }

        public TopbarView setCloseIcon(int iconId) {
            // top_cancel is a Button rather than an ImageButton, so the icon goes in as its
            // background.
            holder.top_cancel.setBackgroundResource(iconId);
            return this;
        }

        public TopbarView setBackListener(View.OnClickListener listener) {
            holder.top_back.setOnClickListener(listener);
            return this;
        }

        public TopbarView setActionListener(TopbarListener listener) {
            this.actionListener = listener;
            return this;
        }

        /**
         * setRightVisible(false) hides both right slots first, then only top_right2 is shown again
         * as the menu trigger. A menuIcon of 0 picks the default menu selector. The menus, the
         * callback and itemBackgroundId are handed to the click listener attached to top_right2.
         */
        public TopbarView setMenu(int menuIcon, final ArrayList<TopMenu> menus, final TopBarUtils.MenuItemListener menuItemListener, final int itemBackgroundId) {
            setRightVisible(false);
            if (holder.top_right2 != null) {
                holder.top_right2.setVisibility(View.VISIBLE);
                holder.top_right2.setBackgroundResource(R.drawable.selector_top_menu_bg);
                holder.top_right2.setImageResource(menuIcon == 0 ?
                        R.drawable.selector_top_menu : menuIcon);
                holder.top_right2.setOnClickListener(new TopbarItemClickListener(this, menus, menuItemListener, itemBackgroundId));
            }
            return this;
        }

        /**
         * Builds a new popup on every call, fills it with one row per TopMenu and drops it below
         * view. With an empty list the popup is still created and shown, with no rows.
         */
        final void showMenu(Context context, View view, ArrayList<TopMenu> menus,
                                   final MenuItemListener menuItemListener,
                                   PopupWindow.OnDismissListener onDismissListener, int itemBg) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.top_menu, null);
            menuWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // One click listener serves every row; each row is told apart by the index stored in
            // its tag.
            if (menus.size() > 0) {
                TopbarMenuItemClickListener menuItemClickListener = new TopbarMenuItemClickListener(this, menuItemListener);
                int paddingLeft = DisplayUtils.dp2px(15f);
                int paddingBottom = DisplayUtils.dp2px(10f);
                for (int i = 0; i < menus.size(); i++) {
                    View item = LayoutInflater.from(context).inflate(R.layout.top_menu_item, null);
                    TopMenu menu = menus.get(i);
                    TextView text = (TextView) item.findViewById(R.id.text);
                    text.setText(menu.getText());
                    // An entry with image id 0 gets no icon; its text gets 15dp left and 10dp top
                    // and bottom padding and a 16sp size instead.
                    if (menu.getImageId() != 0) {
                        ImageView image = (ImageView) item.findViewById(R.id.image);
                        image.setImageResource(menu.getImageId());
                    } else {
                        text.setPadding(paddingLeft, paddingBottom, 0, paddingBottom);
                        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    }
                    item.setTag(i);
                    item.setOnClickListener(menuItemClickListener);
                    // An itemBg of 0 falls back to the default middle-item selector.
                    item.setBackgroundResource(itemBg == 0 ? R.drawable.selector_top_menu_item_middle : itemBg);
                    layout.addView(item);
                }
            }
            // Being focusable and touchable outside lets a tap outside the popup or a back press
            // close it, which then calls onDismissListener.
            menuWindow.setOnDismissListener(onDismissListener);
            menuWindow.setFocusable(true);
            menuWindow.setOutsideTouchable(true);
            // 0xffffff has a zero alpha byte, so this background is fully transparent; a
            // background drawable is set because a PopupWindow needs one to react to outside
            // touches on older platform versions.
            menuWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
            // Measuring first gives the content a width before it is shown, and the offset below
            // needs that width.
            menuWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // With a null anchor the popup is built and kept in menuWindow but never shown.
            if (view != null) {
                // An x offset of anchor width minus popup width lines up the popup's right edge
                // with the anchor's: a 48px anchor and a 300px popup give −252.
                menuWindow.showAsDropDown(view,
                        -menuWindow.getContentView().getMeasuredWidth()+ view.getWidth(), 0);
            }
        }

        /**
         * Holds the bar's views in public fields so TopbarView and callers can reach them
         * directly.
         */
        public static class ViewHolder {
            @Bind(R.id.container_top_bar)
            public View container_top_bar;
            @Bind(R.id.top_bar)
            public View top_bar;
            @Bind(R.id.top_back)
            public ImageButton top_back;
            @Bind(R.id.top_cancel)
            public Button top_cancel;
            @Bind(R.id.top_title)
            public TextView top_title;
            @Bind(R.id.top_right2)
            public ImageButton top_right2;
            @Bind(R.id.top_right3)
            public ImageButton top_right3;
            @Bind(R.id.top_right)
            public Button top_right;
            @Bind(R.id.bub_top_right)
            public ImageView bub_top_right;
            @Bind(R.id.diviver_top_bar)
            public View diviver_top_bar;
            @Bind(R.id.rl_experience)
            public ViewGroup rl_experience;
            @Bind(R.id.text_experience)
            public TextView text_experience;

            /**
             * Binds against view, so every id must be found inside the container passed in.
             */
            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Callback type for the bar's two actions, stored through setActionListener.
     */
    public interface TopbarListener {
        void onPrimaryAction();
        void onSecondaryAction();
    }

    /**
     * position identifies a menu entry in the list given to setMenu.
     */
    public interface MenuItemListener {
        void onMenuItemSelected(int position);
    }

}
