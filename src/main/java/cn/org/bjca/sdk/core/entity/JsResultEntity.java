/*
 * Mutable result object that is filled through setters and then turned into JSON for the pages.
 * businessId is the only primitive field, so it defaults to 0, while each of the other sixteen
 * fields is a String that stays null unless it is set. The setters do no checking, so the values a
 * page receives are exactly what the code that builds the result put in.
 */
package cn.org.bjca.sdk.core.entity;

/** Result sent to the H5 pages through javascript:callback(...), as JSON. */
public class JsResultEntity {

    /**
     * As an int, an unset businessId reads as 0 and can't be told apart from a real 0.
     */
    private int businessId;
    private String status;
    private String message;
    /**
     * data is a String, so any structured content has to be turned into text before it is set
     * here.
     */
    private String data;
    private String clientId;
    private String openId;
    private String msspId;
    private String msspAppId;
    private String envsn;
    private String alg;
    private String pin;
    /**
     * pinFlag is text rather than a boolean, so callers compare its string value.
     */
    private String pinFlag;
    private String pubKey;
    private String pidvid;
    private String keySn;
    private String cert;
    private String stampPic;


    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMsspId() {
        return msspId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public String getMsspAppId() {
        return msspAppId;
    }

    public void setMsspAppId(String msspAppId) {
        this.msspAppId = msspAppId;
    }

    public String getEnvsn() {
        return envsn;
    }

    public void setEnvsn(String envsn) {
        this.envsn = envsn;
    }

    public String getAlg() {
        return alg;
    }

    public void setAlg(String alg) {
        this.alg = alg;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPinFlag() {
        return pinFlag;
    }

    public void setPinFlag(String pinFlag) {
        this.pinFlag = pinFlag;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public String getPidvid() {
        return pidvid;
    }

    public void setPidvid(String pidvid) {
        this.pidvid = pidvid;
    }

    public String getKeySn() {
        return keySn;
    }

    public void setKeySn(String keySn) {
        this.keySn = keySn;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getStampPic() {
        return stampPic;
    }

    public void setStampPic(String stampPic) {
        this.stampPic = stampPic;
    }
}
