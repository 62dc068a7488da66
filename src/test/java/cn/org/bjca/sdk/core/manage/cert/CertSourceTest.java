/*
 * Tests how SessionManager picks a certificate source from the saved cert style, and how
 * SignetCertSource reads certificates stored per user. The provider is null with no style, a
 * ContainerCertSource for 0 and a SignetCertSource for 1. SignetCertSource finds the certificate
 * under RSA_SIGN_CERT followed by the user's msspId, and takes the openId from the certificate
 * text before the && separator. A result with a failure status must leave the stored msspId
 * unchanged.
 */
package cn.org.bjca.sdk.core.manage.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import cn.org.bjca.sdk.core.entity.UserEntity;
import cn.org.bjca.sdk.core.manage.DataStoreManager;
import cn.org.bjca.sdk.core.manage.SessionManager;
import cn.org.bjca.server.CertIssuer;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.sdk.ResultEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyPairGenerator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertSourceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void providerFollowsTheSavedCertStyle() {
        // With no cert style saved there is no provider at all.
        assertNull(SessionManager.getCertProvider(context));
        DataStoreManager.setCertStyle(context, 0);
        assertTrue(SessionManager.getCertProvider(context) instanceof ContainerCertSource);
        // An empty container holds no certificate.
        assertFalse(SessionManager.getCertProvider(context).hasCert(context));
        DataStoreManager.setCertStyle(context, 1);
        assertTrue(SessionManager.getCertProvider(context) instanceof SignetCertSource);
    }

    @Test
    public void signetOpenIdIsTheCertificateExtensionBeforeTheSeparator() throws Exception {
        SignetCertSource source = new SignetCertSource();
        UserEntity user = new UserEntity();
        user.setMsspId("M1");
        DataStoreManager.setUser(context, user);
        assertFalse(source.hasCert(context));
        // Before a certificate is stored, the source reports none and has no openId.
        assertNull(source.getOpenId(context));

        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        // Only the public key is handed to CertIssuer, as Base64 without line breaks.
        String pub = Base64.encodeToString(kpg.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        byte[] cert = new CertIssuer().issue(pub, "李医生", "abc&&xyz");
        // The storage key joins the prefix with msspId M1, saved above, so the source finds it for
        // this user.
        DeviceStore.setPlainInfo(context, "RSA_SIGN_CERT" + "M1", Base64.encodeToString(cert, Base64.NO_WRAP));
        assertTrue(source.hasCert(context));
        // "abc&&xyz" yields "abc", the part before the separator.
        assertEquals("abc", source.getOpenId(context));
    }

    @Test
    public void failedSignetResultStoresNoUser() {
        UserEntity user = new UserEntity();
        user.setMsspId("M1");
        DataStoreManager.setUser(context, user);
        ResultEntity failed = new ResultEntity();
        failed.setStatus("E0004");
        failed.setMsspID("M2");
        // The status E0004 makes handleResult skip storing, so M2 is not written and M1 remains.
        new SignetCertSource().handleResult(context, failed);
        assertEquals("M1", DataStoreManager.getMsspId(context));
    }
}
