/*
 * Builds and shows the app's alert, list, date, input, password, text-size and edit dialogs, plus
 * a floating overlay window, all through static methods. The many convenience methods only fill in
 * default labels and flags. They fall through to four builder-based methods that attach small
 * listener classes. Each listener carries the caller's dialogTag and hands it back through
 * ChoiceCallback, so one callback can tell dialogs apart. The static fields dialog, editText and
 * popupWindow keep the latest date, input, password or edit dialog, its text field and the
 * overlay, and dismissDialogs releases the first two. Every show call is wrapped in try/catch, so
 * a failed show is logged or swallowed rather than thrown.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.home.tools.view.DateAdapter;
import com.hk515.jybdoctor.views.AlertDialogBuilder;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;

import java.util.List;

/**
 * 对话框使用的帮助类
 * <p>
 * 此类屏蔽了部分非绘图的逻辑如：监听交互、进行弹出操作等
 */
public class DialogHelper {

    /**
     * Latest dialog from showDateDialog, showInputDialog, showPasswordValidateDialog or
     * showEditDialog; each of those calls overwrites it, and dismissDialogs dismisses and nulls
     * it. showItemListDialog and showTextSizeDialog declare a local dialog of the same name, so
     * their dialogs never land here.
     */
    public static Dialog dialog;
    /**
     * Text field of the latest input, password or edit dialog, reassigned by each of those three
     * methods and set to null by dismissDialogs whether or not a dialog was open.
     */
    public static EditText editText;
    /**
     * Overlay created by the last showFloatingWindow call whose type matched a case; a call with
     * an unmatched type leaves it untouched.
     */
    public static PopupWindow popupWindow;

    /**
     * 显示无取消按钮的对话框
     *
     * @param activity  用于弹出对话框的Activity
     * @param dialogTag 用于区分不同业务对象的Tag
     * @param title     对话框的标题
     * @param text      文字提示确认信息
     * @param callback  单选弹窗回调
     */
    public static void showConfirmDialog(Activity activity, final int dialogTag, String title, String text,
                                         @Nullable ChoiceCallback callback) {
        // Single-button path through showCustomDialog into showCheckableDialog with cancelable
        // fixed to true, where a DismissCallbackAdapter turns any closing into
        // onCancel(dialogTag).
        DialogHelper.showCustomDialog(activity, dialogTag, title, text, "知道了", callback);
    }

    /**
     * 显示无取消按钮的对话框
     *
     * @param activity  用于弹出对话框的Activity
     * @param dialogTag 用于区分不同业务对象的Tag
     * @param text      文字提示确认信息
     * @param callback  单选弹窗回调
     */
    public static void showSingleDialog(Activity activity, final int dialogTag, String text,
                                        @Nullable ChoiceCallback callback) {
        // Goes to showNoticeDialog, which sets no title, unlike the titled overload above that
        // uses the same fixed button label.
        DialogHelper.showNoticeDialog(activity, dialogTag, text, "知道了", callback);
    }

    /**
     * 显示带“取消”、“确定”的确认对话框
     */
    public static void showConfirmDialog(Activity activity, final int dialogTag, String text,
                                         @Nullable ChoiceCallback callback) {
        // Same result as showCancelConfirm; both end in showTwoButtonDialog with the default
        // cancel and confirm labels.
        DialogHelper.showCancelConfirm(activity, dialogTag, text, callback);
    }

    /**
     * 显示自定义“取消”、“确定”按钮文字的确认对话框
     */
    public static void showConfirmDialog(Activity activity, final int dialogTag, String text, String cancel,
                                         String confirm, @Nullable ChoiceCallback callback) {
        // Only this overload lets the caller choose both button labels; it goes straight to
        // showTwoButtonDialog, which sets no title.
        DialogHelper.showTwoButtonDialog(activity, dialogTag, text, cancel, confirm, callback);
    }

    /**
     * 显示带“取消”、“确定”的对话框
     *
     * @param activity  用于弹出对话框的Activity
     * @param dialogTag 用于区分不同业务对象的Tag
     * @param text      文字提示确认信息
     * @param callback  单选弹窗回调
     */
    public static void showCancelConfirm(Activity activity, final int dialogTag, String text,
                                         @Nullable ChoiceCallback callback) {
        // Fixed labels and no title; the confirm button reports onConfirm(dialogTag) through
        // ConfirmClickListener.
        DialogHelper.showTwoButtonDialog(activity, dialogTag, text, "取消", "确定", callback);
    }

