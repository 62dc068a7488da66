/*
 * Tests the personal data pages by editing the sex field and uploading a cropped avatar. The first
 * test goes from PersonalDataActivity to PersonalDataEditActivity through the intent that the page
 * started. It toggles the sex checkbox, saves, and passes the editor's result back by hand so the
 * first page shows the new value. The second test feeds a generated PNG to the editor as a crop
 * result. It then checks that the saved avatar URL points at the test server's files and serves
 * that image.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class PersonalDataTest {

    @Test
    public void editedSexIsSavedAndShown() throws Exception {
        UserSession.getInstance().login(AppRun.registerDoctor("13900000201", "secret1"));
        PersonalDataActivity page = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TextView name = page.findViewById(R.id.tv_doctor_name);
        TextView sex = page.findViewById(R.id.tv_sex);
        AppRun.await(() -> "王医生".equals(name.getText().toString()));
        assertEquals("男", sex.getText().toString());

        page.findViewById(R.id.top_right).performClick();
        // The edit button starts the editor for a result. The recorded intent is used both to
        // build the editor and, later, to return the editor's result to this page.
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        PersonalDataEditActivity editor = Robolectric.buildActivity(PersonalDataEditActivity.class, edit.intent).setup().get();
        editor.findViewById(R.id.chb_sex).performClick();
        // Clearing earlier toasts makes the count below cover only the save.
        ShadowToast.reset();
        editor.findViewById(R.id.top_right).performClick();
        AppRun.await(editor::isFinishing);
        // Running the main looper a second further shows any toast posted with a delay before the
        // count is taken, so exactly one success toast must remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(page).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("女", sex.getText().toString());
    }

    @Test
    public void croppedAvatarIsUploaded() throws Exception {
        UserSession.getInstance().login(AppRun.registerDoctor("13900000202", "secret1"));
        File photo = new File(TestMApplication.getContext().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalDataEditActivity editor = Robolectric.buildActivity(PersonalDataEditActivity.class).setup().get();
        // The crop result is handed straight to onActivityResult with the PNG's file URI, so the
        // screens that would normally produce it are skipped.
        editor.onActivityResult(4101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        editor.findViewById(R.id.top_right).performClick();
        AppRun.await(editor::isFinishing);

        String avatarUrl = UserSession.getInstance().getUser().avatarUrl;
        // The URL is also the failure message, so a wrong prefix shows the actual value.
        assertTrue(avatarUrl, avatarUrl.startsWith(TestMApplication.server.baseUrl() + "files/"));
        try (InputStream in = new URL(avatarUrl).openStream()) {
            assertEquals(30, BitmapFactory.decodeStream(in).getWidth());
        }
    }
}
