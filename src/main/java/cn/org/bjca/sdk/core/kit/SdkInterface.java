/*
 * Contract that SDKManager implements and that BJCASDK hands out as its single instance.
 */
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;

/** Public entry points of the signing SDK. */
public interface SdkInterface {

    void startDoctor(Context context, String clientId);

    void startUrl(Context context, String clientId, int indexPage);

    /**
     * The signing calls take an Activity and return an int, unlike the Context-based calls.
     */
    int signRecipe(Activity activity, String clientId, String unSignRecipe);

    boolean existsCert(Context context);

    int qrSignRecipe(Activity activity, String clientId, String unSignRecipe);

    String verifyStamp(Context context, String eleStamp);
}
