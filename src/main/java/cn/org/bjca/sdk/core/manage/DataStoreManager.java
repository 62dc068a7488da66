/*
 * Persists SDK state in three private SharedPreferences files through static getters and setters.
 * The bind file holds the cookie, PIN flag, encrypted PIN, certificate style and bind flag. The
 * user file holds the user ID, alias, stamp picture and stamp value, and the app record file holds
 * the app ID and open ID. Writes use commit, which stores synchronously and reports success where
 * the result is returned. Getters return fixed defaults for keys that were never written, and
 * callers depend on them; for example, a missing certificate style makes SessionManager return no
 * provider.
 */
package cn.org.bjca.sdk.core.manage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.sdk.core.entity.UserEntity;

/**
 * 数据存储管理类
 *
 */
public class DataStoreManager {


    /**
     * Name of the file holding user and stamp data; getUser, setUser and the stamp getters all
     * read their keys from it.
     */
    private static final String USER_FILE = "user_file";
    private static final String APP_RECORD_FILE = "app_record_file";
    private static final String MSSP_ID = "msspId";
    private static final String ALIAS = "alias";
    private static final String STAMP_PIC = "stampPic";
    private static final String STAMP_VALUE = "stampValue";

    /**
     * Name of the file shared by the cookie, PIN data, certificate style and bind flag, so
     * clearing it resets all of them together.
     */
    private final static String BIND_FILE = "bind_file";
    private final static String IS_BIND_SUCCESS = "isBindSuccess";
    private static final String PIN_BIND_FLAG = "PIN_FLAG";
    private static final String ENCRYPT_PIN = "ENCRTPT_PIN";
    private static final String DATA_COOKIE = "SET_COOKIE";

    /**
     * Keys in the app record file, which none of the clear methods here touches.
     */
    private static final String APPID_INFO = "appIdInfo";
    private static final String OPEN_ID = "openId";

    /**
     * Stored as an int and read back as -1 when it was never saved.
     */
    private static final String CERT_STYLE = "CERT_STYLE";

