/*
 * Plain holder of one sign job's five string fields, each with a getter and a setter. No field is
 * checked or decoded here, so a field that is never set stays null.
 */
package cn.org.bjca.signet.helper.bean;

/** A sign job from the Signet service: signType "AUTH" signs at once, others ask first; signData is Base64. */
public class UserGetSignDataResponse {

    private String signJobId;
    private String signType;
    private String clientName;
    private String memo;
    /**
     * signData holds the data to sign as Base64 text, and StringUtils.base64Decode turns it back
     * into bytes.
     */
    private String signData;

    public String getSignJobId() {
        return signJobId;
    }

    public void setSignJobId(String signJobId) {
        this.signJobId = signJobId;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }
}
