/*
 * Follows a friend request from end to end. One doctor sends a validation message from
 * SendValidateMessageActivity. The other doctor finds it in DoctorValidateListActivity and accepts
 * it with the row's button, and the server then reports the friendship from both sides. actAs
 * switches the session between the two doctors, so each step runs as whichever doctor was set
 * last.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.content.Intent;
import android.widget.EditText;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.ValidateInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.actAs;
import static com.hk515.jybdoctor.doctor.friends.DoctorsTestSupport.registerDoctor;
import static com.hk515.jybdoctor.home.HomeTestSupport.await;
import static com.hk515.jybdoctor.home.HomeTestSupport.call;
import static com.hk515.jybdoctor.home.HomeTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestSentByOneDoctorIsAcceptedByTheOther() throws Exception {
        JSONObject receiver = registerDoctor(server, "13800000001", "Rita");
        String receiverId = actAs(receiver);
        JSONObject sender = registerDoctor(server, "13800000002", "Sam");
        // registerDoctor logs the session in as each new doctor, so an actAs after each one
        // captures its id. This leaves the session acting as the sender.
        String senderId = actAs(sender);

        Intent intent = new Intent().putExtra("EXTRA_DATA", receiverId);
        final SendValidateMessageActivity send = Robolectric.buildActivity(SendValidateMessageActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.edit_input)).setText("我是Sam");
        send.findViewById(R.id.btn_send).performClick();
        // The send screen closing is the signal the test waits for before switching to the
        // receiver.
        await(send::isFinishing);

        actAs(receiver);
        final DoctorValidateListActivity list = Robolectric.setupActivity(DoctorValidateListActivity.class);
        await(() -> list.adapter != null && list.adapter.getCount() == 1);
        ValidateInfo request = (ValidateInfo) list.adapter.getItem(0);
        assertEquals("Sam", request.getName());
        assertEquals("我是Sam", request.getContent());
        // The row's accept button approves the request it carries.
        list.adapter.getView(0, null, null).findViewById(R.id.btn).performClick();
        await(() -> request.getState() == 1);

        // As the receiver, the first entry in the friend list must be the sender. As the sender,
        // the relation with the receiver must read state 0.
        assertEquals(senderId, call(server, "doctorUser/doctorFriendList").getJSONArray("data").getJSONObject(0).getString("doctorUserId"));
        actAs(sender);
        assertEquals(0, call(server, "doctorUser/isExitUserRelation", "userRelationId", receiverId).getJSONObject("data").getInt("relationState"));
    }
}
