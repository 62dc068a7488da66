/*
 * Gives activities one place where activity results reach the signing SDK, and supplies a no-op
 * body for each SignetCallBack method so subclasses override only the callbacks they use. A
 * subclass that overrides onActivityResult should call super first so that MessageControler still
 * sees the returned intent.
 */
package cn.org.bjca.sdk.core.activity;

import android.app.Activity;
import android.content.Intent;

import cn.org.bjca.sdk.core.manage.DataStoreManager;
import cn.org.bjca.signet.sdk.MessageControler;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignImgEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

public class BaseActivity extends Activity implements SignetCallBack {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The intent is forwarded only when getInstance returns non-null for the app id read from
        // DataStoreManager; otherwise this method does nothing with it.
        if (SignetSDKInstance.getInstance(DataStoreManager.getAppId(this)) != null) {
            MessageControler.messageHandle(this,data);
        }
    }

    /**
     * Left empty, so a callback that a subclass does not override is ignored.
     */
    @Override
    public void loginCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void regiestCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void findBackUserCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void signDataCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void signDocuCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrRegiestCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrSignDataCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void qrLoginCallBack(ResultEntity resultEntity) {

    }

    @Override
    public void setSignImageCallBack(SignImgEntity signImgEntity) {

    }

}
