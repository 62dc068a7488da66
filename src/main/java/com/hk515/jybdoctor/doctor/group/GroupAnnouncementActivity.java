/*
 * Shows a group announcement, and gives the group host a way to edit it. start packs the text, a
 * formatted time, the publisher, both room ids and the host flag into one serializable
 * AnnounEntity extra. After ButterKnife binding, initData reads that entity back to fill the
 * notice and its publisher line, and adds an edit button only for the host. When a result arrives
 * with request 100 and code 883, this screen passes 883 on to its own caller and closes.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.util.TimeUtils;

import java.io.Serializable;

/**
 * desc:群公告activity.
 */
public class GroupAnnouncementActivity extends BaseActivity {
    @Bind(R.id.etNotice)
    TextView etNotice;
    @Bind(R.id.tvTime)
    TextView tvTime;


    /**
     * Set once in initData from the "ANNOUNENTITY" extra and read again for the host check.
     */
    AnnounEntity announcement;

    public static void start(Activity context, String noticeStr, long time, String name, String hkRoomId, String roomChatId, boolean isHost, int requestCode) {
        // The time is formatted here as month, day, hour and minute, so the entity holds a display
        // string and not raw milliseconds.
        AnnounEntity entity = new AnnounEntity(noticeStr, TimeUtils.format(time, TimeUtils.TimeFormat.MM_DD_HH_MM), name, hkRoomId,roomChatId, isHost);
        Intent intent = new Intent(context, GroupAnnouncementActivity.class);
        intent.putExtra("ANNOUNENTITY", entity);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Binding must come before initData, because initData writes to etNotice and tvTime.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setTopBarTitle("群公告");
        announcement = (AnnounEntity) getIntent().getSerializableExtra("ANNOUNENTITY");
        // For null or empty text the time line is cleared and etNotice is left as the layout sets
        // it; otherwise both the text and a line with the publisher name and time are shown.
        if (TextUtils.isEmpty(announcement.getNoticeStr())) {
            tvTime.setText("");
        } else {
            etNotice.setText(announcement.getNoticeStr());
            tvTime.setText(announcement.getName() + " 发布于 " + announcement.getTime());
        }
        if (announcement.isHost()) {//是群主
            setTopBarRightButton("编辑", new OpenAnnouncementEditListener(GroupAnnouncementActivity.this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 883 result is forwarded with setResult before finish, so the screen that opened this
        // one also receives 883.
        if (requestCode == 100 && resultCode == 883) {
            setResult(883);
            finish();
        }
    }

    /**
     * Serializable so the whole entity can travel as one intent extra; the host flag is read with
     * isHost and written with setHost.
     */
    public static class AnnounEntity implements Serializable{
        public AnnounEntity(String noticeStr,String time,String name,String hkRoomId,String roomChatId,boolean isHost){
            this.noticeStr=noticeStr;
            this.time=time;
            this.name=name;
            this.hkRoomId=hkRoomId;
            this.isHost=isHost;
            this.roomChatId=roomChatId;
        }
        private String noticeStr;
        private String time;
        private String name;
        private String hkRoomId;
        private String roomChatId;
        private boolean isHost;

        public String getNoticeStr() {
            return noticeStr;
        }

        public void setNoticeStr(String noticeStr) {
            this.noticeStr = noticeStr;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isHost() {
            return isHost;
        }

        public String getHkRoomId() {
            return hkRoomId;
        }

        public void setHkRoomId(String hkRoomId) {
            this.hkRoomId = hkRoomId;
        }

        public void setHost(boolean isHost) {
            this.isHost = isHost;
        }

        public String getRoomChatId() {
            return roomChatId;
        }

        public void setRoomChatId(String roomChatId) {
            this.roomChatId = roomChatId;
        }
    }

}
