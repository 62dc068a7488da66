/*
 * Adds share target, shared group count and room role to BaseFriendInfo, all through plain getters
 * and setters.
 */
package com.hk515.jybdoctor.entity;

/**
 * 圈友被分享后的信息实体
 */
public class ShareFriendInfo extends BaseFriendInfo{

    //分享对象
    private int ShareObject=-1;

    private int ShareGroupCount=0;

    private int roomRole=0;

    /**
     * Returns -1 until setShareObject runs, while the two counts start at 0.
     */
    public int getShareObject() {
        return ShareObject;
    }

    public void setShareObject(int shareObject) {
        ShareObject = shareObject;
    }

    public int getShareGroupCount() {
        return ShareGroupCount;
    }

    public void setShareGroupCount(int shareGroupCount) {
        ShareGroupCount = shareGroupCount;
    }

    public int getRoomRole() {
        return roomRole;
    }

    public void setRoomRole(int roomRole) {
        this.roomRole = roomRole;
    }
}
