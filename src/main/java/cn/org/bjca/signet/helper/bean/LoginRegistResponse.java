/*
 * Holder of the four string fields of a login answer, accessToken, userName, msspID and signImage.
 * Each stays null until it is set, and none is checked here.
 */
package cn.org.bjca.signet.helper.bean;

/** The Signet service's answer to an automatic login. */
public class LoginRegistResponse {

    private String accessToken;
    private String userName;
    private String msspID;
    private String signImage;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The accessors keep the field's upper-case ID, as in getMsspID.
     */
    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getSignImage() {
        return signImage;
    }

    public void setSignImage(String signImage) {
        this.signImage = signImage;
    }
}
