/*
 * Certificate backend that reads the signing certificate from the WSecX container middleware
 * rather than the Signet SDK. handleResult ignores the result entity it receives and stores a user
 * whose only field is the alias read from the container's certificate. getOpenId reads what
 * DataStoreManager already holds.
 */
package cn.org.bjca.sdk.core.manage.cert;

import android.content.Context;

import cn.org.bjca.sdk.core.entity.BusinessEntity;
import cn.org.bjca.sdk.core.entity.UserEntity;
import cn.org.bjca.sdk.core.manage.DataStoreManager;
import cn.org.bjca.sdk.core.util.Logger;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;
import cn.org.bjca.wsecx.outter.WSecXAppInterface;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

public class ContainerCertSource extends CertSource {

    @Override
    public void register(Context context, BusinessEntity entity) {

    }

    @Override
    public void recoverUser(Context context, BusinessEntity entity) {

    }

    @Override
    public String getSignCert(Context context) {
        String signCertB64 = null;
        try {
            // A WSecurityEngineException anywhere in this block is logged and leaves the result
            // null, so hasCert reports false instead of throwing.
            WSecXAppInterface wsxai = WSecurityEnginePackage.getConstainer().loadWSecXAppInterface();
            WSecurityEnginePackage.getConstainer().getContainerList();
            signCertB64 = wsxai.getCert(null, 2);

        } catch (WSecurityEngineException e1) {
            Logger.logError("中间件获取本地证书异常", e1);
        }

        return signCertB64;
    }

    @Override
    public void signData(Context context, String data) {

    }

    @Override
    public void handleResult(Context context, ResultEntity entity) {
        UserEntity user = new UserEntity();

        String signCert = getSignCert(context);
        // The certificate is read again from the container, not taken from the result entity, and
        // the info item is cast straight to String.
        String alias = (String) WSecurityEnginePackage.getConstainer().loadWSecXAppInterface().getCertInfo(signCert, 17);
        user.setAlias(alias);

        DataStoreManager.setUser(context, user);
    }

    @Override
    public String getOpenId(Context context) {
        return DataStoreManager.getOpenId(context);
    }
}
