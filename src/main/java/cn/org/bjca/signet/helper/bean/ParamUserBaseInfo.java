/*
 * Holder of five string fields about the user, each with a getter and a setter, and null until
 * set.
 */
package cn.org.bjca.signet.helper.bean;

/** The user's base information handed to the Signet pages. */
public class ParamUserBaseInfo {

    private String userMobile;
    private String userName;
    private String userSignImage;
    private String msspID;
    private String appId;

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSignImage() {
        return userSignImage;
    }

    public void setUserSignImage(String userSignImage) {
        this.userSignImage = userSignImage;
    }

    /**
     * msspID and userSignImage have the same String types as msspID and signImage in
     * LoginRegistResponse, so a login answer can fill them field by field.
     */
    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
