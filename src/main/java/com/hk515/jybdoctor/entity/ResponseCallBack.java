package com.hk515.jybdoctor.entity;

import org.json.JSONObject;

/**
 * The raw JSONObject goes to onSuccess unparsed; each implementation reads its own keys.
 */
public interface ResponseCallBack {

    /**
     * 请求成功，服务器返回，则对应success
     * @param jsonObject
     */
    public void onSuccess(JSONObject jsonObject);

    /**
     * 网络原因，请求失败
     * @param e
     * @param strMsg
     */
    public void onRequestFailure(HttpException e, String strMsg);

    /**
     * 服务器返回，操作失败
     * @param strMsg
     */
    public void onOperationFailure(String strMsg);
}
