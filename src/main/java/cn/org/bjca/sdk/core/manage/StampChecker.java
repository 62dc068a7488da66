/*
 * Decides whether signing may proceed by combining the saved cookie's stamp type with the stored
 * stamp value. The stamp getters pass straight through to DataStoreManager.
 */
package cn.org.bjca.sdk.core.manage;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.entity.CookieEntity;

import com.google.gson.Gson;

/**
 * 印章管理类
 *
 */
public final class StampChecker {
    /**
     * 检查是否有印章
     *
     * @param context 上下文
     * @return 有印章true,否则false
     */
    public static boolean hasValidStamp(Context context) {
        String cookie = DataStoreManager.getCookie(context);

        // Without a cookie, a stored stamp value is required. With a cookie, only an empty stamp
        // type or type "0" requires one, and any other type passes; for example, type "1" returns
        // true even when no stamp value is stored.
        if (!TextUtils.isEmpty(cookie)) {
            Gson gson = new Gson();
            CookieEntity cookieInfo = gson.fromJson(cookie, CookieEntity.class);
            String stampType = cookieInfo.getStampType();
            if (TextUtils.isEmpty(stampType)
                    || stampType.equals("0")) {
                String stampValue = getStampValue(context);

                if (TextUtils.isEmpty(stampValue))
                    return false;
            }
        } else {
            String stampValue = getStampValue(context);

            if (TextUtils.isEmpty(stampValue))
                return false;
        }
        return true;
    }

    /**
     * 获取印章值
     *
     * @param context 上下文
     * @return 印章值
     */
    public static String getStampValue(Context context) {
        // Null when no stamp value has been stored.
        return DataStoreManager.getStampValue(context);
    }

    /**
     * 获取印章图片
     *
     * @param context 上下文
     * @return base64字符串
     */
    public static String getStampPic(Context context) {
        return DataStoreManager.getStampPic(context);
    }
}
