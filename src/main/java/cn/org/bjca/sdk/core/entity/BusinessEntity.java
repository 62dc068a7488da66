/*
 * Plain holder of six string business parameters, each with a getter and a setter. Nothing is
 * checked or converted here, and a field that is never set stays null, so callers must test any
 * value they depend on. Both stampPic and stamp are held as text.
 */
package cn.org.bjca.sdk.core.entity;

/** Business parameters that the H5 pages pass to the JS bridge as JSON. */
public class BusinessEntity {

    private String appId;
    private String activeCode;
    private String name;
    private String cardNum;
    private String stampPic;
    private String stamp;


    /**
     * Returns the stored value as is, null when unset.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getStampPic() {
        return stampPic;
    }

    public void setStampPic(String stampPic) {
        this.stampPic = stampPic;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
