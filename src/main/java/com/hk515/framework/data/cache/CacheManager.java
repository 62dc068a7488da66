/*
 * Process-wide singleton that serializes each key's CacheEntry to its own file under
 * cacheDir/data_cache; the file is named by the MD5 hex of the key. The single-entry write, the
 * single-entry read and clear synchronize on the instance, so a read never sees a half-written
 * file from this process. The many aliases all delegate to put(key, value, lifetime), get(key) or
 * get(key, allowExpired).
 */
package com.hk515.framework.data.cache;

import android.content.Context;

import com.hk515.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;

/**
 * 数据缓存：每个 key 的值（可序列化对象）连同保存时间、有效期存为缓存目录下的一个文件。
 * 有效期以秒计，0 为永不过期；过期的条目仍可通过 {@link #get(String)} 取到，并由
 * {@link CacheEntry#isExpired()} 标明。
 */
public class CacheManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile CacheManager instance;
    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "data_cache");
    }

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used, converted to the application
                    // context so no activity is kept alive.
                    instance = new CacheManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static CacheManager of(Context context) {
        return getInstance(context);
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    /**
     * 保存，永不过期
     */
    public void put(String key, Object value) {
        put(key, value, 0);
    }

    /**
     * 保存，lifetimeSeconds 秒后过期（0 为永不过期）；值须可序列化，失败时只记录日志
     */
    public synchronized void put(String key, Object value, int lifetimeSeconds) {
        // A null value also fails this check, so putting null logs and returns, leaving any
        // existing entry in place; putJSONArray with null behaves the same way.
        if (!(value instanceof Serializable)) {
            LogUtils.logError("CacheManager", "not serializable, not cached: " + key);
            return;
        }
        // The result of mkdirs is ignored. If the directory cannot be made, FileOutputStream
        // throws, and the catch below handles it.
        dir.mkdirs();
        File file = fileOf(key);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeObject(new CacheEntry(value, System.currentTimeMillis(), lifetimeSeconds));
        } catch (Exception e) {
            LogUtils.logException("CacheManager", e);
            // A half-written file is removed so that a later get finds no entry rather than a
            // broken one.
            file.delete();
        } finally {
            closeQuietly(out);
        }
    }

    public void save(String key, Object value) {
        put(key, value, 0);
    }

    public void save(String key, Object value, int lifetimeSeconds) {
        put(key, value, lifetimeSeconds);
    }

    public void putCache(String key, Object value, int lifetimeSeconds) {
        put(key, value, lifetimeSeconds);
    }

    public void putObject(String key, Object value) {
        put(key, value, 0);
    }

    public void putString(String key, String value, int lifetimeSeconds) {
        put(key, value, lifetimeSeconds);
    }

    public void putJSONArray(String key, JSONArray value) {
        // The array is stored as its JSON text, so getJSONArray parses it back, and it never
        // expires.
        put(key, value == null ? null : value.toString(), 0);
    }

    public void track(String key, JSONArray value) {
        putJSONArray(key, value);
    }

    /**
     * 缓存条目，过期的也返回；没有时为 null
     */
    public synchronized CacheEntry get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            // Any read or cast failure is logged and yields null, but the bad file stays on disk
            // until it is overwritten or cleared.
            return (CacheEntry) in.readObject();
        } catch (Exception e) {
            LogUtils.logException("CacheManager", e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public CacheEntry getCache(String key) {
        return get(key);
    }

    public CacheEntry getEntry(String key) {
        return get(key);
    }

    /**
     * 缓存的值；allowExpired 为 false 时过期的值返回 null
     */
    public Object get(String key, boolean allowExpired) {
        CacheEntry entry = get(key);
        // With allowExpired false, an entry past its lifetime reads as absent, though its file is
        // not deleted.
        if (entry == null || (!allowExpired && entry.isExpired())) {
            return null;
        }
        return entry.getValue();
    }

    public Object getObject(String key, boolean allowExpired) {
        return get(key, allowExpired);
    }

    public Object load(String key, boolean allowExpired) {
        return get(key, allowExpired);
    }

    /**
     * 未过期的字符串，没有时为 null
     */
    public String getString(String key) {
        Object value = get(key, false);
        // A value that exists but is not a String also yields null.
        return value instanceof String ? (String) value : null;
    }

    public JSONArray getJSONArray(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        try {
            // Text that is not valid JSON array syntax is logged and returned as null.
            return new JSONArray(value);
        } catch (JSONException e) {
            LogUtils.logException("CacheManager", e);
            return null;
        }
    }

    /**
     * 删除全部缓存
     */
    public synchronized void clear() {
        // listFiles returns null when the directory does not exist yet, which counts as nothing to
        // clear.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        try {
            // String.valueOf turns a null key into "null", so it shares a file with the key
            // "null". Every key maps to a 32-character hex name.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff prints negative bytes as two hex digits, for example -1 as
                // "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, sb.toString());
        } catch (Exception e) {
            // Both MD5 and UTF-8 are required by the Java platform, so this path is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
