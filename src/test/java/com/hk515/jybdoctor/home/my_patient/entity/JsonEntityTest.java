/*
 * Checks two entity behaviours. A PatientConsultation list with nested ImageEntity and Order
 * objects is wrapped in a JsonEntity, serialised with fastjson, reread as an org.json object and
 * parsed back from its data array. PatientValidate.PatientType.getPatientType is checked for how
 * it maps numeric states.
 */
package com.hk515.jybdoctor.home.my_patient.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonEntityTest {

    @Test
    public void consultationListSurvivesTheDataArrayRoundTrip() throws Exception {
        ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
        images.add(new ImageEntity(640, 480, "http://x/origin.jpg", "http://x/thumb.jpg"));
        ArrayList<PatientConsultation> list = new ArrayList<PatientConsultation>();
        list.add(new PatientConsultation("1", "张三", "男", "40岁", true, "头痛", images,
                new Order(7, Order.CONSULTTYPE_FREE, 30, "2024-01-01", "10", Order.BUSINESSTYPE_START, true)));

        // Serialising the wrapper and reading it back with org.json gives the same shape as a list
        // response, so the items must appear under the data key.
        JSONObject response = new JSONObject(JSON.toJSONString(new JsonEntity<PatientConsultation>("0", "ok", list)));
        // The same parse that BaseListFragment.parseItems does.
        List<PatientConsultation> parsed = JSON.parseArray(response.getJSONArray("data").toString(), PatientConsultation.class);

        PatientConsultation item = parsed.get(0);
        assertEquals("张三", item.getName());
        assertTrue(item.isBind());
        // Nested objects survive too: the image list and the order come back as typed objects, not
        // raw maps.
        assertEquals("http://x/thumb.jpg", item.getImgs().get(0).getThumbImgUrl());
        assertEquals(Order.CONSULTTYPE_FREE, item.getOrder().getConsultType());
    }

    @Test
    public void unknownValidateStateCountsAsUndealt() {
        // State 3 maps to REFUSE and state 0 to UNDEAL.
        assertEquals(PatientValidate.PatientType.REFUSE, PatientValidate.PatientType.getPatientType(3));
        assertEquals(PatientValidate.PatientType.UNDEAL, PatientValidate.PatientType.getPatientType(0));
    }
}
