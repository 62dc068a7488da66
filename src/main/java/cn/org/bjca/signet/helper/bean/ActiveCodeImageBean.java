package cn.org.bjca.signet.helper.bean;

/** Activation code of a scanned QR code, Base64, with the app it belongs to. */
public class ActiveCodeImageBean {

    private String autCode;
    private String appId;

    public String getAutCode() {
        return autCode;
    }

    public void setAutCode(String autCode) {
        this.autCode = autCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
