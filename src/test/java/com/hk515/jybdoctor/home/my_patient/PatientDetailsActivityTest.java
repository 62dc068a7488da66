package com.hk515.jybdoctor.home.my_patient;

import android.content.Intent;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.home.HomeRequests;
import com.hk515.jybdoctor.home.HomeState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

import static com.hk515.jybdoctor.home.HomeTestSupport.addPatient;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.loginDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PatientDetailsActivityTest {
    private ApiServer server;
    private String doctorId;
    private String patientId;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        doctorId = loginDoctor(server, "13800000004");
        patientId = addPatient(server, doctorId, "张三", 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailsAreShownAndThePatientIsRemoved() throws Exception {
        final PatientDetailsActivity details = Robolectric.buildActivity(PatientDetailsActivity.class,
                new Intent().putExtra("PATIENT_ID", patientId)).setup().get();
        await(() -> details.patientInfo != null);
        assertEquals("张三", ((TextView) details.findViewById(R.id.text_name)).getText().toString());
        assertEquals("已绑定", ((TextView) details.findViewById(R.id.text_content)).getText().toString());

        new UnbindDialogListener(new UnbindClickListener(details)).onConfirm(0);
        await(details::isFinishing);
        assertEquals(patientId, HomeState.deletedPatient.hkId);
        assertEquals(0, HomeRequests.parsePatientList(call(server, "doctorUser/queryDoctorPatientList")).size());
    }

    @Test
    public void diagnosisRecordsOfThePatientAreListed() throws Exception {
        call(server, "medicalRecord/add", "doctorUserId", doctorId, "patientUserId", patientId, "recordType", 1,
                "isleftOrRight", 1, "messageContents", "血压偏高", "chatDateTime", "2016-05-12 10:20:30");
        // Records come from chats, so the patient's card is stored already.
        com.hk515.jybdoctor.common.im.chat.VcardDao.saveVcard(
                new com.hk515.jybdoctor.entity.Vcard(doctorId, patientId, 2, "", "张三", "", 1, 30));
        final DiagnosisRecordsActivity records = Robolectric.buildActivity(DiagnosisRecordsActivity.class,
                new Intent().putExtra("EXTRA_DATA", patientId)).setup().get();
        await(() -> records.adapter != null && !records.messages.isEmpty());
        boolean found = false;
        for (com.hk515.jybdoctor.entity.ChatMessage m : records.messages) found |= "血压偏高".equals(m.textContent);
        org.junit.Assert.assertTrue(found);
    }
}
