/*
 * A plain holder with no checks; nothing here compares the status with "0000".
 */
package cn.org.bjca.signet.sdk;

/** Stand-in for BJCA's Signet SDK (outside code): result of one Signet operation; "0000" is success. */
public class ResultEntity {

    private String status;
    private String msg;
    private String msspID;
    private String signId;
    private String signData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }
}
