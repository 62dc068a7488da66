/*
 * Callback for sign results: one overload takes error code and message, the other also carries a
 * SignEntity.
 */
package cn.org.bjca.sdk.core.activity.view;

import cn.org.bjca.sdk.core.entity.SignEntity;

public interface SignResultListener {

    void onSignResult(String errorCode, String errorMsg);

    void onSignResult(String errorCode, String errorMsg, SignEntity signEntity);

}
