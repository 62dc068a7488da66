/*
 * Callback interface that hands its implementer one JsResultEntity per call.
 */
package cn.org.bjca.sdk.core.activity.view;

import cn.org.bjca.sdk.core.entity.JsResultEntity;

public interface JsResultListener {

    void onJsResult(JsResultEntity jsResultEntity);

}
