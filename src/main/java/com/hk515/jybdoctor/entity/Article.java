/*
 * Holds one studio article as plain fields with getters and setters: id and title, read and
 * comment counts, creation time, type, four share fields and whether it opens an external link.
 * Every field starts as "", 0 or false, so getters return no null until a setter stores one. It is
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * An article of a studio.
 */
public class Article implements Serializable {
    private String articleId = "";
    private String name = "";
    private int hitCount = 0; // 阅读数
    private int reviewCount = 0; // 评论数
    /**
     * Kept as the text it is given; nothing here parses it.
     */
    private String createDateTime = "";
    private int articleType = 0;
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareSummery = "";
    private String sharePicUrl = "";
    private boolean isTurnUrl = false; // 是否跳转外链
    private String turnUrl = ""; // 外链地址

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummery() {
        return shareSummery;
    }

    public void setShareSummery(String shareSummery) {
        this.shareSummery = shareSummery;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public boolean isTurnUrl() {
        return isTurnUrl;
    }

    /**
     * Overloaded with setTurnUrl(String): a boolean argument sets the external-link flag, a String
     * sets the address.
     */
    public void setTurnUrl(boolean isTurnUrl) {
        this.isTurnUrl = isTurnUrl;
    }

    public String getTurnUrl() {
        return turnUrl;
    }

    /**
     * Sets the address only; isTurnUrl stays as it was, so setting an address alone does not turn
     * the link on.
     */
    public void setTurnUrl(String turnUrl) {
        this.turnUrl = turnUrl;
    }

}
