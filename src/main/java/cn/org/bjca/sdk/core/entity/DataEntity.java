package cn.org.bjca.sdk.core.entity;

/** Data of a sign submission answer: stamp type "1" carries the server's signed stamp, "0" uses the local one. */
public class DataEntity {

    private String stampType;
    private String stampSigned;


    public String getStampType() {
        return stampType;
    }

    public void setStampType(String stampType) {
        this.stampType = stampType;
    }

    public String getStampSigned() {
        return stampSigned;
    }

    public void setStampSigned(String stampSigned) {
        this.stampSigned = stampSigned;
    }
}
