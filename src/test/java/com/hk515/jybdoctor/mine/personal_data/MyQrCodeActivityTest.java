/*
 * Checks the QR card page for a newly registered, logged-in doctor. The page must show the
 * doctor's name and the doctor number from the session behind the label text. Pressing the copy
 * button must put that number on the system clipboard, wrapped in the sentence asserted below,
 * braces included.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.content.ClipboardManager;
import android.content.Context;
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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class MyQrCodeActivityTest {

    @Test
    public void cardShowsDoctorAndCopiesDoctorNumber() throws Exception {
        UserSession.getInstance().login(AppRun.registerDoctor("13900000401", "secret1"));
        // The number is read from the session after login, so the test works whatever value the
        // server assigns.
        String number = UserSession.getInstance().getUser().doctorNumber;
        MyQrCodeActivity card = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
        assertEquals("王医生", ((TextView) card.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals("医生号:" + number, ((TextView) card.findViewById(R.id.tv_doctor_code)).getText().toString());

        card.findViewById(R.id.btn_copy_doctor_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我的医生号是{" + number + "}", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
