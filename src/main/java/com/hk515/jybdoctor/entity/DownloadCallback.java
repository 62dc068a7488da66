package com.hk515.jybdoctor.entity;

import java.io.File;

/**
 * 下载回调接口
 */
public interface DownloadCallback {
    /**
     * 下载成功
     *
     * @param file 文件
     */
    public void onSuccess(File file);

    /**
     * 下载失败
     *
     * @param throwable 失败原因
     */
    public void onError(Throwable throwable);

    /**
     * 取消网络请求
     */
    public void onCancelled();

    /**
     * 下载完成
     */
    public void onFinished();

    /**
     * 下载中
     */
    public void onLoading(long total, long current);
}
