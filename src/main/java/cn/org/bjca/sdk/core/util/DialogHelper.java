/*
 * Shows transient UI from static helpers: a long toast, one shared spinner progress dialog, and a
 * popup built from a JSON string. The progress dialog lives in a static field, so showProgress
 * reuses it until dismissProgress dismisses it and clears the field. After that, the next call
 * builds a new dialog with the new context. The popup's views and window are also kept in static
 * fields and are replaced on each showPopup call.
 */
package cn.org.bjca.sdk.core.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.sdk.core.R;
import cn.org.bjca.sdk.core.entity.pbwEntity;

import com.google.gson.Gson;

public class DialogHelper {

    public static ProgressDialog progressDialog = null;

    private static TextView titleView;
    private static TextView contentView;
    private static Button submitButton;
    private static ImageButton exitButton;



    static PopupWindow popupWindow = null;

    /**
     * toast提示框
     * @param ctx
     * @param message
     */
    public static void showToast(Context ctx, String message){
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }

    /**
     * progress提示框
     * @param ctx
     * @param message
     * @return
     */
    public static ProgressDialog showProgress(Context ctx, String message){
        // An existing dialog keeps the context it was first created with; only a null field builds
        // one from ctx.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(ctx);
        }
        progressDialog.show();
        progressDialog.setMessage(message);
        //点击空白处是否可以取消
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses through dismissProgress so the static field is cleared; returning
                // false leaves the key event unconsumed.
                switch (keyCode){
                    case KeyEvent.KEYCODE_BACK:
                        dismissProgress();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        return progressDialog;
    }

    public static void showPopup(Activity activity, String message){

        // message must be JSON that Gson can map to pbwEntity; its title and content fill the two
        // text views.
        pbwEntity entity = new Gson().fromJson(message,pbwEntity.class);
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow,null);

        titleView = (TextView) view.findViewById(R.id.tv_pbw_title);
        contentView = (TextView) view.findViewById(R.id.tv_pbw_ctx);
        submitButton = (Button) view.findViewById(R.id.btn_pbw_post);
        exitButton = (ImageButton) view.findViewById(R.id.btn_pbw_exit);


        titleView.setText(entity.getTitle());
        contentView.setText(entity.getContent());
        // 600 pixels wide, with height wrapping the content, and focusable.
        popupWindow = new PopupWindow(view,600, ActionBar.LayoutParams.WRAP_CONTENT,true);

        // The close button and the submit button below both only dismiss the popup.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Centred over the activity's decor view with no offset.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,0,0);


    }


    /**
     * 取消提示框
     */
    public static void dismissProgress(){

        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