    /**
     * 显示有标题、文字提示信息、取消和确定按钮的对话框
     *
     * @param activity       用于弹出对话框的Activity
     * @param dialogTag      用于区分不同业务对象的Tag
     * @param title           对话框的标题
     * @param text      文字提示确认信息
     * @param callback  单选弹窗回调
     */
    public static void showCancelConfirmWithText(Activity activity, final int dialogTag, String title, String text, @Nullable ChoiceCallback callback) {
        // Titled variant: passes the default labels to showTwoButtonDialogFull and from there to
        // showFullDialog.
        DialogHelper.showTwoButtonDialogFull(activity, dialogTag, title, text, "取消", "确定", callback);
    }

    /**
     * 显示自定义按钮文字的带有标题的对话框
     *
     * @param activity  用于弹出对话框的Activity
     * @param dialogTag 用于区分不同业务对象的Tag
     * @param title     对话框的标题
     * @param text      文字提示确认信息
     * @param cancel    “取消”按钮的文字
     * @param confirm   “确定”按钮的文字
     * @param callback  单选弹窗回调
     */
    public static void showTwoButtonDialogFull(Activity activity, final int dialogTag, String title, String text,
                                               String cancel, String confirm, @Nullable ChoiceCallback callback) {
        // Both flags are true, so the dialog is cancelable and showFullDialog attaches its
        // DialogItemDismissListener with the callback and dialogTag.
        DialogHelper.showFullDialog(activity, dialogTag, title, text, cancel, confirm, true, true, callback);
    }

    /**
     * 显示自定义“确定”按钮的对话框
     *
     * @param activity  用于弹出对话框的activity
     * @param dialogTag 用于区分不同业务对象的tag
     * @param title     对话框标题
     * @param text      文字提示信息
     * @param confirm   “确定”按钮的文字
     * @param callback  单选弹窗回调
     */
    public static void showCustomDialog(Activity activity, final int dialogTag, String title, String text, String confirm, @Nullable ChoiceCallback callback) {
        // The confirm label becomes the only button, and cancelable is fixed to true.
        DialogHelper.showCheckableDialog(activity, dialogTag, title, text, confirm, true, callback);
    }

