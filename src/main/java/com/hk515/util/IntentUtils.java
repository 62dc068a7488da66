/*
 * Builds and fires system intents for SMS, dialing, opening a URL and copying text. openUrl and
 * copyToClipboard use the application context stored by init, so init must run first; the SMS and
 * dial helpers start from the caller's Activity instead.
 */
package com.hk515.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

public class IntentUtils {

    private static Context appContext;

    protected static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void sendSms(@NonNull Activity activity, @NonNull String phoneNumber, @NonNull String smsBody) {
        // Does nothing on a null activity, an empty number or an empty body, despite the @NonNull
        // hints.
        if (activity == null || StringUtils2.isEmpty(phoneNumber) || StringUtils2.isEmpty(smsBody)) {
            return;
        }

        Uri smsToUri = Uri.parse(new StringBuilder().append("smsto:").append(StringUtils2.isEmpty(phoneNumber) ? "" : phoneNumber).toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", smsBody);
        activity.startActivity(intent);
    }

    public static void dial(@NonNull Activity activity, @NonNull String phoneNumber) {
        if (activity == null || StringUtils2.isEmpty(phoneNumber)) {
            return;
        }

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Uri telUri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
        activity.startActivity(intent);
    }

    public static void openUrl(String url) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
            // context, not an Activity. Any failure, such as no app to handle the URL, shows a
            // toast.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast("下载错误 65933");
        }
    }

    public static void copyToClipboard(String text){
        if (StringUtils2.isEmpty(text)) {
            return;
        }
        ClipboardManager clipBoard = (ClipboardManager)appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        clipBoard.setPrimaryClip(clip);
    }
}
