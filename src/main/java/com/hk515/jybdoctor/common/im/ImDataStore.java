package com.hk515.jybdoctor.common.im;

/**
 * The IM data access classes under the names some callers use: ImDataStore.VcardDao is
 * chat.VcardDao.
 */
public class ImDataStore {
    public static class VcardDao extends com.hk515.jybdoctor.common.im.chat.VcardDao {
    }
}
