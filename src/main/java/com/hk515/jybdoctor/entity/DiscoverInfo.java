/*
 * Carries one item of the discover feed: ids, small and large pictures, title, text and HTML
 * content, creation date, link and share settings, counters, and flags such as collected, comments
 * closed, timed out and redirect. The constructor sets every String field to an empty string, so
 * those can be read without null checks. The image URL list is the exception and stays null until
 * set. Accessors do no validation, and several keep the capitalized Is prefix of their fields in
 * their names.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 发现实体
 */
public class DiscoverInfo implements Serializable {

    /**
     * Fixing the serial version at 1 stops the JVM from deriving one from the class shape.
     * Compatible field additions therefore do not by themselves break reading stored instances.
     */
    private static final long serialVersionUID = 1L;
    private String discoveryPageId;
    /**
     * Not touched by the constructor, so this list is null until setOriginImgUrlList runs; check
     * before iterating.
     */
    private List<String> OriginImgUrlList;
    private boolean IsClosedComment;
    private String Id;
    private String minPic;
    private String maxPic;
    private String title;
    private String content;
    private String createDate;
    private String shareUrl;
    /**
     * Status, ClickCount and pridedType are ints defaulting to 0. All boolean flags default to
     * false.
     */
    private int Status;
    private int ClickCount;
    private int pridedType;
    private boolean isCollection;
    private boolean isTimeOut;
    private boolean IsSelectClick;
    private boolean IsTurnUrl;
    private String TurnUrlTxt;
    //关联链接
    private String LinkUrl;
    private String H5Content;
    private boolean isRedirect;

    private String shareTitle;
    private String shareContent;
    private String sharePicUrl;

    /**
     * Covers every String field, including the share title, content and picture URL and
     * TurnUrlTxt, so a freshly built item has no null strings.
     */
    public DiscoverInfo() {
        this.discoveryPageId = "";
        this.Id = "";
        this.minPic = "";
        this.maxPic = "";
        this.title = "";
        this.content = "";
        this.createDate = "";
        this.LinkUrl = "";
        this.H5Content = "";
        this.shareUrl = "";
        this.shareTitle = "";
        this.shareContent = "";
        this.sharePicUrl = "";
        this.TurnUrlTxt = "";
    }

    public String getDiscoveryPageId() {
        return discoveryPageId;
    }

    public void setDiscoveryPageId(String discoveryPageId) {
        this.discoveryPageId = discoveryPageId;
    }

    public List<String> getOriginImgUrlList() {
        return OriginImgUrlList;
    }

    /**
     * The caller's list is stored by reference, so later changes to that list show through this
     * object.
     */
    public void setOriginImgUrlList(List<String> originImgUrlList) {
        OriginImgUrlList = originImgUrlList;
    }

    /**
     * The getter is isIsClosedComment because the field itself starts with Is. JavaBean-based
     * tools therefore see the property as isClosedComment, not IsClosedComment.
     */
    public boolean isIsClosedComment() {
        return IsClosedComment;
    }

    public void setIsClosedComment(boolean isClosedComment) {
        IsClosedComment = isClosedComment;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getH5Content() {
        return H5Content;
    }

    public void setH5Content(String h5Content) {
        H5Content = h5Content;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getClickCount() {
        return ClickCount;
    }

    public void setClickCount(int clickCount) {
        ClickCount = clickCount;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMinPic() {
        return minPic;
    }

    public void setMinPic(String minPic) {
        this.minPic = minPic;
    }

    public String getMaxPic() {
        return maxPic;
    }

    public void setMaxPic(String maxPic) {
        this.maxPic = maxPic;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getPridedType() {
        return pridedType;
    }

    public void setPridedType(int pridedType) {
        this.pridedType = pridedType;
    }

    /**
     * Getter isCollection and setter setCollection work on the field isCollection. The same split
     * naming holds for isTimeOut/setTimeOut and isRedirect/setRedirect.
     */
    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isSelectClick() {
        return IsSelectClick;
    }

    /**
     * Setters for the Is-prefixed flags keep that prefix, so they are setIsSelectClick and
     * setIsTurnUrl, while the getters are isSelectClick and isTurnUrl.
     */
    public void setIsSelectClick(boolean isSelectClick) {
        IsSelectClick = isSelectClick;
    }

    public boolean isTurnUrl() {
        return IsTurnUrl;
    }

    public void setIsTurnUrl(boolean isTurnUrl) {
        IsTurnUrl = isTurnUrl;
    }

    public String getTurnUrlTxt() {
        return TurnUrlTxt;
    }

    public void setTurnUrlTxt(String turnUrlTxt) {
        TurnUrlTxt = turnUrlTxt;
    }

    public boolean isRedirect() {
        return isRedirect;
    }

    public void setRedirect(boolean redirect) {
        isRedirect = redirect;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }
}
