/*
 * Lists the doctor's chat groups on a BaseListActivity whose data comes from GroupApi.queryGroups
 * and is reloaded whenever the screen restarts. A search header built with the list headers
 * filters rooms by name and pinyin. Tapping a room opens its chat as a "room_"-prefixed
 * conversation. Long-pressing asks the owner to disband the group and anyone else to quit it. The
 * outcome comes back through the handler as message 701 or 702. On success the room leaves the
 * list and its local conversation is deleted.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.framework.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseListActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.BaseSearchList;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DoctorGroupListActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    protected EditText searchInput;
    private View headerView;
    private View clearButton;
    private BaseSearchList searchHelper;
    /**
     * Message what-codes for disband and quit results, read in handleMessage.
     */
    private final int disbandWhat = 701;
    private final int quitWhat = 702;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected BaseAdapter createAdapter(Collection<? extends ToastUtils> items){
        return new MyAdapter((List) items);
    }

    @Override
    protected String getCacheKey() {
        return DoctorGroupListActivity.class.getSimpleName();
    }

    @Override
    protected void handleMessage(Message msg) {
        if (refreshLayout != null) {
            // The refresh direction is set back to TOP before base handling for every incoming
            // message.
            refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        }
        super.handleMessage(msg);
        switch (msg.what){
            case disbandWhat:{
                HttpUtils.dismissLoading();
                // An arg1 of 1001 means success. The room is removed only when obj carries it, but
                // the success toast is shown either way.
                if (msg.arg1 == 1001){
                    if (msg.obj != null){
                        ChatRoom room = (ChatRoom) msg.obj;
                        removeRoom(room);
                        leaveImRoom(room.roomHkId);
                    }
                    ToastUtils.show("解散群组成功");
                }else {
                    ToastUtils.show("解散群组失败");
                }
                break;
            }
            case quitWhat:{
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001){
                    if (msg.obj != null){
                        ChatRoom room = (ChatRoom) msg.obj;
                        removeRoom(room);
                        leaveImRoom(room.roomHkId);
                    }
                    ToastUtils.show("退出群组成功");
                }else {
                    ToastUtils.show("退出群组失败");
                }
                break;
            }
            default:
                break;
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 whenever the screen comes back, so disband or quit actions from
        // other screens show up; page size and total are passed as 0.
        requestData(1,0,0,listHandler);
    }

    @Override
    protected void setupAdapterViews() {
        setPageName("yk2220");
        // A zero expiry is set for this list's cache before loading.
        cacheExpireSeconds = 0;
        topBar.setTitle("医生群");

        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void bindData(Collection<? extends ToastUtils> items) {

    }

    @Override
    protected void requestData(int currPage, int pageSize, int totalRecords, Handler handler) {
        GroupApi.queryGroups(this, handler, currPage);
    }

    @Override
    protected SwipyRefreshLayoutDirection getRefreshDirection() {
        return SwipyRefreshLayoutDirection.TOP;
    }

    @Override
    protected ArrayList<View> getHeaderViews() {
        // The search helper is created here because it needs the header's input field and clear
        // button, which exist only after this inflation.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_search_doctor_friends, null);
        clearButton = headerView.findViewById(R.id.icon_delete);
        clearButton.setOnClickListener(this);
        searchInput = (EditText) headerView.findViewById(R.id.edit_input);
        searchInput.setHint("搜索");
        loadInitialData();
        ArrayList<View> headers = new ArrayList<>();
        headers.add(headerView);
        return headers;
    }

    private void loadInitialData() {
        // Raw list of the two text sources the search matches on: room name and its pinyin.
        List typeNames = new ArrayList<>();
        typeNames.add(new ChatRoomNameGetter(this));
        typeNames.add(new ChatRoomPinYinProvider(this));
        // 初始化搜索服务
        searchHelper = new GroupListSearchHelper(
                this,
                this,
                searchInput,
                clearButton,
                listView,
                items,
                null,
                typeNames
        );
    }

    static class ViewHolder{
        ImageView avatar;
        TextView nameView;
        View divider;
        public ViewHolder(View view){
            avatar = (ImageView)view.findViewById(R.id.image_photo);
            nameView = (TextView)view.findViewById(R.id.text_name);
            divider = view.findViewById(R.id.diviver_bottom);
        }
    }

    protected class MyAdapter extends BaseAdapter {

        /**
         * setData and the constructor replace the reference without copying, so changes to the
         * passed list show up after notifyDataSetChanged.
         */
        private List<ChatRoom> data = new ArrayList<>();
        public MyAdapter(List<ChatRoom> data) {
            this.data = data;
        }

        public void setData(List<ChatRoom> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must look rooms up by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatRoom item = data.get(position);
            ViewHolder holder;
            if (convertView == null){
                convertView = View.inflate(DoctorGroupListActivity.this, R.layout.item_doctor_chatroom, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            // Rooms with roomRole 5 fall back to the studio icon and all others to the
            // doctor-group icon while the picture loads.
            ImageLoaderHelper.displayImageDefault(item.roomPicUrl, holder.avatar, item.roomRole==5?R.drawable.icon_studio_chat_group:R.drawable.icon_doctor_group);
            holder.nameView.setText(item.roomName);
            // Only the last row shows its bottom divider; with 3 rooms, only position 2 shows it.
            holder.divider.setVisibility(position==data.size()-1?View.VISIBLE: View.GONE);
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter because the list has a header. A header
        // position yields null, which the check below skips.
        ChatRoom room = (ChatRoom) parent.getAdapter().getItem(position);
        if (room != null && UserSession.getInstance().isLogin()){
            User user = UserSession.getInstance().getUser();
            Intent intent = new Intent(this, DoctorGroupChatActivity.class);
            // The "room_" prefix on the room id must match the id used by leaveImRoom, or quitting
            // would not delete this conversation.
            intent.putExtra("EXTRA_DATA", new Conversation(user.hkId, "room_"+room.roomHkId, "room_"+room.roomHkId, "", 0L));
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ChatRoom room = (ChatRoom) parent.getAdapter().getItem(position);
        if (room != null){
            // The owner id is compared with the signed-in user. The owner gets the disband dialog
            // (DeleteRoomListener), and everyone else gets the quit dialog (DissolveRoomListener).
            if (room.roomOwnerHkId.equals(UserSession.getInstance().getUser().hkId)) {
                DataReportManager.getInstance().reportAction("yk2220B2");
                DialogHelper.showConfirmDialog(this, 0, "您确定要解散该群组吗？", "取消", "确定解散", new DeleteRoomListener(this, room));
            }else {
                DataReportManager.getInstance().reportAction("yk2220B1");
                DialogHelper.showConfirmDialog(this,0,"退出后将不再接受该群消息，确定要退出吗？", "取消", "确定退出", new DissolveRoomListener(this, room));
            }
        }
        // Returns true so the long press does not also fire the item click.
        return true;
    }

    private void removeRoom(ChatRoom room) {
        // Removal uses the room from the message, so it only matches an entry that equals it; an
        // emptied list switches to the no-data state.
        items.remove(room);
        adapter.notifyDataSetChanged();
        if (items.size() == 0) {
            HttpUtils.showNoDataState(this);
        }
    }

    private void leaveImRoom(String roomHkId){
        // Deletes the local conversation for the current user under the same "room_" key used when
        // opening the chat.
        ConversationDao.deleteConversation(UserSession.getInstance().getUser().hkId, "room_"+roomHkId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.icon_delete:{
                // Clearing the field is the only action here; the search helper holds the same
                // input view.
                searchInput.setText("");
                break;
            }
        }
    }

}
