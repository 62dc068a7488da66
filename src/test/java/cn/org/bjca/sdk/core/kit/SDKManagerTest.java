/*
 * Robolectric tests for recipe signing through BJCASDK against a local SignService. The service is
 * started for each test and registered as the custom base URL. The first test walks key
 * generation, certificate binding, stamp saving and a signing request, through the presenter
 * callbacks and the SignDataActivity the SDK launches. It ends by checking the returned signature
 * with the public key of the certificate issued by CertIssuer. The second test checks the codes
 * returned when signing is refused before any activity starts. waitUntil pumps the main looper,
 * because parts of the flow complete asynchronously.
 */
package cn.org.bjca.sdk.core.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import cn.org.bjca.sdk.core.activity.SignDataActivity;
import cn.org.bjca.sdk.core.activity.presenter.CertPresenter;
import cn.org.bjca.sdk.core.activity.view.JsResultListener;
import cn.org.bjca.sdk.core.entity.BusinessEntity;
import cn.org.bjca.sdk.core.entity.JsResultEntity;
import cn.org.bjca.sdk.core.entity.SignResultEntity;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.server.CertIssuer;
import cn.org.bjca.server.SignService;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKManagerTest {

    private Activity activity;
    private SignService service;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        service = new SignService();
        // The address returned by start becomes the SDK's base URL, so every request in these
        // tests reaches the local service; tearDown stops it again.
        DoctorUrl.setCustomBaseUrl(activity, service.start());
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void signRecipeSignsWithTheDownloadedCertificate() throws Exception {
        // Collects each JsResultEntity the presenter reports, in order; the later asserts index
        // into it by step.
        final List<JsResultEntity> results = new ArrayList<JsResultEntity>();
        CertPresenter<JsResultListener> presenter = new CertPresenter<JsResultListener>(activity);
        presenter.attachView(new JsResultListener() {
            @Override
            public void onJsResult(JsResultEntity entity) {
                results.add(entity);
            }
        });
        // The H5 page asks for a key pair, has the CA certify it, then saves the certificate.
        presenter.downloadCert("{\"envsn\":\"KEY001\",\"alg\":\"1\",\"pin\":\"123456\"}");
        // Status "0" marks the key-pair step as done, and that result's public key is what
        // CertIssuer certifies next.
        assertEquals("0", results.get(0).getStatus());
        // The third argument puts OPEN1 before the && separator, the same openId sent in the bind
        // JSON below.
        byte[] cert = new CertIssuer().issue(results.get(0).getPubKey(), "张医生", "OPEN1&&1");
        // The certificate travels as unwrapped Base64 inside the bind JSON, with the same envsn
        // and pin used for key generation.
        presenter.handleBindResult("{\"cert\":\"" + Base64.encodeToString(cert, Base64.NO_WRAP)
                + "\",\"pin\":\"123456\",\"pinFlag\":\"1\",\"envsn\":\"KEY001\",\"openId\":\"OPEN1\"}");
        assertEquals("0", results.get(1).getStatus());
        // Binding yields a second result at once and a third one later, so the test waits until
        // three are present.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return results.size() == 3;
            }
        });
        assertEquals("操作成功", results.get(2).getMessage());
        // The stamp saved here is what the signing step later returns as STAMP1.
        presenter.saveStamp(new Gson().fromJson("{\"stampPic\":\"cGlj\",\"stamp\":\"STAMP1\"}", BusinessEntity.class));

        // Registers the bytes to sign under id R1 on the local service; signRecipe is then asked
        // to sign that id.
        service.addSignRequest("R1", "recipe 1".getBytes("UTF-8"));
        // 0 means the request was accepted and an activity was started for a result.
        assertEquals(0, BJCASDK.getInstance().signRecipe(activity, "client1", "R1"));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric only records startActivityForResult, so the recorded intent is replayed into
        // a real SignDataActivity.
        final ActivityController<SignDataActivity> controller = Robolectric.buildActivity(SignDataActivity.class, started).setup();
        // The activity finishes itself when signing is done, and only then can its result be read.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return controller.get().isFinishing();
            }
        });

        // The result comes back as a Serializable extra named ENTITY; the status assert shows its
        // message on failure.
        SignResultEntity result = (SignResultEntity) shadowOf(controller.get()).getResultIntent().getSerializableExtra("ENTITY");
        assertEquals(result.getMessage(), "0", result.getStatus());
        assertEquals("STAMP1", result.getData().getStamp());
        X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(x509.getPublicKey());
        verifier.update("recipe 1".getBytes("UTF-8"));
        // Verifying SHA256withRSA over the original bytes shows the data was signed with the
        // private key that matches the bound certificate.
        assertTrue(verifier.verify(Base64.decode(result.getData().getSignedData(), Base64.DEFAULT)));
    }

    @Test
    public void signRecipeRefusesWithoutCertificateOrParameters() {
        // An empty id is refused with 1003; id R1, without the bind steps of the other test, is
        // refused with 1001.
        assertEquals(1003, BJCASDK.getInstance().signRecipe(activity, "client1", ""));
        assertEquals(1001, BJCASDK.getInstance().signRecipe(activity, "client1", "R1"));
        // null shows that neither refused call started an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Fails after 15 seconds. Until then, each pass runs posted main-thread work and sleeps 20
        // ms so background threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