    /**
     * 显示完整对话框
     *
     * @param activity        用于弹出对话框的Activity
     * @param dialogTag       用于区分不同业务对象的Tag
     * @param title           对话框的标题
     * @param text            文字提示信息
     * @param confirm         确定按钮的文字
     * @param cancelOnTouchOn 对话框是否可取消
     * @param callback        单选弹窗回调
     */
    public static void showCheckableDialog(Activity activity, final int dialogTag, String title, String text, String confirm,
                                           boolean cancelOnTouchOn, @Nullable ChoiceCallback callback) {

        AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle(title).setMessage(text);
        // The builder itself goes to ItemChoiceClickListener, and dialogTag rides along as the
        // position both listeners hand back; setCancelable takes the caller's flag.
        builder.setPositiveButton(confirm, new ItemChoiceClickListener(builder, callback, dialogTag))
                .setOnDismissListener(new DismissCallbackAdapter(callback, dialogTag)).setCancelable(cancelOnTouchOn);

        // A failed show is only logged; the caller gets no exception and no callback from this
        // method.
        try {
            builder.show();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 显示完整对话框
     *
     * @param activity        用于弹出对话框的Activity
     * @param dialogTag       用于区分不同业务对象的Tag
     * @param text            文字提示信息
     * @param confirm         确定按钮的文字
     * @param callback        单选弹窗回调
     */
    public static void showNoticeDialog(Activity activity, final int dialogTag, String text, String confirm, @Nullable ChoiceCallback callback) {
        // No title is set here, so the dialog shows only the message and one button.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity).setMessage(text);

        // IndexDismissListener is attached on every call, unlike showFullDialog, which attaches
        // its dismiss listener only when asked.
        builder.setPositiveButton(confirm, new ConfirmDialogClickListener(builder, callback, dialogTag))
                .setOnDismissListener(new IndexDismissListener(callback, dialogTag)).setCancelable(true);

        // Unlike showCheckableDialog, a failed show here is swallowed without logging.
        try {
            builder.show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示完整对话框
     *
     * @param activity        用于弹出对话框的Activity
     * @param dialogTag       用于区分不同业务对象的Tag
     * @param title           对话框的标题
     * @param text            文字提示信息
     * @param dismiss         取消按钮的文字
     * @param confirm         确定按钮的文字
     * @param cancelOnTouchOn 对话框是否可取消
     * @param closeForBack    对话框关闭时是否回调取消
     * @param callback        单选弹窗回调
     */
    public static void showFullDialog(Activity activity, final int dialogTag, String title, String text, String dismiss, String confirm, boolean cancelOnTouchOn,
                                      boolean closeForBack, @Nullable ChoiceCallback callback) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle(title).setMessage(text);

        // Positive and negative buttons get separate listener classes that share the builder, the
        // callback and dialogTag; setCancelable takes the caller's flag.
        builder.setPositiveButton(confirm, new SelectDialogClickListener(builder, callback, dialogTag))
                .setNegativeButton(dismiss, new CancelDialogClickListener(builder, callback, dialogTag)).setCancelable(cancelOnTouchOn);

        // With closeForBack false no dismiss listener is set, so closing the dialog other than
        // through a button calls nothing from this method.
        if (closeForBack) {
            builder.setOnDismissListener(new DialogItemDismissListener(callback, dialogTag));
        }

        try {
            builder.show();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 显示两个参数的对话框
     *
     * @param activity  用于弹出对话框的Activity
     * @param dialogTag 用于区分不同业务对象的Tag
     * @param text      文字提示信息
     * @param dismiss   取消按钮的文字
     * @param confirm   确定按钮的文字
     * @param callback  单选弹窗回调
     */
    public static void showTwoButtonDialog(Activity activity, final int dialogTag, String text, String dismiss, String confirm, @Nullable ChoiceCallback callback) {
        // Untitled two-button dialog used by the showConfirmDialog overloads and
        // showCancelConfirm.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity).setMessage(text);

        // ConfirmClickListener calls clearOnDismissListener before dismiss and then
        // onConfirm(dialogTag), taking the DialogIndexDismissListener set below off the builder
        // ahead of that dismissal.
        builder.setPositiveButton(confirm, new ConfirmClickListener(builder, callback, dialogTag))
                .setNegativeButton(dismiss, new DialogCancelClickListener(builder, callback, dialogTag))
                .setOnDismissListener(new DialogIndexDismissListener(callback, dialogTag)).setCancelable(true);

        // Show failures are swallowed without logging.
        try {
            builder.show();
        } catch (Exception e) {
        }
    }


    /**
     * Receives the zero-based row index from showItemListDialog, counted in the order of the
     * string array.
     */
    public interface ItemSelectCallback {
        void onItemSelected(int position);
    }


    /**
     * 创建带标题的列表对话框，标题为空时显示“提示”
     *
     * @param activity     用于弹出对话框的Activity
     * @param firstItems   对话框的标题
     * @param selectedItem 列表各项的文字
     * @param callback     列表选中回调
     */
    public static void showItemListDialog(Activity activity, String firstItems, String[] selectedItem, ItemSelectCallback callback) {
        // firstItems is the title text and selectedItem holds one string per row; rows are
        // inflated into the container in array order.
        LayoutInflater inflater = activity.getLayoutInflater();
        // A local Dialog shadows the static field, so dismissDialogs cannot close this list.
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_common_item_with_title);

        LinearLayout container = dialog.findViewById(R.id.ll_container);
        TextView textTitle = dialog.findViewById(R.id.text_title);

        // Back and an outside tap both close the list, and nothing in this method reports that to
        // the callback.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        textTitle.setText(StringUtils2.isEmpty(firstItems) ? "提示" : firstItems);

        // A null array throws here; an empty one yields a dialog with just the title.
        int count = selectedItem.length;

        for (int i = 0; i < count; i++) {
            View dialogItem = inflater.inflate(R.layout.top_more_item, null);
            dialogItem.setBackgroundResource(R.drawable.selector_bg_list_item);
            TextView textItem = dialogItem.findViewById(R.id.txt_alert_item);
            textItem.setText(selectedItem[i]);
            textItem.setTextColor(ResourceUtils.getColor(R.color.text_title));
            // Only the first row's divider can be hidden, and only when the title is empty; every
            // other row keeps its divider.
            if (i == 0) {
                View divider = dialogItem.findViewById(R.id.line);
                if (StringUtils2.isEmpty(firstItems)) {
                    divider.setVisibility(View.GONE);
                }
            }
            // Each listener captures its own index i, so the third string yields onItemSelected(2)
            // after the dialog is dismissed.
            dialogItem.setOnClickListener(new DialogItemClickListener(dialog, callback, i));
            container.addView(dialogItem);
        }

        // Dialog window width is 80% of the screen width, for example 1080 px gives 864 px.
        setDialogWidth(activity, dialog, 0.8f);

        KeyboardUtils.hideSoftInput(activity);
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Check-mark view of the row matching the saved text size in the latest showTextSizeDialog
     * call; being static, it outlives that dialog and keeps its old value when the saved position
     * matches no row.
     */
    static View checkedImage;

    /**
     * 用于记录当前选中的日期
     */
    static int selectedDate = 0;

    /**
     * 显示时间选择器
     *
     * @param activity   用于弹出对话框的Activity
     * @param data       日期列表数据
     * @param visit_time 日期显示的控件
     * @param next       确认时一并传入的控件
     */
    public static void showDateDialog(final Activity activity, List<String> data, final TextView visit_time, TextView next) {
        // Replaces the static dialog, so a later dismissDialogs closes this date picker.
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialogday_week_month);
        ListView listview = dialog.findViewById(R.id.list);
        final TextView date1 = dialog.findViewById(R.id.txt_date1);
        final TextView date2 = dialog.findViewById(R.id.txt_date2);
        final TextView date3 = dialog.findViewById(R.id.txt_date3);
        // The three tabs get separate listener classes, each holding visit_time and all three
        // tabs; the first tab's DateTabClickListener stores time type 1 on visit_time and
        // highlights tab 1.
        date1.setOnClickListener(new DateTabClickListener(visit_time, activity, date1, date2, date3));
        date2.setOnClickListener(new TimeUnitWeekClickListener(visit_time, activity, date1, date2, date3));
        date3.setOnClickListener(new TimeUnitMonthClickListener(visit_time, activity, date1, date2, date3));
        dialog.findViewById(R.id.iscancel).setOnClickListener(new ResetOnClickListener(activity));
        // visit_time carries the time-type and list-index tags that this method reads back when
        // the picker next opens; next is handed over with it.
        dialog.findViewById(R.id.istrue).setOnClickListener(new ConfirmTimeClickListener(visit_time, next, activity));

        // DateAdapter renders data; its Select_Date field marks the highlighted row and is set
        // below from the stored index.
        final DateAdapter date = new DateAdapter(activity, data);
        listview.setAdapter(date);
        listview.setOnItemClickListener(new DateItemClickListener(date));
        // Cancelling the dialog uses ResetOnCancelListener, the cancel-listener counterpart of the
        // ResetOnClickListener on the cancel button; both hold only the activity.
        dialog.setOnCancelListener(new ResetOnCancelListener(activity));

        // A stored time type restores the tab highlight; without one, type 1 is stored as the
        // default but the tabs keep their layout colours until a tab is tapped. The tag must be an
        // Integer, since it is cast to int.
        if (visit_time.getTag(R.id.TAG_VISIT_MODEL_TIME_TYPE) != null) {
            LogUtils.error("TAG_VISIT_MODEL_TIME_TYPE---" + (int) visit_time.getTag(R.id.TAG_VISIT_MODEL_TIME_TYPE));
            highlightDateTab(activity, date1, date2, date3, (int) visit_time.getTag(R.id.TAG_VISIT_MODEL_TIME_TYPE));
        } else {
            visit_time.setTag(R.id.TAG_VISIT_MODEL_TIME_TYPE, 1);
        }

        // The stored list index is treated as one-based: a stored 3 sets Select_Date to 2 and
        // scrolls the list to row 2, and the value is also copied into the static selectedDate.
        // Without the tag the adapter keeps its own default selection.
        if (visit_time.getTag(R.id.TAG_VISIT_MODEL_LIST_SELECTED_INDEX) != null) {
            selectedDate = (int) visit_time.getTag(R.id.TAG_VISIT_MODEL_LIST_SELECTED_INDEX);
            date.Select_Date = selectedDate - 1;
            listview.setSelection(selectedDate - 1);
            // Redraws the rows so the new Select_Date is shown.
            date.notifyDataSetChanged();
        }

        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Greys all three tabs first, then turns the one matching type blue: 1, 2 or 3 picks the
     * first, second or third tab, and any other value leaves all three grey. Called by
     * showDateDialog to restore the stored type and by DateTabClickListener.
     */
    public static void highlightDateTab(Activity activity, TextView date1, TextView date2, TextView date3, int type) {
        date1.setTextColor(ResourceUtils.getColor(R.color.half_colorless));
        date2.setTextColor(ResourceUtils.getColor(R.color.half_colorless));
        date3.setTextColor(ResourceUtils.getColor(R.color.half_colorless));
        switch (type) {
            case 1:
                date1.setTextColor(ResourceUtils.getColor(R.color.text_blue));
                break;
            case 2:
                date2.setTextColor(ResourceUtils.getColor(R.color.text_blue));
                break;
            case 3:
                date3.setTextColor(ResourceUtils.getColor(R.color.text_blue));
                break;
        }
    }

    /**
     * Result interface handed to the listeners of showInputDialog and showPasswordValidateDialog.
     */
    public interface InputCallback {

        void onResult(Object content);

        void onCancel();
    }

    /**
     * The int passed to both methods is the dialogTag given to the show method, so one callback
     * can serve several dialogs and tell them apart by tag.
     */
    public interface ChoiceCallback {
        void onConfirm(int tag);

        void onCancel(int tag);
    }

    /**
     * 显示一个输入框的对话框
     */
    public static void showInputDialog(final Activity activity, final InputCallback callback, String text, String content) {
        // Overwrites the static dialog and editText, so only the latest input dialog can be closed
        // by dismissDialogs.
        dialog = new Dialog(activity, R.style.dialog);

        dialog.setContentView(R.layout.dialog_add_number_commit);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        editText = dialog.findViewById(R.id.edit);
        TextView text_time = dialog.findViewById(R.id.text_time);
        text_time.setText(text);
        editText.setText(content);
        // The keyboard action, the OK button and the cancel button each get their own listener
        // built from the callback and the activity.
        editText.setOnEditorActionListener(new EditorActionSubmitListener(callback, activity));
        btn_ok.setOnClickListener(new SubmitClickListener(callback, activity));
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new ConfirmClickListener2(callback, activity));
        // Shows the soft keyboard together with the dialog and resizes the window so the field
        // stays above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Back or other cancellation goes through CancelDialogListener, separate from the cancel
        // button's listener.
        dialog.setOnCancelListener(new CancelDialogListener(callback, activity));

        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示密码重新验证的弹框
     *
     * @param activity 用于弹出对话框的Activity
     * @param listener 输入结果回调
     */
    public static void showPasswordDialog(Activity activity, InputCallback listener) {

        // Fixed title and hint, empty initial text, a 16-character limit and a hidden-text
        // password input type.
        DialogHelper.showPasswordValidateDialog(activity, "验证身份", "请输入您的登录密码", "", 16,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, listener);
    }

    /**
     * 显示密码验证窗口
     *
     * @param activity 用于弹出对话框的Activity
     * @param title    对话框的标题
     * @param hint     输入框提示
     * @param text     输入框初始文字
     * @param max      输入限制长度
     * @param type     输入框的输入类型
     * @param listener 输入结果回调
     */
    public static void showPasswordValidateDialog(Activity activity, String title, String hint, String text, int max, int type, final InputCallback listener) {
        dialog = new Dialog(activity, R.style.dialog);

        dialog.setContentView(R.layout.dialog_password_validate);
        dialog.setCancelable(true);
        // Back can close the dialog, but a tap outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        editText = dialog.findViewById(R.id.edit_password);
        // LengthFilter cuts typed or pasted text to max characters, for example 16 from
        // showPasswordDialog; setFilters replaces any filters the field already had.
        InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(max)};
        editText.setFilters(inputFilters);
        editText.setInputType(type);
        editText.setHint(hint);
        editText.setText(text);
        // text must not be null, since its length sets the caret; the caret goes to the end of the
        // initial text.
        editText.setSelection(text.length());
        TextView tevTitle = dialog.findViewById(R.id.tev_title);
        tevTitle.setText(title);
        // The keyboard action and the OK button use different listener classes that both take only
        // the callback; the cancel button also gets the activity.
        editText.setOnEditorActionListener(new EditorActionListener(listener));
        btn_ok.setOnClickListener(new ClickCallbackListener(listener));
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new ConfirmDialogClickListener2(listener, activity));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnCancelListener(new DialogCancelListener(listener, activity));

        // Width is fixed at 80% of the screen before showing.
        setDialogWidth(activity, dialog, 0.8f);

        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Sets the window width to screen width times widthRatio, truncated to an int: 1080 px and
     * 0.8f give 864. Height and other attributes are kept because the existing attributes object
     * is edited and written back; the dialog must already have a window.
     */
    public static void setDialogWidth(Activity activity, Dialog dialog, float widthRatio) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = (int) (ScreenUtils.getScreenWidth() * widthRatio);
        lp.width = width;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * titles and textSize are parallel arrays: row i shows titles[i] at textSize[i] sp, so
     * textSize needs at least as many entries as titles.
     */
    public static void showTextSizeDialog(final Activity activity, String[] titles, final float[] textSize) {
        // Local dialog, not the static field, so dismissDialogs does not close it.
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_select_text_size_layout);
        LinearLayout container = dialog.findViewById(R.id.ll_container);
        // Saved row index under CHAT_TEXT_SIZE_POSITION, defaulting to 1, the second row, when
        // nothing is saved.
        int position = PreferencesUtils.getDefaultInt("CHAT_TEXT_SIZE_POSITION", 1);
        for (int i = 0; i < titles.length; i++) {
            View root = LayoutInflater.from(activity).inflate(R.layout.item_single_text_selected, null);
            // The first row never shows a divider.
            if (i == 0) {
                View divider = root.findViewById(R.id.diviver);
                divider.setVisibility(View.GONE);
            }
            TextView textName = root.findViewById(R.id.text_size_name);
            textName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize[i]);
            textName.setText(titles[i]);
            // Only the saved row shows its check mark and is stored in checkedImage; a saved index
            // outside the array marks no row.
            if (i == position) {
                checkedImage = root.findViewById(R.id.image_checked);
                checkedImage.setVisibility(View.VISIBLE);
            }
            // Each row's listener gets the saved position, its own index i, the size array and the
            // dialog.
            root.findViewById(R.id.ll_selected_item).setOnClickListener(new TextSizeClickListener(position, i, textSize, dialog));
            container.addView(root);
        }

        dialog.getWindow().setWindowAnimations(R.style.MyDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // ClearPopupDismissListener runs on every dismissal of this dialog.
        dialog.setOnDismissListener(new ClearPopupDismissListener());
        setDialogWidth(activity, dialog, 0.8f);

        try {
            dialog.show();
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 显示浮动窗口
     *
     * @param activity  Activity
     * @param type      类型
     * @param x         x坐标点    可不传为0
     * @param y         y坐标点    可不传为0
     * @param view      类型2、3时定位所用的控件
     * @param listener  可不传
     */
    public static PopupWindow showFloatingWindow(Activity activity, int type, int x, int y, View view,
                                                 @Nullable PopupWindow.OnDismissListener listener) {
        // Stays null when type is not 1 to 5, so no overlay is built.
        View contentView = null;
        switch (type) {
            // Type 1 sizes the blocks of layout_floating_main from the screen position of the
            // activity's top_right2 view and from the measured size of one menu row.
            case 1://首页
                View itemText = activity.findViewById(R.id.top_right2);

                int location[] = new int[2];
                itemText.getLocationOnScreen(location);
                // This row is never attached; it is inflated and filled only so measure(0, 0),
                // which means unspecified width and height, can report its natural size.
                View item = LayoutInflater.from(activity).inflate(R.layout.top_menu_item, null);
                TextView cardText = item.findViewById(R.id.text);
                cardText.setText("我的名片");
                ImageView cardImage = item.findViewById(R.id.image);
                cardImage.setImageResource(R.drawable.ic_my_card);
                item.measure(0, 0);

                contentView = activity.getLayoutInflater().inflate(R.layout.layout_floating_main, null);
                View blockTop1 = contentView.findViewById(R.id.block_top_1);
                View blockTop2 = contentView.findViewById(R.id.block_top_2);
                View blockMiddle3 = contentView.findViewById(R.id.block_middle_3);
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) blockTop1.getLayoutParams();
                // The overlay is shown at y equal to the status bar height, so heights measured
                // from the screen top subtract it: anchor y 210 and status bar 60 give 150.
                params1.height = location[1] - ScreenUtils.getStatusBarHeight();
                blockTop1.setLayoutParams(params1);

                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) blockTop2.getLayoutParams();
                // The second block matches the anchor's left offset and height, for example x 900
                // gives width 900.
                params2.width = location[0];
                params2.height = itemText.getHeight();
                blockTop2.setLayoutParams(params2);
                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) blockMiddle3.getLayoutParams();
                // The middle block spans the screen width minus one row width and is two rows
                // tall, for example 1080 minus a 360 px row gives 720.
                params3.width = ScreenUtils.getScreenWidth() - item.getMeasuredWidth();
                params3.height = item.getMeasuredHeight() * 2;
                blockMiddle3.setLayoutParams(params3);

                ImageView tipImage = contentView.findViewById(R.id.iv_tip);
                tipImage.setImageResource(R.drawable.floating_my_card);
                RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) tipImage.getLayoutParams();
                // The tip image's right margin is half a row width.
                ivParams.setMargins(0, 0, item.getMeasuredWidth() / 2, 0);
                tipImage.setLayoutParams(ivParams);
                break;
            // Types 2 and 3 share one layout and differ only in the tip image; both need a
            // non-null view to position against.
            case 2:
            case 3:
                contentView = activity.getLayoutInflater().inflate(R.layout.layout_floating_mine, null);
                ImageView imageView = contentView.findViewById(R.id.iv_tip);
                if (type == 2) {
                    imageView.setImageResource(R.drawable.floating_doctor_tools);
                } else {
                    imageView.setImageResource(R.drawable.floating_patient_service);
                }

                int[] location1 = new int[2];
                // Window coordinates are used here, while types 1 and 5 use screen coordinates.
                view.getLocationInWindow(location1);

                View background_top = contentView.findViewById(R.id.background_top);
                View background_bottom = contentView.findViewById(R.id.background_bottom);

                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) background_top.getLayoutParams();
                p.height = location1[1] - ScreenUtils.getStatusBarHeight();

                RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) background_bottom.getLayoutParams();
                // The top and bottom backgrounds leave a band exactly as tall as view at its
                // position: screen height 1920, status bar 60, view y 500 and height 200 give top
                // 440 and bottom 1220, and 440 + 200 + 1220 = 1860, the overlay's height.
                p2.height = ScreenUtils.getScreenHeight() - location1[1] - view.getHeight();

                background_top.setLayoutParams(p);
                background_bottom.setLayoutParams(p2);
                break;
            // Type 4 sizes its blocks from two views of the activity: block_1 is as tall as
            // vsitstencil's y minus the status bar, block_2 spans from vsitstencil's top to
            // visitplan's top and from vsitstencil's left edge to the screen's right edge, and the
            // bottom background starts below vsitstencil.
            case 4://医生工具
                contentView = activity.getLayoutInflater().inflate(R.layout.layout_floating_doctor_tools, null);
                ImageView imageView4 = contentView.findViewById(R.id.iv_tip);
                imageView4.setImageResource(R.drawable.floating_follow);

                View visitplan = activity.findViewById(R.id.visitplan);
                View vsitstencil = activity.findViewById(R.id.vsitstencil);

                int[] location_1 = new int[2];
                visitplan.getLocationInWindow(location_1);
                int[] location_2 = new int[2];
                vsitstencil.getLocationInWindow(location_2);

                View block_1 = contentView.findViewById(R.id.block_1);
                View block_2 = contentView.findViewById(R.id.block_2);
                View background_bottom2 = contentView.findViewById(R.id.background_bottom);

                RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) block_1.getLayoutParams();
                params_1.height = location_2[1] - ScreenUtils.getStatusBarHeight();

