package cn.org.bjca.signet.sdk;

/** Stand-in for BJCA's Signet SDK (outside code): the hand signature image set in the Signet pages. */
public class SignImgEntity {

    private String status;
    private String signImg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }
}
