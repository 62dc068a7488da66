package cn.org.bjca.sdk.core.util.http;

import cn.org.bjca.sdk.core.holder.ValueHolder;

/**
 * 异步线程HTTP请求回调
 */
public interface HttpCallback {


    /**
     * 请求处理成功回调
     *
     * @param holder
     */
    public void onSuccess(ValueHolder holder);

    /**
     * 请求处理失败回调
     *
     * @param holder
     */
    public void onFailure(ValueHolder holder);


}
