package com.hk515.jybdoctor.common.datareport;

import com.hk515.jybdoctor.TestMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static com.hk515.jybdoctor.AppRun.await;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class DataReportManagerTest {

    @Test
    public void actionAndCrashReportsAreUploaded() {
        DataReportManager manager = DataReportManager.getInstance();
        // the singleton outlives earlier tests, whose pending upload answer their looper dropped
        manager.uploading = false;
        manager.reportAction("yk2000B1");
        manager.reportCrash("java.lang.IllegalStateException: boom");
        // as the app does on each return to the home screen, until the stored reports are gone
        await(() -> {
            manager.startUpload();
            return uploaded("action", "yk2000B1") != null && uploaded("crash", "java.lang.IllegalStateException: boom") != null;
        });
        assertEquals("1", uploaded("action", "yk2000B1").get("reportType"));
        assertEquals("3", uploaded("crash", "java.lang.IllegalStateException: boom").get("reportType"));
    }

    private static Map<String, Object> uploaded(String key, String value) {
        for (Map<String, Object> report : TestMApplication.server.reports()) {
            if (value.equals(report.get(key))) return report;
        }
        return null;
    }
}
