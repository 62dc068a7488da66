/*
 * Handler tied to the create-group screen; handleMessage matches no what codes, so messages posted
 * to it have no effect.
 */
package com.hk515.jybdoctor.doctor.group;

import android.os.Handler;
import android.os.Message;

class CreateGroupHandler extends Handler {
	final CreateDoctorChatGroupActivity activity;

	CreateGroupHandler(CreateDoctorChatGroupActivity createDoctorChatGroupActivity) {
		this.activity = createDoctorChatGroupActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		}
	}
}