                RelativeLayout.LayoutParams params_2 = (RelativeLayout.LayoutParams) block_2.getLayoutParams();
                params_2.height = location_1[1] - location_2[1];
                params_2.width = ScreenUtils.getScreenWidth() - location_2[0];

                RelativeLayout.LayoutParams params_3 = (RelativeLayout.LayoutParams) background_bottom2.getLayoutParams();
                params_3.height = ScreenUtils.getScreenHeight() - location_2[1] - vsitstencil.getHeight();

                block_1.setLayoutParams(params_1);
                block_2.setLayoutParams(params_2);
                background_bottom2.setLayoutParams(params_3);
                break;
            // Type 5 repeats type 1 with a middle block three rows tall instead of two and a
            // different tip image.
            case 5:
                View itemText5 = activity.findViewById(R.id.top_right2);

                int location5[] = new int[2];
                itemText5.getLocationOnScreen(location5);
                View item5 = LayoutInflater.from(activity).inflate(R.layout.top_menu_item, null);
                TextView cardText5 = item5.findViewById(R.id.text);
                cardText5.setText("我的名片");
                ImageView cardImage5 = item5.findViewById(R.id.image);
                cardImage5.setImageResource(R.drawable.ic_my_card);
                item5.measure(0, 0);

                contentView = activity.getLayoutInflater().inflate(R.layout.layout_floating_main, null);
                View blockTop1_5 = contentView.findViewById(R.id.block_top_1);
                View blockTop2_5 = contentView.findViewById(R.id.block_top_2);
                View blockMiddle3_5 = contentView.findViewById(R.id.block_middle_3);
                LinearLayout.LayoutParams params1_5 = (LinearLayout.LayoutParams) blockTop1_5.getLayoutParams();
                params1_5.height = location5[1] - ScreenUtils.getStatusBarHeight();
                blockTop1_5.setLayoutParams(params1_5);

