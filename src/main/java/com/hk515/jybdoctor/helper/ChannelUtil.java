/*
 * Resolves two channel strings, a umeng channel and a business channel value, by trying a static
 * in-memory copy, then default SharedPreferences, then a payload appended to the end of the
 * installed APK. The APK is expected to end with the six magic bytes, preceded by a two-byte
 * little-endian length and, before that, a UTF-8 "umeng:business" string of that many bytes. A
 * channel read from the APK is saved to preferences and memory; when every source is empty, the
 * caller's default is returned without being stored.
 */
package com.hk515.jybdoctor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChannelUtil {
    // 渠道号拓展字段 魔法
    private static final byte[] magicBytes = new byte[]{'!', 'H', 'K', 'Q', 'J', '!'};

    private static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    private static final String CHANNEL_VALUE = "CHANNEL_VALUE";

    /**
     * Static caches shared by all callers; an empty string means unresolved, so lookups repeat
     * until some source yields a value.
     */
    private static String umengChannel = "";
    private static String channelValue = "";

    /**
     * Falls back to a fixed vendor string when no source yields a umeng channel.
     */
    public static String getChannel(Context context) {
        return getUmengChannel(context, "examplevendor"); // 自定义默认值
    }

    /**
     * 获取业务渠道号
     *
     * @param context      上下文
     * @param defaultValue 默认值
     * @return 返回结果
     */
    public static String getChannelValue(Context context, String defaultValue) {
        return resolveChannel(context, CHANNEL_VALUE, defaultValue);
    }

    /**
     * 获取 友盟渠道号
     *
     * @param context      上下文
     * @param defaultValue 默认值
     * @return 返回结果
     */
    public static String getUmengChannel(Context context, String defaultValue) {
        return resolveChannel(context, UMENG_CHANNEL, defaultValue);
    }

    /**
     * 读取渠道号
     */
    private static String resolveChannel(Context context, String key, String defaultValue) {
        // 渠道号
        String channel = "";
        // 尝试从内存中获取渠道号
        if (UMENG_CHANNEL.equals(key)) {
            channel = umengChannel;
        } else if (CHANNEL_VALUE.equals(key)) {
            channel = channelValue;
        }

        // 成功从内存中获取渠道号
        if (!TextUtils.isEmpty(channel)) {
            // 保存到内存
            setChannel(channel, key);
        } else {
            // 1. 从应用级别缓存中读取
            channel = readPrefsChannel(context, key);
            // 判断是否读取成功
            if (!TextUtils.isEmpty(channel)) {
                // 保存到内存
                setChannel(channel, key);
            } else {
                // 尝试从apk包中读取
                channel = readChannelFromApk(context, key);
                // Only an APK hit is persisted; a fallback default is neither cached in memory nor
                // saved.
                if (!TextUtils.isEmpty(channel)) {
                    // 缓存到 应用级别缓存中
                    saveChannel(context, channel, key);
                    // 保存到内存
                    setChannel(channel, key);
                } else {
                    // 最终返回值
                    channel = defaultValue;
                }
            }
        }
        // 返回渠道号
        return channel;
    }

    /**
     * 从应用级别缓存中读取
     */
    private static String readPrefsChannel(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored code other than 100, including the missing-key value -1, makes the cached
        // channel count as absent.
        int savedCode = sp.getInt("VERSION_CODE", -1);
        LogUtils.info("BuildConfig VersionCode = " + savedCode);
        // 缓存的版本号不是 100 时不使用缓存
        if (100 != savedCode) {
            return "";
        }
        return sp.getString(key, "");
    }

    /**
     * 从apk包末尾的扩展数据中读取渠道号
     */
    private static String readChannelFromApk(Context context, String key) {
        String result = "";
        RandomAccessFile file = null;
        try {
            // sourceDir is the path of the installed APK, opened read-only here.
            file = new RandomAccessFile(new File(context.getApplicationInfo().sourceDir
            ), "r");
            long length = file.length();
            byte[] magicBuffer = new byte[magicBytes.length];
            // 1. 读取魔法到缓存
            file.seek(length - magicBytes.length);
            file.readFully(magicBuffer);

            if (matchesMagic(magicBuffer)) {
                // 读取2个字节的扩展数据长度
                byte[] readShort = new byte[2];
                // seek 长度偏移
                long seekTo = length - magicBytes.length - 2;
                file.seek(seekTo);
                file.readFully(readShort);
                // getShort is signed, so stored lengths of 32,768 or more come out negative and,
                // like zero, are treated as no payload.
                int extLength = ByteBuffer.wrap(readShort).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
                if (extLength > 0) {
                    // seek 数据偏移
                    file.seek(seekTo - extLength);
                    byte[] extraBytes = new byte[extLength];
                    file.readFully(extraBytes);
                    String extra = new String(extraBytes, "UTF-8");
                    result = extra;
                }
            }

        } catch (IOException e) {
            // A failed read leaves result empty, so resolution moves on to the default.
            LogUtils.logException("ChannelUtil 操作 Zip 流出错", e);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    LogUtils.logException("ChannelUtil 关闭 Zip 流出错", e);
                }
            }
        }
        // 判断结果是否有效
        if (!StringUtils2.isEmpty(result)) {
            // 判断是否满足渠道配置 "友盟渠道号:业务渠道号"
            String[] split = result.split(":");
            // Splitting on colons must leave exactly two parts: "alpha:beta" gives alpha for the
            // umeng key and beta for the business key, while "alpha" or "a:b:c" gives empty; split
            // drops trailing empty parts, so "alpha:" gives empty too.
            if (split.length == 2) {
                if (UMENG_CHANNEL.equals(key)) {
                    result = split[0];
                } else if (CHANNEL_VALUE.equals(key)) {
                    result = split[1];
                } else {
                    LogUtils.error("ChannelUtil 未知的渠道类型");
                    result = "";
                }
            } else {
                // 不满足格式
                result = "";
            }
        } else {
            result = "";
        }

        // 返回结果
        return result;
    }

    /**
     * Writes the channel plus a companion entry named after the key with "_VERSION_CODE" appended;
     * apply commits asynchronously.
     */
    private static void saveChannel(Context appContext, String channel, String key) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        edit.putString(key, channel);
        edit.putInt(key + "_VERSION_CODE", 100);
        edit.apply();
    }

    /**
     * 设置渠道号
     *
     * @param channel 渠道号
     * @param key     渠道类型
     */
    private static void setChannel(String channel, String key) {
        if (UMENG_CHANNEL.equals(key)) {
            umengChannel = channel;
        } else if (CHANNEL_VALUE.equals(key)) {
            channelValue = channel;
        } else {
            throw new IllegalArgumentException("类型值不合法");
        }
    }

    /**
     * Compares byte by byte, returning false on a length mismatch or at the first differing byte.
     */
    private static boolean matchesMagic(byte[] magicBuffer) {
        boolean result = false;
        if (magicBuffer.length == magicBytes.length) {
            result = true;
            for (int i = 0; i < magicBytes.length; i++) {
                if (magicBuffer[i] != magicBytes[i]) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
}
