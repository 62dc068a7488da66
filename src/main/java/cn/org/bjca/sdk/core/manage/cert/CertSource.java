/*
 * Abstract contract for a certificate backend, which subclasses fill in to enroll or recover a
 * user, read the signing certificate, sign data, turn an SDK result into a stored user and report
 * an open id.
 */
package cn.org.bjca.sdk.core.manage.cert;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.entity.BusinessEntity;
import cn.org.bjca.signet.sdk.ResultEntity;

public abstract class CertSource {


    public abstract void register(Context context, BusinessEntity entity);

    public abstract void recoverUser(Context context, BusinessEntity entity);

    public abstract String getSignCert(Context context);

    /**
     * Returns true only when getSignCert returns a non-empty string; a null certificate counts as
     * no certificate.
     */
    public boolean hasCert(Context context) {
        String cert = getSignCert(context);
        if (!TextUtils.isEmpty(cert)) {
            return true;
        }
        return false;
    }

    public abstract void signData(Context context, String data);

    public abstract void handleResult(Context context, ResultEntity entity);

    public abstract String getOpenId(Context context);

}
