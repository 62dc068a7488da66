/*
 * Summary of a doctor studio built on ChatRoom: home picture, specialty labels, status, service
 * evaluations, and articles with a has-more flag. It also holds the linked fans group's ids, name,
 * avatar, status, member count, join limit and the viewer's membership. The constructor only
 * forwards the room identity to ChatRoom; all other state is set afterwards through setters.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作室概要信息
 */
public class Studio extends ChatRoom implements Serializable{
    public Studio(String hkId, String chatId, String name, int roomRole) {
        super(hkId, chatId, name, roomRole);
    }

    private String homePagePicUrl="";//首页图片路径
    /**
     * Starts as an empty list, while serviceEvaluations and articles start null, so those two need
     * a null check and this one does not.
     */
    private ArrayList<String> goodAtLables=new ArrayList<String>();//擅长标签
    private int status=0;       //状态
    private ArrayList<ServiceEvaluation> serviceEvaluations=null;//服务评价

    private boolean isMyCreateStudio=false;//是我开通的工作室

    private boolean isFansGroupMember;//是否是粉丝群成员
    private int fansGroupMemberCount;//粉丝群成员数

    /**
     * No initializer: null until setArticles runs, and hasMoreArticle stays false unless it is set
     * as well.
     */
    private List<Article> articles;
    private boolean hasMoreArticle = false;

    /**
     * Defaults to 500 until setFansGroupLeftJoinLimit is called.
     */
    private int fansGroupLeftJoinLimit = 500;//剩余加入粉丝群限制

    /**
     * 粉丝群属性
     */
    private String fansGroupHkId="";
    private String fansGroupChatId="";
    private String fansGroupName="";
    private String fansGroupAvatarUrl="";
    /**
     * Starts at -1, unlike the studio's own status field, which starts at 0.
     */
    private int fansGroupStatus=-1;

    public int getFansGroupLeftJoinLimit() {
        return fansGroupLeftJoinLimit;
    }

    public void setFansGroupLeftJoinLimit(int fansGroupLeftJoinLimit) {
        this.fansGroupLeftJoinLimit = fansGroupLeftJoinLimit;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public boolean isHasMoreArticle() {
        return hasMoreArticle;
    }

    public void setHasMoreArticle(boolean hasMoreArticle) {
        this.hasMoreArticle = hasMoreArticle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHomePagePicUrl() {
        return homePagePicUrl;
    }

    public void setHomePagePicUrl(String homePagePicUrl) {
        this.homePagePicUrl = homePagePicUrl;
    }

    public boolean isMyCreateStudio() {
        return isMyCreateStudio;
    }

    public void setIsMyCreateStudio(boolean isMyCreateStudio) {
        this.isMyCreateStudio = isMyCreateStudio;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes labels changes this
     * studio's list; the setter likewise keeps the caller's list.
     */
    public ArrayList<String> getGoodAtLables() {
        return goodAtLables;
    }

    public void setGoodAtLables(ArrayList<String> goodAtLables) {
        this.goodAtLables = goodAtLables;
    }

    public ArrayList<ServiceEvaluation> getServiceEvaluations() {
        return serviceEvaluations;
    }

    public void setServiceEvaluations(ArrayList<ServiceEvaluation> serviceEvaluations) {
        this.serviceEvaluations = serviceEvaluations;
    }

    public String getFansGroupHkId() {
        return fansGroupHkId;
    }

    public void setFansGroupHkId(String fansGroupHkId) {
        this.fansGroupHkId = fansGroupHkId;
    }

    public String getFansGroupChatId() {
        return fansGroupChatId;
    }

    public void setFansGroupChatId(String fansGroupChatId) {
        this.fansGroupChatId = fansGroupChatId;
    }

    public String getFansGroupName() {
        return fansGroupName;
    }

    public void setFansGroupName(String fansGroupName) {
        this.fansGroupName = fansGroupName;
    }

    public String getFansGroupAvatarUrl() {
        return fansGroupAvatarUrl;
    }

    public void setFansGroupAvatarUrl(String fansGroupAvatarUrl) {
        this.fansGroupAvatarUrl = fansGroupAvatarUrl;
    }

    public int getFansGroupStatus() {
        return fansGroupStatus;
    }

    public void setFansGroupStatus(int fansGroupStatus) {
        this.fansGroupStatus = fansGroupStatus;
    }

    public boolean isFansGroupMember() {
        return isFansGroupMember;
    }

    /**
     * Despite its name this writes isFansGroupMember; it is the only setter for that flag and
     * pairs with isFansGroupMember().
     */
    public void setIsChatGroupMember(boolean isChatGroupMember) {
        this.isFansGroupMember = isChatGroupMember;
    }

    public int getFansGroupMemberCount() {
        return fansGroupMemberCount;
    }

    public void setFansGroupMemberCount(int fansGroupMemberCount) {
        this.fansGroupMemberCount = fansGroupMemberCount;
    }
}
