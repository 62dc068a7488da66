/*
 * Cancels a download by passing its tag to HttpUtils.cancelRequest.
 */
package com.hk515.jybdoctor.entity;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.StringUtils2;

/**
 * 文件下载取消操作
 */
public class DownloadFutureImlp extends DownloadFuture {

    String tag = "";

    public DownloadFutureImlp(String tag) {
        this.tag = tag;
    }

    @Override
    public void cancel() {
        // Repeat calls and an empty tag do nothing. The flag is set only after a real cancel
        // request, so an empty-tag handle never reports cancelled.
        if (isCanceled || StringUtils2.isEmpty(tag)) return;
        HttpUtils.cancelRequest(tag);
        isCanceled = true;
    }
}
