/*
 * Wraps JPush alias and tag calls. One call resets both to empty, and the other sets the user id
 * as the alias and the tag array as a set.
 */
package com.hk515.jybdoctor.common.push.jpush;

import cn.jpush.android.api.JPushInterface;

import com.hk515.jybdoctor.MApplication;
import com.hk515.util.StringUtils2;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送标签相关方法
 *
 */
public class JpushTagHelper {

    public static void clearTags() {
        JPushInterface.setAliasAndTags(MApplication.getContext(), "", new HashSet<String>());
    }

    public static void setTags(String userId, String[] tags){
        // 都为空，就不执行了
        if (StringUtils2.isEmpty(userId)
                && (tags == null || tags.length == 0))
            return;

        // The HashSet drops duplicate tags. With a user id but no tags the set stays empty, so the
        // alias is set with no tags.
        Set<String> set = new HashSet<>();
        if (tags != null && tags.length > 0) {
            for (String tag : tags) {
                set.add(tag);
            }
        }
        // alias为空时传空字符串
        JPushInterface.setAliasAndTags(MApplication.getContext(), StringUtils2.isEmpty(userId) ? "" : userId, set);
    }
}
