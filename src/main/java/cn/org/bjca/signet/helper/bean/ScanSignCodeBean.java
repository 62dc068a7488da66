package cn.org.bjca.signet.helper.bean;

/** A scanned Signet code: operType "ActiveUser" or "SignData", and its data. */
public class ScanSignCodeBean {

    private String operType;
    private String data;

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
