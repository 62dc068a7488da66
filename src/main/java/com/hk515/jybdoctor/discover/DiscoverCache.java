/*
 * Process-wide store, backed by the app's CacheManager, for discover article lists and for
 * "&&"-joined strings of opened article ids. Keys come from AppUtils.getPageName with the caller's
 * cache name, and id strings use that name plus an "_ids" suffix, so a page's list and its ids are
 * stored under different names. An empty cache name makes reads return an empty list or empty
 * string and makes writes do nothing.
 */
package com.hk515.jybdoctor.discover;

import com.hk515.framework.data.cache.CacheManager;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.entity.DiscoverInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class DiscoverCache {
    private static DiscoverCache instance = null;

    private CacheManager cache = null;

    /**
     * Lazily creates the single instance; the second null check inside the lock keeps two threads
     * that both saw null from each constructing one.
     */
    public static DiscoverCache getInstance() {
        if (instance == null) {
            synchronized (DiscoverCache.class) {
                if (instance == null) {
                    instance = new DiscoverCache();
                }
            }
        }
        return instance;
    }

    /**
     * Binds to the CacheManager for the application context, so the store is not tied to any one
     * activity.
     */
    private DiscoverCache() {
        if (cache == null) {
            cache = CacheManager.getInstance(MApplication.getContext());
        }
    }

    /**
     * Returns a new modifiable list on every call, empty on a miss, so callers can add to it
     * without null checks; the cached object is cast unchecked to a DiscoverInfo list.
     */
    public List<DiscoverInfo> getDiscoverList(String cacheName,
                                             boolean isDiscussion) {
        List<DiscoverInfo> list = new ArrayList<DiscoverInfo>();
        if (!StringUtils2.isEmpty(cacheName) && cache != null) {
            String key = AppUtils.getPageName(null,
                    cacheName, isDiscussion);
            Object obj = cache.getObject(key, true);
            if (obj != null) {
                list.addAll((List<DiscoverInfo>) obj);
            }
        }
        return list;
    }

    /**
     * A null list or empty name is ignored, leaving any earlier entry in place.
     */
    public void saveDiscoverList(String cacheName, ArrayList<DiscoverInfo> list,
                                boolean isDiscussion) {
        if (cache != null && !StringUtils2.isEmpty(cacheName) && list != null) {
            String key = AppUtils.getPageName(null, cacheName, isDiscussion);
            cache.putObject(key, list);
        }
    }

    /**
     * timeOut is passed through unchanged to the cache's putString; empty ids are not written, so
     * this method cannot clear a stored string.
     */
    public void saveDiscoverIds(String cacheName, String ids,
                                             boolean isDiscussion, final int timeOut) {
        if (cache != null && !StringUtils2.isEmpty(cacheName) && !StringUtils2.isEmpty(ids)){
            String key = AppUtils.getPageName(null,
                    cacheName + "_ids", isDiscussion);
            cache.putString(key, ids, timeOut);
        }
    }

    /**
     * Returns the empty string for an empty name; otherwise the cache's value for the key is
     * returned as is.
     */
    public String getDiscoverIds(String cacheName, boolean isDiscussion){
        String ids = "";
        if(!StringUtils2.isEmpty(cacheName)){
            String key = AppUtils.getPageName(null,
                    cacheName + "_ids", isDiscussion);
            ids = cache.getString(key);
        }
        return ids;
    }
}
