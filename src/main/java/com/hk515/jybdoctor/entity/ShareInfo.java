/*
 * Collects what a share needs as plain fields: id, title, content, picture, in-app and outward
 * links, several int codes for kind, platform and in-app share type, the allowed platforms and the
 * studio owner id. The int codes start at 0 and the strings at "", but sharePlatforms starts as
 * null.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * What a share carries: text, links, picture, the platforms offered and the kind of data shared.
 */
public class ShareInfo implements Serializable {
    private String id = "";
    private String title = "";
    private String content = "";
    private String imgUrl = ""; // 分享图片
    private String linkUrl = ""; // 站内链接
    private String shareUrl = ""; // 分享链接
    private int type = 0;
    private int shareDataType = 0; // 分享数据类型
    private int platformType = 0; // 分享平台
    private int loaclShareType = 0; // 站内分享类型
    /**
     * The only field that starts as null, so a caller of getSharePlatforms has to handle null
     * before reading it.
     */
    private int[] sharePlatforms = null; // 可选的分享平台
    private String shareStudioOwnerId = ""; // 工作室所有者
    /**
     * share_code is a separate int from the type codes above; this class gives it no meaning.
     */
    private int share_code = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShareDataType() {
        return shareDataType;
    }

    public void setShareDataType(int shareDataType) {
        this.shareDataType = shareDataType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getLoaclShareType() {
        return loaclShareType;
    }

    public void setLoaclShareType(int loaclShareType) {
        this.loaclShareType = loaclShareType;
    }

    public int[] getSharePlatforms() {
        return sharePlatforms;
    }

    /**
     * Stores the caller's array itself, not a copy, and the getter hands the same array back, so
     * changes to it show through every holder.
     */
    public void setSharePlatforms(int[] sharePlatforms) {
        this.sharePlatforms = sharePlatforms;
    }

    public String getShareStudioOwnerId() {
        return shareStudioOwnerId;
    }

    public void setShareStudioOwnerId(String shareStudioOwnerId) {
        this.shareStudioOwnerId = shareStudioOwnerId;
    }

    public int getShare_code() {
        return share_code;
    }

    public void setShare_code(int share_code) {
        this.share_code = share_code;
    }

}
