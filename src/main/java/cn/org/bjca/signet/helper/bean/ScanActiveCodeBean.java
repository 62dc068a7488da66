package cn.org.bjca.signet.helper.bean;

/** A scanned activation code with this device's information, handed to the Signet pages. */
public class ScanActiveCodeBean {

    private ActiveCodeImageBean qrCode;
    private Object devInfo;

    public ActiveCodeImageBean getQrCode() {
        return qrCode;
    }

    public void setQrCode(ActiveCodeImageBean qrCode) {
        this.qrCode = qrCode;
    }

    public Object getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(Object devInfo) {
        this.devInfo = devInfo;
    }
}
