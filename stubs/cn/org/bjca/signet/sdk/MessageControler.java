/*
 * Does nothing unless the intent is non-null and the activity implements SignetCallBack; request
 * codes 1007 and 1011 share one callback, and any code not listed, such as 1006, is silently
 * dropped.
 */
package cn.org.bjca.signet.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for BJCA's Signet SDK (outside code): turns the result intent of MSSPMainActivity into
 * a ResultEntity and calls the caller's SignetCallBack for the operation's request code.
 */
public final class MessageControler {

    private MessageControler() {
    }

    public static void messageHandle(Activity activity, Intent data) {
        if (data == null || !(activity instanceof SignetCallBack)) {
            return;
        }
        SignetCallBack callBack = (SignetCallBack) activity;
        ResultEntity entity = new ResultEntity();
        entity.setStatus(data.getStringExtra("resultCode"));
        entity.setMsg(data.getStringExtra("resultMsg"));
        entity.setMsspID(data.getStringExtra("msspID"));
        entity.setSignId(data.getStringExtra("signId"));
        entity.setSignData(data.getStringExtra("signData"));
        switch (data.getIntExtra("requestCode", -1)) {
            case 1001:
                callBack.loginCallBack(entity);
                break;
            case 1002:
                callBack.signDataCallBack(entity);
                break;
            case 1003:
                callBack.qrLoginCallBack(entity);
                break;
            case 1004:
                callBack.qrSignDataCallBack(entity);
                break;
            case 1005:
                callBack.regiestCallBack(entity);
                break;
            case 1007:
            case 1011:
                callBack.findBackUserCallBack(entity);
                break;
            case 1008:
                callBack.qrRegiestCallBack(entity);
                break;
            case 1009:
                callBack.signDocuCallBack(entity);
                break;
            case 1010:
                SignImgEntity img = new SignImgEntity();
                img.setStatus(entity.getStatus());
                img.setSignImg(data.getStringExtra("signImg"));
                callBack.setSignImageCallBack(img);
                break;
            default:
                break;
        }
    }
}