                LinearLayout.LayoutParams params2_5 = (LinearLayout.LayoutParams) blockTop2_5.getLayoutParams();
                params2_5.width = location5[0];
                params2_5.height = itemText5.getHeight();
                blockTop2_5.setLayoutParams(params2_5);
                LinearLayout.LayoutParams params3_5 = (LinearLayout.LayoutParams) blockMiddle3_5.getLayoutParams();
                params3_5.width = ScreenUtils.getScreenWidth() - item5.getMeasuredWidth();
                params3_5.height = item5.getMeasuredHeight() * 3;
                blockMiddle3_5.setLayoutParams(params3_5);

                ImageView tipImage5 = contentView.findViewById(R.id.iv_tip);
                tipImage5.setImageResource(R.drawable.floating_patient_chat);
                RelativeLayout.LayoutParams ivParams_5 = (RelativeLayout.LayoutParams) tipImage5.getLayoutParams();
                ivParams_5.setMargins(0, 0, item5.getMeasuredWidth() / 2, 0);
                tipImage5.setLayoutParams(ivParams_5);
                break;
            default:
        }
        if (contentView != null) {
            // The whole overlay is clickable and hands its clicks to DismissPopupClickListener.
            contentView.setOnClickListener(new DismissPopupClickListener());
            // Full screen width and screen height minus the status bar, because the window is
            // placed just under the status bar.
            popupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight());
            // The caller's listener, which may be null, is wrapped rather than set directly.
            popupWindow.setOnDismissListener(new ChainedPopupDismissListener(listener));
            // Focusable and outside-touchable with a transparent ColorDrawable background, so back
            // and taps outside the content can close it.
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.amin_pop_window_floating);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            try {
                // Placed on the decor view at x 0 and y equal to the status bar height; a failed
                // show is logged and the window is still returned.
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, ScreenUtils.getStatusBarHeight());
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        // Returns the static field: for an unmatched type that is the window from an earlier call,
        // or null if there was none.
        return popupWindow;
    }

    /**
     * 显示编辑框对话框
     *
     * @param activity  Activity
     * @param tipText       标题
     * @param hintText      输入框提示
     * @param limitLength        输入限制长度
     * @param okText      编辑确定文字
     * @param okListener        编辑确定监听
     * @param cancelListener     编辑取消监听
     */
    public static void showEditDialog(final Activity activity, String tipText, String hintText, int limitLength, String okText, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // Overwrites the static dialog and editText like the other input dialogs.
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_edt);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        TextView tevTitle = dialog.findViewById(R.id.tev_title);
        // The layout holds two fields; edt_b is shown and edt hidden.
        editText = dialog.findViewById(R.id.edt_b);
        editText.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.edt).setVisibility(View.GONE);
        editText.setHint(hintText);
        InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(limitLength)};
        editText.setFilters(inputFilters);
        // Keyboard actions on the field go to ConsumeEditorActionListener, not to the OK listener.
        editText.setOnEditorActionListener(new ConsumeEditorActionListener());
        btn_ok.setText(okText);
        // The caller's OK listener is wrapped together with the OK button itself.
        btn_ok.setOnClickListener(new DelegatingClickListener(okListener, btn_ok));
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        final View.OnClickListener closeListener = new ActivityClickListener(activity);
        final View.OnClickListener callerCancelListener = cancelListener;
        // Cancel runs the caller's listener first, if one was given, and then always the
        // ActivityClickListener built from the activity.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callerCancelListener != null) {
                    callerCancelListener.onClick(v);
                }
                closeListener.onClick(v);
            }
        });
        tevTitle.setText(tipText);
        tevTitle.setGravity(Gravity.CENTER);
        btn_ok.setTextColor(ResourceUtils.getColor(R.color.text_blue));
        btn_cancel.setTextColor(ResourceUtils.getColor(R.color.text_blue));
        // Unlike the input and password dialogs, no cancel listener and no width are set here.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            dialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Hides the keyboard while the dialog's focused view still has a window token, then dismisses
     * and clears the static dialog; editText is cleared even when no dialog was stored, and
     * dialogs held only in local variables are not touched.
     */
    public static void dismissDialogs(Context context) {
        if (dialog != null) {
            hideKeyboard(context, dialog);
            dialog.dismiss();
            dialog = null;
        }

        if (editText != null) {
            editText = null;
        }
    }

    public static void hideKeyboard(Context context, Dialog dialog) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // When the dialog has no focused view, getCurrentFocus returns null and the resulting
            // NullPointerException is discarded, so the keyboard is left as it is. HIDE_NOT_ALWAYS
            // leaves a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException ex) {
        }
    }
}
