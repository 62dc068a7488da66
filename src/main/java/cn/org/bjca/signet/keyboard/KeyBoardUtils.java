/*
 * Shows a dialog with a numeric password field. On confirm, the typed PIN is UTF-8 encoded,
 * encrypted by SignetEncode and Base64 encoded. It is then passed to the page's USERENCPINCALLBACK
 * function together with operation, msspId and docuId.
 */
package cn.org.bjca.signet.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;

import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.core.SignetEncode;
import cn.org.bjca.signet.helper.utils.StringUtils;

/** Number keyboard for the user's PIN; the PIN goes to the page encrypted, with the operation it is for. */
public final class KeyBoardUtils {

    private KeyBoardUtils() {
    }

    public static void showNumKeyBoard(final String msspId, final WebView webView, final Activity activity, String title,
                                       final String docuId, int keyType, final String operation) {
        final EditText pin = new EditText(activity);
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // A null title falls back to the default prompt. Cancel only closes the dialog, and the
        // page gets no callback.
        new AlertDialog.Builder(activity).setTitle(title == null ? "请输入PIN码" : title).setView(pin)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String encPin;
                        try {
                            encPin = StringUtils.base64Encode(new SignetEncode(activity).signetEncrypt(pin.getText().toString().getBytes("UTF-8")));
                        } catch (Exception e) {
                            // If encoding or encryption throws, the dialog still closes and the
                            // page is never called back.
                            return;
                        }
                        // The arguments go in the order operation, msspId, docuId, encrypted PIN,
                        // each as a single-quoted string.
                        final String js = "javascript:" + SignetConfig.getSignetConfigInfo("USERENCPINCALLBACK")
                                + "('" + operation + "','" + msspId + "','" + docuId + "','" + encPin + "')";
                        // The click may come from any thread, so loadUrl is posted to the WebView.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(js);
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
