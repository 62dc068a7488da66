package cn.org.bjca.sdk.core.entity;

import java.io.Serializable;

/** Signature of one recipe, sent to the sign service and handed back to the caller. */
public class SignEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uniqueId;
    private String signedData;
    private String stamp;


    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getSignedData() {
        return signedData;
    }

    public void setSignedData(String signedData) {
        this.signedData = signedData;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
