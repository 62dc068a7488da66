/*
 * Entry points for group-chat server calls. Each request method builds a parameter map and pairs
 * it with a ResponseCallBack, then passes both to HttpUtils.request. The callback converts the
 * JSON reply into a Handler message tagged with the caller's what id, so results arrive on the
 * caller's Handler rather than as return values. The two parse methods convert server JSON into
 * DoctorInfo and ChatRoom objects. queryGroupObservable offers the group query as an Rx chain
 * instead: it maps the reply to a ChatRoom on a computation thread, then saves a Vcard on an io
 * thread.
 */
package com.hk515.jybdoctor.doctor.group;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.entity.BaseFriendInfo;
import com.hk515.jybdoctor.entity.ChatRoom;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

public class GroupApi {


    /**
     * 查询群组简略信息
     *
     * @param act     操作对象
     * @param groupId 圈子id
     */
    public static void queryGroupBasic(Activity act, Handler handler, int what, final String groupId) {
        // Same endpoint as queryGroup, but with type 0. GroupInfoCallback handles the reply and
        // also reads the QR, share URL and remaining join limit.
        GroupInfoCallback callBack = new GroupInfoCallback(handler, what, act);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("type", 0);
        HttpUtils.request(act, params, "groupChat/queryGroup", callBack);
    }

    /**
     * 查询群组信息
     *
     * @param act     操作对象
     * @param groupId 圈子id
     */
    public static void queryGroup(Activity act, Handler handler, int what, final String groupId) {
        RoomInfoCallBack callBack = new RoomInfoCallBack(handler, what);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // Type 1 is what separates this from queryGroupBasic, which calls the same endpoint with
        // type 0. RoomInfoCallBack handles the reply.
        params.put("type", 1);
        HttpUtils.request(act, params, "groupChat/queryGroup", callBack);
    }

    /**
     * 解散或者删除群组
     *
     * @param act     操作对象
     * @param groupId 圈子id
     */
    public static void deleteGroup(Activity act, Handler handler, int what, final String groupId, @Nullable final ChatRoom room) {
        // room may be null; it is only passed through to JoinCheckCallBack and is not sent to the
        // server.
        JoinCheckCallBack callBack = new JoinCheckCallBack(handler, what, room);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        HttpUtils.request(act, params, "groupChat/deleteGroup", callBack);
    }

    /**
     * 查询群组医生列表
     *
     * @param act     操作对象
     * @param groupId 圈子id
     */
    public static void queryGroupUsers(Activity act, Handler handler, int what, final String groupId) {
        DoctorListCallBack callBack = new DoctorListCallBack(handler, what);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("type", 0);
        HttpUtils.request(act, params, "groupChat/queryGroupUsers", callBack);
    }

    /**
     * 踢出用户
     *
     * @param act       操作对象
     * @param groupId   圈子id
     * @param userId    被提出用户id
     * @param joinBlack 是否加入黑名单
     */
    public static void deleteUser(Activity act, Handler handler, int what, final String groupId, final String userId,
                                  boolean joinBlack, @Nullable final Object obj1) {
        // obj1 is not sent; it is handed to ResultCallBack as context for the caller.
        ResultCallBack callBack = new ResultCallBack(handler, what, obj1);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userId", userId);
        // joinBlack is sent as a boolean alongside the user id, asking the server to also
        // blacklist the removed user.
        params.put("joinBlack", joinBlack);
        HttpUtils.request(act, params, "groupChat/deleteUser", callBack);
    }

    /**
     * 退出群聊组
     *
     * @param act     操作对象
     * @param handler handler
     * @param what    requestId
     * @param groupId 群组id
     * @param obj1    操作第一个对象
     */
    public static void exitGroup(Activity act, Handler handler, int what, final String groupId, @Nullable final Object obj1) {
        NimResultCallBack callBack = new NimResultCallBack(handler, what, obj1);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // The group id is set as NimManager's current account before the request is sent, so the
        // setting is already in place when NimResultCallBack runs.
        NimManager.setCurrentAccount(groupId);
        HttpUtils.request(act, params, "groupChat/exitGroup", callBack);
    }


    /**
     * 查询添加群成员的医生列表
     *
     * @param act     操作对象
     * @param groupId 圈子id
     */
    public static void queryFriendsForGroup(Activity act, Handler handler, int what, final String groupId) {
        FriendListCallBack callBack = new FriendListCallBack(handler, what, act);
        HashMap<String, Object> params = new HashMap<>();
        // Both parameters are optional. A blank groupId or a logged-out session just leaves out
        // that key, so in the extreme case the server gets an empty map.
        if (!StringUtils2.isEmpty(groupId)) params.put("groupId", groupId);
        if (UserSession.getInstance().isLogin())
            params.put("doctorId", UserSession.getInstance().getUser().hkId);
        HttpUtils.request(act, params, "doctorUser/doctorFriendForGroup", callBack);
    }


    /**
     * 查询我加入的的群组列表
     *
     * @param act     操作对象
     * @param handler handler
     * @param what    requestId
     */
    public static void queryGroups(Context act, Handler handler, int what) {
        GroupListCallback callBack = new GroupListCallback(handler, what);
        HashMap<String, Object> params = new HashMap<>();
        // Takes a Context rather than an Activity, and sends an empty parameter map.
        HttpUtils.request(act, params, "groupChat/queryGroups", callBack);
    }

