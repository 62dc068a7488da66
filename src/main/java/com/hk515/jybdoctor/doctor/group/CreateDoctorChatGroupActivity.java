/*
 * Runs the screen where a doctor builds a new group chat by naming it, adding members and sending
 * the create request. The name comes back from a text-input screen and members come back as a
 * serialized list, both through onActivityResult. A GroupMemberManager drives the member grid, and
 * its member list is handed to DoctorGroupAdapter. A selectionMode flag is shared by back presses,
 * clicks and the grid callbacks. While it is set, the next back press or click only clears it. The
 * create button reports an action, then starts an RxJava chain whose final callbacks run on the
 * main thread.
 */
package com.hk515.jybdoctor.doctor.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.activitys.SingleTextInputActivity;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.doctor.helper.GroupMemberManager;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CreateDoctorChatGroupActivity extends BaseActivity implements View.OnClickListener {
    private View mainView;
    private View btnGroupName;
    private View btnCreateRoom;
    private View scrollView;
    private TextView roomNameText;
    private TextView groupCountText;
    GridView gridView;
    DoctorGroupAdapter adapter;
    GroupMemberManager memberManager;

    /**
     * Request code for the group-name input screen, matched in onActivityResult to read the
     * returned name.
     */
    private final int requestRenameCode =101;
    /**
     * Request code whose result carries doctors to add, matched in onActivityResult.
     */
    private final int requestMembersCode =102;

    ArrayList<DoctorInfo> members = new ArrayList<>();
    String groupName = "";
    boolean selectionMode = false;
    private Handler createGroupHandler;

    public CreateDoctorChatGroupActivity(){
        // The handler is built in the constructor so it already exists when onCreate passes it to
        // setHandler.
        createGroupHandler = new CreateGroupHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_doctorgroup);
        setHandler(createGroupHandler);
        setPageName("yk2600");
        initViews();
        bindListeners();
    }

    private void initViews() {
        topBar.setTitle("创建群组");
        mainView = findViewById(R.id.main_view);
        scrollView = findViewById(R.id.scroll);
        btnCreateRoom = findViewById(R.id.btn_create_room);
        btnGroupName = findViewById(R.id.ll_group_name);
        roomNameText = (TextView) findViewById(R.id.text_room_name);
        groupCountText = (TextView)findViewById(R.id.text_group_count);
        gridView = (GridView) findViewById(R.id.gridview);
        // The manager is given the grid and is asked later for the member list and count, so it
        // must exist before the adapter and the count label are set up.
        memberManager = new GroupMemberManager(gridView, true);
        // The list read here is the one given to the adapter and checked by validateGroupInfo and
        // updateMemberCount.
        members = (ArrayList<DoctorInfo>) memberManager.getMembers();
        adapter = new DoctorGroupAdapter(this, members);
        memberManager.setAdapter(adapter);
        gridView.setAdapter(adapter);
        // Fills the count label on first display, before any members are added.
        updateMemberCount();

        // Clicks on the main view also reach onClick, so tapping the background while in selection
        // mode leaves that mode.
        ViewUtils.setOnClickListeners(this, new View[]{mainView, btnCreateRoom, btnGroupName});
    }

    private void bindListeners() {
        gridView.setOnItemClickListener(new CreateGroupMenuCallback(this));
        scrollView.setOnTouchListener(new CreateGroupTouchListener(this));
    }

    /*
    * true:进入选择模式
    * false:取消等操作，退出选择模式
    * */
    void setSelectionMode(boolean inSelectionMode) {
        // Removal mode on the manager is switched only when the requested state differs from the
        // current flag, so repeated calls with the same value do nothing to the grid.
        if (inSelectionMode != selectionMode){
            memberManager.setRemoveMode(adapter, inSelectionMode);
        }
        selectionMode = inSelectionMode;
    }

    private void addMembers(List<DoctorInfo> doctors){
        memberManager.addMembers(doctors);
        updateMemberCount();
    }

    final void updateMemberCount() {
        if (members == null)
            return;
        // The count comes from the manager rather than from members.size(). With fewer than two,
        // the flag is cleared; for example a count of 1 clears it and shows "添加群成员(1人)".
        int count = memberManager.getMemberCount();
        if (count < 2){
            selectionMode = false;
        }
        groupCountText.setText("添加群成员("+count+"人)");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode){
            case requestRenameCode:{
                if (resultCode == RESULT_OK){
                    // An empty returned name puts the placeholder prompt back in hint colour, so
                    // clearing the name looks the same as never setting one.
                    groupName = data.getStringExtra("EXTRA_DATA");
                    if (!StringUtils2.isEmpty(groupName)){
                        roomNameText.setText(groupName);
                        roomNameText.setTextColor(ResourceUtils.getColor(R.color.text_title));
                    }else {
                        roomNameText.setText("给您的群取一个名字吧");
                        roomNameText.setTextColor(ResourceUtils.getColor(R.color.text_hint));
                    }
                }
                break;
            }
            case requestMembersCode:{
                if (resultCode == RESULT_OK && data!= null) {
                    // The extra is cast without checks to a list of DoctorInfo before it goes to
                    // the manager.
                    Serializable serializable = data.getSerializableExtra("EXTRA_DATA");
                    if (serializable != null){
                        addMembers((List<DoctorInfo>)serializable);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while in selection mode only leaves that mode; the next back press closes
        // the screen.
        if (selectionMode) {
            setSelectionMode(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // While in selection mode a click only exits the mode and is otherwise ignored, so a tap
        // on the create button does not submit.
        if (selectionMode) {
            setSelectionMode(false);
            return;
        }
        switch (v.getId()){
            case R.id.ll_group_name:
                Intent intent = new Intent(this, SingleTextInputActivity.class);
                intent.putExtra("EXTRA_TITLE", "群名称");
                intent.putExtra("EXTRA_DATA", groupName);
                // Passes a text limit of 24 (12 * 2) to the input screen together with the current
                // name, so editing starts from the existing value.
                intent.putExtra("EXTRA_TEXT_LIMIT", 12 * 2);
                startActivityForResult(intent, requestRenameCode);
                break;
            case R.id.btn_create_room:
                // The action is reported before the request chain starts, so it is counted even if
                // creation then fails.
                DataReportManager.getInstance().reportAction("yk2600B4");
                createRoom();
                break;
        }
    }

    /**
     * Under RxJava 1 rules, the subscribeOn nearest the source wins, so DoctorIdArraySource runs
     * on the computation scheduler. The later subscribeOn(mainThread) makes doOnSubscribe run on
     * the main thread. Both flatMap steps and the vcard mapping run on io threads.
     */
    private void createRoom() {
        // The chain is registered with subscriptions. The created and error actions come after the
        // final switch back to the main thread, so they may touch views.
        subscriptions.add(Observable.create(new DoctorIdArraySource(this))
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(new HideLoadingAction(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new GroupCreateRequestMapper(this))
                .flatMap(new CreateGroupFlatMapper(this))
                .observeOn(Schedulers.io())
                .map(new ChatRoomVcardMapper(this))
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .subscribe(new ChatRoomCreatedAction(this), new CreateGroupErrorAction(this)));
    }

    // 解析建群结果，群主排在成员列表首位
    ChatRoom parseChatRoom(Response jsonObject) {
        // Returns null when the response has no "data" object or isSuccess is false. Otherwise it
        // builds the room and attaches the parsed members.
        JSONObject data = jsonObject.jsonObject.optJSONObject("data");
        if (data != null && jsonObject.isSuccess){
            JSONArray members = data.optJSONArray("groupCharUsers");
            ChatRoom chatroom = GroupApi.parseChatRoom(data);
            List<DoctorInfo> doctors = new ArrayList<>();
            // A missing or empty "groupCharUsers" array leaves the room with an empty member list
            // rather than null.
            if (members != null && members.length() > 0){
                for (int i=0; i< members.length(); i++){
                    DoctorInfo doctor = GroupApi.parseDoctorInfo(members.optJSONObject(i));
                    // A master is inserted at index 0. For example [A, B(master), C] becomes [B,
                    // A, C]; if several are masters, the last one parsed ends up first.
                    if (doctor.isMaster()){
                        doctors.add(0, doctor);
                    }else {
                        doctors.add(doctor);
                    }
                }
            }
            chatroom.members = doctors;
            return chatroom;
        }
        return null;
    }

    // 返回校验不通过时的提示，校验通过时返回 null
    final String validateGroupInfo(){
        String error= null;
        // The name is checked first, so an empty name is reported even when members are also
        // short. A list of 3 entries fails the size check below, while 4 or more passes.
        if (StringUtils2.isEmpty(this.groupName)){
            error = "给您的群组取一个名字吧";
        }else if (members.size() <4){
            error = "您的群组还没有成员哦，添加一个试试吧";
        }
        return error;
    }
}