    /**
     * 保存Cookie到本地
     *
     * @return boolean
     */
    public static boolean setCookie(Context context, String cookie) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                BIND_FILE, Activity.MODE_PRIVATE).edit();
        editor.putString(DATA_COOKIE, cookie);
        // commit writes synchronously and returns false if the value could not be stored.
        return editor.commit();
    }

    /**
     * 获取本地Cookie值
     *
     * @return cookie值
     */
    public static String getCookie(Context context) {
        SharedPreferences settings = context.getSharedPreferences(BIND_FILE,
                Activity.MODE_PRIVATE);
        // Null when no cookie has been saved; StampChecker treats null or empty as having no
        // cookie.
        return settings.getString(DATA_COOKIE, null);
    }

    /**
     * 保存PIN绑定标志和加密后的PIN
     **/
    public static void setWsecxPreferences(Context context, String pinFalg, String pin) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                BIND_FILE, Activity.MODE_PRIVATE).edit();
        editor.putString(PIN_BIND_FLAG, pinFalg);
        editor.putString(ENCRYPT_PIN, pin);
        // Both values go through one editor and one commit, so they are stored together.
        editor.commit();
    }

    /**
     * 获取pin码 是否是绑定证书
     *
     * @return String
     */
    public static String getPINFlag(Context context) {
        SharedPreferences settings = context.getSharedPreferences(BIND_FILE,
                Activity.MODE_PRIVATE);
        // Defaults to "0" when no flag has been saved.
        return settings.getString(PIN_BIND_FLAG, "0");
    }

    public static String getEncryptPIN(Context context) {
        SharedPreferences settings = context.getSharedPreferences(BIND_FILE,
                Activity.MODE_PRIVATE);
        // Defaults to an empty string, not null, when no PIN has been saved.
        return settings.getString(ENCRYPT_PIN, "");
    }

    /**
     * 保存证书类型
     * 0-智能印章，1-证书软印章
     */
    public static void setCertStyle(Context context, int style) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                BIND_FILE, Activity.MODE_PRIVATE).edit();
        editor.putInt(CERT_STYLE, style);
        editor.commit();
    }

    /**
     * 获取证书类型
     * 0-智能印章，1-证书软印章，未保存时为-1
     */
    public static int getCertStyle(Context context) {
        SharedPreferences settings = context.getSharedPreferences(BIND_FILE,
                Activity.MODE_PRIVATE);
        // -1 means no style was saved, and SessionManager maps it to no certificate provider.
        return settings.getInt(CERT_STYLE, -1);
    }

    /**
     * 设置绑定状态
     *
     * @param context 上下文
     * @param isBind  绑定成功true,否则false
     */
    public static void setBind(Context context, boolean isBind) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                BIND_FILE, Activity.MODE_PRIVATE).edit();
        editor.putBoolean(IS_BIND_SUCCESS, isBind);
        editor.commit();
    }

    /**
     * 获取绑定状态
     *
     * @param context 上下文
     */
    public static boolean isBind(Context context) {
        SharedPreferences settings = context.getSharedPreferences(BIND_FILE,
                Activity.MODE_PRIVATE);
        // Defaults to false, which matches the state after clearBind.
        return settings.getBoolean(IS_BIND_SUCCESS, false);
    }

    /**
     * 清除缓存绑定消息
     *
     * @param context 上下文
     */
    public static boolean clearAllBind(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                BIND_FILE, Activity.MODE_PRIVATE).edit();
        // Empties the whole bind file, including the certificate style, so afterwards getCertStyle
        // returns -1 and no certificate provider is found.
        editor.clear();
        return editor.commit();
    }

    /**
     * 清除绑定状态
     *
     * @param context 上下文
     */
    public static boolean clearBind(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                BIND_FILE, Activity.MODE_PRIVATE).edit();
        // Writes false instead of removing the key, so isBind reads the same as when the flag was
        // never set.
        editor.putBoolean(IS_BIND_SUCCESS, false);
        return editor.commit();
    }

    /**
     * 设置印章
     *
     * @return boolean
     */
    public static boolean setStamp(Context context, String stampPicBase64,
                                   String stampValue) {
        //获取用户信息
        UserEntity user = getUser(context);

        if (user == null) {
            return false;
        }

        // The stamp fields are set on the user read from the file and the whole user is written
        // back, so the ID and alias are kept.
        user.setStampValue(stampValue);
        user.setStampPic(stampPicBase64);

        return setUser(context, user);
    }

    /**
     * 获取印章图片
     *
     * @return 印章图片
     */
    public static String getStampPic(Context context) {
        SharedPreferences settings = context.getSharedPreferences(USER_FILE,
                Activity.MODE_PRIVATE);
        return settings.getString(STAMP_PIC, null);
    }

    /**
     * 获取印章值
     *
     * @return String
     */
    public static String getStampValue(Context context) {
        SharedPreferences settings = context.getSharedPreferences(USER_FILE,
                Activity.MODE_PRIVATE);
        return settings.getString(STAMP_VALUE, null);
    }

    /**
     * 设置用户信息
     *
     * @return boolean
     */
    public static boolean setUser(Context context, UserEntity user) {
        if (user == null) {
            // A null user is rejected with an exception before the file is touched.
            throw new NullPointerException("UserEntity can not be null!");
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(
                USER_FILE, Activity.MODE_PRIVATE).edit();

        // The file is emptied and committed first, so after the second commit it holds only the
        // four keys written below. A null field is treated as a removal, so its key reads back as
        // null.
        editor.clear().commit();

        editor.putString(MSSP_ID, user.getMsspId());
        editor.putString(ALIAS, user.getAlias());
        editor.putString(STAMP_PIC, user.getStampPic());
        editor.putString(STAMP_VALUE, user.getStampValue());

        return editor.commit();
    }

    /**
     * 获取用户信息
     */
    public static UserEntity getUser(Context context) {
        //封装返回
        UserEntity user = new UserEntity();

        SharedPreferences settings = context.getSharedPreferences(USER_FILE,
                Activity.MODE_PRIVATE);

        // Each field falls back to null when its key is missing, so the returned user is never
        // null but may have every field null.
        String openId = settings.getString(MSSP_ID, null);
        String alias = settings.getString(ALIAS, null);
        String stampPicBase64 = settings.getString(STAMP_PIC, null);
        String stampValue = settings.getString(STAMP_VALUE, null);

        user.setMsspId(openId);
        user.setAlias(alias);
        user.setStampPic(stampPicBase64);
        user.setStampValue(stampValue);

        return user;
    }

    /**
     * 清除用户信息
     *
     * @return boolean
     */
    public static boolean clearUser(Context context) {
        // Removes every key in the user file, including the stamp value that StampChecker reads.
        return context.getSharedPreferences(USER_FILE, Activity.MODE_PRIVATE)
                .edit().clear().commit();
    }


    /**
     * 获取用户ID
     *
     * @param context 上下文
     * @return 用户ID
     */
    public static String getMsspId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(USER_FILE,
                Activity.MODE_PRIVATE);
        return settings.getString(MSSP_ID, null);
    }

    /**
     * 获取应用Id
     *
     * @param context 上下文
     * @return 应用Id
     */
    public static String getAppId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                APP_RECORD_FILE, Activity.MODE_PRIVATE);
        return settings.getString(APPID_INFO, null);
    }

    /**
     * 保存应用Id
     *
     * @param context 上下文
     * @param appId   应用Id
     */
    public static void saveAppId(Context context, String appId) {
        SharedPreferences.Editor edit = context.getSharedPreferences(APP_RECORD_FILE, Context.MODE_PRIVATE).edit();
        // Overwrites any app ID saved earlier.
        edit.putString(APPID_INFO, appId);
        edit.commit();
    }

    /**
     * 获取用户Open Id
     *
     * @param context 上下文
     * @return 用户Open Id
     */
    public static String getOpenId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                APP_RECORD_FILE, Activity.MODE_PRIVATE);
        return settings.getString(OPEN_ID, null);
    }

    /**
     * 保存用户Open Id
     *
     * @param context 上下文
     * @param openId  用户Open Id
     */
    public static void saveOpenId(Context context, String openId) {
        SharedPreferences.Editor edit = context.getSharedPreferences(APP_RECORD_FILE, Context.MODE_PRIVATE).edit();
        // This open ID is stored in the app record file, separately from the user ID kept in the
        // user file.
        edit.putString(OPEN_ID, openId);
        edit.commit();
    }

}