    /**
     * 添加该群的医生
     *
     * @param act     操作对象
     * @param groupId 圈子id
     * @param list    被添加用户id列表
     */
    public static void addUsers(Activity act, Handler handler, int what, final String groupId, ArrayList<BaseFriendInfo> list) {
        InviteUsersCallback callBack = new InviteUsersCallback(list, handler, what, act);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // Only each friend's hkId goes to the server. The full list stays in InviteUsersCallback
        // so InviteFilterTask can later map the accepted ids back to these objects. An empty list
        // sends an empty array.
        JSONArray jsonArray = new JSONArray();
        for (BaseFriendInfo doctorInfo : list) {
            jsonArray.put(doctorInfo.hkId);
        }
        params.put("addUsers", jsonArray);
        HttpUtils.request(act, params, "groupChat/addUser", callBack);
    }


    /**
     * 医生主动申请加入群组
     *
     * @param act        操作对象
     * @param groupId    圈子id
     * @param optionFrom 加入方式
     */
    public static void addUserBySelf(Activity act, Handler handler, int what, final String groupId, int optionFrom) {
        AddUserBySelfCallback callBack = new AddUserBySelfCallback(handler, what, act);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("optionFrom", optionFrom);
        HttpUtils.request(act, params, "groupChat/addUserBySelf", callBack);
    }

    /**
     * 上传图片
     *
     * @param act      操作对象
     * @param fileData 图片数据
     */
    public static void uploadImage(Activity act, Handler handler, int what, final String fileData) {
        ImageUploadCallback callBack = new ImageUploadCallback(handler, what, act);
        HashMap<String, Object> params = new HashMap<>();
        // fileType is fixed at 1, and fileData is sent as a string. On success,
        // ImageUploadCallback posts largeImagePath as the result.
        params.put("fileType", 1);
        params.put("fileData", fileData);
        HttpUtils.request(act, params, "common/singleUploadMultimedia", callBack);
    }


    /**
     * A null object yields an empty DoctorInfo, never null. Missing fields become empty strings or
     * 0 through optString and optInt.
     */
    public static DoctorInfo parseDoctorInfo(JSONObject jsonObject) {
        DoctorInfo doctorInfo = new DoctorInfo();
        if (jsonObject != null) {
            doctorInfo.chatId = jsonObject.optString("groupChatUserId");
            doctorInfo.name = jsonObject.optString("doctorName");
            doctorInfo.hkId = jsonObject.optString("doctorId");

            doctorInfo.setDoctorCode(jsonObject.optString("doctorCode"));
            doctorInfo.setSpellName(jsonObject.optString("doctorSpellName"));
            // Must come after setSpellName, because the first letter is derived from the stored
            // spell name.
            doctorInfo.setFirstPinYin(AppUtils.getFirstPinYinLetter(doctorInfo.getSpellName()));

            doctorInfo.setSex(jsonObject.optInt("sex"));
            doctorInfo.setPhotoUrl(jsonObject.optString("thumbnailUrl"));
            doctorInfo.setHospital(jsonObject.optString("hospitalName"));
            doctorInfo.setDepartment(jsonObject.optString("professionalDepartmentName"));

            doctorInfo.setProfessional(jsonObject.optString("professionalTitleName"));
            //groupRole 为 1 表示群主
            doctorInfo.setIsMaster(jsonObject.optInt("groupRole", 0) == 1);
            // Every parsed member gets state 5, whatever the JSON holds.
            doctorInfo.setState(5);
        }
        return doctorInfo;
    }

    /**
     * Unlike parseDoctorInfo, a null object returns null. groupType 1 maps to role 4; any other
     * value maps to 5, including a missing groupType read as 0. For example, groupType 2 gives
     * role 5.
     */
    public static ChatRoom parseChatRoom(JSONObject objRoom) {
        ChatRoom room = null;
        if (objRoom != null) {
            room = new ChatRoom(objRoom.optString("groupId"),
                    objRoom.optString("imGroupChatId"),
                    objRoom.optString("groupChatName"),
                    objRoom.optInt("groupType") == 1 ? 4 : 5)
                    .setRoomPicUrl(objRoom.optString("groupChatCovUrl"))
                    .setOwner(objRoom.optString("ownerId"), "", "");
            // The pinyin is derived after construction, from the roomName the constructor stored.
            room.roomNamePinYin = AppUtils.toPinyin(room.roomName);
            room.roomQrUrl = objRoom.optString("groupQr");
            room.setMembersCount(objRoom.optInt("nowUserCount"));
        }
        return room;
    }

    /**
     * QueryGroupRequest runs first. GroupInfoMapper then fills obj1 on a computation thread.
     * AttachVcardMapper, which depends on that obj1, runs after the switch to an io thread.
     */
    public static Observable<Response> queryGroupObservable(Activity act, String groupId) {
        return new QueryGroupRequest(act, groupId)
                .asObservable()
                .observeOn(Schedulers.computation())
                .map(new GroupInfoMapper())
                .observeOn(Schedulers.io())
                .map(new AttachVcardMapper());
    }

}
