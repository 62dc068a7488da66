/*
 * Editor for typing and publishing a group announcement. start passes the current text and the
 * group id as extras, with FLAG_ACTIVITY_SINGLE_TOP added. initView attaches a text watcher, fills
 * in the existing text, adds a publish button and posts a runnable that shows the keyboard 300 ms
 * later. updateNote shows a loading state and sends groupId with the current text to
 * "groupChat/updateGroupNote"; AnnouncementPublishCallback handles the reply.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;

import java.util.HashMap;

public class GroupAnnouncementEidtActivity extends BaseActivity {


    @Bind(R.id.etNotice)
    EditText etNotice;
    @Bind(R.id.tvNumber)
    TextView tvNumber;

    /**
     * Read from the GROUPID extra in initView and sent by updateNote; it stays null if the extra
     * is missing.
     */
    private String groupId;

    public static void start(Activity context,String noticeStr, String groupId, int requestCode){
        Intent intent =new Intent(context,GroupAnnouncementEidtActivity.class);
        intent.putExtra("NOTICE",noticeStr);
        intent.putExtra("GROUPID", groupId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivityForResult(intent,requestCode);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        setTopBarTitle("群公告");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The watcher is attached before setText, so filling in the existing text also passes
        // through it.
        etNotice.addTextChangedListener(new NoticeTextWatcher(this));
        String noticeStr=getIntent().getStringExtra("NOTICE");
        groupId=getIntent().getStringExtra("GROUPID");
        if(!TextUtils.isEmpty(noticeStr)){
            etNotice.setText(noticeStr);
        }
        setTopBarRightButton("发布", new AnnouncementSubmitListener(GroupAnnouncementEidtActivity.this));
        // Posting the runnable with a delay makes it run after onCreate has returned.
        etNotice.postDelayed(new ShowKeyboardRunnable(GroupAnnouncementEidtActivity.this), 300);
    }


    final void updateNote(){
        HttpUtils.showLoadingState(GroupAnnouncementEidtActivity.this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId",groupId);
        // The text goes out as typed; an empty box sends an empty string.
        map.put("groupNote",etNotice.getText().toString());
        HttpUtils.request(GroupAnnouncementEidtActivity.this, map, "groupChat/updateGroupNote", new AnnouncementPublishCallback(GroupAnnouncementEidtActivity.this));
    };
}
