/*
 * Tests the patient-service settings: turning the service on, the per-consult price, the free
 * question count and the monthly price. The first two tests reach the settings through the UI, the
 * first one starting from the Mine tab. Each of them ends by building a new
 * PatientServiceActivity, which must show the saved value read back from the server. Both price
 * pages are checked on each side of their bounds. The per-consult page refuses 1000 and accepts
 * 30; the monthly page refuses 0 and 2000, then accepts 1999 and returns it as the activity
 * result.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.hk515.jybdoctor.mine.wallet.WalletTest.api;
import static com.hk515.jybdoctor.mine.wallet.WalletTest.loginApprovedDoctor;
import static com.hk515.jybdoctor.mine.wallet.WalletTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class PatientServiceTest {

    /** Waits for the service settings, then switches the patient service on. */
    private static void switchServiceOn(PatientServiceActivity service) {
        // The loading view leaving the screen marks the settings as loaded, and only then is the
        // checkbox tapped.
        AppRun.await(() -> service.findViewById(R.id.ll_load_state).getVisibility() != View.VISIBLE);
        tap(service.findViewById(R.id.checkbox));
        // The helper returns only when both the serviceEnabled flag and the consult row are in
        // place, because callers tap that row next.
        AppRun.await(() -> service.serviceEnabled && service.findViewById(R.id.rl_times_consult).getVisibility() == View.VISIBLE);
    }

    @Test
    public void consultPriceIsSetFromTheMineTabAndABadPriceRefused() throws Exception {
        loginApprovedDoctor("13900002201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_mine));
        tap(main.findViewById(R.id.bar_patient_service));
        PatientServiceActivity service = (PatientServiceActivity) AppRun.follow(main);
        switchServiceOn(service);

        tap(service.findViewById(R.id.rl_times_consult));
        TimesConsultActivity times = (TimesConsultActivity) AppRun.follow(service);
        // Checking the box brings up the price row, and the test waits for that row before tapping
        // it.
        tap(times.checkBox);
        View priceRow = times.findViewById(R.id.layout_times_consult);
        AppRun.await(() -> priceRow.getVisibility() == View.VISIBLE);
        tap(priceRow);
        TimesSetPriceActivity setPrice = (TimesSetPriceActivity) AppRun.follow(times);
        setPrice.inputEdit.setText("1000");
        tap(setPrice.findViewById(R.id.top_right));
        // 1000 is one above the highest allowed price of 999, so saving is refused with the range
        // toast.
        assertEquals("价格必须在1-999之间", ShadowToast.getTextOfLatestToast());
        setPrice.inputEdit.setText("30");
        tap(setPrice.findViewById(R.id.top_right));
        AppRun.await(setPrice::isFinishing);
        // receiveResult hands the finished price page's result code and intent to the consult
        // page, which then shows the new price.
        shadowOf(times).receiveResult(setPrice.getIntent(),
                shadowOf(setPrice).getResultCode(), shadowOf(setPrice).getResultIntent());
        assertEquals("30元/次", ((TextView) times.findViewById(R.id.tv_times_price)).getText().toString());

        // Reading the configuration from the server confirms that the price and the open flag were
        // stored, not only shown on screen.
        JSONObject config = api("doctorServiceModel/getServiceConfigs").getJSONObject("data");
        assertEquals(30, config.getInt("priceForOneTimeService"));
        assertTrue(config.getBoolean("openConsultationPerService"));
        PatientServiceActivity back = Robolectric.buildActivity(PatientServiceActivity.class).setup().get();
        TextView shown = back.findViewById(R.id.tv_times_consult);
        AppRun.await(() -> "30元/次".equals(shown.getText().toString()));
    }

    @Test
    public void freeQuestionCountIsSet() throws Exception {
        loginApprovedDoctor("13900002202");
        PatientServiceActivity service = Robolectric.buildActivity(PatientServiceActivity.class).setup().get();
        switchServiceOn(service);
        tap(service.findViewById(R.id.rl_free_times));
        FreeTimesActivity free = (FreeTimesActivity) AppRun.follow(service);
        ListView list = free.findViewById(R.id.listview_free_items);
        AppRun.await(() -> list.getAdapter().getCount() == 10);
        // The check below expects the row at position 4, the fifth row, to stand for five free
        // questions.
        list.performItemClick(null, 4, 4);
        AppRun.await(free::isFinishing);

        PatientServiceActivity back = Robolectric.buildActivity(PatientServiceActivity.class).setup().get();
        TextView times = back.findViewById(R.id.tv_times);
        AppRun.await(() -> "5次".equals(times.getText().toString()));
    }

    @Test
    public void monthlyPriceMustBeOneTo1999() throws Exception {
        loginApprovedDoctor("13900002203");
        MonthSetPriceActivity setPrice = Robolectric.buildActivity(MonthSetPriceActivity.class,
                new Intent().putExtra("INTENT_EXTRA_PRICE", "199")).setup().get();
        // 0 and 2000 lie just outside the range 1 to 1999, and each must produce the same range
        // toast.
        for (String bad : new String[]{"0", "2000"}) {
            setPrice.priceInput.setText(bad);
            tap(setPrice.findViewById(R.id.top_right));
            assertEquals("价格必须在1-1999之间", ShadowToast.getTextOfLatestToast());
        }
        // 1999, the top of the range, must be accepted and come back both as the result extra and
        // as the monthly price stored on the server.
        setPrice.priceInput.setText("1999");
        tap(setPrice.findViewById(R.id.top_right));
        AppRun.await(setPrice::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setPrice).getResultCode());
        assertEquals("1999", shadowOf(setPrice).getResultIntent().getStringExtra("INTENT_EXTRA_PRICE"));
        assertEquals(1999, api("doctorServiceModel/getServiceConfigs").getJSONObject("data").getInt("priceForMonthlyService"));
    }
}
