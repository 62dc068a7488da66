/*
 * Covers two ways to authenticate a doctor: by certificate code, and by army doctor certificate
 * photos. In both tests a newly registered doctor submits through DoctorAuthenticateActivity,
 * which must finish and leave the session user with doctorStatus 2. The army path switches the
 * page to the army fragment and feeds in two generated PNG files as gallery picks through
 * pickFromGallery. It then downloads the uploaded image from the stored URL and checks that the
 * width is still 40 pixels.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class DoctorAuthenticateTest {

    @Test
    public void certificateCodeIsSubmittedForReview() throws Exception {
        UserSession.getInstance().login(AppRun.registerDoctor("13900000301", "secret1"));
        DoctorAuthenticateActivity page = Robolectric.buildActivity(DoctorAuthenticateActivity.class).setup().get();
        EditText code = page.findViewById(R.id.edit_certificate_code);
        // A 14-digit code leaves the post button disabled. The next line adds a fifteenth digit,
        // and with it the submit goes through.
        code.setText("11010519491231");
        assertFalse(page.findViewById(R.id.btn_code_post).isEnabled());
        code.setText("110105194912310");
        page.findViewById(R.id.btn_code_post).performClick();
        AppRun.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(2, UserSession.getInstance().getUser().doctorStatus);
    }

    @Test
    public void armyCertificatePhotosAreUploaded() throws Exception {
        UserSession.getInstance().login(AppRun.registerDoctor("13900000302", "secret1"));
        DoctorAuthenticateActivity page = Robolectric.buildActivity(DoctorAuthenticateActivity.class).setup().get();
        page.findViewById(R.id.tv_certificate_army_doctor).performClick();
        // Idling the main looper runs the pending fragment change, so findFragmentById can find
        // the army fragment.
        shadowOf(Looper.getMainLooper()).idle();
        ArmyDoctorCertificateFragment army = (ArmyDoctorCertificateFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.layout_certificate_container);
        // The same picker steps run for both photo slots, first the officer certificate and then
        // the chest card.
        for (int slot : new int[]{R.id.image_certificate_of_officers, R.id.image_chest_card}) {
            page.findViewById(slot).performClick();
            // "从相册选取", the second row of the picker
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_container)).getChildAt(1).performClick();
            pickFromGallery(army, slot);
        }
        assertTrue(page.findViewById(R.id.btn_army_post).isEnabled());
        page.findViewById(R.id.btn_army_post).performClick();
        AppRun.await(page::isFinishing);
        assertEquals(2, UserSession.getInstance().getUser().doctorStatus);
        assertEquals(2, UserSession.getInstance().getUser().licenseType);
        try (InputStream in = new URL(UserSession.getInstance().getUser().militaryidImageMaxUrl).openStream()) {
            // Decoding the downloaded file and checking the 40-pixel width shows that the stored
            // URL serves the picked image.
            assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /**
     * Writes a 40 by 30 PNG into the cache directory, named after the slot id so the two photos
     * are separate files. Its file URI is then handed to the fragment as a successful gallery
     * result. Calling onActivityResult directly means no real picker is launched.
     */
    private static void pickFromGallery(ArmyDoctorCertificateFragment army, int slot) throws Exception {
        File photo = new File(TestMApplication.getContext().getCacheDir(), slot + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        army.onActivityResult(152, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
