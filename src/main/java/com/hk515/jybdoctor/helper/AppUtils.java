/*
 * Static helpers shared by the doctor app's screens: page names for statistics, sizing list views
 * to their rows, pinyin letters and sorting for friend lists, routing message types to activities,
 * adding the logged-in user's id to URLs, dashed input formatting, and gating actions on account
 * and doctor-certification state. Most helpers read the current user from UserSession on each call
 * instead of keeping it. Routing runs from buildJumpIntent into buildDiscoverIntent, which may
 * start an activity itself. The certification check hands dialog clicks to
 * DoctorAuthClickListener, and sorting uses FriendInfoComparator. Two static caches are kept: the
 * channel value and a date formatter.
 */
package com.hk515.jybdoctor.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.discover.DiscoverDetailActivity;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.init.InitActivity;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AppUtils {

    /**
     * Cached channel value; 0 means not loaded yet, so getUmengValue keeps retrying while it stays
     * 0.
     */
    private static int umengValue = 0;

    /**
     * 获取统计的页面name
     *
     * @param className
     * @param toAddHkid
     * @return
     */
    public static String getPageName(Object obj, String className, boolean toAddHkid) {
        // An empty className falls back to the runtime class's simple name, so obj must be
        // non-null in that case.
        if (StringUtils2.isEmpty(className))
            className = obj.getClass().getSimpleName();
        // Result is className, "_" and the user's hkId when logged in and toAddHkid is set, else
        // className plus "_0"; e.g. a page named Home with hkId 7 gives Home_7.
        User user = UserSession.getInstance().getUser();
        if (user != null && toAddHkid) {
            return className + "_" + user.hkId;
        } else {
            return className + "_" + 0;
        }
    }

    /**
     * Sets the list's layout height to the sum of its rows' measured heights so it is tall enough
     * for every row; GONE rows add nothing, and the list must already have layout params.
     */
    public static void setListViewHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view, and measure(0, 0) passes UNSPECIFIED
            // specs so the row reports its natural height; e.g. rows of 40 and 60 plus a GONE row
            // give 100.
            View listItem = adapter.getView(i, null, list);
            if (listItem.getVisibility() != View.GONE) {
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
                LogUtils.error(totalHeight + "--totalHeight");
            }
        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight;
        list.setLayoutParams(params);
    }

    /**
     * Same sum as the one-argument version with heightExtra added; e.g. rows totalling 100 with
     * heightExtra 20 give 120.
     */
    public static void setListViewHeight(ListView list, int heightExtra) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, list);
            if (listItem.getVisibility() != View.GONE) {
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
                LogUtils.error(totalHeight + "--totalHeight");
            }
        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + heightExtra;
        list.setLayoutParams(params);

    }

    /**
     * 0 maps to male, 1 to female, any other value to the undisclosed label.
     */
    public static String getSexText(int sex) {
        if (sex == 0)
            return "男";
        else if (sex == 1)
            return "女";
        else
            return "保密";
    }

    /**
     * 是否体验帐号或者提示
     *
     * @param context
     * @return 正常账号返回true 体验帐号返回false
     */
    public static boolean checkNotExperienceOrToast(Activity context, boolean isToash) {
        // Returns false, with an optional toast, only for a logged-in experience account;
        // logged-out users get true.
        if (UserSession.getInstance().isLogin() && UserSession.getInstance().getUser().isExperience) {
            if (isToash)
                ToastUtils.show(R.string.experience);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否体验帐号或者提示
     *
     * @param context
     * @return 正常账号返回true 体验帐号返回false
     */
    public static boolean checkNotExperience(Activity context) {
        // Same check, always showing the toast for an experience account.
        return checkNotExperienceOrToast(context, true);
    }

    /**
     * 根据消息类型跳转页面
     *
     * @param context：发起跳转的context
     * @param openFrom：打开来源，为2时以FLAG_ACTIVITY_NEW_TASK启动
     * @param type：消息中APP调转的类型
     * @param id：消息中APP调转的类型id
     * @param url：消息中APP调转的类型url
     * @return 启动的Intent；类型未知或已在MainActivity中直接打开详情时返回null
     */
    public static Intent buildJumpIntent(Context context, int openFrom, int type, String id, String url, JSONObject extras) {
        // The intent is started here, not by the caller, so callers must not start it again; a
        // null return means either an unknown type or that the detail screen was already opened.
        Intent intent = null;
        LogUtils.error("TYPE === " + type);
        switch (type) {
            // Types 100 and 9999 open the web page given by url; id is not read for them.
            case 100:
            case 9999:
                //web调转
                intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("EXTRA_DATA", url);
                break;
            case 101:
                //主页 调转
                intent = new Intent(context, MainActivity.class);
                break;
            case 103:
                intent = new Intent(context, MainActivity.class);
                break;
            // 105 opens MainActivity with switch extra 1; 101 and 103 open it with no extras.
            case 105:
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("EXTRA_SIWTCH_ACTIVITY", 1);
                break;
            // 111, 112, 114 and 115 map to discover types 1, 2, 4 and 3.
            case 111:
                intent = buildDiscoverIntent(context, id, 1);
                break;
            case 112:
                intent = buildDiscoverIntent(context, id, 2);
                break;
            case 114:
                intent = buildDiscoverIntent(context, id, 4);
                // Null here means the detail page was already opened from MainActivity, so the
                // source extra is skipped; for 111 and 112 the same null simply skips the start
                // below.
                if (intent == null)
                    return null;
                // Source is recorded as 1 when openFrom is 1, and as 3 for any other openFrom.
                intent.putExtra("STATISTICS_SORCE", openFrom == 1 ? 1 : 3);
                break;
            case 115:
                intent = buildDiscoverIntent(context, id, 3);
                if (intent == null)
                    return null;
                intent.putExtra("STATISTICS_SORCE", openFrom == 1 ? 1 : 3);
                break;
            case 199:
                intent = new Intent(context, InitActivity.class);
                break;
            default:
                intent = null;
                break;
        }
        if (intent != null) {
            //openFrom为2时需以新任务启动
            if (openFrom == 2)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return intent;
    }

    /**
     * From inside MainActivity the detail screen starts at once with source 1 and null is
     * returned; from any other context a MainActivity intent carrying the type, the id and switch
     * extra 3 is returned for the caller to start.
     */
    private static Intent buildDiscoverIntent(Context context, String id, int discoverType) {
        Intent intent = null;
        if (context instanceof MainActivity) {
            intent = new Intent(context, DiscoverDetailActivity.class);
            intent.putExtra("ACTIVITY_TYPE", discoverType);
            intent.putExtra("STATISTICS_SORCE", 1);
            intent.putExtra("ID", id);
            context.startActivity(intent);
            intent = null;//已直接启动详情页，返回null
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("ACTIVITY_TYPE", discoverType);
            intent.putExtra("ID", id);
            intent.putExtra("EXTRA_SIWTCH_ACTIVITY", 3);
        }
        return intent;
    }

    /**
     * 得到汉字的全拼
     *
     * @return 汉字的全拼string，输入为空时返回""
     */
    public static String toPinyin(String chineseString) {

        // Null or empty input returns "" without calling the converter.
        if (!StringUtils2.isEmpty(chineseString))
            return PinyinHelper.getInstance().getPinyin(chineseString);
        else
            return "";
    }

    /**
     * 获取汉字首字母
     *
     * @param str
     * @return
     */
    public static String getFirstPinYinLetter(String str) {
        // # is the bucket for empty input and for any first character that does not give a Latin
        // letter.
        String pinyinStr = "#";
        if (!StringUtils2.isEmpty(str)) {
            char ch = str.charAt(0);
            // pinyin4j returns readings such as zhang1 for a Chinese character and null for other
            // characters, so 张 gives Z while a leading a falls back to itself and becomes A.
            String[] pingyinArray = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ch);
            if (pingyinArray != null) {
                pinyinStr = (pingyinArray[0].charAt(0) + "")
                        .toUpperCase();
            } else {
                pinyinStr = ch + "";
            }

            // A digit or symbol such as 3 fails this test and becomes #.
            if (pinyinStr.matches("[A-Za-z]")) {
                pinyinStr = pinyinStr.toUpperCase();
            } else {
                pinyinStr = "#";
            }

        }

        return pinyinStr;
    }

    /**
     * 按拼音升序排列
     *
     * @param friendInfoList
     */
    public static void sortByPinYin(List<? extends BaseFriendInfo> friendInfoList) {
        // Sorts in place; null or empty lists are left alone.
        if (friendInfoList == null || friendInfoList.size() == 0)
            return;

        FriendInfoComparator fc = new FriendInfoComparator();
        // Any exception thrown while sorting is swallowed, so the caller gets no error.
        try {
            Collections.sort(friendInfoList, fc);
        } catch (Exception e) {
        }
    }

    /**
     * Shared formatter for isDateBefore, created on first use with pattern yyyy-MM-dd HH:mm in the
     * default time zone.
     */
    private static SimpleDateFormat dateFormatter;

    public static boolean isDateBefore(String inputDate, String basicDate) {
        if (dateFormatter == null) {
            dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        boolean isBefore = false;
        try {
            Date date1 = dateFormatter.parse(inputDate);
            Date date2 = dateFormatter.parse(basicDate);
            // True only when basicDate is strictly earlier than inputDate; equal times, or either
            // string failing to parse, give false.
            isBefore = date2.before(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBefore;
    }

    /**
     * 拼接URL与登陆参数
     *
     * @param url
     * @return 原始URL加上登陆参数
     */
    public static String appendLoginParams(String url) {
        LogUtils.error("SendUrl="+url);
        boolean needLogin = false;
        // Only a URL whose hk-healer-need-login query parameter reads as true gets the id; Uri
        // treats false and 0 as false, and a missing parameter takes the default false.
        if (!StringUtils2.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            needLogin = uri.getBooleanQueryParameter("hk-healer-need-login", false);
        }
        // The separator is & when the URL already has a ?, else ?; e.g. for hkId 7,
        // page?hk-healer-need-login=1 becomes page?hk-healer-need-login=1&hkuid=7.
        return url + ((StringUtils2.isEmpty(url) || !needLogin || !UserSession.getInstance().isLogin()) ? "" : (hasQueryString(url) ? "&" : "?") + "hkuid=" + UserSession.getInstance().getUser().hkId);
    }

    /**
     * 判断Url是否有后面的参数
     *
     * @param url
     * @return
     */
    public static boolean hasQueryString(String url) {
        // Only checks for a ? anywhere in the string.
        return !StringUtils2.isEmpty(url) && StringUtils2.contains(url, "?");
    }

    //格式化添加"-"
    public static void formatDashedInput(EditText editText, CharSequence s, int start, int before, int count) {
        // Expects s, start, before and count as TextWatcher.onTextChanged passes them, and builds
        // a 3-4-4 dashed form such as 138-1234-5678.
        if (editText == null || s == null)
            return;
        //添加-
        if (count == 1) {
            int strSize = s.toString().length();
            // Typing the third or eighth character adds a dash at once, e.g. 138 becomes 138-.
            if (strSize == 3 || strSize == 8) {
                editText.setText(s + "-");
                // setText fires the watcher again with count equal to the whole new length, at
                // least 3 here, so neither branch runs again; the cursor then moves to the end.
                editText.setSelection(editText.getText().toString().length());
            }
            // If a fourth or ninth character arrives where the dash belongs, the dash goes in
            // before it, e.g. 1381 becomes 138-1.
            if (strSize == 4 || strSize == 9) {
                editText.setText(String.valueOf(s.subSequence(0, s.toString().length() - 1)) + "-" + s.charAt(s.toString().length() - 1));
                editText.setSelection(editText.getText().toString().length());
            }
        }
        //删除-
        if (count == 0) {
            int strSize = s.toString().length();
            // Deleting the last character so that only a trailing dash remains removes that dash
            // too, e.g. 138-1 goes to 138-, then to 138.
            if (start == strSize && before == 1) {
                if (strSize == 4 || strSize == 9) {
                    editText.setText(s.toString().substring(0, s.toString().length() - 1));
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        }
    }

    /**
     * 取消通知
     *
     * @return
     */
    public static NotificationManager cancelNotification() {
        // Cancels the notification with id 998 and clears the cached conversation on MApplication;
        // the manager is returned so callers can cancel more.
        NotificationManager nm = (NotificationManager) MApplication.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(998);
        MApplication.conversation = null;
        return nm;
    }

    /**
     * 检测医师认证弹出框
     *
     * @param needFinish 弹框操作后是否finish当前页面
     */
    public static boolean checkDoctorAuth(Activity activity, boolean needFinish) {
        // No dialog and a true result when logged out, when doctorStatus is 3, or with no
        // activity; otherwise a dialog is shown and false returned.
        if (!UserSession.getInstance().isLogin() || UserSession.getInstance().getUser().doctorStatus == 3 || activity == null) {
            return true;
        }
        DialogHelper.ChoiceCallback callback = new DoctorAuthClickListener(activity, needFinish);
        // Status 2 gets a one-button dialog of type 1 with the auditing text; every other status
        // gets a two-button dialog of type 0, and DoctorAuthClickListener acts on that type.
        if (UserSession.getInstance().getUser().doctorStatus == 2) {
            DialogHelper.showConfirmDialog(activity, 1, activity.getResources().getString(R.string.auditing), "好的", callback);
        } else {
            DialogHelper.showTwoButtonDialog(activity, 0, activity.getResources().getString(R.string.no_auth), "下次再说", "马上去认证", callback);
        }
        return false;
    }

    /**
     * 获取按布局各行拼接的text内容
     *
     * @param textview
     * @return
     */
    public static String getVisibleText(TextView textview) {
        // The view must already be laid out with at least one line; otherwise getLayout is null or
        // lines - 1 is -1, and the call throws.
        Layout layout = textview.getLayout();
        int lines = textview.getLayout().getLineCount();
        String text = "";
        String allText = layout.getText().toString();
        // Joins each line's span of the layout's own text, so the result runs from the start of
        // the first line to the end of the last.
        for (int i = 0; i < lines - 1; i++) {
            text += allText.substring(layout.getLineStart(i),
                    layout.getLineEnd(i));
        }
        text += allText.substring(
                layout.getLineStart(lines - 1), layout.getLineEnd(lines - 1));
        return text;
    }

    /**
     * 根据行数设置省略末尾多余的文字
     *
     * @param textview
     */
    public static void ellipsizeLastLine(TextView textview) {
        try {
            // Swaps the last three visible characters for "...", e.g. abcdefgh becomes abcde...;
            // any failure, such as no layout or fewer than three characters, leaves the text
            // unchanged.
            String text = getVisibleText(textview);
            textview.setText(text.substring(0, text.length() - "...".length())
                    + "...");
        } catch (Exception e) {
        }
    }

    /**
     * 获取友盟Value值
     *
     * @return
     */
    public static int getUmengValue() {
        // Reads the channel value and parses it as an int; on failure it logs and stays 0, so the
        // next call tries again.
        if (umengValue == 0) {
            try {
                umengValue = Integer.valueOf(ChannelUtil.getChannelValue(
                        MApplication.getContext(), "220"));
            } catch (Exception e) {
                LogUtils.logException("get umeng value error", e);
            }
        }
        return umengValue;
    }

    public static HashMap<String, Object> parseJsonToMap(String jsonStr){
            try{
                    // Copies only top-level keys: nested objects and arrays stay JSONObject and
                    // JSONArray, and JSON null stays JSONObject.NULL; invalid or null input
                    // returns null.
                    HashMap<String, Object> maps=new HashMap<String,Object>();
                    JSONObject jsonObject=new JSONObject(jsonStr);
                    Iterator<String> iterator=jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        maps.put(key, jsonObject.opt(key));
                    }
                        return maps;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return null;
    }
}
